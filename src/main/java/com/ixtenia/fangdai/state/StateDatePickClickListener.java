package com.ixtenia.fangdai.state;

import android.view.View;

/**
 * Opens the period picker for the loan-years field.
 */
class StateDatePickClickListener implements View.OnClickListener {
    final StateActivity activity;

    StateDatePickClickListener(StateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPeriodPicker(activity.loanYearsEditText);
    }
}
