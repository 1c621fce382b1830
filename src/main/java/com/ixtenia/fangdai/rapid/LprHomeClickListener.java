/*
 * Opens HomeActivity from the LPR quick calculation screen when the header icon is tapped. The LPR
 * screen itself is not finished by this tap.
 */
package com.ixtenia.fangdai.rapid;

import android.content.Intent;
import android.view.View;

import com.ixtenia.fangdai.HomeActivity;

class LprHomeClickListener implements View.OnClickListener {
    final RapidLPRCalculationActivity activity;

    LprHomeClickListener(RapidLPRCalculationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, HomeActivity.class);
        activity.startActivity(intent);
    }
}
