/*
 * Holds one phone contact's name, number, URI, a mode code that is one of the three MODE_
 * constants (0 to 2), and a selection flag that can be changed after construction.
 */
package com.sytario.android.PACE.activity;

public class MyContact {

	public String URI;
	public String contactName;
	public String contactNumber;
	public int contactMode;  // = MODE_GENERAL

	public static final int MODE_GENERAL = 0;
	public static final int MODE_VIBRATE = 1;
	public static final int MODE_SILENT = 2;
	/**
	 * Package-visible and the only field with a setter; the constructor's state argument sets its
	 * starting value.
	 */
	boolean selected = false;

	public MyContact(String name, String number, int mode,String uri, boolean state){
		contactName=name;
		contactNumber=number;
		contactMode = mode;
		URI=uri;
		selected = state;

	}

	public String getContactName() {
		return contactName;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public int getContactMode() {
		return contactMode;
	}

	public String getContactUri() {
		return URI;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
