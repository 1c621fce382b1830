/*
 * Starts HomeActivity from the single-loan report with an explicit intent and no extras; the
 * report is not finished here.
 */
package com.ixtenia.fangdai.state;

import android.content.Intent;
import android.view.View;

import com.ixtenia.fangdai.HomeActivity;

class OpenReportHomeClickListener implements View.OnClickListener {
    final ReportActivity activity;

    OpenReportHomeClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent homeIntent = new Intent();
        homeIntent.setClass(activity, HomeActivity.class);
        activity.startActivity(homeIntent);
    }
}
