/*
 * Closes the LPR quick calculation screen when its header back text is tapped, by finishing that
 * activity.
 */
package com.ixtenia.fangdai.rapid;

import android.view.View;

class LprCloseClickListener implements View.OnClickListener {
    final RapidLPRCalculationActivity activity;

    LprCloseClickListener(RapidLPRCalculationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
