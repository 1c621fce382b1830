/*
 * Supplies contact rows to a list view from a raw list of ContactInfo objects. Each row shows the
 * name, the phone number after a fixed label, and a checkbox mirroring the contact's checked flag.
 * setItems swaps the backing list, and the caller then calls notifyDataSetChanged, as
 * PhoneNumberWatcher does.
 */
package com.ixtenia.fangdai.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtenia.lixijs.R;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {

	ArrayList items;
	private LayoutInflater inflater;

	public ContactAdapter(Context c, ArrayList l) {
		inflater = LayoutInflater.from(c);
		items = l;
	}

	public void setItems(ArrayList l) {
		this.items = l;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call, so the holder is built again every time.
		convertView = inflater.inflate(R.layout.contact_list, null);
		ContactViewHolder holder = new ContactViewHolder(this);
		holder.nameView = (TextView) convertView.findViewById(R.id.mname);
		holder.phoneView = (TextView) convertView.findViewById(R.id.msisdn);
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
		convertView.setTag(holder);
		// Elements are cast to ContactInfo, so items must hold only ContactInfo objects.
		holder.nameView.setText(((ContactInfo) items.get(position)).getName());
		holder.phoneView.setText("手机: "
				+ ((ContactInfo) items.get(position)).getPhone());
		holder.checkBox.setChecked(((ContactInfo) items.get(position)).isChecked());
		return convertView;
	}
}
