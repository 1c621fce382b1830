/*
 * Opens the first-repayment date picker on click, as DatePickerFocusListener does when that field
 * gains focus.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

class ShowDatePickerClickListener implements View.OnClickListener {
    final StateLPRActivity activity;

    ShowDatePickerClickListener(StateLPRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker(activity.firstTimeRepaymentEditText);
    }
}
