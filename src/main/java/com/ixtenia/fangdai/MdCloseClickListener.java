/*
 * Finishes the MdActivity it was built with when the attached view is clicked.
 */
package com.ixtenia.fangdai;

import android.view.View;

class MdCloseClickListener implements View.OnClickListener {
    private final MdActivity activity;
    MdCloseClickListener(MdActivity activity) { this.activity = activity; }

    public void onClick(View v) {
        this.activity.finish();
    }
}
