/*
 * Opens the date picker for firstRepaymentEdit each time the attached view gains focus; losing
 * focus does nothing.
 */
package com.ixtenia.fangdai;

import android.view.View;

class LprDatePickFocusListener implements View.OnFocusChangeListener {

	final MainLPRActivity activity;

	LprDatePickFocusListener(MainLPRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(hasFocus){
			MainLPRActivity.showDatePicker(this.activity, this.activity.firstRepaymentEdit);
		}
	}
}
