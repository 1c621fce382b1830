package com.ixtenia.fangdai.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Loan term dialog: a years wheel (1 to 30) and a months wheel (0 to 11) under a title, with a
 * positive and a negative button below. The term travels as a Calendar's YEAR and MONTH.
 */
public class PeriodPickerDialog extends Dialog {

	final NumberPicker yearPicker, monthPicker;

	PeriodPickerDialog(PeriodPickerBuilder builder) {
		super(builder.context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The initial YEAR is read as a count of years. A calendar year such as 2024 clamps to 30.
		yearPicker = wheel(builder.context, 1, 30, builder.initial.get(Calendar.YEAR));
		// MONTH is used as the extra months directly, unlike the date dialog's + 1.
		monthPicker = wheel(builder.context, 0, 11, builder.initial.get(Calendar.MONTH));
		setContentView(layout(this, builder.title, builder.icon, builder.positiveText,
				builder.positiveListener, builder.negativeText, yearPicker, monthPicker));
	}

	/** YEAR = years, MONTH = extra months. */
	public Calendar getCalendar() {
		Calendar picked = Calendar.getInstance();
		// Cleared so the result holds only the term in YEAR and MONTH, with no time of day.
		picked.clear();
		picked.set(yearPicker.getValue(), monthPicker.getValue(), 1);
		return picked;
	}

	/** A wheel from min to max at value, held within them (NumberPicker would wrap it round). */
	static NumberPicker wheel(Context context, int min, int max, int value) {
		NumberPicker wheel = new NumberPicker(context);
		wheel.setMinValue(min);
		wheel.setMaxValue(max);
		// For example, 35 on 1 to 30 gives 30, and -1 on 0 to 11 gives 0.
		wheel.setValue(Math.max(min, Math.min(max, value)));
		return wheel;
	}

	/** Title (with icon when set), the wheels side by side, then the positive and negative buttons. */
	static View layout(Dialog dialog, String title, int icon, String positiveText,
			View.OnClickListener positiveListener, String negativeText, NumberPicker... wheels) {
		Context context = dialog.getContext();
		TextView titleView = new TextView(context);
		titleView.setText(title);
		// An icon of 0 sets no drawable.
		titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		LinearLayout wheelRow = new LinearLayout(context);
		for (NumberPicker wheel : wheels) {
			// Zero width with weight 1 shares the row equally among the wheels.
			wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		Button positive = new Button(context);
		positive.setText(positiveText);
		positive.setOnClickListener(positiveListener);
		Button negative = new Button(context);
		negative.setText(negativeText);
		// The negative button always dismisses. The builder's negative listener is never used.
		negative.setOnClickListener(new DismissClickListener(dialog));
		LinearLayout buttonRow = new LinearLayout(context);
		// The positive button must be added first: AppHost.turnWheelsAndConfirm takes the first
		// Button as OK.
		buttonRow.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttonRow.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(titleView);
		root.addView(wheelRow);
		root.addView(buttonRow);
		return root;
	}
}
