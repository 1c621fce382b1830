/*
 * Dialog button handler whose click runs no code of its own; it only holds the BaseActivity it was
 * built with.
 */
package com.ixtenia.fangdai;

import android.content.DialogInterface;

class IgnoreDialogListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    IgnoreDialogListener(BaseActivity activity) { this.activity = activity; }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
