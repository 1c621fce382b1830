/*
 * Click listener that closes its GraphActivity by calling finish on any tap.
 */
package com.ixtenia.fangdai;

import android.view.View;

class GraphCloseClick implements View.OnClickListener {

    GraphCloseClick(GraphActivity activity) {
        this.graphActivity = activity;
    }

    final GraphActivity graphActivity;

    @Override
    public void onClick(View view) {
        graphActivity.finish();
    }
}
