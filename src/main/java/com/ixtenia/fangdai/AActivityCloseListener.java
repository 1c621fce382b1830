/*
 * Closes the given AActivity by calling its finish when the view this listener is attached to is
 * clicked.
 */
package com.ixtenia.fangdai;

import android.view.View;

class AActivityCloseListener implements View.OnClickListener {
    private final AActivity activity;
    AActivityCloseListener(AActivity activity) { this.activity = activity; }

    public void onClick(View v) {
        this.activity.finish();
    }
}
