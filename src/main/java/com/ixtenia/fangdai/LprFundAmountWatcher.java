package com.ixtenia.fangdai;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixtenia.fangdai.utils.AppUtils;

/**
 * Keeps the total field equal to the commercial plus provident amounts as the provident amount is
 * edited.
 */
class LprFundAmountWatcher implements TextWatcher {

	final MainLPRActivity activity;

	LprFundAmountWatcher(MainLPRActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reads both fields again instead of arg0, so the sum is the same whichever field changed.
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
		String fundText = activity.housingFundLoanTotalEdit.getText().toString();
		// totalText is the commercial amount from loanTotalEdit; the result goes to totalEdit.
		String totalText = activity.loanTotalEdit.getText().toString();
		
		// An empty side copies the other side as is; when both are empty the total is set to
		// empty.
		if(fundText.length() == 0 || totalText.length() == 0){
			if(fundText.length() == 0)
				activity.totalEdit.setText(totalText);
			else if(totalText.length() == 0)
				activity.totalEdit.setText(fundText);
		}else if(AppUtils.isNumber(fundText) && AppUtils.isNumber(totalText)){
			// A partial number such as a lone "." leaves the total as it is; 50 and 30 show as "80.0".
			Double sum = Double.valueOf(fundText) + Double.valueOf(totalText);
			// Double.toString switches to exponent form at 10 million, so 5000000 and 6000000 show
			// as "1.1E7".
			activity.totalEdit.setText(String.valueOf(sum));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
