/*
 * Opens the date picker for the first-repayment box through the static
 * MainLPRActivity.showDatePicker when the view is clicked.
 */
package com.ixtenia.fangdai;

import android.view.View;

class LprDatePickClickListener implements View.OnClickListener {
    private final MainLPRActivity activity;
    LprDatePickClickListener(MainLPRActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        MainLPRActivity.showDatePicker(this.activity, this.activity.firstRepaymentEdit);
    }
}
