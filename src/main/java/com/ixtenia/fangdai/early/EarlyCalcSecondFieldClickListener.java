package com.ixtenia.fangdai.early;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * A tap on the expected-repayment field opens the early-date picker.
 */
class EarlyCalcSecondFieldClickListener implements OnClickListener {
	final EarlyRepaymentCalcuatorActivity activity;

	EarlyCalcSecondFieldClickListener(EarlyRepaymentCalcuatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showEarlyDatePicker(activity.expectedRepaymentEditText);
	}

}
