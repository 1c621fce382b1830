/*
 * Click handler that holds a ComboReportActivity and calls its finish() on every click, whichever
 * view was clicked.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

/**
 * Finishes the report activity when clicked.
 */
class FinishOnClickListener implements View.OnClickListener {

	final ComboReportActivity activity;

	FinishOnClickListener(ComboReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
