/*
 * Opens the same period picker for loanYearsEdit when the attached view gains focus, so focus as
 * well as a click opens it.
 */
package com.ixtenia.fangdai;

import android.view.View;

class LprPeriodPickFocusListener implements View.OnFocusChangeListener {

	final MainLPRActivity activity;

	LprPeriodPickFocusListener(MainLPRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(hasFocus){
			MainLPRActivity.showPeriodPicker(this.activity, this.activity.loanYearsEdit);
		}
	}
}
