package com.ixtenia.fangdai.state;

import android.view.View;

/**
 * Opens the fund period picker when the housing-fund years field gains focus.
 */
class StateSecondPickFocusListener implements View.OnFocusChangeListener {
    final StateActivity activity;

    StateSecondPickFocusListener(StateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.showHousingFundPeriodPicker(activity.housingFundLoanYearsEditText);
        }
    }
}
