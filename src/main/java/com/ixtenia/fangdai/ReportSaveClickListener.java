/*
 * Handles the save button of the report screen: AdManager is asked to show the activity's
 * interstitial ad, and then the report's exportReport runs.
 */
package com.ixtenia.fangdai;

import android.view.View;

import com.ixtenia.fangdai.utils.AdManager;

class ReportSaveClickListener implements View.OnClickListener {
    private final ReportActivity activity;
    ReportSaveClickListener(ReportActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // An interstitial is shown before the report is exported.
        AdManager.showInterstitial(this.activity, this.activity.interstitialAd);
        this.activity.exportReport();
    }
}
