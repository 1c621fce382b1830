/*
 * On click, shows an interstitial ad through AdManager using the report activity's interstitialAd
 * field, then asks the same activity to export its report.
 */
package com.ixtenia.fangdai;

import android.view.View;

import com.ixtenia.fangdai.utils.AdManager;

class ComboReportExportClick implements View.OnClickListener {

    ComboReportExportClick(ComboReportActivity activity) {
        this.reportActivity = activity;
    }

    final ComboReportActivity reportActivity;

    @Override
    public void onClick(View view) {
        AdManager.showInterstitial(reportActivity, reportActivity.interstitialAd);
        reportActivity.exportReport();
    }

}
