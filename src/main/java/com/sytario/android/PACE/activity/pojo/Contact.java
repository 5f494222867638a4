/*
 * Holds the state of one test question as a mutable bean. It covers ids for the question, test,
 * section and answer, marks and negative marks, difficulty and level name, the right option, the
 * chosen option, question time, marked and skipped values, and attempt, correct and incorrect
 * percentages, all as strings. Two lists hold ids of checked options. Every field starts null from
 * the no-argument constructor and changes only through its setter.
 */
package com.sytario.android.PACE.activity.pojo;

import java.util.ArrayList;

public class Contact {
	/**
	 * Both lists are stored as the references the caller passes, so later changes to the caller's
	 * list show through the getters.
	 */
	private ArrayList<String> CheckedOptionId;
	private ArrayList<String> CheckedOptionChooseId;

	/**
	 * Several accessors are named differently from their fields: getQuesId reads question_id,
	 * getQuesMarks reads questions_marks, getRightOptionId reads rightOption, getOptionChooseId
	 * reads option_choose and getOptionChooseSno reads option_sno. Search by accessor name when
	 * tracing where a field is used.
	 */
	private String status, question_id, questions_marks,
			questions_negativemarks, test_id, difficulty_level, section_id,
			section_name, rightOption, rightOptionNo, option_choose, option_sno,
			question_time, marked, skipped, answer_id, level_name,
			attempt_percentage, correct_percentage, incorrect_percentage;

	public Contact() {
	}

	public ArrayList<String> getCheckedOptionChooseId() {
		return CheckedOptionChooseId;
	}

	public void setCheckedOptionChooseId(ArrayList<String> checkedOptionChooseId) {
		this.CheckedOptionChooseId = checkedOptionChooseId;
	}

	public ArrayList<String> getCheckedOptionId() {
		return CheckedOptionId;
	}

	public void setCheckedOptionId(ArrayList<String> checkedOptionId) {
		this.CheckedOptionId = checkedOptionId;
	}

	public String getStatus() {
		return status;
	}

	public String getQuesId() {
		return question_id;
	}

	public String getQuesMarks() {
		return questions_marks;
	}

	public String getQuesNegativeMarks() {
		return questions_negativemarks;
	}

	public String getTestId() {
		return test_id;
	}

	public String getDifficultyLevel() {
		return difficulty_level;
	}

	public String getSectionId() {
		return section_id;
	}

	public String getSectionName() {
		return section_name;
	}

	/**
	 * Returns rightOption, which only setRightOptionId sets. rightOptionNo is a separate field
	 * with its own getter and setter.
	 */
	public String getRightOptionId() {
		return rightOption;
	}

	public String getRightOptionNo() {
		return rightOptionNo;
	}

	public String getOptionChooseId() {
		return option_choose;
	}

	/**
	 * Reads option_sno, which setOptionChooseSno sets. It is kept apart from the chosen option id
	 * held in option_choose.
	 */
	public String getOptionChooseSno() {
		return option_sno;
	}

	public String getQuestionTime() {
		return question_time;
	}

	/**
	 * Marked and skipped are plain strings, and no value format is enforced here.
	 */
	public String getMarked() {
		return marked;
	}

	public String getSkipped() {
		return skipped;
	}

	public String getAnswerId() {
		return answer_id;
	}

	public String getLevelName() {
		return level_name;
	}

	public String getAttemptPercentage() {
		return attempt_percentage;
	}

	public String getCorrectPercentage() {
		return correct_percentage;
	}

	public String getIncorrectPercentage() {
		return incorrect_percentage;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setQuesId(String ques_id) {
		this.question_id = ques_id;
	}

	public void setQuesMarks(String ques_marks) {
		this.questions_marks = ques_marks;
	}

	public void setQuesNegativeMarks(String ques_negativemarks) {
		this.questions_negativemarks = ques_negativemarks;
	}

	public void setTestId(String test_id) {
		this.test_id = test_id;
	}

	public void setDifficultyLevel(String difficulty_level) {
		this.difficulty_level = difficulty_level;
	}

	public void setSectionId(String section_id) {
		this.section_id = section_id;
	}

	public void setSectionName(String section_name) {
		this.section_name = section_name;
	}

	public void setRightOptionId(String rightOption) {
		this.rightOption = rightOption;
	}

	public void setRightOptionNo(String rightOptionNo) {
		this.rightOptionNo = rightOptionNo;
	}

	public void setOptionChooseId(String option_choose) {
		this.option_choose = option_choose;
	}

	public void setOptionChooseSno(String option_sno) {
		this.option_sno = option_sno;
	}

	public void setQuestionTime(String question_time) {
		this.question_time = question_time;
	}

	public void setMarked(String marked) {
		this.marked = marked;
	}

	public void setSkipped(String skipped) {
		this.skipped = skipped;
	}

	public void setAnswerId(String answer_id) {
		this.answer_id = answer_id;
	}

	public void setLevelName(String level_name) {
		this.level_name = level_name;
	}

	public void setAttemptPercentage(String attempt_percentage) {
		this.attempt_percentage = attempt_percentage;
	}

	public void setCorrectPercentage(String correct_percentage) {
		this.correct_percentage = correct_percentage;
	}

	public void setIncorrectPercentage(String incorrect_percentage) {
		this.incorrect_percentage = incorrect_percentage;
	}
}
