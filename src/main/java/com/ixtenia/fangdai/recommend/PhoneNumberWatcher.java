/*
 * Watches the auto-complete input. Once the text reaches 13 characters, it looks for a mobile
 * number in it, marks matching contacts as checked, shows a toast and refreshes the list. This
 * lets picking a suggestion such as name(phone) select that contact.
 */
package com.ixtenia.fangdai.recommend;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//自定义输入框内容内容变动监听器
class PhoneNumberWatcher implements TextWatcher {

	final ContactListViewActivity activity;

	PhoneNumberWatcher(ContactListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void beforeTextChanged(CharSequence cs, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		String input = cs.toString();
		// An 11-digit number alone is below this floor; a picked suggestion adds two parentheses
		// and a name and so reaches it.
		if (input.length() >= 13) {
			// 对input进行处理，提取出手机号码
			Pattern pattern = Pattern.compile("([1][3,5,8]+\\d{9})");
			Matcher matcher = pattern.matcher(input);
			if (matcher.find()) {// 找到了，将它的状态标记为已选
				String number = matcher.group(1);
				activity.markSelected(ContactListViewActivity.contacts, number);
				Toast.makeText(activity,
						"\ufffd\ufffd\u0461\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u013d\ufffd\ufffd!",
						1000).show();
				activity.adapter.setItems(ContactListViewActivity.contacts);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
