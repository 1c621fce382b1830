/*
 * Confirms a date from the LPR screen's date dialog. The date is accepted only if it is not after
 * today and, unless the loan category id is 1, not before RateEffectiveDate.getRateDate(). An
 * accepted date is stored in the activity's year, month and day, the field shows year and month
 * only, and the dialog is dismissed. A rejected date shows a long toast and leaves the dialog
 * open.
 */
package com.ixtenia.fangdai.state;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixtenia.fangdai.RateEffectiveDate;
import com.ixtenia.lixijs.R;

import java.util.Calendar;

class LprDateConfirmListener implements View.OnClickListener {
    final StateLPRActivity activity;
    final EditText dateField;

    LprDateConfirmListener(StateLPRActivity activity, EditText dateField) {
        this.activity = activity;
        this.dateField = dateField;
    }

    @Override
    public void onClick(View v) {
        Calendar selected = activity.dateDialog.getCalendar();
        Calendar today = Calendar.getInstance();
        // The rate-date check runs first, so a date failing both tests shows only the before-LPR
        // warning; category id 1 is bounded by today alone.
        if (RateEffectiveDate.getRateDate().after(selected)
                && activity.loanCategorySpinner.getSelectedItemId() != 1L) {
            Toast.makeText(activity, activity.getString(R.string.beforeLPRDateWarningState), Toast.LENGTH_LONG).show();
        } else if (today.before(selected)) {
            Toast.makeText(activity, activity.getString(R.string.inputDateWarningState), Toast.LENGTH_LONG).show();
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
