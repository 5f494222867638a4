/*
 * Shares the scoring settings across all callers as static strings: marks per question, negative
 * marking and an instruction string. Each getter returns the last value set, or null before its
 * setter runs, and nothing is parsed.
 */
package com.sytario.android.PACE.activity.pojo;

public class ScoringSchemePOJO {
  private static String MARKS_PER_QUESTION;
  private static String NEGATIVE_MARKING;
  private static String Instruction;

  public static void setMarkPerQuestion(String markPerQuestion) {
    MARKS_PER_QUESTION = markPerQuestion;
  }

  public static String getMarkPerQuestion() {
    return MARKS_PER_QUESTION;
  }

  public static void setNegativeMarking(String negativeMarking) {
    NEGATIVE_MARKING = negativeMarking;
  }

  /**
   * Returns the value stored by setNegativeMarking.
   */
  public static String getNegativMarking() {
    return NEGATIVE_MARKING;
  }

  public static void setInstruction(String htmlString) {
    Instruction = htmlString;
  }

  public static String getInstruction() {
    return Instruction;
  }
}
