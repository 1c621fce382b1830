package com.ixtenia.fangdai.widget.wheelview;

import android.content.Context;

import java.util.Calendar;

/**
 * Collects what the date dialog shows; create() builds it with the wheels at the initial date.
 */
public class DatePickerBuilder extends PickerBuilder<DatePickerBuilder> {

	public DatePickerBuilder(Context context, Calendar initial) {
		super(context, initial);
	}

	/**
	 * Each call builds a new dialog from the builder's current values.
	 */
	public DatePickerDialog create() {
		return new DatePickerDialog(this);
	}
}
