/*
 * Closes the early-repayment calculator screen by finishing the activity given to the constructor
 * whenever the bound view is clicked.
 */
package com.ixtenia.fangdai.early;

import android.view.View;
import android.view.View.OnClickListener;

class EarlyCalcCloseListener implements OnClickListener{

	final EarlyRepaymentCalcuatorActivity activity;
	EarlyCalcCloseListener(EarlyRepaymentCalcuatorActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
