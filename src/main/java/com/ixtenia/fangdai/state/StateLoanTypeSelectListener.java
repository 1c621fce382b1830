/*
 * Reshapes the StateActivity form for the selected loan category, using the same item ids
 * ReportClickListener switches on. Id 0 shows the commercial term, rate-change and commercial
 * discount rows. Id 1 shows the provident term and discount rows and hides rate-change. Any other
 * id shows both amount rows, both terms and both discounts. For ids 0 and 1 the total field is
 * editable and takes focus; otherwise it is made non-focusable with a spinner-style background and
 * the calculate-method row is hidden.
 */
package com.ixtenia.fangdai.state;

import android.view.View;
import android.widget.AdapterView;

import com.ixtenia.lixijs.R;

class StateLoanTypeSelectListener implements AdapterView.OnItemSelectedListener {
	final StateActivity activity;

	StateLoanTypeSelectListener(final StateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(final AdapterView<?> arg0, final View arg1,
                               final int arg2, final long id) {
		if (id == 0) {
			// The separate amount rows are hidden because a single loan's amount is typed straight
			// into totalEditText.
			activity.loanTotalTableRow.setVisibility(View.GONE);
			activity.housingFundLoanTotalTableRow.setVisibility(View.GONE);
			activity.loanYearsTableRow.setVisibility(View.VISIBLE);
			activity.housingFundLoanYearsTableRow.setVisibility(View.GONE);

			activity.totalRelativeLayout
					.setBackgroundResource(R.drawable.editbg);
			activity.totalEditText.setFocusable(true);
			activity.totalEditText.setFocusableInTouchMode(true);
			activity.totalEditText.requestFocus();
			activity.calculateMethodTableRow.setVisibility(View.VISIBLE);
			activity.rateChangeTableRow.setVisibility(View.VISIBLE);
			activity.discountTableRow.setVisibility(View.VISIBLE);
			activity.discountHousingFundTableRow.setVisibility(View.GONE);
		} else if (id == 1) {
			activity.loanTotalTableRow.setVisibility(View.GONE);
			activity.housingFundLoanTotalTableRow.setVisibility(View.GONE);
			activity.loanYearsTableRow.setVisibility(View.GONE);
			activity.housingFundLoanYearsTableRow.setVisibility(View.VISIBLE);

			activity.totalRelativeLayout
					.setBackgroundResource(R.drawable.editbg);
			activity.totalEditText.setFocusable(true);
			activity.totalEditText.setFocusableInTouchMode(true);
			activity.totalEditText.requestFocus();
			activity.calculateMethodTableRow.setVisibility(View.VISIBLE);
			activity.rateChangeTableRow.setVisibility(View.GONE);
			activity.discountTableRow.setVisibility(View.GONE);
			activity.discountHousingFundTableRow.setVisibility(View.VISIBLE);
		} else {
			activity.housingFundLoanTotalTableRow.setVisibility(View.VISIBLE);
			activity.loanTotalTableRow.setVisibility(View.VISIBLE);
			activity.loanYearsTableRow.setVisibility(View.VISIBLE);
			activity.housingFundLoanYearsTableRow.setVisibility(View.VISIBLE);

			activity.totalRelativeLayout
					.setBackgroundResource(R.drawable.spnnier_bg);
			// In the combined case totalEditText is not typed into; SumTextWatcher writes the sum
			// of the two amount fields into it.
			activity.totalEditText.setFocusable(false);
			activity.totalEditText.setFocusableInTouchMode(false);
			activity.calculateMethodTableRow.setVisibility(View.GONE);
			// Reset to item 0 while its row is hidden, so the hidden spinner is left on the choice
			// that ReportClickListener's default branch treats as reading totalEditText directly.
			activity.calculateMethodSpinner.setSelection(0);
			activity.rateChangeTableRow.setVisibility(View.VISIBLE);
			activity.discountHousingFundTableRow.setVisibility(View.VISIBLE);
			activity.discountTableRow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNothingSelected(final AdapterView<?> arg0) {

	}
}
