/*
 * On click, asks AdManager to show the detail screen's interstitial and then exports the report.
 * The ad request comes before the export starts.
 */
package com.ixtenia.fangdai.early;

import android.view.View;
import android.view.View.OnClickListener;

import com.ixtenia.fangdai.utils.AdManager;

class EarlyDetailExportListener implements OnClickListener {

	final EarlyDetailReportActivity activity;

	EarlyDetailExportListener(EarlyDetailReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AdManager.showInterstitial(this.activity, activity.interstitialAd);
		activity.exportReport();
	}

}
