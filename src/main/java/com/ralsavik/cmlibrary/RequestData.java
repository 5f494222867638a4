package com.ralsavik.cmlibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralsavik.popup.Popup;
import com.sytario.android.PACE.R;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Every public field is read and written directly by the request pipeline; the constructor and the
 * setters below only fill in defaults.
 */
@SuppressWarnings("unused")
public class RequestData {

    /**
     * Drops every reference before the superclass finalizer runs. It has no effect on the loader
     * dialog, which is not cleared here.
     */
    protected void finalize() throws Throwable {
        Log.v("RequestData", "finalized called");
        baseURL = null;
        webServiceURL = null;
        sender = null;
        context = null;
        requestSourceType = null;
        requestType = null;
        responseData = null;
        responseDataType = null;
        responseStatusMessage = null;
        responseType = null;
        putData = null;
        postData = null;
        getData = null;
        username = null;
        password = null;
        callbackFunction = null;
        callbackFunctionOnError = null;
        view = null;
        progressBar = null;
        files = null;
        error = null;
        super.finalize();
    }

    /**
     * Base URL of the web service.
     */
    public String baseURL;
    /**
     * URL of web service (appended to base url).
     */
    public String webServiceURL;
    /**
     * GET parameters.
     */
    public HashMap<String, Object> getData;
    /**
     * POST parameters.
     */
    public HashMap<String, Object> postData;
    /**
     * PUT parameter as string
     */
    public String putData;
    /**
     * Username for web service authentication.
     */
    public String username;
    /**
     * Password for web service authentication.
     */
    public String password;
    /**
     * The Caller class or Activity.
     */
    public Object sender;
    /**
     * Context used for the loader and alerts, and as default sender.
     */
    public Context context;
    /**
     * Specifies whether to use the cache or get data from web service.
     */
    public RequestSourceType requestSourceType;
    /**
     * Specifies type of web service request i.e. GET , POST or PUT.
     */
    public RequestType requestType;
    /**
     * Data recieved from the web service.
     */
    public Object responseData;
    /**
     * Type of the data recieved from the web service eg. data, string, json, xml etc.
     */
    public ResponseDataType responseDataType;
    /**
     * Status code of the web response.
     */
    public int responseCode;
    /**
     * Status message of the web response.
     */
    public String responseStatusMessage;
    /**
     * Type of the data recieved from the web service i.e cached data or live data.
     */
    public ResponseType responseType;
    /**
     * Method name to be called as callback wrapped in the CallBack object.
     */
    public Callback callbackFunction;
    /**
     * Method name to be called in case of error.
     */
    public Callback callbackFunctionOnError;
    /**
     * View for image type request.
     */
    public View view;
    /**
     * Progressbar for image.
     */
    public ProgressBar progressBar;
    /**
     * Parameters to be set for files to be uploaded.
     */
    public HashMap<String, Object> files;
    /**
     * Will tell whether the request is Zip type or Normal
     */
    public boolean isZipped;
    /**
     * Will tell whether the request is showing loader or not.
     */
    public boolean isLoader;

    private Dialog progressDialog;
    /**
     * error during background request.
     */
    public String error;
    /**
     * Whether the background request failed.
     */
    public boolean isError;
    /**
     * When data is not available on server or there is no network connection then back up cache data is returned.
     */
    public boolean wasCashedDataReturned;
    /**
     * last caching time of data on server
     */
    public String updationTime;
    /**
     * byte[] of data recieved
     */
    public byte[] byteArrayRecievedFromWeb;
    /**
     * Whether alerts use the custom popup instead of the default AlertDialog.
     */
    public boolean isIphoneAlert;
    public int alertIcon;
    public String alertButtonText;
    /**
     * For generally used "no network " alert
     */
    public String titleForNoNetwork;
    public String messageForNoNetwork;
    /**
     * For generally used "Low network " alert
     */
    public String titleForLowNetwork;
    public String messageForLowNetwork;
    /**
     * For generally used "network error " alert
     */
    public String titleForNetworkError;
    public String messageForNetworkError;
    /**
     * For generally used "server down " alert
     */
    public String titleForServerDown;
    public String messageForServerDown;
    public boolean showNoNetworkAlertMultipleTimes;
    public boolean isCancelable;
    public String cacheKey;
    /**
     * Whether the error callback is sent when the alert button is pressed.
     */
    public boolean sendCallBackOnErrorAlertOkButton;

    /**
     * The context is kept as the loader and alert context and as the fallback sender. getData and
     * postData start as null while putData starts as an empty string. Loader, custom popup alerts
     * and cancelable alerts are on by default.
     */
    public RequestData(Context context) {
        this.context = context;
        baseURL = "";
        webServiceURL = "";
        getData = null;
        postData = null;
        putData = "";
        username = null;
        password = null;
        isZipped = false;
        isLoader = true;
        isIphoneAlert = true;
        alertIcon = R.drawable.abs__ab_solid_dark_holo;
        alertButtonText = "OK";
        titleForNoNetwork = "No Network";
        messageForNoNetwork = "A network connection is required.\nPlease verify your network settings and try again.";
        titleForLowNetwork = "Low Network connectivity";
        messageForLowNetwork = "No data-network connection could be established. Try reconnecting once signal strength improves or use a wi-fi connection.";
        titleForNetworkError = "Network Error";
        messageForNetworkError = "Unable to fetch data from server";
        titleForServerDown = "System Maintenance";
        messageForServerDown = "We are currently updating our servers.\nPlease check back shortly.";
        showNoNetworkAlertMultipleTimes = false;
        isCancelable = true;
    }

    /**
     * The dialog is created once and then reused, so a second call while it is showing does
     * nothing. The dialog is itself cancelable by the user. Failures are logged and swallowed so
     * the request still goes on.
     */
    public void showLoader() {
        try {
            if (isLoader) {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(context, "",
                            "Loading...", true, true);
                } else if (!progressDialog.isShowing()) {

                    progressDialog.show();
                }
            }

        } catch (Exception e) {
            Log.e("RequestDate", "In Show Loader", e);
        }
    }

    /**
     * Only dismisses the dialog and keeps it for reuse by a later showLoader. It is safe to call
     * when no loader was ever shown.
     */
    public void hideLoader() {
        try {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            Log.e("RequestDate", "In Hide Loader", e);
        }
    }

    /**
     * ContentManager.alertShown is one flag shared by every request, so only one alert is shown at
     * a time. A second alert raised while the flag is set is dropped silently. The context
     * argument, not the field, is used for the dialog.
     */
    public void showAlert(Context context, String title, String msg) {
        if (!ContentManager.alertShown) {


            try {
                if (isIphoneAlert) {
                    showIphoneAlert(context, title, msg);
                } else {

                    showDefaultAlert(context, title, msg);

                }

            } catch (Exception e) {
                Log.e("RequestDate", "In Show Alert", e);
            }
        }
    }

    private void showDefaultAlert(Context context, String title, String msg) {

        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(msg);

        alertDialog.setIcon(alertIcon);
        alertDialog.setCancelable(isCancelable);

        // Cancelling and pressing the button must both reset the shared flag, or no later alert
        // could ever be shown.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
                sendCallBackOnError();
                ContentManager.alertShown = false;
            }
        });

        alertDialog.setButton(alertButtonText,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        sendCallBackOnError();
                        ContentManager.alertShown = false;
                    }
                });

        alertDialog.show();
        // The flag is set only after show() returns. If show() throws, the flag stays clear and
        // the next alert can still appear.
        ContentManager.alertShown = true;
    }

    /**
     * The error callback fires only when sendCallBackOnErrorAlertOkButton is set; otherwise
     * dismissing the alert just closes it. A null callbackFunctionOnError is skipped.
     */
    private void sendCallBackOnError() {
        if (sendCallBackOnErrorAlertOkButton) {
            if (callbackFunctionOnError != null) {
                callbackFunctionOnError.execute(this);
            }
            ContentManager.alertShown = false;
        }
    }

    private void showIphoneAlert(Context context, String title, String msg) {

        Popup popup = new Popup(context);
        popup.popuTitle = title;
        popup.popupBodyText = msg;
        popup.rightButtonText = alertButtonText;
        popup.callbackClassObject = this;

        // The button is bound to this method by name, so renaming alertOK or changing its single
        // View parameter breaks that link.
        popup.rightButtonCallbackMethodName = "alertOK";

        popup.showDailog();
        ContentManager.alertShown = true;
    }

    /**
     * Called by name from the custom popup. The View argument is unused but has to stay in the
     * signature.
     */
    public void alertOK(View view) {
        sendCallBackOnError();
        ContentManager.alertShown = false;
    }

    /**
     * Setter for image type request
     */

    public void setRequestDataParametersForImage(String baseURL, ImageView imageView) {
        // Image requests default to the cache first, falling back to a download that refreshes the
        // cache, over GET.
        setRequestDataParametersForImage(baseURL, imageView, null, RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE, RequestType.REQUEST_TYPE_GET);
    }

    public void setRequestDataParametersForImage(String baseURL, ImageView imageView, ProgressBar progressBar) {
        setRequestDataParametersForImage(baseURL, imageView, progressBar, RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE, RequestType.REQUEST_TYPE_GET);
    }

    public void setRequestDataParametersForImage(String baseURL, ImageView imageView, ProgressBar progressBar, RequestSourceType requestSourceType) {
        setRequestDataParametersForImage(baseURL, imageView, progressBar, requestSourceType, RequestType.REQUEST_TYPE_GET);
    }

    public void setRequestDataParametersForImage(String baseURL, ImageView imageView, ProgressBar progressBar, RequestSourceType requestSourceType, RequestType requestType) {
        this.baseURL = baseURL;
        // webServiceURL is cleared, so baseURL must hold the complete image URL.
        this.webServiceURL = "";
        this.view = imageView;
        this.progressBar = progressBar;
        this.requestSourceType = requestSourceType;
        this.requestType = requestType;
        this.responseDataType = ResponseDataType.RESPONSE_TYPE_IMAGE;
    }

    /**
     * To set method selector on response from server.<br>
     * The called method must take one RequestData parameter.<br>
     * <code>public void <b>responseFromServer</b>(RequestData requestData){..}</code>
     *
     * @param onResponse Method name that must be called on successful response
     */
    public void setOnResponseSelector(String onResponse) {
        // Set sender before calling this. If it is left null, the context becomes the sender from
        // then on and also receives the error callback.
        if (sender == null) {
            sender = (Object) context;
        }

        // The method is looked up on the runtime class of the sender and must take exactly one
        // RequestData argument.
        Method method = Callback.getMethod(sender.getClass(), onResponse, new Class[]{RequestData.class});

        Callback selector = new Callback(sender, method);

        this.callbackFunction = selector;
    }

    /**
     * To set method selector on error response from server.<br>
     * The called method must take one RequestData parameter.<br>
     * <code>public void <b>responseFromServerOnError</b>(RequestData requestData){..}</code>
     *
     * @param onError Method name that must be called on error response
     */
    public void setOnErrorSelector(String onError) {
        // Same sender rule as setOnResponseSelector. Both selectors share the one sender.
        if (sender == null) {
            sender = (Object) context;
        }

        Method method = Callback.getMethod(sender.getClass(), onError, new Class[]{RequestData.class});

        Callback selector = new Callback(sender, method);

        this.callbackFunctionOnError = selector;
    }

    /**
     * Specifies type of data being requested.<br>
     * e.g. <br>
     * DATA -> Normal HTTP GET request<br>
     * JSON -> Normal HTTP GET request with Non-Data type response<br>
     * XML -> Normal HTTP GET request with XML type response.<br>
     * IMAGE -> Normal HTTP GET request with Image type response.
     */

    public enum RequestDataType {
        REQUEST_TYPE_DATA,
        REQUEST_TYPE_JSON,
        REQUEST_TYPE_XML,
        REQUEST_TYPE_IMAGE
    }

    /**
     * Specifies whether data should be fetched from cached or directly from server or both.
     * e.g. <br>
     * CACHE -> Returns only cached string.<br>
     * CACHE_AND_UPDATECACHE_IN_BACKGROUND -> Returns cached string and updates the cache in background.<br>
     * CACHE_AND_URL -> Returns data in CACHE and URL fashion, i.e. first CACHED string is returned and then URL string is returned eventually and the cache is updated in background.<br>
     * URL -> Returns only web string.<br>
     * UPDATECACHE_AND_URL -> Returns web string and also updates the cache in background.
     */
    public enum RequestSourceType {
        REQUEST_DATA_FROM_CACHE,
        REQUEST_DATA_FROM_CACHE_AND_UPDATE_CACHE_IN_BACKGROUND,
        REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE,
        REQUEST_DATA_FROM_URL,
        REQUEST_DATA_FROM_CACHE_AND_URL,
        REQUEST_DATA_FROM_CACHE_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE,
        REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE,
        REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE
    }

    /**
     * Web service Request type<br>
     * e.g. <br>
     * GET -> Normal HTTP GET request.<br>
     * PUT -> Data Text will be transferrted to server according to put specifications.<br>
     * POST -> Data Text will be transferred to server according to post specificatons.
     */
    public enum RequestType {
        REQUEST_TYPE_GET,
        REQUEST_TYPE_PUT,
        REQUEST_TYPE_POST
    }

    /**
     * Specifies type of data recieved from the server.<br>
     * e.g. <br>
     * STR -> Response is in simple string.<br>
     * DATA -> Response is in Byte array hence can be used for saving the data.<br>
     * JSON -> Response is in JSON format
     * IMAGE -> Response is in IMAGE format
     * XML -> Response is in XML format
     */
    public enum ResponseDataType {
        RESPONSE_TYPE_STR,
        RESPONSE_TYPE_DATA,
        RESPONSE_TYPE_JSON,
        RESPONSE_TYPE_XML,
        RESPONSE_TYPE_IMAGE
    }

    /**
     * Specifies type of data recieved from the server.<br>
     * e.g. <br>
     * CACHE -> Cached data<br>
     * LIVE -> Data fetched from web server.
     */
    public enum ResponseType {
        RESPONSE_DATA_TYPE_CACHE,
        RESPONSE_DATA_TYPE_LIVE
    }

}
