package com.ixtenia.fangdai;

import android.view.View;

import com.ixtenia.fangdai.utils.AdManager;

class ReportSaveClickListener implements View.OnClickListener {
    private final ReportActivity activity;
    ReportSaveClickListener(ReportActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // A banner ad is added before the report is exported.
        AdManager.showInterstitial(this.activity, this.activity.adView);
        this.activity.exportReport();
    }
}
