/*
 * Focus handler for StateLPRActivity: gaining focus opens the housing-fund term picker on
 * housingFundLoanYearsEditText, while losing focus does nothing.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

class HousingFundYearsFocusListener implements View.OnFocusChangeListener {
	final StateLPRActivity activity;

	HousingFundYearsFocusListener(StateLPRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.showHousingFundPeriodPicker(activity.housingFundLoanYearsEditText);
		}
	}

}
