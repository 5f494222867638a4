package com.sytario.android.PACE.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type student registration service Method.
 */
public class GetStudentRegisteredMethods {

    /**
     * The enum Message flag.
     */
    public enum MESSAGE_FLAG {

        /**
         * UseR authenticaed flag.
         */
        USER_AUTHENTICAED_FLAG(1),
        /**
         * UseR not authenticaed flagG.
         */
        USER_NOT_AUTHENTICAED_FLAG(2),
        INACTIVE_USER_FLAG(3);
        private final int msgCode;

        /**
         * Status message string.
         *
         * @return the string
         */
        public String statusMessage() {
            String msg = "User Not Authenticated, either Password or email is incorrect";
            if (msgCode == 1)
                msg = "User Authenticated";
            else if (msgCode == 2)
                msg = "Not Authenticated, either Password or email is incorrect.";
            else if (msgCode == 3)
                msg = "Inactive user";
            return msg;
        }

        /**
         * Gets msg code.
         *
         * @return the msg code
         */
        public int getMsgCode() {
            return msgCode;
        }

        MESSAGE_FLAG(int msgCode) {
            this.msgCode = msgCode;
        }
    }

    /**
     * Init String from the App Module.
     *
     * @param context          the context
     * @param trrgetObject     the trrget object
     * @param firstName        the first Name
     * @param mnumber          the mobile number
     * @param dateOfBirth      the date of Birth
     * @param gender           the gender
     * @param state            the state
     * @param studentClass     the student Class
     * @param email            the email
     * @param password         the password
     * @param schoolCode       the school code (not sent, school id is fixed)
     * @param childApp         the child app (not sent)
     * @param city             the city
     * @param exam_plan        the exam plan
     */
    public void init(Context context, Object trrgetObject, String firstName, String mnumber,
                     String dateOfBirth
            , String gender, String state, String studentClass, String email,
                     String password, String schoolCode, String childApp, String city, String exam_plan) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("action", AppConstants.METHOD_LIST.getStudentRegisteredFromInstituteApp.getMethodName());
            jsonObj.put("studentEmail", email);
            jsonObj.put("studentPassword", password);
            jsonObj.put("studentFirstname", firstName);
            jsonObj.put("studentLastName", "");

            jsonObj.put("Ismobile", "1");
            jsonObj.put("mobile", mnumber);
            jsonObj.put("Isdob", "1");
            jsonObj.put("dob", dateOfBirth);
            jsonObj.put("Isgender", "1");
            jsonObj.put("gender", gender);
            jsonObj.put("Isstate_id", "1");
            jsonObj.put("state_id", state);
            jsonObj.put("Iscity_id", "1");
            jsonObj.put("city_id", city);
            jsonObj.put("Isexams_planning", "1");
            jsonObj.put("exams_planning", exam_plan);
            jsonObj.put("studentClass", studentClass);
            jsonObj.put("studentBoard", "1");
            jsonObj.put("stu_image", "fghj");
            jsonObj.put("school_id", "295");
            jsonObj.put("child_app", "");
            jsonObj.put("registered_through", "");

            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> data = new HashMap();
        data.put("param", jsonObj);
        WebServiceUtility.makeCallToWebService(context, trrgetObject, data);
    }
}
