package com.ixtenia.fangdai.widget.wheelview;

import android.app.Dialog;
import android.view.View;

/**
 * Negative button of the picker dialogs: closes the dialog.
 */
class DismissClickListener implements View.OnClickListener {

	final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Always just dismisses. No caller listener runs.
		dialog.dismiss();
	}
}
