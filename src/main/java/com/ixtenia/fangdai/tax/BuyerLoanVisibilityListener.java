/*
 * Shows the buyer-loan total row when xyRadioButton is checked in the group this listener is
 * attached to, and removes it from layout with GONE when bxyRadioButton is checked; any other id
 * leaves its visibility unchanged.
 */
package com.ixtenia.fangdai.tax;

import android.view.View;
import android.widget.RadioGroup;

import com.ixtenia.lixijs.R;

class BuyerLoanVisibilityListener implements RadioGroup.OnCheckedChangeListener {
    final TaxCalculationActivity activity;

    BuyerLoanVisibilityListener(TaxCalculationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.xyRadioButton:
                activity.buyerLoanTotalRow.setVisibility(View.VISIBLE);
                break;
            case R.id.bxyRadioButton:
                activity.buyerLoanTotalRow.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
