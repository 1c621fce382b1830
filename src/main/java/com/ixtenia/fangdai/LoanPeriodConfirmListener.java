/*
 * Confirms the loan period picker. It saves the picked years and months on MainActivity, computes
 * loanTotalMonths, shows the result in periodField and dismisses the shared periodPickerDialog.
 */
package com.ixtenia.fangdai;

import android.view.View;
import android.widget.EditText;

import com.ixtenia.lixijs.R;

import java.util.Calendar;

class LoanPeriodConfirmListener implements android.view.View.OnClickListener {

    final MainActivity activity;
    final EditText periodField;

    LoanPeriodConfirmListener(MainActivity activity, EditText periodField) {
        this.activity = activity;
        this.periodField = periodField;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = activity.periodPickerDialog.getCalendar();

        activity.loanPeriodYear = calendar.get(Calendar.YEAR);
        activity.loanPeriodMonth = calendar.get(Calendar.MONTH);

        // Calendar.MONTH is 0-based and is taken unshifted as leftover months, so 30 years and 0
        // months give 360, and 15 years and 11 months give 191.
        activity.loanTotalMonths = activity.loanPeriodYear * 12 + activity.loanPeriodMonth;

        periodField.setText(activity.getString(R.string.periods, activity.loanPeriodYear, activity.loanPeriodMonth, activity.loanTotalMonths));
        activity.periodPickerDialog.dismiss();
    }
}
