/*
 * Opens the fund period picker for housingFundYearsInput when any view gains focus; losing focus
 * does nothing.
 */
package com.ixtenia.fangdai;

import android.view.View;

class FundPeriodPickFocusListener implements android.view.View.OnFocusChangeListener {

	final MainActivity activity;
	
	FundPeriodPickFocusListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.showFundPeriodPicker(activity.housingFundYearsInput);
		}
	}
}
