/*
 * Holds the outcome of a student login: name, numeric id, numeric flag, a message and the school
 * id. Everything is set once in the constructor and only read afterwards, since there are no
 * setters.
 */
package com.sytario.android.PACE.servicepojo;

public class StudentLoginAuthPOJO {
    private String studentName, message, stuSchoolId;
    private int studentId, flag;


    public static final String stuNameKey = "stu_name";
    public static final String stuIdKey = "stu_id";
    public static final String stuSchoolIdKey = "stu_school_id";
    public static final String flagKey = "flag";
    public static final String MessageKey = "Message";

    /**
     * The two ints sit between the strings, so id and flag can be swapped without a compile error.
     */
    public StudentLoginAuthPOJO(String studentName, int studentId, int flag, String message, String stuSchoolId) {
        this.studentName = studentName;
        this.studentId = studentId;
        this.flag = flag;
        this.message = message;
        this.stuSchoolId = stuSchoolId;


    }

    public String getStudentName() {
        return studentName;
    }

    public int getStudentId() {
        return studentId;
    }

    public int getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getStuSchoolId() {
        return stuSchoolId;
    }
}
