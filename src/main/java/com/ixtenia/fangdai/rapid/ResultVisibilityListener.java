/*
 * Shows the activity's floating suspendLayout once the result list has scrolled past its first
 * row, and hides it while that row is the first visible one; scroll-state changes are ignored.
 */
package com.ixtenia.fangdai.rapid;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

class ResultVisibilityListener implements AbsListView.OnScrollListener {

	final RapidLPRCalculationActivity activity;

	ResultVisibilityListener(RapidLPRCalculationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 为实现悬浮框效果的逻辑
		if (firstVisibleItem >= 1) {
			activity.suspendLayout.setVisibility(View.VISIBLE);
		} else {
			activity.suspendLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
