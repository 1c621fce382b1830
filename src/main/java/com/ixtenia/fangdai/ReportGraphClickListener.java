/*
 * Copies the report activity's extras Bundle into the intent for GraphActivity and starts it, so
 * both screens read the same keys.
 */
package com.ixtenia.fangdai;

import android.content.Intent;
import android.view.View;

class ReportGraphClickListener implements View.OnClickListener {
    private final ReportActivity activity;
    ReportGraphClickListener(ReportActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, GraphActivity.class);
        intent.putExtras(this.activity.extras);
        this.activity.startActivity(intent);
    }
}
