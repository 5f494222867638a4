/*
 * Mutable record of one submitted test's overall result as strings: ids, maximum and own marks,
 * student count, rank, percentile, topper name and score, a range label with its student count,
 * and a submission time. Each accessor pair maps a snake_case field to a camelCase method with no
 * conversion. Unset fields read as null.
 */
package com.sytario.android.PACE.activity.pojo;

public class OfflineResultPOJO {

	private String given_test_id;
	private String test_id;
	private String max_marks;
	private String my_marks;
	private String total_students;
	private String overall_rank;
	private String overall_percentile;
	private String topper_name;
	private String topper_score;
	/**
	 * range_text and range_no_student are stored independently, and nothing keeps a label and its
	 * count in step, so set both together.
	 */
	private String range_text;
	private String range_no_student;
	private String submitted_on;

	public String getGivenTestId() {
		return given_test_id;
	}

	public void setGivenTestId(String givenTestId) {
		this.given_test_id = givenTestId;
	}

	public String getTestId() {
		return test_id;
	}

	public void setTestId(String testId) {
		this.test_id = testId;
	}

	public String getMaxMarks() {
		return max_marks;
	}

	public void setMaxMarks(String maxMarks) {
		this.max_marks = maxMarks;
	}

	public String getMyMarks() {
		return my_marks;
	}

	public void setMyMarks(String myMarks) {
		this.my_marks = myMarks;
	}

	/**
	 * The shortened names getTotStudents and setTotStudents are what read and write
	 * total_students.
	 */
	public String getTotStudents() {
		return total_students;
	}

	public void setTotStudents(String totStudents) {
		this.total_students = totStudents;
	}

	public String getOverallRank() {
		return overall_rank;
	}

	public void setOverallRank(String overallRank) {
		this.overall_rank = overallRank;
	}

	public String getOverallPercentile() {
		return overall_percentile;
	}

	public void setOverallPercentile(String overallPercentile) {
		this.overall_percentile = overallPercentile;
	}

	public String getTopperName() {
		return topper_name;
	}

	public void setTopperName(String topperName) {
		this.topper_name = topperName;
	}

	public String getTopperScore() {
		return topper_score;
	}

	public void setTopperScore(String topperScore) {
		this.topper_score = topperScore;
	}

	public String getRangeText() {
		return range_text;
	}

	public void setRangeText(String rangeText) {
		this.range_text = rangeText;
	}

	public String getRangeNoStudent() {
		return range_no_student;
	}

	public void setRangeNoStudent(String rangeNoStudent) {
		this.range_no_student = rangeNoStudent;
	}

	/**
	 * submitted_on keeps whatever string the caller supplies; no date format is enforced here.
	 */
	public String getSubmittedOn() {
		return submitted_on;
	}

	public void setSubmittedOn(String submittedOn) {
		this.submitted_on = submittedOn;
	}

}
