/*
 * Shows the early-date picker for the expected-repayment field when the view gains focus. Losing
 * focus is ignored, so the picker is asked for once per focus gain.
 */
package com.ixtenia.fangdai.early;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class EarlyCalcEarlyDateFocusListener implements OnFocusChangeListener {
	final EarlyRepaymentCalcuatorActivity activity;

	EarlyCalcEarlyDateFocusListener(EarlyRepaymentCalcuatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			activity.showEarlyDatePicker(activity.expectedRepaymentEditText);

	}

}
