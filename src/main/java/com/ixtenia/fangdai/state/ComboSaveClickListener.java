/*
 * Save button for the combo report: it shows the activity's interstitial first, then calls
 * exportReport.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

import com.ixtenia.fangdai.utils.AdManager;

class ComboSaveClickListener implements View.OnClickListener {
    final ComboReportActivity activity;

    ComboSaveClickListener(ComboReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.showInterstitial(activity, activity.interstitialAd);
        activity.exportReport();
    }
}
