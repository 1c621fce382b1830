/*
 * Starts HomeActivity when the header icon of the result screen is clicked. The intent names only
 * the target class and carries no extras or flags.
 */
package com.ixtenia.fangdai.early;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixtenia.fangdai.HomeActivity;

/**
 * 
 * @ClassName: EarlyReportHomeListener 
 * @Description: 返回 首页
 */
class EarlyReportHomeListener implements OnClickListener{
	final EarlyReportActivity activity;
	EarlyReportHomeListener(EarlyReportActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, HomeActivity.class);
		activity.startActivity(intent);
	}
}
