package com.sytario.android.PACE.activity.pojo;

/**
 * Mutable record of one section's result within a test, all as strings. It holds ids, the
 * section's name and id, accuracy, and correct, incorrect and not-attempted percentages. It also
 * holds own, total, average and topper marks, a topper name, and five numbered section slots.
 * Setters store values as given and getters return them; nothing checks that the percentages add
 * up or that marks fall within the total. Unset fields read as null.
 */
public class OfflineSectionsPOJO {

	private String given_test_id;
	private String test_id;                                                                                       

	private String section_name;
	private String section_id;

	/**
	 * accuracy is stored apart from the three percentages below and is not computed from them
	 * here.
	 */
	private String accuracy;
	private String correct_percent;
	private String incorrect_percent;
	private String not_attempted_percent;

	private String my_marks;
	private String total_marks;
	private String avg_marks;
	private String toppers_marks;

	private String topper_name;

	/**
	 * Five fixed slots, each with its own getter and setter. There is no indexed access, so a
	 * sixth slot would need a new field and accessor pair.
	 */
	private String section_1;
	private String section_2;
	private String section_3;
	private String section_4;
	private String section_5;

	public String getGivenTestId() {
		return given_test_id;
	}

	public void setGivenTestId(String givenTestId) {
		this.given_test_id = givenTestId;
	}

	public String getTestId() {
		return test_id;
	}

	public void setTestId(String test_id) {
		this.test_id = test_id;
	}

	public String getSectionName() {
		return section_name;
	}

	public void setSectionName(String section_name) {
		this.section_name = section_name;
	}

	public String getSectionId() {
		return section_id;
	}

	public void setSectionId(String section_id) {
		this.section_id = section_id;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getCorrectPercent() {
		return correct_percent;
	}

	public void setCorrectPercent(String correct_percent) {
		this.correct_percent = correct_percent;
	}

	public String getIncorrectPercent() {
		return incorrect_percent;
	}

	public void setIncorrectPercent(String incorrect_percent) {
		this.incorrect_percent = incorrect_percent;
	}

	public String getNotAttemptedPercent() {
		return not_attempted_percent;
	}

	public void setNotAttemptedPercent(String not_attempted_percent) {
		this.not_attempted_percent = not_attempted_percent;
	}

	public String getMyMarks() {
		return my_marks;
	}

	public void setMyMarks(String my_marks) {
		this.my_marks = my_marks;
	}

	public String getTotalMarks() {
		return total_marks;
	}

	public void setTotalMarks(String total_marks) {
		this.total_marks = total_marks;
	}

	/**
	 * getAverageMarkst and setAveragemarks, spelled as shown, are the only accessors for
	 * avg_marks.
	 */
	public String getAverageMarkst() {
		return avg_marks;
	}

	public void setAveragemarks(String avg_marks) {
		this.avg_marks = avg_marks;
	}

	public String getToppersMarks() {
		return toppers_marks;
	}

	public void setToppersMarks(String toppers_marks) {
		this.toppers_marks = toppers_marks;
	}

	/**
	 * getToppersName and setToppersname, despite their differing case, both map to the single
	 * field topper_name.
	 */
	public String getToppersName() {
		return topper_name;
	}

	public void setToppersname(String toppers_name) {
		this.topper_name = toppers_name;
	}

	public String getSection1() {
		return section_1;
	}

	public void setSection1(String section_1) {
		this.section_1 = section_1;
	}

	public String getSection2() {
		return section_2;
	}

	public void setSection2(String section_2) {
		this.section_2 = section_2;
	}

	public String getSection3() {
		return section_3;
	}

	public void setSection3(String section_3) {
		this.section_3 = section_3;
	}

	public String getSection4() {
		return section_4;
	}

	public void setSection4(String section_4) {
		this.section_4 = section_4;
	}

	public String getSection5() {
		return section_5;
	}

	public void setSection5(String section_5) {
		this.section_5 = section_5;
	}



}
