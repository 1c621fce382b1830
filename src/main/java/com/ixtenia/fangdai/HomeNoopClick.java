/*
 * Click listener that keeps a HomeActivity reference but does nothing when clicked.
 */
package com.ixtenia.fangdai;

import android.view.View;

class HomeNoopClick implements View.OnClickListener {

    HomeNoopClick(HomeActivity activity) {
        this.homeActivity = activity;
    }

    final HomeActivity homeActivity;

    @Override
    public void onClick(View view) {

    }
}
