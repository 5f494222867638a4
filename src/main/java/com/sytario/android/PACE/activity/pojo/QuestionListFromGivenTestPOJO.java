/*
 * Pulls one question's parts out of a stored JSON response into static fields that every caller
 * shares. setJSONResponse must store the text first. getQuestion(String) then parses it from
 * scratch and walks every section's questions. For each question whose question_id equals the
 * given id, it fills the question, correct answer, right option, explanation, right option id and
 * number, and option list. The static getters return whatever the latest call left behind, so
 * callers should read them right after getQuestion and before anything calls it again.
 */
package com.sytario.android.PACE.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListFromGivenTestPOJO {
  /**
   * Raw response text. It is null until setJSONResponse runs and is reparsed on every getQuestion
   * call.
   */
  private static String JSONSTR;
  /**
   * Each four-element array is ordered text, image, imgHeight, imgWidth, so index 2 holds the
   * height and index 3 the width.
   */
  private static String[] questionData;
  private static String[] correctAns;
  private static String[] rightOptionData;
  private static ArrayList<HashMap<String, String>> optionList;
  private static String RIGHTOPTIONID;
  private static String[] answerExplainationData;
  private static String RightOptionNo;

  public static void setJSONResponse(String jsonString) {
    JSONSTR = jsonString;
  }

  /**
   * Only optionList is reset at the start. If no question matches or parsing fails early, the
   * other static fields keep the values from the previous call. Example: after getQuestion("5")
   * succeeds, a call to getQuestion("99") with no match leaves getQuestion() returning question
   * 5's data, while getOptionsData() returns an empty list.
   */
  public static void getQuestion(String questionId) {
    optionList = new ArrayList<HashMap<String, String>>();
    try {
      JSONObject jsonObject = new JSONObject(JSONSTR);
      // The expected shape is an object with a "sections" array, where each section holds a
      // "questions" array. Any missing key throws JSONException, which is caught below.
      JSONArray sectionArray = jsonObject.getJSONArray("sections");
      for (int i = 0; i < sectionArray.length(); i++) {
        JSONObject jsonObject2 = sectionArray.getJSONObject(i);
        JSONArray questionArray = jsonObject2.getJSONArray("questions");
        for (int j = 0; j < questionArray.length(); j++) {
          JSONObject jsonObject3 = questionArray.getJSONObject(j);
          String jsonQuestionID = jsonObject3.getString("question_id");
          // The loops do not stop at the first match. If the id repeats, the last match's values
          // win for the single fields, and every match's options are appended to optionList.
          if (jsonQuestionID.equals(questionId)) {
            System.err.println("FOUND QUESTION");
            JSONObject questionObject = jsonObject3
                .getJSONObject("question");
            // Only the entry keyed "1" inside question is read, and any other keys there are
            // ignored. The same holds for correct_ans, rightOption, anwer_explaination and each
            // OptionDesc.
            JSONObject questionJsonObject = questionObject
                .getJSONObject("1");
            String qtext = questionJsonObject.getString("text");
            System.err.println("Question TEXT:" + qtext);
            String qImg = questionJsonObject.getString("image");
            System.err.println("Question IMG:" + qImg);
            String qImgHight = questionJsonObject.getString("imgHeight");
            System.err.println("Question IMG H:" + qImgHight);
            String qImgWidth = questionJsonObject.getString("imgWidth");
            System.err.println("Question IMG W:" + qImgWidth);
            // The question array is stored as soon as it is read. If a later key in the same match
            // is missing, the new question values end up beside older answer and option values.
            setQuestion(new String[] { qtext, qImg, qImgHight, qImgWidth });

            JSONObject correctAnsObject = jsonObject3
                .getJSONObject("correct_ans");
            JSONObject correctAnsJsonObject = correctAnsObject
                .getJSONObject("1");
            String ctext = correctAnsJsonObject.getString("text");
            System.err.println("Correct ANS TEXT:" + ctext);
            String cImg = correctAnsJsonObject.getString("image");
            System.err.println("Correct ANS IMG:" + cImg);
            String cImgHight = correctAnsJsonObject
                .getString("imgHeight");
            System.err.println("Correct  ANS IMG H:" + cImgHight);
            String cImgWidth = correctAnsJsonObject.getString("imgWidth");
            System.err.println("Correct ANS IMG W:" + cImgWidth);
            setCorrectAns(new String[] { ctext, cImg, cImgHight,
                cImgWidth });

            JSONObject rightOptionObject = jsonObject3
                .getJSONObject("rightOption");
            JSONObject rightOptionJsonObject = rightOptionObject
                .getJSONObject("1");
            String rtext = rightOptionJsonObject.getString("text");
            String rImg = rightOptionJsonObject.getString("image");
            String rImgHight = rightOptionJsonObject
                .getString("imgHeight");
            String rImgWidth = rightOptionJsonObject.getString("imgWidth");
            setRightOption(new String[] { rtext, rImg, rImgHight,
                rImgWidth });

            // These two values are read straight from the question object, not from a nested "1"
            // entry.
            String rightOptionID = jsonObject3.getString("rightOptionID");
            String rightOptionNo = jsonObject3.getString("rightOptionNo");
            setRightOptionID(rightOptionID);
            setRightOptionNo(rightOptionNo);

            JSONObject answerexplaination = jsonObject3
                .getJSONObject("anwer_explaination");
            JSONObject answerexplainationJsonObject = answerexplaination
                .getJSONObject("1");
            String atext = answerexplainationJsonObject.getString("text");
            System.err.println("ANS TEXT:" + atext);
            String aImg = answerexplainationJsonObject.getString("image");
            System.err.println("ANS IMG:" + aImg);
            String aImgHight = answerexplainationJsonObject
                .getString("imgHeight");
            System.err.println("ANS IMG HT:" + aImgHight);
            String aImgWidth = answerexplainationJsonObject
                .getString("imgWidth");
            System.err.println("ANS IMG WTH:" + aImgWidth);
            setAnswerExplaination(new String[] { atext, aImg,
                aImgHight, aImgWidth });

            JSONArray optionsArray = jsonObject3
                .getJSONArray("options");
            // Each option becomes one map with keys OptionId, text, image, imgHeight and imgWidth,
            // added in array order. An option missing any key ends the parse with the earlier
            // options already in the list. Example: with three options where the third lacks
            // imgWidth, the list holds two maps.
            for (int k = 0; k < optionsArray.length(); k++) {
              JSONObject optionObj = optionsArray.getJSONObject(k);

              String optionID = optionObj.getString("OptionId");
              System.err.println("Op   " + optionID);
              JSONObject optionDescObj = optionObj
                  .getJSONObject("OptionDesc");
              JSONObject optionDescObjJsonObject = optionDescObj
                  .getJSONObject("1");
              String otext = optionDescObjJsonObject.getString("text");
              String oImg = optionDescObjJsonObject.getString("image");
              String oImgHight = optionDescObjJsonObject
                  .getString("imgHeight");
              String oImgWidth = optionDescObjJsonObject
                  .getString("imgWidth");

              HashMap<String, String> optionMap = new HashMap<String, String>();
              optionMap.put("OptionId", optionID);
              optionMap.put("text", otext);
              optionMap.put("image", oImg);
              optionMap.put("imgHeight", oImgHight);
              optionMap.put("imgWidth", oImgWidth);
              optionList.add(optionMap);
            }
          }
        }

      }

    } catch (JSONException e) {
      // The exception is only printed. Callers get no signal that parsing failed and must check
      // the getters for null or stale values.
      e.printStackTrace();
    }
  }

  /**
   * The private setters are called only from getQuestion(String), so outside code can only read
   * the results.
   */
  private static void setRightOptionNo(String rightOptionNo) {
    RightOptionNo = rightOptionNo;

  }

  /**
   * Returns null until a matching question has been parsed.
   */
  public static String getRightOptionNo() {
    return RightOptionNo;
  }

  private static void setAnswerExplaination(
      String[] answerExplainationValues) {
    answerExplainationData = answerExplainationValues;

  }

  public static String[] getAnswerExplainData() {
    return answerExplainationData;
  }

  private static void setRightOptionID(String rightOptionID) {
    RIGHTOPTIONID = rightOptionID;

  }

  public static String getRightOptionID() {
    return RIGHTOPTIONID;
  }

  private static void setRightOption(String[] rightOptionValues) {
    rightOptionData = rightOptionValues;
  }

  public static String[] getRightOption() {
    return rightOptionData;
  }

  private static void setCorrectAns(String[] correctAnsValues) {
    correctAns = correctAnsValues;
  }

  public static String[] getCorrectAns() {
    return correctAns;
  }

  private static void setQuestion(String[] questionValues) {
    questionData = questionValues;
  }

  /**
   * This overload takes no arguments and returns the array stored by the last match; it does not
   * parse anything.
   */
  public static String[] getQuestion() {
    return questionData;
  }

  /**
   * Returns the live list. The next getQuestion call replaces it with a new list rather than
   * clearing it, so a reference held from an earlier call keeps its old contents.
   */
  public static ArrayList<HashMap<String, String>> getOptionsData() {
    return optionList;
  }
}
