/*
 * Holds four strings for a friend, fixed by the constructor and read back through getters, since
 * no setters exist.
 */
package com.sytario.android.PACE.activity;

public class Friends {

	private String name=null;
	private String Id=null;
	private	String image_url=null;
	private String B_day=null;

	/**
	 * Arguments are stored as given, so a null argument leaves that field null.
	 */
	public Friends(String name,String Id,String url,String B_day){
		this.name=name;
		this.Id=Id;
		this.image_url=url;
		this.B_day=B_day;
	}

	public String getname() {
		return name;
	}
	public String getId() {
		return Id;
	}
	public String getimageUrl() {
		return image_url;
	}
	public String getBday() {
		return B_day;
	}

}
