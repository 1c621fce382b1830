/*
 * Rearranges MainLPRActivity's input rows when the loan-type spinner changes. Id 0 shows the
 * commercial term, id 1 shows the provident term, and any other id shows both amount rows and both
 * term rows. Within each branch, the current rate-input spinner selection (0, 1 or 2) decides
 * which rate rows are visible. The method is read once on entry; this listener reacts only to
 * loan-type changes.
 */
package com.ixtenia.fangdai;

import android.view.View;
import android.widget.AdapterView;

import com.ixtenia.lixijs.R;

class LprLoanTypeSelectListener implements AdapterView.OnItemSelectedListener {
	
	final MainLPRActivity activity;
	
	LprLoanTypeSelectListener(MainLPRActivity activity) {
		this.activity = activity;
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// A method id other than 0, 1 or 2 leaves every rate row as it was.
		long method = activity.rateInputSpinner.getSelectedItemId();
		
		// Commercial only: both split amount rows are hidden, the total field gets the editable
		// background and focus, and the calculation-method row is shown.
		if(id == 0){
			//商业
			this.activity.loanTotalRow.setVisibility(View.GONE);
			activity.housingFundLoanTotalRow.setVisibility(View.GONE);
			activity.loanYearsRow.setVisibility(View.VISIBLE);
			activity.housingFundYearsRow.setVisibility(View.GONE);
			
			activity.totalLayout.setBackgroundResource(R.drawable.editbg);
			this.activity.totalEdit.requestFocus();
			activity.calculateMethodRow.setVisibility(View.VISIBLE);
			
			// Method 0 shows the commercial rate row, 1 adds pointRow to it, and 2 shows only the
			// typed-rate row. Every other rate row is hidden in each case.
			if(method == 0){
				this.activity.loanRateRow.setVisibility(View.VISIBLE);
				this.activity.housingFundRateRow.setVisibility(View.GONE);		
				this.activity.pointRow.setVisibility(View.GONE);
				this.activity.discountHousingFundRow.setVisibility(View.GONE);
				this.activity.inputRateRow.setVisibility(View.GONE);
				this.activity.inputHousingFundRateRow.setVisibility(View.GONE);
			}else if(method == 1){
				this.activity.loanRateRow.setVisibility(View.VISIBLE);
				this.activity.pointRow.setVisibility(View.VISIBLE);
				this.activity.housingFundRateRow.setVisibility(View.GONE);
				this.activity.discountHousingFundRow.setVisibility(View.GONE);
				this.activity.inputRateRow.setVisibility(View.GONE);
				this.activity.inputHousingFundRateRow.setVisibility(View.GONE);
			}else if(method == 2){
				this.activity.loanRateRow.setVisibility(View.GONE);
				this.activity.housingFundRateRow.setVisibility(View.GONE);
				this.activity.pointRow.setVisibility(View.GONE);
				this.activity.discountHousingFundRow.setVisibility(View.GONE);
				this.activity.inputRateRow.setVisibility(View.VISIBLE);
				this.activity.inputHousingFundRateRow.setVisibility(View.GONE);
			}
			
		}else if(id == 1){
			//公积金
			this.activity.loanTotalRow.setVisibility(View.GONE);
			activity.housingFundLoanTotalRow.setVisibility(View.GONE);
			// Only the provident term row shows; the total field is set up the same way as in the
			// commercial case.
			activity.loanYearsRow.setVisibility(View.GONE);
			activity.housingFundYearsRow.setVisibility(View.VISIBLE);
			
			activity.totalLayout.setBackgroundResource(R.drawable.editbg);
			this.activity.totalEdit.requestFocus();
			activity.calculateMethodRow.setVisibility(View.VISIBLE);
			
			// Mirrors the commercial case with the provident rows: the rate row alone, the rate
			// row plus discountHousingFundRow, or the typed provident rate.
			if(method == 0){
				this.activity.housingFundRateRow.setVisibility(View.VISIBLE);
				this.activity.loanRateRow.setVisibility(View.GONE);
				this.activity.pointRow.setVisibility(View.GONE);
				this.activity.discountHousingFundRow.setVisibility(View.GONE);
				this.activity.inputRateRow.setVisibility(View.GONE);
				this.activity.inputHousingFundRateRow.setVisibility(View.GONE);
			}else if(method == 1){
				this.activity.housingFundRateRow.setVisibility(View.VISIBLE);
				this.activity.discountHousingFundRow.setVisibility(View.VISIBLE);
				this.activity.loanRateRow.setVisibility(View.GONE);
				this.activity.pointRow.setVisibility(View.GONE);
				this.activity.inputRateRow.setVisibility(View.GONE);
				this.activity.inputHousingFundRateRow.setVisibility(View.GONE);
			}else if(method == 2){
				this.activity.loanRateRow.setVisibility(View.GONE);
				this.activity.housingFundRateRow.setVisibility(View.GONE);
				this.activity.pointRow.setVisibility(View.GONE);
				this.activity.discountHousingFundRow.setVisibility(View.GONE);
				this.activity.inputRateRow.setVisibility(View.GONE);
				this.activity.inputHousingFundRateRow.setVisibility(View.VISIBLE);
			}
		}else{
			//组合
			this.activity.loanTotalRow.setVisibility(View.VISIBLE);
			// Combined: both amount rows and both term rows become visible.
			activity.housingFundLoanTotalRow.setVisibility(View.VISIBLE);
			activity.loanYearsRow.setVisibility(View.VISIBLE);
			activity.housingFundYearsRow.setVisibility(View.VISIBLE);
			
			activity.housingFundYearsRow.setVisibility(View.VISIBLE);
			
			// The total area gets spnnier_bg and does not take focus, and the calculation-method
			// row is hidden with its spinner reset to the first item.
			activity.totalLayout.setBackgroundResource(R.drawable.spnnier_bg);
			activity.calculateMethodRow.setVisibility(View.GONE);
			this.activity.calculateMethodSpinner.setSelection(0);
			
			// Method 0 shows both rate rows, 1 shows both rates plus pointRow and
			// discountHousingFundRow, and 2 shows both typed-rate rows.
			if(method == 0){
				this.activity.housingFundRateRow.setVisibility(View.VISIBLE);
				this.activity.loanRateRow.setVisibility(View.VISIBLE);
				this.activity.pointRow.setVisibility(View.GONE);
				this.activity.discountHousingFundRow.setVisibility(View.GONE);
				this.activity.inputRateRow.setVisibility(View.GONE);
				this.activity.inputHousingFundRateRow.setVisibility(View.GONE);
			}else if(method == 1){
				this.activity.housingFundRateRow.setVisibility(View.VISIBLE);
				this.activity.loanRateRow.setVisibility(View.VISIBLE);
				this.activity.discountHousingFundRow.setVisibility(View.VISIBLE);
				this.activity.pointRow.setVisibility(View.VISIBLE);
				this.activity.inputRateRow.setVisibility(View.GONE);
				this.activity.inputHousingFundRateRow.setVisibility(View.GONE);
			}else if(method == 2){
				this.activity.loanRateRow.setVisibility(View.GONE);
				this.activity.housingFundRateRow.setVisibility(View.GONE);
				this.activity.pointRow.setVisibility(View.GONE);
				this.activity.discountHousingFundRow.setVisibility(View.GONE);
				this.activity.inputRateRow.setVisibility(View.VISIBLE);
				this.activity.inputHousingFundRateRow.setVisibility(View.VISIBLE);
			}
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}
