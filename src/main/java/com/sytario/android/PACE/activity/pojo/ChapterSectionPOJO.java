/*
 * Holds one chapter-and-section result row: chapter name, section name, the student's marks, total
 * marks, question count and average marks, all kept as strings, plus a list of comparison maps.
 * Each setter stores its argument as given, with no parsing or checks.
 */
package com.sytario.android.PACE.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

public class ChapterSectionPOJO {

	private String ChapterName, Sectionname, MyMarks, TotalMarks, TotalQuestion, AverageMarks;
	/**
	 * Each map holds the keys Topper and TopperMarks for one entry, in the order
	 * ChapterWiseResultPOJO builds them from the response.
	 */
	private ArrayList<HashMap<String, String>> ComparisionList;

	public void setSectionName(String SectionName) {

		Sectionname = SectionName;

	}

	public String getSectionName() {

		return Sectionname;
	}

	public void setChapterName(String chapterName) {

		ChapterName = chapterName;
	}

	public String getChapterName() {

		return ChapterName;
	}

	public void setMyMarks(String myMarks) {

		MyMarks = myMarks;

	}

	public String getMyMarks() {

		return MyMarks;

	}

	public void setTotalMarks(String totalMarks) {

		TotalMarks = totalMarks;

	}

	public String getTotalMarks() {

		return TotalMarks;
	}

	public void setTotalQuestion(String totalQuestion) {

		TotalQuestion = totalQuestion;
	}

	public String getTotalQuestion() {

		return TotalQuestion;
	}

	public void setAverageMarks(String averageMarks) {
		AverageMarks = averageMarks;
	}

	public String getAverageMarks() {
		return AverageMarks;
	}

	/* Under comparison */

	public void setComparisionList(ArrayList<HashMap<String, String>> ComparisionList) {

		this.ComparisionList = ComparisionList;
	}

	public ArrayList<HashMap<String, String>> getComparisionList() {

		return ComparisionList;
	}
}
