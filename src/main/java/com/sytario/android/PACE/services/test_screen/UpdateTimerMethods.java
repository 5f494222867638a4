/*
 * Builds a JSON request reporting how much time is left on one test and hands it to
 * WebServiceUtility to send. It also defines message flags that map numeric codes to
 * authentication status texts.
 */
package com.sytario.android.PACE.services.test_screen;

import android.content.Context;

import com.sytario.android.PACE.services.AppConstants;
import com.sytario.android.PACE.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Sends the time left for a given test to the web service.
 */

public class UpdateTimerMethods {
    /**
     * Builds the request object, then wraps it under the key "param" as the only map entry. The
     * listener and methodResponse go unchanged to makeCallToWebService, which handles the reply.
     */
    public void init(Context context, Object listener, String Given_TestID, String Time_Left, String methodResponse) {

        JSONObject JsonObj = new JSONObject();
        try {

            JsonObj.put("action", AppConstants.METHOD_LIST.updateTimer.getMethodName());
            JsonObj.put("Given_TestID", Given_TestID);
            JsonObj.put("Time_Left", Time_Left);
            JsonObj.put("API_KEY", "YOUR_API_KEY");
            JsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            JsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            JsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("param", JsonObj);

        WebServiceUtility.makeCallToWebService(context, listener, dataMap, methodResponse);
    }

    public enum MESSAGE_FLAG {
        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
        private final int msgCode;

        /**
         * Starts from a fallback text and replaces it by msgCode: 1 gives authenticated, 2 gives
         * wrong password or email, and 3 gives inactive user.
         */
        public String statusMessage() {
            String msg = "User Not Authenticated, either Password or email is incorrect";
            if (msgCode == 1) {
                msg = "User Authenticated";
            } else if (msgCode == 2) {
                msg = "Not Authenticated, either Password or email is incorrect.";
            } else if (msgCode == 3) {
                msg = "Inactive user";
            }
            return msg;
        }

        public int getMsgCode() {
            return msgCode;
        }

        private MESSAGE_FLAG(int msgCode) {
            this.msgCode = msgCode;
        }
    }
}
