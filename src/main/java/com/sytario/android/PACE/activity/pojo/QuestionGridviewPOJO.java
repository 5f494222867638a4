/*
 * Mutable holder for one grid entry. The question number and status ints default to 0, while the
 * Boolean red flag stays null until setIsRed runs.
 */
package com.sytario.android.PACE.activity.pojo;

public class QuestionGridviewPOJO {
	private int quesNo;
	private int status;
	private Boolean isRed;
	
	public int getQuesNo() {
		return quesNo;
	}
	public void setQuesNo(int quesNo) {
		this.quesNo = quesNo;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public Boolean getIsRed() {
		return isRed;
	}
	public void setIsRed(Boolean isRed) {
		this.isRed = isRed;
	}
	
}
