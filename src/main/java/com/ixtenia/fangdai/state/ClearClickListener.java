/*
 * Empties the price, area, loan and fund amount fields, calls initDefaults on the LPR activity,
 * then shows an interstitial without the network or count checks used by the calculate button.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

import com.ixtenia.fangdai.utils.AdManager;

class ClearClickListener implements View.OnClickListener {
    final StateLPRActivity activity;

    ClearClickListener(StateLPRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.priceEditText.setText("");
        activity.areaEditText.setText("");
        activity.loanTotalEditText.setText("");
        activity.loanTotalEditText.setText("");
        activity.housingFundLoanTotalEditText.setText("");
        activity.initDefaults();
        AdManager.showInterstitial(activity, activity.adView);
    }
}
