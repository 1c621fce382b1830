package com.ixtenia.fangdai.recommend;

/**
 * One contact of the list: name, mobile number and whether it is checked. Two contacts with the
 * same number are equal, so a number is listed once.
 */
public class ContactInfo {

	private String name;
	private String phone;
	private boolean checked;

	public ContactInfo(String name, String phone) {
		this.name = name;
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public boolean equals(Object obj) {
		// Only the phone number counts. Name and checked state are ignored, and phone must be
		// non-null.
		return obj instanceof ContactInfo && phone.equals(((ContactInfo) obj).phone);
	}

	@Override
	public int hashCode() {
		// Hashes the number alone, matching equals.
		return phone.hashCode();
	}
}
