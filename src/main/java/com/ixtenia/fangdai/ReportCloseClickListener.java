/*
 * Closes the ReportActivity it was built with, by calling finish, when the attached view is
 * clicked.
 */
package com.ixtenia.fangdai;

import android.view.View;

class ReportCloseClickListener implements View.OnClickListener {
    private final ReportActivity activity;
    ReportCloseClickListener(ReportActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
