/*
 * Dialog button handler that starts the activity's update check through
 * BaseActivity.checkForUpdate whenever the button is pressed.
 */
package com.ixtenia.fangdai;

import android.content.DialogInterface;

class ReloadDialogListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    ReloadDialogListener(BaseActivity activity) { this.activity = activity; }

    public void onClick(DialogInterface dialog, int whichButton) {
        this.activity.checkForUpdate();
    }
}
