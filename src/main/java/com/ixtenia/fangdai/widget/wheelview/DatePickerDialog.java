package com.ixtenia.fangdai.widget.wheelview;

import android.app.Dialog;
import android.view.Window;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year (1990 to this year + 30), month (1 to 12) and day wheels under a title, with a positive
 * and a negative button below.
 */
public class DatePickerDialog extends Dialog {

	final NumberPicker yearPicker, monthPicker, dayPicker;

	DatePickerDialog(DatePickerBuilder builder) {
		super(builder.context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		yearPicker = PeriodPickerDialog.wheel(builder.context, 1990, thisYear + 30, builder.initial.get(Calendar.YEAR));
		// Calendar.MONTH is 0-based while the wheel shows 1 to 12, hence + 1.
		monthPicker = PeriodPickerDialog.wheel(builder.context, 1, 12, builder.initial.get(Calendar.MONTH) + 1);
		dayPicker = PeriodPickerDialog.wheel(builder.context, 1, 31, builder.initial.get(Calendar.DAY_OF_MONTH));
		// Caps the day before showing: an initial 31 in a 30-day month drops to 30.
		updateDays();
		// Only year and month change a month's length, so the day wheel needs no listener.
		yearPicker.setOnValueChangedListener(new DayRangeListener(this));
		monthPicker.setOnValueChangedListener(new DayRangeListener(this));
		setContentView(PeriodPickerDialog.layout(this, builder.title, builder.icon,
				builder.positiveText, builder.positiveListener, builder.negativeText,
				yearPicker, monthPicker, dayPicker));
	}

	/** Caps the day wheel at the length of the picked month. */
	void updateDays() {
		Calendar month = Calendar.getInstance();
		// Cleared so only the picked year and month, day 1, set the length. February 2024 gives
		// 29.
		month.clear();
		month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
		dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** The picked date (MONTH 0-based) at the current time of day. */
	public Calendar getCalendar() {
		Calendar picked = Calendar.getInstance();
		// Time-of-day fields stay those of now.
		picked.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
		return picked;
	}
}
