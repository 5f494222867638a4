/*
 * Builds a JSON request for the student test detail action, sends it to the web service layer, and
 * defines status-code texts. Each init overload puts the user id, package id and school id, plus
 * fixed API key, access key, username and password fields, into a JSONObject. It wraps that object
 * under the "param" key of a map and passes it with the caller's context and target object to
 * WebServiceUtility.makeCallToWebService. The two overloads differ only in where the action name
 * comes from and in forwarding an extra response method string. The nested MESSAGE_FLAG enum maps
 * codes 1 to 3 to status texts, and neither init method uses it.
 */
package com.sytario.android.PACE.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type getStudentTestDetail service Method
 */

public class GetStudentTestDetails {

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
        /**
         * Code 3 marks an inactive user; each constant carries one of the codes 1, 2 or 3 that
         * statusMessage checks.
         */
        INACTIVE_USER_FLAG(3);
        private final int msgCode;

        /**
         * Status message string.
         *
         * @return the string
         */
        public String statusMessage() {
            // This text is the fallback for any code outside 1 to 3; since every declared constant
            // uses one of those codes, each constant gets its own specific message.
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
     * @param context the context
     * @param targetObject the trrget object
     */

    public void init(Context context, Object targetObject, String User_id, String Package_id, String Stu_school_id) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("action", "getStudentTestDetail");
            jsonObj.put("User_id", User_id);
            jsonObj.put("Package_id", Package_id);
            jsonObj.put("Stu_school_id", Stu_school_id);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            // If any put fails, the trace is printed and the partly filled object is still sent
            // below.
            e.printStackTrace();
        }

        HashMap<String, Object> data = new HashMap<>();
        // The request JSON travels to the web service utility under the single key "param".
        data.put("param", jsonObj);
        WebServiceUtility.makeCallToWebService(context, targetObject, data);
    }

    /**
     * Intiate the WS
     *
     * @param context
     * @param targetObject
     * @param User_id
     * @param Package_id
     * @param Stu_school_id
     */
    public void init(Context context, Object targetObject, String User_id, String Package_id, String Stu_school_id, String responceMethodStr) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The action name comes from the AppConstants method list entry rather than a string
            // literal.
            jsonObj.put("action", AppConstants.METHOD_LIST.getStudentTestDetail.getMethodName());
            jsonObj.put("User_id", User_id);
            jsonObj.put("Package_id", Package_id);
            jsonObj.put("Stu_school_id", Stu_school_id);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> data = new HashMap<>();
        data.put("param", jsonObj);
        // The response method string is passed as an extra fourth argument to the utility.
        WebServiceUtility.makeCallToWebService(context, targetObject, data, responceMethodStr);
    }
}
