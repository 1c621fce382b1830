/*
 * Confirms a date taken from the activity's date picker dialog. Dates earlier than now are
 * rejected with a toast; otherwise the year, month and day are stored on MainLPRActivity, and the
 * field shows the year and month.
 */
package com.ixtenia.fangdai;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixtenia.lixijs.R;

import java.util.Calendar;

class LprDateConfirmListener implements View.OnClickListener {

	final MainLPRActivity activity;
	final EditText pickedDateField;
	
	LprDateConfirmListener(MainLPRActivity activity, EditText field) {
		this.activity = activity;
		this.pickedDateField = field;
	}

	public void onClick(View v) {
		Calendar datePicked = this.activity.datePickerDialog.getCalendar();
		Calendar today = Calendar.getInstance();
		
		// An earlier date gets the LPR-date warning if it is also before
		// RateEffectiveDate.getRateDate(), and the general date warning otherwise. The dialog
		// stays open.
		if(today.after(datePicked)){
			Calendar rateDate = RateEffectiveDate.getRateDate();
			Toast.makeText(this.activity, 
					rateDate.after(datePicked)?this.activity.getString(R.string.beforeLPRDateWarning) :
						this.activity.getString(R.string.inputDateWarning), 
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		this.activity.pickYear = datePicked.get(Calendar.YEAR);
		// Calendar months are zero-based, so March, read as 2, is stored as 3.
		this.activity.pickMonth = datePicked.get(Calendar.MONTH)+1;
		this.activity.pickDay = datePicked.get(Calendar.DATE);
		pickedDateField.setText(this.activity.getString(R.string.date, this.activity.pickYear, this.activity.pickMonth));
		this.activity.datePickerDialog.dismiss();

	}
}
