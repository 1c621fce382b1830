/*
 * Reconfigures MainActivity's rate inputs when the rate input mode changes. The event id picks the
 * mode. Mode 0 loads the standard rate adapters with preset selections, mode 1 puts
 * customRateAdapter on both rate spinners, and any other id fills the custom rate fields from
 * LoanRateTable. The current loan type, read from loanCategorySpinner, then decides which rows
 * show: 0 for the loan side, 1 for the fund side and 2 for both.
 */
package com.ixtenia.fangdai;

import android.view.View;
import android.widget.AdapterView;

class RateInputSelectListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;

    RateInputSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This is read at event time. A loan type other than 0, 1 or 2 still runs the common steps
        // of each branch but skips its per-type visibility chain.
        long loanMode = activity.loanCategorySpinner.getSelectedItemId();

        if (id == 0L) {
            // The adapter is set before the selection, since setSelection indexes into whatever
            // adapter is current. Positions 5 and 1 must exist in loanRateAdapter and
            // housingFundRateAdapter.
            activity.loanRateSpinner.setAdapter(activity.loanRateAdapter);
            activity.loanRateSpinner.setSelection(5);
            activity.housingFundRateSpinner.setAdapter(activity.housingFundRateAdapter);
            activity.housingFundRateSpinner.setSelection(1);

            if (loanMode == 0) {
                activity.loanRateRow.setVisibility(View.VISIBLE);
                activity.housingFundRateRow.setVisibility(View.GONE);
            } else if (loanMode == 1) {
                activity.loanRateRow.setVisibility(View.GONE);
                activity.housingFundRateRow.setVisibility(View.VISIBLE);
            } else if (loanMode == 2) {
                activity.loanRateRow.setVisibility(View.VISIBLE);
                activity.housingFundRateRow.setVisibility(View.VISIBLE);
            }

            // In this mode the discount and custom rate rows are hidden for every loan type.
            activity.discountRow.setVisibility(View.GONE);
            activity.discountHousingFundRow.setVisibility(View.GONE);
            activity.inputRateRow.setVisibility(View.GONE);
            activity.inputHousingFundRateRow.setVisibility(View.GONE);
        } else if (id == 1) {
            // Both spinners share customRateAdapter here, and both reset to its first entry.
            activity.loanRateSpinner.setAdapter(activity.customRateAdapter);
            activity.loanRateSpinner.setSelection(0);
            activity.housingFundRateSpinner.setAdapter(activity.customRateAdapter);
            activity.housingFundRateSpinner.setSelection(0);

            if (loanMode == 0) {
                activity.loanRateRow.setVisibility(View.VISIBLE);
                activity.discountRow.setVisibility(View.VISIBLE);
                activity.housingFundRateRow.setVisibility(View.GONE);
                activity.discountHousingFundRow.setVisibility(View.GONE);
            } else if (loanMode == 1) {
                activity.housingFundRateRow.setVisibility(View.VISIBLE);
                activity.discountHousingFundRow.setVisibility(View.VISIBLE);
                activity.loanRateRow.setVisibility(View.GONE);
                activity.discountRow.setVisibility(View.GONE);
            } else if (loanMode == 2) {
                activity.loanRateRow.setVisibility(View.VISIBLE);
                activity.housingFundRateRow.setVisibility(View.VISIBLE);
                activity.discountHousingFundRow.setVisibility(View.VISIBLE);
                activity.discountRow.setVisibility(View.VISIBLE);
            }

            // Only the custom rate rows are hidden for every type in this mode; the discount rows
            // follow the loan type above.
            activity.inputRateRow.setVisibility(View.GONE);
            activity.inputHousingFundRateRow.setVisibility(View.GONE);
        } else {
            // Total months from the period pickers, for example 246, passed to getCommercialRate as
            // they are.
            double loanMonths = activity.loanTotalMonths;
            double fundMonths = activity.fundTotalMonths;
            // The last arguments repeat the numbers used as preset selections in mode 0: 5 on the
            // loan side and 1 on the fund side.
            double loanRate =
                LoanRateTable.getCommercialRate(LoanRateTable.COMMERCIAL_LOAN, loanMonths, 5);
            double housingFundRate =
                LoanRateTable.getCommercialRate(LoanRateTable.PROVIDENT_LOAN, fundMonths, 1);

            // String concatenation turns each double into text, for example 4.9 becomes "4.9".
            // Both fields are filled even when only one row will show.
            activity.inputRateInput.setText("" + loanRate);
            activity.inputHousingFundRateInput.setText("" + housingFundRate);
            // The rate spinner and discount rows are hidden for every loan type before the custom
            // rows are chosen below.
            activity.loanRateRow.setVisibility(View.GONE);
            activity.housingFundRateRow.setVisibility(View.GONE);
            activity.discountRow.setVisibility(View.GONE);
            activity.discountHousingFundRow.setVisibility(View.GONE);
            if (loanMode == 0) {
                activity.inputRateRow.setVisibility(View.VISIBLE);
                activity.inputHousingFundRateRow.setVisibility(View.GONE);
            } else if (loanMode == 1) {
                activity.inputRateRow.setVisibility(View.GONE);
                activity.inputHousingFundRateRow.setVisibility(View.VISIBLE);
            } else if (loanMode == 2) {
                activity.inputRateRow.setVisibility(View.VISIBLE);
                activity.inputHousingFundRateRow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
