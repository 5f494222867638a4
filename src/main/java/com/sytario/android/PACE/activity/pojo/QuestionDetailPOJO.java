/*
 * Holds one question's data as mutable fields with plain getters and setters, plus a set of public
 * string key constants. Nothing in the class computes, parses or validates anything. Each setter
 * stores the value or reference it receives, and each getter hands that same object back, so a
 * list or array passed in stays shared with the caller. Fields start null until set, and no setter
 * has to run before any getter. Marks, sizes, times and flags are all kept as strings, so any
 * numeric or yes/no meaning is decided by the code that reads them.
 */
package com.sytario.android.PACE.activity.pojo;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;

public class QuestionDetailPOJO {

	/**
	 * Key names kept as shared constants. The class never reads them itself, so changing one
	 * affects only the callers that build or read records with it.
	 */
	public static final String sectionIdKey ="section_id";
	public static final String rightOptionNoKey ="rightOptionNo";
	public static final String rightOptionIDKey ="rightOptionID";
	public static final String answerIdKey ="answer_id";
	public static final String optionChooseKey ="option_choose";

	public static final String questionIdKey="question_id";
	public static final String questionsMarksKey="questions_marks";
	public static final String questionsNegativeMarksKey="questions_negativemarks";
	public static final String questionKey="question";
	public static final String textKey="text";
	public static final String imageKey="image";
	public static final String OptionIdKey="OptionId";
	public static final String OptionDescKey="OptionDesc";
	public static final String markedKey="marked";
	public static final String skippedKey = "skipped";
	public static final String levelNameKey = "level_name";
	public static final String quesTimeTakenKey = "question_time_taken";

	/**
	 * The identifier and marks are strings. A caller that does arithmetic on the marks must parse
	 * them and handle null or non-numeric text itself.
	 */
	private String questionId;
	private String questionMarks;
	private String questionNegativeMarks;
	/**
	 * Question and explanation content are lists of styled text segments. The image lists hold
	 * image values, with widths and heights in separate lists, and nothing here ties an index in
	 * one list to the same index in another.
	 */
	private ArrayList<SpannableStringBuilder> questionText;
	private ArrayList<SpannableStringBuilder> explainationText;
	private ArrayList<String> explainationImage;
	private ArrayList<String> questionImageWidth;
	private ArrayList<String> questionImageHeight;
	private ArrayList<String> questionImage;
	/**
	 * These answer fields are stored exactly as given. The class does not compare the chosen
	 * option with the right one or work out a result from them.
	 */
	private String rightOptionID;
	private String rightOptionNo;
	private String marked;
	private String answerId;
	private String optionChoose;

	/**
	 * Per-option data lives in five separate arrays. Their lengths are not checked against each
	 * other here, so code that indexes them together must fill them consistently.
	 */
	private String[] optionId;
	private SpannableStringBuilder[] optionText;
	private String[] optionImage;
	private String[] optionImageWidth;
	private String[] optionImageHeight;
	private String questionTimeTaken;
	private String levelName;
	private String skipped;
	/**
	 * The bookmark fields and the other strings down to subject are set and read only through
	 * their accessors. None is derived from another field.
	 */
	private String bookmark_id;
	private String bookmark_date;
	private String bookmark_state;
	/**
	 * The answer explanation and its image size are plain strings, separate from the
	 * explainationText and explainationImage lists. Setting one group does not update the other.
	 */
	private String answer_explaination;
	private String answer_explaination_type;
	private String answer_explaination_img_width;
	private String answer_explaination_img_heigth;
	private String test_id;
	private String img_width;
	private String img_height;
	private String right_opt;
	/**
	 * opt_1 to opt_5 and opt_11 to opt_55 are ten independent strings. Nothing here links opt_11
	 * to opt_1 or any other pair.
	 */
	private String opt_1;
	private String opt_2;
	private String opt_3;
	private String opt_4;
	private String opt_5;
	private String opt_11;
	private String opt_22;
	private String opt_33;
	private String opt_44;
	private String opt_55;
	private String opt_type;
	private String user_id;
	private String givenTest_id;
	private String sectionId;
	private String sectionName;
	private String ques_type;
	private String ques_name;
	private String subject;
	/**
	 * Kept by reference like the other lists, so the caller's list and this field are the same
	 * object.
	 */
	private ArrayList<String> optionTypeList;


	public ArrayList<String> getOptionTypeList() {
		return optionTypeList;
	}
	public void setOptionTypeList(ArrayList<String> optionTypeList) {
		this.optionTypeList = optionTypeList;
	}

	public String getOpt_type() {
		return opt_type;
	}
	public void setOpt_type(String opt_type) {
		this.opt_type = opt_type;
	}
	public String getOpt_55() {
		return opt_55;
	}
	public void setOpt_55(String opt_55) {
		this.opt_55 = opt_55;
	}
	public String getTest_id() {
		return test_id;
	}
	public void setTest_id(String test_id) {
		this.test_id = test_id;
	}
	public String getImg_width() {
		return img_width;
	}
	public void setImg_width(String img_width) {
		this.img_width = img_width;
	}
	public String getImg_height() {
		return img_height;
	}
	public void setImg_height(String img_height) {
		this.img_height = img_height;
	}
	public String getRight_opt() {
		return right_opt;
	}
	public void setRight_opt(String right_opt) {
		this.right_opt = right_opt;
	}
	public String getAnswer_explaination() {
		return answer_explaination;
	}
	public void setAnswer_explaination(String answer_explaination) {
		this.answer_explaination = answer_explaination;
	}
	public String getAnswer_explaination_type() {
		return answer_explaination_type;
	}
	public void setAnswer_explaination_type(String answer_explaination_type) {
		this.answer_explaination_type = answer_explaination_type;
	}
	public String getAnswer_explaination_img_width() {
		return answer_explaination_img_width;
	}
	public void setAnswer_explaination_img_width(
			String answer_explaination_img_width) {
		this.answer_explaination_img_width = answer_explaination_img_width;
	}
	public String getAnswer_explaination_img_heigth() {
		return answer_explaination_img_heigth;
	}
	public void setAnswer_explaination_img_heigth(
			String answer_explaination_img_heigth) {
		this.answer_explaination_img_heigth = answer_explaination_img_heigth;
	}
	public String getOpt_1() {
		return opt_1;
	}
	public void setOpt_1(String opt_1) {
		this.opt_1 = opt_1;
	}
	public String getOpt_2() {
		return opt_2;
	}
	public void setOpt_2(String opt_2) {
		this.opt_2 = opt_2;
	}
	public String getOpt_3() {
		return opt_3;
	}
	public void setOpt_3(String opt_3) {
		this.opt_3 = opt_3;
	}
	public String getOpt_4() {
		return opt_4;
	}
	public void setOpt_4(String opt_4) {
		this.opt_4 = opt_4;
	}
	public String getOpt_5() {
		return opt_5;
	}
	public void setOpt_5(String opt_5) {
		this.opt_5 = opt_5;
	}
	public String getOpt_11() {
		return opt_11;
	}
	public void setOpt_11(String opt_11) {
		this.opt_11 = opt_11;
	}
	public String getOpt_22() {
		return opt_22;
	}
	public void setOpt_22(String opt_22) {
		this.opt_22 = opt_22;
	}
	public String getOpt_33() {
		return opt_33;
	}
	public void setOpt_33(String opt_33) {
		this.opt_33 = opt_33;
	}
	public String getOpt_44() {
		return opt_44;
	}
	public void setOpt_44(String opt_44) {
		this.opt_44 = opt_44;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getGivenTest_id() {
		return givenTest_id;
	}
	public void setGivenTest_id(String givenTest_id) {
		this.givenTest_id = givenTest_id;
	}
	public String getSectionId() {
		return sectionId;
	}
	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}
	public String getSectionName() {
		return sectionName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	public String getBookmark_id() {
		return bookmark_id;
	}
	public void setBookmark_id(String bookmark_id) {
		this.bookmark_id = bookmark_id;
	}
	public String getQues_type() {
		return ques_type;
	}
	public void setQues_type(String ques_type) {
		this.ques_type = ques_type;
	}
	public String getQues_name() {
		return ques_name;
	}
	public void setQues_name(String ques_name) {
		this.ques_name = ques_name;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getBookmark_date() {
		return bookmark_date;
	}
	public void setBookmark_date(String bookmark_date) {
		this.bookmark_date = bookmark_date;
	}
	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public String getQuestionMarks() {
		return questionMarks;
	}
	public void setQuestionMarks(String questionMarks) {
		this.questionMarks = questionMarks;
	}
	/**
	 * This getter and the setter below read and write the questionNegativeMarks field, even though
	 * the accessor names use a lowercase n.
	 */
	public String getQuestionnegativeMarks() {
		return questionNegativeMarks;
	}
	public void setQuestionnegativeMarks(String questionnegativeMarks) {
		this.questionNegativeMarks = questionnegativeMarks;
	}
	/**
	 * Returns the stored list, not a copy. Adding to it or removing from it changes what every
	 * later caller of this getter sees.
	 */
	public ArrayList<SpannableStringBuilder> getQuestionText() {
		return questionText;
	}
	public void setQuestionText(ArrayList<SpannableStringBuilder> questionText) {
		this.questionText = questionText;
	}

	/**
	 * Sets the explainationText field that getExplainationText returns. The two accessor names are
	 * spelled differently, so both need updating if the field is renamed.
	 */
	public void setExplanationText(ArrayList<SpannableStringBuilder> explainationText) {
		this.explainationText = explainationText;
	}
	public ArrayList<SpannableStringBuilder> getExplainationText() {
		return explainationText;
	}

	public ArrayList<String> getQuestionImage() {
		return questionImage;
	}
	public void setQuestionImage(ArrayList<String> questionImage) {
		this.questionImage = questionImage;
	}
	public ArrayList<String> getExplainationImage() {
		return explainationImage;
	}
	public void setExplainationImage(ArrayList<String> explainationImage) {
		this.explainationImage = explainationImage;
	}

	public ArrayList<String> getQuestionImageWidth() {
		return questionImageWidth;
	}
	public void setQuestionImageWidth(ArrayList<String> questionImageWidth) {
		this.questionImageWidth = questionImageWidth;
	}
	public ArrayList<String> getQuestionImageHeight() {
		return questionImageHeight;
	}
	public void setQuestionImageHeight(ArrayList<String> questionImageHeight) {
		this.questionImageHeight = questionImageHeight;
	}
	/**
	 * rightOptionNo and rightOptionID are independent fields. Setting one leaves the other as it
	 * was.
	 */
	public String getRightOptionNo() {
		return rightOptionNo;
	}
	public void setRightOptionNo(String rightOptionNo) {
		this.rightOptionNo = rightOptionNo;
	}
	public String getRightOptionID() {
		return rightOptionID;
	}
	public void setRightOptionID(String rightOptionID) {
		this.rightOptionID = rightOptionID;
	}
	public String getMarked() {
		return marked;
	}
	public void setMarked(String marked) {
		this.marked = marked;
	}
	public String getAnswerId() {
		return answerId;
	}
	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}
	public String getOptionChoose() {
		return optionChoose;
	}
	public void setOptionChoose(String optionChoose) {
		this.optionChoose = optionChoose;
	}

	/**
	 * The array getters return the stored array itself. Writing an element through the result
	 * changes this object's option data.
	 */
	public String [] getOptionId() {
		return optionId;
	}
	public void setOptionId(String [] optionId) {
		this.optionId = optionId;
	}
	public SpannableStringBuilder[] getOptionText() {
		return optionText;
	}
	public void setOptionText(SpannableStringBuilder[] optionText) {
		this.optionText = optionText;
	}
	public String [] getOptionImage() {
		return optionImage;
	}
	public void setOptionImage(String [] optionImage) {
		this.optionImage = optionImage;
	}
	public String [] getOptionImageWidth() {
		return optionImageWidth;
	}
	public void setOptionImageWidth(String [] optionImageWidth) {
		this.optionImageWidth = optionImageWidth;
	}
	public String [] getOptionImageHeight() {
		return optionImageHeight;
	}
	public void setOptionImageHeight(String [] optionImageHeight) {
		this.optionImageHeight = optionImageHeight;
	}
	/**
	 * Time taken is a string, and no unit or format is enforced here.
	 */
	public void setQuestionTimeTaken(String questionTimeTaken) {
		this.questionTimeTaken = questionTimeTaken;
	}
	public String getQuestionTimeTaken() {
		return questionTimeTaken;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public String getLevelName() {
		return levelName;
	}
	/**
	 * skipped and marked are plain strings, and their allowed values are decided by callers.
	 */
	public void setSkipped(String skipped) {
		this.skipped = skipped;
	}
	public String getSkipped() {
		return skipped;
	}
	/**
	 * bookmark_state is read and written separately from bookmark_id and bookmark_date. Nothing
	 * keeps the three in step.
	 */
	public String getBookmark_state() {
		return bookmark_state;
	}
	public void setBookmark_state(String bookmark_state) {
		this.bookmark_state = bookmark_state;
	}


}
