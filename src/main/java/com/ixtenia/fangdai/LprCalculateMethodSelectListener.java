/*
 * Switches MainLPRActivity's amount rows when the calculation-method spinner changes. Id 0 shows
 * only the total row; any other id shows the price, area and loan-percent rows and hides the total
 * row.
 */
package com.ixtenia.fangdai;

import android.view.View;
import android.widget.AdapterView;

class LprCalculateMethodSelectListener implements AdapterView.OnItemSelectedListener {

	final MainLPRActivity activity;
	
	LprCalculateMethodSelectListener(MainLPRActivity activity) {
		this.activity = activity;
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		
		if (id == 0) {
			this.activity.priceRow.setVisibility(View.GONE);
			this.activity.areaRow.setVisibility(View.GONE);
			this.activity.loanPercentRow.setVisibility(View.GONE);
			this.activity.totalRow.setVisibility(View.VISIBLE);
			
		} else {		
			this.activity.priceRow.setVisibility(View.VISIBLE);
			this.activity.areaRow.setVisibility(View.VISIBLE);
			this.activity.loanPercentRow.setVisibility(View.VISIBLE);
			this.activity.totalRow.setVisibility(View.GONE);
		}
		
		// Keeps the spinner itself visible after each selection.
		parent.setVisibility(View.VISIBLE);
	}

	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}
