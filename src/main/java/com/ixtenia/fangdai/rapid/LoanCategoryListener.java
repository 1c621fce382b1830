/*
 * Switches the quick calculation form between its commercial and provident-fund layouts as the
 * loan type changes. One type's multiplier rows are hidden and the other type's rows are shown.
 */
package com.ixtenia.fangdai.rapid;

import android.view.View;
import android.widget.RadioGroup;

import com.ixtenia.lixijs.R;

class LoanCategoryListener implements RadioGroup.OnCheckedChangeListener {
    final RapidCalculationActivity activity;

    LoanCategoryListener(RapidCalculationActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup rg, int i) {
        switch (i) {
        case R.id.loanRadioButton:
            activity.gjjDiscountRow.setVisibility(View.GONE);
            activity.gjjDiscountLine.setVisibility(View.GONE);
            // Rows are restored only when hidden. The custom input row returns only if button0 is
            // still checked, so a multiplier typed earlier reappears with its row.
            if (activity.loanDiscountRow.getVisibility() != View.VISIBLE) {
                activity.loanDiscountRow.setVisibility(View.VISIBLE);
                activity.loanDiscountLine.setVisibility(View.VISIBLE);
                if (activity.discountGroup.getCheckedRadioButtonId() == R.id.button0)
                    activity.inputDiscountRow.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.gjjRadioButton:
            activity.loanDiscountRow.setVisibility(View.GONE);
            // The custom input row is hidden with the commercial rows it belongs to. Its typed
            // text stays in the field.
            activity.inputDiscountRow.setVisibility(View.GONE);
            activity.loanDiscountLine.setVisibility(View.GONE);
            if (activity.gjjDiscountRow.getVisibility() != View.VISIBLE) {
                activity.gjjDiscountRow.setVisibility(View.VISIBLE);
                activity.gjjDiscountLine.setVisibility(View.VISIBLE);
            }
            break;
        }
    }
}
