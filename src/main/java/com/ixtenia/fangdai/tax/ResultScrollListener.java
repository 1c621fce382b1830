/*
 * Shows the result screen's floating suspend layout once the list has scrolled past its first row,
 * and hides it again at the top.
 */
package com.ixtenia.fangdai.tax;

import android.view.View;
import android.widget.AbsListView;

class ResultScrollListener implements AbsListView.OnScrollListener {
    final TaxResultActivity activity;

    ResultScrollListener(TaxResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
        // Position 0 is the header view added in TaxResultActivity, so the floating copy appears
        // only after that header is no longer the first visible row.
        if (first >= 1) {
            activity.suspendLayout.setVisibility(View.VISIBLE);
        } else {
            activity.suspendLayout.setVisibility(View.GONE);
        }
    }
}
