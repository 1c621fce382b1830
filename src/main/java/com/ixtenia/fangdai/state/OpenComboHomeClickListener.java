/*
 * Starts HomeActivity from the combo report with an explicit intent and no extras; the report
 * activity is not finished here.
 */
package com.ixtenia.fangdai.state;

import android.content.Intent;
import android.view.View;

import com.ixtenia.fangdai.HomeActivity;

class OpenComboHomeClickListener implements View.OnClickListener {
    final ComboReportActivity activity;

    OpenComboHomeClickListener(ComboReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent homeIntent = new Intent();
        homeIntent.setClass(activity, HomeActivity.class);
        activity.startActivity(homeIntent);
    }
}
