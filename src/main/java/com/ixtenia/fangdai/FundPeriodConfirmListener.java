/*
 * Confirms the fund period picker. It stores the chosen years and months on MainActivity, derives
 * the total month count, writes all three into the given field and closes the dialog.
 */
package com.ixtenia.fangdai;

import android.view.View;
import android.widget.EditText;

import com.ixtenia.lixijs.R;

import java.util.Calendar;

class FundPeriodConfirmListener implements android.view.View.OnClickListener {

	final MainActivity activity;
	final EditText periodField;

	FundPeriodConfirmListener(MainActivity activity, EditText periodField) {
		this.activity = activity;
		this.periodField = periodField;
	}

	@Override
	public void onClick(View v) {
		Calendar calendar = activity.periodPickerDialog.getCalendar();

		activity.fundPeriodYear = calendar.get(Calendar.YEAR);
		activity.fundPeriodMonth = calendar.get(Calendar.MONTH);

		// MONTH is used as it is, 0 to 11, as extra months, so 20 years and 6 months give 20 * 12
		// + 6 = 246.
		activity.fundTotalMonths = activity.fundPeriodYear * 12 + activity.fundPeriodMonth;

		periodField.setText(activity.getString(R.string.periods, activity.fundPeriodYear, activity.fundPeriodMonth, activity.fundTotalMonths));
		activity.periodPickerDialog.dismiss();
	}
}
