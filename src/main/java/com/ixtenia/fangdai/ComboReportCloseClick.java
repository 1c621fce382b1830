/*
 * Click listener tied to one ComboReportActivity that closes that activity by calling finish on
 * any tap.
 */
package com.ixtenia.fangdai;

import android.view.View;

class ComboReportCloseClick implements View.OnClickListener {

    ComboReportCloseClick(ComboReportActivity activity) {
        this.reportActivity = activity;
    }

    final ComboReportActivity reportActivity;

    @Override
    public void onClick(View view) {
        reportActivity.finish();
    }
}
