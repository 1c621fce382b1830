/*
 * Lets the user pick contacts who will receive a shared text by SMS. onCreate takes the text from
 * the launching intent's EXTRA_TEXT, shows it in a scrolling notice, wires the buttons and list,
 * and starts LoadContactsTask, which fills the list and the auto-complete suggestions. The
 * selection lives in the static contacts list shared with the listeners, the watcher and the task:
 * row taps and markSelected set checked flags, and the send button reads them.
 */
package com.ixtenia.fangdai.recommend;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts.People;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtenia.fangdai.utils.AdManager;
import com.ixtenia.fangdai.utils.AutoScrollTextView;
import com.ixtenia.lixijs.R;

import java.util.ArrayList;

public class ContactListViewActivity extends Activity {
	/**
	 * Static, so loaded contacts and their checked flags outlive one activity instance, and
	 * LoadContactsTask skips reloading while the list is non-empty.
	 */
	static ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
	protected ContactAdapter adapter;

	protected Cursor listCursor = null;

	/** A cached list of names to auto-complete. */
	protected String[] suggestions = null;

	private AutoScrollTextView recommendView;
	private AutoScrollTextView noticeView;
	ListView contactList;
	AutoCompleteTextView phoneInput;
	TextView emptyView;
	String shareText;

	private View.OnClickListener buttonListener = new ContactButtonListener(
			this);

	TextWatcher phoneWatcher = new PhoneNumberWatcher(this);

	/**
	 * Queries one provider for id, name and number, and appends each row whose normalized number
	 * passes isMobileNumber and is not already in the list; contains relies on ContactInfo.equals.
	 * A null cursor leaves the list unchanged.
	 */
	void loadContacts(Uri uri) {
		// The descending name order has no lasting effect because LoadContactsTask sorts the list
		// by name afterwards.
		cursor = getContentResolver().query(uri,
				new String[] { People._ID, People.NAME, People.NUMBER }, null,
				null, "name desc");
		if (cursor == null)
			return;
		if (cursor.moveToFirst()) {
			do {
				int nameIndex = cursor.getColumnIndexOrThrow(People.NAME);
				int numberIndex = cursor.getColumnIndexOrThrow(People.NUMBER);
				String name = cursor.getString(nameIndex);
				String phonenumber = cursor.getString(numberIndex);
				ContactInfo contact = new ContactInfo(name, normalizeNumber(phonenumber));
				contact.setChecked(false);
				System.out.println(contact.getName() + "--" + contact.getPhone());
				if (isMobileNumber(contact.getPhone())) {
					if (!contacts.contains(contact))
						contacts.add(contact);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
	}
	
	private Cursor cursor;

	/**
	 * Checks each not-yet-checked contact whose stored phone equals number exactly and clears the
	 * input box on each match, so number must have the same normalized form as the stored phones.
	 */
	final void markSelected(ArrayList contacts, String number) {
		for (int i = 0; i < contacts.size(); i++) {
			if (number.equals(((ContactInfo) contacts.get(i)).getPhone())
					&& !((ContactInfo) contacts.get(i)).isChecked()) {
				((ContactInfo) contacts.get(i)).setChecked(true);
				phoneInput.setText("");
			}
		}
	}

	/**
	 * Treats a number as mobile when it has at least 11 characters and starts with 1; for example
	 * 13800000000 passes and 01012345678 does not.
	 */
	public static boolean isMobileNumber(String phoneNumber) {
		return phoneNumber.length() >= 11 && phoneNumber.startsWith("1");
	}

	/**
	 * Removes hyphens, then one leading +86 or 86 prefix, and returns an empty string for null.
	 * Example: +86-138-0000-0000 becomes +8613800000000, then 13800000000.
	 */
	public static String normalizeNumber(String number) {
		String num = "";
		if (number != null) {
			num = number.replaceAll("-", "");
			if (num.startsWith("+86")) {
				num = num.substring(3);
			} else if (num.startsWith("86")) {
				num = num.substring(2);
			}
		}
		return num;

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.contact_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.main_title_layout);
		AdManager.addBannerAd(this, (LinearLayout)findViewById(R.id.contactADLayout));
		contactList = (ListView) findViewById(R.id.list);
		phoneInput = (AutoCompleteTextView) findViewById(R.id.edit);
		emptyView = (TextView) findViewById(R.id.empty);

		Button btnsms = (Button) findViewById(R.id.btn_add);
		Button btncancel = (Button) findViewById(R.id.btn_back);
		emptyView.setVisibility(View.GONE);

		Intent currentIntent = getIntent();
		shareText = currentIntent.getStringExtra(Intent.EXTRA_TEXT);

		// Contacts load off the main thread, and the list and suggestions are filled when the task
		// finishes.
		LoadContactsTask task = new LoadContactsTask(this);
		task.execute("");

		contactList.setOnItemClickListener(new ContactItemClickListener(this));
		btnsms.setOnClickListener(buttonListener);
		btncancel.setOnClickListener(buttonListener);
		recommendView = (AutoScrollTextView) findViewById(R.id.recommendFriend);
		recommendView.computeMetrics(getWindowManager());
		recommendView.startScrolling();
		recommendView.setOnClickListener(new RecommendClickListener(this));

		noticeView = (AutoScrollTextView) findViewById(R.id.TextViewNotice);
		noticeView.setText(shareText);
		noticeView.computeMetrics(getWindowManager());
		noticeView.startScrolling();
	}

	/**
	 * Dialog 0 is the progress dialog that LoadContactsTask shows in onPreExecute and removes once
	 * loading ends.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			final ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage("\ufffd\ufffd\u0221\u0368\u0476\u00bc\ufffd\ufffd...\ufffd\ufffd\ufffd\u053a\ufffd");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			return dialog;
		default:
			return null;
		}
	}
}
