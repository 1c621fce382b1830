/*
 * Opens HomeActivity from the tax calculation screen on click. The explicit intent carries no
 * extras or flags, and the form activity is not finished.
 */
package com.ixtenia.fangdai.tax;

import android.content.Intent;
import android.view.View;

import com.ixtenia.fangdai.HomeActivity;

class HomeClickListener implements View.OnClickListener {
    final TaxCalculationActivity activity;

    HomeClickListener(TaxCalculationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, HomeActivity.class);
        activity.startActivity(intent);
    }
}
