/*
 * Shows the floating suspendLayout once the list header at position 0 has scrolled out of view,
 * and hides it while the header is first visible. For example, firstVisibleItem 1 shows it and 0
 * hides it.
 */
package com.ixtenia.fangdai.rapid;

import android.view.View;
import android.widget.AbsListView;

class ResultScrollListener implements AbsListView.OnScrollListener {
    final RapidCalculationActivity activity;

    ResultScrollListener(RapidCalculationActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem >= 1) {
            activity.suspendLayout.setVisibility(View.VISIBLE);
        } else {
            activity.suspendLayout.setVisibility(View.GONE);
        }
    }
}
