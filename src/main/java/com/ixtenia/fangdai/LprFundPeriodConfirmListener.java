/*
 * Reads a period from the activity's period picker dialog and stores the provident-fund years,
 * months and total months on MainLPRActivity. It then writes all three to the given field and
 * dismisses the dialog.
 */
package com.ixtenia.fangdai;

import android.view.View;
import android.widget.EditText;

import com.ixtenia.lixijs.R;

import java.util.Calendar;

class LprFundPeriodConfirmListener implements View.OnClickListener {

	final MainLPRActivity activity;
	final EditText pickedPeriodField;
	
	LprFundPeriodConfirmListener(MainLPRActivity activity, EditText field) {
		this.activity = activity;
		this.pickedPeriodField = field;
	}

	public void onClick(View v) {
		Calendar periodPicked = this.activity.periodPickerDialog.getCalendar();
		
		// The picker's YEAR field is used as a year count and its MONTH field as extra months, so
		// 20 and 6 give 246 total months.
		this.activity.housingFundYearsCount = periodPicked.get(Calendar.YEAR);
		this.activity.housingFundMonths = periodPicked.get(Calendar.MONTH);
		this.activity.housingFundTotalMonths = ((this.activity.housingFundYearsCount)*12) + (this.activity.housingFundMonths);
		
		pickedPeriodField.setText(this.activity.getString(R.string.periods, this.activity.housingFundYearsCount, this.activity.housingFundMonths,this.activity.housingFundTotalMonths));
		this.activity.periodPickerDialog.dismiss();

	}
}
