/*
 * Switches MainActivity between two input layouts when the calculation method changes. Id 0 shows
 * only the total row; any other id shows the price, area and loan percent rows and hides the
 * total.
 */
package com.ixtenia.fangdai;

import android.view.View;
import android.widget.AdapterView;

class CalculateMethodSelectListener implements AdapterView.OnItemSelectedListener {

	final MainActivity activity;

	CalculateMethodSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (id == 0L) {
			activity.priceRow.setVisibility(View.GONE);
			activity.areaRow.setVisibility(View.GONE);
			activity.loanPercentRow.setVisibility(View.GONE);
			activity.totalRow.setVisibility(View.VISIBLE);
		} else {
			activity.priceRow.setVisibility(View.VISIBLE);
			activity.areaRow.setVisibility(View.VISIBLE);
			activity.loanPercentRow.setVisibility(View.VISIBLE);
			activity.totalRow.setVisibility(View.GONE);
		}
		// The spinner that raised the event stays visible in both cases.
		parent.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
