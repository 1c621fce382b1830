/*
 * Opens GraphActivity from the combo report, passing ComboReportActivity's arguments bundle as the
 * intent's extras so the graph receives the same keys the report holds.
 */
package com.ixtenia.fangdai.state;

import android.content.Intent;
import android.view.View;

import com.ixtenia.fangdai.GraphActivity;

class OpenComboGraphClickListener implements View.OnClickListener {
    final ComboReportActivity activity;

    OpenComboGraphClickListener(ComboReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent graphIntent = new Intent();
        graphIntent.setClass(activity, GraphActivity.class);
        graphIntent.putExtras(activity.arguments);
        activity.startActivity(graphIntent);
    }
}
