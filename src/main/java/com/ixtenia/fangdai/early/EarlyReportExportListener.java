/*
 * On click, asks AdManager to show the result screen's interstitial and then runs exportReport.
 * The ad request always precedes the export.
 */
package com.ixtenia.fangdai.early;

import android.view.View;
import android.view.View.OnClickListener;

import com.ixtenia.fangdai.utils.AdManager;

/**
 * 
 * @ClassName: EarlyReportExportListener
 * @Description: 导出操作
 */
class EarlyReportExportListener implements OnClickListener {
	final EarlyReportActivity activity;

	EarlyReportExportListener(EarlyReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AdManager.showInterstitial(this.activity, activity.interstitialAd);
		activity.exportReport();
	}
}
