/*
 * Reruns setupList on the result activity when its reset button is tapped, rebuilding the list
 * from the same launch extras.
 */
package com.ixtenia.fangdai.tax;

import android.view.View;

class ResultReloadClickListener implements View.OnClickListener {
    final TaxResultActivity activity;

    ResultReloadClickListener(TaxResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setupList();
    }
}
