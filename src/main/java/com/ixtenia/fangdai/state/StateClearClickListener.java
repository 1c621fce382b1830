/*
 * Clears the price, area and both loan-amount fields of the StateActivity, then calls initDefaults
 * and shows an interstitial on every click, with no network check.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

import com.ixtenia.fangdai.utils.AdManager;

class StateClearClickListener implements View.OnClickListener {
	final StateActivity activity;

	StateClearClickListener(final StateActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(final View arg0) {
        activity.priceEditText.setText("");
        activity.areaEditText.setText("");

        activity.loanTotalEditText.setText("");

        activity.loanTotalEditText.setText("");
        activity.housingFundLoanTotalEditText.setText("");
        activity.initDefaults();


        AdManager.showInterstitial(activity, activity.adView);
	}
}
