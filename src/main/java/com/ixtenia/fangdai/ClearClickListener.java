/*
 * Empties the price, area and loan amount inputs of MainActivity, restores its defaults with
 * setDefaultValues, and then shows the interstitial ad on every clear.
 */
package com.ixtenia.fangdai;

import android.view.View;

import com.ixtenia.fangdai.utils.AdManager;

class ClearClickListener implements View.OnClickListener {

	final MainActivity activity;

	ClearClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        activity.priceInput.setText("");
        activity.areaInput.setText("");
        activity.loanTotalInput.setText("");
        activity.loanTotalInput.setText("");
        activity.housingFundLoanTotalInput.setText("");
        this.activity.setDefaultValues();
        // No count or network check gates the ad here.
        AdManager.showInterstitial(this.activity, this.activity.interstitialAd);
	}
}
