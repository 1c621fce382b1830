/*
 * Finishes the result activity when the header's back text is tapped.
 */
package com.ixtenia.fangdai.tax;

import android.view.View;

class ResultBackClickListener implements View.OnClickListener {
    final TaxResultActivity activity;

    ResultBackClickListener(TaxResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
