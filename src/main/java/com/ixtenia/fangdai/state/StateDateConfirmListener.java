/*
 * Confirms a date from StateActivity's date dialog. The date is accepted only if it is not after
 * today and, unless the loan category id is 1, not after RateEffectiveDate.getRateDate(). An
 * accepted date is stored in the activity's year, month and day, the field shows year and month,
 * and the dialog closes. A rejected date shows a short toast and keeps the dialog open.
 */
package com.ixtenia.fangdai.state;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixtenia.fangdai.RateEffectiveDate;
import com.ixtenia.lixijs.R;

import java.util.Calendar;

class StateDateConfirmListener implements View.OnClickListener {
    final StateActivity activity;
    final EditText dateField;

    StateDateConfirmListener(StateActivity activity, EditText dateField) {
        this.activity = activity;
        this.dateField = dateField;
    }

    @Override
    public void onClick(View v) {
        Calendar selected = activity.dateDialog.getCalendar();
        Calendar today = Calendar.getInstance();
        // The future-date check runs first here, and the rate date is an upper bound, the reverse
        // of the LPR screen's listener, which rejects dates before it.
        if (today.before(selected)) {
            Toast.makeText(activity, activity.getString(R.string.inputDateWarningState), Toast.LENGTH_SHORT).show();
        } else if (RateEffectiveDate.getRateDate().before(selected)
                && activity.loanCategorySpinner.getSelectedItemId() != 1L) {
            Toast.makeText(activity, activity.getString(R.string.afterLPRDateWarningState), Toast.LENGTH_SHORT).show();
        } else {
            // Calendar.MONTH is zero-based; the +1 stores the month as 1 to 12.
            activity.year = selected.get(Calendar.YEAR);
            activity.month = selected.get(Calendar.MONTH) + 1;
            activity.day = selected.get(Calendar.DAY_OF_MONTH);
            dateField.setText(activity.getString(R.string.date, activity.year, activity.month));
            activity.dateDialog.dismiss();
        }
    }
}
