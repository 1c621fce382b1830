/*
 * Restores the multiplier form to its starting state. The amount is emptied and the custom
 * multiplier text becomes 1.25. The commercial loan, button100 and gjjbutton100 are checked, and
 * the result list is emptied.
 */
package com.ixtenia.fangdai.rapid;

import android.view.View;

import com.ixtenia.lixijs.R;

class ResetClickListener implements View.OnClickListener {
    final RapidCalculationActivity activity;

    ResetClickListener(RapidCalculationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.totalEdit.setText("");
        activity.inputDiscountEdit.setText("1.25");
        activity.loanCategoryGroup.check(R.id.loanRadioButton);
        activity.discountGroup.check(R.id.button100);
        activity.gjjDiscountGroup.check(R.id.gjjbutton100);
        // A null adapter removes the rows and leaves only the list header.
        activity.resultList.setAdapter(null);
    }
}
