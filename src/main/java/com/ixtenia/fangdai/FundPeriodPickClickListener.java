package com.ixtenia.fangdai;

import android.view.View;

/**
 * Click counterpart of FundPeriodPickFocusListener. It opens the picker for housingFundYearsInput.
 */
class FundPeriodPickClickListener implements android.view.View.OnClickListener {

	final MainActivity activity;
	
	FundPeriodPickClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Always targets housingFundYearsInput, whichever view was clicked.
		activity.showFundPeriodPicker(activity.housingFundYearsInput);
	}
}
