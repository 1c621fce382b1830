/*
 * Dialog button handler that dismisses the dialog it belongs to, whichever button index was
 * pressed.
 */
package com.ixtenia.fangdai;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    DismissDialogListener(BaseActivity activity) { this.activity = activity; }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
