/*
 * Closes the single-loan report by finishing ReportActivity, returning to the screen beneath it.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

class ReportCloseClickListener implements View.OnClickListener {
    final ReportActivity activity;

    ReportCloseClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
