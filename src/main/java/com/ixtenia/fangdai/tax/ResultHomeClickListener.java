/*
 * Opens HomeActivity from the result screen when the header icon is tapped. The plain explicit
 * intent carries no flags, and the result screen is not finished.
 */
package com.ixtenia.fangdai.tax;

import android.content.Intent;
import android.view.View;

import com.ixtenia.fangdai.HomeActivity;

class ResultHomeClickListener implements View.OnClickListener {
    final TaxResultActivity activity;

    ResultHomeClickListener(TaxResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, HomeActivity.class);
        activity.startActivity(intent);
    }
}
