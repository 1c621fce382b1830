/*
 * Toggles a contact's selection when its row is tapped, flipping both the row's checkbox and the
 * ContactInfo at the same position in the shared static list, so rebuilt rows show the same state.
 */
package com.ixtenia.fangdai.recommend;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ixtenia.lixijs.R;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final ContactListViewActivity activity;

	ContactItemClickListener(ContactListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		LinearLayout linearlayout = (LinearLayout) view;
		View firstChild = linearlayout.getChildAt(0);
		// The checkbox is looked up inside the row's first child, so the row layout must keep it
		// there.
		CheckBox checkbox = (CheckBox) firstChild.findViewById(R.id.check);
		boolean flag = false;
		if (!checkbox.isChecked())
			flag = true;
		checkbox.setChecked(flag);
		ContactListViewActivity.contacts.get(position).setChecked(flag);
	}
}
