/*
 * Orders ContactInfo objects by name with a Chinese-locale Collator, so the sort in
 * LoadContactsTask follows that locale's collation rather than raw char values.
 */
package com.ixtenia.fangdai.recommend;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ContactNameComparator implements Comparator {

	final ContactListViewActivity activity;

	public ContactNameComparator(ContactListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		ContactInfo conn1 = (ContactInfo) obj1;
		ContactInfo conn2 = (ContactInfo) obj2;
		Comparator cmp = Collator.getInstance(Locale.CHINA);
		return cmp.compare(conn1.getName(), conn2.getName());
	}
}
