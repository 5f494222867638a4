/*
 * Submits a student's edited profile to the web service. init packs the form values, some fixed
 * flags and the four API credential keys into one JSON object, wraps it under "param", and passes
 * it to WebServiceUtility together with the name of the method on the target object that should
 * receive the reply. The nested MESSAGE_FLAG enum pairs codes 1 to 3 with status text; init does
 * not use it.
 */
package com.sytario.android.PACE.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentEditMethods {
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
            // Fallback text for a code outside 1 to 3; since the three constants hold 1, 2 and 3,
            // none of them ever returns it.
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
     * Webservices params for getting student as a edit
     */
    public void init(Context context, Object targetObject, String user_id, String fname, String mno, String dicipline, String password, String state, String dt_birth, String gender, String location, String exam_plan, String responceMethod) {
        JSONObject jsonObj = new JSONObject();
        // With org.json, a null argument removes its key instead of storing it, so a null
        // parameter drops that field from the request.
        try {
            jsonObj.put("action", "getStudentEdit");
            jsonObj.put("user_id", user_id);
            jsonObj.put("password", password);
            jsonObj.put("name", fname);
            jsonObj.put("mobile", mno);
            // Each of the three "Is" keys is always sent as the string "1" next to its paired
            // value, whatever that value is.
            jsonObj.put("Isstate_id", "1");
            jsonObj.put("state_id", state);
            jsonObj.put("Iscity_id", "1");
            // The location argument travels as city_id.
            jsonObj.put("city_id", location);
            jsonObj.put("Isexams_planning", "1");
            jsonObj.put("exams_planning", exam_plan);
            jsonObj.put("discipline_id", dicipline);
            // stu_image is a fixed literal here and is not taken from any parameter.
            jsonObj.put("stu_image", "fghj");
            jsonObj.put("dob", dt_birth);
            jsonObj.put("gender", gender);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            // If a put fails, the error is only printed and the request is still sent with the
            // keys added before the failure.
            e.printStackTrace();
        }
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("param", jsonObj);
        // responceMethod names the callback on targetObject that the utility uses to deliver the
        // reply.
        WebServiceUtility.makeCallToWebService(context, targetObject, data, responceMethod);
    }
}
