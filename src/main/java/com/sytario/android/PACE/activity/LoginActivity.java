/*
 * Login screen fragment that sizes its form to the screen, checks that email and password are
 * filled in, passes the credentials to a student authentication service and reacts to the
 * service's reply. onCreateView must run first, because it opens the shared preferences, their
 * editor and the key strings that onDataResponseFromService later writes with. A reply with a
 * success flag and the expected message stores the student id and name in preferences and
 * StudentInfo, then opens EduWizardActivity. A failed reply clears the stored id and shows an
 * alert. Sign-up clicks go to the host activity through onLoginItemSelected, which onAttach
 * requires the host to implement.
 */
package com.sytario.android.PACE.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.servicepojo.StudentLoginAuthPOJO;
import com.sytario.android.PACE.services.StudentLoginAuthenticationMethods;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

/**
 * Handles clicks for the login, sign-up and forgot-password views, which are compared by reference
 * in onClick.
 */
public class LoginActivity extends Fragment implements View.OnClickListener{

	private LinearLayout mLoginButton;
	private LinearLayout mSignUpButton; 
	private TextView mForgotPwdButton; 
	public SharedPreferences myPref;
	
	private EditText mUserNameEditText;
	private EditText mPasswordEditText;
	
	public static int count=0;

	/**
	 * Host activity, set in onAttach and cleared in onDetach, so a sign-up click only works while
	 * the fragment is attached.
	 */
	onLoginItemSelected listener;
	/**
	 * Opened in onCreateView, and the editor below is reused for every preference write in the
	 * response callbacks.
	 */
	SharedPreferences mPref;
	SharedPreferences.Editor editor;
	/**
	 * Read from string resources in onCreateView; USER_ID_Key and USER_NAME_KEY name the
	 * preference entries for the student id and name.
	 */
	private String USER_ID_Key, mPREFRENCE,USER_NAME_KEY;

	//Variable used to receive response from server
	private StudentLoginAuthPOJO mLoginDetails;	
	
	/**
	 * The server's Message must equal this text exactly, including case and the trailing period,
	 * or the login does not proceed.
	 */
	private static final String USER_AUTHENTICATED = "User Authenticated.";
	
	public LoginActivity() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.login_register_screen, container, false);

		// The preference file name comes from a string resource, and private mode limits it to
		// this app.
		mPref = getActivity().getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE), getActivity().MODE_PRIVATE);
		editor = mPref.edit();

		//Fetching Screen dimensions 
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// Raw pixel size of the default display, passed with fixed design numbers to every
		// FragmentUtils sizing call below.
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		
		LinearLayout textBoxContainer = (LinearLayout) v.findViewById(R.id.login_textbox_bg);
		FragmentUtils.setHeight_WidthLinear(159, 445, 800, 480, screenWidth, screenHeight, false, textBoxContainer);
		FragmentUtils.setMarginsLinear(70, 0, 0, 0, 800, 480, screenWidth, screenHeight, textBoxContainer);
		
		USER_ID_Key	=	this.getActivity().getResources().getString(R.string.Pref_stuID_Key);
		USER_NAME_KEY	=	this.getActivity().getResources().getString(R.string.Pref_usrname_Key);
		
		mPREFRENCE	=	this.getActivity().getResources().getString(R.string.MY_PREFRENCE);
		
		//Instantiating button layouts
		mLoginButton = (LinearLayout) v.findViewById(R.id.login_button);
		//Setting the params for width and height
		FragmentUtils.setHeight_WidthLinear(57, 444, 800, 480, screenWidth, screenHeight, false, mLoginButton);
		FragmentUtils.setMarginsLinear(30, 0, 0, 0, 800, 480, screenWidth, screenHeight, mLoginButton);		
		mLoginButton.setOnClickListener(this);
		
		mSignUpButton = (LinearLayout) v.findViewById(R.id.sign_up_button);
		mSignUpButton.setOnClickListener(this);
		FragmentUtils.setHeight_WidthLinear(56, 378, 800, 480, screenWidth, screenHeight, false, mSignUpButton);
		FragmentUtils.setMarginsLinear(30, 0, 0, 0, 800, 480, screenWidth, screenHeight, mSignUpButton);		

		//Forgot Password Button
		mForgotPwdButton = (TextView) v.findViewById(R.id.forgot_password_button);
		mForgotPwdButton.setOnClickListener(this);
		
		//Name and Password EditText areas
		mUserNameEditText = (EditText)v.findViewById(R.id.username_editText);
		mPasswordEditText = (EditText)v.findViewById(R.id.password_editText);
		
		// Set to 1 when the form is built and to 2 once onClick starts a login request.
		StudentInfo.setCount(1);
		FragmentUtils.setMarginsLinear(10, 8, 10, 8, 800, 480, screenWidth, screenHeight, mUserNameEditText, mPasswordEditText);

		// Keeps the soft keyboard hidden when the screen first opens.
		this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Toast.makeText(getActivity(), "Please enter email id and password.", Toast.LENGTH_LONG).show();
		
		return v;
	}

	@Override
	public void onClick(View view) {
		
		if (view == mLoginButton) {	
			// Only an exact empty string fails this check, so input made only of spaces, such as
			// two spaces, is still sent to the server.
			if(!mUserNameEditText.getText().toString().equals("") && !mPasswordEditText.getText().toString().equals("")){
					StudentInfo.setSTUDENT_USER_NAME(mUserNameEditText.getText().toString());
					StudentInfo.setSTUDENT_PASSWORD(mPasswordEditText.getText().toString());
					// A new service object is created on each click; init gets the host activity
					// and this fragment, whose public callbacks below take the RequestData reply.
					StudentLoginAuthenticationMethods studentService = new StudentLoginAuthenticationMethods();
					studentService.init(getActivity(), this);
					StudentInfo.setCount(2);
			}
			else if(mUserNameEditText.getText().toString().equals("")){
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle("Error");
				alertDialog.setMessage("Please enter email id.");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						alertDialog.dismiss();
					}
				});
				alertDialog.show();

			}else if(mPasswordEditText.getText().toString().equals("")){
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle("Error");
				alertDialog.setMessage("Please enter password.");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						alertDialog.dismiss();
					}
				});
				alertDialog.show();

			}
		}

		else if(view == mSignUpButton){
			// Delegated to the host activity that onAttach stored as listener.
			listener.onSignUpSelected();

		}else if(view == mForgotPwdButton){
			// Forgot password opens as a separate activity rather than as a fragment in this host.
			Intent mForgotPasswordIntent = new Intent(getActivity(), ForgotPasswordActivity.class);
			startActivity(mForgotPasswordIntent);
		}
	}
	/**
	 * Must be implemented by the host activity; onAttach throws for any other host.
	 */
	public interface onLoginItemSelected {
		public void onSignUpSelected();
	}

	
	// Activity call back method for Service method and result will be JsonObject
	public void onDataResponseFromService(RequestData requestDataObj) {

		// The raw response text is parsed again by JsonUtils, which reports whether it is a JSON
		// object or an array.
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		if(jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson)
		{
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			
			//Flag 1 ==> Success
			//Otherwise ==> Fail
			int flagValue = jsonObj.get("flag").getAsInt();
			// Only flag 1 counts as success, and any other value, such as 0, takes the else
			// branch. Each key read here must be present, because gson's get returns null for a
			// missing key and the chained call then throws.
			if(flagValue == 1){
				String studentName = jsonObj.get("stu_name").getAsString();
				Log.v("Student Name",""+studentName);

				int studentId = jsonObj.get("stu_id").getAsInt();
				Log.v("Student id",""+studentId);
				// The id is stored as text, so 42 becomes "42"; commit writes synchronously before
				// any screen change below.
				editor.putString(USER_ID_Key, ""+studentId);
				editor.putString(USER_NAME_KEY, studentName);

				editor.commit();

				int flag = jsonObj.get("flag").getAsInt();
				Log.v("Student flag", ""+flag);

				String message = jsonObj.get("Message").getAsString();
				Log.v("Student message", ""+message);

				String stuSchoolId = jsonObj.get("stu_school_id").getAsString();
				Log.v("Student stuSchoolId", ""+stuSchoolId);

				
				mLoginDetails = new StudentLoginAuthPOJO(studentName, studentId, flag, message, stuSchoolId);

				// A success flag alone is not enough: the Message must also match. The id and name
				// were already committed to preferences above, so they remain stored even when
				// this check fails.
				if (mLoginDetails.getMessage().equals(USER_AUTHENTICATED)) {
					StudentInfo.setUSER_ID(new StringBuilder(String.valueOf(studentId)).toString());
					StudentInfo.setSTU_SCHOOL_ID(stuSchoolId);
					StudentInfo.setSTUDENT_USER_NAME(studentName);
					Toast.makeText(getActivity(), "User authenticated", Toast.LENGTH_SHORT).show();
					Intent gradeselectActivityIntent = new Intent(getActivity(), EduWizardActivity.class);
					startActivity(gradeselectActivityIntent);
				
					
				} else {
					// The single space is non-empty, so the next login click passes the emptiness
					// check unless the user edits the password field.
					StudentInfo.setSTUDENT_USER_NAME(" ");	
					StudentInfo.setSTUDENT_PASSWORD(" ");	
					mPasswordEditText.setText(" ");

				}
				Log.v("!!!!all response ",""+jsonObj.toString());


			}else{
				// A failed login empties the stored id; the alert shows fixed text rather than the
				// server's Message.
				editor.putString(USER_ID_Key, "");
				editor.commit();
				String message =  jsonObj.get("Message").getAsString();

				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

				alertDialog.setMessage("The email or password you entered is incorrect.");
				// The handler is empty because AlertDialog buttons dismiss the dialog by
				// themselves.
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
				
					}
				});
				alertDialog.show();
				
			}
}
		else if(jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson){
			// Array replies are only printed; they cause no navigation and no preference change.
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			
			System.out.println("!!!!response "+jsonArr.toString());

		}
	}

	// Activity call back method for Service method and result error response
	public void onErrorServiceCallback(RequestData requestDataObj) {
		// A network failure clears the held credentials and the password field to empty strings,
		// unlike the single space used for a rejected login.
		StudentInfo.setSTUDENT_USER_NAME("");	
		StudentInfo.setSTUDENT_PASSWORD("");
		mPasswordEditText.setText("");
		Toast.makeText(getActivity(), "Network error", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException at attach time so a host that cannot handle sign-up fails
		// immediately instead of on the first click.
		if (activity instanceof onLoginItemSelected) {
			listener = (onLoginItemSelected) activity;
		} else {
			throw new ClassCastException(activity.toString()
				+ " must implemenet MyListFragment.OnItemSelectedListener");
		}
	}

	
	@Override
	public void onDetach() {
		super.onDetach();
		// Dropped so the fragment holds no reference to an activity it has left.
		listener = null;
	}
}
