package com.ixtenia.fangdai.state;

import android.view.View;
import android.widget.EditText;

import com.ixtenia.lixijs.R;

import java.util.Calendar;

/**
 * Click handler for the second period dialog; stores the picked year and month in the activity
 * fields shown below, not in the commercial-term ones.
 */
class StateHousingFundPeriodConfirmListener implements View.OnClickListener {
	final StateActivity activity;

	final EditText text;

	StateHousingFundPeriodConfirmListener(final StateActivity activity,
                           final EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(final View arg0) {
		// YEAR and MONTH here are the term's years and extra months, not a calendar date.
		final Calendar cal = activity.periodDialog.getCalendar();

		activity.fundYears = cal.get(Calendar.YEAR);
		activity.fundExtraMonths = cal.get(Calendar.MONTH);
		// Same month count as the commercial term: year 15, month 0 gives 15 * 12 + 0 = 180.
		// ReportClickListener reads fundMonths as the provident-fund term.
		activity.fundMonths = activity.fundYears * 12
				+ activity.fundExtraMonths;


		// Arguments go years, extra months, total months, matching R.string.periods.
		text.setText(activity.getString(R.string.periods,
				activity.fundYears, activity.fundExtraMonths,
				activity.fundMonths));
		// Closed only after the fields and label are set.
		activity.periodDialog.dismiss();
	}
}
