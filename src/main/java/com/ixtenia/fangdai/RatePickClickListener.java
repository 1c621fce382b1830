package com.ixtenia.fangdai;

import android.view.View;

/**
 * Click counterpart of RatePickFocusListener. It opens the picker for housingFundYearsInput.
 */
class RatePickClickListener implements android.view.View.OnClickListener {

	final MainActivity activity;
	
	RatePickClickListener(MainActivity activity0) {
		activity = activity0;
	}
	
	@Override
	public void onClick(View v) {
		activity.showFundPeriodPicker(activity.housingFundYearsInput);
	}
}
