/*
 * Passes the reset button click to resetForm, which restores the default radio choices and empties
 * the four input fields.
 */
package com.ixtenia.fangdai.tax;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final TaxCalculationActivity activity;

    ResetClickListener(TaxCalculationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetForm();
    }
}
