/*
 * Confirms the early-date dialog. It reads the dialog's calendar, stores year, month and day on
 * the calculator activity, writes a year-month string into the given text field and then dismisses
 * the dialog.
 */
package com.ixtenia.fangdai.early;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.ixtenia.lixijs.R;

import java.util.Calendar;

class EarlyCalcEarlyDateConfirmListener implements OnClickListener {

	final EarlyRepaymentCalcuatorActivity activity;
	final EditText textField;

	EarlyCalcEarlyDateConfirmListener(EarlyRepaymentCalcuatorActivity activity,
			EditText textField) {
		this.activity = activity;
		this.textField = textField;
	}

	@Override
	public void onClick(View v) {
		Calendar calendar = activity.dateDialog.getCalendar();
		activity.earlyYear = calendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so adding one stores 1 to 12: January reads 0 and is
		// kept as 1.
		activity.earlyMonth = calendar.get(Calendar.MONTH) + 1;
		activity.earlyDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Only year and month are shown in the field; the day is kept only on the activity.
		textField.setText(activity.getString(R.string.date, activity.earlyYear,
				activity.earlyMonth));
		activity.dateDialog.dismiss();
	}

}
