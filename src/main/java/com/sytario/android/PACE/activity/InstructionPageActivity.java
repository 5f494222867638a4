/*
 * Shows a test's instruction page and either starts the test online or downloads it for offline
 * use. On creation it requests the instruction data, and that response fills the web view and
 * stores the question count, marks, timing and raw JSON that later steps read. When the test is
 * not local, Start first registers the attempt on the server if the status is "n" to get a
 * given-test id, then fetches the questions. Download creates the test folder and fetches the
 * questions by plain test id. Both paths end in getQuestions, which builds QuestionDetailPOJO
 * objects and, depending on isStart, either hands them to QuestionActivity through StudentInfo or
 * goes on to fetch the image archive path and save the test under the app's files directory. State
 * is shared through StudentInfo statics and through fields set by earlier callbacks, so the
 * responses have to arrive in that order.
 */
package com.sytario.android.PACE.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.PackageDbHelper;
import com.sytario.android.PACE.activity.adapters.TempDatabaseHandler;
import com.sytario.android.PACE.activity.adapters.TestDBHelper;
import com.sytario.android.PACE.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.PACE.loader.ImageLoader;
import com.sytario.android.PACE.servicepojo.StudentTestListPOJO;
import com.sytario.android.PACE.services.DownloadTestZipAsync;
import com.sytario.android.PACE.services.GetDownloadImagePathByTestIdMethods;
import com.sytario.android.PACE.services.GetTestInstructionPage;
import com.sytario.android.PACE.services.InsertTestDetailsOnstartClickMethods;
import com.sytario.android.PACE.services.test_screen.GetQuestionListFromGivenTestIdMethods;
import com.sytario.android.PACE.services.test_screen.GetQuestionListFromTestIdMethods;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity that starts every service request with itself as both context and listener, so each
 * server reply comes back to a public method of this class.
 */
public class InstructionPageActivity extends ParentActivity implements
		OnItemClickListener {
	/**
	 * Question count from the instruction response, kept as text. getQuestions parses it as the
	 * per-section limit, so the instruction response must arrive before any question list is
	 * parsed.
	 */
	String numQuestions;
	String packageId;
	String PackageId;
	String ExpriedOn;
	String PurchaseOn;
	/**
	 * Holds the exact name of the getQuestionListFromGivenTestIdResponseMethod method below and is
	 * passed to the request as its response method name.
	 */
	private static final String getQuestionListFromGivenTestIdResponseMethod = "getQuestionListFromGivenTestIdResponseMethod";
	TextView mTitleTextView;
	LinearLayout mSubjectListLayout;
	private TextView mQuesNoTextView;
	public static final String ALL_SUBJECT = "All subject";
	/**
	 * Static, so the chosen section filter outlives this activity instance and is seen by any
	 * later instance.
	 */
	private static String mCurrentSubject = ALL_SUBJECT;
	private static int mCurrentQuestionCount = 0;
	private static int mNextQuestionCount = 0;
	private ArrayList<QuestionDetailPOJO> mQuestionsList;
	static int testTime = 0;
	WebView webView;
	ArrayList<SubjectInfo> mSubjectInfosList;
	Button start;
	/**
	 * Starts false and is what isPackageAlreadyExistinDB returns when no package cursor is
	 * available.
	 */
	private boolean isCurrentTestCompleted = false;
	LayoutInflater mInflater;
	StudentTestListPOJO startBtnQuestion;
	private ArrayList<StudentTestListPOJO> mServiceResultList;
	ProgressDialog pDialog;
	String testId;
	SharedPreferences mPref;
	private String USER_NAME_KEY;
	private String USER_ID_KEY;
	ArrayList<StudentTestListPOJO> testPojoList = null;
	String testName;
	private Context context;
	Button download;
	private boolean isSDCARD;
	SharedPreferences.Editor editor;
	ImageView backButton;
	HashMap<String, String> mMapSectionIdToName;
	String sectionName;
	String status_test_download;
	String marksPerQuestion;
	String negativeMarking;
	String numTime;
	/**
	 * Holds the exact name of the InsertTestDetailsOnstartClickMethodsResponseMethod method below
	 * and is passed to the insert request as its response method name.
	 */
	private static final String InsertTestDetailsOnstartClickMethodsResponseMethod = "InsertTestDetailsOnstartClickMethodsResponseMethod";
	/**
	 * In-memory copy of the downloaded-tests list. isTestDownloaded replaces it with the contents
	 * of testlist.xdata, and saveJsonData appends one entry and rewrites the whole file from it.
	 */
	JsonArray downloadedTests;
	ImageView homeButton;

	ArrayList<HashMap<String, Object>> sectionList;

	/**
	 * Raw question-list JSON kept by getQuestions on the download path and later written to
	 * jsonData.xdata by saveJsonData.
	 */
	String responceData;

	// imagepathlist
	ArrayList<String> imageslist;
	ArrayList<String> offlineData;
	int matchFound;

	public PackageDbHelper packageDBHelper;

	/**
	 * Sent as the frag_id extra by onDownloadData and onDownloadImageResult when a download
	 * finishes.
	 */
	private static final int INSTRUCTION_SCREEN = 1;
	private static final int DOWNLOADS_FRAGMENT = 2;
	private TestDBHelper testDBHelper;
	String foundTitle;
	ArrayList<QuestionDetailPOJO> mTotalQuestionsList;
	String viewResult;
	Handler updateBarHandler;
	ProgressDialog barProgressDialog;
	String packageName;
	String previousActivity;
	String imageUrl;
	/**
	 * Static total byte count of the test's images. CalculatesizeAsync sets it, onCreate resets it
	 * to 0, and downloadImages2 passes it to the image loader.
	 */
	static int totalsize;
	/**
	 * One entry per section, holding that section's questions array size as text. getQuestions
	 * appends to it, it goes to QuestionActivity as QUES_COUNT, and onActivityResult clears it so
	 * a second fetch does not append onto the first.
	 */
	ArrayList<String> sectionTotalQuesCounts = new ArrayList<String>();
	String givenTestId;
	/**
	 * Chooses what getQuestions does after parsing: true opens QuestionActivity and false
	 * continues the offline download. Start sets it true and Download sets it false, each just
	 * before its request.
	 */
	Boolean isStart = false;
	/**
	 * Default value only; onDataResponseFromService overwrites it with the test_name field before
	 * it is sent to QuestionActivity.
	 */
	String tName = "testName";
	/**
	 * Raw instruction response JSON, stored in TempDatabaseHandler by saveJsonData. It is null
	 * until onDataResponseFromService runs.
	 */
	String instructionData;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// totalsize is static, so it is reset here to keep a size from an earlier instance out of
		// this one.
		totalsize = 0;
		setContentView(R.layout.instruction_page);
		mPref = getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE), MODE_PRIVATE);
		USER_NAME_KEY = getResources().getString(R.string.Pref_usrname_Key);
		USER_ID_KEY = getResources().getString(R.string.Pref_stuID_Key);
		testDBHelper = new TestDBHelper(this);
		packageDBHelper = new PackageDbHelper(this);
		updateBarHandler = new Handler();
		// The test database opened here is closed after a download completes, in onDownloadData
		// and in onDownloadImageResult.
		testDBHelper.open();

		context = this;
		mTotalQuestionsList = new ArrayList<QuestionDetailPOJO>();
		imageslist = new ArrayList<String>();
		offlineData = new ArrayList<String>();
		downloadedTests = new JsonArray();

		instructionText1 = (TextView) findViewById(R.id.instruction_title_textView1);
		instructionText2 = (TextView) findViewById(R.id.instruction_title_textView2);

		download = (Button) findViewById(R.id.instruction_download_button);
		start = (Button) findViewById(R.id.instruction_start_button);
		start.setVisibility(View.GONE);

		instructionText1.setText(""+StudentInfo.getTestName());
		instructionText2.setText(""+StudentInfo.getTestName());
		instructionText2.setGravity(Gravity.CENTER_HORIZONTAL);

		webView = (WebView) findViewById(R.id.webview_data);

		Intent i = getIntent();

		// isSDCARD marks a test opened from local downloads. For such a test Download is hidden
		// and Start goes straight to OfflineQuestionActivity.
		if (i != null)
			isSDCARD = i.getBooleanExtra("isSDCARD", false);

		Boolean flag = getIntent().getExtras().containsKey("Offline");

		viewResult = i.getStringExtra("viewresult");
		packageName = i.getStringExtra("package_name");
		previousActivity = i.getStringExtra("previous_activity");
		imageUrl = i.getStringExtra("image_url");
		sectionName = i.getStringExtra("section_name");
		status_test_download = i.getStringExtra("status_test");

		testId = StudentInfo.getTestID();
		StudentInfo.getTestName();
		StudentInfo.getStatus();

		// A test reached without a package name is filed under Free Tests when its package row is
		// saved.
		if (packageName == null)
			packageName = "Free Tests";
		packageId = i.getStringExtra("package_id");
		givenTestId = i.getStringExtra("givenTestid");

		mMapSectionIdToName = new HashMap<String, String>();
		mSubjectInfosList = new ArrayList<InstructionPageActivity.SubjectInfo>();

		backButton = (ImageView) findViewById(R.id.instruction_back_button);
		// Back goes to the downloads list for local tests, otherwise to the free-tests or my-tests
		// list, chosen by the calling screen that FragmentUtils records. Each branch finishes this
		// activity.
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSDCARD) {
					Intent intent = new Intent(InstructionPageActivity.this, DownloadsDetailsActivity.class);
					intent.putExtra("isSDCARD", isSDCARD);
					startActivity(intent);
					finish();
				} else {
					if (FragmentUtils.getCallingActivity().equalsIgnoreCase("Packages")) {
						Intent intent = new Intent(InstructionPageActivity.this, FreeTestsActivity.class);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(InstructionPageActivity.this, MyTestDetailsActivity.class);
						startActivity(intent);
						finish();
					}

				}
			}
		});

		homeButton = (ImageView) findViewById(R.id.instruction_home_button);
		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty stored student id counts as signed out, so Home opens the login
				// container on screen 8 instead of the other home screen.
				if (mPref.getString(USER_ID_KEY, "").equals("")) {
					int LOGIN_FRAGMENT = 8;
					Intent intent = new Intent(InstructionPageActivity.this, LoginContainer.class);
					intent.putExtra("frag_id", LOGIN_FRAGMENT);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(InstructionPageActivity.this, EduWizardActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		// The button starts fully opaque and is dimmed to 60 of 255 when the status is anything
		// but "n". The click handler below also acts only for status "n", so a dimmed button does
		// nothing.
		download.getBackground().setAlpha(255);

		if (!StudentInfo.getStatus().equalsIgnoreCase("n")) {
			download.getBackground().setAlpha(60);
		}
		download.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (StudentInfo.getStatus().equalsIgnoreCase("n")) {
					// A test already listed in testlist.xdata is not downloaded again. When the
					// test is not found, isTestDownloaded has already loaded the list into
					// downloadedTests, which saveJsonData later extends.
					if (isTestDownloaded(StudentInfo.getTestID())) {
						final AlertDialog alertDialog = new AlertDialog.Builder(InstructionPageActivity.this)
								.create();
						alertDialog.setMessage("Test is already downloaded. Please go to \"My Downloads\"");

						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
									}
								});
						alertDialog.show();
					} else {
						final AlertDialog alertDialog = new AlertDialog.Builder(InstructionPageActivity.this)
								.create();
						alertDialog.setTitle("Alert");
						alertDialog.setMessage(
								"You are about to Download a Test. Once Downloaded it will show in the My Tests section.");

						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
										// The test folder must exist before saveJsonData and
										// saveImageToSD write into it, so it is created before the
										// question request is sent.
										createDirectory(StudentInfo.getTestID());
										// With isStart false, getQuestions takes the download path
										// once the questions arrive.
										isStart = false;
										getQuestionList2();
									}
								});
						alertDialog.show();
					}
				}
			}
		});

		if (StudentInfo.getStatus().equals("n")) {
			start.setText("Start");
		}

		if (StudentInfo.getStatus().equals("p")) {
			start.setText("Continue");
		}

		start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// For local tests the test extras of this activity's own intent are forwarded
				// unchanged. Request code 1 brings control back to onActivityResult.
				if (isSDCARD) {

					String TAG_TEST_ID = "testid";
					String TAG_TEST_NAME = "testname";
					String TAG_STATUS = "status";
					String TAG_TIMELEFT = "time_left";
					Intent in = new Intent(InstructionPageActivity.this, OfflineQuestionActivity.class);
					in.putExtra(TAG_TEST_ID, getIntent().getStringExtra(TAG_TEST_ID));
					in.putExtra(TAG_TEST_NAME, getIntent().getStringExtra(TAG_TEST_NAME));
					in.putExtra(TAG_STATUS, getIntent().getStringExtra(TAG_STATUS));
					in.putExtra(TAG_TIMELEFT, getIntent().getStringExtra(TAG_TIMELEFT));
					in.putExtra("isSDCARD", isSDCARD);
					startActivityForResult(in, 1);
				} else {
					final AlertDialog alertDialog = new AlertDialog.Builder(InstructionPageActivity.this).create();
					alertDialog.setTitle("Alert");
					alertDialog.setMessage(
							"You are about to Download a Test. Once Downloaded it will show in the My Tests section.");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.dismiss();
							isStart = true;
							// Status "n" means the attempt is not registered yet, so the server
							// must return a given-test id first. Any other status reuses
							// givenTestId from the launching intent.
							if (StudentInfo.getStatus().equalsIgnoreCase("n"))
								insertTestDetail();
							else
								getQuestionList();
						}
					});
					alertDialog.show();
				}
			}
		});

		new ArrayList<StudentTestListPOJO>();

		GetTestInstructionPage getTestInstructionPage = new GetTestInstructionPage();
		String appUserId = mPref.getString(USER_ID_KEY, "");
		// When no student id is stored, a fixed fallback id is sent with the instruction request.
		if (appUserId.length() == 0)
			appUserId = "APP0912";
		// The dialog cannot be cancelled and stays up until a service callback dismisses it.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading");
		pDialog.setCancelable(false);
		pDialog.show();

		// On package click
		getTestInstructionPage.init(this, this, appUserId, StudentInfo.getTestID(), "", StudentInfo.getSTU_SCHOOL_ID());

		// Local tests show only Start, centred at the bottom of the screen.
		if (isSDCARD) {
			download.setVisibility(View.GONE);
			start.setText("Start");
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			start.setLayoutParams(layoutParams);
		}
	}

	/**
	 * All subject makes mQuestionsList the same list object as mTotalQuestionsList, not a copy.
	 * Any other section builds a new list of the questions whose section name equals the chosen
	 * name, and resets both static question counters to 0. Example: with sections A, B, A and A
	 * chosen, the list holds the first and third questions.
	 */
	private void getSubjectWise() {

		if (mCurrentSubject.equals(ALL_SUBJECT)) {
			mQuestionsList = mTotalQuestionsList;
		} else {
			mCurrentQuestionCount = 0;
			mNextQuestionCount = 0;
			mQuestionsList = new ArrayList<QuestionDetailPOJO>();
			System.out.println("" + mCurrentSubject);
			for (int i = 0; i < mTotalQuestionsList.size(); i++) {
				System.out.println("section " + mTotalQuestionsList.get(i).getSectionName() + mCurrentSubject);
				if (mTotalQuestionsList.get(i).getSectionName().equals(mCurrentSubject)) {
					System.out.println(i + mCurrentSubject);
					mQuestionsList.add(mTotalQuestionsList.get(i));
				}

			}
		}
	}

	/**
	 * Adds one button for All subject and one for each entry of the sections array, and records
	 * each section's id-to-name pair in mMapSectionIdToName. Section buttons set mCurrentSubject
	 * to their own label and refilter with getSubjectWise. The All subject button gets focus but
	 * no click listener.
	 */
	public void getInstructionPageResponseMethod(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());

		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			SubjectInfo subjectInfoObj = new SubjectInfo();
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.out.println("!!!!response of instruction page" + jsonObj.toString());

			mTitleTextView.setText((jsonObj.get("test_name")).getAsString());
			mQuesNoTextView.setText(jsonObj.get("number_of_question").getAsString());
			testTime = jsonObj.get("test_time").getAsInt();
			System.out.println(testTime);

			JsonArray jsonArray = (jsonObj.get("sections")).getAsJsonArray();
			View view = mInflater.inflate(R.layout.partner_test_subject_item, null, false);
			Button allSubjectButton = (Button) view.findViewById(R.id.subject_name_button);
			allSubjectButton.setText(ALL_SUBJECT);
			allSubjectButton.requestFocus();
			mSubjectListLayout.addView(view);

			subjectInfoObj.setSectionId("");
			subjectInfoObj.setSectionName(ALL_SUBJECT);
			subjectInfoObj.setTotalMin(mQuesNoTextView.getText().toString());

			for (int i = 0; i < jsonArray.size(); i++) {
				View tempView = mInflater.inflate(R.layout.partner_test_subject_item, null, false);
				Button tempButton = (Button) tempView.findViewById(R.id.subject_name_button);
				tempButton.setText((jsonArray.get(i).getAsJsonObject().get("section_name")).getAsString());
				mSubjectListLayout.addView(tempView);

				tempButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {

						mCurrentSubject = ((Button) view).getText().toString();
						getSubjectWise();

					}
				});

				SubjectInfo subjectInfoObj1 = new SubjectInfo();
				subjectInfoObj1.setSectionId((jsonArray.get(i).getAsJsonObject().get("section_id")).getAsString());
				subjectInfoObj1.setSectionName((jsonArray.get(i).getAsJsonObject().get("section_name")).getAsString());
				subjectInfoObj1.setTotalMin((jsonArray.get(i).getAsJsonObject().get("total_minutes")).getAsString());
				subjectInfoObj1.setTotalQues((jsonArray.get(i).getAsJsonObject().get("total_questions")).getAsString());

				mMapSectionIdToName.put(subjectInfoObj1.getSectionId(), subjectInfoObj1.getSectionName());
				mSubjectInfosList.add(subjectInfoObj1);
			}

		} else if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());

		}
	}

	/**
	 * Response to getQuestionList, which fetches by given-test id. The parsing is shared with the
	 * download path through getQuestions.
	 */
	public void getQuestionListFromGivenTestIdResponseMethod(RequestData requestDataObj) {

		getQuestions(requestDataObj);

	}

	/**
	 * Parses the sections and questions response into QuestionDetailPOJO objects appended to
	 * mTotalQuestionsList, along with each section's question count and the image URLs found.
	 * Within each section only question indexes below numQuestions are kept: with numQuestions
	 * "10", a 12-question section gives questions 0 to 9, while its QUES_COUNT entry is still 12.
	 * numQuestions must already hold a number, or parseInt throws.
	 */
	public void getQuestions(RequestData requestDataObj) {
		System.out.println("JSONRESPONSE----------" + requestDataObj.responseData.toString());
		String s = requestDataObj.responseData.toString();
		// The loading dialog from getQuestionList or getQuestionList2 is closed before parsing
		// starts, so it is gone even if parsing throws.
		pDialog.dismiss();

		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());

		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {

			JsonObject jsonObj = jsonUtilObj.getJsonObject();

			JsonArray sectionsArray = (jsonObj.get("sections")).getAsJsonArray();
			String sectionId;
			String sectionName;
			int j1, i1;
			Log.i("GJKK", "GYGUIGIU");

			for (i1 = 0; i1 < sectionsArray.size(); i1++) {

				sectionId = sectionsArray.get(i1).getAsJsonObject().get("section_id").getAsString();
				sectionName = sectionsArray.get(i1).getAsJsonObject().get("section_name").getAsString();
				JsonArray quesArray = (sectionsArray.get(i1).getAsJsonObject().get("questions")).getAsJsonArray();
				sectionTotalQuesCounts.add("" + quesArray.size());
				for (j1 = 0; j1 < quesArray.size(); j1++) {
					System.out.println("question " + j1);
					QuestionDetailPOJO quesObj = new QuestionDetailPOJO();
					if (j1 < Integer.parseInt(numQuestions)) {

						// A question whose question_id is missing or not a primitive throws here
						// and is skipped entirely, but its section's count in
						// sectionTotalQuesCounts still includes it.
						try {

							quesObj.setSectionId(sectionId);
							quesObj.setSectionName(sectionName);
							quesObj.setQuestionId((quesArray.get(j1).getAsJsonObject().get("question_id"))
									.getAsString());
						} catch (Exception e) {
							// a question without an id is skipped
							continue;
						}

						int quesTextCount, l;

						// The four lists are parallel: every part adds exactly one entry to each,
						// so index i of text, image, width and height always describes the same
						// part.
						ArrayList<SpannableStringBuilder> quesText = new ArrayList<SpannableStringBuilder>();
						ArrayList<String> quesImage = new ArrayList<String>();
						ArrayList<String> quesImageWidth = new ArrayList<String>();
						ArrayList<String> quesImageHeight = new ArrayList<String>();

						// question parts are keyed "1", "2", ... in order
						for (quesTextCount = 1; quesArray.get(j1).getAsJsonObject().get("question")
								.getAsJsonObject().has(quesTextCount + ""); quesTextCount++) {

							// A text array means rich text made of runs. A plain text value comes
							// with image, imgWidth and imgHeight fields that must be present.
							if (quesArray.get(j1).getAsJsonObject().get("question").getAsJsonObject()
									.get(quesTextCount + "").getAsJsonObject().get("text").isJsonArray()) {

								JsonArray textArray = quesArray.get(j1).getAsJsonObject().get("question")
										.getAsJsonObject().get(quesTextCount + "").getAsJsonObject().get("text")
										.getAsJsonArray();
								int textArraySize = textArray.size();
								SpannableStringBuilder builder = new SpannableStringBuilder("");
								// Each run appends its text and then, when fontType is non-empty,
								// its fontValue as a raised or lowered piece at three-quarter
								// size. Example: text "x", fontType "Super" and fontValue "2" give
								// "x2", with the spans covering only the "2".
								for (l = 0; l < textArraySize; l++) {

									JsonObject obj = textArray.get(l).getAsJsonObject();
									String textElement = obj.get("text").getAsString();
									String fontType = obj.get("fontType").getAsString().trim();
									builder.append(textElement);
									if (!fontType.equals("")) {
										String fontValue = obj.get("fontValue").getAsString().trim();

										// Only the exact value Super gives superscript; any other
										// non-empty fontType gives subscript.
										if (fontType.equals("Super")) {
											int start = builder.length();
											builder.append(fontValue);
											int end = builder.length();
											builder.setSpan(new SuperscriptSpan(), start, end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											builder.setSpan(new RelativeSizeSpan(0.75f), start, end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

										} else {
											int start = builder.length();
											builder = builder.append(fontValue);
											int end = builder.length();
											builder.setSpan(new SubscriptSpan(), start, end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											builder.setSpan(new RelativeSizeSpan(0.75f), start, end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}

									}
								}
								quesText.add(builder);
								// Rich-text parts carry no image, so empty strings keep the
								// parallel lists aligned.
								quesImage.add("");
								quesImageWidth.add("");
								quesImageHeight.add("");

							} else {
								String dd = quesArray.get(j1).getAsJsonObject().get("question").getAsJsonObject()
										.get("" + quesTextCount).getAsJsonObject().toString();
								Log.i("QUESTION****", dd + "");
								quesText.add(new SpannableStringBuilder(quesArray.get(j1).getAsJsonObject()
										.get("question").getAsJsonObject().get("" + quesTextCount)
										.getAsJsonObject().get("text").getAsString()));

								quesImage.add(quesArray.get(j1).getAsJsonObject().get("question").getAsJsonObject()
										.get("" + quesTextCount).getAsJsonObject().get("image").getAsString());

								quesImageWidth.add(quesArray.get(j1).getAsJsonObject().get("question")
										.getAsJsonObject().get("" + quesTextCount).getAsJsonObject().get("imgWidth")
										.getAsString());

								quesImageHeight.add(quesArray.get(j1).getAsJsonObject().get("question")
										.getAsJsonObject().get("" + quesTextCount).getAsJsonObject()
										.get("imgHeight").getAsString());
							}

						}

						System.out.println("Option " + quesTextCount);
						// Every part's image entry goes into imageslist, empty ones included.
						// downloadImages, CalculatesizeAsync and onDownloadImageResult skip the
						// empty entries.
						if (quesImage.size() > 0)
							imageslist.addAll(quesImage);
						quesObj.setQuestionText(quesText);

						quesObj.setQuestionImage(quesImage);
						quesObj.setQuestionImageWidth(quesImageWidth);
						quesObj.setQuestionImageHeight(quesImageHeight);
						// Each of these keys must be present with a primitive value. A missing one
						// throws out of getQuestions, because this is outside the try block above.
						quesObj.setRightOptionNo((quesArray.get(j1).getAsJsonObject().get("rightOptionNo"))
								.getAsString());
						quesObj.setRightOptionID((quesArray.get(j1).getAsJsonObject().get("rightOptionID"))
								.getAsString());
						quesObj.setQuestionTimeTaken((quesArray.get(j1).getAsJsonObject()
								.get("question_time_taken")).getAsString());
						quesObj.setLevelName((quesArray.get(j1).getAsJsonObject().get("level_name")).getAsString());
						quesObj.setMarked((quesArray.get(j1).getAsJsonObject().get("marked")).getAsString());
						quesObj.setAnswerId((quesArray.get(j1).getAsJsonObject().get("answer_id")).getAsString());
						quesObj.setOptionChoose((quesArray.get(j1).getAsJsonObject().get("option_choose"))
								.getAsString());

						JsonArray optionsArray = (quesArray.get(j1).getAsJsonObject().get("options"))
								.getAsJsonArray();

						// The option arrays are sized to the options array and filled by index k,
						// so one index describes one option across all five arrays.
						String optionId[] = new String[optionsArray.size()];
						String optionImage[];
						String optionImageWidth[];
						String optionImageHeight[];
						SpannableStringBuilder optionText[];

						optionText = new SpannableStringBuilder[optionsArray.size()];
						optionImage = new String[optionsArray.size()];
						optionImageWidth = new String[optionsArray.size()];
						optionImageHeight = new String[optionsArray.size()];

						int k;
						for (k = 0; k < optionsArray.size(); k++) {

							optionId[k] = (optionsArray.get(k).getAsJsonObject().get("OptionId")).getAsString();

							Log.i("**QUESTION NUMBER", j1 + "");
							// Only part "1" of each option's OptionDesc is read; any further parts
							// are ignored.
							JsonObject optionDescObject = optionsArray.get(k).getAsJsonObject().get("OptionDesc")
									.getAsJsonObject().get("1").getAsJsonObject();

							if (optionsArray.get(k).getAsJsonObject().get("OptionDesc").getAsJsonObject().get("1")
									.getAsJsonObject().get("text").isJsonArray()) {

								JsonArray textArray = optionDescObject.get("text").getAsJsonArray();
								int textArraySize = textArray.size();
								SpannableStringBuilder builder = new SpannableStringBuilder("");
								for (l = 0; l < textArraySize; l++) {

									JsonObject obj = textArray.get(l).getAsJsonObject();
									String textElement = obj.get("text").getAsString();
									String fontType = obj.get("fontType").getAsString().trim();
									builder.append(textElement);
									if (!fontType.equals("")) {
										String fontValue = obj.get("fontValue").getAsString().trim();

										if (fontType.equals("Super")) {
											int start = builder.length();
											builder.append(fontValue);
											int end = builder.length();
											builder.setSpan(new SuperscriptSpan(), start, end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											builder.setSpan(new RelativeSizeSpan(0.75f), start, end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

										} else {
											int start = builder.length();
											builder = builder.append(fontValue);
											int end = builder.length();
											builder.setSpan(new SubscriptSpan(), start, end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											builder.setSpan(new RelativeSizeSpan(0.75f), start, end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}

									}
								}
								optionText[k] = builder;
								optionImage[k] = "";
								optionImageWidth[k] = "";
								optionImageHeight[k] = "";

							} else {
								optionText[k] = new SpannableStringBuilder(optionDescObject.get("text").getAsString());

								optionImage[k] = optionDescObject.get("image").getAsString();
								// Option images are added to imageslist only when non-empty,
								// unlike question parts.
								if (optionImage[k].length() > 0)
									imageslist.add(optionImage[k]);

								optionImageWidth[k] = optionDescObject.get("imgWidth").getAsString();
								optionImageHeight[k] = optionDescObject.get("imgHeight").getAsString();

							}

						}

						quesObj.setOptionId(optionId);

						quesObj.setOptionImage(optionImage);

						quesObj.setOptionText(optionText);
						quesObj.setOptionImageWidth(optionImageWidth);
						quesObj.setOptionImageHeight(optionImageHeight);

						mTotalQuestionsList.add(quesObj);
					}
				}

			}

			Log.v("Value of start Button", "" + isStart);
			// Start path: the parsed list goes through the StudentInfo static rather than the
			// intent. The intent carries the name, given-test id, per-section counts and package
			// id.
			if (isStart) {
				Log.v("Values of start Button", "" + isStart);
				Intent intent = new Intent(getApplicationContext(), QuestionActivity.class);

				StudentInfo.setQuestionList(mTotalQuestionsList);

				intent.putExtra("testName", tName);
				intent.putExtra("givenTestId", givenTestId);
				intent.putExtra("QUES_COUNT", sectionTotalQuesCounts);
				intent.putExtra("packageId", packageId);
				System.out.println("TITLE TEXT VIEW: " + tName);
				startActivityForResult(intent, 1);
			} else {
				// Download path: the raw JSON is kept for saveJsonData, then the server is asked
				// where the test's image archive is.
				responceData = requestDataObj.responseData.toString();
				Log.d("TESTER RESPONSE @@@@@@@@", "" + responceData);
				getImagesSize();
			}
		}
	}

	/**
	 * Fetches each non-empty URL through ImageLoader.getBitmap and saves it as testId plus the
	 * last path segment. Example: a URL ending in /img/q1.png is saved as testId/q1.png under the
	 * downloads root.
	 */
	private void downloadImages(String testId) {
		for (int i = 0; i < imageslist.size(); i++) {
			String imageURL = imageslist.get(i);
			if (imageURL.length() > 0) {
				String[] urlSplits = imageURL.split("/");
				int splitLength = urlSplits.length;
				String fileName = urlSplits[splitLength - 1];
				ImageLoader loader = new ImageLoader(InstructionPageActivity.this);

				saveImageToSD(loader.getBitmap(imageURL), testId + "/" + fileName);
			}
		}
	}

	/**
	 * Finishes a download: it writes the saved question JSON and the database records, and closes
	 * both database helpers. It then opens the login container's downloads screen when signed out,
	 * or OfflineQuestionActivity for this test with time_left "0".
	 */
	public void onDownloadData(String ss) {

		saveJsonData(responceData, StudentInfo.getTestID());
		testDBHelper.close();
		packageDBHelper.close();

		Toast.makeText(context, "Test downloaded successfully", Toast.LENGTH_LONG).show();

		if (mPref.getString(USER_ID_KEY, "").equals("")) {
			Intent intent = new Intent(this, LoginContainer.class);
			intent.putExtra("frag_id", DOWNLOADS_FRAGMENT);
			intent.putExtra("isSDCARD", false);
			startActivity(intent);
		} else {
			// open OfflineQuestionActivity
			Intent intent = new Intent(this, OfflineQuestionActivity.class);
			intent.putExtra("isSDCARD", false);
			intent.putExtra("testid", StudentInfo.getTestID());
			intent.putExtra("testname", StudentInfo.getTestName());
			intent.putExtra("status", StudentInfo.getStatus());
			intent.putExtra("time_left", "0");
			startActivity(intent);
		}
	}

	// **************************************************
	// Image Downloader Start
	private void downloadImages2(String testId) {
		// Passes the whole URL list, empty entries included, together with totalsize to
		// ImageLoader.
		ImageLoader loader = new ImageLoader(this);
		loader.DownloadImages(this, imageslist, totalsize, testId);
	}

	/**
	 * Pairs each bitmap with the imageslist entry at the same index, so the bitmaps must come in
	 * imageslist's order and be no more than its length. For each non-empty URL it saves the JSON
	 * and writes the bitmap. It then closes both helpers, opens the downloads screen and finishes
	 * this activity.
	 */
	public void onDownloadImageResult(ArrayList<Bitmap> bitmaplist, String testId) {
		for (int i = 0; i < bitmaplist.size(); i++) {
			String imageURL = imageslist.get(i);
			if (imageURL.length() > 0) {
				String[] urlSplits = imageURL.split("/");
				int splitLength = urlSplits.length;
				String fileName = urlSplits[splitLength - 1];
				saveJsonData(responceData, StudentInfo.getTestID());
				saveImageToSD(bitmaplist.get(i), testId + "/" + fileName);
			}
		}

		testDBHelper.close();
		packageDBHelper.close();
		Toast.makeText(context, "Test downloaded successfully", Toast.LENGTH_LONG).show();

		Intent intent = new Intent(this, EduwizardsContainer.class);
		intent.putExtra("frag_id", DOWNLOADS_FRAGMENT);
		startActivity(intent);
		this.finish();
	}

	// Image Downloader Stop
	// **************************************************

	public void getImagesSize() {
		// Whatever its name says, this only requests the image path for the current test. The
		// string passed matches the getDownloadImagePathByTestIdResponceMethod method below.
		GetDownloadImagePathByTestIdMethods method = new GetDownloadImagePathByTestIdMethods();
		method.init(this, this, StudentInfo.getTestID(), "getDownloadImagePathByTestIdResponceMethod");

	}

	public void getDownloadImagePathByTestIdResponceMethod(RequestData requestDataObj) {

		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		// Reads the archive URL from the Image-Path field and downloads it with
		// DownloadTestZipAsync, telling it whether external storage is available.
		String URL = jsonUtilObj.getJsonObject().get("Image-Path").getAsString();
		DownloadTestZipAsync downloadAsync = new DownloadTestZipAsync(this, checkForexternalStorage(),
				StudentInfo.getTestID());
		downloadAsync.execute(new String[] { URL });

	}

	/**
	 * Writes result to jsonData.xdata in the test's folder under the downloads root, replacing any
	 * earlier file. It then appends this test to downloadedTests and rewrites testlist.xdata in
	 * the root folder from that list. If the test folder does not exist, createNewFile throws and
	 * the error is only printed.
	 */
	private void saveJsonData(String result, String testId) {

		String strRootPath = "DownloadedTestsList/iitianspace";
		File mCurFolderName = new File(context.getFilesDir().getAbsolutePath() + "/" + strRootPath);
		File mFolderName = new File(context.getFilesDir().getAbsolutePath() + "/" + strRootPath + "/" + testId);

		// saving Question list

		String strQuestionsFileName = "jsonData.xdata";
		File questionsList = new File(mFolderName, strQuestionsFileName);
		try {
			if (!questionsList.exists())
				questionsList.createNewFile();
			// Opening with false overwrites the file, so a re-download replaces the old JSON.
			FileOutputStream questionsOutputStream = new FileOutputStream(questionsList, false);
			questionsOutputStream.write(result.getBytes());
			questionsOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		JsonObject testObj = new JsonObject();
		testObj.addProperty("testid", StudentInfo.getTestID());
		testObj.addProperty("testname", StudentInfo.getTestName());
		testObj.addProperty("status", StudentInfo.getStatus());

		// downloadedTests must already hold the current file contents, as loaded by
		// isTestDownloaded on the Download click; otherwise earlier entries are dropped when the
		// file is rewritten.
		downloadedTests.add(testObj);

		// saving downloaded tests list

		String strTestListFileName = "testlist.xdata";
		String strTestData = downloadedTests.toString();
		File testsFile = new File(mCurFolderName, strTestListFileName);
		try {
			if (!testsFile.exists())
				testsFile.createNewFile();
			FileOutputStream testsOutputStream = new FileOutputStream(testsFile, false);
			testsOutputStream.write(strTestData.getBytes());
			testsOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String tID = StudentInfo.getTestID();
		String tName = StudentInfo.getTestName();
		String status = StudentInfo.getStatus();
		String tSync = "no";

		// A package row is added once per package name. The test row is stored with status "n" and
		// sync flag "no", whatever the current status is.
		if (!isPackageAlreadyExistinDB(packageName)) {
			System.err.println("***********" + PackageId + "**************");
			System.err.println("***********" + packageId + "***************");
			packageDBHelper.savePackageRecord(packageName, packageId, imageUrl);
		}
		String uLoginName = mPref.getString(USER_NAME_KEY, "");

		testDBHelper.saveCategoryRecord(tID, tName, "n", tSync, StudentInfo.getUSER_ID(),
				StudentInfo.getSTU_SCHOOL_ID(), mPref.getString(USER_NAME_KEY, ""), packageName, "date", marksPerQuestion, negativeMarking, numTime, sectionName);
		// the offline instruction screen reads this test's instructions from TempDB
		TempDatabaseHandler tempDBHelper = new TempDatabaseHandler(this);
		tempDBHelper.open();
		tempDBHelper.insertInstruction(tID, instructionData);
		tempDBHelper.close();

	}

	/**
	 * Scans every row's package_name for an exact, case-sensitive match. With no cursor it falls
	 * back to isCurrentTestCompleted, which starts out false.
	 */
	private Boolean isPackageAlreadyExistinDB(String packageName) {
		Cursor cursor = packageDBHelper.getPackageslist();
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String onpackage = cursor.getString(cursor.getColumnIndex("package_name"));
				if (onpackage.equals(packageName))
					return true;
				cursor.moveToNext();
			}
			cursor.close();
			return false;
		} else {
			// no cursor available
			return isCurrentTestCompleted;
		}
	}

	/**
	 * Returns true only when testlist.xdata in the downloads root parses as a JSON array that has
	 * an entry whose testid equals testid. A missing root folder gives false. A missing list file
	 * throws FileNotFoundException, which is caught as an IOException and also gives false.
	 */
	private Boolean isTestDownloaded(String testid) {

		Boolean alreadydownloaded = false;

		String strRootPath = "DownloadedTestsList/iitianspace";
		String path = context.getFilesDir().getAbsolutePath() + "/" + strRootPath;
		String testspecificpath = path + "/" + testid;
		String strTestListFileName = "testlist.xdata";

		File testsFolder = new File(path);
		if (testsFolder.exists()) {
			File currentTestFolder = new File(testspecificpath);
			Boolean currentTestFolderPresent = currentTestFolder.exists();
			File mTestListFile = new File(testsFolder, strTestListFileName);
			FileInputStream fileInputStream;
			try {
				fileInputStream = new FileInputStream(mTestListFile);

				DataInputStream in = new DataInputStream(fileInputStream);
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String strLine;
				StringBuffer stringbuffer = new StringBuffer();

				// Lines are joined again with newlines so the whole file is parsed as one JSON
				// text.
				while ((strLine = br.readLine()) != null) {
					stringbuffer.append(strLine + "\n");
				}
				System.out.println(stringbuffer.toString());

				JsonUtils jsonUtils = new JsonUtils(stringbuffer.toString());
				if (jsonUtils.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
					// This replaces the in-memory list with the file contents, which saveJsonData
					// then extends and writes back.
					downloadedTests = jsonUtils.getJsonArray();
					for (int i = 0; i < downloadedTests.size(); i++) {
						JsonObject test = downloadedTests.get(i).getAsJsonObject();
						if (test.get("testid").getAsString().equals(testid))
							return true;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Creates the downloads root and the per-test folder, leaving existing ones as they are.
	 * mkdirs also creates any missing parent folders.
	 */
	private void createDirectory(String testId) {
		String strRootPath = "DownloadedTestsList/iitianspace";
		File mCurFolderName = new File(context.getFilesDir().getAbsolutePath() + "/" + strRootPath);
		File mTestFolderName = new File(context.getFilesDir().getAbsolutePath() + "/" + strRootPath + "/" + testId);
		if (!mCurFolderName.exists()) {
			try {
				mCurFolderName.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!mTestFolderName.exists()) {
			try {
				mTestFolderName.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Visits children before deleting the directory itself, since File.delete removes a directory
	 * only when it is empty.
	 */
	private void deleteDirectory(File dir) {
		if (dir.isDirectory()) {
			for (File child : dir.listFiles())
				deleteDirectory(child);

			dir.delete();
		}
	}

	/**
	 * Compresses the bitmap to JPEG at quality 70 in memory, then writes it to the downloads root
	 * plus fileName. Callers pass fileName as testId/name, so the test folder must exist. The file
	 * keeps whatever extension the URL had, even though the bytes are JPEG.
	 */
	private void saveImageToSD(Bitmap image, String fileName) {

		FileOutputStream fos = null;

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
		File file = new File(context.getFilesDir().getAbsolutePath() + "/" + "DownloadedTestsList/iitianspace" + "/"
				+ fileName);
		try {
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		try {
			fos.write(bytes.toByteArray());
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds a section's id and name for the section buttons. The key constants match the JSON
	 * field names read in getInstructionPageResponseMethod.
	 */
	private class SubjectInfo {
		private String sectionId;
		private String sectionName;

		public static final String sectionIdKey = "section_id";
		public static final String sectionNameKey = "section_name";
		public static final String totalQuesKey = "total_questions";
		public static final String totalMinKey = "total_minutes";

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

	/**
	 * Required by OnItemClickListener; item clicks have no effect here.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	private void insertTestDetail() {
		// Registers the start of this test on the server with the user, student, test id, status
		// and package id, naming InsertTestDetailsOnstartClickMethodsResponseMethod as the
		// response method.
		InsertTestDetailsOnstartClickMethods getQuestionListFromGivenTestId = new InsertTestDetailsOnstartClickMethods();
		getQuestionListFromGivenTestId.init(this, this, StudentInfo.getUSER_ID(), StudentInfo.getStudentId(),
				StudentInfo.getTestID(), StudentInfo.getStatus(), packageId,
				InsertTestDetailsOnstartClickMethodsResponseMethod);
	}

	/**
	 * Requests the questions of the given test from the server.
	 */
	private void getQuestionList() {
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading");
		pDialog.setCancelable(false);
		pDialog.show();
		System.out.println("given test id: " + StudentInfo.getgivenTestId());
		GetQuestionListFromGivenTestIdMethods getQuestionListFromGivenTestId = new GetQuestionListFromGivenTestIdMethods();
		// Uses givenTestId, which is either the intent extra or the id just returned by the insert
		// call.
		getQuestionListFromGivenTestId.init(this, this, givenTestId, getQuestionListFromGivenTestIdResponseMethod);
	}
	/**
	 * Download-path counterpart of getQuestionList. It fetches by the plain test id and names
	 * getQuestionListFromTestIdResponseMethod as the response method.
	 */
	private void getQuestionList2() {
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading");
		pDialog.setCancelable(false);
		pDialog.show();
		System.out.println("@@@@test id: " + testId);
		GetQuestionListFromTestIdMethods getQuestionListFromTestId = new GetQuestionListFromTestIdMethods();
		getQuestionListFromTestId.init(this, this, testId, "getQuestionListFromTestIdResponseMethod");
	}

	// --------------------------------------------------------------------------------------------
	// called on start button click
	public void InsertTestDetailsOnstartClickMethodsResponseMethod(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		JsonObject jsonObj = jsonUtilObj.getJsonObject();
		// A response with an Error field shows that text in a dialog and stops there. Otherwise
		// the new given_test_id is stored in both the field and StudentInfo before the questions
		// are requested with it.
		if (jsonObj.has("Error")) {
			String errorMsg = jsonObj.get("Error").getAsString();
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle("Alert");

			dialog.setMessage(errorMsg + ".");

			dialog.setCancelable(false);
			dialog.setPositiveButton("Ok", null);
			dialog.show();
		} else {
			givenTestId = jsonObj.get("given_test_id").getAsString();
			StudentInfo.setgivenTestId(givenTestId);
			getQuestionList();
			Log.v("got it given test id:", "" + givenTestId);
			Log.v("json of instruction", "" + jsonUtilObj);
		}
	}

	@Override
	public void onDataResponseFromService(RequestData requestDataObj) {
		// Reads the instruction response. It stores the given-test id, question count, marks,
		// negative marking, time and name for later steps, keeps the raw JSON in instructionData,
		// and renders an HTML summary followed by the server's instruction HTML.
		pDialog.dismiss();
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		JsonObject jsonObj = jsonUtilObj.getJsonObject();
		Log.v("finally got data ", "" + jsonObj);
		String givenTestId = jsonObj.get("given_test_id").getAsString();
		StudentInfo.setgivenTestId(givenTestId);
		JsonArray sectionArray = (jsonObj.get("sections")).getAsJsonArray();
		numQuestions = jsonObj.get("number_of_question").getAsString();
		marksPerQuestion = jsonObj.get("marks_per_question").getAsString();
		negativeMarking = jsonObj.get("negative_marking").getAsString();
		numTime = jsonObj.get("test_time").getAsString();

		tName = jsonObj.get("test_name").getAsString();
		String instruction = jsonObj.get("instruction").getAsString();
		instructionData = requestDataObj.responseData.toString();

		// Example: numQuestions "30", numTime "60" and sections Physics with 15 and Maths with 15
		// give the items No. of Questions: 30, Time(minutes): 60, Section#1(Physics): 15 and
		// Section#2(Maths): 15.
		String str = "<h3>You can mark/unmark the question for revision.</h3><ul><li>No. of Questions: " + numQuestions
				+ "</li><li>Time(minutes): " + numTime + "</li><li>Sections: <ul>";

		for (int i = 0; i < sectionArray.size(); i++) {
			JsonObject section = (JsonObject) sectionArray.get(i);
			str += "<li>Section#" + (i + 1) + "(" + section.get("section_name").getAsString() + "): "
					+ section.get("total_questions").getAsString() + "</li>";
		}
		str += "</ul></li></ul>" + instruction;

		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a null base URL, the assembled string is loaded directly as a UTF-8 HTML page.
		webView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);

	}

	/**
	 * Free space on external storage in whole megabytes. Example: 100000 free blocks of 4096 bytes
	 * make 409,600,000 bytes, which is 390 after integer division by 1048576. The value is also
	 * shown in a toast.
	 */
	private long availableSpaceOnSDCard() {

		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());

		// Both factors are cast to long before multiplying, so large volumes do not overflow int.
		long availableSpace = (long) stat.getFreeBlocks() * (long) stat.getBlockSize() / (1024 * 1024);

		Toast.makeText(this, "" + availableSpace, Toast.LENGTH_LONG).show();

		return availableSpace;
	}

	/**
	 * Same calculation as availableSpaceOnSDCard, applied to the device's data directory.
	 */
	private long availableSpaceOnDevice() {

		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long freeLongs = stat.getFreeBlocks();
		long availableSpace = (long) freeLongs * (long) blockSize / (1024 * 1024);

		Toast.makeText(this, "" + availableSpace, Toast.LENGTH_LONG).show();

		return availableSpace;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is used for both QuestionActivity and OfflineQuestionActivity. The lists
		// are cleared so the next fetch rebuilds them instead of appending to the old ones, and
		// the button now reads Continue.
		if (requestCode == 1) {
			// if done from instruction screen
			start.setText("Continue");
			imageslist.clear();
			mTotalQuestionsList.clear();
			sectionTotalQuesCounts.clear();
		}
	}

	/**
	 * Response to getQuestionList2; it shares parsing with the start path through getQuestions.
	 */
	public void getQuestionListFromTestIdResponseMethod(RequestData requestDataObj) {

		getQuestions(requestDataObj);

	}

	@Override
	public void onErrorServiceCallback(RequestData requestDataObj) {
		System.out.println("error in dashboard");
		pDialog.dismiss();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressLint("NewApi")
	public boolean checkForexternalStorage() {
		return FragmentUtils.getIsExternalCardAvailble(this);
	}

	@Override
	public void onBackPressed() {
		// Goes back the same way as the back button. super.onBackPressed already finishes this
		// activity before the next one is started.
		super.onBackPressed();
		if (isSDCARD) {
			Intent intent = new Intent(this, DownloadsDetailsActivity.class);
			intent.putExtra("isSDCARD", isSDCARD);
			startActivity(intent);
		} else {
			if (FragmentUtils.getCallingActivity().equalsIgnoreCase("Packages")) {
				Intent intent = new Intent(this, FreeTestsActivity.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, MyTestDetailsActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * Adds up the content length of every non-empty URL, opening one connection per URL off the
	 * main thread. It then checks the total against free space and starts the image download.
	 */
	class CalculatesizeAsync extends AsyncTask<ArrayList<String>, String, Integer> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(InstructionPageActivity.this);
			dialog.setMessage("Calculating file size");
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
			dialog.show();

		}

		@Override
		protected Integer doInBackground(ArrayList<String>... params) {

			int sum = 0;
			for (int i = 0; i < params[0].size(); i++) {

				try {
					if (!params[0].get(i).equals("")) {
						URL url = new URL(params[0].get(i));
						URLConnection connection = url.openConnection();
						// getContentLength gives -1 when the length is unknown, and that value is
						// added as is. A URL that throws adds nothing.
						int lenghtOfFile = connection.getContentLength();

						sum += lenghtOfFile;
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			return sum;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The static totalsize keeps the byte total for downloadImages2.
			totalsize = result;
			dialog.dismiss();

			long PACKAGE_SIZE = (result / (1024 * 1024)) + 2;

			// checkForexternalStorage decides which volume is measured.
			if (checkForexternalStorage()) {
				// The needed size is whole megabytes plus 2, and it must be strictly below the
				// free space. Example: 5,500,000 bytes gives 5 + 2 = 7 MB, so at least 8 MB must
				// be free.
				if (((result / (1024 * 1024)) + 2) < availableSpaceOnSDCard()) {
					Toast.makeText(InstructionPageActivity.this, "" + result, Toast.LENGTH_LONG).show();
					downloadImages2(StudentInfo.getTestID());
				} else {
					Toast.makeText(InstructionPageActivity.this, "Not enough space on SDcard. Please clear some data.",
							Toast.LENGTH_LONG).show();
				}

			} else {
				if (((result / (1024 * 1024)) + 2) < availableSpaceOnDevice()) {
					Toast.makeText(InstructionPageActivity.this, "" + result, Toast.LENGTH_LONG).show();
					downloadImages2(StudentInfo.getTestID());
				} else {
					Toast.makeText(InstructionPageActivity.this, "Not enough space on Device. Please clear some data.",
							Toast.LENGTH_LONG).show();
				}
			}

		}

	}

	/**
	 * Both title views show StudentInfo's test name, set in onCreate; the second is centred
	 * horizontally.
	 */
	TextView instructionText1;
	TextView instructionText2;

}
