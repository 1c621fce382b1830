/*
 * Starts HomeActivity from the MdActivity when the attached view is clicked; no extras are passed,
 * and the current activity is not finished here.
 */
package com.ixtenia.fangdai;

import android.content.Intent;
import android.view.View;

class MdHomeClickListener implements View.OnClickListener {
    private final MdActivity activity;
    MdHomeClickListener(MdActivity activity) { this.activity = activity; }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, HomeActivity.class);
        this.activity.startActivity(intent);
    }
}
