package com.sytario.android.PACE.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.adapters.DatabaseHandlerSD;
import com.sytario.android.PACE.activity.adapters.QuestionDetailAdapter;
import com.sytario.android.PACE.activity.adapters.TestDBHelper;
import com.sytario.android.PACE.activity.adapters.TestDBHelperSD;
import com.sytario.android.PACE.activity.pojo.Contact;
import com.sytario.android.PACE.activity.pojo.NegativeMarkingPOJO;
import com.sytario.android.PACE.activity.pojo.OfflineDifficultyPOJO;
import com.sytario.android.PACE.activity.pojo.OfflineSectionsPOJO;
import com.sytario.android.PACE.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.PACE.activity.pojo.QuestionGridviewPOJO;
import com.sytario.android.PACE.fragments.AnimationFactory;
import com.sytario.android.PACE.loader.ImageLoader;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The activity is its own listener for buttons, palette taps and option check changes. onClick
 * tells its sources apart by comparing the clicked view with the stored button fields, so any new
 * button must be stored in a field and compared there before the final else branch.
 */
public class OfflineQuestionActivity extends Activity implements
		View.OnClickListener, Handler.Callback, AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * getSubjectWise skips section filtering and uses the whole question list only when
	 * mCurrentSubject equals this text; the section buttons set mCurrentSubject from their trimmed
	 * labels instead.
	 */
	public static final String ALL_SUBJECT = "All subject";
	private TextView mTitleTextView;
	private LinearLayout mSubjectListLayout;
	private TextView mQuesNoTextView;
	private TextView mTimeTextView;
	private LinearLayout mQuesContentLayout;
	private LinearLayout mOptionsContentLayout;
	private Button mMarkForReviewButton;
	private Button mResetButton;
	private Button mSkipButton;
	private Button mSaveNextButton;
	private Button mSubmitButton;
	private GridView mQuestionView;
	/**
	 * One entry per question of the current section, parallel to mQuestionsList by index. Status
	 * codes set in this class: 0 when an option is saved, 1 when marked for review, 3 when the
	 * question has no time recorded and is not skipped, and 2 for any other visited or skipped
	 * question.
	 */
	private QuestionGridviewPOJO quesGridviewList[];
	private LayoutInflater mInflater;
	private QuestionDetailAdapter mAdapter;
	private ArrayList<HashMap<String, String>> quesList;
	private ArrayList<SubjectInfo> mSubjectInfosList;
	/**
	 * Trimmed name of the selected section. It is static, so it is shared by every instance of the
	 * activity in the process and survives between launches.
	 */
	private static String mCurrentSubject;
	/**
	 * Questions of the selected section only. In the ALL_SUBJECT case it is the same list object
	 * as mTotalQuestionsList, not a copy, so changes to one show in the other.
	 */
	private ArrayList<QuestionDetailPOJO> mQuestionsList;
	/**
	 * Every question that parsed without error, in file order across sections; its index plus one
	 * is the overall question number shown on screen.
	 */
	private ArrayList<QuestionDetailPOJO> mTotalQuestionsList;
	QuestionDetailPOJO quesObj;
	/**
	 * Index of the displayed question in mQuestionsList and quesGridviewList, so it must stay
	 * below the current section's question count. getSubjectWise resets it to 0.
	 */
	private static int mCurrentQuestionCount = 0 ;
	/**
	 * Target index that moveToNextQuestionFromCurrentResponseMethod moves to; the skip button and
	 * palette taps set it before calling that method.
	 */
	private static int mNextQuestionCount = 0 ;
	private HashMap<String, String> mMapSectionIdToName;
	private RadioButton[] mRadioButton;
	private CheckBox[] mCheckBoxsButton;
	private static int testTime = 0;
	private HashMap<String, String> qMap;
	/**
	 * Overall 1-based number of the displayed question, kept as mFirstQuestionCount plus the index
	 * within the section; for example index 4 in a section starting at 31 shows 35.
	 */
	private static int mCurrentQuestionCountToShow  = 0;
	/**
	 * Maps every question id to its saved state: option ids joined by "~", the words "Marked" or
	 * "Skipped", or an empty string. LoadOptionsAsyncTask fills an entry for every question first,
	 * so later lookups by a known id never return null.
	 */
	HashMap<String, String> optionsMAP = new HashMap<String, String>();
	/**
	 * Overall 1-based number of the first question in the selected section, set by getSubjectWise
	 * when it filters; with sections of 30 and 25 questions, the second section gives 31.
	 */
	private static int mFirstQuestionCount = 0;
	String subject_name;
	/**
	 * Becomes true on the first submit tap, so saving and scoring run only once however often the
	 * submit button is pressed.
	 */
	private boolean isClicked = false;
	/**
	 * Read from the launching intent and only passed on to ImageLoader and to the next activities;
	 * the storage branches in this class decide with FragmentUtils.getSdCardState() instead.
	 */
	boolean isSDCARD = false;
	/**
	 * Option contents (s1 to s5) and their "text" or "image" kinds (s11 to s55) of the displayed
	 * question, kept for the bookmark record; loadOptions sets them to null before filling them
	 * again.
	 */
	String s1,s2,s3,s4,s5,s11,s22,s33,s44,s55 ,Option_type;
	/**
	 * OptionBuilder and OptionBuilderType collect, in option order, each option's content and kind
	 * with "~" after each one; their strings are saved with a bookmark.
	 */
	StringBuilder OptionBuilder,OptionBuilderType,YourAnswerOptionBuilder,CorrectAnswerOptionBuilder;
	/**
	 * rightOptionNo of each question in allQuesArray order, so index overall number minus one
	 * gives the right option of that question.
	 */
	ArrayList<String> RightOptionNo;
	/**
	 * As strings, the overall number of the first question of each section, in sectionNameList
	 * order; indexOf on this list finds the section that starts at a given number.
	 */
	ArrayList<String> sectionFirstQuesNumber = new ArrayList<String>();
	ImageLoader loader;
	File rootFolder;
	String aDataRow = "";
	/**
	 * Holds the whole test file text. The response methods parse it again on each call and go on
	 * only when it is a JSON object, so it must not be cleared after onCreate.
	 */
	String aBuffer = "";
	/**
	 * Folder path under either the SD card root or the app files folder; it must match the path
	 * that onCreate reads from, since the result file is written beside the test data.
	 */
	String strRootPath = "DownloadedTestsList/iitianspace";
	JsonArray downloadedResults;

	/**
	 * The handler's callback is this activity, so its messages go to handleMessage.
	 */
	private Handler handler = new Handler(this);

	/**
	 * sectionNameList, sectionIdList, sectionTotalQuesCounts and sectionTotalMarks are parallel
	 * lists with one entry per section in file order; the submit methods walk them by the same
	 * index.
	 */
	ArrayList<String> sectionNameList;
	ArrayList<String> sectionIdList;
	ArrayList<String> sectionTotalQuesCounts;
	ArrayList<String> sectionTotalMarks;

	DatabaseHandler db;
	TestDBHelper myHelper;
	TestDBHelperSD myHelperSD;
	/**
	 * Reused by the result-saving methods for each section's question rows.
	 */
	Cursor cQues;
	Cursor cSubmit;

	ImageView backButton;
	ImageView homeButton;
	private ImageView bookmark_button;
	String testid;
	String testname;
	String status;
	String timeLeft;
	/**
	 * One row object reused for all database writes. onCreate fills every field for each insert;
	 * the click handlers then change only the fields their update needs, so other fields keep
	 * values left by earlier calls.
	 */
	private Contact contact;
	/**
	 * Only its test id is set, and the count queries in the submit and result methods read it.
	 */
	private Contact contact2;
	/**
	 * Whether the displayed question is bookmarked. loadQuestion sets it from the stored state and
	 * the bookmark button toggles it.
	 */
	private boolean bookmark_clicked;
	private DatabaseHandler dbHandler;
	private DatabaseHandlerSD dbHandlerSD;

	/**
	 * Keeps the id and name of one section. The key constants are the member names of a section
	 * object in the test JSON that onCreate reads; the two count setters store nothing.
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

		public void setTotalQues(String string) {
		}

		public void setTotalMin(String string) {
		}

		public String getSectionName() {
			return sectionName;
		}

		public void setSectionName(String sectionName) {
			this.sectionName = sectionName;
		}
	}

	/**
	 * Looks up the views and sets this activity as their listener. It must run after
	 * setContentView and before the JSON is parsed, because parsing adds section buttons to
	 * mSubjectListLayout with mInflater and needs the lists created here. It also shows the title,
	 * so testname must already be read.
	 */
	private void initializeMembers() {
		homeButton = (ImageView) findViewById(R.id.question_home_button);
		homeButton.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.question_back_button);
		backButton.setOnClickListener(this);

		bookmark_button = (ImageView) findViewById(R.id.question_no_bookmark);
		bookmark_clicked = false;
		bookmark_button.setOnClickListener(this);

		mMapSectionIdToName = new HashMap<String, String>();
		mTitleTextView = (TextView) findViewById(R.id.question_title_textView);
		mTitleTextView.setText(testname);
		mSubjectListLayout = (LinearLayout) findViewById(R.id.question_test_sujects);
		mQuesNoTextView = (TextView) findViewById(R.id.question_no_textview);
		mTimeTextView = (TextView) findViewById(R.id.test_time_textview);

		mQuesContentLayout = (LinearLayout) findViewById(R.id.question_content_layout);
		mOptionsContentLayout = (LinearLayout) findViewById(R.id.question_options);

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
		mSubjectInfosList = new ArrayList<SubjectInfo>();
		mQuestionsList = new ArrayList<QuestionDetailPOJO>();
		mTotalQuestionsList = new ArrayList<QuestionDetailPOJO>();
		mQuestionView.setOnItemClickListener(this);
		// The palette starts hidden with only its open button visible; showPallette and
		// hidePallette switch between the two states.
		palletBtn_close = (Button)findViewById(R.id.pallete_close_btn);
		palletBtn_close.setOnClickListener(this);
		palletBtn_open = (Button)findViewById(R.id.pallette_open_btn);
		palletBtn_open.setOnClickListener(this);
		palletBtn_open.setVisibility(View.VISIBLE);
		questionPallette = (RelativeLayout)findViewById(R.id.question_pallette);
		questionPallette.setVisibility(View.GONE);
	}

	/**
	 * Non-cancelable loading dialog shown at the start of onCreate and dismissed by
	 * LoadOptionsAsyncTask.onPostExecute once the option map is ready.
	 */
	ProgressDialog progressDialog;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order of setup: show the loading dialog, open the databases, read the intent extras,
		// find the views, read and parse the test file while inserting question rows, then start
		// the timer, build the option map and show the first section.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_screen);
		progressDialog = ProgressDialog.show(
				OfflineQuestionActivity.this, "",
				"Loading");
		progressDialog.setCancelable(false);

		isClicked = false;
		// These field lists hold answer explanations by overall question number and are filled in
		// populateList. The parsing loop below declares local lists with the same names for
		// question bodies, which do not touch these fields.
		quesText = new ArrayList<SpannableStringBuilder>();
		quesImage = new ArrayList<String>();
		quesImageWidth = new ArrayList<String>();
		quesImageHeight = new ArrayList<String>();
		RightOptionNo=new ArrayList<String>();

		sectionNameList = new ArrayList<String>();
		sectionIdList = new ArrayList<String>();
		sectionTotalQuesCounts = new ArrayList<String>();
		sectionTotalMarks = new ArrayList<String>();

		if (getIntent() != null) {
			isSDCARD = getIntent().getBooleanExtra("isSDCARD", false);
			System.out.println("isSDCARD" + isSDCARD);
		}
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		contact = new Contact();
		contact2 = new Contact();

		// The SD handlers are created only when the card is present, and every later use picks the
		// handler with the same FragmentUtils.getSdCardState() check, so the SD fields are not
		// used while they are null.
		if (FragmentUtils.getSdCardState()) {
			dbHandlerSD = new DatabaseHandlerSD(this);
			dbHandlerSD.open();
			myHelperSD = new TestDBHelperSD(this);
			myHelperSD.open();
		}
		dbHandler = new DatabaseHandler(this);
		dbHandler.open();
		myHelper = new TestDBHelper(this);
		myHelper.open();

		// time_left is the saved remaining seconds as a string; "0" makes startTimer use the full
		// test time from the JSON.
		Intent in = getIntent();
		testid = in.getStringExtra("testid");
		testname = in.getStringExtra("testname");
		status = in.getStringExtra("status");
		timeLeft = in.getStringExtra("time_left");
		initializeMembers();

		backButton = (ImageView) findViewById(R.id.question_back_button);
		backButton.setOnClickListener(this);
		
		homeButton = (ImageView) findViewById(R.id.question_home_button);
		homeButton.setOnClickListener(this);
		File myFile = null;

		// The test data path is the same under either root: DownloadedTestsList/iitianspace, then
		// the test id, then jsonData.xdata.
		if (FragmentUtils.getSdCardState()) {
			myFile = new File(FragmentUtils.getSdcardPath(this) + "/"
					+ "DownloadedTestsList/iitianspace/" + testid
					+ "/jsonData.xdata");
		} else {
			myFile = new File(getFilesDir().getAbsolutePath() + "/"
					+ "DownloadedTestsList/iitianspace/" + testid
					+ "/jsonData.xdata");
		}
		FileInputStream fIn = null;
		try {
			fIn = new FileInputStream(myFile);
		} catch (FileNotFoundException e1) {

			e1.printStackTrace();
		}
		BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
		try {
			// Appends each line with a newline, so aBuffer ends with the whole file as text.
			while ((aDataRow = myReader.readLine()) != null) {
				aBuffer += aDataRow + "\n";
			}
			Log.d("JSON Data", aBuffer);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// The whole setup below, including the timer, the section buttons and dismissal of the
		// loading dialog, runs only when the file parses as a JSON object.
		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());
		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			SubjectInfo subInfo = new SubjectInfo();
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			// The boolean stored under this test's id is false on the first launch and set true at
			// the end of parsing; when true, each question's saved choice is read back from the
			// database below.
			SharedPreferences myPref = getSharedPreferences("mTestID_Pref", 0);
			SharedPreferences.Editor editor = myPref.edit();

			JsonArray sectionsArray = jsonObj.get("sections").getAsJsonArray();
			mInflater.inflate(R.layout.partner_test_subject_item, null, false);
			Button tempButton;
			// One pass per section: builds its selector button, records its name and id, then
			// parses its questions and adds their marks to the section total.
			for (int i = 0; i < sectionsArray.size(); i++) {
				View view = mInflater.inflate(R.layout.partner_test_subject_item, null, false);
				tempButton = (Button) view
						.findViewById(R.id.subject_name_button);
				tempButton.setText(" "
						+ sectionsArray.get(i).getAsJsonObject()
								.get(SubjectInfo.sectionNameKey).getAsString()
						+ " ");
				sectionNameList.add(sectionsArray.get(i).getAsJsonObject()
						.get(SubjectInfo.sectionNameKey).getAsString());
				sectionIdList.add(sectionsArray.get(i).getAsJsonObject()
						.get(SubjectInfo.sectionIdKey).getAsString());
				mSubjectListLayout.addView(view);
				// The first section starts selected. The label has a space at each end, so
				// trimming gives back the bare section name, which getSubjectWise compares with
				// each question's trimmed section name.
				if (i == 0) {
					mCurrentSubject = tempButton.getText().toString().trim();
					tempButton.setBackgroundColor(Color.GRAY);
					selectedSubjectview = tempButton;
				}
				// Clears the old highlight, highlights the tapped button and rebuilds the question
				// list for that section, which also starts again at its first question.
				tempButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						selectedSubjectview.setBackgroundColor(0);
						selectedSubjectview = arg0;
						mCurrentSubject = ((Button) arg0).getText().toString()
								.trim();
						((Button) arg0).setBackgroundColor(Color.GRAY);
						getSubjectWise();
					}
				});

				// The array has five slots, so this index stays in range for the first five
				// sections; the cross-section moves in onClick read it back by section position.
				tempButtonArray[i] = tempButton;
				SubjectInfo subjectInfoObj = new SubjectInfo();
				String sectionId = sectionsArray.get(i).getAsJsonObject()
						.get(SubjectInfo.sectionIdKey).getAsString();
				String sectionName = sectionsArray.get(i).getAsJsonObject()
						.get(SubjectInfo.sectionNameKey).getAsString();
				subjectInfoObj.setSectionId(sectionsArray.get(i)
						.getAsJsonObject().get(SubjectInfo.sectionIdKey)
						.getAsString());
				subjectInfoObj.setSectionName(sectionsArray.get(i)
						.getAsJsonObject().get(SubjectInfo.sectionNameKey)
						.getAsString());
				subjectInfoObj.setTotalMin(sectionsArray.get(i)
						.getAsJsonObject().get(SubjectInfo.totalMinKey)
						.getAsString());
				subjectInfoObj.setTotalQues(sectionsArray.get(i)
						.getAsJsonObject().get(SubjectInfo.totalQuesKey)
						.getAsString());
				mMapSectionIdToName
						.put(subjectInfoObj.getSectionId(), subjectInfoObj.getSectionName());
				mSubjectInfosList.add(subjectInfoObj);

				// Kept in a field; after the loop it holds the last section's questions.
				quesArray = sectionsArray.get(i).getAsJsonObject()
						.get("questions").getAsJsonArray();
				// Counts every question in the JSON array, including ones the try block below
				// drops, so the first-question numbers derived from these counts follow the file's
				// own numbering.
				sectionTotalQuesCounts.add("" + quesArray.size());
				float totalSectionMarks = 0;

				for (int j = 0; j < quesArray.size(); j++) {
					quesObj = new QuestionDetailPOJO();
					String questionMarks = quesArray.get(j).getAsJsonObject()
							.get("questions_marks").getAsString();
					
					String Option_t=quesArray.get(j).getAsJsonObject()
							.get("o_type").getAsString();
					quesObj.setOpt_type(Option_t);
					Log.e("Question array - Option_type  ",""+Option_type);
					// Adds the question's marks to the section total, which is later stored
					// truncated to an int; four questions of 2.5 marks give 10.
					totalSectionMarks += Float.parseFloat(questionMarks);
					// Any missing or non-numeric field in this block drops the question through
					// continue, before it reaches mTotalQuestionsList, allQuesArray or the
					// database.
					try {
						
						quesObj.setSectionId(sectionId);
						quesObj.setSectionName(sectionName);
						quesObj.setQuestionId(quesArray.get(j).getAsJsonObject()
								.get("question_id").getAsString());
						quesObj.setQuestionMarks(quesArray.get(j)
								.getAsJsonObject().get("questions_marks")
								.getAsString());
						String negativeMarks = quesArray.get(j)
								.getAsJsonObject()
								.get("questions_negativemarks").getAsString();
						// A value with a minus sign is kept as it is. Otherwise it is read as a
						// percentage of the question's marks: 4 marks with "25" gives 4 * 25 / 100
						// = 1.0, stored as "-1.0".
						if (negativeMarks.contains("-"))
							quesObj.setQuestionnegativeMarks(negativeMarks);
						else {
							float negative = (Float.parseFloat(quesArray.get(j)
									.getAsJsonObject().get("questions_marks")
									.getAsString())
									* Float.parseFloat(negativeMarks)) / 100;
							quesObj.setQuestionnegativeMarks("-" + negative);
						}
					} catch (Exception ex) {
						continue;
					}
					// Locals for the question body that shadow the explanation fields of the same
					// names; all four lists grow together, so index i of each describes body part
					// i.
					ArrayList<SpannableStringBuilder> quesText = new ArrayList<SpannableStringBuilder>();
					ArrayList<String> quesImage = new ArrayList<String>();
					ArrayList<String> quesImageWidth = new ArrayList<String>();
					ArrayList<String> quesImageHeight = new ArrayList<String>();
					int quesTextCount = 1;
					// Body parts are stored under the keys "1", "2" and so on; the loop stops at
					// the first missing key, so a gap in the numbering ends the body there.
					while (quesArray.get(j).getAsJsonObject()
							.get("question").getAsJsonObject()
							.has("" + quesTextCount)) {
						// A part's text is either an array of rich text runs, giving a styled
						// string with no image, or a plain string that comes with an image and its
						// width and height.
						if (quesArray.get(j).getAsJsonObject()
								.get("question").getAsJsonObject()
								.get("" + quesTextCount).getAsJsonObject()
								.get("text").isJsonArray()) {

							JsonArray textArray = quesArray.get(j)
									.getAsJsonObject().get("question")
									.getAsJsonObject()
									.get("" + quesTextCount)
									.getAsJsonObject().get("text")
									.getAsJsonArray();

							int textArraySize = textArray.size();

							SpannableStringBuilder builder = new SpannableStringBuilder(
									"");
							// Each run appends its text, and when fontType is not empty also
							// appends fontValue as a raised span for "Super" or a lowered span for
							// any other type, both at 75% size; "x" with Super "2" becomes x
							// followed by a small raised 2.
							for (int l = 0; l < textArraySize; l++) {
								JsonObject obj = textArray.get(l)
										.getAsJsonObject();
								String textElement = obj.get("text")
										.getAsString();
								String fontType = obj.get("fontType")
										.getAsString().trim();
								builder.append(textElement);
								if (!fontType.equals("")) {
									String fontValue = obj
											.get("fontValue").getAsString()
											.trim();
									if (fontType.equals("Super")) {
										int start = builder.length();
										builder.append(fontValue);
										int end = builder.length();
										builder.setSpan(
												new SuperscriptSpan(),
												start, end,
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
										builder.setSpan(
												new RelativeSizeSpan(
														0.75f), start, end,
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									} else {
										int start = builder.length();
										builder = builder.append(fontValue);
										int end = builder.length();
										builder.setSpan(
												new SubscriptSpan(), start,
												end,
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
										builder.setSpan(
												new RelativeSizeSpan(
														0.75f), start, end,
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
								}
							}
							// A rich-text part has no image, so empty strings keep the image lists
							// the same length as the text list.
							quesText.add(builder);
							quesImage.add("");
							quesImageWidth.add("");
							quesImageHeight.add("");
						} else {
							quesText.add(new SpannableStringBuilder(
									quesArray.get(j).getAsJsonObject()
											.get("question")
											.getAsJsonObject()
											.get("" + (quesTextCount))
											.getAsJsonObject().get("text")
											.getAsString()));
							quesImage.add(quesArray.get(j)
									.getAsJsonObject().get("question")
									.getAsJsonObject()
									.get("" + quesTextCount)
									.getAsJsonObject().get("image")
									.getAsString());
							quesImageWidth
									.add(quesArray.get(j).getAsJsonObject()
											.get("question")
											.getAsJsonObject()
											.get("" + quesTextCount)
											.getAsJsonObject()
											.get("imgWidth").getAsString());
							quesImageHeight.add(quesArray.get(j)
									.getAsJsonObject().get("question")
									.getAsJsonObject()
									.get("" + quesTextCount)
									.getAsJsonObject().get("imgHeight")
									.getAsString());
						}
						quesTextCount++;
					}
					quesObj.setQuestionText(quesText);
					quesObj.setQuestionImage(quesImage);
					quesObj.setQuestionImageWidth(quesImageWidth);
					quesObj.setQuestionImageHeight(quesImageHeight);
					quesObj.setRightOptionNo(quesArray.get(j)
							.getAsJsonObject().get("rightOptionNo")
							.getAsString());
					quesObj.setRightOptionID(quesArray.get(j)
							.getAsJsonObject().get("rightOptionID")
							.getAsString());
					// Defaults for a fresh test; the restore block below may overwrite choice,
					// marked, skipped and time.
					quesObj.setQuestionTimeTaken("0");
					quesObj.setLevelName(quesArray.get(j).getAsJsonObject()
							.get("level_name").getAsString());
					quesObj.setMarked("0");
					quesObj.setAnswerId(quesArray.get(j).getAsJsonObject()
							.get("answer_id").getAsString());

					// Reads the stored row for this question by column position: 1 is the question
					// id, 10 the chosen option, 12 the time taken, 14 the marked flag and 18 the
					// skipped flag, so these positions must match the table that DatabaseHandler
					// creates. If several rows match, the last one wins.
					if (myPref.getBoolean(testid, false)) {
						Cursor cursor = null;
						if (FragmentUtils.getSdCardState()) {
							cursor = dbHandlerSD.getOptionChoose(quesObj
									.getQuestionId());
						} else {
							cursor = dbHandler.getOptionChoose(quesObj
									.getQuestionId());
						}

						if (cursor != null) {
							cursor.moveToFirst();
							while (!cursor.isAfterLast()) {
								String id = cursor.getString(1);
								if (id.equals(quesObj.getQuestionId())) {
									String hhi = cursor.getString(10);
									Log.v("ALEX", "" + hhi);
									quesObj.setOptionChoose(cursor
											.getString(10));
									quesObj.setMarked(cursor
											.getString(14));
									quesObj.setSkipped(cursor
											.getString(18));
									quesObj.setQuestionTimeTaken(cursor.getString(12));
								}
								cursor.moveToNext();
							}
						}
					} else {
						quesObj.setOptionChoose("");
						quesObj.setSkipped("0");
					}
					// Options use only the first entry, under key "1", of OptionDesc, with the
					// same rich-text or plain-text-and-image split as the question body.
					// sizeoptions is overwritten here and set again by loadOptions for the
					// displayed question.
					JsonArray optionsArray = quesArray.get(j)
							.getAsJsonObject().get("options")
							.getAsJsonArray();
					Log.e("OPTIONS ARRAY ", "--> " + optionsArray);
					sizeoptions = optionsArray.size();
					System.out.println("Sam:" + sizeoptions);
					String[] optionId = new String[sizeoptions];
					SpannableStringBuilder[] optionText = new SpannableStringBuilder[sizeoptions];
					String[] optionImage = new String[sizeoptions];
					String[] optionImageWidth = new String[sizeoptions];
					String[] optionImageHeight = new String[sizeoptions];

					for (int k = 0; k < sizeoptions; k++) {
						optionId[k] = optionsArray.get(k).getAsJsonObject()
								.get("OptionId").getAsString();
						JsonObject optionDescObject = optionsArray.get(k)
								.getAsJsonObject().get("OptionDesc")
								.getAsJsonObject().get("1")
								.getAsJsonObject();
						if (optionDescObject.get("text").isJsonArray()) {

							JsonArray textArray = optionDescObject
									.get("text").getAsJsonArray();

							int textArraySize = textArray.size();

							SpannableStringBuilder builder = new SpannableStringBuilder(
									"");
							for (int l = 0; l < textArraySize; l++) {
								JsonObject obj = textArray.get(l)
										.getAsJsonObject();
								String textElement = obj.get("text")
										.getAsString();
								String fontType = obj.get("fontType")
										.getAsString().trim();
								builder.append(textElement);
								if (!fontType.equals("")) {
									String fontValue = obj
											.get("fontValue").getAsString()
											.trim();
									if (fontType.equals("Super")) {
										int start = builder.length();
										builder.append(fontValue);
										int end = builder.length();
										builder.setSpan(
												new SuperscriptSpan(),
												start, end,
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
										builder.setSpan(
												new RelativeSizeSpan(
														0.75f), start, end,
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									} else {
										int start = builder.length();
										builder = builder.append(fontValue);
										int end = builder.length();
										builder.setSpan(
												new SubscriptSpan(), start,
												end,
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
										builder.setSpan(
												new RelativeSizeSpan(
														0.75f), start, end,
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
								}
							}
							optionText[k] = builder;
							optionImage[k] = "";
							optionImageWidth[k] = "";
							optionImageHeight[k] = "";
						} else {
							System.out.println(optionDescObject
									.toString());
							optionText[k] = new SpannableStringBuilder(
									optionDescObject.get("text")
											.getAsString());
							optionImage[k] = optionDescObject.get("image")
									.getAsString();
							optionImageWidth[k] = optionDescObject.get(
									"imgWidth").getAsString();
							optionImageHeight[k] = optionDescObject.get(
									"imgHeight").getAsString();
						}
					}

					quesObj.setOptionId(optionId);
					quesObj.setOptionImage(optionImage);
					quesObj.setOptionText(optionText);
					quesObj.setOptionImageWidth(optionImageWidth);
					quesObj.setOptionImageHeight(optionImageHeight);
					// Raw JSON of each kept question, added in the same order as
					// mTotalQuestionsList, so both share indexes; populateList reads explanations
					// and right options from it.
					allQuesArray.add(quesArray.get(j));
					mTotalQuestionsList.add(quesObj);
					// Fills the shared row object with this question's initial state and inserts
					// it into the storage picked by the SD card check.
					contact.setStatus(status);
					contact.setTestId(testid);
					contact.setSectionName(sectionName);
					contact.setSectionId(sectionId);
					contact.setQuesId(quesArray.get(j).getAsJsonObject()
							.get("question_id").getAsString());
					contact.setQuesMarks(quesArray.get(j).getAsJsonObject()
							.get("questions_marks").getAsString());

					String negativeMarks = quesArray.get(j).getAsJsonObject()
							.get("questions_negativemarks").getAsString();
					if (negativeMarks.contains("-")
							|| negativeMarks.contains("0"))
						contact.setQuesNegativeMarks(negativeMarks);
					else {
						float negative = (Float.parseFloat(quesArray.get(j)
								.getAsJsonObject().get("questions_marks")
								.getAsString()))
								* (Float.parseFloat(negativeMarks));
						contact.setQuesNegativeMarks("-" + negative / 100);
					}

					contact.setRightOptionNo(quesArray.get(j).getAsJsonObject()
							.get("rightOptionNo").getAsString());
					contact.setRightOptionId(quesArray.get(j).getAsJsonObject()
							.get("rightOptionID").getAsString());
					contact.setOptionChooseId("");
					contact.setOptionChooseSno("");
					contact.setQuestionTime("0");
					contact.setLevelName(quesArray.get(j).getAsJsonObject()
							.get("level_name").getAsString());
					contact.setMarked("0");
					contact.setSkipped("0");
					contact.setAnswerId(quesArray.get(j).getAsJsonObject()
							.get("answer_id").getAsString());
					contact.setAttemptPercentage("");
					contact.setCorrectPercentage("");
					contact.setIncorrectPercentage("");
					if (FragmentUtils.getSdCardState()) {
						dbHandlerSD.insertQuestion(contact);
					} else {
						dbHandler.insertQuestion(contact);
					}
				}

				sectionTotalMarks.add("" + (int) totalSectionMarks);
			}

			// Closed once all rows are inserted; the later update paths open and close the handler
			// themselves.
			if (FragmentUtils.getSdCardState()) {
				dbHandlerSD.close();
			} else {
				dbHandler.close();
			}

			// overall number of the first question in each section
			int firstQuestions = 1;
			int lastQuestion = 0;
			// With section counts 30, 25 and 20, the running total gives first numbers "1", "31"
			// and "56".
			for (int threeTimesvar = 0; threeTimesvar < sectionTotalQuesCounts
					.size(); threeTimesvar++) {
				sectionFirstQuesNumber.add("" + (firstQuestions + lastQuestion));
				lastQuestion += Integer
						.parseInt(sectionTotalQuesCounts.get(threeTimesvar));
			}

			// Set only after all rows are inserted, so the next launch of this test reads the
			// saved answers back.
			editor.putBoolean(testid, true);
			editor.commit();
			// The timer starts before the lists are built. AsyncTask.execute runs onPreExecute on
			// this thread before returning, so optionsMAP is complete when getSubjectWise and
			// populateList read it.
			startTimer(jsonObj);

			loadOptionsMap();
			getSubjectWise();
			// Records the test as in progress with status "p"; the submit and timeout paths change
			// it to "c".
			if (FragmentUtils.getSdCardState()) {
				myHelperSD.open();
				myHelperSD.updateTest(testid, "p");
				myHelperSD.close();
			} else {
				myHelper.open();
				myHelper.updateTest(testid, "p");
				myHelper.close();
			}

		}
	}

	JsonArray quesArray;
	/**
	 * Raw question JSON of every kept question, parallel to mTotalQuestionsList.
	 */
	JsonArray allQuesArray = new JsonArray();
	JsonArray ques;
	private Point outSize;
	String ques_id, bookmark_id, ques_name, ques_type;
	String OptionBuilderString, OptionBuilderStringType;
	String right_opt;
	String bookmark_date;
	/**
	 * Answer explanation of each question by overall number minus one; questions without a
	 * plain-text explanation get empty entries.
	 */
	ArrayList<SpannableStringBuilder> quesText;
	ArrayList<String> quesImage;
	ArrayList<String> quesImageWidth;
	ArrayList<String> quesImageHeight;
	int endTime;
	/**
	 * Remaining seconds when the displayed question was drawn; the handlers take startTime minus
	 * seconds as time spent, so a question shown at 3600 and saved at 3555 records 45.
	 */
	int startTime;
	int seconds;

	/**
	 * A time_left of "0" means a fresh start and uses test_time from the JSON, in seconds; any
	 * other value resumes from the seconds saved by the back or home buttons. The countdown ticks
	 * once per second.
	 */
	public void startTimer(JsonObject jsonObj) {

		final long timeLeftinMilli;

		if (timeLeft.equals("0")) {
			timeLeftinMilli = jsonObj.get("test_time").getAsInt() * 1000;
		} else
			timeLeftinMilli = Integer.parseInt(timeLeft) * 1000;
		seconds = (int) (timeLeftinMilli / 1000);
		countDownTimer = new CountDownTimer(timeLeftinMilli, 1000) {

			public void onTick(long millisUntilFinished) {
				// Updates the shared seconds field that the click handlers and the time-saving
				// code read.
				OfflineQuestionActivity.this.seconds = (int) (millisUntilFinished / 1000);
				// Splits the remaining seconds into zero-padded hours, minutes and seconds; 3725
				// seconds shows as 01:02:05.
				int hours = seconds / 3600;
				int minutes = (seconds % 3600) / 60;
				int sec = (seconds % 3600) % 60;
				String hr, min, se;

				if (hours < 10)
					hr = "0" + hours;
				else
					hr = hours + "";

				if (minutes < 10)
					min = "0" + minutes;
				else
					min = minutes + "";

				if (sec < 10)
					se = "0" + sec;
				else
					se = sec + "";

				final String mtime = hr + ":" + min + ":" + se;

				mTimeTextView.setText("Time: " + mtime);
			}

			// When time runs out, the answers are written to the result file, the test is marked
			// "c" and scoring runs, the same steps as the submit button.
			public void onFinish() {
				if (FragmentUtils.getSdCardState()) {
					saveResultJsonDataSD();
					myHelperSD.open();
					myHelperSD.updateTest(testid, "c");
					myHelperSD.close();
				} else {
					saveResultJsonData();
					myHelper.open();
					myHelper.updateTest(testid, "c");
					myHelper.close();
				}
				submitTestResponseMethod();
			}
		}.start();

	}

	private void loadQuesFromDB() {

		Cursor cursor = null;
		if (FragmentUtils.getSdCardState()) {
			cursor = dbHandlerSD.getQuesRecordList(testid);
		} else {
			cursor = dbHandler.getQuesRecordList(testid);
		}
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				quesObj = new QuestionDetailPOJO();
				quesObj.setSectionId(cursor.getString(cursor
						.getColumnIndex("section_id")));
				quesObj.setSectionName(cursor.getString(cursor
						.getColumnIndex("section_name")));

				quesObj.setQuestionId(cursor.getString(cursor
						.getColumnIndex("question_id")));
				quesObj.setQuestionMarks(cursor.getString(cursor
						.getColumnIndex("questions_marks")));

				quesObj.setQuestionnegativeMarks(cursor.getString(cursor
						.getColumnIndex("questions_negativemarks")));

				cursor.moveToNext();
			}
		}
		if (FragmentUtils.getSdCardState()) {
			dbHandlerSD.close();
		} else {
			dbHandler.close();
		}
	}

	private void loadOptionsMap() {

		LoadOptionsAsyncTask loadOptionsAsyncTask = new LoadOptionsAsyncTask();
		loadOptionsAsyncTask.execute();
	}

	/**
	 * All the work is in onPreExecute, which runs on the UI thread while execute() is still
	 * running; the empty background step only delays onPostExecute, which removes the loading
	 * dialog.
	 */
	private class LoadOptionsAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			for (int i = 0; i < mTotalQuestionsList.size(); i++) {

				String key = mTotalQuestionsList.get(i).getQuestionId();
				String value = mTotalQuestionsList.get(i).getOptionChoose();

				// Both branches store a value, so every question id ends up with a non-null entry,
				// empty when nothing was chosen.
				if (!value.equals(""))
					optionsMAP.put(key, value);
				else {
					optionsMAP.put(key, "");
				}
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
		}

	}

	/**
	 * Both branches restart at index 0. The filtering branch keeps questions whose trimmed section
	 * name equals mCurrentSubject and records the first match's overall number; if the section
	 * starts at list index 30, mFirstQuestionCount and the shown number become 31.
	 */
	private void getSubjectWise() {
		if (mCurrentSubject.equals(ALL_SUBJECT)) {
			mCurrentQuestionCount = 0;
			mNextQuestionCount = 0;
			mQuestionsList = mTotalQuestionsList;

		} else {
			mCurrentQuestionCount = 0;
			mNextQuestionCount = 0;
			mQuestionsList = new ArrayList<QuestionDetailPOJO>();
			System.out.println(mCurrentSubject + "");
			boolean isFirst = true;
			for (int i = 0; i < mTotalQuestionsList.size(); i++) {
				System.out.println("section "
						+ mTotalQuestionsList.get(i).getSectionName()
						+ mCurrentSubject);
				if (mTotalQuestionsList.get(i).getSectionName().trim()
						.equals(mCurrentSubject)) {
					System.out.println(i + mCurrentSubject);
					mQuestionsList.add(mTotalQuestionsList.get(i));
					if (isFirst) {
						mFirstQuestionCount = (i + 1);
						mCurrentQuestionCountToShow = mFirstQuestionCount;
						isFirst = false;
					}
				}
			}
		}

		populateList();
	}

	/**
	 * Builds palette statuses for the current section and then draws the current question. Because
	 * the first loop starts at RightOptionNo.size(), explanations and right options are read from
	 * allQuesArray only on the first call; later calls skip that loop.
	 */
	private void populateList() {

		quesGridviewList = new QuestionGridviewPOJO[mQuestionsList.size()];
		// explanations and right options of all questions, in test order (read by question number)
		for (int i = RightOptionNo.size(); i < allQuesArray.size(); i++) {
			RightOptionNo.add(allQuesArray.get(i).getAsJsonObject()
					.get("rightOptionNo").getAsString());

			// An explanation is taken only from entry "1" and only when its text is a plain
			// string; the field name is spelled as it appears in the test data.
			if (allQuesArray.get(i).getAsJsonObject().get("anwer_explaination")
					.getAsJsonObject().has("1")) {
				if (!allQuesArray.get(i).getAsJsonObject()

				.get("anwer_explaination").getAsJsonObject().get("1")
						.getAsJsonObject().get("text").isJsonArray()) {
					quesText.add(new SpannableStringBuilder(allQuesArray.get(i)
							.getAsJsonObject().get("anwer_explaination")
							.getAsJsonObject().get("1").getAsJsonObject()
							.get("text").getAsString()));

					quesImage.add(allQuesArray.get(i).getAsJsonObject()
							.get("anwer_explaination").getAsJsonObject()
							.get("1").getAsJsonObject().get("image")
							.getAsString());

					quesImageWidth.add(allQuesArray.get(i).getAsJsonObject()
							.get("anwer_explaination").getAsJsonObject()
							.get("1").getAsJsonObject().get("imgWidth")
							.getAsString());

					quesImageHeight.add(allQuesArray.get(i).getAsJsonObject()
							.get("anwer_explaination").getAsJsonObject()
							.get("1").getAsJsonObject().get("imgHeight")
							.getAsString());

				}
			}

			// Adds an empty entry when the question had no plain explanation, so quesText stays as
			// long as RightOptionNo and index overall number minus one stays valid.
			if (quesText.size() < RightOptionNo.size()) {
				quesText.add(new SpannableStringBuilder(""));
				quesImage.add("");
				quesImageWidth.add("");
				quesImageHeight.add("");
			}
		}
		for (int i = 0; i < mQuestionsList.size(); i++) {
			quesGridviewList[i] = new QuestionGridviewPOJO();
			// Stores the 0-based overall number of the question.
			quesGridviewList[i].setQuesNo(mFirstQuestionCount - 1 + i);
			String OptionChoose = optionsMAP.get(mQuestionsList.get(i)
					.getQuestionId());

			if (OptionChoose != "" && OptionChoose != null) {
				// A status word in the map gives 1 for "Marked" or 2 for "Skipped"; any other
				// non-empty value is a saved option id list and gives 0. Without a map value, the
				// state read at startup decides: chosen option 0, marked 1, no time and not
				// skipped 3, otherwise 2.
				if (OptionChoose.equals("Marked"))
					quesGridviewList[i].setStatus(1);
				else if (OptionChoose.equals("Skipped"))
					quesGridviewList[i].setStatus(2);
				else
					quesGridviewList[i].setStatus(0);
			} else {
				Log.i("@@OPTION_CHOOSE*&^%", mQuestionsList.get(i)
						.getOptionChoose());
				if (!mQuestionsList.get(i).getOptionChoose().equals(""))
					quesGridviewList[i].setStatus(0);
				else if (!mQuestionsList.get(i).getMarked().equals("0"))
					quesGridviewList[i].setStatus(1);
				else if (mQuestionsList.get(i).getQuestionTimeTaken()
						.equals("0")
						&& !mQuestionsList.get(i).getSkipped().equals("1"))
					quesGridviewList[i].setStatus(3);
				else
					quesGridviewList[i].setStatus(2);

			}

		}
		// A new adapter is made on each call, so the grid always shows the freshly built array.
		mAdapter = new QuestionDetailAdapter(this, quesGridviewList);
		mQuestionView.setAdapter(mAdapter);

		loadQuestion();
	}

	String ans_explanation,ans_explanation_type,ans_exp_img_w,ans_exp_img_h;
	String bookmark_img_width,bookmark_img_height;

	/**
	 * Draws mQuestionsList at mCurrentQuestionCount, then its options. The header shows the
	 * overall number over the test total; on the test's last question the skip button is hidden
	 * and the save button reads "Save".
	 */
	private void loadQuestion() {
		QuestionDetailPOJO currentQues = mQuestionsList.get(mCurrentQuestionCount);
		mQuesNoTextView.setText(mCurrentQuestionCountToShow + "/"
				+ mTotalQuestionsList.size());
		if (mCurrentQuestionCountToShow == mTotalQuestionsList.size()) {
			mSkipButton.setVisibility(View.INVISIBLE);
			mSaveNextButton.setText("Save");
		} else {
			mSkipButton.setVisibility(View.VISIBLE);
			mSaveNextButton.setVisibility(View.VISIBLE);
			mSaveNextButton.setText("Save and next");
		}
		mQuesContentLayout.removeAllViews();

		// A separate handler reads this question's bookmark state; only the stored value "green",
		// compared without case, shows the question as bookmarked.
		DatabaseHandler db = new DatabaseHandler(this);
		db.open();

		for (int i = 0; i < currentQues.getQuestionText().size(); i++) {
			
			ques_id = currentQues.getQuestionId();
			String state = db.getBookmarkState(ques_id);
			Log.v("TAG-STATE", "" + state);
			Log.v("TAG-QUES_ID", "" + ques_id);
			
			if (state.equalsIgnoreCase("green")) {
				bookmark_button.setImageResource(R.drawable.bookmark_green);
				bookmark_clicked = true;
				
			}else{
				bookmark_button.setImageResource(R.drawable.bookmark_grey);
				bookmark_clicked = false;
			}
			
			// Right option and explanation are looked up by overall number for a later bookmark.
			// When the explanation has both text and an image, the image wins because it is
			// assigned second.
			if(quesText.size()>mCurrentQuestionCountToShow-1){
				
					SpannableStringBuilder textques = quesText.get(mCurrentQuestionCountToShow-1);
					String url_imge = quesImage.get(mCurrentQuestionCountToShow-1);
 			      
					String ans_imge_w = quesImageWidth
							.get(mCurrentQuestionCountToShow-1);
 			      
					String ans_imge_h = quesImageHeight
							.get(mCurrentQuestionCountToShow-1);
					String right_option = (String) RightOptionNo
							.get(mCurrentQuestionCountToShow-1);
					right_opt = right_option;
  		      
					if (textques.length() != 0) {
  			      
					ans_explanation = textques.toString();
					ans_explanation_type = "text";
					ans_exp_img_w = "0";
					ans_exp_img_h = "0";
  			    
							}
					if (url_imge.length() != 0) {
  		         
					ans_explanation = url_imge;
					ans_explanation_type = "image";
					ans_exp_img_w = ans_imge_w;
					ans_exp_img_h = ans_imge_h;
  			      
					} 
				
			}

			if (!((SpannableStringBuilder) currentQues.getQuestionText().get(i))
					.equals("")) {
				TextView quesTextView = new TextView(
						OfflineQuestionActivity.this);
				quesTextView
						.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				// Text parts are parsed as HTML. ques_name and ques_type keep the last part shown,
				// and an image part later in the body replaces them, so a bookmark stores the
				// final part.
				quesTextView.setText(Html
						.fromHtml(((SpannableStringBuilder) currentQues
								.getQuestionText().get(i)).toString()));
				quesTextView.setTextSize(20.0f);

				ques_name = quesTextView.getText().toString();
				ques_type = "text";
				mQuesContentLayout.addView(quesTextView);

			}
			if (!((String) currentQues.getQuestionImage().get(i)).equals("")) {
				ImageView quesImageView = new ImageView(
						OfflineQuestionActivity.this);
				// Image width depends on the screen width minus 20. With a 1080 pixel screen:
				// 1060, quarter 265, three quarters 795. A 200 wide image doubles to 400; one from
				// 265 to 795 grows by 1.3; a wider one takes the full 1060.
				outSize = new Point();
				getWindowManager().getDefaultDisplay().getSize(outSize);

				int img_width = Integer
						.parseInt((String) currentQues.getQuestionImageWidth()
								.get(i));

				int img_height = Integer
						.parseInt((String) currentQues.getQuestionImageHeight()
								.get(i));

				int img_w = img_width, img_h = img_height;

				screen_width = outSize.x - 20;
				fourth_width = (screen_width / 4);
				half_width = (screen_width / 2);
				int thirdFourth = ((screen_width / 4) * 3);

				if (img_w < fourth_width)
					width = img_w * 2;
				else if (img_w >= fourth_width && img_w <= thirdFourth)
					width = (int) (img_w * 1.3);
				else if (img_w >= thirdFourth && img_w <= half_width)
					width = (int) (img_w * 1.5);
				else
					width = screen_width;

				// Height keeps the aspect ratio and adds 40%: 200 by 100 scaled to 400 wide gives
				// 400 * 100 * 1.4 / 200 = 280.
				height = (int) ((width * img_h * 1.4) / img_w);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
				layoutParams.setMargins(-5, -5, 0, 0);
				quesImageView.setLayoutParams(layoutParams);
				ImageLoader loader = new ImageLoader(OfflineQuestionActivity.this);
				String url = (String) currentQues.getQuestionImage().get(i);
				ques_name = url;
				ques_type = "image";
				bookmark_img_width = (String) currentQues.getQuestionImageWidth().get(i);
				bookmark_img_height = (String) currentQues.getQuestionImageHeight().get(i);
				Log.v("question name alex -  ", "" + url);
				// Strips the longer known prefix when the path contains it, otherwise the shorter
				// one, and passes the rest with testid and isSDCARD to ImageLoader.
				String removeString = (url
						.contains("http://assets.example/testengine/images/questions/sampleorg/") ? "http://assets.example/testengine/images/questions/sampleorg/"
						: "http://assets.example/testengine/images/questions/");
				loader.DecodeAndDisplayImage(((String) currentQues
						.getQuestionImage().get(i)).replace(removeString, "")
						.trim(), quesImageView, testid, isSDCARD);
				mQuesContentLayout.addView(quesImageView);
			}

		}
		System.out.println("question");
		loadOptions(currentQues);
	}
	int half_width,fourth_width,screen_width,width,height;

	/**
	 * Index of the chosen option in the save handler; -1 means nothing is checked.
	 */
	int selectedOption;

	/**
	 * Rebuilds the option rows of one question: checkboxes when o_type is "MCQ1" in any case,
	 * radio buttons otherwise. Image options show the button followed by the scaled image; text
	 * options put the HTML text on the button. Afterwards all are unchecked and rechecked from
	 * optionsMAP, and startTime is reset.
	 */
	private void loadOptions(QuestionDetailPOJO currentQues) {
		 System.out.println("loadOptions");
		 String[] sizeOpt =currentQues.getOptionId();
		 int lenghtOPt=sizeOpt.length;
		 Log.v("TAG ", ""+lenghtOPt);
		 sizeoptions = lenghtOPt;
		 
		 String[] optionMap = new String[sizeoptions];
		 String[] optionMapType = new String[sizeoptions];
		 OptionBuilder = new StringBuilder();
		 OptionBuilderType = new StringBuilder();
		 YourAnswerOptionBuilder = new StringBuilder();
		 CorrectAnswerOptionBuilder = new StringBuilder();
		 
		 // Cleared first so a question with fewer options does not keep values from the one before
		 // in a bookmark.
		 s55 = s44 = s33 = s22 = s11 = null;
		 s5 = s4 = s3 = s2 = s1 = null;
		 
		 Option_type=currentQues.getOpt_type();
		 
		 if(Option_type.equalsIgnoreCase("MCQ1")){
			 Log.v("TAG", "Add checkbox");
			 mCheckBoxsButton = new CheckBox[sizeoptions];
		 }else{
			 Log.v("TAG", "Add radiobutton");
			 mRadioButton = new RadioButton[sizeoptions];
		 }
		 mOptionsContentLayout.removeAllViews();
			for (int i = 0; i < sizeoptions; i++) {
				if(Option_type.equalsIgnoreCase("MCQ1")){
					mCheckBoxsButton[i] = new CheckBox(OfflineQuestionActivity.this);
					mCheckBoxsButton[i].setOnCheckedChangeListener(this);
				}else{
					mRadioButton[i] = new RadioButton(OfflineQuestionActivity.this);
					mRadioButton[i].setOnCheckedChangeListener(this);
				}
				LinearLayout SingleOptionLayout = new LinearLayout(OfflineQuestionActivity.this);
				LinearLayout.LayoutParams layoutParams_new = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				SingleOptionLayout.removeAllViews();
				SingleOptionLayout.setOrientation(LinearLayout.HORIZONTAL);
				SingleOptionLayout.setLayoutParams(layoutParams_new);

				LinearLayout ImageOptionLayout = new LinearLayout(
						OfflineQuestionActivity.this);
				ImageOptionLayout.setLayoutParams(layoutParams_new);
				String noneImage = currentQues.getOptionImage()[i];
				if (!currentQues.getOptionImage()[i].equals("")) {
					if(Option_type.equalsIgnoreCase("MCQ1")){
						LinearLayout ImageOptionPlaceHolder2 = ImageOptionLayout;
						SingleOptionLayout.addView(mCheckBoxsButton[i]);
						optionMap[i] = currentQues.getOptionImage()[i];
						optionMapType[i] = "image";
						OptionBuilder.append(currentQues.getOptionImage()[i]);
						OptionBuilder.append("~");
						OptionBuilderString = OptionBuilder.toString();
						OptionBuilderType.append("image");
						OptionBuilderType.append("~");
						OptionBuilderStringType = OptionBuilderType.toString();
						ImageView imageView = new ImageView(
								OfflineQuestionActivity.this);
						// optionMap is filled only up to index i, so these are set again on each
						// pass and are complete after the last one; the fifth value is taken only
						// when i is 4.
						s1 = optionMap[0];
						s2 = sizeoptions > 1 ? optionMap[1] : null;
						s3 = sizeoptions > 2 ? optionMap[2] : null;
						s4 = sizeoptions > 3 ? optionMap[3] : null;
						if (i == 4) {
							s5 = optionMap[4];
						}
						s11 = optionMapType[0];
						s22 = sizeoptions > 1 ? optionMapType[1] : null;
						s33 = sizeoptions > 2 ? optionMapType[2] : null;
						s44 = sizeoptions > 3 ? optionMapType[3] : null;
						if (i == 4) {
							s55 = optionMapType[4];
						}
						outSize = new Point();
						getWindowManager().getDefaultDisplay().getSize(outSize);

						int img_width = Integer
								.parseInt(currentQues.getOptionImageWidth()[i]);
						int img_height = Integer
								.parseInt(currentQues.getOptionImageHeight()[i]);
						int img_w = img_width, img_h = img_height;
						// Option images use the screen width minus 15. With a 1080 screen: 1065,
						// quarter 266, half 532, three quarters 798. A 300 by 150 image lies in
						// the 1.25 band, giving 375 wide, 150 * 1.4 = 210 scaled height and 375 *
						// 210 / 300 = 262 high.
						screen_width = outSize.x - 15;
						fourth_width = (screen_width / 4);
						half_width = (screen_width / 2);
						int thirdFourth = ((screen_width / 4) * 3);

						if (img_w < fourth_width)
							width = img_w * 2;
						else if (img_w >= fourth_width && img_w <= half_width)
							width = (int) (img_w * 1.25);
						else if (img_w >= half_width && img_w <= thirdFourth)
							width = (int) (img_w * 1.5);
						else
							width = screen_width;

						img_h = (int) (img_h * 1.4);

						height = (width * img_h) / img_w;

						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

						imageView.setLayoutParams(layoutParams);
						ImageLoader loader = new ImageLoader(
								OfflineQuestionActivity.this);
						String removeString = "http://assets.example/testengine/images/questions/sampleorg/";
						loader.DecodeAndDisplayImage(
								(String) currentQues.getOptionImage()[i].replace(
										removeString, "").trim(), imageView, testid,
								isSDCARD);
						ImageOptionPlaceHolder2.addView(imageView);
						SingleOptionLayout.addView(ImageOptionPlaceHolder2);
						mOptionsContentLayout.addView(SingleOptionLayout);
					}else{

					LinearLayout ImageOptionPlaceHolder = ImageOptionLayout;

					SingleOptionLayout.addView(mRadioButton[i]);
					optionMap[i] = currentQues.getOptionImage()[i];
					optionMapType[i] = "image";
					OptionBuilder.append(currentQues.getOptionImage()[i]);
					OptionBuilder.append("~");
					OptionBuilderString = OptionBuilder.toString();
					OptionBuilderType.append("image");
					OptionBuilderType.append("~");
					OptionBuilderStringType = OptionBuilderType.toString();
					ImageView imageView = new ImageView(
							OfflineQuestionActivity.this);
					s1 = optionMap[0];
					s2 = sizeoptions > 1 ? optionMap[1] : null;
					s3 = sizeoptions > 2 ? optionMap[2] : null;
					s4 = sizeoptions > 3 ? optionMap[3] : null;
					if (i == 4) {
						s5 = optionMap[4];
					}
					s11 = optionMapType[0];
					s22 = sizeoptions > 1 ? optionMapType[1] : null;
					s33 = sizeoptions > 2 ? optionMapType[2] : null;
					s44 = sizeoptions > 3 ? optionMapType[3] : null;
					if (i == 4) {
						s55 = optionMapType[4];
					}
					outSize = new Point();
					getWindowManager().getDefaultDisplay().getSize(outSize);

					int img_width = Integer
							.parseInt(currentQues.getOptionImageWidth()[i]);
					int img_height = Integer
							.parseInt(currentQues.getOptionImageHeight()[i]);
					int img_w = img_width, img_h = img_height;
					screen_width = outSize.x - 15;
					fourth_width = (screen_width / 4);
					half_width = (screen_width / 2);
					int thirdFourth = ((screen_width / 4) * 3);

					if (img_w < fourth_width)
						width = img_w * 2;
					else if (img_w >= fourth_width && img_w <= half_width)
						width = (int) (img_w * 1.25);
					else if (img_w >= half_width && img_w <= thirdFourth)
						width = (int) (img_w * 1.5);
					else
						width = screen_width;

					img_h = (int) (img_h * 1.4);

					height = (width * img_h) / img_w;

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

					imageView.setLayoutParams(layoutParams);
					ImageLoader loader = new ImageLoader(
							OfflineQuestionActivity.this);
					String removeString = "http://assets.example/testengine/images/questions/sampleorg/";
					loader.DecodeAndDisplayImage(
							(String) currentQues.getOptionImage()[i].replace(
									removeString, "").trim(), imageView, testid,
							isSDCARD);
					ImageOptionPlaceHolder.addView(imageView);
					SingleOptionLayout.addView(ImageOptionPlaceHolder);
					mOptionsContentLayout.addView(SingleOptionLayout);
				}

				} else {
					
					// A plain-text option sets its HTML text on the button itself, so no image
					// view is added to its row.
					optionMap[i] = currentQues.getOptionText()[i].toString();
					optionMapType[i] = "text";
					String s1 = currentQues.getOptionText()[i].toString();
					if(Option_type.equalsIgnoreCase("MCQ1")){
						mCheckBoxsButton[i].setTextSize(20.0f);
						mCheckBoxsButton[i]
								.setText(Html.fromHtml(s1));
					}else{
						mRadioButton[i].setTextSize(20.0f);
						mRadioButton[i].setText(Html.fromHtml(s1));
					}
					
					OptionBuilder.append(currentQues.getOptionText()[i]
							.toString());
					OptionBuilder.append("~");
					OptionBuilderString = OptionBuilder.toString();

					OptionBuilderType.append("text");
					OptionBuilderType.append("~");
					OptionBuilderStringType = OptionBuilderType.toString();

					this.s1 = optionMap[0];
					s2 = sizeoptions > 1 ? optionMap[1] : null;
					s3 = sizeoptions > 2 ? optionMap[2] : null;
					s4 = sizeoptions > 3 ? optionMap[3] : null;
					if (i == 4) {
						s5 = optionMap[4];
					}

					s11 = optionMapType[0];
					s22 = sizeoptions > 1 ? optionMapType[1] : null;
					s33 = sizeoptions > 2 ? optionMapType[2] : null;
					s44 = sizeoptions > 3 ? optionMapType[3] : null;
					if (i == 4) {
						s55 = optionMapType[4];
					}
					if(Option_type.equalsIgnoreCase("MCQ1")){
						SingleOptionLayout.addView(mCheckBoxsButton[i]);
					}else{
						SingleOptionLayout.addView(mRadioButton[i]);
					}
					
					
					mOptionsContentLayout.addView(SingleOptionLayout);

				}
			}
			// Every button is unchecked before the saved state is applied, so nothing stays
			// checked from before the rebuild.
			for(int j=0;j<sizeoptions;j++){
				if(Option_type.equalsIgnoreCase("MCQ1")){
					mCheckBoxsButton[j].setChecked(false);
				}else{
					mRadioButton[j].setChecked(false);
				}
				
			}
			// A stored value with "~" is split and each id is compared with this option, so
			// "101~103" checks the options with ids 101 and 103; otherwise it must equal the id
			// exactly. The words "Marked" and "Skipped" match no id and leave everything
			// unchecked.
			for(int j=0;j<sizeoptions;j++){
				
				String tempStirng=optionsMAP.get(currentQues.getQuestionId());
				String s=currentQues.getOptionId()[j];
				if(tempStirng.contains(("~"))){
					
					String [] checkedopt = tempStirng.split("~");
					for(int k=0;k<checkedopt.length;k++){
                         Log.e("TAG ~ TAG ","true");
						if(checkedopt[k].equals(currentQues.getOptionId()[j])){
							if(Option_type.equalsIgnoreCase("MCQ1")){
								mCheckBoxsButton[j].setChecked(true);
							}else{
								mRadioButton[j].setChecked(true);
							}
							
						}
					}
					
				}else {
					if(optionsMAP.get(currentQues.getQuestionId()).equals(currentQues.getOptionId()[j])){
						if(Option_type.equalsIgnoreCase("MCQ1")){
							mCheckBoxsButton[j].setChecked(true);
						}else{
							mRadioButton[j].setChecked(true);
						}
					}
				}
			}
			
		        // The time spent on this question is measured from here.
		        startTime = seconds;
	}

	/**
	 * Leaves the current question for index mNextQuestionCount, which the caller must set first. A
	 * current question that is neither answered nor marked becomes status 2, and an untouched
	 * target becomes 2 as it is opened.
	 */
	public void moveToNextQuestionFromCurrentResponseMethod() {
		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());
		System.out.println("Request!!!" + jsonUtilObj);
		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.out.println("!!!!response " + jsonObj.toString());
			if (quesGridviewList[mCurrentQuestionCount].getStatus() != 0
					&& quesGridviewList[mCurrentQuestionCount].getStatus() != 1) {
				quesGridviewList[mCurrentQuestionCount].setStatus(2);
			}
			if (mNextQuestionCount < quesGridviewList.length) {
				if (quesGridviewList[mNextQuestionCount].getStatus() == 3)

					quesGridviewList[mNextQuestionCount].setStatus(2);
			}
			mAdapter.notifyDataSetChanged();
			mCurrentQuestionCount = mNextQuestionCount;
			mCurrentQuestionCountToShow = mFirstQuestionCount + mNextQuestionCount;
			loadQuestion();
		} else if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}
	}

	/**
	 * Stores "Skipped" for the current question and rebuilds the palette and view; populateList
	 * keeps the current index, so the same question is redrawn with no option checked.
	 */
	public void resetQuestionResponseMethod() {
		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());
		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.out.println("!!!!response " + jsonObj.toString());
			optionsMAP.put(mQuestionsList.get(mCurrentQuestionCount)
					.getQuestionId(), "Skipped");
			populateList();
		} else if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}
	}

	public void markQuestionResponseMethod() {

		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());

		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.out.println("!!!!response " + jsonObj.toString());

			String quesID = mQuestionsList.get(mCurrentQuestionCount)
					.getQuestionId();
			if ("question_id".equals(quesID)) {

				quesObj.setMarked("1");
			}
			String giventest_id = StudentInfo.getgivenTestId();
			
			System.out.println(quesID);
			// Shows the current question as marked, turns an untouched next question to status 2
			// and moves on, unless this is the last question of the section.
			quesGridviewList[mCurrentQuestionCount].setStatus(1);
			mAdapter.notifyDataSetChanged();
			if(mCurrentQuestionCount + 1 < quesGridviewList.length
					&& quesGridviewList[mCurrentQuestionCount+1].getStatus() == 3)
				quesGridviewList[mCurrentQuestionCount+1].setStatus(2);
			mAdapter.notifyDataSetChanged();
			if (mCurrentQuestionCount + 1 < mQuestionsList.size()) {
				mCurrentQuestionCount++;
				mCurrentQuestionCountToShow = mFirstQuestionCount + mCurrentQuestionCount;

				loadQuestion();
			}
		} else if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}
	}

	CountDownTimer countDownTimer;

	ProgressDialog dialog;

	/**
	 * Shows the current question as answered and moves to the next. The caller runs this only when
	 * the section has a question after the current one, which keeps index plus one in range.
	 */
	public void updateAnswerResponseMethod() {
		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());
		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();

			quesGridviewList[mCurrentQuestionCount].setStatus(0);
			if(quesGridviewList[mCurrentQuestionCount+1].getStatus() == 3)
				quesGridviewList[mCurrentQuestionCount+1].setStatus(2);
			mAdapter.notifyDataSetChanged();
			if (mCurrentQuestionCount != mQuestionsList.size()) {
				mCurrentQuestionCount++;
				mCurrentQuestionCountToShow = mFirstQuestionCount
						+ mCurrentQuestionCount;
				loadQuestion();

			}
		} else if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
		}
	}

	/**
	 * Scoring runs on a new thread. The result screen is started from inside submitTest or
	 * submitTestSDcard, and the loading dialog is dismissed ten seconds after that returns.
	 */
	public void submitTestResponseMethod() {
		Thread backgroundThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (FragmentUtils.getSdCardState()) {
						submitTestSDcard();
					} else {
						submitTest();
					}
					Thread.sleep(10000);
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		backgroundThread.start();

	}

	/**
	 * Reads attempt and correctness counts for this test, stores one performance row per section
	 * and one row each of level-wise marks and negative marks, records the submit date, then opens
	 * the result screen with request code 0.
	 */
	private void submitTest() {
		dbHandler.open();
		contact2.setTestId(testid);
		String tot_ques = String.valueOf(dbHandler.getContactsCount(contact2));
		String attempted = String.valueOf(dbHandler.getAttemptedCount(contact2));
		String notAttempted = String.valueOf(dbHandler.getNotAttemptedCount(contact2));

		String correctAnswer = String.valueOf(dbHandler.getCorrectCount(contact2));

		String incorrectAnswer = String.valueOf(dbHandler.getInCorrectCount(contact2));
		ArrayList<String> qTime = dbHandler.getQuestionTime(contact2);
		for (int i = 0; i < sectionNameList.size(); i++) {
			OfflineSectionsPOJO sections = new OfflineSectionsPOJO();
			float correctMarks = dbHandler
					.getSectionTotalCorrectMarks(sectionIdList.get(i));

			float incorrectMarks = dbHandler
					.getSectionTotalIncorrectMarks(sectionIdList.get(i));
			sections.setGivenTestId("");
			sections.setTestId(testid);
			sections.setSectionName(sectionNameList.get(i));

			// A value whose text has one digit after the point, such as "12.5" or "12.0", is
			// stored as it is; any other, such as 12.333333, is formatted with two decimals to
			// "12.33".
			if (String.valueOf(correctMarks - incorrectMarks).indexOf(".") == String
					.valueOf(correctMarks - incorrectMarks).length() - 2) {
				sections.setMyMarks("" + (correctMarks - incorrectMarks));
			} else {
				sections.setMyMarks(String.format("%.2f", correctMarks
						- incorrectMarks));
			}

			sections.setTotalMarks(sectionTotalMarks.get(i));
			sections.setAveragemarks("");
			sections.setToppersMarks("");

			dbHandler.insertOfflineSectionPerformance(sections);
		}

		// Marks are grouped by the level names Easy, Medium and Hard, which must match the
		// level_name values stored for each question.
		float mymarksEasy = dbHandler
				.getLevelWiseMyMarks("Easy", testid);
		float mymarksMedium = dbHandler.getLevelWiseMyMarks("Medium",
				testid);
		float mymarksHard = dbHandler
				.getLevelWiseMyMarks("Hard", testid);
		float tot_Easy = dbHandler.getLevelWiseTotalMarks("Easy", testid);
		float tot_Medium = dbHandler
				.getLevelWiseTotalMarks("Medium", testid);
		float tot_Hard = dbHandler.getLevelWiseTotalMarks("Hard", testid);

		float EasyNegative = dbHandler.getLevelWiseNegativeMarks(
				"Easy", testid);
		float MediumNegative = dbHandler.getLevelWiseNegativeMarks(
				"Medium", testid);

		float HardNegative = dbHandler.getLevelWiseNegativeMarks(
				"Hard", testid);

		OfflineDifficultyPOJO difficult = new OfflineDifficultyPOJO();
		difficult.setGivenTestId("");
		difficult.setTestId(testid);

		if (String.valueOf(mymarksEasy - EasyNegative).indexOf(".") == String
				.valueOf(mymarksEasy - EasyNegative).length() - 2) {
			difficult.setmyMarksEasy("" + (mymarksEasy - EasyNegative));
		} else {
			difficult.setmyMarksEasy(String.format("%.2f", mymarksEasy
					- EasyNegative));
		}

		if (String.valueOf(mymarksMedium - MediumNegative).indexOf(".") == String
				.valueOf(mymarksMedium - MediumNegative).length() - 2) {
			difficult.setMyMarksMedium("" + (mymarksMedium - MediumNegative));
		} else {
			difficult.setMyMarksMedium(String.format("%.2f", mymarksMedium
					- MediumNegative));
		}

		if (String.valueOf(mymarksHard - HardNegative).indexOf(".") == String
				.valueOf(mymarksHard - HardNegative).length() - 2) {
			difficult.setMyMarksHard("" + (mymarksHard - HardNegative));
		} else {
			difficult.setMyMarksHard(String.format("%.2f", mymarksHard
					- HardNegative));
		}

		difficult.setAvgMarksEasy("");
		difficult.setAvgMarksMedium("");
		difficult.setAvgMarksHard("");

		if (String.valueOf(tot_Easy).indexOf(".") == String.valueOf(tot_Easy)
				.length() - 2) {
			difficult.setTotalMarksEasy(tot_Easy + "");

		} else {
			difficult.setTotalMarksEasy(String.format("%.2f", tot_Easy));

		}
		if (String.valueOf(tot_Medium).indexOf(".") == String
				.valueOf(tot_Medium).length() - 2) {
			difficult.setTotalMarksMedium(tot_Medium + "");
		} else {
			difficult.setTotalMarksMedium(String.format("%.2f", tot_Medium));
		}

		if (String.valueOf(tot_Hard).indexOf(".") == String.valueOf(tot_Hard)
				.length() - 2) {
			difficult.setTotalMarksHard(tot_Hard + "");
		} else {
			difficult.setTotalMarksHard(String.format("%.2f", tot_Hard));
		}

		difficult.setToppersMarksEasy("");
		difficult.setToppersMarksMedium("");
		difficult.setToppersMarksHard("");

		dbHandler.insertOfflineDifficulty(difficult);
		NegativeMarkingPOJO negative = new NegativeMarkingPOJO();
		negative.setGivenTestId("");
		negative.setTestId(testid);

		if (String.valueOf(EasyNegative) != null) {
			if (String.valueOf(EasyNegative).indexOf(".") == String.valueOf(
					EasyNegative).length() - 2) {

				negative.setNegativeEasy("" + EasyNegative);
			} else {
				negative.setNegativeEasy(String.format("%.2f", EasyNegative));
			}
		} else {
			negative.setNegativeEasy("0.0");
		}

		if (String.valueOf(MediumNegative) != null) {
			if (String.valueOf(MediumNegative).indexOf(".") == String.valueOf(
					MediumNegative).length() - 2) {

				negative.setNegativeMedium("" + MediumNegative);
			} else {
				negative.setNegativeMedium(String
						.format("%.2f", MediumNegative));
			}
		} else {
			negative.setNegativeMedium("0.0");
		}

		if (String.valueOf(HardNegative) != null) {
			if (String.valueOf(HardNegative).indexOf(".") == String.valueOf(
					HardNegative).length() - 2) {

				negative.setnegativeHard("" + HardNegative);
			} else {
				negative.setnegativeHard(String.format("%.2f", HardNegative));
			}
		} else {
			negative.setnegativeHard("0.0");
		}
		dbHandler.insertNegativeMarking(negative);

		dbHandler.close();
		
		
		Intent in = new Intent(getApplicationContext(),
				OfflineViewResultActivity.class);
		in.putExtra("testid", testid);
		in.putExtra("testname", testname);
		in.putExtra("status", status);
		in.putExtra("total_ques", tot_ques);
		in.putExtra("attempted", attempted);
		in.putExtra("notAttempted", notAttempted);
		in.putExtra("correct_answer", correctAnswer);
		in.putExtra("incorrect_answer", incorrectAnswer);
		in.putExtra("question_time", qTime);
		in.putExtra("question_report", quesList);
		in.putExtra("PREVIOUS_ACTIVITY", "1");
		in.putExtra("isSDCARD", isSDCARD);
		dbHandler.close();
		// The submit date is formatted with the device's short date format.
		String date = DateFormat.getDateFormat(this).format(new Date())
				.toString();
		if (FragmentUtils.getSdCardState()) {

			myHelperSD.open();
			myHelperSD.updateSubmitted(testid, date);
			myHelperSD.close();

		} else {

			myHelper.open();
			myHelper.updateSubmitted(testid, date);
			myHelper.close();
		}

		// Request code 0 sends the result screen's answer back to onActivityResult.
		startActivityForResult(in, 0);
	}

	/**
	 * Same scoring, storing and navigation as submitTest, against the SD card databases.
	 */
	private void submitTestSDcard() {
		dbHandlerSD.open();
		contact2.setTestId(testid);
		String tot_ques = String.valueOf(dbHandlerSD.getContactsCount(contact2));
		String attempted = String.valueOf(dbHandlerSD.getAttemptedCount(contact2));
		String notAttempted = String.valueOf(dbHandlerSD.getNotAttemptedCount(contact2));

		String correctAnswer = String.valueOf(dbHandlerSD.getCorrectCount(contact2));

		String incorrectAnswer = String.valueOf(dbHandlerSD.getInCorrectCount(contact2));
		ArrayList<String> qTime = dbHandlerSD.getQuestionTime(contact2);
		for (int i = 0; i < sectionNameList.size(); i++) {
			OfflineSectionsPOJO sections = new OfflineSectionsPOJO();
			float correctMarks = dbHandlerSD
					.getSectionTotalCorrectMarks(sectionIdList.get(i));

			float incorrectMarks = dbHandlerSD
					.getSectionTotalIncorrectMarks(sectionIdList.get(i));
			sections.setGivenTestId("");
			sections.setTestId(testid);
			sections.setSectionName(sectionNameList.get(i));

			if (String.valueOf(correctMarks - incorrectMarks).indexOf(".") == String
					.valueOf(correctMarks - incorrectMarks).length() - 2) {
				sections.setMyMarks("" + (correctMarks - incorrectMarks));
			} else {
				sections.setMyMarks(String.format("%.2f", correctMarks
						- incorrectMarks));
			}

			sections.setTotalMarks(sectionTotalMarks.get(i));
			sections.setAveragemarks("");
			sections.setToppersMarks("");

			dbHandlerSD.insertOfflineSectionPerformance(sections);
		}

		float mymarksEasy = dbHandlerSD
				.getLevelWiseMyMarks("Easy", testid);
		float mymarksMedium = dbHandlerSD.getLevelWiseMyMarks("Medium",
				testid);
		float mymarksHard = dbHandlerSD
				.getLevelWiseMyMarks("Hard", testid);
		float tot_Easy = dbHandlerSD.getLevelWiseTotalMarks("Easy", testid);
		float tot_Medium = dbHandlerSD
				.getLevelWiseTotalMarks("Medium", testid);
		float tot_Hard = dbHandlerSD.getLevelWiseTotalMarks("Hard", testid);

		float EasyNegative = dbHandlerSD.getLevelWiseNegativeMarks(
				"Easy", testid);
		float MediumNegative = dbHandlerSD.getLevelWiseNegativeMarks(
				"Medium", testid);

		float HardNegative = dbHandlerSD.getLevelWiseNegativeMarks(
				"Hard", testid);

		OfflineDifficultyPOJO difficult = new OfflineDifficultyPOJO();
		difficult.setGivenTestId("");
		difficult.setTestId(testid);

		if (String.valueOf(mymarksEasy - EasyNegative).indexOf(".") == String
				.valueOf(mymarksEasy - EasyNegative).length() - 2) {
			difficult.setmyMarksEasy("" + (mymarksEasy - EasyNegative));
		} else {
			difficult.setmyMarksEasy(String.format("%.2f", mymarksEasy
					- EasyNegative));
		}

		if (String.valueOf(mymarksMedium - MediumNegative).indexOf(".") == String
				.valueOf(mymarksMedium - MediumNegative).length() - 2) {
			difficult.setMyMarksMedium("" + (mymarksMedium - MediumNegative));
		} else {
			difficult.setMyMarksMedium(String.format("%.2f", mymarksMedium
					- MediumNegative));
		}

		if (String.valueOf(mymarksHard - HardNegative).indexOf(".") == String
				.valueOf(mymarksHard - HardNegative).length() - 2) {
			difficult.setMyMarksHard("" + (mymarksHard - HardNegative));
		} else {
			difficult.setMyMarksHard(String.format("%.2f", mymarksHard
					- HardNegative));
		}

		difficult.setAvgMarksEasy("");
		difficult.setAvgMarksMedium("");
		difficult.setAvgMarksHard("");

		if (String.valueOf(tot_Easy).indexOf(".") == String.valueOf(tot_Easy)
				.length() - 2) {
			difficult.setTotalMarksEasy(tot_Easy + "");

		} else {
			difficult.setTotalMarksEasy(String.format("%.2f", tot_Easy));

		}
		if (String.valueOf(tot_Medium).indexOf(".") == String
				.valueOf(tot_Medium).length() - 2) {
			difficult.setTotalMarksMedium(tot_Medium + "");
		} else {
			difficult.setTotalMarksMedium(String.format("%.2f", tot_Medium));
		}

		if (String.valueOf(tot_Hard).indexOf(".") == String.valueOf(tot_Hard)
				.length() - 2) {
			difficult.setTotalMarksHard(tot_Hard + "");
		} else {
			difficult.setTotalMarksHard(String.format("%.2f", tot_Hard));
		}

		difficult.setToppersMarksEasy("");
		difficult.setToppersMarksMedium("");
		difficult.setToppersMarksHard("");

		dbHandlerSD.insertOfflineDifficulty(difficult);
		NegativeMarkingPOJO negative = new NegativeMarkingPOJO();
		negative.setGivenTestId("");
		negative.setTestId(testid);

		if (String.valueOf(EasyNegative) != null) {
			if (String.valueOf(EasyNegative).indexOf(".") == String.valueOf(
					EasyNegative).length() - 2) {

				negative.setNegativeEasy("" + EasyNegative);
			} else {
				negative.setNegativeEasy(String.format("%.2f", EasyNegative));
			}
		} else {
			negative.setNegativeEasy("0.0");
		}

		if (String.valueOf(MediumNegative) != null) {
			if (String.valueOf(MediumNegative).indexOf(".") == String.valueOf(
					MediumNegative).length() - 2) {

				negative.setNegativeMedium("" + MediumNegative);
			} else {
				negative.setNegativeMedium(String
						.format("%.2f", MediumNegative));
			}
		} else {
			negative.setNegativeMedium("0.0");
		}

		if (String.valueOf(HardNegative) != null) {
			if (String.valueOf(HardNegative).indexOf(".") == String.valueOf(
					HardNegative).length() - 2) {

				negative.setnegativeHard("" + HardNegative);
			} else {
				negative.setnegativeHard(String.format("%.2f", HardNegative));
			}
		} else {
			negative.setnegativeHard("0.0");
		}
		dbHandlerSD.insertNegativeMarking(negative);

		dbHandlerSD.close();
		
		
		Intent in = new Intent(getApplicationContext(),
				OfflineViewResultActivity.class);
		in.putExtra("testid", testid);
		in.putExtra("testname", testname);
		in.putExtra("status", status);
		in.putExtra("total_ques", tot_ques);
		in.putExtra("attempted", attempted);
		in.putExtra("notAttempted", notAttempted);
		in.putExtra("correct_answer", correctAnswer);
		in.putExtra("incorrect_answer", incorrectAnswer);
		in.putExtra("question_time", qTime);
		in.putExtra("question_report", quesList);
		in.putExtra("PREVIOUS_ACTIVITY", "1");
		in.putExtra("isSDCARD", isSDCARD);
		dbHandlerSD.close();
		String date = DateFormat.getDateFormat(this).format(new Date())
				.toString();
		if (FragmentUtils.getSdCardState()) {

			myHelperSD.open();
			myHelperSD.updateSubmitted(testid, date);
			myHelperSD.close();

		} else {

			myHelper.open();
			myHelper.updateSubmitted(testid, date);
			myHelper.close();
		}

		startActivityForResult(in, 0);
	}

	/**
	 * When the result screen returns RESULT_OK, counts are read again and it is reopened with
	 * calling_activity 0; any other result closes this activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			String tot_ques;
			String attempted;
			String notAttempted;
			String correctAnswer;
			String incorrectAnswer;
			ArrayList<String> qTime;
			if (FragmentUtils.getSdCardState()) {
				dbHandlerSD.open();
				contact2.setTestId(testid);
				tot_ques = String.valueOf(dbHandlerSD.getContactsCount(contact2));
				attempted = String.valueOf(dbHandlerSD.getAttemptedCount(contact2));
				notAttempted = String.valueOf(dbHandlerSD.getNotAttemptedCount(contact2));

				correctAnswer = String.valueOf(dbHandlerSD.getCorrectCount(contact2));
				incorrectAnswer = String.valueOf(dbHandlerSD.getInCorrectCount(contact2));
				qTime = dbHandlerSD.getQuestionTime(contact2);
				dbHandlerSD.close();
			} else {
				dbHandler.open();
				contact2.setTestId(testid);
				tot_ques = String.valueOf(dbHandler.getContactsCount(contact2));
				attempted = String.valueOf(dbHandler.getAttemptedCount(contact2));
				notAttempted = String.valueOf(dbHandler.getNotAttemptedCount(contact2));

				correctAnswer = String.valueOf(dbHandler.getCorrectCount(contact2));
				incorrectAnswer = String.valueOf(dbHandler.getInCorrectCount(contact2));
				qTime = dbHandler.getQuestionTime(contact2);
				dbHandler.close();
			}
			

			Intent in = new Intent(getApplicationContext(), OfflineViewResultActivity.class);
			in.putExtra("testid", testid);
			in.putExtra("testname", testname);
			in.putExtra("status", status);
			in.putExtra("total_ques", tot_ques);
			in.putExtra("attempted", attempted);
			in.putExtra("notAttempted", notAttempted);
			in.putExtra("correct_answer", correctAnswer);
			in.putExtra("incorrect_answer", incorrectAnswer);
			in.putExtra("question_time", qTime);
			in.putExtra("question_report", quesList);
			in.putExtra("isSDCARD", isSDCARD);
			in.putExtra("calling_activity", 0);
			startActivityForResult(in, 0);

		} else {
			finish();
		}
	}

	/**
	 * Builds a single-quoted JSON-like text with each section id and, per question, its choice,
	 * option positions, marked flag, time and next id, then appends it to offline_result.xdata in
	 * the test's folder.
	 */
	public void saveResultJsonData() {

		rootFolder = new File(getFilesDir().getAbsolutePath() + "/"
				+ strRootPath + "/" + testid);

		dbHandler.open();
		contact.setTestId(testid);
		StringBuffer sb = new StringBuffer();
		// Each question list is closed with "]}" after its last row and the sections list after
		// its last section, so the text is complete only when every section returns at least one
		// question row.
		sb.append("{'sections':[");
		Cursor cSubmit = dbHandler.getSubmitList(contact);
		if (cSubmit != null) {

			cSubmit.moveToFirst();
			if (!cSubmit.isAfterLast()) {
				do {
					String section_id = cSubmit.getString(cSubmit
							.getColumnIndex("section_id"));

					sb.append("{'section_id':" + section_id + ",'questions':[");
					contact.setSectionId(section_id);
					cQues = dbHandler.getQuestionList(contact);
					if (cQues != null) {

						cQues.moveToFirst();
						if (!cQues.isAfterLast()) {
							do {
								String ques_id = cQues
										.getString(cQues
												.getColumnIndex("question_id"));
								String opt_choose = cQues
										.getString(cQues
												.getColumnIndex("option_choose"));
								String opt_sno = cQues
										.getString(cQues
												.getColumnIndex("option_sno"));
								String marked = cQues
										.getString(cQues
												.getColumnIndex("marked"));
								String ques_time = cQues
										.getString(cQues
												.getColumnIndex("question_time"));

								// The next id is the numeric id plus one, so "512" gives "513"; a
								// non-numeric id makes parseInt throw NumberFormatException.
								int nxt_ques_id = Integer.parseInt(ques_id) + 1;
								sb.append("{'question_id':'" + ques_id
										+ "','option_choose':'" + opt_choose
										+ "','option_sno':'" + opt_sno
										+ "','marked':'" + marked
										+ "','question_time':'" + ques_time
										+ "','Next_Given_Question_id':'"
										+ nxt_ques_id + "'}");

								if (!cQues.isLast()) {

									sb.append(",");
								} else {
									sb.append("]}");
								}

							} while (cQues.moveToNext());

						}
					}

					if (!cSubmit.isLast()) {

						sb.append(",");
					} else {
						sb.append("]}");
					}

				} while (cSubmit.moveToNext());

			}
		}

		Log.e("Offline Result: ", sb.toString());
		System.out.println("Offline Result: " + sb.toString());

		String strresultFileName =  "offline_result.xdata";

		String strTestData = sb.toString();
		File testsFile = new File(rootFolder, strresultFileName);
		try {
			// The stream is opened in append mode, so each save adds a new block after any earlier
			// content instead of replacing it.
			if (!testsFile.exists()) {
				testsFile.createNewFile();
			}
			FileOutputStream testsOutputStream = null;
			testsOutputStream = new FileOutputStream(testsFile, true);
			testsOutputStream.write(strTestData.getBytes());
			testsOutputStream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		dbHandler.close();
	}
	/**
	 * Same result text as saveResultJsonData, built from the SD card database and written under
	 * the SD card root.
	 */
	private void saveResultJsonDataSD() {

		rootFolder = new File(FragmentUtils.getSdcardPath(this) + "/"
				+ strRootPath + "/" + testid);

		dbHandlerSD.open();
		contact.setTestId(testid);
		StringBuffer sb = new StringBuffer();
		sb.append("{'sections':[");
		Cursor cSubmit = dbHandlerSD.getSubmitList(contact);
		if (cSubmit != null) {

			cSubmit.moveToFirst();
			if (!cSubmit.isAfterLast()) {
				do {
					String section_id = cSubmit.getString(cSubmit
							.getColumnIndex("section_id"));

					sb.append("{'section_id':" + section_id + ",'questions':[");
					contact.setSectionId(section_id);
					cQues = dbHandlerSD.getQuestionList(contact);
					if (cQues != null) {

						cQues.moveToFirst();
						if (!cQues.isAfterLast()) {
							do {
								String ques_id = cQues
										.getString(cQues
												.getColumnIndex("question_id"));
								String opt_choose = cQues
										.getString(cQues
												.getColumnIndex("option_choose"));
								String opt_sno = cQues
										.getString(cQues
												.getColumnIndex("option_sno"));
								String marked = cQues
										.getString(cQues
												.getColumnIndex("marked"));
								String ques_time = cQues
										.getString(cQues
												.getColumnIndex("question_time"));

								int nxt_ques_id = Integer.parseInt(ques_id) + 1;
								sb.append("{'question_id':'" + ques_id
										+ "','option_choose':'" + opt_choose
										+ "','option_sno':'" + opt_sno
										+ "','marked':'" + marked
										+ "','question_time':'" + ques_time
										+ "','Next_Given_Question_id':'"
										+ nxt_ques_id + "'}");

								if (!cQues.isLast()) {

									sb.append(",");
								} else {
									sb.append("]}");
								}

							} while (cQues.moveToNext());

						}
					}

					if (!cSubmit.isLast()) {

						sb.append(",");
					} else {
						sb.append("]}");
					}

				} while (cSubmit.moveToNext());

			}
		}

		Log.e("Offline Result: ", sb.toString());
		System.out.println("Offline Result: " + sb.toString());

		String strresultFileName =  "offline_result.xdata";

		String strTestData = sb.toString();
		File testsFile = new File(rootFolder, strresultFileName);
		try {
			if (!testsFile.exists()) {
				testsFile.createNewFile();
			}
			FileOutputStream testsOutputStream = null;
			testsOutputStream = new FileOutputStream(testsFile, true);
			testsOutputStream.write(strTestData.getBytes());
			testsOutputStream.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		dbHandlerSD.close();
	}

	ImageView imageView;
	int sizeoptions;

	/**
	 * Handles every button except the section buttons, which have their own listeners. The mark,
	 * skip and save paths all write to the database first, then update optionsMAP and the palette,
	 * and then move to the next question in the section, or to the first question of the next
	 * section when the current one is the section's last.
	 */
	public void onClick(View v) {
		
		
		if (v == mMarkForReviewButton) {

			// Time spent is the seconds elapsed since loadOptions set startTime for this question.
			int timeTaken = startTime - seconds ;
			String qID = mQuestionsList.get(mCurrentQuestionCount)
					.getQuestionId();

			contact.setQuesId(qID);
			contact.setMarked("1");
			contact.setQuestionTime("" + timeTaken);

			if (FragmentUtils.getSdCardState()) {
				dbHandlerSD.open();
				dbHandlerSD.updateMarked(contact);
				dbHandlerSD.close();
			} else {
				dbHandler.open();
				dbHandler.updateMarked(contact);
				dbHandler.close();
			}
			if (mCurrentQuestionCount < mQuestionsList.size()) {
				optionsMAP.put(mQuestionsList.get(mCurrentQuestionCount)
						.getQuestionId(), "Marked");
			}
			// With more questions in the section, markQuestionResponseMethod shows the mark and
			// moves on; otherwise the last question of the test only updates its palette cell, and
			// any other section end moves to the next section.
			if (mCurrentQuestionCount + 1 != mQuestionsList.size())
				markQuestionResponseMethod();
			else {
				if (mCurrentQuestionCountToShow == mTotalQuestionsList.size()) {
					
					
					String currentQId = mQuestionsList.get(mCurrentQuestionCount)
							.getQuestionId();
					

					if (quesGridviewList[mCurrentQuestionCount].getStatus() == 3
							|| quesGridviewList[mCurrentQuestionCount]
									.getStatus() == 2) {
						optionsMAP.put(currentQId,"Marked");

					}
					quesGridviewList[mCurrentQuestionCount].setStatus(1);
					mAdapter.notifyDataSetChanged();
				} else {
					
					// Finds the section that starts right after the current question: when
					// question 30 ends section one and the first numbers are "1" and "31",
					// indexOf("31") is 1 and the second section opens.
					int nextquesNum = sectionFirstQuesNumber
							.indexOf(""+(mCurrentQuestionCountToShow+1));
					mCurrentSubject = sectionNameList.get(nextquesNum);

					String currentQId = mQuestionsList.get(mCurrentQuestionCount)
							.getQuestionId();
					
					if (quesGridviewList[mCurrentQuestionCount].getStatus() == 3
							|| quesGridviewList[mCurrentQuestionCount].getStatus() == 2) {
						optionsMAP.put(currentQId,"Marked");
					}

					quesGridviewList[mCurrentQuestionCount].setStatus(1);
					mAdapter.notifyDataSetChanged();
					getSubjectWise();
					// getSubjectWise has moved to index 0 of the new section, so its first
					// question becomes visited.
					if (quesGridviewList[mCurrentQuestionCount].getStatus() == 3)
						quesGridviewList[mCurrentQuestionCount].setStatus(2);

					mAdapter.notifyDataSetChanged();
					selectedSubjectview.setBackgroundColor(0);
					selectedSubjectview = tempButtonArray[nextquesNum];
					((Button) selectedSubjectview).setBackgroundColor(Color.GRAY);
					isLast= true;
				}

			}
		} else if (v == mResetButton) {
			// Clears the stored choice, marked and skipped state of the current question and
			// records the time spent.
			int timeTaken = startTime - seconds;
			contact.setQuesId(mQuestionsList.get(mCurrentQuestionCount)
					.getQuestionId());
			contact.setAnswerId("");
			contact.setMarked("0");
			contact.setOptionChooseId("");
			contact.setOptionChooseSno("");
			contact.setQuestionTime("" + timeTaken);
			contact.setSkipped("");
			if (FragmentUtils.getSdCardState()) {
				dbHandlerSD.open();
				dbHandlerSD.updateReset(contact);
				dbHandlerSD.close();
			} else {
				dbHandler.open();
				dbHandler.updateReset(contact);
				dbHandler.close();
			}
			resetQuestionResponseMethod();
		} else if (v == mSkipButton) {
			// Moves toward the next question. Only a question without a saved answer, status other
			// than 0, is written as skipped in the database and the map, so an answered question
			// keeps its answer.
			if (mCurrentQuestionCount != mQuestionsList.size()) {
				mNextQuestionCount = mCurrentQuestionCount + 1;
				int timeTaken = startTime- seconds ;

				if (mCurrentQuestionCount < mQuestionsList.size()) {
					if (quesGridviewList[mCurrentQuestionCount].getStatus() != 0) {
						contact.setQuesId(mQuestionsList.get(
								mCurrentQuestionCount).getQuestionId());
						contact.setSkipped("1");
						contact.setQuestionTime("" + timeTaken);
						if (FragmentUtils.getSdCardState()) {
							dbHandlerSD.open();
							dbHandlerSD.updateSkipped(contact);
							dbHandlerSD.close();
						} else {
							dbHandler.open();
							dbHandler.updateSkipped(contact);
							dbHandler.close();
						}
						optionsMAP.put(mQuestionsList.get(mCurrentQuestionCount)
								.getQuestionId(), "Skipped");
					}
				}
				if (mCurrentQuestionCount + 1 != mQuestionsList.size())
					moveToNextQuestionFromCurrentResponseMethod();
				else {
					// On the test's last question a toast asks the user to submit; otherwise the
					// next section opens as in the mark path.
					if (mCurrentQuestionCountToShow == mTotalQuestionsList.size()) {
						Toast.makeText(
								getApplicationContext(),
								"Congrats!! Please click on submit button else check the questions for review.",
								Toast.LENGTH_LONG).show();

					} else {
						int nextquesNum = sectionFirstQuesNumber
								.indexOf(""+(mCurrentQuestionCountToShow+1));
						mCurrentSubject = sectionNameList.get(nextquesNum);

						String currentQId = mQuestionsList.get(mCurrentQuestionCount).getQuestionId();
						

						if (quesGridviewList[mCurrentQuestionCount].getStatus() == 3)

						{
							optionsMAP.put(currentQId, "Skipped");
							quesGridviewList[mCurrentQuestionCount].setStatus(2);
						}

						mAdapter.notifyDataSetChanged();
						getSubjectWise();
						if (quesGridviewList[mCurrentQuestionCount].getStatus() == 3)
							quesGridviewList[mCurrentQuestionCount].setStatus(2);
						mAdapter.notifyDataSetChanged();
						selectedSubjectview.setBackgroundColor(0);
						selectedSubjectview = tempButtonArray[nextquesNum];
						((Button) selectedSubjectview).setBackgroundColor(Color.GRAY);
						isLast= true;
					}

				}

			}
		} else if (v == mQuestionView) {

			if (quesGridviewList[mCurrentQuestionCount].getStatus() != 0
					&& quesGridviewList[mCurrentQuestionCount].getStatus() != 1) {
				quesGridviewList[mCurrentQuestionCount].setStatus(2);
				mAdapter.notifyDataSetChanged();

				mCurrentQuestionCount = mNextQuestionCount;
				mCurrentQuestionCountToShow = mFirstQuestionCount
						+ mNextQuestionCount;
				String givemtestid = StudentInfo.getgivenTestId();
				String slotid = mQuestionsList.get(mCurrentQuestionCount)
						.getQuestionId();
				String timetaken = mQuestionsList.get(mCurrentQuestionCount)
						.getQuestionTimeTaken();
				String quesNo = mQuestionsList.get(mCurrentQuestionCount + 1)
						.getQuestionId();
				System.out.println(givemtestid + "," + slotid + "," + timetaken
						+ "," + quesNo);

				moveToNextQuestionFromCurrentResponseMethod();
			}

		} else if (v == mSaveNextButton) {
			// For checkboxes every checked option adds its id and position joined by "~", with the
			// trailing "~" cut off, so boxes 0 and 2 with ids 11 and 13 give "11~13" and "0~2".
			// For radio buttons the index of the checked one is used. selectedOption ends as the
			// last checked index.
			selectedOption = -1;
			StringBuilder builder = new StringBuilder();
			StringBuilder builderPosition = new StringBuilder();
			String option_checked = null;
			int timeTaken = startTime - seconds ;
			
			for (int i = 0; i < sizeoptions; i++) {
				if(Option_type.equalsIgnoreCase("MCQ1")){
					if(mCheckBoxsButton[i].isChecked()==true){
						
						selectedOption = i;
						String option_checked_id = mQuestionsList.get(
								mCurrentQuestionCount).getOptionId()[selectedOption];
						builder.append(option_checked_id);
						builder.append("~");
						option_checked = builder.toString();
						option_checked = option_checked.substring(
								0, option_checked.length() - 1);
						Log.v("option checkboxes", "" + option_checked);
						
						builderPosition.append(String.valueOf(selectedOption));
						builderPosition.append("~");
						String option_checked_valueof = builderPosition.toString();
						option_checked_valueof = option_checked_valueof.substring(
								0, option_checked_valueof.length() - 1);
						
						contact.setQuesId(mQuestionsList.get(
								mCurrentQuestionCount).getQuestionId());
						contact.setOptionChooseId(option_checked);
						contact.setOptionChooseSno(option_checked_valueof);
						contact.setQuestionTime("" + timeTaken);
					} 
					
				}else{
					if(mRadioButton[i].isChecked()){
						selectedOption = i;
					}
					
					contact.setQuesId(mQuestionsList.get(
							mCurrentQuestionCount).getQuestionId());
					if(selectedOption != -1){
					contact.setOptionChooseId(mQuestionsList.get(
							mCurrentQuestionCount).getOptionId()[selectedOption]);
					contact.setOptionChooseSno(String.valueOf(selectedOption));
					
				}
					
					contact.setQuestionTime("" + timeTaken);
				}
			}

			// Saving happens only with an option checked. On the test's last question, labelled
			// "Save", the button is hidden after saving; the map gets the joined ids for
			// checkboxes or the single id for radio buttons, and the palette shows the question as
			// answered.
			if (selectedOption != -1) {
				
				if (mSaveNextButton.getText().equals("Save")) {
					mSaveNextButton.setVisibility(View.INVISIBLE);
				}

				if (FragmentUtils.getSdCardState()) {
					dbHandlerSD.open();
					dbHandlerSD.updateSaveNext(contact);
					dbHandlerSD.close();
				} else {
					dbHandler.open();
					dbHandler.updateSaveNext(contact);
					dbHandler.close();
				}

				if (mCurrentQuestionCount < mQuestionsList.size()) {
					String temp = (String) mQuestionsList.get(
							mCurrentQuestionCount).getQuestionId();
					Log.v("temp TAG~TAG~TAG~TAG", "" + temp);
					String s = mQuestionsList.get(
							mCurrentQuestionCount).getOptionId()[selectedOption];
					
					if(Option_type.equalsIgnoreCase("MCQ1")){
						optionsMAP.put(mQuestionsList.get(mCurrentQuestionCount)
								.getQuestionId(), option_checked);
						Log.v("optionsMAP TAG~TAG~TAG~TAG", ""+optionsMAP);
					}else{
						optionsMAP.put(
								mQuestionsList.get(mCurrentQuestionCount)
										.getQuestionId(),
								mQuestionsList.get(mCurrentQuestionCount)
										.getOptionId()[selectedOption]);
					}
					
					quesGridviewList[mCurrentQuestionCount].setStatus(0);
					mAdapter.notifyDataSetChanged();
				}
				if (mCurrentQuestionCount + 1 != mQuestionsList.size())
					updateAnswerResponseMethod();
				else {
					if (mCurrentQuestionCountToShow == mTotalQuestionsList.size()) {
						Toast.makeText(
								getApplicationContext(),
								"Congrats!! Please click on submit button else check the questions for review.",
								Toast.LENGTH_LONG).show();

					} else
					{
					
						int nextquesNum = sectionFirstQuesNumber
								.indexOf(""+(mCurrentQuestionCountToShow+1));
						mCurrentSubject = sectionNameList.get(nextquesNum);

						String currentQId = mQuestionsList.get(
								mCurrentQuestionCount).getQuestionId();
						String currentAId = mQuestionsList.get(mCurrentQuestionCount).getOptionId()[selectedOption];

						optionsMAP.put(currentQId, currentAId);

						quesGridviewList[mCurrentQuestionCount].setStatus(0);
						mAdapter.notifyDataSetChanged();
						getSubjectWise();
				
						selectedSubjectview.setBackgroundColor(0);
						selectedSubjectview = tempButtonArray[nextquesNum];
						((Button) selectedSubjectview).setBackgroundColor(Color.GRAY);
						isLast=true;
						if (quesGridviewList[mCurrentQuestionCount].getStatus() == 3)

							quesGridviewList[mCurrentQuestionCount].setStatus(2);

						mAdapter.notifyDataSetChanged();
					}

				}

			} else {

				// With nothing checked, a question that is not marked gets a prompt to choose an
				// option; a marked question moves on as a mark does, without a database write.
				if (quesGridviewList[mCurrentQuestionCount].getStatus() != 1) {
					AlertDialog alertDialog = new AlertDialog.Builder(this)
							.create();
					alertDialog.setMessage("Please select an option.");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.dismiss();

								}
							});
					alertDialog.show();
				}

				else {

					markQuestionResponseMethod();

				}	
			}

		} else if (v == mSubmitButton) {

			// The dialog is shown on every tap, but isClicked lets the save and scoring run only
			// once; the timer is cancelled so its finish does not submit a second time.
			dialog = new ProgressDialog(this);
			dialog.setMessage("Loading");
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
			dialog.show();
			if (!isClicked) {
				countDownTimer.cancel();
				isClicked = true;
				if (FragmentUtils.getSdCardState()) {
					saveResultJsonDataSD();
					myHelperSD.open();
					myHelperSD.updateTest(testid, "c");
					myHelperSD.close();

				} else {
					saveResultJsonData();
					myHelper.open();
					myHelper.updateTest(testid, "c");
					myHelper.close();
				}
				submitTestResponseMethod();
			}

		}
		else if (v == backButton) {
			// Cancels the countdown and stores the remaining seconds for this test, so the next
			// launch resumes with that time through time_left.
			countDownTimer.cancel();
			if (FragmentUtils.getSdCardState()) {
				myHelperSD.open();
				myHelperSD.updateTimeLeft(seconds, testid);
				myHelperSD.close();
			} else {
				myHelper.open();
				myHelper.updateTimeLeft(seconds, testid);
				myHelper.close();
			}
			Intent intent = new Intent(this, DownloadsDetailsActivity.class);
			intent.putExtra("isSDCARD", isSDCARD);
			startActivity(intent);
			finish();

		}
		else if (v == homeButton) {
			// Also saves the remaining time, then goes to the login screen with frag_id 8 when no
			// student id is stored, or to the home screen otherwise.
			SharedPreferences mPref = getSharedPreferences(getResources()
					.getString(R.string.MY_PREFRENCE), Context.MODE_PRIVATE);
			String USER_ID = mPref.getString(getResources().getString(
					R.string.Pref_stuID_Key), "");
			countDownTimer.cancel();
			if (FragmentUtils.getSdCardState()) {
				myHelperSD.open();
				myHelperSD.updateTimeLeft(seconds, testid);
				myHelperSD.close();
			} else {
				myHelper.open();
				myHelper.updateTimeLeft(seconds, testid);
				myHelper.close();
			}

			if (USER_ID.equals("")) {
				Intent intent = new Intent(this, LoginContainer.class);
				intent.putExtra("frag_id", 8);
				startActivity(intent);
				finish();
			} else {
				Intent homeIntent = new Intent(this, EduWizardActivity.class);
				startActivity(homeIntent);
				finish();
			}

		}
		else if(v==bookmark_button){
			 Log.d("bookmark clicked", "bookmark clicked");
			 // A bookmark gets the id "B" plus a random number from 0 to 9999. Adding stores the
			 // last drawn part of the question, the option strings and types, the right option and
			 // the explanation with the state "green"; removing deletes by question id.
			 db = new DatabaseHandler(this);
			 db.open();
			 subject_name = mCurrentSubject;
			 SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
			 bookmark_date = dateFormat.format(Calendar.getInstance().getTime());
			 Log.d("bookmark id", ""+bookmark_id);
			 Log.d("bookmark type", ""+ques_type);
			 Log.d("bookmark Byte Array - > ",""+ ques_name);
			 Log.d("bookmark test_ id - > ", ""+testid);
			 Log.d("bookmark sname", ""+subject_name);
			 Log.d("bookmark ques_id",""+ques_id);
			 Log.d("bookmark bookmark_date", ""+bookmark_date);
			 QuestionDetailPOJO qdp = new QuestionDetailPOJO();
			 Random randomGenerator = new Random();
			 int randomInt = randomGenerator.nextInt(10000);
			 bookmark_id = "B" + randomInt;
			 if (!bookmark_clicked) {
				Toast.makeText(OfflineQuestionActivity.this,"Question is added to Bookmark", Toast.LENGTH_SHORT).show();
				bookmark_button.setImageResource(R.drawable.bookmark_green);
				bookmark_clicked = true;
				qdp.setBookmark_id(bookmark_id);
				qdp.setQuestionId(ques_id);
				qdp.setQues_type(ques_type);
				qdp.setQues_name(ques_name);
				qdp.setSubject(subject_name);


				
				qdp.setOpt_1(OptionBuilderString);
				qdp.setOpt_2(s2);
				qdp.setOpt_3(s3);
				qdp.setOpt_4(s4);
				qdp.setOpt_5(s5);
				qdp.setOpt_11(OptionBuilderStringType);
				qdp.setOpt_22(s22);
				qdp.setOpt_33(s33);
				qdp.setOpt_44(s44);
				qdp.setOpt_55(s55);


				qdp.setRight_opt(right_opt);
				qdp.setAnswer_explaination(ans_explanation);
				qdp.setAnswer_explaination_type(ans_explanation_type);
				qdp.setAnswer_explaination_img_width(ans_exp_img_w);
				qdp.setAnswer_explaination_img_heigth(ans_exp_img_h);
				qdp.setImg_width(bookmark_img_width);
				qdp.setImg_height(bookmark_img_height);
				qdp.setBookmark_state("green");
				qdp.setBookmark_date(bookmark_date);
				qdp.setTest_id(testid);
				
				// adding a bookmark 
				db.insertBookmarkDetail(qdp);
				Log.d("INSERTED TO TABLE BOOKMARK", "INSERTED TO TABLE BOOKMARK");

			}
			else if (bookmark_clicked) {
				bookmark_button.setImageResource(R.drawable.bookmark_grey);
				bookmark_clicked = false;
				// deleting a book mark
				db.deleteBookmarkDetail(ques_id);
				Log.d("DELETED FROM TABLE BOOKMARK", "DELETED FROM TABLE BOOKMARK");
			}
			 db.close();

		}
		else if(v == palletBtn_open){
			// The palette open and close buttons slide the palette in and out.
			showPallette(questionPallette);
		}
		else if(v == palletBtn_close){
			hidePallette(questionPallette);
		}
		else {
			// Any other view sent to this listener is treated as a section button: the section
			// name is read from its subject_name_button child and the list is rebuilt.
			Log.i("jordan", "subject");
			v.requestFocus();
			mCurrentSubject = ((Button) v.findViewById(R.id.subject_name_button))
					.getText().toString().trim();
			getSubjectWise();

		}

	}

	Button palletBtn_open;
	Button palletBtn_close;
	RelativeLayout questionPallette;

	@Override
	public boolean handleMessage(Message msg) {
	
			if (testTime < 0) {
				testTime -= 10;
				mTimeTextView.setText((testTime / 60) + "");
				handler.sendEmptyMessageDelayed(0, 10000);

			} else {
				handler.removeMessages(0);
			}
			return true;
		
	}

	/**
	 * arg2 is the tapped position in the current section's palette. A question with no stored
	 * state is saved as "Skipped" before the move, so it shows as visited once the user leaves it.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		mNextQuestionCount = arg2;
		String selectedOption = optionsMAP.get(mQuestionsList
				.get(arg2).getQuestionId());
		if (selectedOption == null || selectedOption.equals("")) {
			optionsMAP.put(mQuestionsList.get(
					mNextQuestionCount).getQuestionId(), "Skipped");
		}
		moveToNextQuestionFromCurrentResponseMethod();
	
	}

	/**
	 * Opens the database handler for the active storage when the screen returns; the update paths
	 * also open and close it themselves.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (FragmentUtils.getSdCardState()) {
			dbHandlerSD.open();
		} else {
			dbHandler.open();
		}
	}

	/**
	 * Closes the internal handlers, and the SD card handlers when the card is present.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		dbHandler.close();
		if (FragmentUtils.getSdCardState()) {
			dbHandlerSD.close();
		}
		myHelper.close();
		if (FragmentUtils.getSdCardState()) {
			myHelperSD.close();
		}

	}

	@SuppressLint("NewApi")
	public boolean checkForexternalStorage() {
		return true;

	}

	/**
	 * Slides the palette out over 200 ms; when the slide ends the palette is hidden and its open
	 * button shown again.
	 */
	public void hidePallette(final View v){
		Animation anim =  AnimationFactory.outToLeftAnimation(200,new AccelerateInterpolator());
		v.startAnimation(anim);
		anim.setFillAfter(false);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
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
	 * Hides the open button, shows the palette and slides it in over 500 ms; the close button
	 * appears when the slide ends.
	 */
	public void showPallette(final View v){
		palletBtn_open.setVisibility(View.GONE);
		
		Animation anim =  AnimationFactory.inFromLeftAnimation(500, new AccelerateInterpolator());
		v.setAnimation(anim);
		anim.setFillAfter(true);
		  v.setVisibility(View.VISIBLE);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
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
	
	/**
	 * Downloads an image by URL on a background thread with a plain HTTP GET and shows it in the
	 * given view; network failure gives null, and nothing is set.
	 */
	class Task extends AsyncTask<String, Void, Drawable> {
		ImageView imageView;

		public Task(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Drawable doInBackground(String... urls) {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(urls[0]);
			try {

				HttpResponse httpResponse = client.execute(get);
				return Drawable.createFromStream(httpResponse.getEntity()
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

				this.imageView.setImageDrawable(result);
			}
		}

	}

	/**
	 * Works like the back button: stops the timer, stores the remaining seconds and goes to the
	 * downloads screen. It does not call super, so only this code closes the activity.
	 */
	@Override
	public void onBackPressed() {
		countDownTimer.cancel();
		if (FragmentUtils.getSdCardState()) {
			myHelperSD.open();
			myHelperSD.updateTimeLeft(seconds, testid);
			myHelperSD.close();
		} else {
			myHelper.open();
			myHelper.updateTimeLeft(seconds, testid);
			myHelper.close();
		}
		Intent intent = new Intent(this, DownloadsDetailsActivity.class);
		intent.putExtra("isSDCARD", isSDCARD);
		startActivity(intent);
		finish();
	}

	/**
	 * Each radio button sits in its own row layout rather than one RadioGroup, so when one becomes
	 * checked this unchecks the others to keep a single choice.
	 */
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if (arg1) {
			for (int i = 0; i < sizeoptions; i++) {
				if(Option_type.equalsIgnoreCase("MCQ1")){
					if (mCheckBoxsButton[i] == arg0) {
						mCheckBoxsButton[i].setChecked(true);
					} 
				}else{
					if (mRadioButton[i] != arg0) {
						mRadioButton[i].setChecked(false);
					}	
				}
			}
		}
	}

	/**
	 * Section buttons by section position, used to highlight the next section when the mark, skip
	 * or save handlers move across sections.
	 */
	private Button[] tempButtonArray = new Button[5];
	/**
	 * The highlighted section button; it is static, so it is shared across instances.
	 */
	public static View selectedSubjectview;
	private boolean isLast =false;
}
