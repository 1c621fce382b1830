/*
 * Reconfigures the LPR input form when the loan category changes, showing only the rows that
 * CalculateClickListener reads for that id. Id 0 uses the commercial term and point rate, id 1
 * uses the fund term and fund discount rate, and every other id shows both sets for a combined
 * loan.
 */
package com.ixtenia.fangdai.state;

import android.view.View;
import android.widget.AdapterView;

import com.ixtenia.lixijs.R;

class LoanTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final StateLPRActivity activity;

    LoanTypeSelectListener(StateLPRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Id 0 shows only the commercial term row. It makes the total editable and focused, and
        // shows the calculate-method, rate-change and point rows while hiding the fund discount
        // row.
        if (id == 0L) {
            activity.loanTotalTableRow.setVisibility(View.GONE);
            activity.housingFundLoanTotalTableRow.setVisibility(View.GONE);
            activity.loanYearsTableRow.setVisibility(View.VISIBLE);
            activity.housingFundLoanYearsTableRow.setVisibility(View.GONE);
            activity.totalRelativeLayout.setBackgroundResource(R.drawable.editbg);
            activity.totalEditText.setFocusable(true);
            activity.totalEditText.setFocusableInTouchMode(true);
            activity.totalEditText.requestFocus();
            activity.calculateMethodTableRow.setVisibility(View.VISIBLE);
            activity.rateChangeTableRow.setVisibility(View.VISIBLE);
            activity.pointTableRow.setVisibility(View.VISIBLE);
            activity.discountHousingFundTableRow.setVisibility(View.GONE);
        } else if (id == 1L) {
            activity.loanTotalTableRow.setVisibility(View.GONE);
            activity.housingFundLoanTotalTableRow.setVisibility(View.GONE);
            activity.loanYearsTableRow.setVisibility(View.GONE);
            activity.housingFundLoanYearsTableRow.setVisibility(View.VISIBLE);
            activity.totalRelativeLayout.setBackgroundResource(R.drawable.editbg);
            activity.totalEditText.setFocusable(true);
            activity.totalEditText.setFocusableInTouchMode(true);
            activity.totalEditText.requestFocus();
            activity.calculateMethodTableRow.setVisibility(View.VISIBLE);
            activity.rateChangeTableRow.setVisibility(View.GONE);
            activity.discountHousingFundTableRow.setVisibility(View.VISIBLE);
            activity.pointTableRow.setVisibility(View.GONE);
        } else {
            activity.housingFundLoanTotalTableRow.setVisibility(View.VISIBLE);
            activity.loanTotalTableRow.setVisibility(View.VISIBLE);
            activity.loanYearsTableRow.setVisibility(View.VISIBLE);
            activity.housingFundLoanYearsTableRow.setVisibility(View.VISIBLE);
            activity.totalRelativeLayout.setBackgroundResource(R.drawable.spnnier_bg);
            activity.totalEditText.setFocusable(false);
            activity.totalEditText.setFocusableInTouchMode(false);
            activity.calculateMethodTableRow.setVisibility(View.GONE);
            // Hiding the calculate-method row also resets its spinner to the first entry, so
            // switching back to a single loan starts with total-based input.
            activity.calculateMethodSpinner.setSelection(0);
            activity.rateChangeTableRow.setVisibility(View.VISIBLE);
            activity.discountHousingFundTableRow.setVisibility(View.VISIBLE);
            activity.pointTableRow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
