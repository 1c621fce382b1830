/*
 * Reads a period from the activity's period picker dialog and stores the commercial years, months
 * and total months on MainLPRActivity. It then writes all three to the given field and dismisses
 * the dialog.
 */
package com.ixtenia.fangdai;

import android.view.View;
import android.widget.EditText;

import com.ixtenia.lixijs.R;

import java.util.Calendar;

class LprPeriodConfirmListener implements View.OnClickListener {

	final MainLPRActivity activity;
	final EditText pickedPeriodField;
	
	LprPeriodConfirmListener(MainLPRActivity activity, EditText field) {
		this.activity = activity;
		this.pickedPeriodField = field;
	}

	public void onClick(View v) {
		Calendar periodPicked = this.activity.periodPickerDialog.getCalendar();
		
		// YEAR is used as years and MONTH as extra months, so 30 and 0 give loanTotalMonths 360.
		this.activity.loanYears = periodPicked.get(Calendar.YEAR);
		this.activity.loanMonths = periodPicked.get(Calendar.MONTH);
		this.activity.loanTotalMonths = ((this.activity.loanYears)*12) + (this.activity.loanMonths);
		
		pickedPeriodField.setText(this.activity.getString(R.string.periods, this.activity.loanYears, this.activity.loanMonths,this.activity.loanTotalMonths));
		this.activity.periodPickerDialog.dismiss();

	}
}
