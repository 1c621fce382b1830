/*
 * Keeps the commercial loan's rate multiplier in step with the discount radio group. Each preset
 * button writes its factor into activity.discountRate. The custom button instead reveals the input
 * row, whose value CalculateClickListener reads when calculate is tapped.
 */
package com.ixtenia.fangdai.rapid;

import android.view.View;
import android.widget.RadioGroup;

import com.ixtenia.lixijs.R;

class DiscountRateListener implements RadioGroup.OnCheckedChangeListener {
    final RapidCalculationActivity activity;

    DiscountRateListener(RapidCalculationActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup rg, int i) {
        // Hidden first on every change, so the input row stays visible only while button0 is
        // checked.
        activity.inputDiscountRow.setVisibility(View.GONE);
        switch (i) {
            case R.id.button0:
                // button0 leaves discountRate unchanged; the typed value takes effect only at
                // calculation time.
                if (activity.inputDiscountRow.getVisibility() != View.VISIBLE)
                    activity.inputDiscountRow.setVisibility(View.VISIBLE);
                break;
            case R.id.button80:
                // Presets run from 0.80 to 1.20 in steps of 0.05; a checked id not listed here
                // only hides the input row.
                activity.discountRate = 0.80;
                break;
            case R.id.button85:
                activity.discountRate = 0.85;
                break;
            case R.id.button90:
                activity.discountRate = 0.90;
                break;
            case R.id.button95:
                activity.discountRate = 0.95;
                break;
            case R.id.button100:
                activity.discountRate = 1;
                break;
            case R.id.button105:
                activity.discountRate = 1.05;
                break;
            case R.id.button110:
                activity.discountRate = 1.10;
                break;
            case R.id.button115:
                activity.discountRate = 1.15;
                break;
            case R.id.button120:
                activity.discountRate = 1.20;
                break;
        }
    }
}
