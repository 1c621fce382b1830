/*
 * Handles the calculate button. It builds a result intent from every form field and radio group of
 * the activity, may show an interstitial ad, counts the calculation and opens the result screen.
 */
package com.ixtenia.fangdai.tax;

import android.content.Intent;
import android.view.View;

import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.fangdai.utils.TaxResultBuilder;

class CalculateClickListener implements View.OnClickListener {
    final TaxCalculationActivity activity;

    CalculateClickListener(TaxCalculationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = TaxResultBuilder.buildResultIntent(activity,
            activity.houseAreaEditText,
            activity.sellerOriginalEditText, activity.buyerTotalEditText,
            activity.buyerLoanTotalEditText, activity.houseCityGroup, activity.houseTypeGroup,
            activity.purchaseYearsGroup, activity.individualMethodGroup,
            activity.onlyHouseGroup, activity.firstHouseGroup, activity.needLoanGroup);

        // A null intent from the builder ends the click here, so the counter is not advanced and
        // no screen opens.
        if (intent == null) {
            return;
        }

        // The counter starts at 1, so ads are due at counts 2, 4, 6 and so on: the second, fourth
        // and every later even-numbered successful calculation, if the network check passes.
        if (activity.calculationCount >= 2 && activity.calculationCount % 2 == 0
                && AppUtils.isNetworkAllowed(activity)) {
            AdManager.showInterstitial(activity, activity.interstitialAd);
        }
        activity.calculationCount++;
        activity.startActivity(intent);
    }
}
