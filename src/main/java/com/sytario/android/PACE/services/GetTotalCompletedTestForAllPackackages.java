/*
 * Asks the web service for the number of tests a user has completed across all packages. init
 * builds a JSON object holding the action name, the user id and the four API credential keys,
 * wraps it under "param", and passes it to WebServiceUtility for the target object. Unlike
 * GetStudentEditMethods, it passes no response-method name. The nested MESSAGE_FLAG enum is the
 * same as the one in GetStudentEditMethods, and init does not use it.
 */
package com.sytario.android.PACE.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type completed tests for all packages service Method.
 */
public class GetTotalCompletedTestForAllPackackages {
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
            // Fallback for codes other than 1, 2 or 3; no constant of this enum reaches it.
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
     * method to init getTotalCompletedTestForAllPackackages request
     */
    public void init(Context context, Object targetWS, String user_id) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("action", "getTotalCompletedTestForAllPackackages");
            // The server expects the user id under the key "NewUser", not "user_id".
            jsonObj.put("NewUser", user_id);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            // A JSON failure is only printed, and the call below still runs with whatever keys
            // were already added.
            e.printStackTrace();
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("param", jsonObj);
        // This overload takes no callback name.
        WebServiceUtility.makeCallToWebService(context, targetWS, data);
    }
}
