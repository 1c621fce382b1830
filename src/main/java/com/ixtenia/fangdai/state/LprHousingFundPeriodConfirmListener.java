/*
 * Stores the term from the shared period dialog as fund years, extra months and their total on
 * StateLPRActivity, writes all three into the given field and closes the dialog.
 */
package com.ixtenia.fangdai.state;

import android.view.View;
import android.widget.EditText;

import com.ixtenia.lixijs.R;

import java.util.Calendar;

/**
 * Same as LprPeriodConfirmListener, but fills the housing-fund term fields.
 */
class LprHousingFundPeriodConfirmListener implements View.OnClickListener {
    final StateLPRActivity activity;
    final EditText periodField;

    LprHousingFundPeriodConfirmListener(StateLPRActivity activity, EditText periodField) {
        this.activity = activity;
        this.periodField = periodField;
    }

    @Override
    public void onClick(View v) {
        Calendar selected = activity.periodDialog.getCalendar();
        activity.fundYears = selected.get(Calendar.YEAR);
        activity.fundExtraMonths = selected.get(Calendar.MONTH);
        // YEAR is read as whole years and MONTH as extra months with no +1, e.g. 20 and 6 give
        // 20*12+6 = 246. CalculateClickListener uses fundMonths as the fund term for fund and
        // combined loans.
        activity.fundMonths = activity.fundYears * 12 + activity.fundExtraMonths;
        periodField.setText(
                activity.getString(
                        R.string.periods,
                        activity.fundYears,
                        activity.fundExtraMonths,
                        activity.fundMonths));
        activity.periodDialog.dismiss();
    }
}
