/*
 * On click, asks the calculator activity to show its loan-period picker for the loan-years text
 * field.
 */
package com.ixtenia.fangdai.early;

import android.view.View;
import android.view.View.OnClickListener;

class EarlyCalcPeriodClickListener implements OnClickListener {
	final EarlyRepaymentCalcuatorActivity activity;

	EarlyCalcPeriodClickListener(EarlyRepaymentCalcuatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPeriodPicker(activity.loanYearsEditText);
	}

}
