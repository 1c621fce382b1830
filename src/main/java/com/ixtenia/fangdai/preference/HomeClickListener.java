/*
 * Opens HomeActivity from the settings screen when the header icon is tapped, using an explicit
 * intent. The settings activity is not finished by this tap.
 */
package com.ixtenia.fangdai.preference;

import android.content.Intent;
import android.view.View;

import com.ixtenia.fangdai.HomeActivity;

class HomeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    HomeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, HomeActivity.class);
        activity.startActivity(intent);
    }
}
