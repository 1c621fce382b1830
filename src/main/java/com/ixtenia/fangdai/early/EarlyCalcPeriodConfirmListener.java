/*
 * Confirms the loan-period dialog. It reads a year count and a month count from the dialog's
 * calendar, stores them with the total number of monthly periods on the activity, shows all three
 * in the field and dismisses the dialog.
 */
package com.ixtenia.fangdai.early;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.ixtenia.lixijs.R;

import java.util.Calendar;

class EarlyCalcPeriodConfirmListener implements OnClickListener {

	final EarlyRepaymentCalcuatorActivity activity;
	final EditText textField;

	EarlyCalcPeriodConfirmListener(EarlyRepaymentCalcuatorActivity activity,
			EditText textField) {
		this.activity = activity;
		this.textField = textField;
	}

	@Override
	public void onClick(View v) {
		Calendar calendar = activity.periodDialog.getCalendar();
		// Here YEAR and MONTH are read as a term length, and MONTH is not shifted by one as in the
		// date listeners.
		activity.periodYears = calendar.get(Calendar.YEAR);
		activity.periodMonths = calendar.get(Calendar.MONTH);
		// Example: 20 years and 6 months give 20 * 12 + 6 = 246 periods.
		activity.totalPeriods = activity.periodYears * 12
				+ activity.periodMonths;
		textField.setText(activity.getString(R.string.periods,
				activity.periodYears, activity.periodMonths,
				activity.totalPeriods));
		activity.periodDialog.dismiss();
	}

}
