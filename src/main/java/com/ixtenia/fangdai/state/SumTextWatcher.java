/*
 * Keeps totalEditText equal to the sum of the provident and commercial amount fields after either
 * one changes. When one field is empty the other's raw text is copied across. When both are
 * numeric their sum is written as a double, e.g. 30 and 50 give 80.0.
 */
package com.ixtenia.fangdai.state;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixtenia.fangdai.utils.AppUtils;

class SumTextWatcher implements TextWatcher {
	final StateActivity activity;

	SumTextWatcher(final StateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable arg0) {
		final String housingTotal = activity.housingFundLoanTotalEditText
				.getText().toString();
		final String loanTotal = activity.loanTotalEditText.getText()
				.toString();

		// If both fields are empty, the empty commercial text is copied, which clears the total.
		if ((housingTotal.length() == 0) || (loanTotal.length() == 0)) {
			if (housingTotal.length() == 0) {
				activity.totalEditText.setText(loanTotal);

			} else if (loanTotal.length() == 0) {
				activity.totalEditText.setText(housingTotal);
			}
			return;
		}

		// A field still holding a partial number such as a lone "." leaves the total as it is.
		if (!AppUtils.isNumber(housingTotal) || !AppUtils.isNumber(loanTotal)) {
			return;
		}
		final Double housingTotal_Double = Double.valueOf(housingTotal);
		final Double loanTotal_Double = Double.valueOf(loanTotal);
		activity.totalEditText
				.setText(String.valueOf(housingTotal_Double + loanTotal_Double));

	}

	@Override
	public void beforeTextChanged(final CharSequence arg0, final int arg1,
                                  final int arg2, final int arg3) {

	}

	@Override
	public void onTextChanged(final CharSequence arg0, final int arg1,
                              final int arg2, final int arg3) {

	}
}
