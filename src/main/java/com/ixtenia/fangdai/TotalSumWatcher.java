package com.ixtenia.fangdai;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps totalInput equal to the housing-fund amount plus the commercial amount.
 */
class TotalSumWatcher implements TextWatcher {

	final MainActivity activity;
	
	TotalSumWatcher(MainActivity activity0) {
		activity = activity0;
	}

	public void afterTextChanged(Editable s) {
		String houseFunds = activity.housingFundLoanTotalInput.getText().toString();
		String commercials = activity.loanTotalInput.getText().toString();
		// With one field empty, the total copies the other field. With both empty, the total is
		// cleared.
		if (houseFunds.length() == 0 || commercials.length() == 0) {
			if (houseFunds.length() == 0) {
				activity.totalInput.setText(commercials);
			} else if (commercials.length() == 0) {
				activity.totalInput.setText(houseFunds);
			}
		} else {
			// For example, "100" and "50" give "150.0". Non-numeric text such as a lone "." makes
			// Double.valueOf throw.
			double total = Double.valueOf(houseFunds) + Double.valueOf(commercials);
			activity.totalInput.setText(String.valueOf(total));
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
