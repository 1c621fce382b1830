package com.ixtenia.fangdai.widget.wheelview;

import android.content.Context;

import java.util.Calendar;

/**
 * Collects what the period dialog shows; create() builds it with the wheels at the initial term.
 */
public class PeriodPickerBuilder extends PickerBuilder<PeriodPickerBuilder> {

	public PeriodPickerBuilder(Context context, Calendar initial) {
		super(context, initial);
	}

	/**
	 * A new dialog per call. The initial YEAR and MONTH are clamped to 1 to 30 and 0 to 11.
	 */
	public PeriodPickerDialog create() {
		return new PeriodPickerDialog(this);
	}
}
