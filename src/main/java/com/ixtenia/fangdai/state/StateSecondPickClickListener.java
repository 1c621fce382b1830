package com.ixtenia.fangdai.state;

import android.view.View;

/**
 * Opens the fund period picker for the housing-fund years field.
 */
class StateSecondPickClickListener implements View.OnClickListener {
    final StateActivity activity;

    StateSecondPickClickListener(StateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHousingFundPeriodPicker(activity.housingFundLoanYearsEditText);
    }
}
