/*
 * Starts HomeActivity from the report screen when the attached view is clicked; no extras are
 * passed, and the report is not finished here.
 */
package com.ixtenia.fangdai;

import android.content.Intent;
import android.view.View;

class ReportHomeClickListener implements View.OnClickListener {
    private final ReportActivity activity;
    ReportHomeClickListener(ReportActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, HomeActivity.class);
        this.activity.startActivity(intent);
    }
}
