package com.sytario.android.utils;

import java.util.ArrayList;

public class SplittingUtils {
	ArrayList<String> list = new ArrayList<String>();
	
	public	ArrayList<String> getList()	{
		return list;
	}
	public SplittingUtils(String test_data)	{
		// Split the text into words on every whitespace character
		for (String tag : test_data.split("[\\s]")) {
			list.add(tag);
		}
	}
	
	public	String	removeSpaces()	{
		// Join the non-empty words with "%20"
		String temp = "";
		int i = 0;
		for (String s : getList()) {
			if (!s.equals("")) {
				if (i != getList().size() - 1) {
					temp += (s + "%20");
				}else{
					temp += (s);
				}
			}
			i++;
		}
		return temp;
	}
}
