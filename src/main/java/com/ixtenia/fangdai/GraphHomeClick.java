/*
 * Starts HomeActivity from the graph screen with an explicit intent carrying no extras or flags;
 * the graph activity is not finished.
 */
package com.ixtenia.fangdai;

import android.content.Intent;
import android.view.View;

class GraphHomeClick implements View.OnClickListener {

    GraphHomeClick(GraphActivity activity) {
        this.graphActivity = activity;
    }

    final GraphActivity graphActivity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(graphActivity, HomeActivity.class);
        graphActivity.startActivity(intent);
    }
}
