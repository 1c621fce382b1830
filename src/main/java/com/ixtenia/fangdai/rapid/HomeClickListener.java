/*
 * Opens HomeActivity from the quick calculation screen when the header icon is tapped. The quick
 * calculation activity is not finished by this tap.
 */
package com.ixtenia.fangdai.rapid;

import android.content.Intent;
import android.view.View;

import com.ixtenia.fangdai.HomeActivity;

class HomeClickListener implements View.OnClickListener {
    final RapidCalculationActivity activity;

    HomeClickListener(RapidCalculationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, HomeActivity.class);
        activity.startActivity(intent);
    }
}
