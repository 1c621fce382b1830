/*
 * Dialog button handler whose click does nothing itself; neither the button index nor the stored
 * activity is consulted.
 */
package com.ixtenia.fangdai;

import android.content.DialogInterface;

class DismissNoopDialogListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    DismissNoopDialogListener(BaseActivity activity) { this.activity = activity; }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
