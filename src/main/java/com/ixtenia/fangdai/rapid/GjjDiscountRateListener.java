/*
 * Stores the provident-fund loan's multiplier, 1 or 1.1, in activity.gjjDiscountRate as its radio
 * group changes. Any other checked id leaves the previous value in place.
 */
package com.ixtenia.fangdai.rapid;

import android.widget.RadioGroup;

import com.ixtenia.lixijs.R;

class GjjDiscountRateListener implements RadioGroup.OnCheckedChangeListener {
    final RapidCalculationActivity activity;

    GjjDiscountRateListener(RapidCalculationActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup rg, int i) {
        switch (i) {
            case R.id.gjjbutton100:
                activity.gjjDiscountRate = 1;
                break;
            case R.id.gjjbutton110:
                activity.gjjDiscountRate = 1.1;
                break;
        }
    }
}
