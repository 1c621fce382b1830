/*
 * Passes the activity and its R.string.suggest text to AppUtils.sendEmail when the dialog button
 * is pressed; the button index is not checked.
 */
package com.ixtenia.fangdai;

import android.content.DialogInterface;

import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.lixijs.R;

class SuggestDialogListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    SuggestDialogListener(BaseActivity activity) { this.activity = activity; }

    public void onClick(DialogInterface dialog, int whichButton) {
        AppUtils.sendEmail(this.activity, this.activity.getString(R.string.suggest));
    }
}
