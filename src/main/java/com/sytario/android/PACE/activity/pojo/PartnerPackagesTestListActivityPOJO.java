/*
 * Holds a test's name, arrival time and status as plain strings, each null until its setter runs,
 * with no checks on the values.
 */
package com.sytario.android.PACE.activity.pojo;

public class PartnerPackagesTestListActivityPOJO
{
	private String TestName;

	private String TestArrivalTime;

	private String TestStatus;

	public void setTestName(String testName)
	{
		TestName = testName;
	}

	public String getTestName()
	{
		return TestName;
	}

	public void setTestArrivalTime(String testArrivalTime)
	{
		TestArrivalTime = testArrivalTime;
	}

	public String getTestArrivalTime()
	{
		return TestArrivalTime;
	}

	public void setTestStatus(String testStatus)
	{
		TestStatus = testStatus;
	}

	public String getTestStatus()
	{
		return TestStatus;
	}
}
