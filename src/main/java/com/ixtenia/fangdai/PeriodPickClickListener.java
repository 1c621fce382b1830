/*
 * On any click, opens the loan period picker bound to loanYearsInput; the clicked view itself is
 * not used.
 */
package com.ixtenia.fangdai;

import android.view.View;

class PeriodPickClickListener implements android.view.View.OnClickListener {

	final MainActivity activity;
	
	PeriodPickClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showLoanPeriodPicker(activity.loanYearsInput);
	}

}
