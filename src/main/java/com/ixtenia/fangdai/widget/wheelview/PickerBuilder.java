package com.ixtenia.fangdai.widget.wheelview;

import android.content.Context;
import android.view.View;

import java.util.Calendar;

/**
 * Collects what a picker dialog shows; each subclass's create() builds its dialog with the wheels
 * at the initial value.
 */
@SuppressWarnings("unchecked")
public abstract class PickerBuilder<B extends PickerBuilder<B>> {

	/**
	 * context and initial are fixed at construction. The chained setters fill the rest, which stay
	 * null or 0 if unset.
	 */
	final Context context;
	final Calendar initial;
	String title;
	int icon;
	String positiveText;
	View.OnClickListener positiveListener;
	String negativeText;

	PickerBuilder(Context context, Calendar initial) {
		this.context = context;
		this.initial = initial;
	}

	/** The listener gets the button; it has to dismiss the dialog itself. */
	public B setPositiveButton(String text, View.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		// The unchecked cast holds as long as each subclass names itself as B.
		return (B) this;
	}

	/** The button dismisses the dialog; callers pass no listener. */
	public B setNegativeButton(String text, View.OnClickListener listener) {
		// The listener is dropped, because the layout always wires the negative button to dismiss.
		negativeText = text;
		return (B) this;
	}

	public B setTitle(String title) {
		this.title = title;
		return (B) this;
	}

	public B setIcon(int icon) {
		this.icon = icon;
		return (B) this;
	}
}
