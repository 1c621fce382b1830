/*
 * Click listener that forwards any tap to HomeActivity.openActivation, passing the activity itself
 * as the argument.
 */
package com.ixtenia.fangdai;

import android.view.View;

class HomeActionClick implements View.OnClickListener {

    HomeActionClick(HomeActivity activity) {
        this.homeActivity = activity;
    }

    final HomeActivity homeActivity;

    @Override
    public void onClick(View view) {
        homeActivity.openActivation(homeActivity);
    }
}
