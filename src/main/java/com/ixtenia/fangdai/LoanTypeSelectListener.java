/*
 * Rebuilds the visible rows of MainActivity when the loan type changes. The new type comes from
 * the event id: 0, 1 or any other value. The rate category is read from loanRateInputSpinner at
 * that moment, so both selections together decide which amount, period, rate, discount and custom
 * rate rows show. RateInputSelectListener does the mirror work when the rate category changes and
 * sets the rate, discount and custom rate rows the same way for each pair of selections. A change
 * to these rules here needs the matching change there, or the form will differ depending on which
 * spinner changed last.
 */
package com.ixtenia.fangdai;

import android.view.View;
import android.widget.AdapterView;

import com.ixtenia.lixijs.R;

class LoanTypeSelectListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;

    LoanTypeSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This is read at event time, so the rows follow the rate category already chosen. A
        // category other than 0, 1 or 2 leaves every rate-related row as it was, in all three
        // branches.
        long rateCategory = activity.loanRateInputSpinner.getSelectedItemId();

        // Ids 0 and 1 hide both separate amount rows, keep one period row each and move focus to
        // totalInput. Any other id shows both amounts and both periods.
        if (id == 0L) {
            // 商业贷款
            activity.loanTotalRow.setVisibility(View.GONE);
            activity.housingFundLoanTotalRow.setVisibility(View.GONE);
            activity.loanYearsRow.setVisibility(View.VISIBLE);
            activity.housingFundYearsRow.setVisibility(View.GONE);

            // Both single-loan branches give the total field the editbg background. The last
            // branch uses spnnier_bg instead and requests no focus.
            activity.totalLayout.setBackgroundResource(R.drawable.editbg);
            activity.totalInput.requestFocus();

            // The calculation method choice is offered only for ids 0 and 1. The last branch hides
            // it and resets it.
            activity.calculateMethodRow.setVisibility(View.VISIBLE);
            if (rateCategory == 0L) {
                activity.loanRateRow.setVisibility(View.VISIBLE);
                activity.housingFundRateRow.setVisibility(View.GONE);
                activity.discountRow.setVisibility(View.GONE);
                activity.discountHousingFundRow.setVisibility(View.GONE);
            } else if (rateCategory == 1L) {
                activity.loanRateRow.setVisibility(View.VISIBLE);
                activity.discountRow.setVisibility(View.VISIBLE);
                activity.housingFundRateRow.setVisibility(View.GONE);
                activity.discountHousingFundRow.setVisibility(View.GONE);
            } else if (rateCategory == 2L) {
                // 自定义
                activity.inputRateRow.setVisibility(View.VISIBLE);
                activity.inputHousingFundRateRow.setVisibility(View.GONE);
                activity.loanRateRow.setVisibility(View.GONE);
                activity.housingFundRateRow.setVisibility(View.GONE);
                activity.discountRow.setVisibility(View.GONE);
                activity.discountHousingFundRow.setVisibility(View.GONE);
                // Returning here skips the two lines after this if chain, which would otherwise
                // hide the custom rate row just shown.
                return;
            } else {
                // An unknown category returns before the custom rate rows are touched, leaving
                // them as they were.
                return;
            }

            // Reached only for categories 0 and 1, where both custom rate rows are hidden.
            activity.inputRateRow.setVisibility(View.GONE);
            activity.inputHousingFundRateRow.setVisibility(View.GONE);
        } else if (id == 1L) {
            // 公积金贷款
            activity.loanTotalRow.setVisibility(View.GONE);
            activity.housingFundLoanTotalRow.setVisibility(View.GONE);
            activity.loanYearsRow.setVisibility(View.GONE);
            // Only the fund period row shows for id 1, the mirror of id 0, which shows only
            // loanYearsRow.
            activity.housingFundYearsRow.setVisibility(View.VISIBLE);

            activity.totalLayout.setBackgroundResource(R.drawable.editbg);
            activity.totalInput.requestFocus();

            activity.calculateMethodRow.setVisibility(View.VISIBLE);
            if (rateCategory == 0L) {
                activity.housingFundRateRow.setVisibility(View.VISIBLE);
                activity.loanRateRow.setVisibility(View.GONE);
                activity.discountRow.setVisibility(View.GONE);
                activity.discountHousingFundRow.setVisibility(View.GONE);
            } else if (rateCategory == 1L) {
                activity.housingFundRateRow.setVisibility(View.VISIBLE);
                activity.discountHousingFundRow.setVisibility(View.VISIBLE);
                activity.loanRateRow.setVisibility(View.GONE);
                activity.discountRow.setVisibility(View.GONE);
            } else if (rateCategory == 2L) {
                // 自定义
                activity.inputRateRow.setVisibility(View.GONE);
                // For id 1 only the fund's custom rate row shows, not the loan's.
                activity.inputHousingFundRateRow.setVisibility(View.VISIBLE);
                activity.loanRateRow.setVisibility(View.GONE);
                activity.housingFundRateRow.setVisibility(View.GONE);
                activity.discountRow.setVisibility(View.GONE);
                activity.discountHousingFundRow.setVisibility(View.GONE);
                // Same early return as in the id 0 branch, so the custom row just shown stays
                // visible.
                return;
            } else {
                return;
            }

            activity.inputRateRow.setVisibility(View.GONE);
            activity.inputHousingFundRateRow.setVisibility(View.GONE);
        } else {
            // 组合贷款
            activity.housingFundLoanTotalRow.setVisibility(View.VISIBLE);
            activity.loanTotalRow.setVisibility(View.VISIBLE);

            activity.housingFundYearsRow.setVisibility(View.VISIBLE);
            activity.loanYearsRow.setVisibility(View.VISIBLE);
            activity.housingFundYearsRow.setVisibility(View.VISIBLE);

            activity.totalLayout.setBackgroundResource(R.drawable.spnnier_bg);

            activity.calculateMethodRow.setVisibility(View.GONE);

            // Selecting entry 0 while the row is hidden keeps the method on its first choice for
            // combined loans.
            activity.calculateMethodSpinner.setSelection(0);

            // No lines follow this chain, so each handled category sets all six rate-related rows
            // itself.
            if (rateCategory == 0L) {
                activity.housingFundRateRow.setVisibility(View.VISIBLE);
                activity.loanRateRow.setVisibility(View.VISIBLE);
                activity.discountRow.setVisibility(View.GONE);
                activity.discountHousingFundRow.setVisibility(View.GONE);
                activity.inputRateRow.setVisibility(View.GONE);
                activity.inputHousingFundRateRow.setVisibility(View.GONE);
            } else if (rateCategory == 1L) {
                activity.housingFundRateRow.setVisibility(View.VISIBLE);
                activity.loanRateRow.setVisibility(View.VISIBLE);
                activity.discountHousingFundRow.setVisibility(View.VISIBLE);
                activity.discountRow.setVisibility(View.VISIBLE);
                activity.inputRateRow.setVisibility(View.GONE);
                activity.inputHousingFundRateRow.setVisibility(View.GONE);
            } else if (rateCategory == 2L) {
                // 自定义
                activity.loanRateRow.setVisibility(View.GONE);
                activity.housingFundRateRow.setVisibility(View.GONE);
                activity.discountRow.setVisibility(View.GONE);
                activity.discountHousingFundRow.setVisibility(View.GONE);
                activity.inputRateRow.setVisibility(View.VISIBLE);
                activity.inputHousingFundRateRow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
