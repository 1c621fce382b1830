package com.ixtenia.fangdai;

import android.content.DialogInterface;

import com.ixtenia.fangdai.utils.AdManager;

class RateDialogListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    RateDialogListener(BaseActivity activity) { this.activity = activity; }

    public void onClick(DialogInterface dialog, int whichButton) {
        // Opens the ad window. The dialog is not dismissed here.
        AdManager.showAdWindow(this.activity);
    }
}
