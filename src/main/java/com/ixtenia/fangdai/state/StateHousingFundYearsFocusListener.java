/*
 * Opens StateActivity's housing-fund period picker when the fund term field gains focus; losing
 * focus does nothing.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

class StateHousingFundYearsFocusListener implements View.OnFocusChangeListener {
    final StateActivity activity;

    StateHousingFundYearsFocusListener(StateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.showHousingFundPeriodPicker(activity.housingFundLoanYearsEditText);
        }
    }
}
