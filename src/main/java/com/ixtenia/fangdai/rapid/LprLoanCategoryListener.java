/*
 * Switches the LPR quick calculation form between commercial and provident-fund layouts as the
 * loan type changes. The commercial type shows the basis-point rows. The provident-fund type shows
 * the provident-fund multiplier rows.
 */
package com.ixtenia.fangdai.rapid;

import android.view.View;
import android.widget.RadioGroup;

import com.ixtenia.lixijs.R;

class LprLoanCategoryListener implements RadioGroup.OnCheckedChangeListener {
    final RapidLPRCalculationActivity activity;

    LprLoanCategoryListener(RapidLPRCalculationActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup rg, int i) {
        switch (i) {
        case R.id.loanRadioButton:
            // Both provident-fund views are hidden unconditionally, whatever their current state.
            activity.gjjDiscountRow.setVisibility(View.GONE);
            activity.gjjDiscountLine.setVisibility(View.GONE);
            // The point rows are restored only when hidden. The custom input row comes back only
            // if button_input_BP is still checked.
            if (activity.loanPointRow.getVisibility() != View.VISIBLE) {
                activity.loanPointRow.setVisibility(View.VISIBLE);
                activity.loanPointLine.setVisibility(View.VISIBLE);
                if (activity.pointGroup.getCheckedRadioButtonId() == R.id.button_input_BP)
                    activity.inputPointRow.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.gjjRadioButton:
            // The custom point input row is hidden along with the point rows, since it applies
            // only to commercial loans. Its typed text is kept in the field.
            activity.loanPointRow.setVisibility(View.GONE);
            activity.inputPointRow.setVisibility(View.GONE);
            activity.loanPointLine.setVisibility(View.GONE);
            // The provident-fund rows are shown only when currently hidden, so repeated switches
            // do not reapply the visibility.
            if (activity.gjjDiscountRow.getVisibility() != View.VISIBLE) {
                activity.gjjDiscountRow.setVisibility(View.VISIBLE);
                activity.gjjDiscountLine.setVisibility(View.VISIBLE);
            }
            break;
        }
    }
}
