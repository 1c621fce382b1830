/*
 * Opens the first-repayment date picker when that field gains focus; losing focus does nothing.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

class DatePickerFocusListener implements View.OnFocusChangeListener {
    final StateLPRActivity activity;

    DatePickerFocusListener(StateLPRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.showDatePicker(activity.firstTimeRepaymentEditText);
        }
    }
}
