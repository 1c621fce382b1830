/*
 * Dialog button handler whose click runs no code of its own; it only holds the BaseActivity it was
 * built with.
 */
package com.ixtenia.fangdai;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    CancelDialogListener(BaseActivity activity) { this.activity = activity; }

    /**
     * The button index is ignored and nothing is done here.
     */
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
