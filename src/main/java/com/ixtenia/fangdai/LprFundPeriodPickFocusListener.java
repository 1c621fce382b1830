/*
 * Opens the second loan-term picker on the housing-fund years field whenever that field gains
 * focus; losing focus does nothing.
 */
package com.ixtenia.fangdai;

import android.view.View;

class LprFundPeriodPickFocusListener implements View.OnFocusChangeListener {

	final MainLPRActivity activity;

	LprFundPeriodPickFocusListener(MainLPRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(hasFocus){
			MainLPRActivity.showSecondPeriodPicker(this.activity, this.activity.housingFundYearsEdit);
		}
	}
}
