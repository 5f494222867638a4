/*
 * Runs a timed multiple-choice test: it takes the full question list from StudentInfo and
 * per-section question counts from the launching intent, then asks the server for the test's
 * sections and remaining time. It shows one question at a time from the list of the selected
 * section. Each action button sends a request through one of the test_screen service classes,
 * along with the name of the method here that handles the reply. That reply method updates the
 * status grid (quesGridviewList), moves mCurrentQuestionCount and calls loadQuestion. optionsMap
 * holds each question's chosen option id or a "Marked"/"Skipped" word, which drives the grid
 * colours and the checked radio button. A CountDownTimer shows the time left and submits the test
 * when it runs out; a successful submit binds the test to a user id and hands off to a native
 * service call.
 */
package com.sytario.android.PACE.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.QuestionDetailAdapter;
import com.sytario.android.PACE.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.PACE.activity.pojo.QuestionGridviewPOJO;
import com.sytario.android.PACE.fragments.AnimationFactory;
import com.sytario.android.PACE.services.GetUserIdByGivenTestId;
import com.sytario.android.PACE.services.test_screen.BindTestWithUserMethdos;
import com.sytario.android.PACE.services.test_screen.GetQuestionListFromGivenTestIdMethods;
import com.sytario.android.PACE.services.test_screen.MarkQuestionMethods;
import com.sytario.android.PACE.services.test_screen.MoveToNextQuestionFromCurrentMethods;
import com.sytario.android.PACE.services.test_screen.ResetQuestionMethods;
import com.sytario.android.PACE.services.test_screen.SubmitTestMethods;
import com.sytario.android.PACE.services.test_screen.UpdateAnswerMethods;
import com.sytario.android.PACE.services.test_screen.UpdateTimerMethods;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.JsonUtils.JSON_OBJ_OR_ARRY;
import com.sytario.android.utils.StudentInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionActivity extends Activity implements OnClickListener,
		Callback, OnItemClickListener, OnCheckedChangeListener {
	
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDist = 1f;
	int mode;
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	private ImageView backButton,homeButton;

	/**
	 * Question id to the chosen option id, "Marked", "Skipped" or "". loadOptionMap seeds it, and
	 * the click handlers write to it before the server replies, so the grid and the checked option
	 * reflect the user's action at once.
	 */
	HashMap<String, String> optionsMap = new HashMap<String, String>();
	private Point outSize;

	/**
	 * Each value spells the name of a reply method of this class and is passed to a service's init
	 * together with this activity. The string and the method name have to stay identical for the
	 * reply to reach that method.
	 */
	private static final String getQuestionListFromGivenTestIdResponseMethod = "getQuestionListFromGivenTestIdResponseMethod";
	private static final String getInstructionPageResponseMethod = "getInstructionPageResponseMethod";
	private static final String updateTimerResponseMethod = "updateTimerResponseMethod";
	private static final String resetQuestionResponseMethod = "resetQuestionResponseMethod";
	private static final String moveToNextQuestionFromCurrentResponseMethod = "moveToNextQuestionFromCurrentResponseMethod";
	private static final String markQuestionResponseMethod = "markQuestionResponseMethod";
	private static final String updateAnswerResponseMethod = "updateAnswerResponseMethod";
	private static final String submitTestResponseMethod = "submitTestResponseMethod";

	private TextView mTitleTextView, mQuesNoTextView, mTimeTextView;
	private GridView mQuestionView;
	private LinearLayout mSubjectListLayout, mQuesContentLayout;

	/**
	 * Static, so shared by every instance of this activity in the process. This is the index into
	 * mQuestionsList, the current section's list, and is not an overall question number.
	 */
	private static String mCurrentSubject;
	/**
	 * The 1-based overall question number shown as "n/total"; loadQuestion and the section-switch
	 * logic compare it with the total count.
	 */
	private static int mCurrentQuestionCount = 0;
	private static int mCurrentQuestionCountToShow = 0;
	/**
	 * The 1-based overall number of the first question in the current section; an index i in
	 * mQuestionsList corresponds to overall number mFirstQuestionCount + i.
	 */
	private static int mFirstQuestionCount = 0;
	/**
	 * The index that a pending move request will make current when
	 * moveToNextQuestionFromCurrentResponseMethod runs.
	 */
	private static int mNextQuestionCount = 0;

	/**
	 * Test length in seconds from the instruction page reply; handleMessage also reads and changes
	 * it.
	 */
	private static int testTime = 0;
	/**
	 * time_takenToAns goes up once per timer tick and is set back to 0 whenever an answer reply
	 * arrives, so it counts seconds since the last saved answer.
	 */
	static int time_count, time_takenToAns;
	private boolean isphpSessionID;
	boolean isPalletteVisible;
	private Button mMarkForReviewButton, mResetButton, mSkipButton,
			mSaveNextButton, mSubmitButton;
	private LayoutInflater mInflater;

	private ArrayList<SubjectInfo> mSubjectInfosList;
	private ArrayList<QuestionDetailPOJO> mQuestionsList;
	private ArrayList<QuestionDetailPOJO> mTotalQuestionsList;
	private HashMap<String, String> mMapSectionIdToName;

	private QuestionDetailAdapter mAdapter;
	/**
	 * One grid cell per question of the current section, same order and size as mQuestionsList;
	 * rebuilt by populateList and changed in place by the reply methods.
	 */
	private QuestionGridviewPOJO[] quesGridviewList;
	private Handler handler = new Handler(this);
	/**
	 * Section buttons by section position. It has room for five, so the section loop in
	 * getQuestionListFromGivenTestIdResponseMethod needs the server to send no more than five
	 * sections.
	 */
	private Button[] tempButtonArray = new Button[5];
	private RadioButton[] mOptionButton;
	private String packageID;
	String userId;
	/**
	 * Set just before a save or mark request on the last question of a section, so the reply does
	 * not advance the index; the reply methods and section clicks clear it.
	 */
	private boolean isLast = false;
	int height, width;
	ProgressDialog pDialog;
	String tName, time_left, givenTestId;
	public CountDownTimer countDownTimer;
	/**
	 * Remaining test time in milliseconds that the CountDownTimer starts from.
	 */
	long timeLeftinMilli;
	/**
	 * Section names in server order, filled in the sections loop. Position i has to describe the
	 * same section as position i of QUES_COUNT, because next-section lookups share the index
	 * across this list, sectionFirstQuesNumber and tempButtonArray.
	 */
	ArrayList<String> sectionNameList = new ArrayList<String>();
	/**
	 * Per-section question counts as strings, read from the intent's QUES_COUNT extra.
	 */
	ArrayList<String> sectionTotalQuesCounts = new ArrayList<String>();
	/**
	 * Overall 1-based number of each section's first question, as strings, so that indexOf(""+n)
	 * finds the section that starts at question n.
	 */
	ArrayList<String> sectionFirstQuesNumber = new ArrayList<String>();

	/**
	 * seconds is the remaining time from the latest tick. startTime is its value when the current
	 * question was loaded, so startTime - seconds is the time spent on this question; for example,
	 * 3600 at load and 3545 now gives 55.
	 */
	int seconds, startTime;
	/**
	 * isHomeSelected makes updateTimerResponseMethod leave for the home screen once the timer save
	 * has been answered.
	 */
	boolean isHomeSelected,answerChanged;
	Button palletBtn_close,palletBtn_open;
	public static final String RESPONSE = "response";
	RelativeLayout questionPallette;
	/**
	 * Compared with mCurrentSubject in getSubjectWise; a button text of " All subject " matches it
	 * after trim().
	 */
	public static final String ALL_SUBJECT="All subject";
/**
 * The section button currently painted gray; each section switch paints it transparent and moves
 * the gray to the new button.
 */
public static  View selectedSubjectview;
	/**
	 * Looks up every view and sets the listeners, so it must run after setContentView. The palette
	 * starts hidden with only its open button showing, and the five option radio buttons are
	 * collected into mOptionButton.
	 */
	private void initializeMembers() {
		isHomeSelected = false;
		mOptionButton = new RadioButton[5];
		homeButton=(ImageView)findViewById(R.id.question_home_button);
		homeButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.question_back_button);
		backButton.setOnClickListener(this);
		mMapSectionIdToName = new HashMap<String, String>();
		mSubjectListLayout = (LinearLayout) findViewById(R.id.question_test_sujects);
		mQuesNoTextView = (TextView) findViewById(R.id.question_no_textview);
		mTimeTextView = (TextView) findViewById(R.id.test_time_textview);
		mQuesContentLayout = (LinearLayout) findViewById(R.id.question_content_layout);
		mOptionButton[0] = (RadioButton) findViewById(R.id.option_1_radiobutton);
		mOptionButton[1] = (RadioButton) findViewById(R.id.option_2_radiobutton);
		mOptionButton[2] = (RadioButton) findViewById(R.id.option_3_radiobutton);
		mOptionButton[3] = (RadioButton) findViewById(R.id.option_4_radiobutton);
		mOptionButton[4] = (RadioButton) findViewById(R.id.option_5_radiobutton);

		// Each option reports to onCheckedChanged, which keeps at most one of the five checked.
		for (int count=0;count<5;count++) {
			mOptionButton[count].setOnCheckedChangeListener(this);
		}

		mMarkForReviewButton = (Button) findViewById(R.id.question_mark_for_review_button);
		mMarkForReviewButton.setOnClickListener(this);
		mResetButton = (Button) findViewById(R.id.question_reset_button);
		mResetButton.setOnClickListener(this);
		mSkipButton = (Button) findViewById(R.id.question_skip_button);
		mSkipButton.setOnClickListener(this);
		mSaveNextButton = (Button) findViewById(R.id.question_save_next_button);
		mSaveNextButton.setOnClickListener(this);
		mSubmitButton = (Button) findViewById(R.id.question_submit_button);
		mSubmitButton.setOnClickListener(this);
		mQuestionView = (GridView) findViewById(R.id.question_status_gridView);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSubjectInfosList = new ArrayList<QuestionActivity.SubjectInfo>();
		mQuestionsList = new ArrayList<QuestionDetailPOJO>();
		mTotalQuestionsList = new ArrayList<QuestionDetailPOJO>();
		mQuestionView.setOnItemClickListener(this);
		
		palletBtn_close = (Button)findViewById(R.id.pallete_close_btn);
		palletBtn_close.setOnClickListener(this);
		palletBtn_open = (Button)findViewById(R.id.pallette_open_btn);
		palletBtn_open.setOnClickListener(this);
		palletBtn_open.setVisibility(View.VISIBLE);
		questionPallette = (RelativeLayout)findViewById(R.id.question_pallette);
		questionPallette.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the student id (empty when not stored) and the test identifiers from the intent,
		// builds the views, and then requests the question list. Its reply starts the timer and
		// shows the first section.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.question_screen);
		answerChanged=false;
		isPalletteVisible=false;
		SharedPreferences mPerf = getSharedPreferences(
				getResources().getString(R.string.MY_PREFRENCE), MODE_PRIVATE);
		userId = mPerf.getString(
				getResources().getString(R.string.Pref_stuID_Key), "");

		Intent intent = getIntent();
		packageID = intent.getStringExtra("packageId");
		tName = intent.getStringExtra("testName");
		givenTestId = intent.getStringExtra("givenTestId");

		System.out.println("TITLE TEXT VIEW: " + tName);
		mTitleTextView = (TextView) findViewById(R.id.question_title_textView);
		mTitleTextView.setText(tName);
		// Locks the screen to portrait; the image sizes in loadQuestion and loadOptions are
		// computed from the current screen width.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initializeMembers();

		// Replaces the empty list created in initializeMembers with the shared list held by
		// StudentInfo; loadOptionMap and every later lookup read this list.
		mTotalQuestionsList = StudentInfo.getQuestionList();

		sectionTotalQuesCounts = intent
				.getStringArrayListExtra("QUES_COUNT");

		int firstQuestions = 1;
		int lastQuestion = 0;

		// overall number of the first question of each section
		for (int q = 0; q < sectionTotalQuesCounts.size(); q++) {
			sectionFirstQuesNumber.add(""
					+ (firstQuestions + lastQuestion));
			// lastQuestion adds up the counts of the earlier sections. For counts "10","15","5"
			// the loop stores "1", "11" and "26". The intent must carry QUES_COUNT with numeric
			// strings, or the loop fails on null or in parseInt.
			lastQuestion += Integer.parseInt(sectionTotalQuesCounts.get(q));
		}
		// Needs mTotalQuestionsList to be set already, because it builds optionsMap from that
		// list.
		loadOptionMap();
		GetQuestionListFromGivenTestIdMethods getQuestionListFromGivenTestId = new GetQuestionListFromGivenTestIdMethods();
		StudentInfo.getgivenTestId();
		// Uses the test id from the intent. The reply goes to
		// getQuestionListFromGivenTestIdResponseMethod, which builds the section buttons, starts
		// the timer and loads the first section.
		getQuestionListFromGivenTestId.init(this, this,
				givenTestId, getQuestionListFromGivenTestIdResponseMethod);

	}

	/**
	 * Copies each question's saved server answer into optionsMap, with "" when there is none.
	 * Every question id then maps to a non-null string, which loadOptions relies on when it calls
	 * equals on the map value. For a duplicate id, the later question's value wins.
	 */
	public void loadOptionMap()
	{

		for (int j = 0; j < mTotalQuestionsList.size(); j++) {

			String key = mTotalQuestionsList.get(j).getQuestionId();
			String value = mTotalQuestionsList.get(j).getOptionChoose();

			if (!value.equals("")) {
				optionsMap.put(key, value);
			} else {

				optionsMap.put(key, "");

			}
		}
	}

	/**
	 * Shows the question at mCurrentQuestionCount of mQuestionsList. It sets the "n/total" header
	 * and picks the Save or Save-and-next label, then rebuilds the question area from the text and
	 * image lists. It ends with loadOptions, which also resets startTime.
	 */
	private void loadQuestion() {

		QuestionDetailPOJO currentQues = mQuestionsList
				.get(mCurrentQuestionCount);

		mQuesNoTextView.setText(mCurrentQuestionCountToShow + "/"
				+ mTotalQuestionsList.size());

		// At the last overall question Skip is hidden and the button reads "Save". onClick's save
		// branch checks for that exact text, and the skip section-switch code relies on Skip not
		// being reachable here.
		if (mCurrentQuestionCountToShow == mTotalQuestionsList.size()) {
			mSkipButton.setVisibility(View.INVISIBLE);
			mSaveNextButton.setText("Save");
		} else {
			mSkipButton.setVisibility(View.VISIBLE);
			mSaveNextButton.setVisibility(View.VISIBLE);
			mSaveNextButton.setText("Save and next");
		}
		mQuesContentLayout.removeAllViews();

		// The question text and image lists are read with the same index, so the image list must
		// be at least as long as the text list. Each position can add a text view, an image view
		// or both.
		for (int count = 0; count < currentQues.getQuestionText().size(); count++) {
			if (!currentQues.getQuestionText().get(count).equals("")) {
				TextView quesTextView = new TextView(this);
				quesTextView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				String s = currentQues.getQuestionText().get(count).toString();

				quesTextView.setText(Html.fromHtml(s));
				quesTextView.setTextSize(20);
				mQuesContentLayout.addView(quesTextView);
			}
			if (!currentQues.getQuestionImage().get(count).equals("")) {
				ImageView quesImageView = new ImageView(this);
				
				outSize = new Point();
				getWindowManager().getDefaultDisplay().getSize(outSize);
			

				// The image fills the screen width less 15 pixels, and its height keeps the aspect
				// ratio with integer division. A 720-pixel screen and a 400x200 image give
				// 705x352. A width of 0 throws ArithmeticException.
				int img_width = Integer.parseInt((String) currentQues
						.getQuestionImageWidth().get(count));
				int img_height = Integer.parseInt((String) currentQues
						.getQuestionImageHeight().get(count));
				String url = (String) currentQues.getQuestionImage().get(count);
				width =outSize.x-15;
				height = width * img_height / img_width;
				android.widget.LinearLayout.LayoutParams layoutParams = new LayoutParams(width,height);
				quesImageView.setLayoutParams(layoutParams);
				// Task loads the image off the main thread; the view is added now at its final
				// size and gets its drawable when the download ends.
				new Task(quesImageView).execute(url);
				mQuesContentLayout.addView(quesImageView);

			}
		}
		
		System.out.println("question");

		loadOptions(currentQues);
	}

	/**
	 * Fills the five fixed option rows for the question. Each row is cleared and its radio button
	 * added back. An option with an image gets an empty label and a scaled image; otherwise the
	 * label shows the HTML text. Then the stored answer is re-checked, and the question timer
	 * restarts.
	 */
	private void loadOptions(QuestionDetailPOJO currentQues) {
		System.out.println("loadOptions");

		LinearLayout option = null;

		for (int count = 0; count < 5; count++) {

			if (count == 0) {
				option = ((LinearLayout) findViewById(R.id.option_1_layout));
			}
			if (count == 1) {
				option = ((LinearLayout) findViewById(R.id.option_2_layout));
			}
			if (count == 2) {
				option = ((LinearLayout) findViewById(R.id.option_3_layout));
			}
			if (count == 3) {
				option = ((LinearLayout) findViewById(R.id.option_4_layout));
			}
			if (count == 4) {
				option = ((LinearLayout) findViewById(R.id.option_5_layout));
			}
			// Clearing the row drops the image from the previous question; the radio button is
			// then added back as the row's first child.
			option.removeAllViews();
			option.addView(mOptionButton[count]);

			if (!currentQues.getOptionImage()[count].equals("")) {
				mOptionButton[count].setText("");

				ImageView imageView = new ImageView(this);
				outSize = new Point();
				getWindowManager().getDefaultDisplay().getSize(outSize);
				int img_width = Integer.parseInt(currentQues
						.getOptionImageWidth()[count]);
				int img_height = Integer.parseInt(currentQues
						.getOptionImageHeight()[count]);

				// a quarter of the screen width, at most twice the image width
				width =((outSize.x-15)/4);
				// For example, a 720-pixel screen gives (705)/4 = 176; a 60-pixel-wide image is
				// capped at 120, so the width is 120 and the height is 120*h/60.
				width=width<img_width*2?width:img_width*2;
				height = width * img_height / img_width;
				android.widget.LinearLayout.LayoutParams layoutParams = new LayoutParams(
						width, height);
				imageView.setLayoutParams(layoutParams);

				String url_option = currentQues.getOptionImage()[count];
				new Task(imageView).execute(url_option);
				option.addView(imageView);

			} else {

				String s = currentQues.getOptionText()[count].toString();
				mOptionButton[count].setText(Html.fromHtml(s));
			}

		}
		
		// Unchecking all five first and then checking only the option whose id equals the
		// optionsMap value clears any choice left from the previous question. A "Marked",
		// "Skipped" or empty value checks no option unless an option id equals it.
		for(int i=0;i<5;i++)
			mOptionButton[i].setChecked(false);
		for(int selected=0;selected<5;selected++){
		if(optionsMap.get(currentQues.getQuestionId()).equals(currentQues.getOptionId()[selected]))
		{
			mOptionButton[selected].setChecked(true);
		}
		
		}

		// Marks the moment this question appeared in remaining-seconds terms; later requests send
		// startTime - seconds as the time spent on it.
		startTime = seconds;
	}

	// response methods
	public void getInstructionPageResponseMethod(RequestData requestDataObj) {
		// Handles an instruction-page reply: title, question count and test time from a JSON
		// object. It starts the handleMessage cycle and adds an "All subject" button and one
		// button per section, recording each section's id and name. Then it asks for the question
		// list. A JSON array reply is only logged.
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData
				.toString());
		if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			SubjectInfo subjectInfoObj = new SubjectInfo();
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.out.println("!!!!response " + jsonObj.toString());

			mTitleTextView.setText(jsonObj.get("test_name").getAsString());
			System.out.println(jsonObj.get("test_name").getAsString());
			mQuesNoTextView.setText(jsonObj.get("number_of_question")
					.getAsString());

			testTime = jsonObj.get("test_time").getAsInt();
			mTimeTextView.setText(testTime / 60 + "Hours");

			// The first message reaches handleMessage after ten seconds.
			handler.sendEmptyMessageDelayed(0, 10000);

			JsonArray jsonArray = jsonObj.get("sections").getAsJsonArray();

			View view = mInflater.inflate(R.layout.partner_test_subject_item,
					null, false);
			Button allSubjectButton = (Button) view
					.findViewById(R.id.subject_name_button);
			allSubjectButton.setText("All subject");
			// This button reports to onClick, whose final branch reads its label and switches to
			// all questions.
			allSubjectButton.setOnClickListener(this);
			allSubjectButton.requestFocus();
			mSubjectListLayout.addView(view);
			subjectInfoObj.setSectionId("");
			subjectInfoObj.setSectionName(" All subject ");
			subjectInfoObj.setTotalMin(mQuesNoTextView.getText().toString());
			subjectInfoObj.setTotalMin(mTimeTextView.getText().toString());
			mSubjectInfosList.add(subjectInfoObj);

			for (int i = 0; i < jsonArray.size(); i++) {
				final View tempView = mInflater.inflate(
						R.layout.partner_test_subject_item, null, false);
				final Button tempButton = (Button) tempView
						.findViewById(R.id.subject_name_button);
				tempButton.setText(" "
						+ jsonArray.get(i).getAsJsonObject()
								.get(SubjectInfo.sectionNameKey).getAsString()
						+ " ");
				
				mSubjectListLayout.addView(tempView);
				tempButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The label is padded with spaces, so trim() is needed for it to equal the
						// section names that getSubjectWise compares against.
						mCurrentSubject = ((Button) arg0).getText().toString()
								.trim();
						getSubjectWise();
					}
				});
				SubjectInfo subjectInfoObj1 = new SubjectInfo();
				subjectInfoObj1.setSectionId(jsonArray.get(i).getAsJsonObject()
						.get("section_id").getAsString());
				subjectInfoObj1.setSectionName(jsonArray.get(i)
						.getAsJsonObject().get("section_name").getAsString());
				subjectInfoObj1.setTotalMin(jsonArray.get(i).getAsJsonObject()
						.get("total_minutes").getAsString());
				subjectInfoObj1
						.setTotalQues(jsonArray.get(i).getAsJsonObject()
								.get("total_questions").getAsString());

				mMapSectionIdToName.put(subjectInfoObj1.getSectionId(),
						subjectInfoObj1.getSectionName());
				mSubjectInfosList.add(subjectInfoObj1);

			}
			GetQuestionListFromGivenTestIdMethods getQuestionListFromGivenTestId = new GetQuestionListFromGivenTestIdMethods();
			getQuestionListFromGivenTestId.init(this, this,
					StudentInfo.getgivenTestId(),
					getQuestionListFromGivenTestIdResponseMethod);
		} else if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}
	}

	public void getQuestionListFromGivenTestIdResponseMethod(
			RequestData requestDataObj) {
		// Main setup reply: starts the countdown from time_left, adds one button per section with
		// the first selected, records the section names and ids, and shows the first section
		// through getSubjectWise. A JSON array reply is only logged and leaves the screen empty.
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData
				.toString());
		if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			SubjectInfo subjectInfoObj = new SubjectInfo();
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			// time_left is in seconds; 5400 becomes 5,400,000 ms. The product is computed as an
			// int before widening to long, so values above 2147483 seconds overflow.
			timeLeftinMilli = (jsonObj.get("time_left").getAsInt()) * 1000;
			time_count = 0;
			time_takenToAns = 0;
			// Ticks once a second; each tick stores the remaining seconds that the question timing
			// and the timer-save requests use.
			countDownTimer = new CountDownTimer(timeLeftinMilli, 1000) {

				public void onTick(long millisUntilFinished) {

					seconds = (int) (millisUntilFinished / 1000);

					// For example, 3725 remaining seconds give hours 1, minutes 125/60 = 2 and
					// seconds 5, shown as "01:02:05".
					int hours = seconds / 3600;
					int minutes = (seconds % 3600) / 60;
					int sec = seconds % 3600 % 60;

					String mtime, hr, min, se;
					hr = hours < 10 ? "0" + hours : hours + "";
					min = minutes < 10 ? "0" + minutes : minutes + "";
					se = sec < 10 ? "0" + sec : sec + "";

					mtime = hr + ":" + min + ":" + se;

					mTimeTextView.setText("Time: " + mtime);

					time_takenToAns++;
				}

				// When the time is up the test is submitted without user action, with the current
				// question's id and the time spent on it; the reply goes to
				// submitTestResponseMethod.
				public void onFinish() {
			
					SubmitTestMethods submitTestServ = new SubmitTestMethods();
					submitTestServ.init(QuestionActivity.this,
							QuestionActivity.this, givenTestId,
							Integer.parseInt(mQuestionsList.get(mCurrentQuestionCount).getQuestionId()),(startTime - seconds),submitTestResponseMethod);
				
				}
			}.start();

			JsonArray sectionsArray = jsonObj.get("sections").getAsJsonArray();
		
			for (int i = 0; i < sectionsArray.size(); i++) {
				final View tempView = mInflater.inflate(R.layout.partner_test_subject_item, null, false);
				final Button tempButton = (Button) tempView.findViewById(R.id.subject_name_button);
				tempButton.setText(" "+ sectionsArray.get(i).getAsJsonObject().get("section_name").getAsString() + " ");
				
				// Stored by position, so sectionNameList.get(i) names the section whose first
				// question is at sectionFirstQuesNumber.get(i).
				sectionNameList.add(sectionsArray.get(i).getAsJsonObject().get(SubjectInfo.sectionNameKey).getAsString());
				mSubjectListLayout.addView(tempView);
				
				// the first section starts selected
				if(i==0)
				{
					// The first section starts highlighted, and its trimmed label becomes
					// mCurrentSubject for the getSubjectWise call after the loop.
					tempButton.requestFocus();
					mCurrentSubject = tempButton.getText().toString().trim();
					tempButton.setBackgroundColor(Color.GRAY);
					selectedSubjectview=tempButton;
					}
				
				tempButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
								// Moving to another section clears any pending last-question
								// state, moves the gray highlight to this button and loads that
								// section.
								isLast=false;
								selectedSubjectview.setBackgroundColor(Color.TRANSPARENT);
								selectedSubjectview=arg0;
								((Button)selectedSubjectview).setBackgroundColor(Color.GRAY);
							
								mCurrentSubject = ((Button) arg0).getText().toString().trim();
								getSubjectWise();
					}
				});
				// Kept so that the next-section code in onClick can highlight the section found by
				// index.
				tempButtonArray[i] = tempButton;
				SubjectInfo subjectInfoObj1 = new SubjectInfo();

				String section_id = sectionsArray.get(i).getAsJsonObject().get("section_id").getAsString();
				String secName = sectionsArray.get(i).getAsJsonObject().get(SubjectInfo.sectionNameKey).getAsString();

				subjectInfoObj1.setSectionId(sectionsArray.get(i).getAsJsonObject().get("section_id").getAsString());
				subjectInfoObj1.setSectionName(sectionsArray.get(i).getAsJsonObject().get(SubjectInfo.sectionNameKey).getAsString());
				subjectInfoObj1.setTotalMin(sectionsArray.get(i).getAsJsonObject().get("total_minutes").getAsString());
				subjectInfoObj1.setTotalQues(sectionsArray.get(i).getAsJsonObject().get("total_questions").getAsString());

				mMapSectionIdToName.put(subjectInfoObj1.getSectionId(),subjectInfoObj1.getSectionName());
				mSubjectInfosList.add(subjectInfoObj1);
			}
			// Filters the full list to the first section, builds its grid and shows its first
			// question.
			getSubjectWise();
		} else if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}
	}

	/**
	 * Only logs the timer-save reply. When home was pressed, it then opens EduWizardActivity with
	 * REORDER_TO_FRONT, which brings an existing instance forward instead of stacking a new one.
	 */
	public void updateTimerResponseMethod(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData
				.toString());
		if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.out.println("!!!!response " + jsonObj.toString());

		} else if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}
		if(isHomeSelected){
			Intent intent = new Intent(this, EduWizardActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}
	}

	public void moveToNextQuestionFromCurrentResponseMethod(
			RequestData requestDataObj) {
		// Runs after the server accepts a move. A target still marked not visited (3) becomes
		// visited (2), then the target becomes current. For a section starting at 11 with target
		// index 3, the header shows 14.
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData
				.toString());
		System.out.println("Request!!!" + jsonUtilObj);
		if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.out.println("!!!!response " + jsonObj.toString());

			if (quesGridviewList[mNextQuestionCount].getStatus() == 3) {
				quesGridviewList[mNextQuestionCount].setStatus(2);
			}

			mAdapter.notifyDataSetChanged();
			mCurrentQuestionCount = mNextQuestionCount;
			mCurrentQuestionCountToShow = mFirstQuestionCount
					+ mNextQuestionCount;
			loadQuestion();

		} else if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}
	}

	/**
	 * On response 1 the current question is stored as "Skipped" and the grid is rebuilt. The
	 * reload then checks no option, since "Skipped" is not an option id. Response 0 shows an error
	 * toast; any other value changes nothing.
	 */
	public void resetQuestionResponseMethod(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData
				.toString());
		if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Obj_gson) {

			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.out.println("!!!!response " + jsonObj.toString());
			int response = jsonObj.get(RESPONSE).getAsInt();
			if (response == 1) {
				optionsMap.put(
						mQuestionsList.get(mCurrentQuestionCount)
								.getQuestionId(), "Skipped");
				
												
				 populateList();
			} else if (response == 0) {
				Toast.makeText(this, "Some error occurred while updating",
						Toast.LENGTH_SHORT).show();
			}

		} else if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}
	}

	/**
	 * On response 1 the current cell becomes marked (1). Unless isLast is set, the method then
	 * moves to the next question of the section, or toasts at the section's end. Response 2 means
	 * the question is already answered; 0 is an error.
	 */
	public void markQuestionResponseMethod(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData
				.toString());
		if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.out.println("!!!!response " + jsonObj.toString());
			int response = jsonObj.get(RESPONSE).getAsInt();
			if (response == 1) {
				quesGridviewList[mCurrentQuestionCount].setStatus(1);
				mAdapter.notifyDataSetChanged();
				if (!isLast) {
					// Computed before the increment. For a section starting at 11 with current
					// index 2, the header becomes 14 and the index becomes 3.
					mCurrentQuestionCountToShow = mFirstQuestionCount
							+ mCurrentQuestionCount + 1;
					if (mCurrentQuestionCount + 1 != mQuestionsList.size()) {
						if (quesGridviewList[mCurrentQuestionCount + 1]
								.getStatus() == 3) {
							quesGridviewList[mCurrentQuestionCount + 1]
									.setStatus(2);
						}
						if (mCurrentQuestionCount != mQuestionsList.size()) {
							mCurrentQuestionCount++;
							loadQuestion();
						}
					} else {
						if (mCurrentQuestionCountToShow == mTotalQuestionsList
								.size())
							Toast.makeText(
									getApplicationContext(),
									"Congrats!! Please click on submit button else check the questions for review.",
									Toast.LENGTH_LONG).show();
						else
							Toast.makeText(
									getApplicationContext(),
									"Please move to another section or check the questions for review !!",
									Toast.LENGTH_LONG).show();
					}
				}
				// Cleared on every successful mark, so the next mark or save behaves normally.
				isLast = false;

			} else if (response == 2) {
				Toast.makeText(this,
						"The question is already answered hence can\u00ef\u00bf\u00bdt be marked",
						Toast.LENGTH_SHORT).show();
			} else if (response == 0) {
				Toast.makeText(this, "Some error occurred while updating",
						Toast.LENGTH_SHORT).show();
			}
		} else if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}
	}

	public void updateAnswerResponseMethod(RequestData requestDataObj) {
		// A reply to any answer save restarts the seconds-since-answer count, even before the
		// reply is checked.
		time_takenToAns = 0;
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData
				.toString());
		if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();

			System.out.println("!!!!response " + jsonObj.toString());
			String response = jsonObj.get(RESPONSE).getAsString();
			// getAsString accepts a numeric or boolean JSON value, so both 1 and true count as
			// success.
			if (response.equals("1") || response.equals("true")) {
				// not yet at the last question of the current list
				if (mCurrentQuestionCount + 1 != mQuestionsList.size()) {
					if (!isLast) {
						// The saved question turns answered (0), and the following one turns
						// visited if it was not visited.
						quesGridviewList[mCurrentQuestionCount].setStatus(0);
						if (quesGridviewList[mCurrentQuestionCount + 1]
								.getStatus() == 3) {
							quesGridviewList[mCurrentQuestionCount + 1]
									.setStatus(2);
						}

						mAdapter.notifyDataSetChanged();

						// Index then header: a section starting at 11 moving from index 4 to 5
						// shows 16.
						if (mCurrentQuestionCount != mQuestionsList.size()) {
							mCurrentQuestionCount++;
							mCurrentQuestionCountToShow = mFirstQuestionCount
									+ mCurrentQuestionCount;
							loadQuestion();
						}
					} else
						isLast = false;

				} else {

					// At the end of the list, the toast depends on whether this was the last
					// question of the whole test or only of its section.
					if (mCurrentQuestionCountToShow == mTotalQuestionsList
							.size())
						Toast.makeText(
								getApplicationContext(),
								"Congrats!! Please click on submit button else check the questions for review.",
								Toast.LENGTH_LONG).show();
					else
						Toast.makeText(
								getApplicationContext(),
								"Please move to another section or check the questions for review !!",
								Toast.LENGTH_LONG).show();
				}
			} else if (response.equals("0") || response.equals("false")) {
				Toast.makeText(this, "Some error occurred while updating",
						Toast.LENGTH_SHORT).show();
			}
		} else if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}
	}

	/**
	 * After a successful submit the test is bound to a user. With no stored student id, the id is
	 * first looked up from the test id and the bind happens in onOfflineResultSyncFromService;
	 * otherwise the bind request goes out directly. Response 0 shows an error toast.
	 */
	public void submitTestResponseMethod(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.err.println("*********response of question activity " + jsonObj.toString());
			int response = jsonObj.get(RESPONSE).getAsInt();
			if (response == 1) {
				if(userId.equals("")){
					GetUserIdByGivenTestId getUserIdByGivenTestId = new GetUserIdByGivenTestId();
					getUserIdByGivenTestId.init(this, this, givenTestId,
							"onOfflineResultSyncFromService");
					isphpSessionID = true;
				}else{
					BindTestWithUserMethdos bindTestMethods = new BindTestWithUserMethdos();
					bindTestMethods.init(this, this, userId, givenTestId,
							"BindTestResponseMethod");
				}
              System.out.println("UserID:"+userId+" GivenID:"+givenTestId);
			} else if (response == 0) {
				Toast.makeText(this, "Some error occurred while updating",
						Toast.LENGTH_SHORT).show();
			}
		} else if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}
	}
	
	/**
	 * Takes user_id from the lookup reply if present. When parsing fails or the key is absent,
	 * userId keeps its previous value, and the bind request is sent either way.
	 */
	public void onOfflineResultSyncFromService(RequestData requestData) {
		System.err.println(requestData.responseData.toString());
		try {
			JSONObject object = new JSONObject(requestData.responseData.toString());
			if(object.has("user_id"))
				userId = object.getString("user_id");
			
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		BindTestWithUserMethdos bindTestMethods = new BindTestWithUserMethdos();
		bindTestMethods.init(this, this, userId, givenTestId,"BindTestResponseMethod");
	}

	/**
	 * A JSON object reply stores the test id in StudentInfo and hands the user id and an intent
	 * carrying packageID to NativeServiceCall, which takes over from here. A JSON array reply is
	 * only logged.
	 */
	public void BindTestResponseMethod(RequestData requestDataObj) {
		final JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.out.println("@@@@@@@@response_questionwise: " + jsonObj.toString());
			
			String stuUrl = jsonObj.get("url").getAsString();
			Intent intent = new Intent();
			intent.putExtra("packageID", packageID);
			
			StudentInfo.setgivenTestId(givenTestId);
			// NATIVE SERVICE CALL
			com.sytario.android.utils.NativeServiceCall nativeService = new com.sytario.android.utils.NativeServiceCall(QuestionActivity.this, userId, intent);
			nativeService.NativeResult();
		} else if (jsonUtilObj.getType() == JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("@@@@response_questionwiseArray"
					+ jsonArr.toString());
		}

	}

	/**
	 * Left empty: an error reply delivered here changes no state and shows nothing.
	 */
	public void onErrorServiceCallback(RequestData requestDataObj) {

	}

	/**
	 * Sets mQuestionsList for mCurrentSubject and rebuilds the grid. "All subject" uses the full
	 * list and keeps the current indexes. Any other subject resets both indexes to 0 and keeps the
	 * questions whose trimmed section name matches. A first match at overall index 10 makes
	 * mFirstQuestionCount and the header 11.
	 */
	private void getSubjectWise() {

		if (mCurrentSubject.equals(ALL_SUBJECT)) {
			
			mQuestionsList = mTotalQuestionsList;

		} else {
			mCurrentQuestionCount = 0;
			mNextQuestionCount = 0;
			// A section with no matching questions leaves this list empty, and loadQuestion's
			// get(0) then throws IndexOutOfBoundsException.
			mQuestionsList = new ArrayList<QuestionDetailPOJO>();
			System.out.println("" + mCurrentSubject);
			boolean flag = true;
			for (int i = 0; i < mTotalQuestionsList.size(); i++) {

				System.out.println("section "
						+ mTotalQuestionsList.get(i).getSectionName()
						+ mCurrentSubject);
				if (mTotalQuestionsList.get(i).getSectionName().trim()
						.equals(mCurrentSubject)) {
					System.out.println(i + mCurrentSubject);
					mQuestionsList.add(mTotalQuestionsList.get(i));
					if (flag) {
						mFirstQuestionCount = i + 1;
						mCurrentQuestionCountToShow = mFirstQuestionCount;
						flag = false;
					}
				}

			}

		}
		populateList();
	}

	/**
	 * Rebuilds one grid cell per question of the current list. A non-empty optionsMap entry
	 * decides the status: "Marked", "Skipped" or an answer. Without one, the question's server
	 * fields decide. Then it shows the current question.
	 */
	private void populateList() {

		quesGridviewList = new QuestionGridviewPOJO[mQuestionsList.size()];

		// status: 0 answered, 1 marked, 2 visited/skipped, 3 not visited
		for (int i = 0; i < mQuestionsList.size(); i++) {
			quesGridviewList[i] = new QuestionGridviewPOJO();
			// Zero-based overall number: the third question of a section starting at 11 gets 12.
			quesGridviewList[i].setQuesNo(mFirstQuestionCount - 1 + i);

			String OptionChoose = optionsMap
					.get(mQuestionsList.get(i).getQuestionId());

			if (OptionChoose != "" && OptionChoose != null) {
				if (OptionChoose.equals("Marked")) {
					quesGridviewList[i].setStatus(1);
				} else if (OptionChoose.equals("Skipped")) {
					quesGridviewList[i].setStatus(2);
				} else {
					quesGridviewList[i].setStatus(0);
				}

			} else {
				if(!mQuestionsList.get(i).getOptionChoose().equals(""))
					quesGridviewList[i].setStatus(0);
				else if(!mQuestionsList.get(i).getMarked().equals("0"))
					quesGridviewList[i].setStatus(1);
				else if (!mQuestionsList.get(i).getQuestionTimeTaken().equals("")
						&& !mQuestionsList.get(i).getQuestionTimeTaken().equals("0"))
					quesGridviewList[i].setStatus(2);
				else
					quesGridviewList[i].setStatus(3);

			}
			// With no local choice, the question now on screen counts as visited (2), whatever the
			// server fields said.
			if (i == mCurrentQuestionCount) {
				if (OptionChoose == "" || OptionChoose == null)

					quesGridviewList[i].setStatus(2);
			}
		}
		// A new adapter is built for the new array on each rebuild; the reply methods later change
		// cells of this array and call notifyDataSetChanged.
		mAdapter = new QuestionDetailAdapter(this, quesGridviewList);
		mQuestionView.setAdapter(mAdapter);

		loadQuestion();
	}

	@Override
	public void onClick(View v) {

		// Mark for review stores "Marked" locally, saves the timer and sends the mark request. In
		// the middle of a section the reply advances. On the last overall question, isLast keeps
		// the reply from advancing. At the end of any other section, this code switches to the
		// next section first.
		if (v == mMarkForReviewButton) {

			if (mCurrentQuestionCount < mQuestionsList.size()) {
				optionsMap.put(
						mQuestionsList.get(mCurrentQuestionCount)
								.getQuestionId(), "Marked");
			}

			UpdateTimerMethods updateTimerServ = new UpdateTimerMethods();
			updateTimerServ.init(this, this, givenTestId,
					String.valueOf(seconds), updateTimerResponseMethod);

			if (mCurrentQuestionCount + 1 != mQuestionsList.size()) {

				MarkQuestionMethods markQuestionServ = new MarkQuestionMethods();
				markQuestionServ.init(this, this, givenTestId,
						mQuestionsList.get(mCurrentQuestionCount)
								.getQuestionId(), markQuestionResponseMethod);

			} else {

				if (mCurrentQuestionCountToShow == mTotalQuestionsList.size()) {

					isLast = true;
					MarkQuestionMethods markQuestionServ = new MarkQuestionMethods();
					markQuestionServ.init(this, this, givenTestId,
							mQuestionsList.get(mCurrentQuestionCount)
									.getQuestionId(), markQuestionResponseMethod);

				} else {
					// last question of the section: switch to the next section
					int nextquesNum=sectionFirstQuesNumber.indexOf(""+(mCurrentQuestionCountToShow+1));
					mCurrentSubject = sectionNameList.get(nextquesNum);

					// Taken before getSubjectWise, which replaces mQuestionsList and resets the
					// index to 0, so the mark goes to the question just left.
					String currentQId = mQuestionsList
							.get(mCurrentQuestionCount).getQuestionId();
					getSubjectWise();
					selectedSubjectview.setBackgroundColor(Color.TRANSPARENT);
					selectedSubjectview=tempButtonArray[nextquesNum];
					((Button)selectedSubjectview).setBackgroundColor(Color.GRAY);
					isLast = true;
					MarkQuestionMethods markQuestionServ = new MarkQuestionMethods();
					markQuestionServ.init(this, this, givenTestId,
							currentQId, markQuestionResponseMethod);

				

				}
			}

		} else if (v == mResetButton) {
		
			// The reply to this request stores "Skipped" for the question and rebuilds the grid.
			ResetQuestionMethods resetQuestionServ = new ResetQuestionMethods();
			resetQuestionServ.init(this, this, givenTestId,
					mQuestionsList.get(mCurrentQuestionCount).getQuestionId(),
					resetQuestionResponseMethod);

		} else if (v == mSkipButton) {

			// Skip targets the next index. Unless the question is answered, it is stored as
			// "Skipped", and the server is asked to move from this question to the next with the
			// time spent. Skip is hidden on the last overall question, so running off the end of
			// the list here means moving on to the next section.
			if (mCurrentQuestionCount != mQuestionsList.size()) {
				mNextQuestionCount = mCurrentQuestionCount + 1;
				if (mCurrentQuestionCount < mQuestionsList.size()
						&& quesGridviewList[mCurrentQuestionCount].getStatus() != 0) {

					optionsMap.put(mQuestionsList.get(mCurrentQuestionCount)
							.getQuestionId(), "Skipped");
				}

				UpdateTimerMethods updateTimerServ = new UpdateTimerMethods();
				updateTimerServ.init(this, this, givenTestId,
						String.valueOf(seconds), updateTimerResponseMethod);

				if (mNextQuestionCount != mQuestionsList.size()) {

					MoveToNextQuestionFromCurrentMethods moveToNextQuestionFromCurrentServ = new MoveToNextQuestionFromCurrentMethods();
					moveToNextQuestionFromCurrentServ.init(this, this,
							StudentInfo.getgivenTestId(), mQuestionsList
									.get(mCurrentQuestionCount)
									.getQuestionId(), "" + (startTime - seconds),
							mQuestionsList.get(mCurrentQuestionCount + 1)
									.getQuestionId(),
							moveToNextQuestionFromCurrentResponseMethod);

				} else {
					// The same next-section lookup as for mark: the number after the header is
					// found among the section first numbers.
					int nextquesNum=sectionFirstQuesNumber.indexOf(""+(mCurrentQuestionCountToShow+1));
					mCurrentSubject = sectionNameList.get(nextquesNum);

					String currentQId = mQuestionsList
							.get(mCurrentQuestionCount).getQuestionId();
					getSubjectWise();

					selectedSubjectview.setBackgroundColor(Color.TRANSPARENT);
					selectedSubjectview=tempButtonArray[nextquesNum];
					((Button)selectedSubjectview).setBackgroundColor(Color.GRAY);
					// getSubjectWise has made index 0 of the new section current, so it is this
					// first question that is stored as skipped. The move request goes from the old
					// question to it, and the reply loads index 0.
					optionsMap.put(mQuestionsList.get(mCurrentQuestionCount)
							.getQuestionId(), "Skipped");
					MoveToNextQuestionFromCurrentMethods moveToNextQuestionFromCurrentServ = new MoveToNextQuestionFromCurrentMethods();
					moveToNextQuestionFromCurrentServ.init(this, this,
							StudentInfo.getgivenTestId(), currentQId,
							"" + (startTime - seconds), mQuestionsList
									.get(mCurrentQuestionCount)
									.getQuestionId(),
									moveToNextQuestionFromCurrentResponseMethod);

				}
			}

		} else if (v == mQuestionView) {
			// Unless the current question is answered or marked, it becomes visited. The move
			// request names the following question, but mNextQuestionCount stays at the current
			// index, so the reply reloads the same question.
			if(quesGridviewList[mCurrentQuestionCount].getStatus()!=0&&quesGridviewList[mCurrentQuestionCount].getStatus()!=1){
				quesGridviewList[mCurrentQuestionCount].setStatus(2);
				mAdapter.notifyDataSetChanged();
				mNextQuestionCount = mCurrentQuestionCount;
				System.out.println(StudentInfo.getgivenTestId() + ","
						+ mQuestionsList.get(mCurrentQuestionCount)
								.getQuestionId()
						+ ","
						+ mQuestionsList.get(mCurrentQuestionCount)
								.getQuestionTimeTaken()
						+ ","
						+ mQuestionsList.get(mCurrentQuestionCount + 1)
								.getQuestionId());

				UpdateTimerMethods updateTimerServ = new UpdateTimerMethods();
				updateTimerServ.init(this, this,
						StudentInfo.getgivenTestId(),
						String.valueOf(seconds), updateTimerResponseMethod);

				MoveToNextQuestionFromCurrentMethods moveToNextQuestionFromCurrentServ = new MoveToNextQuestionFromCurrentMethods();
				moveToNextQuestionFromCurrentServ.init(this, this,
						StudentInfo.getgivenTestId(), mQuestionsList
								.get(mCurrentQuestionCount).getQuestionId(),
						mQuestionsList.get(mCurrentQuestionCount)
								.getQuestionTimeTaken(),
						mQuestionsList.get(mCurrentQuestionCount + 1)
								.getQuestionId(),
						moveToNextQuestionFromCurrentResponseMethod);
			}

		} else if (v == mSaveNextButton) {
			// onCheckedChanged keeps at most one option checked, so the loop finds that one or
			// leaves -1.
			int selectedOption = -1;
			for (int i = 0; i < 5; i++) {
				if (mOptionButton[i].isChecked())
					selectedOption = i;
			}
			if (selectedOption != -1) {
				UpdateAnswerMethods updateAnswerServ = new UpdateAnswerMethods();

				// "Save" appears only on the last overall question. Saving there hides the button,
				// so the answer cannot be sent twice.
				if (mSaveNextButton.getText().equals("Save")) {

					mSaveNextButton.setVisibility(View.INVISIBLE);
					optionsMap
							.put(mQuestionsList.get(mCurrentQuestionCount)
									.getQuestionId(),
									mQuestionsList.get(mCurrentQuestionCount)
											.getOptionId()[selectedOption]);

					quesGridviewList[mCurrentQuestionCount].setStatus(0);
					mAdapter.notifyDataSetChanged();
				} else {

					if (mCurrentQuestionCount < mQuestionsList.size()) {

						optionsMap.put(mQuestionsList.get(mCurrentQuestionCount)
								.getQuestionId(), mQuestionsList
								.get(mCurrentQuestionCount).getOptionId()[selectedOption]);

						quesGridviewList[mCurrentQuestionCount].setStatus(0);
						mAdapter.notifyDataSetChanged();
					}
				}

				UpdateTimerMethods updateTimerServ = new UpdateTimerMethods();
				updateTimerServ.init(this, this, givenTestId,
						String.valueOf(seconds), updateTimerResponseMethod);

				// Seconds spent on this question; a question loaded at 3600 remaining and saved at
				// 3480 sends 120.
				final int timeToAns = (startTime - seconds);

				// not yet at the last question of the current section
				if (mCurrentQuestionCount + 1 != mQuestionsList.size()) {

				
						// Passes the following question's id so the server moves to it; the reply
						// then advances the local index.
						updateAnswerServ.init(this, this, givenTestId,
								Integer.parseInt(mQuestionsList.get(
										mCurrentQuestionCount).getQuestionId()),
								Integer.parseInt(mQuestionsList.get(
										mCurrentQuestionCount).getOptionId()[selectedOption]),
								selectedOption,
								timeToAns,
								Integer.parseInt(mQuestionsList.get(
										mCurrentQuestionCount + 1)
										.getQuestionId()),
								updateAnswerResponseMethod);
					
				} else {

					// On the last overall question the "next" id is the question itself, and
					// isLast stops the reply from advancing.
					if (mCurrentQuestionCountToShow == mTotalQuestionsList
							.size()) {
						final String currentQId = mQuestionsList.get(
								mCurrentQuestionCount).getQuestionId();
						final String currentAId = mQuestionsList.get(
								mCurrentQuestionCount).getOptionId()[selectedOption];
						isLast = true;
						updateAnswerServ.init(
								this,
								this,
								givenTestId,
								Integer.parseInt(currentQId),
								Integer.parseInt(currentAId),
								selectedOption,
								timeToAns,
								Integer.parseInt(mQuestionsList.get(
										mCurrentQuestionCount)
										.getQuestionId()),
								updateAnswerResponseMethod);

					} else {

						// At the end of a section that is not the last, the next section is found
						// as in the mark branch, and the old question and answer ids are captured
						// before the list changes.
						final int nextquesNum=sectionFirstQuesNumber.indexOf(""+(mCurrentQuestionCountToShow+1));
						
						mCurrentSubject = sectionNameList.get(nextquesNum);
						final String currentQId = mQuestionsList.get(
								mCurrentQuestionCount).getQuestionId();
						final String currentAId = mQuestionsList.get(
								mCurrentQuestionCount).getOptionId()[selectedOption];

						// After the switch, index 0 is the new section's first question. Its id
						// goes as the next question while the answer is saved for the captured old
						// one, and isLast keeps the reply from skipping past it.
						getSubjectWise();
						selectedSubjectview.setBackgroundColor(Color.TRANSPARENT);
						selectedSubjectview=tempButtonArray[nextquesNum];
						((Button)selectedSubjectview).setBackgroundColor(Color.GRAY);
						
						isLast = true;
						updateAnswerServ.init(
								this,
								this,
								givenTestId,
								Integer.parseInt(currentQId),
								Integer.parseInt(currentAId),
								selectedOption,
								timeToAns,
								Integer.parseInt(mQuestionsList.get(
										mCurrentQuestionCount)
										.getQuestionId()),
								updateAnswerResponseMethod);
					}

				}

			} else if (quesGridviewList[mCurrentQuestionCount].getStatus() != 1)
			{
				final AlertDialog alertDialog = new AlertDialog.Builder(this)
						.create();
				alertDialog.setMessage("Please select an option.");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								alertDialog.dismiss();

							}
						});
				alertDialog.show();

			}else
			{
				MarkQuestionMethods markQuestionServ = new MarkQuestionMethods();
				markQuestionServ.init(this, this, givenTestId,
						mQuestionsList.get(mCurrentQuestionCount)
								.getQuestionId(), markQuestionResponseMethod);
			
			}

		} else if (v == mSubmitButton) {
			// Cancelling first stops onFinish from sending a second submission while this one is
			// in flight.
			countDownTimer.cancel();
			SubmitTestMethods submitTestServ = new SubmitTestMethods();
			System.err.println("GivenTestID:"+givenTestId+" QuestionID:"+Integer.parseInt(mQuestionsList.get(mCurrentQuestionCount).getQuestionId())+
					" QuestionTime:"+(startTime - seconds));
			submitTestServ.init(this, this, givenTestId, Integer
					.parseInt(mQuestionsList.get(mCurrentQuestionCount)
							.getQuestionId()), (startTime - seconds), submitTestResponseMethod);

		}
		else if(v == homeButton )
		{
			// The flag makes the reply to this timer save open the home screen; the timer stops so
			// the saved time does not keep running.
			isHomeSelected = true;
			countDownTimer.cancel();
			UpdateTimerMethods updateTimerServ = new UpdateTimerMethods();
			updateTimerServ.init(this, this, givenTestId,
					String.valueOf(seconds), updateTimerResponseMethod);
			
		}
		else if(v==palletBtn_open)
		{
			// Toggles the question palette with slide animations; the open and close buttons swap
			// visibility around each slide.
			showPallette(questionPallette);
		}else if(v==palletBtn_close)
		{
			hidePallette(questionPallette);
		}
		else if (v == backButton) {
			// Stops the timer and sends the remaining time before closing with RESULT_OK.
			countDownTimer.cancel();
			UpdateTimerMethods updateTimerServ = new UpdateTimerMethods();
			updateTimerServ.init(this, this, givenTestId,
					String.valueOf(seconds), updateTimerResponseMethod);
			setResult(RESULT_OK);
			finish();
		} else {
			Log.i("swetank", "subject");
			// Reached by the "All subject" button built for the instruction page. findViewById on
			// the button itself returns the button, since it carries that id, and its trimmed
			// label becomes the subject.
			v.requestFocus();
			mCurrentSubject = ((Button) v.findViewById(R.id.subject_name_button))
					.getText().toString().trim();

			getSubjectWise();
		}

	}

	@Override
	public boolean handleMessage(Message msg) {

		// Repeats every ten seconds only while testTime is below zero, subtracting 10 each time.
		// For zero or a positive value, the first message removes any pending ones and the cycle
		// ends.
		if (0 > testTime) {
			testTime = testTime - 10;
			mTimeTextView.setText(testTime / 60 + "");
			handler.sendEmptyMessageDelayed(0, 10000);
		} else {
			handler.removeMessages(0);
		}

		return true;
	}

	/**
	 * Keeps only a section's id and name. setTotalQues and setTotalMin store nothing. It is an
	 * inner class, so it can only be created from an instance of the activity. The key constants
	 * name the JSON fields of a section.
	 */
	public class SubjectInfo {
		public static final String sectionIdKey = "section_id";
		public static final String sectionNameKey = "section_name";
		public static final String totalQuesKey = "total_questions";
		public static final String totalMinKey = "total_minutes";

		private String sectionId;
		private String sectionName;

		public String getSectionId() {
			return sectionId;
		}

		public void setSectionId(String sectionId) {
			this.sectionId = sectionId;
		}

		public void setTotalQues(String totalQues) {

		}

		public void setTotalMin(String totalMin) {

		}

		public String getSectionName() {
			return sectionName;
		}

		public void setSectionName(String sectionName) {
			this.sectionName = sectionName;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {

		// Tapping a grid cell targets that index of the current section. A target without an
		// answer or status word is stored as "Skipped". The server is then asked to move from the
		// current question to the tapped one, with the time spent, and the reply loads it.
		mNextQuestionCount = position;

		// Clears isLast unless the tapped cell is the section's last question, in which case the
		// flag keeps its value.
		if (position + 1 != mQuestionsList.size())
			isLast = false;
		
		String selectedOption=optionsMap.get(mQuestionsList.get(position)
				.getQuestionId());
		
		
			
if(selectedOption==null||selectedOption.equals("")){

	optionsMap.put(mQuestionsList.get(mNextQuestionCount)
			.getQuestionId(), "Skipped");

}

			MoveToNextQuestionFromCurrentMethods moveToNextQuestionFromCurrentServ = new MoveToNextQuestionFromCurrentMethods();
			moveToNextQuestionFromCurrentServ.init(this, this,
					givenTestId, mQuestionsList
							.get(mCurrentQuestionCount).getQuestionId(),
					"" + (startTime - seconds),
					mQuestionsList.get(mNextQuestionCount)
							.getQuestionId(),
					moveToNextQuestionFromCurrentResponseMethod);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean mRet = false;
		// The back key calls onBackPressed, whose default finishes the activity, and then cancels
		// the timer and saves the remaining time. Returning true marks the key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();

			countDownTimer.cancel();
			UpdateTimerMethods updateTimerServ = new UpdateTimerMethods();
			updateTimerServ.init(this, this, StudentInfo.getgivenTestId(),
					String.valueOf(seconds), updateTimerResponseMethod);
			setResult(RESULT_OK);
			finish();
			mRet = true;
		} else {
			mRet = super.onKeyDown(keyCode, event);
		}
		return mRet;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The five radio buttons sit in separate row layouts, with no shared group to keep them
		// exclusive, so checking one unchecks the rest here. The unchecks re-enter with isChecked
		// false and do nothing.
		if (isChecked) {
			for (int i=0;i<5;i++) {
				if (mOptionButton[i] != buttonView)
					mOptionButton[i].setChecked(false);
			}
		}

	}

	/**
	 * Downloads one image over HTTP on a background thread and decodes it into a Drawable. It
	 * returns null when the request fails or the data does not decode, and then the ImageView
	 * stays blank.
	 */
	class Task extends AsyncTask<String, Void, Drawable> {
		ImageView imageView;

		public Task(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Drawable doInBackground(String... param) {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(param[0]);
			try {
				HttpResponse response = client.execute(get);
				return Drawable.createFromStream(response.getEntity()
						.getContent(), "");
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			if (result != null) {
				imageView.setImageDrawable(result);
			}

		}
	}
	

	/**
	 * Slides the palette out over 200 ms. fillAfter is false, so the view would spring back, and
	 * setting it to GONE when the animation ends keeps it hidden. The listener is attached right
	 * after starting; it still gets the end call, because the animation runs later on the same
	 * thread.
	 */
	public void hidePallette(View v) {
		Animation anim =AnimationFactory.outToLeftAnimation(200, new AccelerateInterpolator());
		v.startAnimation(anim);
		anim.setFillAfter(false);
		isPalletteVisible=false;
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
						palletBtn_open.setVisibility(View.VISIBLE);
						 questionPallette.setVisibility(View.GONE);
				
			}
		});
				
	}

	/**
	 * Hides the open button, makes the palette visible and slides it in over 500 ms; the close
	 * button appears once the slide has finished.
	 */
	public void showPallette(View v) {
palletBtn_open.setVisibility(View.GONE);	
		Animation anim = AnimationFactory.inFromLeftAnimation(500, new AccelerateInterpolator());
		v.setAnimation(anim);
		anim.setFillAfter(true);
		v.setVisibility(View.VISIBLE);
		isPalletteVisible=true;
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
		palletBtn_close.setVisibility(View.VISIBLE);
				
			}
		});

	}
}
