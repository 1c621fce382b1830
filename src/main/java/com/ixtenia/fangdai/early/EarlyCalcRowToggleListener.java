/*
 * Toggles the rate-change row from a spinner's selection. Id 0 shows the row and id 1 hides it.
 */
package com.ixtenia.fangdai.early;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class EarlyCalcRowToggleListener implements OnItemSelectedListener {

	final EarlyRepaymentCalcuatorActivity activity;

	EarlyCalcRowToggleListener(EarlyRepaymentCalcuatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Branches on the item id; any id other than 0 or 1 changes nothing.
		if (id == 0)
			activity.rateChangeRow.setVisibility(View.VISIBLE);
		else if (id == 1)
			activity.rateChangeRow.setVisibility(View.GONE);
		else
			return;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
