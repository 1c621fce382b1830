/*
 * Holds the name, phone and checkbox views of one contact row, attached to the row as its tag.
 */
package com.ixtenia.fangdai.recommend;

import android.widget.CheckBox;
import android.widget.TextView;

class ContactViewHolder {

	TextView nameView;
	TextView phoneView;
	CheckBox checkBox;

	final ContactAdapter adapter;

	ContactViewHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
