package com.ixtenia.fangdai;

import android.view.View;

import com.ixtenia.fangdai.utils.AdManager;

/**
 * Empties the price, area and loan amount boxes, restores the screen defaults, then shows an
 * interstitial ad.
 */
class ClearInputClickListener implements View.OnClickListener {
    private final MainLPRActivity activity;
    ClearInputClickListener(MainLPRActivity activity) { this.activity = activity; }
    public void onClick(View v) {
        this.activity.priceEdit.setText("");
        this.activity.areaEdit.setText("");
        this.activity.loanTotalEdit.setText("");
        this.activity.loanTotalEdit.setText("");
        this.activity.housingFundLoanTotalEdit.setText("");
        this.activity.setDefaults();
        AdManager.showInterstitial(activity, activity.interstitialAd);
    }
}
