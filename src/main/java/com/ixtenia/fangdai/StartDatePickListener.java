/*
 * Confirms the first repayment date picker. A date before the current time is refused with a
 * warning. Any other date is saved on MainActivity and shown in the field, and then the dialog
 * closes.
 */
package com.ixtenia.fangdai;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixtenia.lixijs.R;

import java.util.Calendar;

class StartDatePickListener implements android.view.View.OnClickListener {

	final MainActivity activity;
	final EditText dateField;

	StartDatePickListener(MainActivity activity, EditText dateField) {
		this.activity = activity;
		this.dateField = dateField;
	}

	@Override
	public void onClick(View v) {
		Calendar calendar = activity.datePickerDialog.getCalendar();

		Calendar today = Calendar.getInstance();
		// On refusal the dialog stays open, so another date can be picked.
		if (today.after(calendar)) {
			Toast.makeText(activity, activity.getString(R.string.inputDateWarning), Toast.LENGTH_SHORT).show();
		} else {
			activity.firstRepaymentYear = calendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so adding 1 stores 1 to 12; March gives 2 + 1 = 3. The
			// day is saved, but only the year and month are shown.
			activity.firstRepaymentMonth = calendar.get(Calendar.MONTH) + 1;
			activity.firstRepaymentDay = calendar.get(Calendar.DAY_OF_MONTH);
			dateField.setText(activity.getString(R.string.date, activity.firstRepaymentYear, activity.firstRepaymentMonth));
			activity.datePickerDialog.dismiss();
		}
	}
}
