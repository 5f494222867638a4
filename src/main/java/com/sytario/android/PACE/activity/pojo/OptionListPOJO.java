/*
 * Declares one private string list, OptionId, with no constructor or accessors, so it stays null.
 */
package com.sytario.android.PACE.activity.pojo;

import java.util.ArrayList;

public class OptionListPOJO {
	
	private ArrayList<String> OptionId;
}
