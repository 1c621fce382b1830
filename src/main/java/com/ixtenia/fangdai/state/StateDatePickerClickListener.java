/*
 * Opens the activity's date picker for the first-repayment field each time the attached view is
 * clicked.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

class StateDatePickerClickListener implements View.OnClickListener {
	final StateActivity activity;

	StateDatePickerClickListener(final StateActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(final View arg0) {
        activity.showDatePicker(activity.firstTimeRepaymentEditText);
	}
}
