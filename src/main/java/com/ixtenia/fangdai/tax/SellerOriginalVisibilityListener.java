/*
 * Shows the seller-original row when cjRadioButton is checked in the individual-method group and
 * hides it with GONE for zjRadioButton; any other id leaves it unchanged.
 */
package com.ixtenia.fangdai.tax;

import android.view.View;
import android.widget.RadioGroup;

import com.ixtenia.lixijs.R;

class SellerOriginalVisibilityListener implements RadioGroup.OnCheckedChangeListener {
    final TaxCalculationActivity activity;

    SellerOriginalVisibilityListener(TaxCalculationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.zjRadioButton:
                activity.sellerOriginalRow.setVisibility(View.GONE);
                break;
            case R.id.cjRadioButton:
                activity.sellerOriginalRow.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
