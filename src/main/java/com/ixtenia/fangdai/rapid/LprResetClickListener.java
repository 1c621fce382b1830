package com.ixtenia.fangdai.rapid;

import android.view.View;

import com.ixtenia.lixijs.R;

/**
 * Restores the form defaults. Checking the radio buttons fires their listeners when the selection
 * changes, so basisPoints becomes 60 and gjjDiscountRate 1.00 through them.
 */
class LprResetClickListener implements View.OnClickListener {

	/**
	 * The activity whose form this resets. Its views are read on each click, not captured when the
	 * listener is built.
	 */
	final RapidLPRCalculationActivity activity;

	LprResetClickListener(RapidLPRCalculationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Resets the amount, the custom point and the three radio groups, then empties the result list
	 * last.
	 */
	@Override
	public void onClick(View v) {
		// 清空原来输入的贷款金额数据
		activity.totalEdit.setText("");
		// 将自定义基点恢复为60
		activity.inputPointEdit.setText("60");
		// 默认选择贷款基点为商业银行当前执行利率
		activity.loanCategoryGroup.check(R.id.loanRadioButton);
		// 默认选择60基点作为贷款基点
		activity.pointGroup.check(R.id.button60BP);
		// 默认选择公积金利率为商业银行当前执行利率
		activity.gjjDiscountGroup.check(R.id.gjjbutton100);

		// A null adapter empties the result list.
		activity.resultList.setAdapter(null);
	}
}
