/*
 * Opens StateActivity's period picker for the loan term field on click.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

class StateLoanYearsClickListener implements View.OnClickListener {
    final StateActivity activity;

    StateLoanYearsClickListener(StateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPeriodPicker(activity.loanYearsEditText);
    }
}
