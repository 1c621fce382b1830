/*
 * Click handler for the scrolling recommendation text in the message editor; its onClick does
 * nothing.
 */
package com.ixtenia.fangdai.recommend;

import android.view.View;

class EditRecommendClickListener implements View.OnClickListener {

	final EditMessageActivity activity;

	EditRecommendClickListener(EditMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
