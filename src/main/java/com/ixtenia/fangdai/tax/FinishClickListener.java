/*
 * Closes the tax calculation activity it holds when the clicked view is tapped.
 */
package com.ixtenia.fangdai.tax;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final TaxCalculationActivity activity;

    FinishClickListener(TaxCalculationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
