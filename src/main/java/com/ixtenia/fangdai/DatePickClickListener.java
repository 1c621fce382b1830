/*
 * Opens MainActivity's first-repayment picker for its firstRepaymentInput field whenever the
 * attached view is clicked.
 */
package com.ixtenia.fangdai;

import android.view.View;

class DatePickClickListener implements View.OnClickListener {

	final MainActivity activity;

	DatePickClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.showFirstRepaymentPicker(this.activity.firstRepaymentInput);
	}
}
