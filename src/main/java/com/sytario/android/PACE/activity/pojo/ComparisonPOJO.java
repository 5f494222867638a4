/*
 * Holds a topper's name and two string lists, one set through setSectionList and one through
 * setSectionNameList. Each list is kept as the same reference the caller passed in, with no
 * checks.
 */
package com.sytario.android.PACE.activity.pojo;

import java.util.ArrayList;

public class ComparisonPOJO
{    
	private String TOPPER;
	
	private ArrayList<String> SECTION_LIST;
	
	private ArrayList<String> SECTION_NAME;
	
	public void setTopper(String topper)
	{
		TOPPER = topper;
	}
	
	 public String getTopper()
	{
		return TOPPER;
	}
	 
	 public void setSectionList(ArrayList<String>sectionlist)
	 {
		 SECTION_LIST = sectionlist;
	 }
	 
	 public ArrayList<String> getSectionList()
	 {
		 	return SECTION_LIST;
	 }
	 
	 public void setSectionNameList(ArrayList<String> sectionName)
	 {
		 SECTION_NAME = sectionName;
	 }
	 
	 public ArrayList<String> getSectionNameList()
	 {
		return SECTION_NAME;
	 }
	 
	

}
