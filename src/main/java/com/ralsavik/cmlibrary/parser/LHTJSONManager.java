/*
 * Enumerates each key of the given string-to-string table in turn, discarding each one, and
 * returns null.
 */
package com.ralsavik.cmlibrary.parser;

import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONObject;

public class LHTJSONManager {
	
	public JSONObject getJSONFromHashTable(Hashtable<String, String> hash) {
		Enumeration<String> e = hash.keys();
		while(e.hasMoreElements()){
			e.nextElement();
		}
		return null;
	}

}
