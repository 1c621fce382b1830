package com.ixtenia.fangdai;

import android.view.View;

/**
 * Closes the LPR activity when clicked.
 */
class FinishClickListener2 implements View.OnClickListener {

	final MainLPRActivity activity;

	FinishClickListener2(MainLPRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Returns to whatever screen started this activity.
		this.activity.finish();
	}
}
