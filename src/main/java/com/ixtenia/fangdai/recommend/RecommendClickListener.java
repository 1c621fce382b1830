/*
 * Click handler for the scrolling recommendation text on the contact picker; its onClick does
 * nothing.
 */
package com.ixtenia.fangdai.recommend;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {

	final ContactListViewActivity activity;

	RecommendClickListener(ContactListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

	}
}
