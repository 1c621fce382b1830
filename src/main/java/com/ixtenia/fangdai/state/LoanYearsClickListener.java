/*
 * Click handler that opens the held StateLPRActivity's loan term picker on loanYearsEditText,
 * whichever view was actually clicked.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

/**
 *         贷款期限按钮点击触发时间
 */
class LoanYearsClickListener implements View.OnClickListener {

	final StateLPRActivity activity;

	LoanYearsClickListener(StateLPRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPeriodPicker(activity.loanYearsEditText);
	}

}
