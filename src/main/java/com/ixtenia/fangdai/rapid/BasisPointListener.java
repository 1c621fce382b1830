package com.ixtenia.fangdai.rapid;

import android.view.View;
import android.widget.RadioGroup;

import com.ixtenia.lixijs.R;

/**
 * Maps each basis-point radio button to activity.basisPoints. The custom option does not set a
 * value here: it only reveals the input row, and the number is read when the user calculates.
 */
class BasisPointListener implements RadioGroup.OnCheckedChangeListener {

	final RapidLPRCalculationActivity activity;

	BasisPointListener(RapidLPRCalculationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Hide the custom-input row first so every fixed choice collapses it. Only the custom case
		// shows it again.
		activity.inputPointRow.setVisibility(View.GONE);
		switch (checkedId) {
		case R.id.button110BP:// 110基点
			activity.basisPoints = 110.0;
			break;
		case R.id.button105BP:
			activity.basisPoints = 105.0;
			break;
		case R.id.button100BP:// 100基点
			activity.basisPoints = 100.0;
			break;
		case R.id.button95BP:// 95基点
			activity.basisPoints = 95.0;
			break;
		case R.id.button90BP:// 90基点
			activity.basisPoints = 90.0;
			break;
		case R.id.button85BP:// 85基点
			activity.basisPoints = 85.0;
			break;
		case R.id.button80BP:// 80基点
			activity.basisPoints = 80.0;
			break;
		case R.id.button75BP:// 75基点
			activity.basisPoints = 75.0;
			break;
		case R.id.button70BP:// 70基点
			activity.basisPoints = 70.0;
			break;
		case R.id.button65BP:// 65基点
			activity.basisPoints = 65.0;
			break;
		case R.id.button60BP:// 60基点
			activity.basisPoints = 60.0;
			break;
		case R.id.button55BP:// 55基点
			activity.basisPoints = 55.0;
			break;
		case R.id.button50BP:// 50基点
			activity.basisPoints = 50.0;
			break;
		case R.id.button0BP:// 0基点
			activity.basisPoints = 0.0;
			break;
		// basisPoints is left unchanged here. LprCalculateClickListener reads inputPointEdit while
		// this button is checked.
		case R.id.button_input_BP:// 自定义基点
			if (activity.inputPointRow.getVisibility() != View.VISIBLE) {
				activity.inputPointRow.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

	}
}
