/*
 * Resets the calculator form through setDefaultValues and then asks AdManager to show the
 * activity's interstitial ad. The reset always runs before the ad call.
 */
package com.ixtenia.fangdai.early;

import android.view.View;
import android.view.View.OnClickListener;

import com.ixtenia.fangdai.utils.AdManager;

class EarlyCalcResetListener implements OnClickListener{

	final EarlyRepaymentCalcuatorActivity activity;
	EarlyCalcResetListener(EarlyRepaymentCalcuatorActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.setDefaultValues();
		AdManager.showInterstitial(this.activity, activity.interstitialAd);
	}

}
