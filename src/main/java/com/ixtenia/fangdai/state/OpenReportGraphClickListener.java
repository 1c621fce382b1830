/*
 * Opens GraphActivity from the single-loan report, passing ReportActivity's arguments bundle as
 * the intent's extras so the graph receives the same keys the report holds.
 */
package com.ixtenia.fangdai.state;

import android.content.Intent;
import android.view.View;

import com.ixtenia.fangdai.GraphActivity;

class OpenReportGraphClickListener implements View.OnClickListener {
    final ReportActivity activity;

    OpenReportGraphClickListener(ReportActivity activity) {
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
