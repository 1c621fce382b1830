/*
 * Closes the settings screen when the header's back text is tapped, by finishing the activity it
 * was given.
 */
package com.ixtenia.fangdai.preference;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SettingActivity activity;

    CloseClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
