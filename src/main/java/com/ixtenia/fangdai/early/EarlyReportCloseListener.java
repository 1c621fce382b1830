/*
 * Closes the early-repayment result screen by finishing its activity whenever the back view in the
 * header is clicked.
 */
package com.ixtenia.fangdai.early;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 
 * @ClassName: EarlyReportCloseListener 
 * @Description: 返回
 */
class EarlyReportCloseListener implements OnClickListener{
	final EarlyReportActivity activity;
	EarlyReportCloseListener(EarlyReportActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
