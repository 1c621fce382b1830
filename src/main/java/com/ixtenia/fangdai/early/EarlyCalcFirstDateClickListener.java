/*
 * On click, asks the calculator activity to show its first-date picker for the first-repayment
 * text field, as the matching focus listener does.
 */
package com.ixtenia.fangdai.early;

import android.view.View;
import android.view.View.OnClickListener;

class EarlyCalcFirstDateClickListener implements OnClickListener {

	final EarlyRepaymentCalcuatorActivity activity;

	EarlyCalcFirstDateClickListener(EarlyRepaymentCalcuatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showFirstDatePicker(activity.firstRepaymentEditText);
	}

}
