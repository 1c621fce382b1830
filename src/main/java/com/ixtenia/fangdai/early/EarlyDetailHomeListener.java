/*
 * Starts HomeActivity from the detail report screen on click.
 */
package com.ixtenia.fangdai.early;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixtenia.fangdai.HomeActivity;

/**
 * return to  home
 *
 */
class EarlyDetailHomeListener implements OnClickListener{

	final EarlyDetailReportActivity activity;
	EarlyDetailHomeListener(EarlyDetailReportActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Only the target class is set; no extras or flags are added to the intent.
		Intent intent = new Intent();
		intent.setClass(activity, HomeActivity.class);
		activity.startActivity(intent);
	}

}
