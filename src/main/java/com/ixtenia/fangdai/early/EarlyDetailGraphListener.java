/*
 * Opens GraphActivity with the detail screen's extras, so the graph screen receives the same
 * report data the detail screen was started with.
 */
package com.ixtenia.fangdai.early;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixtenia.fangdai.GraphActivity;

class EarlyDetailGraphListener implements OnClickListener {

	final EarlyDetailReportActivity activity;

	EarlyDetailGraphListener(EarlyDetailReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, GraphActivity.class);
		// Without these extras the graph screen gets no report values.
		intent.putExtras(activity.extras);
		activity.startActivity(intent);
		
	}

}
