/*
 * Keeps the total field in step with the fund amount and loan amount fields after each edit, the
 * same rule AmountSumWatcher applies.
 */
package com.ixtenia.fangdai.state;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixtenia.fangdai.utils.AppUtils;

class TotalSumWatcher implements TextWatcher {
    final StateLPRActivity activity;

    TotalSumWatcher(StateLPRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String loanTotalStr = activity.housingFundLoanTotalEditText.getText().toString();
        String loanStr = activity.loanTotalEditText.getText().toString();
        // A partial number such as a lone "." in either field leaves the total as it is.
        if (AppUtils.isNumber(loanTotalStr) && AppUtils.isNumber(loanStr)) {
            double loanTotal = Double.valueOf(loanTotalStr);
            double loan = Double.valueOf(loanStr);
            // The sum is written as a double string, e.g. "50" and "80" give "130.0". When the
            // pair does not both parse, an empty fund field makes the total copy the loan text
            // verbatim, and an empty loan field makes it copy the fund text.
            activity.totalEditText.setText(String.valueOf(loanTotal + loan));
        } else if (loanTotalStr.length() == 0) {
            activity.totalEditText.setText(loanStr);
        } else if (loanStr.length() == 0) {
            activity.totalEditText.setText(loanTotalStr);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
