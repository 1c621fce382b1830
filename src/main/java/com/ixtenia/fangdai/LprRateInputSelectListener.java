/*
 * Shows and hides the rate rows of MainLPRActivity when the rate input type spinner changes. The
 * loan category spinner decides which of the commercial and housing-fund rows apply: category 0
 * shows only commercial rows, 1 only housing-fund rows and 2 both. Item id 0 puts the base-rate
 * adapters on both rate spinners, and id 1 puts the period and rate-input adapters on them. Any
 * other id fills the typed-rate boxes with looked-up starting values.
 */
package com.ixtenia.fangdai;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TableRow;

class LprRateInputSelectListener implements AdapterView.OnItemSelectedListener {
    private final MainLPRActivity activity;
    LprRateInputSelectListener(MainLPRActivity activity) { this.activity = activity; }
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        TableRow discountHousingFundRow = this.activity.discountHousingFundRow;
        TableRow pointRow;
        TableRow inputRateRow = this.activity.inputRateRow;

            // For categories other than 0, 1 and 2, some category-specific rows keep whatever
            // visibility they had.
            long type = this.activity.loanCateSpinner.getSelectedItemId();
            if (id == 0 ) { // 基准利率
                this.activity.loanRateSpinner.setAdapter(this.activity.loanRateAdapter);
                this.activity.loanRateSpinner.setSelection(0);
                this.activity.housingFundRateSpinner.setAdapter(this.activity.housingFundRateAdapter);
                // The housing-fund spinner starts at position 1 here, while every other spinner
                // set in this method starts at 0.
                this.activity.housingFundRateSpinner.setSelection(1);
                if (type == 0) {
                    this.activity.loanRateRow.setVisibility(View.VISIBLE);
                    this.activity.housingFundRateRow.setVisibility(View.GONE);
                } else if (type == 1){
                    this.activity.loanRateRow.setVisibility(View.GONE);
                    this.activity.housingFundRateRow.setVisibility(View.VISIBLE);
                } else if (type == 2) {
                    this.activity.loanRateRow.setVisibility(View.VISIBLE);
                    this.activity.housingFundRateRow.setVisibility(View.VISIBLE);
                }
                pointRow = this.activity.pointRow;
                pointRow.setVisibility(View.GONE);
                discountHousingFundRow.setVisibility(View.GONE);
                inputRateRow.setVisibility(View.GONE);
            } else if (id == 1) { // LPR利率
                // Swapping the adapter changes which entries the category indexes in
                // LprCalculateClickListener point at.
                this.activity.loanRateSpinner.setAdapter(this.activity.periodAdapter);
                this.activity.loanRateSpinner.setSelection(0);
                this.activity.housingFundRateSpinner.setAdapter(this.activity.rateInputAdapter);
                this.activity.housingFundRateSpinner.setSelection(0);
                if (type == 0) {
                    this.activity.loanRateRow.setVisibility(View.VISIBLE);
                    this.activity.pointRow.setVisibility(View.VISIBLE);
                    this.activity.housingFundRateRow.setVisibility(View.GONE);
                    discountHousingFundRow.setVisibility(View.GONE);
                } else if (type == 1){
                    this.activity.housingFundRateRow.setVisibility(View.VISIBLE);
                    discountHousingFundRow.setVisibility(View.VISIBLE);
                    this.activity.loanRateRow.setVisibility(View.GONE);
                    pointRow = this.activity.pointRow;
                    pointRow.setVisibility(View.GONE);
                } else if (type == 2) {
                    TableRow loanRateRow = this.activity.loanRateRow;
                    loanRateRow.setVisibility(View.VISIBLE);
                    TableRow housingFundRateRow = this.activity.housingFundRateRow;
                    housingFundRateRow.setVisibility(View.VISIBLE);
                    discountHousingFundRow.setVisibility(View.VISIBLE);
                    pointRow = this.activity.pointRow;
                    pointRow.setVisibility(View.VISIBLE);
                }
                inputRateRow.setVisibility(View.GONE);
            } else { // 输入利率
                int loanTotalMonths = this.activity.loanTotalMonths;
                int housingFundTotalMonths = this.activity.housingFundTotalMonths;
                // Starting values come from fixed indexes, 5 in the commercial table and 1 in the
                // housing-fund table, each looked up with that loan's term in months.
                double rate1 = LoanRateTable.getCommercialRate(LoanRateTable.COMMERCIAL_LOAN, loanTotalMonths, 5);
                double rate2 = LoanRateTable.getCommercialRate(LoanRateTable.PROVIDENT_LOAN, housingFundTotalMonths, 1);
                // Appending to an empty string writes the double's default text, so 4.9 shows as
                // 4.9 and 5 shows as 5.0.
                this.activity.inputRateEdit.setText(rate1 + "");
                this.activity.inputHousingFundRateEdit.setText(rate2 + "");
                this.activity.loanRateRow.setVisibility(View.GONE);
                this.activity.housingFundRateRow.setVisibility(View.GONE);
                this.activity.pointRow.setVisibility(View.GONE);
                this.activity.discountHousingFundRow.setVisibility(View.GONE);
                // Only category 0 leaves this branch to reach the final line; categories 1 and 2
                // show the typed housing-fund row and return, and any other category returns with
                // that row untouched.
                if (type == 0) {
                    inputRateRow.setVisibility(View.VISIBLE);
                } else {
                    if (type == 1) {
                        inputRateRow.setVisibility(View.GONE);
                    } else if (type == 2)
                        inputRateRow.setVisibility(View.VISIBLE);
                    else
                        return;
                    this.activity.inputHousingFundRateRow.setVisibility(View.VISIBLE);
                    return;
                }
            }

        // Reached for ids 0 and 1 and for typed category 0; in each of those cases the typed
        // housing-fund box is hidden.
        this.activity.inputHousingFundRateRow.setVisibility(View.GONE);
    }

    /**
     * Nothing changes when the selection is cleared.
     */
    public void onNothingSelected(AdapterView parent) {
    }
}
