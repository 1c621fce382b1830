/*
 * Closes the owning StateLPRActivity through finish whenever the view this handler is attached to
 * is clicked.
 */
package com.ixtenia.fangdai.state;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final StateLPRActivity activity;

	CloseClickListener(final StateLPRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View arg0) {
		activity.finish();
	}
}
