/*
 * On click, asks the calculator activity to show its early-date picker for the expected-repayment
 * text field, the same call the matching focus listener makes.
 */
package com.ixtenia.fangdai.early;

import android.view.View;
import android.view.View.OnClickListener;

class EarlyCalcEarlyDateClickListener implements OnClickListener {
	final EarlyRepaymentCalcuatorActivity activity;

	EarlyCalcEarlyDateClickListener(EarlyRepaymentCalcuatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showEarlyDatePicker(activity.expectedRepaymentEditText);
	}

}
