/*
 * Runs the multiplier-based quick calculation when the calculate button is tapped. It reads the
 * amount, the loan type and the rate multiplier from the activity's views and fields, and checks
 * them. It then passes them to LoanScheduleBuilder.getLoanComparisons and gives the returned rows
 * to showResult. Any invalid input ends with a short toast, and the previous result is left as it
 * was.
 */
package com.ixtenia.fangdai.rapid;

import android.view.View;
import android.widget.Toast;

import com.ixtenia.fangdai.LoanRateTable;
import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.fangdai.utils.LoanScheduleBuilder;
import com.ixtenia.lixijs.R;

import java.util.ArrayList;
import java.util.HashMap;

class CalculateClickListener implements View.OnClickListener {
    final RapidCalculationActivity activity;

    CalculateClickListener(RapidCalculationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();

        LoanScheduleBuilder scheduleBuilder = new LoanScheduleBuilder(activity);
        Double totalDouble = Double.valueOf(0);
        int loanCategory = 0;
        double discountRate = 1;
        String totalString = activity.totalEdit.getText().toString();
        // An empty amount, or text that is not a number such as a lone ".", stops the calculation
        // with a warning.
        if (totalString == null || !AppUtils.isNumber(totalString)) {
            Toast.makeText(activity, activity.getString(R.string.totalWarning), Toast.LENGTH_SHORT).show();
            return;
        }
        // The amount is entered in units of ten thousand: "50" becomes 50 * 10000 = 500000.0.
        totalDouble = Double.valueOf(totalString) * 10000;

        if (activity.loanCategoryGroup.getCheckedRadioButtonId() == R.id.loanRadioButton) {
            // With button0 checked, the typed multiplier replaces activity.discountRate, e.g.
            // "1.25" gives 1.25. With a preset checked, the value DiscountRateListener last stored
            // is used.
            if (activity.discountGroup.getCheckedRadioButtonId() == R.id.button0) {
                String inputDiscount = activity.inputDiscountEdit.getText().toString();
                if (inputDiscount == null || !AppUtils.isNumber(inputDiscount)) {
                    Toast.makeText(activity, activity.getString(R.string.discountWarning), Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.discountRate = Double.valueOf(inputDiscount);
            }
            loanCategory = LoanRateTable.COMMERCIAL_LOAN;
            discountRate = activity.discountRate;
        } else if (activity.loanCategoryGroup.getCheckedRadioButtonId() == R.id.gjjRadioButton) {
            // Provident-fund loans use the multiplier kept by GjjDiscountRateListener, which
            // starts at 1.0.
            loanCategory = LoanRateTable.PROVIDENT_LOAN;
            discountRate = activity.gjjDiscountRate;
        } else {
            // Reached only when neither loan type button is checked.
            Toast.makeText(activity, activity.getString(R.string.loanCateWarning), Toast.LENGTH_SHORT).show();
            return;
        }
        // Called only after every check has passed, so showResult receives rows only for valid
        // input.
        result = (scheduleBuilder.getLoanComparisons(totalDouble, loanCategory, discountRate, false));
        activity.showResult(result);
    }
}
