/*
 * Opens GraphActivity from the combo report screen, copying the report activity's extras bundle
 * into an explicit intent so the graph screen receives those same extras.
 */
package com.ixtenia.fangdai;

import android.content.Intent;
import android.view.View;

class ComboReportGraphClick implements View.OnClickListener {

    ComboReportGraphClick(ComboReportActivity activity) {
        this.reportActivity = activity;
    }

    final ComboReportActivity reportActivity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(reportActivity, GraphActivity.class);
        intent.putExtras(this.reportActivity.extras);
        reportActivity.startActivity(intent);
    }
}
