/*
 * Parses a test-result JSON document into three static lists that result screens read back:
 * per-section summaries, overall marks per section, and topper comparison entries. setJSON must
 * run first; it clears the comparison list, then parseJSON builds each list and assigns it to its
 * static field once its whole array is read. The getters only return these shared fields, so they
 * hold null until a parse reaches them and reflect the most recent call afterwards.
 */
package com.sytario.android.PACE.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionWiseResultPOJO {

	/**
	 * Raw text from the last setJSON call, kept even when parsing it fails.
	 */
	private static String JSONSTR;
	private static ArrayList<HashMap<String, String>> SECTIONLIST;
	private static ArrayList<HashMap<String, String>> OVERALL_LIST;
	private static ArrayList<ComparisonPOJO> COMPARIOSIONLIST;

	public static void setJSON(String string) {
		// Cleared first so that a failed parse leaves the comparison getter returning null rather
		// than the previous document's entries.
		COMPARIOSIONLIST = null;
		JSONSTR = string;
		parseJSON(JSONSTR);
	}

	/**
	 * getJSONArray and getString throw JSONException when a key is missing; the catch ends
	 * parsing, so lists assigned before the failing key hold new data and later ones keep their
	 * earlier value.
	 */
	private static void parseJSON(String jsonStr) {
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonStr);

			// RESULT_SUMMARY - SECTION WISE RESULT
			JSONArray jsonArray = jsonObj.getJSONArray("result_summary");
			ArrayList<HashMap<String, String>> listForSection = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonSectionObj = jsonArray.getJSONObject(i);
				// Callers must read these maps with the exact upper-case keys, including the
				// hyphen in NOT-ATTEMPTED_PERCENTAGE.
				HashMap<String, String> hashMapSection = new HashMap<String, String>();
				hashMapSection.put("SECTION_NAME", jsonSectionObj.getString("section_name"));
				hashMapSection.put("TOTAL", jsonSectionObj.getString("total"));
				hashMapSection.put("SECTION_ID", jsonSectionObj.getString("section_id"));
				hashMapSection.put("SECTION_NO", jsonSectionObj.getString("section_no"));
				hashMapSection.put("TEST_SECTION_ID", jsonSectionObj.getString("test_section_id"));
				hashMapSection.put("CORRECT", jsonSectionObj.getString("correct"));
				hashMapSection.put("INCORRECT", jsonSectionObj.getString("incorrect"));
				hashMapSection.put("NOT_ATTEMPTED", jsonSectionObj.getString("not_attempted"));
				hashMapSection.put("ACCURACY", jsonSectionObj.getString("accuracy"));
				hashMapSection.put("CORRECT_PERCENTAGE", jsonSectionObj.getString("correct_percentage"));
				hashMapSection.put("INCORRECT_PERCENTAGE", jsonSectionObj.getString("incorrect_percentage"));
				hashMapSection.put("NOT-ATTEMPTED_PERCENTAGE", jsonSectionObj.getString("not-attempted_percentage"));
				listForSection.add(hashMapSection);
			} 
			SECTIONLIST = listForSection;

			// OVERALL_PERFORMANCE - OVERALL WISE RESULT
			JSONArray jsonArrayOverallPerformance = jsonObj.getJSONArray("overall_performance");
			ArrayList<HashMap<String, String>> overAllList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < jsonArrayOverallPerformance.length(); i++) {
				JSONObject jsonObjectOverAll = jsonArrayOverallPerformance.getJSONObject(i);
				HashMap<String, String> hashMapOverAll = new HashMap<String, String>();
				hashMapOverAll.put("SECTION_NAME", jsonObjectOverAll.getString("section_name"));
				hashMapOverAll.put("MYMARKS", jsonObjectOverAll.getString("mymarks"));
				hashMapOverAll.put("TOTALMARKS", jsonObjectOverAll.getString("totalmarks"));
				hashMapOverAll.put("AVERAGE_MARKS", jsonObjectOverAll.getString("average_marks"));
				hashMapOverAll.put("TOPPERS_MARKS", jsonObjectOverAll.getString("toppers_marks"));
				overAllList.add(hashMapOverAll);
			} 
			OVERALL_LIST = overAllList;

			// Comparision
			JSONArray jsonArrayComparision = jsonObj.getJSONArray("comparision");
			ArrayList<ComparisonPOJO> comparisionList = new ArrayList<ComparisonPOJO>();
			for (int i = 0; i < jsonArrayComparision.length(); i++) {

				JSONObject jsonComparisionObj = jsonArrayComparision.getJSONObject(i);
				ComparisonPOJO comparisonPOJO = new ComparisonPOJO();

				// The topper key is numbered by array position from 1: element 0 is read from
				// "Topper1", element 2 from "Topper3"; if that key is absent the topper stays
				// unset.
				String jsonKeyTopper = "Topper" + (i + 1);
				if (jsonComparisionObj.has(jsonKeyTopper))
					comparisonPOJO.setTopper(jsonComparisionObj.getString(jsonKeyTopper));

				ArrayList<String> sectionList = new ArrayList<String>();
				ArrayList<String> sectionNameList = new ArrayList<String>();
				// The bound is the object's key count, not the section count: an object with
				// Topper1, Section-1, SectionName-1, Section-2 and SectionName-2 has 5 keys, so
				// Section-1 to Section-5 are probed and the has checks skip the missing numbers.
				for (int j = 0; j < jsonComparisionObj.length(); j++) {

					String jsonKeySection = "Section-" + (j + 1);
					String jsonKeySectionName = "SectionName-" + (j + 1);

					if (jsonComparisionObj.has(jsonKeySection))
						sectionList.add(jsonComparisionObj.getString(jsonKeySection));
					
					if (jsonComparisionObj.has(jsonKeySectionName))
						sectionNameList.add(jsonComparisionObj.getString(jsonKeySectionName));
				}

				comparisonPOJO.setSectionList(sectionList);
				comparisonPOJO.setSectionNameList(sectionNameList);
				comparisionList.add(comparisonPOJO);
				
			}
			
			// Logs how many comparison entries were built, to standard output.
			System.out.println("**********COMPARIOSIONLIST-"+comparisionList.size());
			COMPARIOSIONLIST = comparisionList;

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Returns the shared list itself, so a caller's changes are seen by every later reader until
	 * the next setJSON.
	 */
	public static ArrayList<HashMap<String, String>> getResultSummarySectionResult() {
		return SECTIONLIST;
	}

	public static ArrayList<HashMap<String, String>> getOverallPerformanceWiseResult() {
		return OVERALL_LIST;
	}
	
	public static ArrayList<ComparisonPOJO> getComparisionWiseResult() {
		return COMPARIOSIONLIST;
	}

}
