/*
 * Click handler that asks the held StateLPRActivity to open its housing-fund term picker,
 * targeting housingFundLoanYearsEditText rather than the clicked view.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

/** 公积金还款期限 */
class HousingFundYearsClickListener implements View.OnClickListener {
	final StateLPRActivity activity;

	HousingFundYearsClickListener(StateLPRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showHousingFundPeriodPicker(activity.housingFundLoanYearsEditText);

	}

}
