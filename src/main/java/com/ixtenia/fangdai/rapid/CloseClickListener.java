/*
 * Closes the quick calculation screen when its header back text is tapped, by finishing that
 * activity.
 */
package com.ixtenia.fangdai.rapid;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final RapidCalculationActivity activity;

    CloseClickListener(RapidCalculationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
