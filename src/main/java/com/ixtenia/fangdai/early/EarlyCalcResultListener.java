/*
 * Handles the calculate button by building a report intent from the calculator's fields and
 * starting it. Along the way it may show an interstitial and counts successful calculations on the
 * activity.
 */
package com.ixtenia.fangdai.early;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.fangdai.utils.EarlyReportIntentFactory;

class EarlyCalcResultListener implements OnClickListener{

	final EarlyRepaymentCalcuatorActivity activity;
	EarlyCalcResultListener(EarlyRepaymentCalcuatorActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	    // Runs before the intent is built, because the factory call below reads activity.firstDate
	    // and activity.earlyDate.
	    activity.applyDates();
		Intent intent = EarlyReportIntentFactory.buildEarlyReportIntent(activity,
				activity.totalPeriods, activity.totalEditText, activity.earlyPartTotalEditText,
				activity.earlyRepaymentMethodSpinner,
				activity.earlyPartRepaymentMethodSpinner,
				activity.loanCategorySpinner, activity.discountEditText,
				activity.repaymentMethodSpinner, activity.expectedRepaymentEditText,
				activity.firstDate, activity.earlyDate, activity.rateChangeSpinner);
		// A null intent ends the click with no ad, no count increase and no navigation.
		if (intent == null)
			return;
	
		// show an interstitial on every second calculation from the second one on
		if (activity.calculationCount >= 2
				&& activity.calculationCount % 2 == 0
				&& AppUtils.isNetworkAllowed(activity)) {
			AdManager.showInterstitial(this.activity, activity.interstitialAd);
		}
		// Incremented after the ad check. Counts 0, 1, 2, 3, 4 give ads only at 2 and 4, that is
		// on the third and fifth results when network use is allowed.
		activity.calculationCount++;
		activity.startActivity(intent);
	}

}
