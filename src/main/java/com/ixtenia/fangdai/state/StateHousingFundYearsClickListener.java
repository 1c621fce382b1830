/*
 * Opens StateActivity's housing-fund period picker for the fund term field on click.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

class StateHousingFundYearsClickListener implements View.OnClickListener {
    final StateActivity activity;

    StateHousingFundYearsClickListener(StateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHousingFundPeriodPicker(activity.housingFundLoanYearsEditText);
    }
}
