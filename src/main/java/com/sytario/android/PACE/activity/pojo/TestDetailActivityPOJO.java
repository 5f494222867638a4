/*
 * Holds one test's serial number, name and question count as strings, paired with a constant key
 * string for each of those three values.
 */
package com.sytario.android.PACE.activity.pojo;

public class TestDetailActivityPOJO {
	public final static String serialNo = "sno";

	public String getTestName() {
		return testNames;
	}

	public void setTestName(String testName) {
		testNames = testName;
	}

	public String getTotalQues() {
		return totalQues;
	}

	public void setTotalQues(String totalQueslist) {
		totalQues = totalQueslist;
	}

	public String getSerialNo() {
		return serialNos;
	}

	/**
	 * The parameter shadows the static constant serialNo, so the passed value is stored rather
	 * than "sno".
	 */
	public void setSerialNo(String serialNo) {
		serialNos = serialNo;
	}

	public final static String testName = "test_name";

	public final static String numQuestions = "number_of_question";

	private String serialNos;

	private String testNames;
	private String totalQues;

	/**
	 * Arguments come in the order serial number, name, question count.
	 */
	public TestDetailActivityPOJO(String serialNo, String testName,
			String numQues) {
		this.serialNos = serialNo;
		this.totalQues = numQues;
		this.testNames = testName;
	}

}
