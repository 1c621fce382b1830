/*
 * Opens the first repayment date picker for firstRepaymentInput when a view gains focus; losing
 * focus does nothing.
 */
package com.ixtenia.fangdai;

import android.view.View;

class DatePickFocusListener implements android.view.View.OnFocusChangeListener {

	final MainActivity activity;
	
	DatePickFocusListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.showFirstRepaymentPicker(activity.firstRepaymentInput);
		}
	}
}
