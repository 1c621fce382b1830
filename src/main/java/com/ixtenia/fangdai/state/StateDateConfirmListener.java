package com.ixtenia.fangdai.state;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixtenia.fangdai.RateEffectiveDate;
import com.ixtenia.lixijs.R;

import java.util.Calendar;

/**
 * Confirms the date dialog on this screen. Unlike the LPR listener, it rejects dates after the
 * rate effective date.
 */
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
        // The future-date rule is checked first here, which is the reverse of the order in the LPR
        // listener.
        if (today.before(selected)) {
            Toast.makeText(activity, activity.getString(R.string.inputDateWarningState), 0).show();
        } else if (RateEffectiveDate.getRateDate().before(selected)
                && activity.loanCategorySpinner.getSelectedItemId() != 1L) {
            Toast.makeText(activity, activity.getString(R.string.afterLPRDateWarningState), 0).show();
        } else {
            // Calendar field 1 is YEAR, 2 is the zero-based MONTH and 5 is DAY_OF_MONTH. The month
            // is stored as 1 to 12.
            activity.year = selected.get(1);
            activity.month = selected.get(2) + 1;
            activity.day = selected.get(5);
            dateField.setText(activity.getString(R.string.date, activity.year, activity.month));
            activity.dateDialog.dismiss();
        }
    }
}
