/*
 * Opens MainLPRActivity's second period picker, bound to housingFundYearsEdit, whenever the
 * attached view is clicked.
 */
package com.ixtenia.fangdai;

import android.view.View;

class LprFundPeriodPickClickListener implements View.OnClickListener {

	final MainLPRActivity activity;

	LprFundPeriodPickClickListener(MainLPRActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MainLPRActivity.showSecondPeriodPicker(this.activity, this.activity.housingFundYearsEdit);
	}
}
