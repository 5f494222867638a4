/*
 * Holds one email contact's name, address and a selection flag that can be toggled. Unlike the
 * phone variant, the constructor sets neither URI nor contactMode, so they stay null and 0
 * (MODE_GENERAL).
 */
package com.sytario.android.PACE.activity;

public class MyContact_Email {

	public String contactName;
	public String contactEmail;
	public String URI;
	public static final int MODE_GENERAL = 0;
	public static final int MODE_VIBRATE = 1;
	public static final int MODE_SILENT = 2;
	public int contactMode;
	boolean selected = false;

	public MyContact_Email(String name, String email, boolean state){
		contactName=name;
		contactEmail=email;
		selected = state;

	}

	public String getContactName() {
		return contactName;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
