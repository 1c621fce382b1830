package com.ixtenia.fangdai;

import android.content.DialogInterface;

import com.ixtenia.fangdai.utils.AdManager;

/**
 * Every button runs AdManager.showAdWindow for the host activity, since whichButton is never
 * checked.
 */
class NetworkSettingDialogListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    NetworkSettingDialogListener(BaseActivity activity) { this.activity = activity; }

    public void onClick(DialogInterface dialog, int whichButton) {
        // Offers the network settings while offline. The dialog is not dismissed here.
        AdManager.showAdWindow(this.activity);
    }
}
