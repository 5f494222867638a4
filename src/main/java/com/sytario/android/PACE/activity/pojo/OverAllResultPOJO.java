/*
 * Process-wide store for one overall test result. Every field and method is static, so there is a
 * single copy shared by all callers, and a value set anywhere is seen everywhere until it is
 * overwritten. Scalar values are strings that start empty, and two lists of string maps hold
 * toppers and a student distribution. Only getScore changes what it returns. Callers set the
 * values first and read them later; a reader that runs before any set gets the defaults.
 */
package com.sytario.android.PACE.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

public class OverAllResultPOJO {
    /**
     * TEST_ID starts as the text test_id rather than empty, so getTestID returns that text until
     * setTestID is called.
     */
    private static String TEST_ID = "test_id";
    /**
     * DATE and DATE1 are two independent slots with separate accessor pairs; neither is derived
     * from the other.
     */
    private static String DATE = "";
    private static String DATE1 = "";
    private static String TEST_NAME = "";
    /**
     * Counts and their percentages are stored as separate strings. Nothing here computes a
     * percentage from a count, so callers must keep them consistent.
     */
    private static String CORRECT = "";
    private static String CORRECT_PERCENT = "";
    private static String INCORRECT = "";
    private static String INCORRECT_PERCENT = "";
    private static String NOT_ATTEMPTED = "";
    private static String NOT_ATTEMPTED_PERCENT = "";
    private static String ATTEMPTED = "";
    private static String ATTEMPTED_PERCENT = "";
    private static String MAX_MARK = "";
    private static String SCORE = "";
    private static String MYRANK = "";
    private static String TOTAL_STUDENT = "";
    private static String OVERALL_PERCENTILE = "";
    /**
     * Both lists start null, unlike the string fields, so getToppers and getStudentDistribution
     * return null until their setters run.
     */
    private static ArrayList<HashMap<String, String>> TOPPER_LIST;
    private static ArrayList<HashMap<String, String>> STUDENT_DISTRIBUTION;
    private static String NO_OF_QUESTION = "";

    public static void setTestID(String test_id) {
        TEST_ID = test_id;
    }

    public static String getTestID() {
        String ret = TEST_ID;
        return ret;
    }

    public static void setCreationDate(String date) {
        DATE = date;
    }

    public static String getCreationDate() {
        String ret = DATE;
        return ret;
    }

    public static void setCreationDate1(String date1) {
        DATE1 = date1;
    }

    public static String getCreationDate1() {
        String ret = DATE1;
        return ret;
    }

    public static void setTestName(String testName) {
        TEST_NAME = testName;
    }

    public static String getTestName() {
        String ret = TEST_NAME;
        return ret;
    }

    public static void setCorrect(String correct) {
        CORRECT = correct;
    }

    public static String getCorrect() {
        String ret = CORRECT;
        return ret;
    }

    public static void setCorrectPercent(String correctPercent) {
        CORRECT_PERCENT = correctPercent;
    }

    public static String getCorrectPercent() {
        String ret = CORRECT_PERCENT;
        return ret;
    }

    public static void setIncorrect(String incorrect) {
        INCORRECT = incorrect;
    }

    public static String getIncorrect() {
        String ret = INCORRECT;
        return ret;
    }

    public static void setIncorrectPercent(String IncorrectPercent) {
        INCORRECT_PERCENT = IncorrectPercent;
    }

    public static String getIncorrectPercent() {
        String ret = INCORRECT_PERCENT;
        return ret;
    }

    public static void setNotAttempted(String notAttempted) {
        NOT_ATTEMPTED = notAttempted;
    }

    public static String getNotAttempted() {
        String ret = NOT_ATTEMPTED;
        return ret;
    }

    public static void setNotAttemptedPercent(String notAttemptedPercent) {
        NOT_ATTEMPTED_PERCENT = notAttemptedPercent;
    }

    public static String getNotAttemptedPercent() {
        String ret = NOT_ATTEMPTED_PERCENT;
        return ret;
    }

    public static void setAttempted(String attempted) {
        ATTEMPTED = attempted;
    }

    public static String getAttempted() {
        String ret = ATTEMPTED;
        return ret;
    }

    public static void setAttemptedPercent(String attemptedPercent) {
        ATTEMPTED_PERCENT = attemptedPercent;
    }

    public static String getAttemptedPercent() {
        String ret = ATTEMPTED_PERCENT;
        return ret;
    }

    public static void setMaxMark(String maxMark) {
        MAX_MARK = maxMark;
    }

    public static String getMaxMark() {
        String ret = MAX_MARK;
        return ret;
    }

    public static void setScore(String score) {
        SCORE = score;
    }

    /**
     * Maps an empty stored score to "0". With SCORE at its default "" this returns "0", and after
     * setScore("45") it returns "45". Only the empty case is replaced. setScore must not be given
     * null, since equals is called on the stored value.
     */
    public static String getScore() {
        String ret = SCORE;
        if (ret.equals("")) {
            ret = "0";
        }
        return ret;
    }

    public static void setMyRank(String myRank) {
        MYRANK = myRank;
    }

    public static String getMyRank() {
        String ret = MYRANK;
        return ret;
    }

    public static void setTotalStudent(String totalStudent) {
        TOTAL_STUDENT = totalStudent;
    }

    public static String getTotalStudent() {
        String ret = TOTAL_STUDENT;
        return ret;
    }

    public static void setOverAllPercentile(String overAllPercentile) {
        OVERALL_PERCENTILE = overAllPercentile;
    }

    public static String getOverAllPercentile() {
        String ret = OVERALL_PERCENTILE;
        return ret;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getToppers, which hands the same list to every reader.
     */
    public static void setToppers(ArrayList<HashMap<String, String>> toppersList) {
        TOPPER_LIST = toppersList;
    }

    public static ArrayList<HashMap<String, String>> getToppers() {
        ArrayList<HashMap<String, String>> ret = TOPPER_LIST;
        return ret;
    }

    /**
     * Like setToppers, this stores the given reference, so the distribution list is shared with
     * the caller.
     */
    public static void setStudentDistribution(ArrayList<HashMap<String, String>> stdDistributionList) {
        STUDENT_DISTRIBUTION = stdDistributionList;
    }

    public static ArrayList<HashMap<String, String>> getStudentDistribution() {
        ArrayList<HashMap<String, String>> ret = STUDENT_DISTRIBUTION;
        return ret;
    }

    public static void setNumberOfQuestion(String numberOfQuestion) {
        NO_OF_QUESTION = numberOfQuestion;
    }

    public static String getNumberOfQuestion() {
        String ret = NO_OF_QUESTION;
        return ret;
    }

}
