/*
 * Opens StateActivity's period picker when the loan term field gains focus; losing focus does
 * nothing.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

class StateLoanYearsFocusListener implements View.OnFocusChangeListener {
    final StateActivity activity;

    StateLoanYearsFocusListener(StateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.showPeriodPicker(activity.loanYearsEditText);
        }
    }
}
