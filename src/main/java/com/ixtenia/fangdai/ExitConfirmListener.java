/*
 * Confirms leaving the app: it dismisses the dialog, finishes the current activity, releases ads
 * through the application context, and then asks the ExitApplication singleton to exit the app.
 */
package com.ixtenia.fangdai;

import android.content.DialogInterface;

import com.ixtenia.fangdai.utils.AdManager;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    ExitConfirmListener(BaseActivity activity) { this.activity = activity; }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        this.activity.finish();
        AdManager.releaseAds(this.activity.getApplicationContext());
        ExitApplication.getInstance().exitApp();
    }
}
