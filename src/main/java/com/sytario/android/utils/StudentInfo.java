/*
 * Holds one process-wide copy of a student session's data (credentials, keys, identifiers, test
 * status, purchase flags, grade and price details and a question list) in static fields, so any
 * code in the app can write a value once and read it elsewhere without passing objects around.
 * Every field is reached through a static getter and, for all but two, a static setter that simply
 * overwrites it; nothing validates, links or orders these calls. Because the state is static and
 * unsynchronized, the last writer on any thread wins, and values persist until overwritten or the
 * process ends.
 */
package com.sytario.android.utils;

import com.sytario.android.PACE.activity.pojo.QuestionDetailPOJO;

import java.util.ArrayList;

public class StudentInfo {
    /**
     * Each String field starts as an empty string rather than null, so reads before any setter
     * runs return a non-null value; a setter passed null stores null, and the matching getter then
     * returns null.
     */
    private static String API_KEY = "";
    private static String ACCESS_KEY = "";
    private static String USER_NAME = "";
    private static String PASSWORD = "";
    private static String ACTION = "";
    private static String STUDENT_USER_NAME = "";
    private static String STUDENT_PASSWORD = "";
    private static String AUTH_URL = "";
    private static String USER_ID = "";
    private static String STU_SCHOOL_ID = "";
    private static String Test_Status_func2 = "";
    private static String PACKAGE_ID = "";
    private static String STUDENT_EMAIL = "";
    private static String Pkg_id = "";
    private static String Test_Status_func4 = "";
    private static String TestID = "";
    private static String Given_TestID = "";
    private static String studentFirstname = "";
    private static String studentLastName = "";
    private static String studentPassword = "";
    private static String studentClass = "";
    private static String studentBoard = "";
    /**
     * These two are final and have no setters, so getApiUsername and getApiPassword always return
     * exactly these initializers.
     */
    private static final String API_USERNAME = "";
    private static final String API_PASSWORD = "";
    private static String studentId = "";
    private static String gradeId = "";
    private static String sno = "";
    private static String grade_name = "";
    private static String price = "";
    /**
     * Public as well as exposed through getCount and setCount, so code can change it directly; no
     * range is enforced and nothing here increments it.
     */
    public static int count = 0;

    /**
     * Read and written only by getgivenTestId and setgivenTestId; Given_TestID above is a separate
     * field, and writing one does not change the other.
     */
    private static String givenTestID = "";
    private static String testStatus = "";
    private static String testName = "";
    private static String buyOnlineTest = "";
    private static String buyOnlineCdtest = "";
    private static String buyOnlineSDTest = "";

    /**
     * Null until setQuestionList is called, so getQuestionList callers must handle null on a fresh
     * process.
     */
    private static ArrayList<QuestionDetailPOJO> questionList;

    public static String getSno() {
        return sno;
    }

    public static int getCount() {
        return count;
    }

    public static void setSno(String sno) {
        StudentInfo.sno = sno;
    }

    public static String getGrade_name() {
        return grade_name;
    }

    public static void setGrade_name(String grade_name) {
        StudentInfo.grade_name = grade_name;
    }

    public static String getPrice() {
        return price;
    }

    public static void setPrice(String price) {
        StudentInfo.price = price;
    }

    public static String getGradeId() {
        return gradeId;
    }

    public static void setGradeId(String gradeId) {
        StudentInfo.gradeId = gradeId;
    }

    public static String getStudentId() {
        return studentId;
    }

    public static void setStudentId(String studentId) {
        StudentInfo.studentId = studentId;
    }

    public static String getBuyOnlineTest() {
        return buyOnlineTest;
    }

    /**
     * The parameter name differs from the field, so the unqualified assignment targets the static
     * field buyOnlineTest.
     */
    public static void setBuyOnlineTest(String buyOnlineTestlist) {
        buyOnlineTest = buyOnlineTestlist;
    }

    public static String getBuyOnlineCdtest() {
        return buyOnlineCdtest;
    }

    public static void setBuyOnlineCdtest(String buyOnlinecdtest) {
        buyOnlineCdtest = buyOnlinecdtest;
    }
    /**
     * This setter and getBuyOnlineSdtest below both use the field buyOnlineSDTest, even though
     * their names spell the suffix differently.
     */
    public static void setBuyOnlineSdtest(String buyOnlineSdtest) {
        buyOnlineSDTest = buyOnlineSdtest;
    }
    public static String getBuyOnlineSdtest() {
        return buyOnlineSDTest;
    }
    public static String getTestName() {
        return testName;
    }

    public static void setTestName(String testname) {
        testName = testname;
    }

    /**
     * Backed by testStatus, which is independent of Test_Status_func2 and Test_Status_func4;
     * setting one status leaves the others untouched.
     */
    public static String getStatus() {
        return testStatus;
    }

    public static void setStatus(String teststatus) {
        testStatus = teststatus;
    }

    public static String getgivenTestId() {
        return givenTestID;
    }

    public static void setgivenTestId(String giventestId) {
        StudentInfo.givenTestID = giventestId;
    }

    public static String getAPI_KEY() {
        return API_KEY;
    }

    /**
     * Like every setter here, a plain overwrite: calling it twice keeps only the second value, and
     * no other field is updated along with it.
     */
    public static void setAPI_KEY(String apiKey) {
        API_KEY = apiKey;
    }

    public static String getACCESS_KEY() {
        return ACCESS_KEY;
    }

    public static void setACCESS_KEY(String aCCESS_KEY) {
        ACCESS_KEY = aCCESS_KEY;
    }

    public static String getUSER_NAME() {
        return USER_NAME;
    }

    public static void setUSER_NAME(String uSER_NAME) {
        USER_NAME = uSER_NAME;
    }

    public static String getPASSWORD() {
        return PASSWORD;
    }

    public static void setPASSWORD(String pASSWORD) {
        PASSWORD = pASSWORD;
    }

    public static String getACTION() {
        return ACTION;
    }

    public static void setACTION(String aCTION) {
        ACTION = aCTION;
    }

    public static String getSTUDENT_USER_NAME() {
        return STUDENT_USER_NAME;
    }

    public static void setSTUDENT_USER_NAME(String sTUDENT_USER_NAME) {
        STUDENT_USER_NAME = sTUDENT_USER_NAME;
    }

    public static String getSTUDENT_PASSWORD() {
        return STUDENT_PASSWORD;
    }

    public static void setSTUDENT_PASSWORD(String sTUDENT_PASSWORD) {
        STUDENT_PASSWORD = sTUDENT_PASSWORD;
    }

    public static String getAUTH_URL() {
        return AUTH_URL;
    }

    public static void setAUTH_URL(String aUTH_URL) {
        AUTH_URL = aUTH_URL;
    }

    public static String getUSER_ID() {
        return USER_ID;
    }

    public static void setUSER_ID(String uSER_ID) {
        USER_ID = uSER_ID;
    }

    /**
     * PACKAGE_ID and Pkg_id are two separate fields with their own accessors; setPACKAGE_ID does
     * not update Pkg_id, nor the reverse.
     */
    public static String getPACKAGE_ID() {
        return PACKAGE_ID;
    }

    public static void setPACKAGE_ID(String pACKAGE_ID) {
        PACKAGE_ID = pACKAGE_ID;
    }

    public static String getSTU_SCHOOL_ID() {
        return STU_SCHOOL_ID;
    }

    public static void setSTU_SCHOOL_ID(String sTU_SCHOOL_ID) {
        STU_SCHOOL_ID = sTU_SCHOOL_ID;
    }

    public static String getTest_Status_func2() {
        return Test_Status_func2;
    }

    public static void setTest_Status_func2(String test_Status_func2) {
        Test_Status_func2 = test_Status_func2;
    }

    public static String getSTUDENT_EMAIL() {
        return STUDENT_EMAIL;
    }

    public static void setSTUDENT_EMAIL(String sTUDENT_EMAIL) {
        STUDENT_EMAIL = sTUDENT_EMAIL;
    }

    public static String getPkg_id() {
        return Pkg_id;
    }

    public static void setPkg_id(String pkg_id) {
        Pkg_id = pkg_id;
    }

    public static String getTest_Status_func4() {
        return Test_Status_func4;
    }

    public static void setTest_Status_func4(String test_Status_func4) {
        Test_Status_func4 = test_Status_func4;
    }

    /**
     * TestID is also separate from givenTestID, so a test identifier set here is not visible
     * through getgivenTestId.
     */
    public static String getTestID() {
        return TestID;
    }

    public static void setTestID(String testID) {
        TestID = testID;
    }

    public static String getStudentFirstname() {
        return studentFirstname;
    }

    public static void setStudentFirstname(String studentFirstname) {
        StudentInfo.studentFirstname = studentFirstname;
    }

    public static String getStudentLastName() {
        return studentLastName;
    }

    public static void setStudentLastName(String studentLastName) {
        StudentInfo.studentLastName = studentLastName;
    }

    public static String getStudentPassword() {
        return studentPassword;
    }

    public static void setStudentPassword(String studentPassword) {
        StudentInfo.studentPassword = studentPassword;
    }

    public static String getStudentClass() {
        return studentClass;
    }

    /**
     * Replaces the value outright; callers wanting to add one must read getCount first, e.g.
     * setCount(getCount() + 1) turns 3 into 4.
     */
    public static void setCount(int count) {
        StudentInfo.count = count;
    }

    public static void setStudentClass(String studentClass) {
        StudentInfo.studentClass = studentClass;
    }

    public static String getStudentBoard() {
        return studentBoard;
    }

    public static void setStudentBoard(String studentBoard) {
        StudentInfo.studentBoard = studentBoard;
    }

    public static String getApiUsername() {
        return API_USERNAME;
    }

    public static String getApiPassword() {
        return API_PASSWORD;
    }

    /**
     * Returns the stored list reference itself, not a copy, so adding or removing elements through
     * the returned list changes what every later caller sees.
     */
    public static ArrayList<QuestionDetailPOJO> getQuestionList() {
        return questionList;
    }

    /**
     * Keeps the caller's list object rather than copying it, so later changes the caller makes to
     * mTotalQuestionsList show up through getQuestionList; passing null clears the stored list.
     */
    public static void setQuestionList(ArrayList<QuestionDetailPOJO> mTotalQuestionsList) {
        questionList = mTotalQuestionsList;
    }
}
