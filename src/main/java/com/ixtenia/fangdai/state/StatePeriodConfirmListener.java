package com.ixtenia.fangdai.state;

import android.view.View;
import android.widget.EditText;

import com.ixtenia.lixijs.R;

import java.util.Calendar;

/**
 * Click handler for the loan-term dialog: copies the picked year and month into the activity,
 * shows them in the given field, then closes the dialog.
 */
class StatePeriodConfirmListener implements View.OnClickListener {
	final StateActivity activity;

	final EditText text;

	StatePeriodConfirmListener(final StateActivity activity,
                             final EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(final View arg0) {
		// The dialog packs the term into YEAR and MONTH. MONTH is the months wheel's 0 to 11, with
		// no offset.
		final Calendar cal = activity.periodDialog.getCalendar();

		activity.periodYears = cal.get(Calendar.YEAR);
		activity.periodExtraMonths = cal.get(Calendar.MONTH);

		// Total as a month count; Calendar.MONTH is zero-based, so year 20, month 5 gives 20 * 12
		// + 5 = 245.
		activity.periodMonths = activity.periodYears * 12
				+ activity.periodExtraMonths;


		// R.string.periods takes years, extra months and total months in that order.
		text.setText(activity.getString(R.string.periods,
				activity.periodYears, activity.periodExtraMonths,
				activity.periodMonths));
		// Closed only after the fields and label are updated.
		activity.periodDialog.dismiss();
	}
}
