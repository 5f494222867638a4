/*
 * Mutable holder for one test's values, all kept as raw strings: two ids, an easy/medium/hard
 * triple, a matching triple of scores, a topper name and a scoring scheme. Each setter stores
 * exactly what it is given and each getter returns it unchanged, so any number parsing happens in
 * callers. Fields stay null until they are set.
 */
package com.sytario.android.PACE.activity.pojo;

public class NegativeMarkingPOJO {

	private String given_test_id;
	private String test_id;
	private String nEasy;
	private String nMedium;
	private String nHard;
	private String nTopperName;
	private String nEasyScore;
	private String nMediumScore;
	private String nHardScore;
	private String scoringScheme;
	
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
	/**
	 * Accessor names differ in case across this class (getnegativeEasy, getNegativeMedium,
	 * setnegativeHard), so callers must use each spelling as written. Each pair reads and writes
	 * the n-prefixed field of the same level.
	 */
	public String getnegativeEasy() {
		return nEasy;
	}
	public void setNegativeEasy(String nEasy) {
		this.nEasy = nEasy;
	}
	public String getNegativeMedium() {
		return nMedium;
	}
	public void setNegativeMedium(String nMedium) {
		this.nMedium = nMedium;
	}
	public String getnegativeHard() {
		return nHard;
	}
	public void setnegativeHard(String nHard) {
		this.nHard = nHard;
	}
	public String getTopperName() {
		return nTopperName;
	}
	public void setTopperName(String nTopperName) {
		this.nTopperName = nTopperName;
	}
	public String getnEasyScore() {
		return nEasyScore;
	}
	public void setnEasyScore(String nEasyScore) {
		this.nEasyScore = nEasyScore;
	}
	public String getnMediumScore() {
		return nMediumScore;
	}
	public void setnMediumScore(String nMediumScore) {
		this.nMediumScore = nMediumScore;
	}
	public String getnHardScore() {
		return nHardScore;
	}
	public void setnHardScore(String nHardScore) {
		this.nHardScore = nHardScore;
	}
	public String getScoringScheme() {
		return scoringScheme;
	}
	public void setScoringScheme(String scoringScheme) {
		this.scoringScheme = scoringScheme;
	}
	
}
