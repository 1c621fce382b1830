/*
 * Click handler for the popup's close button; each tap calls closePage on the owning CpuAdPopup.
 */
package com.ixtenia.fangdai.utils;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final CpuAdPopup owner;

    CloseClickListener(CpuAdPopup owner) {
        super();
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.closePage();
    }
}
