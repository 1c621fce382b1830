/*
 * Finishes the result activity when its calculate button is tapped, returning to the form screen
 * that launched it.
 */
package com.ixtenia.fangdai.tax;

import android.view.View;

class ResultCloseClickListener implements View.OnClickListener {
    final TaxResultActivity activity;

    ResultCloseClickListener(TaxResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
