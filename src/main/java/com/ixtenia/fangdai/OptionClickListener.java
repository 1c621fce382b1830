package com.ixtenia.fangdai;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    private final MainLPRActivity activity;
    OptionClickListener(MainLPRActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Opens the date picker for the first repayment date box.
        MainLPRActivity.showDatePicker(this.activity, this.activity.firstRepaymentEdit);
    }
}
