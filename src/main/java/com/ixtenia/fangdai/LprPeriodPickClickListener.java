/*
 * Opens MainLPRActivity's period picker, bound to loanYearsEdit, whenever the attached view is
 * clicked.
 */
package com.ixtenia.fangdai;

import android.view.View;

class LprPeriodPickClickListener implements View.OnClickListener {

	final MainLPRActivity activity;

	LprPeriodPickClickListener(MainLPRActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MainLPRActivity.showPeriodPicker(this.activity, this.activity.loanYearsEdit);
	}
}
