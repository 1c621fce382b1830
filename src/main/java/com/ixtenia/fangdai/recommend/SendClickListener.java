/*
 * Reads the edited message, starts ContactListViewActivity with it as EXTRA_TEXT, and finishes the
 * editor, so going back from the picker does not return to the editor.
 */
package com.ixtenia.fangdai.recommend;

import android.content.Intent;
import android.view.View;

class SendClickListener implements View.OnClickListener {

	final EditMessageActivity activity;

	SendClickListener(EditMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.message = activity.messageInput.getText().toString();
		Intent it = new Intent();
		it.setClass(activity, ContactListViewActivity.class);
		it.putExtra(Intent.EXTRA_TEXT, activity.message);
		activity.startActivity(it);
		activity.finish();
	}
}
