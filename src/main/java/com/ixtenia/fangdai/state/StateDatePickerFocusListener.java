/*
 * Opens the activity's date picker for the first-repayment field when the view gains focus; losing
 * focus is ignored.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

class StateDatePickerFocusListener implements View.OnFocusChangeListener {
	final StateActivity activity;

	StateDatePickerFocusListener(final StateActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
            activity.showDatePicker(activity.firstTimeRepaymentEditText);
		}
	}
}
