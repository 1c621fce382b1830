/*
 * Opens the loan period picker for loanYearsInput whenever a view gains focus, the same call
 * PeriodPickClickListener makes on a click.
 */
package com.ixtenia.fangdai;

import android.view.View;

class PeriodPickFocusListener implements android.view.View.OnFocusChangeListener {

	final MainActivity activity;
	
	PeriodPickFocusListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.showLoanPeriodPicker(activity.loanYearsInput);
		}
	}

}
