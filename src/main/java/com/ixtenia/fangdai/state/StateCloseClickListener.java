/*
 * Closes the input screen by finishing StateActivity on click.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

class StateCloseClickListener implements View.OnClickListener {
    final StateActivity activity;

    StateCloseClickListener(StateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
