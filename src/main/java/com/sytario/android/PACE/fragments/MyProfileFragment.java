/*
 * Shows a student profile form that registers a new student when no student id is stored and edits
 * the stored student otherwise. onCreateView binds the views and requests the class list. Its
 * handler fills the discipline and gender spinners and then requests the state list. The state
 * handler fills states and, for a stored id, requests the student's details, which preselect every
 * spinner and look up cities in the local DatabaseHandler table. Save validates the fields with
 * checkForEmptyField and then sends a registration or edit request, and a camera or gallery pick
 * sets selectedImagePath for upload after registration.
 */
package com.sytario.android.PACE.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.LoginContainer;
import com.sytario.android.PACE.activity.MultiSelectionSpinner;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.loader.ImageLoader;
import com.sytario.android.PACE.services.CallServiceAsync;
import com.sytario.android.PACE.services.GetStatessListMethods;
import com.sytario.android.PACE.services.GetStudentDetailsMethods;
import com.sytario.android.PACE.services.GetStudentEditMethods;
import com.sytario.android.PACE.services.GetStudentRegisteredMethods;
import com.sytario.android.PACE.services.GetclassesListMethods;
import com.sytario.android.PACE.services.cityList;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * One onClick routes every click, including the buttons of the picture-source dialog, by comparing
 * the clicked view with the stored fields; onDateSet receives the date picker result.
 */
public class MyProfileFragment extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener{

	LinearLayout whiteBgLayout;
	EditText nameBox, mobileBox, dateOfBirth, userNameBox, passwordBox,confirmPasswordBox;
	Spinner genderSpinner, stateSpinner, citySpinner, diciplineSpinner;
	String selectedGender, selectedStateId, selectedCityId,selectedClassId, selectedImagePath;
	RelativeLayout saveBtn, personalInfoLayout, basicInfoLayout;
	/**
	 * Ids and display names are kept as parallel lists, so a spinner position indexes both; index
	 * 0 holds the placeholder pair added in onCreateView.
	 */
	ArrayList<String> classeIdList=new ArrayList<String>();
	ArrayList<String> classeNamesList=new ArrayList<String>();
	/**
	 * State ids and names, parallel in the same way, with the "State" / "" pair at index 0.
	 */
	ArrayList<String> stateIDList =new ArrayList<String>();
	ArrayList<String> stateNameList=new ArrayList<String>();
	/**
	 * cityIDList holds city ids, and cityIDListFromDb holds the city names shown in the city
	 * spinner at the same positions; both are replaced from the database whenever a state is
	 * chosen.
	 */
	ArrayList<String> cityIDList =new ArrayList<String>();
	ArrayList<String> cityIDListFromDb = new ArrayList<String>();
	ArrayList<String> cityNameList=new ArrayList<String>();

	Context context;
	/**
	 * Last city list received from the server, handed to InsertTask for storage in the local
	 * database.
	 */
	JsonArray jsonArrForCity = null;
	/**
	 * Set in onAttach from the host activity and cleared in onDetach, so the handlers must check
	 * it for null.
	 */
	OnSignUpSuccessfull listener;
	/**
	 * mCity keeps the city id from the student details so that every rebuild of the city adapter
	 * can reselect it.
	 */
	String userID, activityName,mCity;
	ImageView editBtn, userImageView;
	MultiSelectionSpinner spinner ;
	cityList getcitylist , citylist;
	
	/**
	 * Request codes that onActivityResult uses to tell a camera result from a gallery result.
	 */
	private static final int CAMERA_REQUEST = 1002;
	private static final int SELECT_PICTURE = 1005;
	/**
	 * Target file for the camera photo; it is set before the camera starts because the
	 * CAMERA_REQUEST result reads the path from here, not from the returned intent.
	 */
	static Uri mImageCaptureUri;

	/**
	 * Picture-source dialog built in showDialog; each of its three buttons dismisses it.
	 */
	private AlertDialog mDialog;

	/**
	 * Created in showDialog and null until then; onClick compares them with the clicked view by
	 * identity.
	 */
	Button cancelBtn, openCameraBtn, openGalleryBtn;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v 						= inflater.inflate(R.layout.my_profile, container, false);
		// An empty stored id (the default) puts the form in registration mode; any other value
		// means an existing student to load and edit.
		userID 						= getActivity().getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE), getActivity().MODE_PRIVATE).getString(getResources().getString(R.string.Pref_stuID_Key), "");
		context 					= getActivity();
		// Simple class name of the host activity, later compared with "EduwizardsContainer" to
		// decide which request a save sends.
		activityName 				= context.getClass().getSimpleName();

		// The first entry serves as the prompt shown before any exam year is chosen.
		String []array = { "Which year you will be appearing in exam?", "2015", "2016", "2017", "2018", "2019" };
		spinner = (MultiSelectionSpinner) v.findViewById(R.id.mySpinner_exam_planning);
		spinner.setItems(array);

		citySpinner 				= (Spinner) v.findViewById(R.id.myprofile_city_spinner);
		TextView btnText 			= (TextView) v.findViewById(R.id.myprofilr_btn_text);
		nameBox 					= (EditText) v.findViewById(R.id.myprofile_name_box);
		mobileBox 					= (EditText) v.findViewById(R.id.myprofile_mobile_box);
		dateOfBirth 				= (EditText) v.findViewById(R.id.myprofile_date_box);
		dateOfBirth.setOnClickListener(this);
		userNameBox 				= (EditText) v.findViewById(R.id.myprofile_username_box);
		passwordBox 				= (EditText) v.findViewById(R.id.myprofile_password_box);
		confirmPasswordBox 			= (EditText) v.findViewById(R.id.myprofile_confirm_password_box);
		genderSpinner 				= (Spinner) v.findViewById(R.id.myprofile_gender_spinner);
		stateSpinner 				= (Spinner) v.findViewById(R.id.myprofile_state_spinner);
		diciplineSpinner 			= (Spinner) v.findViewById(R.id.myprofile_dicipline_spinner);
		saveBtn 					= (RelativeLayout) v.findViewById(R.id.myprofile_save_btn);
		saveBtn.setOnClickListener(this);
		editBtn 					= (ImageView) v.findViewById(R.id.myprofile_edit_btn);
		editBtn.setOnClickListener(this);

		personalInfoLayout 			= (RelativeLayout) v.findViewById(R.id.myprofile_personalinfo_layout);
		basicInfoLayout 			= (RelativeLayout) v.findViewById(R.id.myprofile_basicinfo_layout);
		whiteBgLayout 				= (LinearLayout) v.findViewById(R.id.myprofile_whiteBg_layout);
		userImageView 				= (ImageView) v.findViewById(R.id.myprofile_imageview);
		userImageView.setOnClickListener(this);

		// For an existing student the whole form is locked and the edit button is re-enabled after
		// the recursive disable, so it stays clickable even if that disable reached it.
		if (userID.length() != 0) {
			saveBtn.setVisibility(View.GONE);
			editBtn.setVisibility(View.VISIBLE);
			enableDisableView(whiteBgLayout, false);
			enableDisableView(editBtn, true);
		} else {
			saveBtn.setVisibility(View.VISIBLE);
			editBtn.setVisibility(View.GONE);
			btnText.setText("Submit");
		}

		// Placeholders at index 0 carry an empty id, so a spinner left on its prompt yields "" and
		// fails checkForEmptyField.
		stateNameList.add("State");
		stateIDList.add("");

		classeNamesList.add("Discipline");
		classeIdList.add("");

		// Starts the request chain; the string names this fragment's handler for the class list
		// response.
		GetclassesListMethods getclassesListMethods = new GetclassesListMethods();
		getclassesListMethods.init(context, this, "onGetClassListResponceMethod");
		
		// Placeholder city entries used until a state selection loads real cities from the
		// database.
		cityIDListFromDb.add("City");
		cityNameList.add("City");
		cityIDList.add("");
		DatabaseHandler db = new DatabaseHandler(context);
		db.open();
		// A city download runs only when checkCityTableSize reports true; its handler stores the
		// result through InsertTask.
		Boolean tablesize  = db.checkCityTableSize();
		if(tablesize == true){
			getcitylist = new cityList();
			getcitylist.init(context, this, "onCityResponseRecieved");
		}else{
			Log.v("TAG", "Table is empty");
		}
		// This handle is closed here; InsertTask opens its own handle for the inserts.
		db.close();
		setHeightWidth();

		// The focus listener opens the picker as soon as the field gains focus, so the first tap
		// does not just move focus; later taps go through onClick.
		dateOfBirth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showDateipickerDialog();
				}
			}
		});

		return v;
	}

	/**
	 * Appends each class_id/class_name pair after the placeholder, attaches the discipline
	 * adapter, fills the gender spinner and only then requests the states. The state lists are
	 * therefore filled after the class lists, which onStudentDetailsResponceMethod relies on when
	 * it looks names up.
	 */
	public void onGetClassListResponceMethod(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		JsonArray jsonArr = jsonUtilObj.getJsonArray();
		for (int count = 0; count < jsonArr.size(); count++) {
			JsonObject obj = jsonArr.get(count).getAsJsonObject();
			String id = obj.get("class_id").getAsString();
			String name = obj.get("class_name").getAsString();
			classeIdList.add(id);
			classeNamesList.add(name);
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, classeNamesList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		diciplineSpinner.setAdapter(dataAdapter);
		diciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Position maps straight to an id; position 0 gives "" so an unchosen discipline
				// fails validation.
				selectedClassId = classeIdList.get(arg2);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		addItemsOnSpinner1();
		GetStatessListMethods getStatessListMethods = new GetStatessListMethods();
		getStatessListMethods.init(context, this, "onGetStatesListResponceMethod");

	}

	/**
	 * Fills the gender spinner with a "Gender" prompt plus two choices; the chosen text is stored
	 * raw and mapped to "m" or "f" only at save time.
	 */
	public void addItemsOnSpinner1() {
		final List<String> list = new ArrayList<String>();
		list.add("Gender");
		list.add("Male");
		list.add("Female");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		genderSpinner.setAdapter(dataAdapter);
		genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Position 0 stores "Gender", which the save methods turn into "" so validation
				// asks for a gender.
				selectedGender = list.get(arg2);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Editing unlocks the whole form except the username box and swaps the edit button for
		// save.
		if(v == editBtn){
			enableDisableView(whiteBgLayout, true);
			enableDisableView(userNameBox, false);
			saveBtn.setVisibility(View.VISIBLE);
			editBtn.setVisibility(View.GONE);
		}
		if(v == dateOfBirth){
			showDateipickerDialog();
		}
		if(v == saveBtn){
			// The mode follows the stored student id, not which activity hosts the fragment.
			if(userID.length() == 0){
				registerUser();
			}else{
				editProfile();
			}
		}
		if (v == userImageView) {
			showDialog();
		}
		if (v == cancelBtn) {
			mDialog.dismiss();
		}
		// The photo goes to a new file in external storage named from the current time in
		// milliseconds, so each capture gets a fresh name.
		if (v == openCameraBtn) {
			mDialog.dismiss();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			mImageCaptureUri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), "tmp_avatar_"
					+ String.valueOf(System.currentTimeMillis()) + ".jpg"));
			Log.i("URI####", "URI:" + mImageCaptureUri);
			try {
				// If no camera app can handle the intent, the exception is printed and nothing
				// else happens.
				intent.putExtra("return-data", true);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
				startActivityForResult(intent, CAMERA_REQUEST);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Gallery pick; the chosen image's URI arrives in onActivityResult under SELECT_PICTURE.
		if (v == openGalleryBtn) {
			mDialog.dismiss();
			Intent i = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, SELECT_PICTURE);
		}
	}

	/**
	 * Walks the values in order and stops at the first empty one, returning the message for that
	 * position; it returns "OK" when all are non-empty and "" when called with none. For example
	 * ("Ann", "", ...) stops at index 1 and returns the mobile number message. Callers must pass
	 * values in the order name, mobile, date, gender, state, city, discipline, exams, username,
	 * password, confirm password.
	 */
	public String checkForEmptyField(String... params) {
		String mString = "";
		for (int i = 0; i < params.length; i++) {
			if (params[i].equals("") || params[i].length() == 0) {
				switch (i) {
				case 0:
					mString = "Please enter your name";
					break;
				case 1:
					mString = "Please enter your mobile number";
					break;
				case 2:
					mString = "Please enter your date of birth";
					break;
				case 3:
					mString = "Please select gender";
					break;
				case 4:
					mString = "Please select your state";
					break;
				case 5:
					mString = "Please select your city";
					break;
				case 6:
					mString = "Please select your discipline";
					break;
				case 7:
					if(params[7].contains("Which Exams are you planning to take?")){
						mString = "Wrong Selection of Exam";
					}else{
					mString = "Please select your Exams Planning";}
					break;
				case 8:
					mString = "Please enter your email id";
					break;
				case 9:
					mString = "Please enter a password";
					break;
				case 10:
					mString = "Please confirm password";
					break;
				}
				// Leaves the loop at the first empty field, so only one message is reported per
				// save.
				break;
			} else {
				// Overwritten on each non-empty value and only survives if no later value is
				// empty.
				mString = "OK";
			}
		}
		return mString;
	}

	/**
	 * Reads a registration response: an "error" key is shown as a toast. Otherwise "result" and
	 * "user_id" must both be present. A result of "1" uploads the chosen image if any and, in
	 * registration mode, opens LoginContainer; any other result text is shown as a toast.
	 */
	public void onDataResponseFromService(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			if (jsonObj.has("error")) {
				Toast.makeText(getActivity(),jsonObj.get("error").getAsString(), Toast.LENGTH_SHORT).show();
			} else {
				String response = jsonObj.get("result").getAsString();
				String userId = jsonObj.get("user_id").getAsString();
				if (response.equals("1")) {
					Toast.makeText(context, "Registration successful", Toast.LENGTH_SHORT).show();
					String URL = getResources().getString(R.string.image_upload_url) + "?User_ID="+userId+"&image="+ userNameBox.getText().toString()+".png";
					// The upload only runs when a photo was picked or captured, since only
					// onActivityResult sets this path.
					if(selectedImagePath != null && selectedImagePath.length() != 0){
						CallServiceAsync uploadImage = new CallServiceAsync(getActivity(), URL, userNameBox.getText().toString() + ".png", "OnImageUploadMethod");
						uploadImage.execute(new String[] { selectedImagePath });
					}
					if(userID.length() == 0){
						Intent intent = new Intent(getActivity(), LoginContainer.class);
						intent.putExtra("frag_id", 8);
						startActivity(intent);
					}
				} else {
					Toast.makeText(context, response, Toast.LENGTH_LONG).show();
				}
				System.out.println("!!!!response " + jsonObj.toString());
			}
		} else if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}
	}

	/**
	 * Named as the upload callback above; its empty body means the upload result is ignored.
	 */
	public void OnImageUploadMethod(String response){}
	
	/**
	 * Reads an edit response the same way as registration, but on result "1" it notifies the host
	 * through the listener instead of uploading or navigating.
	 */
	public void onGetSudentEditResponceMethod(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			if (jsonObj.has("error")) {
				Toast.makeText(context,jsonObj.get("error").getAsString(), Toast.LENGTH_SHORT).show();
			} else {
				String response = jsonObj.get("result").getAsString();
				if (response.equals("1")) {
					Toast.makeText(context, "Updated successfully", Toast.LENGTH_SHORT).show();
					if (listener != null) {
						listener.onSignUpSuccessfull();
					}
				} else {
					Toast.makeText(context, response, Toast.LENGTH_LONG).show();
				}
				System.out.println("!!!!response " + jsonObj.toString());
			}
		} else if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}
	}

	/**
	 * Fills the form from the student record. Every listed key must be present. The state and
	 * class lists must already be filled, which holds because this request is sent only from the
	 * state handler. Names not found in a list fall back to index 0 through Math.max, so the
	 * selected id becomes the placeholder's "".
	 */
	public void onStudentDetailsResponceMethod(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		JsonObject obj = jsonUtilObj.getJsonObject().getAsJsonObject();
		String m_userName = obj.get("name").getAsString();
		String mobileNumber = obj.get("mobile").getAsString();
		String dateOfBirth = obj.get("dob").getAsString();
		String m_gender= obj.get("gender").getAsString();
		String mState = obj.get("state_name").getAsString();
		mCity = obj.get("city").getAsString();
		String mExam_plan = obj.get("exams_planning").getAsString();
		String mDiscipline = obj.get("discipline").getAsString();
		String mEmailId = obj.get("username").getAsString();
		String mPassword = obj.get("password").getAsString();
		String imageURL = obj.get("stu_image").getAsString();

		nameBox.setText(m_userName);
		mobileBox.setText(mobileNumber);
		this.dateOfBirth.setText(dateOfBirth);
		userNameBox.setText(mEmailId);
		passwordBox.setText(mPassword);
		
		// A gender other than Male or Female leaves the spinner on its prompt.
		if(m_gender.equalsIgnoreCase("Male")){
			genderSpinner.setSelection(1);
		}else if(m_gender.equalsIgnoreCase("Female")){
			genderSpinner.setSelection(2);
		}

		int stateIndex = Math.max(stateNameList.indexOf(mState), 0);
		stateSpinner.setSelection(stateIndex);
		selectedStateId = stateIDList.get(stateIndex);
		
		// The stored plan replaces the prompt as the first spinner item, and its comma-separated
		// parts, with spaces around the commas trimmed, are preselected. For example "2016, 2017"
		// gives ["2016", "2017"].
		if(mExam_plan != null && mExam_plan.length() != 0 && !mExam_plan.equalsIgnoreCase("")){
		String []array = { mExam_plan, "2015", "2016", "2017", "2018", "2019" };
		spinner.setItems(array);
		ArrayList<String> list1 = new ArrayList<String> (Arrays.asList(mExam_plan.split("\\s*,\\s*")));
		String[] ExamArr = new String[list1.size()];
		String[] ExamArr1 = list1.toArray(ExamArr);
        Log.v("TAG - EXPLODED ARRAY STRING LIST", "" + list1);
        Log.v("TAG - EXPLODED ARRAY STRING ARRAY[]", "" + ExamArr1);
		spinner.setSelection(ExamArr1);
		}
		else{
			String []array = { "Which year you will be appearing in exam?", "2015", "2016", "2017", "2018", "2019" };
			spinner.setItems(array);
		}

		int classIndex = Math.max(classeNamesList.indexOf(mDiscipline), 0);
		diciplineSpinner.setSelection(classIndex);
		selectedClassId = classeIdList.get(classIndex);
		
		ImageLoader loader = new ImageLoader(getActivity());
		loader.DisplayImage("http://"+imageURL,userImageView);
		
		// City lists for the loaded state come from the local table, so cities show only after a
		// city download has been stored.
		DatabaseHandler db = new DatabaseHandler(context);
		db.open();
		cityIDListFromDb = db.getCityListByState(selectedStateId);
		cityIDList = db.getCityIdListByState(selectedStateId);
		Log.v("cityIDListFromDb", "" + cityIDListFromDb);
		Log.v("cityIDList", "" + cityIDList);
		addItemIntoSppiner();
		// The city id is found in the id list and its name at the same index is looked up in the
		// name list. For example id "12" at index 1 gives the name at index 1, and indexOf that
		// name picks its first occurrence.
		if(mCity != null && mCity.length() != 0 && !mCity.equalsIgnoreCase("") && cityIDList.contains(mCity)){
		String i = cityIDListFromDb.get(cityIDList.indexOf(mCity));
		Log.v("TAG", "index i setSelection - " + i);
		Log.v("Udit", "index i setSelection - " + mCity);
		citySpinner.setSelection(cityIDListFromDb.indexOf(i));
		selectedCityId = mCity;
		}
		else{
			citySpinner.setSelection(0);
			// Without a matching city the id becomes whatever the database list holds first.
			selectedCityId = cityIDList.get(0);
		}

		db.close();
	}

	/**
	 * Appends each state_id/state_name pair after the placeholder and attaches the state adapter.
	 * Each later state selection reloads that state's cities from the local database and rebuilds
	 * the city spinner. For an existing student it then requests the details, which need the lists
	 * filled here.
	 */
	public void onGetStatesListResponceMethod(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		JsonArray jsonArr = jsonUtilObj.getJsonArray();
		for (int count = 0; count < jsonArr.size(); count++) {
			JsonObject obj = jsonArr.get(count).getAsJsonObject();
			String id = obj.get("state_id").getAsString();
			String name = obj.get("state_name").getAsString();
			stateIDList.add(id);
			stateNameList.add(name);
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, stateNameList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stateSpinner.setAdapter(dataAdapter);
		
		// One handler is shared by every selection and is opened and closed around each lookup.
		final DatabaseHandler db = new DatabaseHandler(context);
		stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// Position 0 gives the placeholder's empty id, which then loads the cities stored
				// under "".
				selectedStateId = stateIDList.get(arg2);
				db.open();

				cityIDListFromDb = db.getCityListByState(selectedStateId);
				cityIDList = db.getCityIdListByState(selectedStateId);
				Log.v("TAG", "cityIDListFromDb - " + cityIDListFromDb);
				Log.v("TAG", "CityIdList - " + cityIDList);

				addItemIntoSppiner();
				db.close();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		if (userID.length() != 0) {
			GetStudentDetailsMethods getStudentDetailsMethods = new GetStudentDetailsMethods();
			getStudentDetailsMethods.init(context, this, userID,	"onStudentDetailsResponceMethod");
		}

	}

	/**
	 * Rebuilds the city spinner from the current name list and reselects mCity when the current id
	 * list contains it, otherwise position 0. It registers a listener that maps the position back
	 * through cityIDList, so both lists must stay the same length and order.
	 */
	private void addItemIntoSppiner() {
		Log.v("TAG", "cityIDListFromDb addItemIntoSppiner - " + cityIDListFromDb);
		Log.v("TAG", "CityIdList addItemIntoSppiner - " + cityIDList);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, cityIDListFromDb);
		dataAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(dataAdapter);

		Log.v("TAG", "mCity - " + mCity);
		if(mCity != null && mCity.length() != 0 && !mCity.equalsIgnoreCase("")){
			int j = cityIDList.indexOf(mCity);
			// The city from the details is not among this state's cities, so the first entry is
			// selected.
			if(j == -1)
				citySpinner.setSelection(0);
			else{
				Log.v("TAG", "index j setSelection - " + j);
				String i = cityIDListFromDb.get(cityIDList.indexOf(mCity));
				Log.v("TAG", "index i setSelection - " + i);
				citySpinner.setSelection(cityIDListFromDb.indexOf(i));
				Log.v("TAG", "index i setSelection - " + i);
			}
		}
		else{
			citySpinner.setSelection(0);
		}
		citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Log.v("TAG", "citySpinner.setOnItemSelectedListener position " + arg2);
                Log.v("TAG", "citySpinner.setOnItemSelectedListener position " + cityIDList);
				// The same position indexes the id list because it runs parallel to the displayed
				// names.
				selectedCityId = cityIDList.get(arg2);
				Log.v("TAG", "selectedCityId - " + selectedCityId);
				String S  = cityIDList.get(arg2);
				Log.v("TAG","S-City" +S);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
	}

	/**
	 * Passes sizes and margins laid out against an 800 by 480 reference, together with the actual
	 * screen width and height, to FragmentUtils for the form's layouts, fields and image.
	 */
	public void setHeightWidth() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		FragmentUtils.setMargins(65.0, 10.0, 30.0, 10.0, 800.0, 480.0,screenWidth, screenHeight, whiteBgLayout);
		FragmentUtils.setHeight_WidthLinear(40.0, 0.0, 800.0, 480.0,screenWidth, screenHeight, false, personalInfoLayout,basicInfoLayout);

		FragmentUtils.setHeight_Width(40.0, 0.0, 800.0, 480.0, screenWidth,screenHeight, false,
				nameBox, mobileBox, dateOfBirth, userNameBox, passwordBox, genderSpinner,
				stateSpinner, citySpinner, diciplineSpinner, confirmPasswordBox,spinner);
		FragmentUtils.setHeight_WidthLinear(110.0, 100.0, 800.0, 480.0,screenWidth, screenHeight, false, userImageView);

	}


	/**
	 * The host activity must implement OnSignUpSuccessfull; any other host makes attaching throw
	 * ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if(activity instanceof OnSignUpSuccessfull){
			listener = (OnSignUpSuccessfull) activity;
		}else{
			throw new ClassCastException(activity.toString() + " must implemenet MyListFragment.OnItemSelectedListener");
		}

	}

	/**
	 * Called on the host after a profile update returns result "1".
	 */
	public interface OnSignUpSuccessfull{
		public void onSignUpSuccessfull();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}
	
	/**
	 * Formats the picked date as day-month-year with two-digit day and month. DatePicker months
	 * start at 0, so year 1999, monthOfYear 0, day 5 gives "05-01-1999".
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		String monthOfPeriod, dayOfPeriod;
		String selectedDate;

		if ((monthOfYear + 1) < 10) {
			int i = monthOfYear + 1;
			String years = 0 + "" + i;
			monthOfPeriod = years;
		} else {
			monthOfPeriod = "" + (monthOfYear + 1);
		}
		if (dayOfMonth < 10) {
			String days = 0 + "" + dayOfMonth;
			dayOfPeriod = days;
		} else {
			dayOfPeriod = "" + dayOfMonth;
		}
		selectedDate = dayOfPeriod + "-" + monthOfPeriod + "-" + year;
		dateOfBirth.setText(selectedDate);

	}

	/**
	 * Sets the enabled flag on the view and, for a ViewGroup, on every descendant by recursion.
	 */
	private void enableDisableView(View view, boolean enabled) {
		view.setEnabled(enabled);
		if ( view instanceof ViewGroup ) {
			ViewGroup group = (ViewGroup)view;
			for ( int idx = 0 ; idx < group.getChildCount() ; idx++ ) {
				enableDisableView(group.getChildAt(idx), enabled);
			}
		}
	}


	/**
	 * Opens the picker on today's date; pressing Cancel clears the date field so an abandoned
	 * choice leaves it empty.
	 */
	private void showDateipickerDialog() {
		// Use the current date as the default date in the picker
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dpdFromDate = new DatePickerDialog(getActivity(), this,mYear, mMonth, mDay);
		dpdFromDate.show();
		dpdFromDate.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_NEGATIVE) {
					dateOfBirth.setText("");
				}
			}
		});
	}

	

	/**
	 * Collects the form values, maps gender to "m" or "f" and validates ten fields (no confirm
	 * password in edit mode). The username must contain both "@" and "." to count as an email. The
	 * edit request is sent only when the host activity's simple name is "EduwizardsContainer";
	 * under any other host a valid form sends nothing.
	 */
	private void editProfile(){
		String name = nameBox.getText().toString();
		String mobile = mobileBox.getText().toString();
		String date = dateOfBirth.getText().toString();
		String gender = "";
		if ("Male".equals(selectedGender)) {
			gender = "m";
		} else if ("Female".equals(selectedGender)) {
			gender = "f";
		}
		String state = selectedStateId;
		String dicipline = selectedClassId;
		String city = selectedCityId;
		String s = spinner.getSelectedItemsAsString();
		Log.v("Udit", "State id ="+selectedStateId);
		Log.v("Udit", "City id ="+selectedCityId);
		Log.v("Udit", "Spinner id ="+s);
		String userName = userNameBox.getText().toString();
		String password = passwordBox.getText().toString();

		String msg = checkForEmptyField(name, mobile, date, gender, state,city,dicipline,s , userName, password);

		if (msg.equals("OK")) {
			
			if(userName.contains("@") && userName.contains(".")){
			if(activityName.equalsIgnoreCase("EduwizardsContainer")){
				GetStudentEditMethods getStudentEditMethods = new GetStudentEditMethods();
				getStudentEditMethods.init(context, this, userID, name,mobile, dicipline, password, state,date, gender, city,s, "onGetSudentEditResponceMethod");
			}
			}
			else{
				// A username without "@" or "." gets an alert instead of a request.
				AlertDialog alertDialog = new AlertDialog.Builder(context).create();
				alertDialog.setMessage("Invalid email address!");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					} 
				});
				alertDialog.show();
			}
		} else {
			// Shows the first empty-field message from checkForEmptyField; the OK button only
			// closes the alert.
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setMessage(msg);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				} 
			});
			alertDialog.show();
		}
	}

	/**
	 * Collects all eleven values including the confirm password. A password mismatch is checked
	 * before the empty-field check, so it is reported even when other fields are empty. Two empty
	 * passwords match and fall through to validation. The host activity's name then chooses
	 * between the edit request and a registration request.
	 */
	private void registerUser(){
		String name = nameBox.getText().toString();
		String mobile = mobileBox.getText().toString();
		String date = dateOfBirth.getText().toString();
		String gender = "";
		if (selectedGender.equals("Male")) {
			gender = "m";
		} else if (selectedGender.equals("Female")) {
			gender = "f";
		}

		String state = selectedStateId;
		String city = selectedCityId;
		String s = spinner.getSelectedItemsAsString();
		Log.v("TAG MULTISELECTED STRING", ""+s);
		String dicipline = selectedClassId;
		String userName = userNameBox.getText().toString();
		String password = passwordBox.getText().toString();
		String confirmPassword = confirmPasswordBox.getText().toString();

		String msg = checkForEmptyField(name, mobile, date, gender, state,city,dicipline,s , userName, password,confirmPassword);
		if(!password.equals(confirmPassword)){
			Toast.makeText(getActivity(), "Password not matched.", Toast.LENGTH_LONG).show();
			
		}else if (msg.equals("OK")) {
			
			if(userName.contains("@") && userName.contains(".")){
				
			if(activityName.equalsIgnoreCase("EduwizardsContainer")){
				GetStudentEditMethods getStudentEditMethods = new GetStudentEditMethods();
				getStudentEditMethods.init(context, this, userID, name,
						mobile, dicipline, password, state,
						date, gender, city,s, "onGetSudentEditResponceMethod");
			}else{
				GetStudentRegisteredMethods getStudentRegisteredMethods = new GetStudentRegisteredMethods();
				getStudentRegisteredMethods.init(context, this, name, mobile,
						date, gender, state, dicipline, userName, password, "295", "",city,s);
			}
			
			}
			else{
				AlertDialog alertDialog = new AlertDialog.Builder(context).create();
				alertDialog.setMessage("Invalid email address!");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					} 
				});
				alertDialog.show();
			}
			
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setMessage(msg);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				} 
			});
			alertDialog.show();
		}
	}

	/**
	 * Inflates the picture-source layout into a dialog and wires its camera, gallery and cancel
	 * buttons to this fragment's onClick, which also dismisses the dialog.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = getActivity().getLayoutInflater().inflate(	R.layout.test_packages_options, null);
		builder.setView(view);
		mDialog = builder.create();
		mDialog.show();
		openCameraBtn = (Button) view.findViewById(R.id.open_camera_button);
		openCameraBtn.setOnClickListener(this);
		openGalleryBtn = (Button) view.findViewById(R.id.open_gallery_button);
		openGalleryBtn.setOnClickListener(this);
		cancelBtn = (Button) view.findViewById(R.id.cancel_image_button);
		cancelBtn.setOnClickListener(this);
	}

	/**
	 * A gallery result resolves the picked URI to a file path through MediaStore. A camera result
	 * takes the path of the URI stored before launch. Both show the image in the preview and set
	 * selectedImagePath for the upload after registration.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == SELECT_PICTURE) {
			if (resultCode == getActivity().RESULT_OK) {
				mImageCaptureUri = data.getData();
				selectedImagePath = getPath(mImageCaptureUri);
				userImageView.setImageURI(mImageCaptureUri);
			}
		}
		if (requestCode == CAMERA_REQUEST) {
			if (resultCode == getActivity().RESULT_OK) {
				selectedImagePath = mImageCaptureUri.getPath();
				userImageView.setImageURI(mImageCaptureUri);
			}
		}

	}
	
	/**
	 * Queries the content URI for the MediaStore DATA column and returns its value from the first
	 * row, which is the file path used for the upload.
	 */
	public String getPath(Uri uri) {
		Log.i("IMAGE URI###", "URI:" + uri);
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null,null);
		cursor.moveToFirst();
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		String picturePath = cursor.getString(column_index);
		cursor.close();
		Log.i("PICTURE PATH", picturePath);
		return picturePath;

	}
	/**
	 * Returns the MediaStore _ID of the first row as a string, for example "57", or "0" when the
	 * query yields no rows.
	 */
	public static String convertImageUriToFile(Uri imageUri, Activity activity) {
		int imageID = 0;
		try {
			String[] proj = { MediaStore.Images.Media.DATA,
					MediaStore.Images.Media._ID,
					MediaStore.Images.Thumbnails._ID,
					MediaStore.Images.ImageColumns.ORIENTATION };
			Cursor imageCursor = activity.managedQuery(imageUri, proj, null,
					null, null);

			int image_column_index = imageCursor
					.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			int thumbnail_column_index = imageCursor
					.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			int file_Uri_column_index = imageCursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			int count = imageCursor.getCount();

			if (count != 0) {
				if (imageCursor.moveToFirst()) {
					imageID = imageCursor.getInt(image_column_index);
					int thumbID = imageCursor.getInt(thumbnail_column_index);
					String Path = imageCursor.getString(file_Uri_column_index);
					String capturedImageDetails = " CapturedImageDetails : \n\n"
							+ " ImageID :" + imageID + "\n" + " ThumbID :"
							+ thumbID + "\n" + " Path :" + Path + "\n";
				}
			}
		} finally {

		}
		return "" + imageID;
	}

	/**
	 * Keeps the downloaded city array and stores it in the local table on a background thread
	 * through InsertTask.
	 */
	public void onCityResponseRecieved(RequestData requestDataobj){

		JsonUtils jsonUtilObj = new JsonUtils(requestDataobj.responseData.toString());
		jsonArrForCity = jsonUtilObj.getJsonArray();
		InsertTask in = new InsertTask(context,jsonArrForCity);
		in.execute();

	}

	/**
	 * Opens the database in its constructor on the calling thread, inserts one row per city in
	 * doInBackground and closes the database when the loop ends.
	 */
	class InsertTask extends AsyncTask<String, Void, String> {

		Context mContext;
		JsonArray jsonArrForCity;
		DatabaseHandler db;

		public InsertTask(Context c,JsonArray jsonArr) {
			mContext = c;
			jsonArrForCity = jsonArr;
			db = new DatabaseHandler(context);
			db.open();
		}

		@Override
		protected String doInBackground(String... params) {
			// Each element must carry state_id, city_id and city_name keys; those three values
			// become one inserted row.
			for (int count = 0; count < jsonArrForCity.size(); count++) {
				JsonObject obj = jsonArrForCity.get(count).getAsJsonObject();

				String State_id			= obj.get("state_id").getAsString();
				String city_id			= obj.get("city_id").getAsString();
				String city_name		= obj.get("city_name").getAsString();
				db.insertCity( State_id, city_id, city_name);
			}
			db.close();
			return null;
		}
	}


}
