/*
 * Recomputes the total field from the fund amount and loan amount fields after any edit, so the
 * combined total follows its two parts without the user typing it.
 */
package com.ixtenia.fangdai.state;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixtenia.fangdai.utils.AppUtils;

class AmountSumWatcher implements TextWatcher {
    final StateLPRActivity activity;

    AmountSumWatcher(StateLPRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String fundText = activity.housingFundLoanTotalEditText.getText().toString();
        String loanText = activity.loanTotalEditText.getText().toString();
        // When both parse as numbers, the total is their sum as a double string, e.g. "50" and
        // "30" give "80.0". Otherwise an empty fund field makes the total copy the loan text, an
        // empty loan field makes it copy the fund text, and any other mix leaves the total as it
        // was.
        if (AppUtils.isNumber(fundText) && AppUtils.isNumber(loanText)) {
            activity.totalEditText.setText(
                    String.valueOf(Double.valueOf(fundText) + Double.valueOf(loanText)));
        } else if (fundText.length() == 0) {
            activity.totalEditText.setText(loanText);
        } else if (loanText.length() == 0) {
            activity.totalEditText.setText(fundText);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
