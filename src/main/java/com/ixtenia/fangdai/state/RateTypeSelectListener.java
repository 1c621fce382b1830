/*
 * Swaps which input rows of the StateActivity are visible when a spinner selection changes. Item
 * id 0 shows only the total row, and any other id shows the price, area and loan-percent rows
 * while hiding the total row.
 */
package com.ixtenia.fangdai.state;

import android.view.View;
import android.widget.AdapterView;

class RateTypeSelectListener implements AdapterView.OnItemSelectedListener {
	final StateActivity activity;

	RateTypeSelectListener(final StateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view,
                               final int position, final long id) {
		if (id == 0) {
			activity.priceTableRow.setVisibility(View.GONE);
			activity.areaTableRow.setVisibility(View.GONE);
			activity.loanPercentTableRow.setVisibility(View.GONE);
			activity.totalTableRow.setVisibility(View.VISIBLE);
		} else {
			activity.priceTableRow.setVisibility(View.VISIBLE);
			activity.areaTableRow.setVisibility(View.VISIBLE);
			activity.loanPercentTableRow.setVisibility(View.VISIBLE);
			activity.totalTableRow.setVisibility(View.GONE);
		}
		// The spinner that fired the event is made visible after every selection, whichever branch
		// ran.
		parent.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNothingSelected(final AdapterView<?> arg0) {

	}
}
