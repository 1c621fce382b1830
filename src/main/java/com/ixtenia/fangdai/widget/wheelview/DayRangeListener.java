package com.ixtenia.fangdai.widget.wheelview;

import android.widget.NumberPicker;

/**
 * Year and month wheels of the date dialog: fits the day wheel to the picked month.
 */
class DayRangeListener implements NumberPicker.OnValueChangeListener {

	final DatePickerDialog dialog;

	DayRangeListener(DatePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Recomputes the day cap on every year or month turn. A leap February allows 29.
		dialog.updateDays();
	}
}
