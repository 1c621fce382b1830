/*
 * Writes the commercial term into periodYears, periodExtraMonths and periodMonths, fills the given
 * field with all three values, and closes the period dialog.
 */
package com.ixtenia.fangdai.state;

import android.view.View;
import android.widget.EditText;

import com.ixtenia.lixijs.R;

import java.util.Calendar;

/**
 * Reads the period dialog's year and month fields and stores them with a combined month count for
 * the commercial-loan term.
 */
class LprPeriodConfirmListener implements View.OnClickListener {
    final StateLPRActivity activity;
    final EditText periodField;

    LprPeriodConfirmListener(StateLPRActivity activity, EditText periodField) {
        this.activity = activity;
        this.periodField = periodField;
    }

    @Override
    public void onClick(View v) {
        Calendar selected = activity.periodDialog.getCalendar();
        activity.periodYears = selected.get(Calendar.YEAR);
        activity.periodExtraMonths = selected.get(Calendar.MONTH);
        // Worked example: YEAR 30 and MONTH 0 give 360 months. CalculateClickListener uses
        // periodMonths as the commercial and combined month count, and also as the term for
        // category id 0.
        activity.periodMonths = activity.periodYears * 12 + activity.periodExtraMonths;
        periodField.setText(
                activity.getString(
                        R.string.periods,
                        activity.periodYears,
                        activity.periodExtraMonths,
                        activity.periodMonths));
        activity.periodDialog.dismiss();
    }
}
