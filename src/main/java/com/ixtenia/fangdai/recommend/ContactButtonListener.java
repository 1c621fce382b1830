/*
 * Handles the back and send buttons of the contact picker. Back closes the screen. Send collects
 * the phone number of every checked contact in the shared static list; if the share text is
 * shorter than 140 characters it starts an SmsSenderTask on a new thread and closes the screen,
 * otherwise it only shows a toast.
 */
package com.ixtenia.fangdai.recommend;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixtenia.lixijs.R;

import java.util.ArrayList;
import java.util.Iterator;

class ContactButtonListener implements View.OnClickListener {

	final ContactListViewActivity activity;

	ContactButtonListener(ContactListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			activity.finish();
			break;
		case R.id.btn_add:
			ArrayList<String> numbers = new ArrayList<String>();
			for (Iterator<ContactInfo> iterator = ContactListViewActivity.contacts
					.iterator(); iterator.hasNext();) {
				ContactInfo conn = iterator.next();
				if (conn.isChecked()) {
					numbers.add(conn.getPhone());
					Log.i("no", conn.getName());
				}
			}
			// A text of exactly 140 characters or more takes the else branch and nothing is sent.
			if (activity.shareText.length() < 140) {
				Toast.makeText(activity, "\ufffd\ufffd\u03e2\ufffd\u0477\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
				SmsSenderTask ss = new SmsSenderTask(activity, numbers, activity.shareText);
				new Thread(ss).start();
				activity.finish();
			} else {
				Toast.makeText(activity,
						"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01a3\ufffd140\ufffd\ufffd\ufffd\ufffd",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
