/*
 * Loads contacts off the main thread while a progress dialog is shown, then fills the picker.
 * doInBackground fills the shared static list from the phone provider and two SIM providers, and
 * skips this when the list already has entries. onPostExecute sorts the list by name, binds a
 * ContactAdapter, and builds the auto-complete suggestions and text watcher, or shows the empty
 * view when nothing was found; in both cases it then removes the dialog.
 */
package com.ixtenia.fangdai.recommend;

import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Contacts;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.Collections;

class LoadContactsTask extends AsyncTask<String, String, String> {

	final ContactListViewActivity activity;

	LoadContactsTask(ContactListViewActivity activity) {
		this.activity = activity;
	}

	public String loadContactsInBackground(String... params) {
		// Skipping the load when contacts is non-empty keeps earlier entries and their checked
		// flags across visits.
		if (ContactListViewActivity.contacts.size() == 0) {
			// 加载手机及sim卡中的联系人
			activity.loadContacts(Contacts.Phones.CONTENT_URI);
			activity.loadContacts(Uri.parse("content://icc/adn"));
			activity.loadContacts(Uri.parse("content://sim/adn"));
		}
		return "";
	}

	@Override
	protected void onPreExecute() {
		activity.showDialog(0);
	}

	public void showResult(String result) {
		if (ContactListViewActivity.contacts.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			ContactNameComparator comparator = new ContactNameComparator(activity);
			Collections.sort(ContactListViewActivity.contacts, comparator);
			activity.adapter = new ContactAdapter(activity,
					ContactListViewActivity.contacts);
			activity.contactList.setAdapter(activity.adapter);
			activity.contactList.setTextFilterEnabled(true);
			// 自定义输入框制动补全的初始化过程
			int size = ContactListViewActivity.contacts.size();
			// Two suggestions per contact: index i holds name(phone) and index size + i holds
			// phone(name), so either a name or a number can be typed first. Example: 3 contacts
			// give 6 suggestions.
			activity.suggestions = new String[2 * size];
			for (int i = 0; i < size; i++) {
				activity.suggestions[i] = ContactListViewActivity.contacts
						.get(i).getName()
						+ "("
						+ ContactListViewActivity.contacts.get(i)
								.getPhone()
						+ ")";
				activity.suggestions[size + i] = ContactListViewActivity.contacts
						.get(i).getPhone()
						+ "("
						+ ContactListViewActivity.contacts
								.get(i).getName() + ")";

			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
					android.R.layout.simple_dropdown_item_1line,
					activity.suggestions);
			activity.phoneInput.setAdapter(adapter);
			activity.phoneInput.addTextChangedListener(activity.phoneWatcher);
		}
		activity.removeDialog(0);

	}

	@Override
	public String doInBackground(String... params) {
		return loadContactsInBackground(params);
	}

	@Override
	public void onPostExecute(String result) {
		showResult(result);
	}
}
