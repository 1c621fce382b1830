/*
 * Closes the detail report screen by finishing its activity on each click.
 */
package com.ixtenia.fangdai.early;

import android.view.View;
import android.view.View.OnClickListener;

class EarlyDetailCloseListener implements OnClickListener {

	final EarlyDetailReportActivity activity;

	EarlyDetailCloseListener(EarlyDetailReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
