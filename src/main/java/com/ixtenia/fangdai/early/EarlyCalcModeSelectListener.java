/*
 * Shows or hides the partial-repayment rows when the early-repayment mode spinner changes.
 * Selection id 0 hides the amount and method rows, and id 1 shows both.
 */
package com.ixtenia.fangdai.early;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class EarlyCalcModeSelectListener implements Spinner.OnItemSelectedListener {

	final EarlyRepaymentCalcuatorActivity activity;

	EarlyCalcModeSelectListener(EarlyRepaymentCalcuatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView< ? > parent, View view, int position,
			long id) {

		// Branches on the item id, not the position; ids other than 0 and 1 leave both rows as
		// they are.
		if (id == 0) {
			this.activity.earlyPartTotalRow.setVisibility(View.GONE);
			this.activity.earlyPartMethodRow.setVisibility(View.GONE);
		} else if (id == 1) {
			this.activity.earlyPartTotalRow.setVisibility(View.VISIBLE);
			this.activity.earlyPartMethodRow.setVisibility(View.VISIBLE);
			// Only the total row is made focusable, and hiding it again on id 0 does not undo
			// this.
			this.activity.earlyPartTotalRow.setFocusable(true);
		}
	}

	@Override
	public void onNothingSelected(AdapterView< ? > parent) {

	}
}
