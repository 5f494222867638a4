/*
 * Holds one news item as five strings fixed at construction. There are no setters, so changing any
 * value needs a new instance.
 */
package com.sytario.android.PACE.activity.pojo;

public class News {
	private String Id;
	private String title;
	private String details;
	private String date;
	private String time;

	public News(String Id, String title, String details, String date,
			String time) {
		this.Id = Id;
		this.title = title;
		this.details = details;
		this.date = date;
		this.time = time;

	}

	public String getId() {
		return Id;
	}

	public String getTitle() {
		return title;
	}

	public String getDetails() {
		return details;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}
}
