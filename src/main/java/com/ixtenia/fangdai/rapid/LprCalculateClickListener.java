/*
 * Validates the loan form and builds the comparison list when the user calculates. The amount is
 * entered in units of ten thousand and scaled to yuan. The checked loan category then picks
 * commercial rates with activity.basisPoints or provident rates with activity.gjjDiscountRate,
 * both kept current by the radio listeners. The list goes to activity.showResult, and any invalid
 * input shows a warning toast and returns before the result is replaced.
 */
package com.ixtenia.fangdai.rapid;

import android.view.View;
import android.widget.Toast;

import com.ixtenia.fangdai.LoanRateTable;
import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.fangdai.utils.LoanScheduleBuilder;
import com.ixtenia.lixijs.R;

import java.util.ArrayList;

class LprCalculateClickListener implements View.OnClickListener {

	final RapidLPRCalculationActivity activity;

	LprCalculateClickListener(RapidLPRCalculationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArrayList comparatives = new ArrayList();
		LoanScheduleBuilder scheduleBuilder = new LoanScheduleBuilder(activity);
		Double loanRate = 0.0;
		String total = activity.totalEdit.getText().toString();
		// Empty or non-numeric amounts stop here, so the Double.valueOf below only sees text that
		// AppUtils.isNumber accepted.
		if (total == null || !AppUtils.isNumber(total)) {
			Toast.makeText(activity,
					activity.getString(R.string.totalWarning), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// 把以万元为单位的贷款总额转换为以元为单位
		Double totalDouble = Double.valueOf(total) * 10000;
		// totalDouble holds yuan, for example an entry of 50 gives 50 * 10000 = 500000.0.
		if (activity.loanCategoryGroup.getCheckedRadioButtonId() == R.id.loanRadioButton) {
			// 商业贷款
			if (activity.pointGroup.getCheckedRadioButtonId() == R.id.button_input_BP) {
				// 自定义基点
				String input = activity.inputPointEdit.getText().toString();
				if (input == null || !AppUtils.isNumber(input)) {
					Toast.makeText(activity,
							activity.getString(R.string.pointWarning), Toast.LENGTH_SHORT).show();
					return;
				} else {
					// The custom value overwrites basisPoints, so it stays in effect until a
					// fixed button is pressed.
					activity.basisPoints = Double.valueOf(input);
				}
			}
			comparatives = scheduleBuilder.getLoanComparisons(totalDouble, LoanRateTable.COMMERCIAL_LOAN,
					activity.basisPoints, true);
		} else if (activity.loanCategoryGroup.getCheckedRadioButtonId() == R.id.gjjRadioButton) {
			// 公积金贷款
			comparatives = scheduleBuilder.getLoanComparisons(totalDouble,
					LoanRateTable.PROVIDENT_LOAN, activity.gjjDiscountRate, true);
		} else {
			Toast.makeText(activity,
					activity.getString(R.string.loanCateWarning), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.showResult(comparatives);
	}
}
