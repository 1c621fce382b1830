/*
 * Keeps MainActivity's total field equal to the sum of the housing fund and loan amount fields,
 * recomputed after each text change and whichever field raised it.
 */
package com.ixtenia.fangdai;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixtenia.fangdai.utils.AppUtils;

class AmountSumWatcher implements TextWatcher {

	final MainActivity activity;

	AmountSumWatcher(MainActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		String houseFunds = activity.housingFundLoanTotalInput.getText().toString();
		String commercials = activity.loanTotalInput.getText().toString();
		// When either field is empty the total copies the other one. When both are empty the first
		// branch copies the empty loan text, so the total is cleared.
		if (houseFunds.length() == 0 || commercials.length() == 0) {
			if (houseFunds.length() == 0) {
				activity.totalInput.setText(commercials);
			} else if (commercials.length() == 0) {
				activity.totalInput.setText(houseFunds);
			}
		} else if (AppUtils.isNumber(houseFunds) && AppUtils.isNumber(commercials)) {
			// For example, "100" and "50.5" give "150.5", and "100" and "50" give "150.0". A
			// partial number such as a lone "." leaves the total as it is.
			double total = Double.valueOf(houseFunds) + Double.valueOf(commercials);
			activity.totalInput.setText(String.valueOf(total));
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
