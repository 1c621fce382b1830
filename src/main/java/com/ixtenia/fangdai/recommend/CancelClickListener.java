/*
 * Closes the message editor without sending anything when its cancel button is pressed.
 */
package com.ixtenia.fangdai.recommend;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final EditMessageActivity activity;

	CancelClickListener(EditMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
