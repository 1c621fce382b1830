/*
 * Ties the purchase-years choice to the house type. For ptzz and fptzz the purchase-years buttons
 * are selectable, while jjsyf disables them and forces the mwRadioButton option.
 */
package com.ixtenia.fangdai.tax;

import android.widget.RadioGroup;

import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.lixijs.R;

class HouseTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final TaxCalculationActivity activity;

    HouseTypeCheckListener(TaxCalculationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.ptzzRadioButton:
            case R.id.fptzzRadioButton:
                AppUtils.enableRadioButtons(activity.purchaseYearsGroup);
                break;
            case R.id.jjsyfRadioButton:
                AppUtils.disableRadioButtons(activity.purchaseYearsGroup);
                // Selection is moved to mwRadioButton after the buttons are disabled, so a jjsyf
                // form holds that value even though the user can no longer change it.
                if (activity.purchaseYearsGroup.getCheckedRadioButtonId() != R.id.mwRadioButton) {
                    activity.purchaseYearsGroup.check(R.id.mwRadioButton);
                }
                break;
            default:
                break;
        }
    }
}
