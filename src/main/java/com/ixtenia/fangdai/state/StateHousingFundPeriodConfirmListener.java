package com.ixtenia.fangdai.state;

import android.view.View;
import android.widget.EditText;

import com.ixtenia.lixijs.R;

import java.util.Calendar;

/**
 * Click handler for the housing-fund term dialog; stores the picked year and month in the activity
 * fields shown below, not in the commercial-loan ones.
 */
class StateHousingFundPeriodConfirmListener implements View.OnClickListener {
	final StateActivity activity;

	final EditText text;

	StateHousingFundPeriodConfirmListener(final StateActivity activity,
                           final EditText text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(final View arg0) {
		final Calendar cal = activity.periodDialog.getCalendar();

		activity.maxPeriodMonths = cal.get(Calendar.YEAR);
		activity.startPeriodValue = cal.get(Calendar.MONTH);
		// Same month count as the commercial term: year 15, month 0 gives 15 * 12 + 0 = 180.
		// ReportClickListener reads periodValue as the provident-fund term.
		activity.periodValue = activity.maxPeriodMonths * 12
				+ activity.startPeriodValue;


		text.setText(activity.getString(R.string.periods,
				activity.maxPeriodMonths, activity.startPeriodValue,
				activity.periodValue));
		activity.periodDialog.dismiss();
	}
}
