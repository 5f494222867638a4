/*
 * Holds one test entry's id, name, image URL, JSON URL and section name, all set by the
 * constructor. The fields are package-private and have no setters.
 */
package com.sytario.android.PACE.activity.pojo;

public class MyTestPojo {
	
	String name, imageUrl, jsonUrl, id, sectionName;
	
	public MyTestPojo(String id, String name, String imageUrl, String jsonUrl, String sectionName) {
		this.id = id;
		this.name = name;
		this.imageUrl = imageUrl;
		this.jsonUrl = jsonUrl;
		this.sectionName = sectionName;
	}
	
	public String getId() {
		
		return id;
	}
	
	public String getName() {
		
		return name;
	}
	
	public String getImageUrl() {
		
		return imageUrl;
	}
	
	public String getJasonUrl() {
		
		return jsonUrl;
	}
	
	public String getSectionName() {
		
		return sectionName;
	}

}
