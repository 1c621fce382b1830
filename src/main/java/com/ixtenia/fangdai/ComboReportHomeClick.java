/*
 * Starts HomeActivity from the combo report screen with a bare explicit intent; no extras or flags
 * are set, and the report activity is not finished.
 */
package com.ixtenia.fangdai;

import android.content.Intent;
import android.view.View;

class ComboReportHomeClick implements View.OnClickListener {

    ComboReportHomeClick(ComboReportActivity activity) {
        this.reportActivity = activity;
    }

    final ComboReportActivity reportActivity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(reportActivity, HomeActivity.class);
        reportActivity.startActivity(intent);
    }
}
