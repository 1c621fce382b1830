/*
 * Focus handler that opens StateLPRActivity's loan term picker for loanYearsEditText when a view
 * gains focus; losing focus is ignored.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

class LoanYearsFocusListener implements View.OnFocusChangeListener {
	final StateLPRActivity activity;

	LoanYearsFocusListener(StateLPRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.showPeriodPicker(activity.loanYearsEditText);

		}
	}

}
