/*
 * Records the provident-fund rate multiplier chosen in a radio group on the shared activity, which
 * LprCalculateClickListener passes to the schedule builder for provident loans.
 */
package com.ixtenia.fangdai.rapid;

import android.widget.RadioGroup;

import com.ixtenia.lixijs.R;

class GjjRateListener implements RadioGroup.OnCheckedChangeListener {

	final RapidLPRCalculationActivity activity;

	GjjRateListener(RapidLPRCalculationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.gjjbutton100:
			activity.gjjDiscountRate = 1.00;
			break;
		case R.id.gjjbutton110:
			activity.gjjDiscountRate = 1.1;
			break;
		default:
			return;
		}

	}
}
