/*
 * Mutable per-test record that groups string values by difficulty level: the user's marks, average
 * marks, total marks and topper marks for easy, medium and hard. It also holds a score per level,
 * the two test ids and a user name. Setters store values unchanged and getters return them, with
 * no conversion or checks, so callers parse any numeric strings. Any unset field reads as null.
 */
package com.sytario.android.PACE.activity.pojo;

public class OfflineDifficultyPOJO {

	private String given_test_id;
	private String test_id;

	private String myMarksEasy;
	private String myMarksMedium;
	private String myMarksHard;

	private String avgMarksMedium;
	private String avgMarksEasy;
	private String avgMarksHard;

	private String totalMarksEasy;
	private String totalMarksMedium;
	private String totalMarkshard;

	private String toppersMarksEasy;
	/**
	 * The field spelled topersMarksMedium is the one behind getToppersMarksMedium and
	 * setToppersMarksMedium; likewise totalMarkshard and toppersMarkshard back the ...Hard
	 * accessors. Renaming a field therefore means editing its accessor pair.
	 */
	private String topersMarksMedium;
	private String toppersMarkshard;

	/**
	 * The score fields are separate from the marks groups above, and nothing here derives one from
	 * the other, so each must be set on its own.
	 */
	private String easyScore;
	private String mediumScore;
	private String hardScore;

	private String userName;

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

	public String getMyMarksEasy() {
		return myMarksEasy;
	}

	/**
	 * This setter starts with a lowercase m, unlike getMyMarksEasy and the other setters, so
	 * callers must call setmyMarksEasy as spelled.
	 */
	public void setmyMarksEasy(String myMarksEasy) {
		this.myMarksEasy = myMarksEasy;
	}

	public String getMyMarksMedium() {
		return myMarksMedium;
	}

	public void setMyMarksMedium(String myMarksMedium) {
		this.myMarksMedium = myMarksMedium;
	}

	public String getMyMarksHard() {
		return myMarksHard;
	}

	public void setMyMarksHard(String myMarksHard) {
		this.myMarksHard = myMarksHard;
	}

	public String getAvgMarksEasy() {
		return avgMarksEasy;
	}

	public void setAvgMarksEasy(String avgMarksEasy) {
		this.avgMarksEasy = avgMarksEasy;
	}

	public String getAvgMarksMedium() {
		return avgMarksMedium;
	}

	public void setAvgMarksMedium(String avgMarksMedium) {
		this.avgMarksMedium = avgMarksMedium;
	}

	public String getAvgMarksHard() {
		return avgMarksHard;
	}

	public void setAvgMarksHard(String avgMarksHard) {
		this.avgMarksHard = avgMarksHard;
	}

	public String getTotalMarksEasy() {
		return totalMarksEasy;
	}

	public void setTotalMarksEasy(String totalMarksEasy) {
		this.totalMarksEasy = totalMarksEasy;
	}

	public String getTotalMarksMedium() {
		return totalMarksMedium;
	}

	public void setTotalMarksMedium(String totalMarksMedium) {
		this.totalMarksMedium = totalMarksMedium;
	}

	public String getTotalMarksHard() {
		return totalMarkshard;
	}

	public void setTotalMarksHard(String totalMarksHard) {
		this.totalMarkshard = totalMarksHard;
	}

	public String getToppersMarksEasy() {
		return toppersMarksEasy;
	}

	public void setToppersMarksEasy(String toppersMarksEasy) {
		this.toppersMarksEasy = toppersMarksEasy;
	}

	public String getToppersMarksMedium() {
		return topersMarksMedium;
	}

	public void setToppersMarksMedium(String toppersMarksMedium) {
		this.topersMarksMedium = toppersMarksMedium;
	}

	public String getToppersMarksHard() {
		return toppersMarkshard;
	}

	public void setToppersMarksHard(String toppersMarksHard) {
		this.toppersMarkshard = toppersMarksHard;
	}

	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEasyScore() {
		return easyScore;
	}

	public void setEasyScore(String easyScore) {
		this.easyScore = easyScore;
	}

	public String getMediumScore() {
		return mediumScore;
	}

	public void setMediumScore(String mediumScore) {
		this.mediumScore = mediumScore;
	}

	public String getHardScore() {
		return hardScore;
	}

	public void setHardScore(String hardScore) {
		this.hardScore = hardScore;
	}

}
