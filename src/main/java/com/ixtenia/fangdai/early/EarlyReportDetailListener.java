/*
 * Opens EarlyDetailReportActivity on click, passing along the result screen's full extras bundle,
 * so the detail screen works from the same calculation data.
 */
package com.ixtenia.fangdai.early;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 
 * @ClassName: EarlyReportDetailListener 
 * @Description:  查看详情
 */
class EarlyReportDetailListener implements OnClickListener {
	final EarlyReportActivity activity;

	EarlyReportDetailListener(EarlyReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, EarlyDetailReportActivity.class);
		intent.putExtras(activity.extras);
		activity.startActivity(intent);
	}
}
