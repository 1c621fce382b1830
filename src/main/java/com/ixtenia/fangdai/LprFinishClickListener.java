/*
 * Closes MainLPRActivity by calling finish when the attached view is clicked.
 */
package com.ixtenia.fangdai;

import android.view.View;

class LprFinishClickListener implements View.OnClickListener {

	final MainLPRActivity activity;

	LprFinishClickListener(MainLPRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
