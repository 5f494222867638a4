/*
 * Shows the result of one finished test on one of three pages, chosen by the position argument.
 * Page 0 is an overall summary with pie, bar and line graphs and a table with one row per
 * question. Page 1 breaks marks and ranks down by section. Page 2 steps through each question with
 * its options, the right answer, the chosen answer and the explanation. Scores come from intent
 * extras and from a local database, read through the internal or SD-card handlers as
 * FragmentUtils.getSdCardState() decides at each call. Question content comes from the JSON
 * buffer, which loadTotalQuestionsList parses before any question is drawn.
 */
package com.sytario.android.PACE.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.echo.holographlibrary.Line;
import com.echo.holographlibrary.LineGraph;
import com.echo.holographlibrary.LinePoint;
import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.adapters.DatabaseHandlerSD;
import com.sytario.android.PACE.activity.adapters.QuestionDetailAdapter;
import com.sytario.android.PACE.activity.adapters.TestDBHelper;
import com.sytario.android.PACE.activity.adapters.TestDBHelperSD;
import com.sytario.android.PACE.activity.pojo.Contact;
import com.sytario.android.PACE.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.PACE.activity.pojo.QuestionGridviewPOJO;
import com.sytario.android.PACE.loader.ImageLoader;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most working state lives in fields that one method writes and a later one reads. For example,
 * loadOptions saves option strings that InsertOrDeleteBookmark stores, so the order of calls
 * matters when changing any of these fields.
 */
public class SuperAwesomeCardFragment extends Fragment {
	TextView totalTextview;
	/**
	 * Top-five scores from the rank cursor on page 0. Each becomes "0" when its row's score is
	 * blank, and they feed the Rank-1 to Rank-5 bars.
	 */
	String topper_name, topper_score, rank1, rank2, rank3, rank4, rank5;
	/**
	 * r0 shows the student's own score, r1 to r5 the five top scores, and t1 to t5 the matching
	 * names. All are looked up in the page 0 layout.
	 */
	TextView r0, r1, r2, r3, r4, r5, t1, t2, t3, t4, t5;
	/**
	 * Counts the rows of the section comparison cursor on page 1 and limits which Rank bars get a
	 * value. It is reset to zero each time page 1 is built. Because it is static, every instance
	 * shares one count.
	 */
	static int studentNumbers = 0;
	Contact contact;
	private boolean isSDcardOpen = false;
	View v = null;
	File rootFolder;
	/**
	 * aBuffer holds the test's JSON text. It is set by the one-argument constructor or restored
	 * from the arguments in onCreate. loadTotalQuestionsList and
	 * moveToNextQuestionFromCurrentResponseMethod each parse it again.
	 */
	String aDataRow = "", aBuffer = "";
	/**
	 * mMarks holds the my_marks value from the offline sync row. It stays null when there is no
	 * such row and is then set to "0" before the bar graph is built.
	 */
	String mMarks, marksVal, m1, m2, m3, m4, m5, n1, n2, n3, n4, n5, tn1, tn2,
			tn3, tn4, tn5, s1, s2, s3, s4, s5, s11, s22, s33, s44, s55;
	/**
	 * Keys shared by the intent extras, the cursor columns and the per-question maps in quesList.
	 * TAG_QUESTION_REPORT_TIME is only a map key; its value is read from the TAG_QUESTION_TIME
	 * column.
	 */
	private static final String TAG_TEST_NAME = "testname",
			TAG_LEVEL_NAME = "level_name", TAG_QUESTION_TIME = "question_time",
			TAG_QUESTION_REPORT_TIME = "question_report_time",
			TAG_CORRECT = "correct_answer", TAG_TEST_ID = "testid",
			TAG_INCORRECT = "incorrect_answer", TAG_QUES_MARKS = "questions_marks",
			TAG_QUES_NEGATIVE_MARKS = "questions_negativemarks",
			TAG_SECTION_NAME = "section_name", TAG_RIGHT_OPTION = "right_option";
	QuestionDetailPOJO quesObj;
	/**
	 * testid comes from the launching intent and is passed with every image load, so images
	 * resolve per test. ques_id is the question shown on page 2 and is the key for the bookmark
	 * toggle.
	 */
	String testname, status, testid, ques_id;
	HashMap<String, String> sMap;
	/**
	 * A new map is made for each question row, so each entry of quesList keeps its own values.
	 */
	HashMap<String, String> qMap;
	/**
	 * loadOptions rebuilds these for each question. OptionBuilder holds every option's text or
	 * image URL, each followed by "~". OptionBuilderType holds the matching type word, so a text
	 * option followed by an image option gives "text~image~".
	 */
	StringBuilder OptionBuilder, OptionBuilderType;
	String OptionBuilderString, OptionBuilderStringType;
	/**
	 * One horizontal row per option: the page 2 rows, and, with the dailog prefix, the rows inside
	 * the question dialog.
	 */
	LinearLayout l1, l2, l3, l4, dailog_single_option_layout[],
			single_option_layout[];
	/**
	 * sc1 to sc5 take the rank-table value of each of the first five comparison rows and are
	 * overwritten for each section column in turn. tn1 to tn5 hold the topper names from those
	 * rows.
	 */
	String sc1, sc2, sc3, sc4, sc5, tne1, tne2, tne3, tne4, tne5;
	String tnh1, tnh2, tnh3, tnh4, tnh5, tnm1, tnm2, tnm3, tnm4, tnm5;
	/**
	 * spm1 to spm5 are the student's marks for the first five performance rows ("0" when blank),
	 * and spn1 to spn5 are the section names. All of them become "0" when the cursor has no rows.
	 */
	String spm1, spm2, spm3, spm4, spm5, spn1, spn2, spn3, spn4, spn5;
	String avgEasy, avgHard, avgMedium, myEasy, myHard, myMedium, myQMarks,
			nEasyMarks, nHardMarks, nMediumMarks, ne, nh, nm;
	String topperEasy, topperHard, topperMedium, totalEasy, totalHard,
			totalMedium;
	/**
	 * Read only to fetch the test's submitted_on value when the view is created.
	 */
	private TestDBHelper mHelper;
	String result;
	/**
	 * Value of mCurrentSubject that means every section's questions are shown.
	 */
	public static final String ALL_SUBJECT = "All subject";
	private boolean flag = false;
	private Button bookmark_button;
	/**
	 * True when the shown question is bookmarked. loadQuestion sets it from the database and
	 * InsertOrDeleteBookmark flips it.
	 */
	private boolean bookmark_clicked;
	/**
	 * dbHandler is opened in onCreate and serves every internal-storage query. db is a fresh
	 * handler made for each bookmark change and closed afterwards.
	 */
	private DatabaseHandler dbHandler;
	DatabaseHandler db;
	/**
	 * Created only when the external-card check in onCreate passes. The SD-card branches below use
	 * it.
	 */
	private DatabaseHandlerSD dbHandlerSD;
	/**
	 * Values saved with a bookmark: a random id, the last section name from the buffer, the size
	 * of the shown question image, the right option number and the date.
	 */
	String bookmark_id, subject_name, bookmark_img_width,
			bookmark_img_height, right_opt, bookmark_date;
	private TestDBHelperSD mHelperSD;
	LayoutInflater minflater3;
	String e1, e2, e3, e4, e5, topper1, topper2, topper3, topper4, topper5,
			h1, h2, h3, h4, h5;

	/**
	 * Folder, relative to the SD-card path, holding one subfolder per test id with that test's
	 * data file.
	 */
	String strRootPath = "DownloadedTestsList/demoinstitute";
	/**
	 * Describe the shown question and its explanation for a bookmark. The type fields hold "text"
	 * or "image", and the explanation size fields are "0" for text.
	 */
	String ques_name, ques_type, ans_explanation_type, ans_explanation;
	String ans_exp_img_w, ans_exp_img_h;
	private static final String TAG_NOT_ATTEMPTED = "notAttempted", TAG_ATTEMPTED="attempted", TAG_TOTAL_QUES="total_ques";
	private static final String TAG_JSON_DATA = "json_data";

	/**
	 * Screen density scale. The code compares it with exactly 0.75, 1.0 and 1.5 to size the
	 * graphs, so any other density keeps the sizes from the layouts.
	 */
	float density;

	/**
	 * Cursor columns copied unchanged into each quesList map for the page 0 table.
	 */
	private static final String KEY_ATTEMPT_PERCENTAGE = "attempt_percentage",
			KEY_CORRECT_PERCENTAGE = "correct_percentage",
			KEY_INCORRECT_PERCENTAGE = "incorrect_percentage";

	/**
	 * testMaxMarks is the sum of every question's questions_marks. mTotalMarks adds marks for
	 * right answers and subtracts the penalty for wrong ones. Both are reset before the question
	 * cursor is read.
	 */
	float testMaxMarks;
	float mTotalMarks;
	/**
	 * One map per question row from the database, in cursor order; these maps drive the page 0
	 * table.
	 */
	ArrayList<HashMap<String, String>> quesList, sectionList;

	// Java Objects
	private ArrayList<QuestionDetailPOJO> mQuestionsList,
			mTotalQuestionsList;
	/**
	 * One SubjectInfo per section in the buffer, rebuilt on each parse.
	 */
	private ArrayList<SubjectInfo> mSubjectInfosList;
	private QuestionDetailAdapter mAdapter;
	/**
	 * One grid cell per question in mQuestionsList. Status 3 marks a cell that is not shown and
	 * status 2 the one being shown. isRed starts true only on the first cell and is cleared on the
	 * first tap.
	 */
	private QuestionGridviewPOJO quesGridviewList[];
	private GridView mQuestionView;
	int selectedOption;
	/**
	 * Argument keys for the page index and the JSON buffer.
	 */
	private static final String ARG_POSITION = "position";
	private static final String ARG_BUFFER = "buffer";

	private int position;

	int deviceWidth;
	/**
	 * Indexes into mQuestionsList of the shown question and of the tapped one. They are static, so
	 * every instance shares them, and both are reset to zero when page 2 is built.
	 */
	private static int mCurrentQuestionCount = 0, mNextQuestionCount = 0;
	/**
	 * While this equals ALL_SUBJECT, getSubjectWise shows all questions. Any other value keeps
	 * only the questions whose section name equals it.
	 */
	private static String mCurrentSubject = ALL_SUBJECT;

	/**
	 * Submission time from the test table. An offline sync row may replace it on screen.
	 */
	String submitted_On;
	/**
	 * Explanation part "1" of each question, filled by populateList in test order and kept
	 * parallel to RightOptionNo. An entry is empty when that part is missing or its text is a run
	 * array. The local lists of the same names in loadTotalQuestionsList do not touch these.
	 */
	ArrayList<SpannableStringBuilder> quesText;
	ArrayList<String> quesImage;

	ArrayList<String> quesImageWidth, quesImageHeight;
	/**
	 * allQuesArray keeps each raw question object in parse order. quesArray is the questions array
	 * of the section being parsed and ends up holding the last section's questions.
	 */
	JsonArray ques;
	JsonArray quesArray;
	JsonArray allQuesArray;

	/**
	 * Right-answer and chosen-answer marker images, one per option, rebuilt for each question. The
	 * dialog_ arrays serve the question dialog.
	 */
	ImageView[] correctImgs, yourAnsImgs, dialog_correctImgs,
			dialog_yourAnsImgs;
	TextView[] choiceNumTexts, dialog_choiceNumTexts;
	TextView mTitleTextView, mTotalQuesTextView, mAttemptedTextView,
			mCorrectTextView, mOverallRankTxtView, mOverallPercentileTextView,
			mTotalStudentTextView, mSubmittedOnTextView;

	int sizeoptions;
	/**
	 * Option text views, one per option. Image options leave theirs unused and add an ImageView in
	 * its place.
	 */
	TextView[] mOptionTexts, mdialog_OptionTexts;

	TextView mMyMarksTextView, mMaxMarksTextView;
	/**
	 * rightOptionNo of every question in test order, read from the raw JSON. Its size also tells
	 * populateList how many entries it has already added.
	 */
	ArrayList<String> RightOptionNo;
	WebView sWebView;

	private LinearLayout mExplainationContentLayout, mQuesContentLayout,
			mQuesOptionsLayout;
	/**
	 * Set by showQuestionWiseDialog each time a dialog opens; loadOptions2 and loadExplanation2
	 * draw into them.
	 */
	LinearLayout mDailogOptionContentLayout, dialogExplainationContentLayout;
	ViewGroup contentView, contentView1, contentView2;
	LinearLayout com_vi = null;

	/**
	 * Used by newInstance(int) and by the platform when it recreates the fragment. The buffer then
	 * comes back through the arguments.
	 */
	public SuperAwesomeCardFragment() {

	}

	/**
	 * Stores the buffer directly. newInstance also puts it in the arguments so it survives
	 * recreation.
	 */
	public SuperAwesomeCardFragment(String bufer) {
		this.aBuffer = bufer;
	}

	/**
	 * Create a new instance of CardFragment, providing "position" as an
	 * argument.
	 */
	public static SuperAwesomeCardFragment newInstance(int position) {
		SuperAwesomeCardFragment f = new SuperAwesomeCardFragment();

		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);

		return f;
	}

	/**
	 * Same as the one-argument factory, plus the JSON buffer, which is stored both in the field
	 * and in the arguments.
	 */
	public static SuperAwesomeCardFragment newInstance(int position, String bufer) {
		SuperAwesomeCardFragment f = new SuperAwesomeCardFragment(bufer);

		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		b.putString(ARG_BUFFER, bufer);
		f.setArguments(b);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both newInstance methods set arguments. A fragment built with a constructor alone has
		// none, and this line needs them.
		position = getArguments().getInt(ARG_POSITION);
		if (getArguments().containsKey(ARG_BUFFER))
			aBuffer = getArguments().getString(ARG_BUFFER);
		quesList = new ArrayList<HashMap<String, String>>();

		qMap = new HashMap<String, String>();
		dbHandler = new DatabaseHandler(getActivity());
		mHelper = new TestDBHelper(getActivity());
		// contact is reused on page 1 to carry each section's name and id into the count queries.
		contact = new Contact();
		dbHandler.open();

		// When this check fails, dbHandlerSD and mHelperSD stay null, so the SD-card branches
		// elsewhere rely on it having passed.
		if (FragmentUtils.getIsExternalCardAvailble(getActivity())) {
			dbHandlerSD = new DatabaseHandlerSD(getActivity());
			mHelperSD = new TestDBHelperSD(getActivity());
			dbHandlerSD.open();
		}

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		deviceWidth = width;
		density = getResources().getDisplayMetrics().density;
		// These lists start empty here and are not cleared when the view is rebuilt; populateList
		// only appends to them.
		quesText = new ArrayList<SpannableStringBuilder>();
		quesImage = new ArrayList<String>();

		quesImageWidth = new ArrayList<String>();
		quesImageHeight = new ArrayList<String>();
		RightOptionNo = new ArrayList<String>();

	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Test id from the launching intent; every query below is keyed by it.
		testid = getActivity().getIntent().getStringExtra(TAG_TEST_ID);
		Cursor mTest;

		if (FragmentUtils.getSdCardState()) {
			mHelperSD.open();
			mTest = mHelperSD.getTest(testid);
		} else {

			mHelper.open();
			mTest = mHelper.getTest(testid);
		}
		try {
			if (mTest != null) {
				mTest.moveToFirst();
				// Walks every row and keeps the last row's submitted_on value.
				while (!mTest.isAfterLast()) {
					submitted_On = mTest.getString(mTest
							.getColumnIndex("submitted_on"));
					mTest.moveToNext();
				}

			}
		} finally {
			mTest.close();
		}
		mHelper.close();
		if(FragmentUtils.getSdCardState())
			mHelperSD.close();

		switch (position) {

		// Overall result page.
		case 0:
			v = inflater.inflate(R.layout.overall_result, container, false);
			mTotalQuestionsList = new ArrayList<QuestionDetailPOJO>();
			// Parses the buffer so that mTotalQuestionsList is ready for showQuestionWiseDialog
			// when a table row's button is tapped.
			loadTotalQuestionsList();
			testMaxMarks = 0;

			String strTestID = getActivity().getIntent().getStringExtra(
					TAG_TEST_ID);
			String strTestName = getActivity().getIntent().getStringExtra(
					TAG_TEST_NAME);
			String tot_ques = getActivity().getIntent().getStringExtra(
					TAG_TOTAL_QUES);
			String attempted = getActivity().getIntent().getStringExtra(
					TAG_ATTEMPTED);
			String notAttempted = getActivity().getIntent().getStringExtra(
					TAG_NOT_ATTEMPTED);
			String correctAnswer = getActivity().getIntent().getStringExtra(
					TAG_CORRECT);
			String incorrectAnswer = getActivity().getIntent().getStringExtra(
					TAG_INCORRECT);
			// Per-question times, one string per question; each becomes a point on the line graph.
			ArrayList<String> qTime = getActivity().getIntent()
					.getStringArrayListExtra(TAG_QUESTION_TIME);

			System.out.println("TOOOOOOOOTAAAAALLLL:" + tot_ques);
			l1 = (LinearLayout) v
					.findViewById(R.id.question_report_linear_layout);
			// Header cells in this layout are later read for their widths so the inflated table
			// rows line up with them.
			scr = (ScrollView) v.findViewById(R.id.scr);
			contentView = (ViewGroup) v.findViewById(R.id.r2);
			mTitleTextView = (TextView) v.findViewById(R.id.titleTextView);
			mTotalQuesTextView = (TextView) v
					.findViewById(R.id.table_right_title2);
			mAttemptedTextView = (TextView) v
					.findViewById(R.id.table_right_title3);
			mCorrectTextView = (TextView) v
					.findViewById(R.id.table_right_title4);
			mMaxMarksTextView = (TextView) v
					.findViewById(R.id.table_right_title);
			mMyMarksTextView = (TextView) v
					.findViewById(R.id.table_right_title1);
			mOverallPercentileTextView = (TextView) v
					.findViewById(R.id.table_right_title7);
			mSubmittedOnTextView = (TextView) v
					.findViewById(R.id.table_right_title8);
			totalTextview = (TextView) v.findViewById(R.id.totaltext2);
			t1 = (TextView) v.findViewById(R.id.topper1);
			t2 = (TextView) v.findViewById(R.id.topper2);
			t3 = (TextView) v.findViewById(R.id.topper3);
			t4 = (TextView) v.findViewById(R.id.topper4);
			t5 = (TextView) v.findViewById(R.id.topper5);
			r0 = (TextView) v.findViewById(R.id.text22);
			r1 = (TextView) v.findViewById(R.id.text32);
			r2 = (TextView) v.findViewById(R.id.text42);
			r3 = (TextView) v.findViewById(R.id.text52);
			r4 = (TextView) v.findViewById(R.id.text62);
			r5 = (TextView) v.findViewById(R.id.text72);

			// Shows the test-table time first; a row from the offline sync table overwrites it
			// below.
			mSubmittedOnTextView.setText(submitted_On);

			Cursor offSync ;

			if (FragmentUtils.getSdCardState())
				offSync = dbHandlerSD.getOfflineSync(strTestID);
			else
				offSync = dbHandler.getOfflineSync(strTestID);

			// If there are several sync rows, the last row's values stay on screen. The max marks
			// shown here are replaced by the summed question marks once the table is built.
			try {
				if (offSync != null && offSync.getCount() > 0) {
					System.err.println("Offline Sync DB Fetching");
					offSync.moveToFirst();
					while (!offSync.isAfterLast()) {
						String mMrk = offSync
								.getString(offSync
										.getColumnIndex("max_marks"));
						mMarks = offSync
								.getString(offSync
										.getColumnIndex("my_marks"));
						offSync.getString(offSync
								.getColumnIndex("tot_students"));
						offSync.getString(offSync
								.getColumnIndex("overall_rank"));
						String overallPercentile = offSync
								.getString(offSync
										.getColumnIndex("overall_percentile"));
						String submitedon = offSync
								.getString(offSync
										.getColumnIndex("submitted_On"));

						mMaxMarksTextView.setText(mMrk);
						mMyMarksTextView.setText(mMarks);
						mOverallPercentileTextView.setText(overallPercentile);
						mSubmittedOnTextView.setText(submitedon);

						offSync.moveToNext();
					}
				}
				System.err.println("Offline Sync ENDS HERE");
			} finally {
				offSync.close();
			}

			// The attempted and correct cells each pair two extras, for example "12/3" for 12
			// attempted and 3 not attempted.
			mTitleTextView.setText(strTestName);
			mTotalQuesTextView.setText(tot_ques);
			mAttemptedTextView.setText(attempted + "/" + notAttempted);
			mCorrectTextView.setText(correctAnswer + "/" + incorrectAnswer);
			
			// Slices are added in the order correct, incorrect, not attempted. These extras must
			// hold numbers, because Float.parseFloat throws NumberFormatException otherwise. Ring
			// thickness is set only for densities 0.75, 1.0 and 1.5.
			PieGraph pg = (PieGraph) v.findViewById(R.id.piegraph);
			if(density==1.0){
				pg.setThickness(98);
				
			}
			if(density==0.75){
				pg.setThickness(73);
				
			}
			if(density==1.5){
				pg.setThickness(131);
				
			}
			PieSlice slice = new PieSlice();
			slice.setColor(Color.parseColor("#7CB236"));
			slice.setValue(Float.parseFloat(correctAnswer));
			pg.addSlice(slice);
			slice = new PieSlice();
			slice.setColor(Color.parseColor("#EA6E19"));
			slice.setValue(Float.parseFloat(incorrectAnswer));
			pg.addSlice(slice);
			slice = new PieSlice();
			slice.setColor(Color.parseColor("#40ACE3"));
			slice.setValue(Float.parseFloat(notAttempted));
			pg.addSlice(slice);

			// At density 1.0 the bar graph is fixed at 450 by 200 pixels; at 0.75 only the text
			// size changes.
			BarGraph g = (BarGraph) v.findViewById(R.id.bargraph);
			if(density==1.0){
				g.getLayoutParams().width=450;
				g.getLayoutParams().height=200;
				g.setTextSize(13);
			}
			if(density==0.75){
				g.setTextSize(11);
			}
			Cursor myMarks ;
			if (FragmentUtils.getSdCardState())
				myMarks = dbHandlerSD.getMyMarks(strTestID);
			else {

				myMarks = dbHandler.getMyMarks(strTestID);
				System.err.println(myMarks.getColumnCount() + "Columns_____ROWs:"
						+ myMarks.getCount() + " TEST ID:" + strTestID);
			}
				

			// Seeds r0 with "0". The student's final score replaces it after the question rows are
			// summed.
			try {
				if (myMarks.getCount() < 0)
					g.setVisibility(View.GONE);
				else {
					marksVal = "0";
					r0.setText("0");

				}
			} finally {
				myMarks.close();
			}

			Cursor rank ;

			if (FragmentUtils.getSdCardState())
				rank = dbHandlerSD.getRanks(strTestID);
			else
				rank = dbHandler.getRanks(strTestID);

			// With no rank rows, all five scores become "0" and every name and score label is
			// blanked. Otherwise each of the first five rows fills one label pair. Any further
			// rows are read but no label shows them.
			try {
				if (rank == null || !rank.moveToFirst()) {
					topper_score = "0";
					rank1 = "0";
					rank2 = "0";
					rank3 = "0";
					rank4 = "0";
					rank5 = "0";
					t1.setText(" ");
					t2.setText(" ");
					t3.setText(" ");
					t4.setText(" ");
					t5.setText(" ");
					r0.setText(" ");
					r1.setText(" ");
					r2.setText(" ");
					r3.setText(" ");
					r4.setText(" ");
					r5.setText(" ");
				} else {
					while (!rank.isAfterLast()) {
						topper_score = rank
								.getString(rank
										.getColumnIndex("TopperScore"));
						topper_name = rank
								.getString(rank
										.getColumnIndex("TopperName"));

						// A blank score becomes "0" for the bar value, but the label shows the raw
						// score, so a row with a blank score shows an empty score beside its name.
						if (rank.getPosition() == 0) {
							if (topper_score.equals(""))
								rank1 = "0";
							else
								rank1 = topper_score;
							t1.setText(topper_name);
								r1.setText(topper_score);

						} else if (rank.getPosition() == 1) {
							if (topper_score.equals(""))
								rank2 = "0";
							else
								rank2 = topper_score;
							t2.setText(topper_name);
								r2.setText(topper_score);
						} else if (rank.getPosition() == 2) {
							if (topper_score.equals(""))
								rank3 = "0";
							else
								rank3 = topper_score;
							t3.setText(topper_name);
								r3.setText(topper_score);
						} else if (rank.getPosition() == 3) {
							if (topper_score.equals(""))
								rank4 = "0";
							else
								rank4 = topper_score;
							t4.setText(topper_name);
								r4.setText(topper_score);
						} else if (rank.getPosition() == 4) {
							if (topper_score.equals(""))
								rank5 = "0";
							else
								rank5 = topper_score;
							t5.setText(topper_name);
							r5.setText(topper_score);
						}
						rank.moveToNext();
					}
				}
			} finally {
				rank.close();
			}

			// With no sync row mMarks is still null, so it falls back to "0" for the bars.
			if (mMarks == null)
				mMarks = "0";
			// Six bars: the student's marks, then the top five scores, each set to 0 when its
			// string is empty.
			ArrayList<Bar> points = new ArrayList<Bar>();

			Bar d = new Bar();
			d.setColor(Color.parseColor("#40ACE3"));
			d.setName("My Marks");
			if (mMarks.isEmpty())
				d.setValue(Float.parseFloat("0"));
			else
				d.setValue(Float.parseFloat(mMarks));

			Bar d2 = new Bar();
			d2.setColor(Color.parseColor("#40ACE3"));
			d2.setName("Rank-1");
			if (rank1.isEmpty())
				d2.setValue(Float.parseFloat("0"));
			else
				d2.setValue(Float.parseFloat(rank1));

			Bar d3 = new Bar();
			d3.setColor(Color.parseColor("#40ACE3"));
			d3.setName("Rank-2");
			if (rank2.isEmpty())
				d3.setValue(Float.parseFloat("0"));
			else
				d3.setValue(Float.parseFloat(rank2));

			Bar d4 = new Bar();
			d4.setColor(Color.parseColor("#40ACE3"));
			d4.setName("Rank-3");
			if (rank3.isEmpty())
				d4.setValue(Float.parseFloat("0"));
			else
				d4.setValue(Float.parseFloat(rank3));

			Bar d5 = new Bar();
			d5.setColor(Color.parseColor("#40ACE3"));
			d5.setName("Rank-4");
			if (rank4.isEmpty())
				d5.setValue(Float.parseFloat("0"));
			else
				d5.setValue(Float.parseFloat(rank4));

			Bar d6 = new Bar();
			d6.setColor(Color.parseColor("#40ACE3"));
			d6.setName("Rank-5");
			if (rank5.isEmpty())
				d6.setValue(Float.parseFloat("0"));
			else
				d6.setValue(Float.parseFloat(rank5));

			points.add(d);
			points.add(d2);
			points.add(d3);
			points.add(d4);
			points.add(d5);
			points.add(d6);
			g.setBars(points);
			// Hides the graph only when every value is the literal "0" or "0.0". A value such as
			// "0.00" keeps it visible.
			if ((mMarks.equals("0") || mMarks.equals("0.0"))
					&& (rank1.equals("0") || rank1.equals("0.0"))
					&& (rank2.equals("0") || rank2.equals("0.0"))
					&& (rank3.equals("0") || rank3.equals("0.0"))
					&& (rank4.equals("0") || rank4.equals("0.0"))
					&& (rank5.equals("0") || rank5.equals("0.0")))
				g.setVisibility(View.GONE);		
				
			// X runs from 1 for the first question. The Y range is fixed at 0 to 180 whatever the
			// times are.
			Line l = new Line();
			for (int i = 0; i < qTime.size(); i++) {
				LinePoint p = new LinePoint();
				p.setX(i + 1);
				p.setY(Float.parseFloat(qTime.get(i)));
				l.addPoint(p);
			}

			l.setColor(Color.parseColor("#1B56E0"));

			LineGraph li = (LineGraph) v.findViewById(R.id.linegraph);
			li.addLine(l);
			li.setRangeY(0, 180);
			li.setLineToFill(0);

			// Reset before reading the question cursor, so rebuilding the view does not add to the
			// old totals or rows.
			mTotalMarks = 0;
			testMaxMarks = 0;
			quesList.clear();
			Cursor cur ;

			if (FragmentUtils.getSdCardState())
				cur = dbHandlerSD.getQuesRecordList(strTestID);
			else
				cur = dbHandler.getQuesRecordList(strTestID);

			// Scores each question row. A choice equal to the right option, ignoring case, adds
			// the full marks. Any other non-empty choice subtracts the penalty with its minus sign
			// removed. An empty choice scores nothing. With marks 4 and penalty "-1", a right
			// answer adds 4 and stores "4.0", and a wrong one subtracts 1 and stores "-1.0".
			try {

				if (cur != null) {
					cur.moveToFirst();
					while (!cur.isAfterLast()) {

						String rightOpt = cur.getString(cur
								.getColumnIndex("rightOption"));
						String yourOpt = cur.getString(cur
								.getColumnIndex("option_choose"));
						String quesMarks = cur.getString(cur
								.getColumnIndex(TAG_QUES_MARKS));

						float qMrks = Float.parseFloat(quesMarks);

						String negativeMarks = cur.getString(cur
								.getColumnIndex(TAG_QUES_NEGATIVE_MARKS));

						float qNegativeMarks = Float.parseFloat(negativeMarks);

						if (rightOpt.equalsIgnoreCase(yourOpt)) {
							// result keeps a drawable resource id as a string, or "" when the
							// question was not attempted. The table parses it back to set the cell
							// background.
							result = String.valueOf(R.drawable.correct);
							myQMarks = String.valueOf(qMrks);
							mTotalMarks += qMrks;

						} else if (!rightOpt.equals(yourOpt)
								&& !yourOpt.equals("")) {
							result = String.valueOf(R.drawable.incorrect);
							float x = qNegativeMarks / 100;
							float f = x * qMrks;

							mTotalMarks -= Float.parseFloat(negativeMarks
									.replace("-", "").trim());
							myQMarks = "" + String.valueOf(qNegativeMarks);

						} else {
							result = "";
							myQMarks = "0";
						}

						qMap = new HashMap<String, String>();
						qMap.put(TAG_SECTION_NAME, cur.getString(cur
								.getColumnIndex(TAG_SECTION_NAME)));
						qMap.put(TAG_QUESTION_REPORT_TIME,
								cur.getString(cur
										.getColumnIndex(TAG_QUESTION_TIME)));
						qMap.put(TAG_RIGHT_OPTION, result);
						qMap.put(TAG_LEVEL_NAME,
								cur.getString(cur.getColumnIndex(TAG_LEVEL_NAME)));
						qMap.put(TAG_QUES_MARKS,
								cur.getString(cur.getColumnIndex(TAG_QUES_MARKS)));
						// Under the questions_negativemarks key the map stores the marks actually
						// scored for this question, not the penalty column.
						qMap.put(TAG_QUES_NEGATIVE_MARKS, myQMarks);
						qMap.put(KEY_ATTEMPT_PERCENTAGE,
								cur.getString(cur
										.getColumnIndex(KEY_ATTEMPT_PERCENTAGE)));
						qMap.put(KEY_CORRECT_PERCENTAGE,
								cur.getString(cur
										.getColumnIndex(KEY_CORRECT_PERCENTAGE)));
						qMap.put(KEY_INCORRECT_PERCENTAGE,
								cur.getString(cur
										.getColumnIndex(KEY_INCORRECT_PERCENTAGE)));
						quesList.add(qMap);

						cur.moveToNext();

					}
				}
			} finally {
				cur.close();
			}

			System.err.println("Total Obtained Marks:" + mTotalMarks);
			testMaxMarks = 0;
			// Adds one table row per question. Each row cell copies its width from the matching
			// header cell in v, so the columns line up under the header.
			for (int i = 0; i < quesList.size(); i++) {

				LayoutInflater minflater = (LayoutInflater) v.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				RelativeLayout vi = (RelativeLayout) minflater.inflate(
						R.layout.question_report_list_item,
						null);

				TextView q_num = (TextView) vi.findViewById(R.id.q_num);
				TextView textViewQ = (TextView) v.findViewById(R.id.TextView19);
				// The 1-based number shown here is parsed back by the click listener to pick the
				// question for the dialog.
				q_num.setText(String.valueOf(i + 1));
				q_num.getLayoutParams().width = textViewQ.getLayoutParams().width;
				q_num.setGravity(Gravity.CENTER);

				TextView textViewSec = (TextView) v
						.findViewById(R.id.TextView13);
				TextView section = (TextView) vi.findViewById(R.id.section);
				section.setText(quesList.get(i).get("section_name") + "");
				section.getLayoutParams().width = textViewSec.getLayoutParams().width;
				section.setGravity(Gravity.CENTER);

				TextView textViewCha = (TextView) v
						.findViewById(R.id.TextView10);
				TextView chapter = (TextView) vi.findViewById(R.id.chapter);
				chapter.setText(quesList.get(i).get("section_name"));
				chapter.getLayoutParams().width = textViewCha.getLayoutParams().width;
				chapter.setGravity(Gravity.CENTER);

				TextView textViewTA = (TextView) v
						.findViewById(R.id.TextView14);
				TextView tot_attempts = (TextView) vi
						.findViewById(R.id.tot_attempts);
				tot_attempts.getLayoutParams().width = textViewTA
						.getLayoutParams().width;
				tot_attempts.setGravity(Gravity.CENTER);

				String attemptPercentage = quesList.get(i).get(
						KEY_ATTEMPT_PERCENTAGE);
				if (attemptPercentage != "")
					tot_attempts.setText(attemptPercentage);
				else
					tot_attempts.setText("--");

				TextView textViewTC = (TextView) v
						.findViewById(R.id.TextView11);
				TextView tot_correct = (TextView) vi
						.findViewById(R.id.tot_corrects);
				tot_correct.getLayoutParams().width = textViewTC
						.getLayoutParams().width;
				tot_correct.setGravity(Gravity.CENTER);

				String correctPercentage = quesList.get(i).get(
						KEY_CORRECT_PERCENTAGE);
				if (correctPercentage != "")
					tot_correct.setText(correctPercentage);
				else
					tot_correct.setText("--");

				TextView textViewTI = (TextView) v
						.findViewById(R.id.TextView18);
				TextView tot_incorrect = (TextView) vi
						.findViewById(R.id.tot_incorrects);
				tot_incorrect.getLayoutParams().width = textViewTI
						.getLayoutParams().width;
				tot_incorrect.setGravity(Gravity.CENTER);

				String incorrectPercentage = quesList.get(i).get(
						KEY_INCORRECT_PERCENTAGE);
				if (correctPercentage != "")
					tot_incorrect.setText(incorrectPercentage);
				else
					tot_incorrect.setText("--");

				TextView textViewR = (TextView) v.findViewById(R.id.TextView17);
				TextView result = (TextView) vi.findViewById(R.id.result);
				result.getLayoutParams().width = textViewR.getLayoutParams().width;
				result.setGravity(Gravity.CENTER);

				// A stored drawable id sets the result cell's background; questions that were not
				// attempted show "--".
				if (!quesList.get(i).get("right_option").equals(""))
					result.setBackgroundResource(Integer.parseInt(quesList
							.get(i).get("right_option")));
				else
					result.setText("--");

				TextView textViewMK = (TextView) v.findViewById(R.id.TextView15);
				TextView marks = (TextView) vi.findViewById(R.id.max_marks);
				marks.getLayoutParams().width = textViewMK.getLayoutParams().width;
				marks.setGravity(Gravity.CENTER);
				// Shows scored over maximum marks. When the scored value contains ".0", every ".0"
				// is removed from both values, so "4.0" and "4.0" give "4/4", and "-1.0" with
				// "4.0" gives "-1/4".
				if (quesList.get(i).get("questions_negativemarks")
						.contains(".0"))
					marks.setText(quesList.get(i)
							.get("questions_negativemarks").replace(".0", "")
							.trim()
							+ "/"
							+ quesList.get(i).get("questions_marks")
									.replace(".0", "").trim());
				else
					marks.setText(quesList.get(i).get("questions_negativemarks")
							+ "/" + quesList.get(i).get("questions_marks"));

				TextView textViewTM = (TextView) v.findViewById(R.id.TextView09);

				TextView time = (TextView) vi.findViewById(R.id.time);
				time.getLayoutParams().width = textViewTM.getLayoutParams().width;

				time.setGravity(Gravity.CENTER);

				time.setText(quesList.get(i).get("question_report_time"));

				TextView textViewDL = (TextView) v.findViewById(R.id.TextView16);
				TextView diffLevel = (TextView) vi.findViewById(R.id.diff_level);
				diffLevel.getLayoutParams().width = textViewDL.getLayoutParams().width;
				diffLevel.setGravity(Gravity.CENTER);

				diffLevel.setText(quesList.get(i).get("level_name"));
				// The row's question button copies the height of the header button.
				Button b = (Button) v.findViewById(R.id.Button01);
				Button questionView = (Button) vi.findViewById(R.id.question);
				questionView.getLayoutParams().height = b.getLayoutParams().height;
				questionView.setGravity(Gravity.CENTER);
				

				// Opens the dialog for this row's question, using q_num's text as the 1-based
				// number.
				questionView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showQuestionWiseDialog(Integer.parseInt(q_num.getText()
								.toString()));

					}
				});

				l1.addView(vi);

				// The maximum is summed from the rows in the table. It replaces the max marks
				// shown from the sync row.
				testMaxMarks += Float.parseFloat(quesList.get(i).get(
						"questions_marks"));

			}

			// When the text contains ".0" it is removed, so 20.0 shows as "20".
			if (String.valueOf(testMaxMarks).contains(".0"))
				mMaxMarksTextView.setText(String.valueOf(testMaxMarks)
						.replace(".0", "").trim());
			else
				mMaxMarksTextView.setText(testMaxMarks + "");

			// Penalties can push the sum below zero; the shown score is floored at 0.
			if (mTotalMarks < 0)
				mTotalMarks = 0;

			// A score ending in ".0" loses it, so 10.0 shows as "10"; any other score shows two
			// decimals, so 7.5 shows as "7.50".
			if (String.valueOf(mTotalMarks).endsWith(".0"))
				mMyMarksTextView.setText(String.valueOf(mTotalMarks).replace(
						".0", "").trim());
			else
				mMyMarksTextView.setText(String.format("%.2f", mTotalMarks));

			if (String.valueOf(mTotalMarks).endsWith(".0"))
				r0.setText(String.valueOf(mTotalMarks).replace(".0", "").trim());
			else
				r0.setText(String.format("%.2f", mTotalMarks));

			// If either value contains ".0", both values go through replace, so 12.0 and 20.0 give
			// "12/20", and 7.5 and 20.0 give "7.5/20". Otherwise both values use two decimals.
			if (String.valueOf(mTotalMarks).contains(".0")
					|| String.valueOf(testMaxMarks).contains(".0"))
				totalTextview
						.setText(String.valueOf(mTotalMarks).replace(".0", "")
								.trim()
								+ "/"
								+ String.valueOf(testMaxMarks).replace(".0", "")
										.trim());
			else
				totalTextview.setText(String.format("%.2f", mTotalMarks) + "/"
						+ String.format("%.2f", testMaxMarks));
			break;

		// Section page: a section summary table, up to five performance bar graphs, a performance
		// table, and a comparison table with up to five rank graphs.
		case 1:
		
			v = inflater.inflate(R.layout.section_wise, container, false);
			// One list per section column of the comparison cursor. Index i holds the value from
			// row i, so index 0 feeds the Rank-1 bar of that section's graph.
			final ArrayList<String> section1List = new ArrayList<String>();
			final ArrayList<String> section2List = new ArrayList<String>();
			final ArrayList<String> section3List = new ArrayList<String>();
			final ArrayList<String> section4List = new ArrayList<String>();
			final ArrayList<String> section5List = new ArrayList<String>();
			final ArrayList<String> toppersNames = new ArrayList<String>();
			studentNumbers = 0;
			l2 = (LinearLayout) v
					.findViewById(R.id.result_summary_linear_layout);
			l3 = (LinearLayout) v
					.findViewById(R.id.performance_summary_linear_layout);
			l4 = (LinearLayout) v
					.findViewById(R.id.comparision_summary_linear_layout);
			scr1 = (ScrollView) v.findViewById(R.id.scr1);
			contentView1 = (ViewGroup) v.findViewById(R.id.section1);

			// Posted to the view's queue, so the scroll to the content's top padding runs after
			// the current pass has finished.
			scr1.post(new Runnable() {
				@Override
				public void run() {
					scr1.scrollTo(0, contentView1.getPaddingTop());
				}
			});

		String tID = getActivity().getIntent().getStringExtra(TAG_TEST_ID);
			
						Cursor sec;

			if (FragmentUtils.getSdCardState())
				sec = dbHandlerSD.getSectionList(tID);
			else
				sec = dbHandler.getSectionList(tID);

			// One summary row per section; contact carries the section's name and id into each
			// count query.
			if (sec != null) {
				sec.moveToFirst();
				while (!sec.isAfterLast()) {

					LayoutInflater minflater1 = (LayoutInflater) v.getContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					LinearLayout section_vi = (LinearLayout) minflater1.inflate(
							R.layout.sectio_wise_list_item, null);
					TextView section_wise_name = (TextView) section_vi
							.findViewById(R.id.section_wise_name);
					TextView section_wise_total = (TextView) section_vi
							.findViewById(R.id.section_wise_total);
					TextView section_wise_correct = (TextView) section_vi
							.findViewById(R.id.section_wise_correct);
					TextView section_wise_inCorrect = (TextView) section_vi
							.findViewById(R.id.section_wise_inCorrect);
					TextView section_wise_notAttempts = (TextView) section_vi
							.findViewById(R.id.section_wise_notAtempts);
					TextView section_wise_accuracy = (TextView) section_vi
							.findViewById(R.id.section_wise_accuracy);
					TextView section_wise_pcorrect = (TextView) section_vi
							.findViewById(R.id.section_wise_pcorrect);
					TextView section_wise_pincorrect = (TextView) section_vi
							.findViewById(R.id.section_wise_pincorrect);
					TextView section_wise_pnotAttempts = (TextView) section_vi
							.findViewById(R.id.section_wise_pnotattempts);

					String section_name = sec.getString(sec
							.getColumnIndex("section_name"));
					String section_id = sec.getString(sec
							.getColumnIndex("section_id"));
					contact.setSectionName(section_name);
					contact.setSectionId(section_id);

					String sec_tot;String sec_tot_correct;String sec_tot_incorrect;
					String sec_tot_notttempts;String sec_tot_Attempted;
					
					// Attempted is the sum of the correct and incorrect counts, fetched by two
					// more queries.
					if (FragmentUtils.getSdCardState()) {
						 sec_tot = String.valueOf(dbHandlerSD
								.getSectionTotalCount(contact));
						 sec_tot_correct = String.valueOf(dbHandlerSD
								.getSectionTotalCorrectCount(contact));
						 sec_tot_incorrect = String.valueOf(dbHandlerSD
								.getSectionTotalInCorrectCount(contact));
						 sec_tot_notttempts = String.valueOf(dbHandlerSD
								.getSectionTotalNotAttempedCount(contact));
						 sec_tot_Attempted = String.valueOf(dbHandlerSD
								.getSectionTotalCorrectCount(contact)
								+ dbHandlerSD
										.getSectionTotalInCorrectCount(contact));

					} else {
						 sec_tot = String.valueOf(dbHandler
								.getSectionTotalCount(contact));
						 sec_tot_correct = String.valueOf(dbHandler
								.getSectionTotalCorrectCount(contact));
						 sec_tot_incorrect = String.valueOf(dbHandler
								.getSectionTotalInCorrectCount(contact));
						 sec_tot_notttempts = String.valueOf(dbHandler
								.getSectionTotalNotAttempedCount(contact));
						sec_tot_Attempted = String.valueOf(dbHandler
								.getSectionTotalCorrectCount(contact)
								+ dbHandler
										.getSectionTotalInCorrectCount(contact));
					}
						
					// Accuracy is correct over attempted, truncated to an int, so 6 correct of 8
					// attempted gives 75. With 0 attempted the float division gives NaN, and the
					// int cast turns that into 0.
					int sec_accuracy=(int)((Float.parseFloat(sec_tot_correct)/Float.parseFloat(sec_tot_Attempted))*100);
					System.out.println("Accuracy: "+sec_accuracy);
				
					// These shares are relative to the section total. With 10 questions, 6
					// correct, 2 incorrect and 2 not attempted, they show as 60%, 20% and 20%.
					double sec_pCorrect=(Float.parseFloat(sec_tot_correct)/Float.parseFloat(sec_tot))*100;
					System.out.println("%Correct: "+sec_pCorrect);
					
					double sec_pinCorrect=(Float.parseFloat(sec_tot_incorrect)/Float.parseFloat(sec_tot))*100;
					System.out.println("%inCorrect: "+sec_pinCorrect);

					double sec_pnotAttempts=(Float.parseFloat(sec_tot_notttempts)/Float.parseFloat(sec_tot))*100;
					System.out.println("%notAttempts: "+sec_pnotAttempts);
					
					System.out.println("Section-"
							+ sec.getPosition() + " Total: "
							+ sec_tot+" Correct: "+sec_tot_correct+" InCorrect: "+sec_tot_incorrect+" Not Attempted: "+sec_tot_notttempts);
					
					// Formats with at most two decimals, so 66.6667 shows as "66.67".
					DecimalFormat decimalFormat=new DecimalFormat("##.##");
					section_wise_name.setText(section_name);
					section_wise_total.setText(sec_tot);
					section_wise_correct.setText(sec_tot_correct);
					section_wise_inCorrect.setText(sec_tot_incorrect);
					section_wise_notAttempts.setText(sec_tot_notttempts);
					
					
					section_wise_accuracy.setText(String.valueOf(decimalFormat.format(sec_accuracy))+"%");
					section_wise_pcorrect.setText(String.valueOf(decimalFormat.format(sec_pCorrect))+"%");
					section_wise_pincorrect.setText(String.valueOf(decimalFormat.format(sec_pinCorrect))+"%");
					section_wise_pnotAttempts.setText(String.valueOf(decimalFormat.format(sec_pnotAttempts))+"%");
					
					l2.addView(section_vi);
					sec.moveToNext();
				}
			}
			
			String sID = getActivity().getIntent().getStringExtra(TAG_TEST_ID);
			System.out.println("TEST ID ##########"+sID);
			Cursor per ;

			// Each performance row's marks and name are collected here for the rank graphs built
			// after the comparison cursor is read. The list size also decides how many rank
			// columns are filled.
			final ArrayList<String> mySectionMrksList = new ArrayList<String>();
			final ArrayList<String> mySectionNameList = new ArrayList<String>();
			
			if (FragmentUtils.getSdCardState())
				per = dbHandlerSD.getSectionPerformance(sID);
			else
				per = dbHandler.getSectionPerformance(sID);

			try {
				// Each of the first five performance rows fills its own bar graph with my, total,
				// average and topper marks. The graphs for rows 2 to 5 sit in layouts that are
				// made visible only when such a row exists.
				if (per != null && per.moveToFirst()) {
					while (!per.isAfterLast()) {

						String sectionName = per.getString(per.getColumnIndex("section_name"));
						String myMarksPer = per.getString(per.getColumnIndex("my_marks"));
						String totalmarks = per.getString(per.getColumnIndex("total_marks"));
						String avgMarks = per.getString(per.getColumnIndex("avg_marks"));
						String toppers_marks = per.getString(per.getColumnIndex("toppers_marks"));

						mySectionMrksList.add(myMarksPer);
						mySectionNameList.add(sectionName);
						
						if (per.getPosition() == 0) {

							TextView section1 = (TextView) v.findViewById(R.id.mSection1TextView);
							section1.setText(sectionName);

							BarGraph bargraph1 = (BarGraph) v.findViewById(R.id.bargraph1);
						if(density==1.0){
							bargraph1.getLayoutParams().width=450;
							bargraph1.getLayoutParams().height=200;
							bargraph1.setTextSize(13);
						}
						if(density==0.75){
							bargraph1.getLayoutParams().width=320;
							bargraph1.setTextSize(10);
						}
							ArrayList<Bar> secPoints = new ArrayList<Bar>();

							Bar b1 = new Bar();
							b1.setColor(Color.parseColor("#40ACE3"));
							b1.setName("My Marks");
							// A blank value is replaced by "0" both for the bar and for the
							// all-zero check below, which parses each string again.
							if (myMarksPer.isEmpty()) {
								myMarksPer="0";
								b1.setValue(Integer.parseInt("0"));
							}
							else
								b1.setValue(Float.parseFloat(myMarksPer));

							Bar b2 = new Bar();
							b2.setColor(Color.parseColor("#40ACE3"));
							b2.setName("Total Marks");
							if (totalmarks.isEmpty()) {
								totalmarks="0";
								b2.setValue(Float.parseFloat("0"));
							}
							else
								b2.setValue(Float.parseFloat(totalmarks));

							Bar b3 = new Bar();
							b3.setColor(Color.parseColor("#40ACE3"));
							b3.setName("Average Marks");
							if (avgMarks.isEmpty()){
								avgMarks="0";
								b3.setValue(Float.parseFloat("0"));
							}
							else
								b3.setValue(Float.parseFloat(avgMarks));

							Bar b4 = new Bar();
							b4.setColor(Color.parseColor("#40ACE3"));
							b4.setName("Topper Marks");
							if (toppers_marks.isEmpty()){
								toppers_marks="0";
								b4.setValue(Float.parseFloat("0"));
							}
							else
								b4.setValue(Float.parseFloat(toppers_marks));
							
							secPoints.add(b1);
							secPoints.add(b2);
							secPoints.add(b3);
							secPoints.add(b4);

							bargraph1.setBars(secPoints);
							
							// The graph is hidden only when all four values are zero.
							if (Float.parseFloat(myMarksPer)==0.0
									&& Float.parseFloat(totalmarks)==0.0
									&& Float.parseFloat(avgMarks)==0.0
									&& Float.parseFloat(toppers_marks)==0.0)
								bargraph1.setVisibility(View.GONE);
							else
								bargraph1.setVisibility(View.VISIBLE);
						}
						// This branch reads its own copies of the columns from the current row.
						if (per.getPosition() == 1) {
							LinearLayout layout = (LinearLayout) v
									.findViewById(R.id.bargraph2_layout);
							layout.setVisibility(View.VISIBLE);
							String sectionName1 = per.getString(per.getColumnIndex("section_name"));
							String myMarksPer1 = per.getString(per.getColumnIndex("my_marks"));
							String totalmarks1 = per.getString(per.getColumnIndex("total_marks"));
							String avgMarks1 = per.getString(per.getColumnIndex("avg_marks"));
							String toppers_marks1 = per.getString(per.getColumnIndex("toppers_marks"));

							TextView section2 = (TextView) v.findViewById(R.id.mSection2TextView);
							section2.setText(sectionName1);

							BarGraph bargraph2 = (BarGraph) v.findViewById(R.id.bargraph2);
							if(density==1.0){
								bargraph2.getLayoutParams().height=400;
								bargraph2.getLayoutParams().height=200;
								bargraph2.setTextSize(13);
							}
							if(density==0.75){
								bargraph2.setTextSize(11);
							}
							ArrayList<Bar> secPoints1 = new ArrayList<Bar>();

							Bar b11 = new Bar();
							b11.setColor(Color.parseColor("#40ACE3"));
							b11.setName("My Marks");
							if (myMarksPer1.isEmpty()){
								myMarksPer1="0";
								b11.setValue(Float.parseFloat("0"));
							}
							else
								b11.setValue(Float.parseFloat(myMarksPer1));

							Bar b21 = new Bar();
							b21.setColor(Color.parseColor("#40ACE3"));
							b21.setName("Total Marks");
							if (totalmarks1.isEmpty()){
								totalmarks1="0";
								b21.setValue(Float.parseFloat("0"));
							}
							else
								b21.setValue(Float.parseFloat(totalmarks1));

							Bar b31 = new Bar();
							b31.setColor(Color.parseColor("#40ACE3"));
							b31.setName("Average Marks");
							if (avgMarks1.isEmpty()){
								avgMarks1="0";
								b31.setValue(Float.parseFloat("0"));}
							else
								b31.setValue(Float.parseFloat(avgMarks1));

							Bar b41 = new Bar();
							b41.setColor(Color.parseColor("#40ACE3"));
							b41.setName("Topper Marks");
							if (toppers_marks1.isEmpty()){
								toppers_marks1="0";
								b41.setValue(Float.parseFloat("0"));
							}
							else
								b41.setValue(Float.parseFloat(toppers_marks1));

							secPoints1.add(b11);
							secPoints1.add(b21);
							secPoints1.add(b31);
							secPoints1.add(b41);

							bargraph2.setBars(secPoints1);
							
							if (Float.parseFloat(myMarksPer1)==0.0
									&& Float.parseFloat(totalmarks1)==0.0
									&& Float.parseFloat(avgMarks1)==0.0
									&& Float.parseFloat(toppers_marks1)==0.0)
								bargraph2.setVisibility(View.GONE);
							else
								bargraph2.setVisibility(View.VISIBLE);
						}
						// Rows 3 to 5 reuse the variables read at the top of the loop, which hold
						// the current row's values.
						if (per.getPosition() == 2) {
							LinearLayout layout = (LinearLayout) v
									.findViewById(R.id.bargraph3_layout);
							layout.setVisibility(View.VISIBLE);

							TextView section1 = (TextView) v.findViewById(R.id.mSection3TextView);
							section1.setText(sectionName);

							BarGraph bargraph1 = (BarGraph) v.findViewById(R.id.bargraph3);
							if(density==1.0){
								bargraph1.getLayoutParams().width=450;
								bargraph1.getLayoutParams().height=200;
								bargraph1.setTextSize(13);
							}
							if(density==0.75){
								bargraph1.setTextSize(11);
							}
							ArrayList<Bar> secPoints = new ArrayList<Bar>();

							Bar b1 = new Bar();
							b1.setColor(Color.parseColor("#40ACE3"));
							b1.setName("My Marks");
							if (myMarksPer.isEmpty()){
								myMarksPer="0";
								b1.setValue(Float.parseFloat("0"));}
							else
								b1.setValue(Float.parseFloat(myMarksPer));

							Bar b2 = new Bar();
							b2.setColor(Color.parseColor("#40ACE3"));
							b2.setName("Total Marks");
							if (totalmarks.isEmpty()){ 
								totalmarks="0";
								b2.setValue(Float.parseFloat("0"));
							}
							else
								b2.setValue(Float.parseFloat(totalmarks));

							Bar b3 = new Bar();
							b3.setColor(Color.parseColor("#40ACE3"));
							b3.setName("Average Marks");
							if (avgMarks.isEmpty()){
								avgMarks="0";
								b3.setValue(Float.parseFloat("0"));}
							else
								b3.setValue(Float.parseFloat(avgMarks));

							Bar b4 = new Bar();
							b4.setColor(Color.parseColor("#40ACE3"));
							b4.setName("Topper Marks");
							if (toppers_marks.isEmpty()){
								toppers_marks="0";
								b4.setValue(Float.parseFloat("0"));}
							else
								b4.setValue(Float.parseFloat(toppers_marks));

							secPoints.add(b1);
							secPoints.add(b2);
							secPoints.add(b3);
							secPoints.add(b4);

							bargraph1.setBars(secPoints);
							
							if (Float.parseFloat(myMarksPer)==0.0
									&& Float.parseFloat(totalmarks)==0.0
									&& Float.parseFloat(avgMarks)==0.0
									&& Float.parseFloat(toppers_marks)==0.0)
								bargraph1.setVisibility(View.GONE);
							else
								bargraph1.setVisibility(View.VISIBLE);
							
						}						

						if (per.getPosition() == 3) {
							LinearLayout layout = (LinearLayout) v
									.findViewById(R.id.bargraph4_layout);
							layout.setVisibility(View.VISIBLE);

							TextView section1 = (TextView) v.findViewById(R.id.mSection4TextView);
							section1.setText(sectionName);

							BarGraph bargraph1 = (BarGraph) v.findViewById(R.id.bargraph4);
							if(density==1.0){
								bargraph1.getLayoutParams().width=400;
								bargraph1.getLayoutParams().height=200;
								bargraph1.setTextSize(13);
							}
							if(density==0.75){
								bargraph1.setTextSize(11);
							}
							ArrayList<Bar> secPoints = new ArrayList<Bar>();

							Bar b1 = new Bar();
							b1.setColor(Color.parseColor("#40ACE3"));
							b1.setName("My Marks");
							if (myMarksPer.isEmpty()){ 
								myMarksPer="0";
								b1.setValue(Float.parseFloat("0"));}
							else
								b1.setValue(Float.parseFloat(myMarksPer));

							Bar b2 = new Bar();
							b2.setColor(Color.parseColor("#40ACE3"));
							b2.setName("Total Marks");
							if (totalmarks.isEmpty()){ 
								totalmarks="0";
								b2.setValue(Float.parseFloat("0"));
							}
							else
								b2.setValue(Float.parseFloat(totalmarks));

							Bar b3 = new Bar();
							b3.setColor(Color.parseColor("#40ACE3"));
							b3.setName("Average Marks");
							if (avgMarks.isEmpty()){
								avgMarks="0";
								b3.setValue(Float.parseFloat("0"));}
							else
								b3.setValue(Float.parseFloat(avgMarks));

							Bar b4 = new Bar();
							b4.setColor(Color.parseColor("#40ACE3"));
							b4.setName("Topper Marks");
							if (toppers_marks.isEmpty()){ 
								toppers_marks="0";
								b4.setValue(Float.parseFloat("0"));
							}
							else
								b4.setValue(Float.parseFloat(toppers_marks));

							secPoints.add(b1);
							secPoints.add(b2);
							secPoints.add(b3);
							secPoints.add(b4);

							bargraph1.setBars(secPoints);
							if (Float.parseFloat(myMarksPer)==0.0
									&& Float.parseFloat(totalmarks)==0.0
									&& Float.parseFloat(avgMarks)==0.0
									&& Float.parseFloat(toppers_marks)==0.0)
								bargraph1.setVisibility(View.GONE);
							else
								bargraph1.setVisibility(View.VISIBLE);
							
						}
						if (per.getPosition() == 4) {
							LinearLayout layout = (LinearLayout) v
									.findViewById(R.id.bargraph5_layout);
							layout.setVisibility(View.VISIBLE);

							TextView section1 = (TextView) v.findViewById(R.id.mSection5TextView);
							section1.setText(sectionName);

							BarGraph bargraph1 = (BarGraph) v.findViewById(R.id.bargraph5);
							if(density==1.0){
								bargraph1.getLayoutParams().width=400;
								bargraph1.getLayoutParams().height=200;
								bargraph1.setTextSize(13);
							}
							if(density==0.75){
								bargraph1.setTextSize(11);
							}
							ArrayList<Bar> secPoints = new ArrayList<Bar>();

							Bar b1 = new Bar();
							b1.setColor(Color.parseColor("#40ACE3"));
							b1.setName("My Marks");
							if (myMarksPer.isEmpty()){
								myMarksPer="0";
								b1.setValue(Float.parseFloat("0"));
							}
							else
								b1.setValue(Float.parseFloat(myMarksPer));

							Bar b2 = new Bar();
							b2.setColor(Color.parseColor("#40ACE3"));
							b2.setName("Total Marks");
							if (totalmarks.isEmpty()){ 
								totalmarks="0";
								b2.setValue(Float.parseFloat("0"));
							}
							else
								b2.setValue(Float.parseFloat(totalmarks));

							Bar b3 = new Bar();
							b3.setColor(Color.parseColor("#40ACE3"));
							b3.setName("Average Marks");
							if (avgMarks.isEmpty()){
								avgMarks="0";
								b3.setValue(Float.parseFloat("0"));}
							else
								b3.setValue(Float.parseFloat(avgMarks));

							Bar b4 = new Bar();
							b4.setColor(Color.parseColor("#40ACE3"));
							b4.setName("Topper Marks");
							if (toppers_marks.isEmpty()) {
								toppers_marks="0";
								b4.setValue(Float.parseFloat("0"));
							}
							else
								b4.setValue(Float.parseFloat(toppers_marks));

							secPoints.add(b1);
							secPoints.add(b2);
							secPoints.add(b3);
							secPoints.add(b4);

							bargraph1.setBars(secPoints);

							if (Float.parseFloat(myMarksPer)==0.0
									&& Float.parseFloat(totalmarks)==0.0
									&& Float.parseFloat(avgMarks)==0.0
									&& Float.parseFloat(toppers_marks)==0.0)
								bargraph1.setVisibility(View.GONE);
							else
								bargraph1.setVisibility(View.VISIBLE);
						}
						per.moveToNext();
					}
				}
			} finally {
				per.close();
			}

			// Same performance query again, this time for the marks table. Any ".0" in a value is
			// removed, so "25.0" shows as "25".
			Cursor pCur ;

			if (FragmentUtils.getSdCardState())
				pCur = dbHandlerSD.getSectionPerformance(tID);
			else
				pCur = dbHandler.getSectionPerformance(tID);

			if (pCur != null && pCur.moveToFirst()) {
				while (!pCur.isAfterLast()) {

					LayoutInflater minflater2 = (LayoutInflater) v.getContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					LinearLayout per_vi = (LinearLayout) minflater2.inflate(
							R.layout.section_performance_list_item, null);
					TextView per_name = (TextView) per_vi
							.findViewById(R.id.performance_name);
					TextView per_total = (TextView) per_vi
							.findViewById(R.id.performance_total);
					TextView per_myMarks = (TextView) per_vi
							.findViewById(R.id.performance_myMarks);
					TextView per_average_marks = (TextView) per_vi
							.findViewById(R.id.performance_average_marks);
					TextView per_topper_marks = (TextView) per_vi
							.findViewById(R.id.performance_topper_marks);

					String p_name = pCur.getString(pCur
							.getColumnIndex("section_name"));
					String p_tot = pCur.getString(pCur
							.getColumnIndex("total_marks"));
					String p_my_marks = pCur.getString(pCur
							.getColumnIndex("my_marks"));
					
					String p_avg_marks = pCur.getString(pCur
							.getColumnIndex("avg_marks"));
					String p_topper_marks = pCur.getString(pCur
							.getColumnIndex("toppers_marks"));
					per_name.setText(p_name);
					if (p_tot.contains(".0"))
						per_total.setText(p_tot.replace(".0", "").trim());
					else
						per_total.setText(p_tot);
					
					if (p_my_marks.contains(".0"))
						per_myMarks
								.setText(p_my_marks.replace(".0", "").trim());
					else
						per_myMarks.setText(p_my_marks);
					
					if (p_avg_marks.contains(".0"))
						per_average_marks.setText(p_avg_marks
								.replace(".0", "").trim());
					else
						per_average_marks.setText(p_avg_marks);
					
					if (p_topper_marks.contains(".0"))
						per_topper_marks.setText(p_topper_marks.replace(".0",
								"").trim());
					else
						per_topper_marks.setText(p_topper_marks);

					l3.addView(per_vi);
					pCur.moveToNext();
				}
			}


			// A third pass over the performance rows fills the comparison name and marks labels.
			// Labels after the first are made visible only when their row exists.
			Cursor sp ;

			if (FragmentUtils.getSdCardState())
				sp = dbHandlerSD.getSectionPerformance(tID);
			else
				sp = dbHandler.getSectionPerformance(tID);

			try {
				if (sp != null && sp.moveToFirst()) {
					while (!sp.isAfterLast()) {

						String sp_Name = sp.getString(sp
								.getColumnIndex("section_name"));
						String sp_myMarks = sp.getString(sp
								.getColumnIndex("my_marks"));

						if (sp.getPosition() == 0) {
							if (sp_myMarks.equals(""))
								spm1 = "0";
							else
								spm1 = sp_myMarks;
							spn1 = sp_Name;
							TextView s1 = (TextView) v.findViewById(R.id.cName1);
							TextView m1 = (TextView) v.findViewById(R.id.cMarks1);
							s1.setText(spn1);
							if (spm1.contains(".0"))
								m1.setText(spm1.replace(".0", "").trim());
							else
								m1.setText(spm1);
						}
						
						if (sp.getPosition() == 1) {
							if (sp_myMarks.equals(""))
								spm2 = "0";
							else
								spm2 = sp_myMarks;
							spn2 = sp_Name;
							TextView s2 = (TextView) v.findViewById(R.id.cName2);
							TextView m2 = (TextView) v.findViewById(R.id.cMarks2);
							s2.setVisibility(View.VISIBLE);
							m2.setVisibility(View.VISIBLE);
							s2.setText(spn2);
							if (spm2.contains(".0"))
								m2.setText(spm2.replace(".0", "").trim());
							else
								m2.setText(spm2);
						}
						
						if (sp.getPosition() == 2) {
							if (sp_myMarks.equals(""))
								spm3 = "0";
							else
								spm3 = sp_myMarks;
							spn3 = sp_Name;
							TextView s3 = (TextView) v.findViewById(R.id.cName3);
							TextView m3 = (TextView) v.findViewById(R.id.cMarks3);
							s3.setVisibility(View.VISIBLE);
							m3.setVisibility(View.VISIBLE);
							s3.setText(spn3);
							if (spm3.contains(".0"))
								m3.setText(spm3.replace(".0", "").trim());
							else
								m3.setText(spm3);
						}

						if (sp.getPosition() == 3) {
							if (sp_myMarks.equals(""))
								spm4 = "0";
							else
								spm4 = sp_myMarks;
							spn4 = sp_Name;
							TextView s4 = (TextView) v.findViewById(R.id.cName4);
							TextView m4 = (TextView) v.findViewById(R.id.cMarks4);
							s4.setVisibility(View.VISIBLE);
							m4.setVisibility(View.VISIBLE);
							s4.setText(spn4);
							if (spm4.contains(".0"))
								m4.setText(spm4.replace(".0", "").trim());
							else
								m4.setText(spm4);
						}
						
						if (sp.getPosition() == 4) {
							if (sp_myMarks.equals("") || sp_myMarks.isEmpty())
								spm5 = "0";
							else
								spm5 = sp_myMarks;
							spn5 = sp_Name;
							TextView s5 = (TextView) v.findViewById(R.id.cName5);
							TextView m5 = (TextView) v.findViewById(R.id.cMarks5);
							s5.setVisibility(View.VISIBLE);
							m5.setVisibility(View.VISIBLE);
							s5.setText(spn5);
							if (spm5.contains(".0"))
								m5.setText(spm5.replace(".0", "").trim());
							else
								m5.setText(spm5);
						}
						sp.moveToNext();
					}
				} else {
					// No performance rows: all five marks and names become "0".
					spm1 = "0";
					spm2 = "0";
					spm3 = "0";
					spm4 = "0";
					spm5 = "0";
					spn1 = "0";
					spn2 = "0";
					spn3 = "0";
					spn4 = "0";
					spn5 = "0";
				}
			} finally {
				sp.close();
			}

			Cursor sc ;

			if (FragmentUtils.getSdCardState())
				sc = dbHandlerSD.getSectionComparision(tID);
			else
				sc = dbHandler.getSectionComparision(tID);

			// Each comparison row carries one topper's name and a score for each of up to five
			// sections. Every row is added to the section lists and counted, while the first five
			// rows also fill the rank and topper labels of the first section column.
			try {
				if (sc != null && sc.moveToFirst()) {
					while (!sc.isAfterLast()) {

						String sc_rank = sc.getString(sc.getColumnIndex("Section1"));
						// Only the Section1 value has its ".0" removed before storing; the other
						// sections are stored as read.
						if (sc_rank.contains(".0"))
							sc_rank = sc_rank.replace(".0", "").trim();
						section1List.add(sc_rank);
						String section_2 = sc.getString(sc.getColumnIndex("Section2"));
						section2List.add(section_2);

						String section_3=sc.getString(sc.getColumnIndex("Section3"));
						section3List.add(section_3);

						String section_4=sc.getString(sc.getColumnIndex("Section4"));
						section4List.add(section_4);

						String section_5=sc.getString(sc.getColumnIndex("Section5"));
						section5List.add(section_5);

						studentNumbers++;
						
						String sc_topper = sc.getString(sc.getColumnIndex("TopperName"));
						
						toppersNames.add(sc_topper);
						
						// A blank Section1 score shows as "0" in the rank label.
						if (sc.getPosition() == 0) {

							if (sc_rank.equals(""))
								sc1 = "0";
							else
								sc1 = sc_rank;
							tn1=sc_topper;
							TextView r11 = (TextView) v.findViewById(R.id.cRank11);
							TextView t1 = (TextView) v.findViewById(R.id.cTopper1);
							r11.setVisibility(View.VISIBLE);
							t1.setVisibility(View.VISIBLE);
							t1.setText(tn1);
							r11.setText(sc1);
							System.out.println(sc1);
							
						}else if (sc.getPosition() == 1) {

							if (sc_rank.equals(""))
								sc2 = "0";
							else
								sc2 = sc_rank;
							tn2=sc_topper;
							TextView r12 = (TextView) v.findViewById(R.id.cRank21);
							TextView t2 = (TextView) v.findViewById(R.id.cTopper2);
							r12.setVisibility(View.VISIBLE);
							t2.setVisibility(View.VISIBLE);
							t2.setText(tn2);
							r12.setText(sc2);
							System.out.println(sc2);
						}
						else if (sc.getPosition() == 2) {

							if (sc_rank.equals(""))
								sc3 = "0";
							else
								sc3 = sc_rank;
							tn3=sc_topper;
							TextView r13 = (TextView) v.findViewById(R.id.cRank31);
							TextView t3 = (TextView) v.findViewById(R.id.cTopper3);

							r13.setVisibility(View.VISIBLE);
							t3.setVisibility(View.VISIBLE);
							t3.setText(tn3);
							r13.setText(sc3);
							System.out.println(sc3);

						}else if (sc.getPosition() == 3) {

							if (sc_rank.equals(""))
								sc4 = "0";
							else
								sc4 = sc_rank;
							tn4=sc_topper;
							TextView r14 = (TextView) v.findViewById(R.id.cRank41);
							TextView t4 = (TextView) v.findViewById(R.id.cTopper4);
							r14.setVisibility(View.VISIBLE);
							t4.setVisibility(View.VISIBLE);
							t4.setText(tn4);
							r14.setText(sc4);
							System.out.println(sc4);

						}else if (sc.getPosition() == 4) {

							if (sc_rank.equals(""))
								sc5 = "0";
							else
								sc5 = sc_rank;
							
							tn5=sc_topper;
							
							TextView r15 = (TextView) v.findViewById(R.id.cRank51);
							TextView t5 = (TextView) v.findViewById(R.id.cTopper5);
							r15.setVisibility(View.VISIBLE);
							t5.setVisibility(View.VISIBLE);
							t5.setText(tn5);
							r15.setText(sc5);
							System.out.println(sc5);

						}
						sc.moveToNext();

					}
				}else {
					// No comparison rows: ranks and names become "0", and the section lists stay
					// empty, so every Rank bar is 0.
					sc1 = "0";sc2 = "0";sc3 = "0";sc4 = "0";sc5 = "0";
					tn1 = "0";tn2 = "0";tn3 = "0";tn4 = "0";tn5 = "0";
				}
				
				// Builds one rank graph per section that had a performance row, up to five: graph
				// 6 for the first section through graph 10 for the fifth. Each graph shows the
				// student's section marks and five Rank bars taken from that section's list.
				for (int count = 0; count < mySectionMrksList.size(); count++) {

					if (count == 0) {

						TextView section1 = (TextView) v
								.findViewById(R.id.mSection6TextView);
						section1.setText(mySectionNameList.get(count));

						BarGraph bargraph1 = (BarGraph) v
								.findViewById(R.id.bargraph6);
						
						if(density==1.0){
							bargraph1.getLayoutParams().width=400;
							bargraph1.getLayoutParams().height=200;
							bargraph1.setTextSize(13);
						}
						if(density==0.75){
							bargraph1.setTextSize(11);
						}
						
						ArrayList<Bar> secPoints = new ArrayList<Bar>();

						Bar b1 = new Bar();
						b1.setColor(Color.parseColor("#40ACE3"));
						b1.setName("My Marks");
						if (mySectionMrksList.get(count).isEmpty())
							b1.setValue(Float.parseFloat("0"));
						else
							b1.setValue(Float.parseFloat(mySectionMrksList
									.get(count)));

						Bar b2 = new Bar();
						b2.setColor(Color.parseColor("#40ACE3"));
						b2.setName("Rank-1");

						// A Rank-n bar gets 0 when the list is empty, when there are fewer than n
						// comparison rows, or when the value is blank, so with three rows Rank-4
						// and Rank-5 are 0. Each list has one entry per counted row, so checking
						// studentNumbers first keeps the get within the list.
						if (section1List.size()==0||studentNumbers < 1 || section1List.get(0).equals(""))
							b2.setValue(0);
						else
							b2.setValue(Float.parseFloat(section1List.get(0)));

						Bar b3 = new Bar();
						b3.setColor(Color.parseColor("#40ACE3"));
						b3.setName("Rank-2");
						if (section1List.size()==0||studentNumbers < 2 || section1List.get(1).equalsIgnoreCase(""))
							b3.setValue(0);
						else
							b3.setValue(Float.parseFloat(section1List.get(1)));

						Bar b4 = new Bar();
						b4.setColor(Color.parseColor("#40ACE3"));
						b4.setName("Rank-3");
						if (section1List.size()==0||studentNumbers < 3 || section1List.get(2).equalsIgnoreCase(""))
							b4.setValue(0);
						else
							b4.setValue(Float.parseFloat(section1List.get(2)));

						Bar b5 = new Bar();
						b5.setColor(Color.parseColor("#40ACE3"));
						b5.setName("Rank-4");
						if (section1List.size()==0||studentNumbers < 4 || section1List.get(3).equalsIgnoreCase(""))
							b5.setValue(0);
						else
							b5.setValue(Float.parseFloat(section1List.get(3)));

						Bar b6 = new Bar();
						b6.setColor(Color.parseColor("#40ACE3"));
						b6.setName("Rank-5");
						if (section1List.size()==0||studentNumbers < 5 || section1List.get(4).equalsIgnoreCase(""))
							b6.setValue(0);
						else
							b6.setValue(Float.parseFloat(section1List.get(4)));

						secPoints.add(b1);
						secPoints.add(b2);
						secPoints.add(b3);
						secPoints.add(b4);
						secPoints.add(b5);
						secPoints.add(b6);

						bargraph1.setBars(secPoints);

						// The graph is made visible whenever its section list has any entry, even
						// when every bar is 0.
						if (section1List != null && section1List.size() > 0) {
							bargraph1.setVisibility(View.VISIBLE);
						}
					}
					if (count == 1) {
						LinearLayout layout = (LinearLayout) v
								.findViewById(R.id.bargraph7_layout);
						layout.setVisibility(View.VISIBLE);

						TextView section1 = (TextView) v
								.findViewById(R.id.mSection7TextView);
						section1.setText(mySectionNameList.get(count));

						BarGraph bargraph1 = (BarGraph) v
								.findViewById(R.id.bargraph7);
						if(density==1.0){
							bargraph1.getLayoutParams().width=450;
							bargraph1.getLayoutParams().height=200;
							bargraph1.setTextSize(13);
						}
						if(density==0.75){
							bargraph1.setTextSize(11);
						}
						ArrayList<Bar> secPoints = new ArrayList<Bar>();

						Bar b1 = new Bar();
						b1.setColor(Color.parseColor("#40ACE3"));
						b1.setName("My Marks");
						if (mySectionMrksList.get(count).isEmpty())
							b1.setValue(Float.parseFloat("0"));
						else
							b1.setValue(Float.parseFloat(mySectionMrksList
									.get(count)));

						Bar b2 = new Bar();
						b2.setColor(Color.parseColor("#40ACE3"));
						b2.setName("Rank-1");
						if (section2List.size()==0||studentNumbers < 1 || section2List.get(0).equals(""))
							b2.setValue(0);
						else
							b2.setValue(Float.parseFloat(section2List.get(0)));

						Bar b3 = new Bar();
						b3.setColor(Color.parseColor("#40ACE3"));
						b3.setName("Rank-2");
						// Here a blank or null Rank-2 value leaves the bar without a set value
						// instead of 0.
						if (section2List.size()==0||studentNumbers < 2 ){
							b3.setValue(0);
						}
						else{
							String Temp_Value=section2List.get(1);
							Log.e("TAG~TAG~TAG~TAG~TAG--> ", Temp_Value+"");
							if(section2List.get(1) != null && !section2List.get(1).equals("")){
								b3.setValue(Float.parseFloat(section2List
										.get(1)));
							}
						}

						Bar b4 = new Bar();
						b4.setColor(Color.parseColor("#40ACE3"));
						b4.setName("Rank-3");
						if (section2List.size()==0||studentNumbers < 3 || section2List.get(2).equalsIgnoreCase(""))
							b4.setValue(0);
						else
							b4.setValue(Float.parseFloat(section2List.get(2)));

						Bar b5 = new Bar();
						b5.setColor(Color.parseColor("#40ACE3"));
						b5.setName("Rank-4");
						if (section2List.size()==0||studentNumbers < 4 || section2List.get(3).equalsIgnoreCase(""))
							b5.setValue(0);
						else
							b5.setValue(Float.parseFloat(section2List.get(3)));
						
						Bar b6 = new Bar();
						b6.setColor(Color.parseColor("#40ACE3"));
						b6.setName("Rank-5");
						if (section2List.size()==0||studentNumbers < 5 || section2List.get(4).equalsIgnoreCase(""))
							b6.setValue(0);
						else
							b6.setValue(Float.parseFloat(section2List.get(4)));

						secPoints.add(b1);
						secPoints.add(b2);
						secPoints.add(b3);
						secPoints.add(b4);
						secPoints.add(b5);
						secPoints.add(b6);
						bargraph1.setBars(secPoints);

						if (section2List != null && section2List.size() > 0) {
							bargraph1.setVisibility(View.VISIBLE);
						}
					}
					if (count == 2) {
						LinearLayout layout = (LinearLayout) v
								.findViewById(R.id.bargraph8_layout);
						layout.setVisibility(View.VISIBLE);

						TextView section1 = (TextView) v
								.findViewById(R.id.mSection8TextView);
						section1.setText(mySectionNameList.get(count));

						BarGraph bargraph1 = (BarGraph) v
								.findViewById(R.id.bargraph8);
						if(density==1.0){
							bargraph1.getLayoutParams().width=400;
							bargraph1.getLayoutParams().height=200;
							bargraph1.setTextSize(13);
						}
						if(density==0.75){
							bargraph1.setTextSize(11);
						}
						ArrayList<Bar> secPoints = new ArrayList<Bar>();

						Bar b1 = new Bar();
						b1.setColor(Color.parseColor("#40ACE3"));
						b1.setName("My Marks");
						if (mySectionMrksList.get(count).isEmpty())
							b1.setValue(Float.parseFloat("0"));
						else
							b1.setValue(Float.parseFloat(mySectionMrksList
									.get(count)));

						Bar b2 = new Bar();
						b2.setColor(Color.parseColor("#40ACE3"));
						b2.setName("Rank-1");
						if (section3List.size()==0||studentNumbers < 1 || section3List.get(0).equals(""))
							b2.setValue(0);
						else
							b2.setValue(Float.parseFloat(section3List.get(0)));

						Bar b3 = new Bar();
						b3.setColor(Color.parseColor("#40ACE3"));
						b3.setName("Rank-2");
						if (section3List.size()==0||studentNumbers < 2 ){
							b3.setValue(0);
						}
						else{
							if(section3List.get(1) != null && !section3List.get(1).equals("")){
								b3.setValue(Float.parseFloat(section3List
										.get(1)));
							}
						}

						Bar b4 = new Bar();
						b4.setColor(Color.parseColor("#40ACE3"));
						b4.setName("Rank-3");
						if (section3List.size()==0||studentNumbers < 3 || section3List.get(2).equalsIgnoreCase(""))
							b4.setValue(0);
						else
							b4.setValue(Float.parseFloat(section3List.get(2)));

						Bar b5 = new Bar();
						b5.setColor(Color.parseColor("#40ACE3"));
						b5.setName("Rank-4");
						if (section3List.size()==0||studentNumbers < 4 || section3List.get(3).equalsIgnoreCase(""))
							b5.setValue(0);
						else
							b5.setValue(Float.parseFloat(section3List.get(3)));
						
						Bar b6 = new Bar();
						b6.setColor(Color.parseColor("#40ACE3"));
						b6.setName("Rank-5");
						if (section3List.size()==0||studentNumbers < 5 || section3List.get(4).equalsIgnoreCase(""))
							b6.setValue(0);
						else
							b6.setValue(Float.parseFloat(section3List.get(4)));

						secPoints.add(b1);
						secPoints.add(b2);
						secPoints.add(b3);
						secPoints.add(b4);
						secPoints.add(b5);
						secPoints.add(b6);
						bargraph1.setBars(secPoints);

						if (section3List != null && section3List.size() > 0) {
							bargraph1.setVisibility(View.VISIBLE);
						}
					}
					if (count == 3) {
						LinearLayout layout = (LinearLayout) v
								.findViewById(R.id.bargraph9_layout);
						layout.setVisibility(View.VISIBLE);

						TextView section1 = (TextView) v
								.findViewById(R.id.mSection9TextView);
						section1.setText(mySectionNameList.get(count));

						BarGraph bargraph1 = (BarGraph) v
								.findViewById(R.id.bargraph9);
						
						if(density==1.0){
							bargraph1.getLayoutParams().width=400;
							bargraph1.getLayoutParams().height=200;
							bargraph1.setTextSize(13);
						}
						if(density==0.75){
							bargraph1.setTextSize(11);
						}
						
						ArrayList<Bar> secPoints = new ArrayList<Bar>();

						Bar b1 = new Bar();
						b1.setColor(Color.parseColor("#40ACE3"));
						b1.setName("My Marks");
						if (mySectionMrksList.get(count).isEmpty())
							b1.setValue(Float.parseFloat("0"));
						else
							b1.setValue(Float.parseFloat(mySectionMrksList
									.get(count)));

						Bar b2 = new Bar();
						b2.setColor(Color.parseColor("#40ACE3"));
						b2.setName("Rank-1");
						if (section4List.size()==0||studentNumbers < 1 || section4List.get(0).equals(""))
							b2.setValue(0);
						else
							b2.setValue(Float.parseFloat(section4List.get(0)));

						Bar b3 = new Bar();
						b3.setColor(Color.parseColor("#40ACE3"));
						b3.setName("Rank-2");
						if (section4List.size()==0||studentNumbers < 2 || section4List.get(1).equalsIgnoreCase(""))
							b3.setValue(0);
						else
							b3.setValue(Float.parseFloat(section4List.get(1)));

						Bar b4 = new Bar();
						b4.setColor(Color.parseColor("#40ACE3"));
						b4.setName("Rank-3");
						if (section4List.size()==0||studentNumbers < 3 || section4List.get(2).equalsIgnoreCase(""))
							b4.setValue(0);
						else
							b4.setValue(Float.parseFloat(section4List.get(2)));

						Bar b5 = new Bar();
						b5.setColor(Color.parseColor("#40ACE3"));
						b5.setName("Rank-4");
						if (section4List.size()==0||studentNumbers < 4 || section4List.get(3).equalsIgnoreCase(""))
							b5.setValue(0);
						else
							b5.setValue(Float.parseFloat(section4List.get(3)));
						
						Bar b6 = new Bar();
						b6.setColor(Color.parseColor("#40ACE3"));
						b6.setName("Rank-5");
						if (section4List.size()==0||studentNumbers < 5 || section4List.get(4).equalsIgnoreCase(""))
							b6.setValue(0);
						else
							b6.setValue(Float.parseFloat(section4List.get(4)));

						secPoints.add(b1);
						secPoints.add(b2);
						secPoints.add(b3);
						secPoints.add(b4);
						secPoints.add(b5);
						secPoints.add(b6);
						bargraph1.setBars(secPoints);

						if (section4List != null && section4List.size() > 0) {
							bargraph1.setVisibility(View.VISIBLE);
						}
					}
					
					if (count == 4) {
						LinearLayout layout = (LinearLayout) v
								.findViewById(R.id.bargraph10_layout);
						layout.setVisibility(View.VISIBLE);

						TextView section1 = (TextView) v
								.findViewById(R.id.mSection10TextView);
						section1.setText(mySectionNameList.get(count));

						BarGraph bargraph1 = (BarGraph) v
								.findViewById(R.id.bargraph10);
						if(density==1.0){
							bargraph1.getLayoutParams().width=400;
							bargraph1.getLayoutParams().height=200;
							bargraph1.setTextSize(13);
						}
						
						if(density==0.75){
							bargraph1.setTextSize(11);
						}
						
						ArrayList<Bar> secPoints = new ArrayList<Bar>();

						Bar b1 = new Bar();
						b1.setColor(Color.parseColor("#40ACE3"));
						b1.setName("My Marks");
						if (mySectionMrksList.get(count).isEmpty())
							b1.setValue(Float.parseFloat("0"));
						else
							b1.setValue(Float.parseFloat(mySectionMrksList
									.get(count)));

						Bar b2 = new Bar();
						b2.setColor(Color.parseColor("#40ACE3"));
						b2.setName("Rank-1");
						if (section5List.size()==0||studentNumbers < 1 || section5List.get(0).equals(""))
							b2.setValue(0);
						else
							b2.setValue(Float.parseFloat(section5List.get(0)));

						Bar b3 = new Bar();
						b3.setColor(Color.parseColor("#40ACE3"));
						b3.setName("Rank-2");
						if (section5List.size()==0||studentNumbers < 2 || section5List.get(1).equalsIgnoreCase(""))
							b3.setValue(0);
						else
							b3.setValue(Float.parseFloat(section5List.get(1)));

						Bar b4 = new Bar();
						b4.setColor(Color.parseColor("#40ACE3"));
						b4.setName("Rank-3");
						if (section5List.size()==0||studentNumbers < 3 || section5List.get(2).equalsIgnoreCase(""))
							b4.setValue(0);
						else
							b4.setValue(Float.parseFloat(section5List.get(2)));

						Bar b5 = new Bar();
						b5.setColor(Color.parseColor("#40ACE3"));
						b5.setName("Rank-4");
						if (section5List.size()==0||studentNumbers < 4 || section5List.get(3).equalsIgnoreCase(""))
							b5.setValue(0);
						else
							b5.setValue(Float.parseFloat(section5List.get(3)));
						
						Bar b6 = new Bar();
						b6.setColor(Color.parseColor("#40ACE3"));
						b6.setName("Rank-5");
						if (section5List.size()==0||studentNumbers < 5 || section5List.get(4).equalsIgnoreCase(""))
							b6.setValue(0);
						else
							b6.setValue(Float.parseFloat(section5List.get(4)));

						secPoints.add(b1);
						secPoints.add(b2);
						secPoints.add(b3);
						secPoints.add(b4);
						secPoints.add(b5);
						secPoints.add(b6);
						bargraph1.setBars(secPoints);
						
						System.err.println("mySectionSize+++++++++++++++++"+mySectionMrksList.size());
						if (section5List != null && section5List.size() > 0) {
							bargraph1.setVisibility(View.VISIBLE);
						}
					}					
				
				}
				

			} finally {
				sc.close();
			}

			// The next four queries re-read the comparison rows to fill the rank columns for
			// sections 2 to 5. Each pass runs only when at least that many sections had
			// performance rows. It strips ".0" from the value and overwrites sc1 to sc5.
			Cursor sca ;

			if (FragmentUtils.getSdCardState())
				sca = dbHandlerSD.getSectionComparision(tID);
			else
				sca = dbHandler.getSectionComparision(tID);

			try {
				if (sca != null && sca.moveToFirst()) {
					while (!sca.isAfterLast()) {
						// A second rank column needs at least two performance rows.
						if (mySectionNameList.size() > 1) {

							String sc_rank = sca.getString(sca
									.getColumnIndex("Section2"));
							if (sc_rank.contains(".0"))
								sc_rank = sc_rank.replace(".0", "").trim();

							if (sca.getPosition() == 0) {

								sc1 = sc_rank;
								TextView r11 = (TextView) v
										.findViewById(R.id.cRank12);
								r11.setVisibility(View.VISIBLE);
								r11.setText(sc1);
							}
							if (sca.getPosition() == 1) {

								sc2 = sc_rank;
								TextView r12 = (TextView) v
										.findViewById(R.id.cRank22);
								r12.setVisibility(View.VISIBLE);
								r12.setText(sc2);
							}
							if (sca.getPosition() == 2) {

								sc3 = sc_rank;

								TextView r13 = (TextView) v
										.findViewById(R.id.cRank32);
								r13.setVisibility(View.VISIBLE);
								r13.setText(sc3);
							}
							if (sca.getPosition() == 3) {

								sc4 = sc_rank;
								TextView r14 = (TextView) v
										.findViewById(R.id.cRank42);
								r14.setVisibility(View.VISIBLE);
								r14.setText(sc4);
							}
							if (sca.getPosition() == 4) {

								sc5 = sc_rank;
								TextView r15 = (TextView) v
										.findViewById(R.id.cRank52);
								r15.setVisibility(View.VISIBLE);
								r15.setText(sc5);
							}
						}
						sca.moveToNext();
					}
				} else {
					sc1 = "0";
					sc2 = "0";
					sc3 = "0";
					sc4 = "0";
					sc5 = "0";
				}
			} finally {
				sca.close();
			}
			Cursor scb ;

			if (FragmentUtils.getSdCardState())
				scb = dbHandlerSD.getSectionComparision(tID);
			else
				scb = dbHandler.getSectionComparision(tID);

			try {
				if (scb != null && scb.moveToFirst()) {
					while (!scb.isAfterLast()) {
						if (mySectionNameList.size() > 2) {

							String sc_rank = scb.getString(scb
									.getColumnIndex("Section3"));
							if (sc_rank.contains(".0"))
								sc_rank = sc_rank.replace(".0", "").trim();

							if (scb.getPosition() == 0) {
								sc1 = sc_rank;
								TextView r11 = (TextView) v
										.findViewById(R.id.cRank13);
								r11.setVisibility(View.VISIBLE);
								r11.setText(sc1);
							}
							if (scb.getPosition() == 1) {

								sc2 = sc_rank;
								TextView r12 = (TextView) v
										.findViewById(R.id.cRank23);
								r12.setVisibility(View.VISIBLE);
								r12.setText(sc2);
							}
							if (scb.getPosition() == 2) {

								sc3 = sc_rank;
								TextView r13 = (TextView) v
										.findViewById(R.id.cRank33);
								r13.setVisibility(View.VISIBLE);
								r13.setText(sc3);
							}
							if (scb.getPosition() == 3) {

								sc4 = sc_rank;
								TextView r14 = (TextView) v
										.findViewById(R.id.cRank43);
								r14.setVisibility(View.VISIBLE);
								r14.setText(sc4);
							}
							if (scb.getPosition() == 4) {

								sc5 = sc_rank;
								TextView r15 = (TextView) v
										.findViewById(R.id.cRank53);
								r15.setVisibility(View.VISIBLE);
								r15.setText(sc5);
							}
						}
						scb.moveToNext();
					}
				} else {
					sc1 = "0";
					sc2 = "0";
					sc3 = "0";
					sc4 = "0";
					sc5 = "0";
				}
			} finally {
				scb.close();
			}
			Cursor scc ;

			if (FragmentUtils.getSdCardState())
				scc = dbHandlerSD.getSectionComparision(tID);
			else
				scc = dbHandler.getSectionComparision(tID);

			try {
				if (scc != null && scc.moveToFirst()) {
					while (!scc.isAfterLast()) {
						if (mySectionNameList.size() > 3) {

							String sc_rank = scc.getString(scc
									.getColumnIndex("Section4"));
							if (sc_rank.contains(".0"))
								sc_rank = sc_rank.replace(".0", "").trim();

							if (scc.getPosition() == 0) {

								sc1 = sc_rank;
								TextView r11 = (TextView) v
										.findViewById(R.id.cRank14);
								r11.setVisibility(View.VISIBLE);
								r11.setText(sc1);
							}
							if (scc.getPosition() == 1) {

								sc2 = sc_rank;
								TextView r12 = (TextView) v
										.findViewById(R.id.cRank24);
								r12.setVisibility(View.VISIBLE);
								r12.setText(sc2);
							}
							if (scc.getPosition() == 2) {

								sc3 = sc_rank;

								TextView r13 = (TextView) v
										.findViewById(R.id.cRank34);
								r13.setVisibility(View.VISIBLE);
								r13.setText(sc3);
							}
							if (scc.getPosition() == 3) {

								sc4 = sc_rank;
								TextView r14 = (TextView) v
										.findViewById(R.id.cRank44);
								r14.setVisibility(View.VISIBLE);
								r14.setText(sc4);
							}
							if (scc.getPosition() == 4) {

								sc5 = sc_rank;
								TextView r15 = (TextView) v
										.findViewById(R.id.cRank54);
								r15.setVisibility(View.VISIBLE);
								r15.setText(sc5);
							}
						}
						scc.moveToNext();
					}
				} else {
					sc1 = "0";
					sc2 = "0";
					sc3 = "0";
					sc4 = "0";
					sc5 = "0";
				}
			} finally {
				scc.close();
			}

			Cursor scd ;

			if (FragmentUtils.getSdCardState())
				scd = dbHandlerSD.getSectionComparision(tID);
			else
				scd = dbHandler.getSectionComparision(tID);

			try {
				if (scd != null && scd.moveToFirst()) {
					while (!scd.isAfterLast()) {
						if (mySectionNameList.size() > 4) {

							String sc_rank = scd.getString(scd
									.getColumnIndex("Section5"));
							if (sc_rank.contains(".0"))
								sc_rank = sc_rank.replace(".0", "").trim();

							if (scd.getPosition() == 0) {

								sc1 = sc_rank;
								TextView r11 = (TextView) v
										.findViewById(R.id.cRank15);
								r11.setVisibility(View.VISIBLE);
								r11.setText(sc1);
							}
							if (scd.getPosition() == 1) {

								sc2 = sc_rank;
								TextView r12 = (TextView) v
										.findViewById(R.id.cRank25);
								r12.setVisibility(View.VISIBLE);
								r12.setText(sc2);
							}
							if (scd.getPosition() == 2) {

								sc3 = sc_rank;
								TextView r13 = (TextView) v
										.findViewById(R.id.cRank35);
								r13.setVisibility(View.VISIBLE);
								r13.setText(sc3);
							}
							if (scd.getPosition() == 3) {

								sc4 = sc_rank;
								TextView r14 = (TextView) v
										.findViewById(R.id.cRank45);
								r14.setVisibility(View.VISIBLE);
								r14.setText(sc4);
							}
							if (scd.getPosition() == 4) {

								sc5 = sc_rank;
								TextView r15 = (TextView) v
										.findViewById(R.id.cRank55);
								r15.setVisibility(View.VISIBLE);
								r15.setText(sc5);
							}
						}
						scd.moveToNext();
					}
				} else {
					sc1 = "0";
					sc2 = "0";
					sc3 = "0";
					sc4 = "0";
					sc5 = "0";
				}
			} finally {
				scd.close();
			}
			break;

		// Question page: a grid of question cells, the shown question with its options and
		// explanation, and a bookmark button.
		case 2:
			v = inflater.inflate(R.layout.question_wise, container, false);
			mQuestionView = (GridView) v
					.findViewById(R.id.question_wise_status_gridView);
			bookmark_button = (Button) v.findViewById(R.id.question_Bookmark);
			mQuesContentLayout = (LinearLayout) v
					.findViewById(R.id.dialog_question_content_layout);
			mQuesOptionsLayout = (LinearLayout) v
					.findViewById(R.id.dialog_question_options);

			mExplainationContentLayout = (LinearLayout) v
					.findViewById(R.id.explanation_layout);


			// Adds or removes the shown question's bookmark, depending on bookmark_clicked.
			bookmark_button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					InsertOrDeleteBookmark();

				}
			});
			
			// On a tap, the old cell goes from status 2 back to 3 and the tapped cell from 3 to 2,
			// then the question is redrawn. The reset must happen before mCurrentQuestionCount
			// moves, because it indexes the old cell.
			mQuestionView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					mNextQuestionCount = arg2;

					// The first cell's red mark is cleared on any tap.
					quesGridviewList[0].setIsRed(false);

					mAdapter.notifyDataSetChanged();
					
					if (quesGridviewList[mCurrentQuestionCount].getStatus() == 2) {
						quesGridviewList[mCurrentQuestionCount].setStatus(3);
						quesGridviewList[mCurrentQuestionCount].setIsRed(false);
						mAdapter.notifyDataSetChanged();

					}
					mCurrentQuestionCount = mNextQuestionCount;


					if (quesGridviewList[mCurrentQuestionCount].getStatus() == 3) {

						quesGridviewList[mCurrentQuestionCount].setStatus(2);
						quesGridviewList[mCurrentQuestionCount].setIsRed(false);
						mAdapter.notifyDataSetChanged();
					}
					
					loadQuestion(mQuesContentLayout);
					moveToNextQuestionFromCurrentResponseMethod();

				}
			});
			
			// Resets the counters and parses the buffer; getSubjectWise then builds the grid and
			// draws question 0. The parse must come first, because getSubjectWise reads
			// mTotalQuestionsList.
			mCurrentQuestionCount = 0;
			mNextQuestionCount = 0;
			loadTotalQuestionsList();
			getSubjectWise();
			
			break;
			

		default:
			break;

		}

		return v;
	}

	/**
	 * Builds the grid state and adapter for mQuestionsList and draws the shown question. On its
	 * first run it also reads, from allQuesArray, each question's rightOptionNo and the plain-text
	 * form of explanation part "1" into the field lists that loadQuestion uses for bookmarks.
	 */
	private void populateList() {

		quesGridviewList = new QuestionGridviewPOJO[mQuestionsList.size()];

		for (int i = 0; i < mQuestionsList.size(); i++) {
			JsonObject ques_exp_optionsObject = null;
			int options_size = quesArray.size();
			// explanations and right options of all questions, in test order (read by question number)
			for (int j = RightOptionNo.size(); j < allQuesArray.size(); j++) {

				// Because the inner loop starts at RightOptionNo.size(), the list fills during the
				// first pass of the outer loop. Later passes, and later calls, add nothing unless
				// allQuesArray has grown.
				RightOptionNo.add(allQuesArray.get(j).getAsJsonObject()
						.get("rightOptionNo").getAsString());

				if (allQuesArray.get(j).getAsJsonObject()
						.get("anwer_explaination").getAsJsonObject()
						.has("1")) {

					ques_exp_optionsObject = allQuesArray.get(j).getAsJsonObject()
							.get("anwer_explaination").getAsJsonObject().get("1")
							.getAsJsonObject();

					if (!ques_exp_optionsObject.get("text").isJsonArray()) {
						quesText.add(new SpannableStringBuilder(ques_exp_optionsObject.get("text")
								.getAsString()));

						quesImage.add(ques_exp_optionsObject.get("image")
								.getAsString());

						quesImageWidth.add(ques_exp_optionsObject
								.get("imgWidth").getAsString());

						quesImageHeight.add(ques_exp_optionsObject.get(
								"imgHeight").getAsString());
					}
				}

				// Keeps the four explanation lists the same length as RightOptionNo. When part "1"
				// is missing or its text is an array, empty entries are added, so index i still
				// belongs to question i.
				if (quesText.size() < RightOptionNo.size()) {
					quesText.add(new SpannableStringBuilder(""));
					quesImage.add("");
					quesImageWidth.add("");
					quesImageHeight.add("");
				}
			}

			quesGridviewList[i] = new QuestionGridviewPOJO();
			quesGridviewList[i].setQuesNo(i);

			// Every cell starts at status 3, not shown, and only the first cell is marked red.
			quesGridviewList[i].setStatus(3);
			if (i == 0) {
				quesGridviewList[i].setIsRed(true);
			} else {
				quesGridviewList[i].setIsRed(false);
			}

		}

		// The adapter reads the same array, so later status changes show after
		// notifyDataSetChanged.
		mAdapter = new QuestionDetailAdapter(getActivity(), quesGridviewList);
		mQuestionView.setAdapter(mAdapter);

		loadQuestion(mQuesContentLayout);

	}

	/**
	 * Draws question mCurrentQuestionCount of mQuestionsList, sets the bookmark button from the
	 * stored state, and records the fields a bookmark saves. Each part is drawn in order as HTML
	 * text, an image, or both; loadOptions then draws the options and the explanation.
	 */
	private void loadQuestion(LinearLayout contentLayout) {

		QuestionDetailPOJO currentQues = mQuestionsList
				.get(mCurrentQuestionCount);
		
		// A separate handler is opened here just to look up the bookmark state.
		DatabaseHandler db = new DatabaseHandler(getActivity());
		db.open();

		int currentQuestiontoShow = mCurrentQuestionCount;
		ques_id = currentQues.getQuestionId();
		// A state of "green" means bookmarked; any other value shows the grey button.
		String state = db.getBookmarkState(ques_id);
		if (state.equalsIgnoreCase("green")) {
			bookmark_button.setBackgroundResource(R.drawable.big_bookmark_green);
			bookmark_clicked = true;
		} else {
			bookmark_button.setBackgroundResource(R.drawable.big_bookmark_grey);
			bookmark_clicked = false;
		}
		// The bookmark's explanation fields come from the lists filled by populateList, indexed by
		// the same counter as mQuestionsList. An image URL, when present, replaces the text set
		// just before it.
		if (quesText.size() > currentQuestiontoShow) {
			SpannableStringBuilder textques = quesText.get(currentQuestiontoShow);
			String url_imge = quesImage.get(currentQuestiontoShow);
			String ans_imge_w = quesImageWidth.get(currentQuestiontoShow);
			String ans_imge_h = quesImageHeight.get(currentQuestiontoShow);
			String right_option = RightOptionNo.get(currentQuestiontoShow);
			right_opt = right_option;
			if (textques.length() != 0) {
				Log.d("bookmark stuff txt ques ", textques + " = "
						+ currentQuestiontoShow);
				ans_explanation = textques.toString();
				ans_explanation_type = "text";
				ans_exp_img_w = "0";
				ans_exp_img_h = "0";
			}

			if (url_imge.length() != 0) {
				Log.d("bookmark stuff  url_imge", url_imge + " = "
						+ currentQuestiontoShow);

				ans_explanation = url_imge;
				ans_explanation_type = "image";
				ans_exp_img_w = ans_imge_w;
				ans_exp_img_h = ans_imge_h;
			}

		}

		// Clears the layout before adding parts. Parts are added to mQuesContentLayout, which is
		// the layout callers pass.
		contentLayout.removeAllViews();

		for (int count = 0; count < currentQues.getQuestionText().size(); count++) {
			if (!currentQues.getQuestionText().get(count).equals("")) {

				TextView quesTextView = new TextView(getActivity());
				quesTextView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
				// toString drops the spans built during parsing, and the text is then read as
				// HTML.
				String s = currentQues.getQuestionText().get(count)
						.toString();
				quesTextView.setText(Html.fromHtml(s));
				// ques_name and ques_type end up describing the last non-empty part, with an image
				// winning over text at the same index.
				ques_name = quesTextView.getText().toString();
				ques_type = "text";

				mQuesContentLayout.addView(quesTextView);

			}
			if (!currentQues.getQuestionImage().get(count).equals("")) {
				ImageView quesImageView = new ImageView(getActivity());
				// The width and height strings become pixel sizes, so an image part must carry
				// numeric imgWidth and imgHeight values.
				quesImageView.setLayoutParams(new LayoutParams(Integer
						.parseInt(currentQues.getQuestionImageWidth()
								.get(count)),
						Integer.parseInt(currentQues
								.getQuestionImageHeight().get(count))));
				ImageLoader loader = new ImageLoader(getActivity());
				String url = currentQues.getQuestionImage().get(count);
				ques_name = url;
				ques_type = "image";
				bookmark_img_width = currentQues.getQuestionImageWidth()
						.get(count);
				bookmark_img_height = currentQues.getQuestionImageHeight()
						.get(count);
				String removeString = "http://content.example/testengine/images/questions/demoinstitute/";

				// A fixed URL prefix is stripped, and ImageLoader receives the remaining path
				// together with the test id and the SD-card state.
				loader.DecodeAndDisplayImage(
						currentQues.getQuestionImage().get(count)
								.replace(removeString, "").trim(),
						quesImageView, testid, FragmentUtils.getSdCardState());
				mQuesContentLayout.addView(quesImageView);
			}
		}

		System.out.println("question");

		loadOptions(currentQues);
	}

	/**
	 * Draws the given question into the dialog's content layout the same way loadQuestion does,
	 * without touching bookmark state, then fills the dialog's options. The index parameter hides
	 * the static counter, so the grid's current question is left unchanged.
	 */
	private void loadQuestion2(LinearLayout contentLayout, int mCurrentQuestionCount, View v) {

		QuestionDetailPOJO currentQues = mQuestionsList
				.get(mCurrentQuestionCount);

		contentLayout.removeAllViews();

		for (int count = 0; count < currentQues.getQuestionText().size(); count++) {
			if (!currentQues.getQuestionText().get(count).equals("")) {

				TextView quesTextView = new TextView(getActivity());
				quesTextView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
				String s = currentQues.getQuestionText().get(count)
						.toString();
				quesTextView.setText(Html.fromHtml(s));


				contentLayout.addView(quesTextView);

			}
			if (!currentQues.getQuestionImage().get(count).equals("")) {
				ImageView quesImageView = new ImageView(getActivity());
				quesImageView.setLayoutParams(new LayoutParams(Integer
						.parseInt(currentQues.getQuestionImageWidth()
								.get(count)),
						Integer.parseInt(currentQues
								.getQuestionImageHeight().get(count))));
				ImageLoader loader = new ImageLoader(getActivity());
				String removeString = "http://content.example/testengine/images/questions/demoinstitute/";

				loader.DecodeAndDisplayImage(
						currentQues.getQuestionImage().get(count)
								.replace(removeString, "").trim(),
						quesImageView, testid, FragmentUtils.getSdCardState());
				contentLayout.addView(quesImageView);
			}
		}

		System.out.println("question");

		loadOptions2(currentQues, v);
	}
	/**
	 * Builds one row per option with a right-answer marker, the 1-based number, the option content
	 * and a chosen-answer marker, and records the option values for a bookmark. Both markers are
	 * then hidden and shown again only for matching options. loadExplanation runs last.
	 */
	private void loadOptions(QuestionDetailPOJO currentQues) {

		System.out.println("loadOptions");

		final String[] sizeOpt = currentQues.getOptionId();

		int lenghtOPt = sizeOpt.length;

		Log.v("TAG ", "" + lenghtOPt);
		sizeoptions = lenghtOPt;

		String[] optionMap = new String[sizeoptions];
		String[] optionMapType = new String[sizeoptions];

		OptionBuilder = new StringBuilder();
		OptionBuilderType = new StringBuilder();

		// Cleared so that a question with fewer options does not keep values from the previous
		// question.
		s1 = null;
		s2 = null;
		s3 = null;
		s4 = null;
		s5 = null;
		s11 = null;
		s22 = null;
		s33 = null;
		s44 = null;
		s55 = null;

		single_option_layout = new LinearLayout[sizeoptions];
		correctImgs = new ImageView[sizeoptions];
		yourAnsImgs = new ImageView[sizeoptions];
		choiceNumTexts = new TextView[sizeoptions];
		mOptionTexts = new TextView[sizeoptions];

		mQuesOptionsLayout.removeAllViews();
		for (int count = 0; count < sizeoptions; count++) {

			single_option_layout[count] = new LinearLayout(getActivity());

			LinearLayout.LayoutParams layoutParams_new = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Each row has a 19-pixel top margin. Its children get weights 1, 1, 3 and 1 for the
			// right-answer marker, number, content and chosen-answer marker.
			layoutParams_new.setMargins(0, 19, 0, 0);
			single_option_layout[count].setOrientation(LinearLayout.HORIZONTAL);
			single_option_layout[count].setGravity(Gravity.START);

			single_option_layout[count].setLayoutParams(layoutParams_new);

			correctImgs[count] = new ImageView(getActivity());
			choiceNumTexts[count] = new TextView(getActivity());
			mOptionTexts[count] = new TextView(getActivity());
			yourAnsImgs[count] = new ImageView(getActivity());

			correctImgs[count].setImageResource(R.drawable.yesb);
			correctImgs[count].setVisibility(View.VISIBLE);

			yourAnsImgs[count].setImageResource(R.drawable.your_answerimg);
			yourAnsImgs[count].setVisibility(View.VISIBLE);

			single_option_layout[count].removeAllViews();

			LinearLayout.LayoutParams opt_corectImg_lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, 1f);

			correctImgs[count].setLayoutParams(opt_corectImg_lp);

			single_option_layout[count].addView(correctImgs[count]);

			LinearLayout.LayoutParams opt_choiceNumText_lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, 1f);

			opt_choiceNumText_lp.setMargins(15, 5, 0, 0);

			choiceNumTexts[count].setLayoutParams(opt_choiceNumText_lp);

			int num = count + 1;
			choiceNumTexts[count].setTextColor(Color.BLACK);
			choiceNumTexts[count].setTextSize(15);
			choiceNumTexts[count].setText(num + ".");

			single_option_layout[count].addView(choiceNumTexts[count]);

			LinearLayout.LayoutParams opt_text_lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, 3f);

			mOptionTexts[count].setLayoutParams(opt_text_lp);

			mOptionTexts[count].setTextColor(Color.BLACK);
			mOptionTexts[count].setTextSize(15);

			yourAnsImgs[count].setLayoutParams(opt_corectImg_lp);

			// An option with an image shows only the image; otherwise its text is shown as HTML.
			if (!currentQues.getOptionImage()[count].equals("")) {

				optionMap[count] = currentQues.getOptionImage()[count];
				OptionBuilder.append(currentQues.getOptionImage()[count]);
				OptionBuilder.append("~");
				OptionBuilderString = OptionBuilder.toString();

				OptionBuilderType.append("image");
				OptionBuilderType.append("~");
				OptionBuilderStringType = OptionBuilderType.toString();

				optionMapType[count] = "image";

				// s1 to s4 are refreshed from optionMap on every pass, so entries for options not
				// yet reached are null. s5 and s55 are set only when the fifth option is
				// processed.
				s1 = optionMap[0];
				if (sizeoptions > 1) s2 = optionMap[1];
				if (sizeoptions > 2) s3 = optionMap[2];
				if (sizeoptions > 3) s4 = optionMap[3];
				if (count == 4) {
					s5 = optionMap[4];
				}
				s11 = optionMapType[0];
				if (sizeoptions > 1) s22 = optionMapType[1];
				if (sizeoptions > 2) s33 = optionMapType[2];
				if (sizeoptions > 3) s44 = optionMapType[3];
				if (count == 4) {
					s55 = optionMapType[4];
				}

				mOptionTexts[count].setText("");
				ImageView imageView = new ImageView(getActivity());
				ImageLoader loader = new ImageLoader(getActivity());
				LinearLayout.LayoutParams opt_img_lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, 3f);
				imageView.setLayoutParams(opt_img_lp);
				String removeString = "http://content.example/testengine/images/questions/demoinstitute/";
				loader.DecodeAndDisplayImage(
						currentQues.getOptionImage()[count].replace(
								removeString, "").trim(), imageView, testid,
						FragmentUtils.getSdCardState());
				single_option_layout[count].addView(imageView);
			} else {

				optionMap[count] = currentQues.getOptionText()[count]
						.toString();
				optionMapType[count] = "text";

				OptionBuilder.append(currentQues.getOptionText()[count]
						.toString());
				OptionBuilder.append("~");
				OptionBuilderString = OptionBuilder.toString();

				OptionBuilderType.append("text");
				OptionBuilderType.append("~");
				OptionBuilderStringType = OptionBuilderType.toString();

				s1 = optionMap[0];
				if (sizeoptions > 1) s2 = optionMap[1];
				if (sizeoptions > 2) s3 = optionMap[2];
				if (sizeoptions > 3) s4 = optionMap[3];
			
				if (count == 4) {
					s5 = optionMap[4];
				}
				s11 = optionMapType[0];
				if (sizeoptions > 1) s22 = optionMapType[1];
				if (sizeoptions > 2) s33 = optionMapType[2];
				if (sizeoptions > 3) s44 = optionMapType[3];
				if (count == 4) {
					s55 = optionMapType[4];
				}
				String s = currentQues.getOptionText()[count].toString();
				mOptionTexts[count].setText(Html.fromHtml(s));
				single_option_layout[count].addView(mOptionTexts[count]);
			}

			single_option_layout[count].addView(yourAnsImgs[count]);

			mQuesOptionsLayout.addView(single_option_layout[count]);

		}

		// Markers are hidden first, then shown only where the ids match.
		for (int i = 0; i < sizeoptions; i++) {

			correctImgs[i].setVisibility(View.INVISIBLE);
			yourAnsImgs[i].setVisibility(View.INVISIBLE);

		}

		dbHandler.open();

		if (FragmentUtils.getSdCardState())
			dbHandlerSD.open();

		// The chosen option is read from the database for each option row. Both the right value
		// and the chosen value may list several ids joined by "~". With a right value of "12~14"
		// and option ids 12, 13 and 14, the first and third options get the right-answer marker.
		for (int selected = 0; selected < sizeoptions; selected++) {

			String optionChoose;
			if (FragmentUtils.getSdCardState())
				optionChoose = dbHandlerSD.getOptionChoose2(currentQues
						.getQuestionId());
			else
				optionChoose = dbHandler.getOptionChoose2(currentQues
						.getQuestionId());

			String mRightOptionId = currentQues.getRightOptionID();

			String s = currentQues.getOptionId()[selected];

			if (mRightOptionId.contains("~")) {
				String[] RTempOptchoose = mRightOptionId.split("~");
				for (int i = 0; i < RTempOptchoose.length; i++) {
					if (RTempOptchoose[i].equals(currentQues.getOptionId()[selected])) {
						correctImgs[selected].setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (mRightOptionId.equals(currentQues.getOptionId()[selected])) {
					correctImgs[selected].setVisibility(View.VISIBLE);
				}
			}

			if (optionChoose.contains("~")) {
				String[] TempOptchoose = optionChoose.split("~");
				for (int i = 0; i < TempOptchoose.length; i++) {
					if (TempOptchoose[i].equals(currentQues.getOptionId()[selected])) {
						yourAnsImgs[selected].setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (optionChoose.equals(currentQues.getOptionId()[selected])) {
					yourAnsImgs[selected].setVisibility(View.VISIBLE);
				}

			}
		}
		loadExplanation(currentQues);
	}
	/**
	 * Dialog version of loadOptions: the same rows and markers, drawn into
	 * mDailogOptionContentLayout, which showQuestionWiseDialog must set first. It records nothing
	 * for bookmarks and ends with loadExplanation2.
	 */
	private void loadOptions2(QuestionDetailPOJO currentQues, View v) {

		System.out.println("loadOptions");

		final String[] sizeOpt = currentQues.getOptionId();

		int lenghtOPt = sizeOpt.length;

		Log.v("TAG ", "" + lenghtOPt);
		sizeoptions = lenghtOPt;
		dailog_single_option_layout = new LinearLayout[sizeoptions];
		dialog_correctImgs = new ImageView[sizeoptions];
		dialog_yourAnsImgs = new ImageView[sizeoptions];
		dialog_choiceNumTexts = new TextView[sizeoptions];
		mdialog_OptionTexts = new TextView[sizeoptions];

		mDailogOptionContentLayout.removeAllViews();

		for (int count = 0; count < sizeoptions; count++) {

			dailog_single_option_layout[count] = new LinearLayout(
					getActivity());

			LinearLayout.LayoutParams layoutParams_new = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams_new.setMargins(0, 19, 0, 0);
			dailog_single_option_layout[count]
					.setOrientation(LinearLayout.HORIZONTAL);
			dailog_single_option_layout[count].setGravity(Gravity.START);

			dailog_single_option_layout[count]
					.setLayoutParams(layoutParams_new);
			

			dialog_correctImgs[count] = new ImageView(getActivity());
			dialog_choiceNumTexts[count] = new TextView(getActivity());
			mdialog_OptionTexts[count] = new TextView(getActivity());
			dialog_yourAnsImgs[count] = new ImageView(getActivity());

			dialog_correctImgs[count].setImageResource(R.drawable.yesb);
			dialog_correctImgs[count].setVisibility(View.VISIBLE);

			dialog_yourAnsImgs[count]
					.setImageResource(R.drawable.your_answerimg);
			dialog_yourAnsImgs[count].setVisibility(View.VISIBLE);

			dailog_single_option_layout[count].removeAllViews();

			LinearLayout.LayoutParams opt_corectImg_lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, 1f);

			dialog_correctImgs[count].setLayoutParams(opt_corectImg_lp);

			dailog_single_option_layout[count]
					.addView(dialog_correctImgs[count]);

			LinearLayout.LayoutParams opt_choiceNumText_lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, 1f);

			opt_choiceNumText_lp.setMargins(15, 5, 0, 0);

			dialog_choiceNumTexts[count].setLayoutParams(opt_choiceNumText_lp);

			int num = count + 1;
			dialog_choiceNumTexts[count].setTextColor(Color.BLACK);
			dialog_choiceNumTexts[count].setTextSize(15);
			dialog_choiceNumTexts[count].setText(num + ".");

			dailog_single_option_layout[count]
					.addView(dialog_choiceNumTexts[count]);

			LinearLayout.LayoutParams opt_text_lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, 3f);

			mdialog_OptionTexts[count].setLayoutParams(opt_text_lp);

			mdialog_OptionTexts[count].setTextColor(Color.BLACK);
			mdialog_OptionTexts[count].setTextSize(15);

			dialog_yourAnsImgs[count].setLayoutParams(opt_corectImg_lp);

			if (!currentQues.getOptionImage()[count].equals("")) {

				ImageView imageView = new ImageView(getActivity());
				ImageLoader loader = new ImageLoader(getActivity());
				LinearLayout.LayoutParams opt_img_lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, 3f);
				imageView.setLayoutParams(opt_img_lp);
				String removeString = "http://content.example/testengine/images/questions/demoinstitute/";
				loader.DecodeAndDisplayImage(
						currentQues.getOptionImage()[count].replace(
								removeString, "").trim(), imageView, testid,
						FragmentUtils.getSdCardState());
				dailog_single_option_layout[count].addView(imageView);
			} else {

				String s = currentQues.getOptionText()[count]
						.toString();
				mdialog_OptionTexts[count].setText(Html.fromHtml(s));
				dailog_single_option_layout[count]
						.addView(mdialog_OptionTexts[count]);
			}

			dailog_single_option_layout[count].addView(dialog_yourAnsImgs[count]);

			mDailogOptionContentLayout.addView(dailog_single_option_layout[count]);

		}
		for (int i = 0; i < sizeoptions; i++) {

			dialog_correctImgs[i].setVisibility(View.INVISIBLE);
			dialog_yourAnsImgs[i].setVisibility(View.INVISIBLE);

		}

		dbHandler.open();

		if (FragmentUtils.getSdCardState())
			dbHandlerSD.open();

		for (int selected = 0; selected < sizeoptions; selected++) {

			String optionChoose;
			if (FragmentUtils.getSdCardState())
				optionChoose = dbHandlerSD.getOptionChoose2(currentQues
						.getQuestionId());
			else
				optionChoose = dbHandler.getOptionChoose2(currentQues
						.getQuestionId());

			String mRightOptionId = currentQues.getRightOptionID();

			if (mRightOptionId.contains("~")) {
				String[] RTempOptchoose = mRightOptionId.split("~");
				for (int i = 0; i < RTempOptchoose.length; i++) {
					if (RTempOptchoose[i].equals(currentQues.getOptionId()[selected])) {
						dialog_correctImgs[selected].setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (mRightOptionId.equals(currentQues.getOptionId()[selected])) {
					dialog_correctImgs[selected].setVisibility(View.VISIBLE);
				}
			}

			if (optionChoose.contains("~")) {
				String[] TempOptchoose = optionChoose.split("~");
				for (int i = 0; i < TempOptchoose.length; i++) {
					if (TempOptchoose[i].equals(currentQues.getOptionId()[selected])) {
						dialog_yourAnsImgs[selected].setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (optionChoose.equals(currentQues.getOptionId()[selected])) {
					dialog_yourAnsImgs[selected]
							.setVisibility(View.VISIBLE);
				}

			}
		}
		loadExplanation2(currentQues);
	}

	/**
	 * Replaces the explanation layout's contents with each explanation part: non-empty text as
	 * HTML, then the image at the same index if there is one. The size check lets the image list
	 * be shorter than the text list.
	 */
	private void loadExplanation(QuestionDetailPOJO currentQues) {

		
		mExplainationContentLayout.removeAllViews();

		for (int count = 0; count < currentQues.getExplainationText().size(); count++) {
			if (!currentQues.getExplainationText().get(count).equals("")) {

				TextView quesTextView = new TextView(getActivity());
				quesTextView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
				String s = currentQues.getExplainationText().get(count)
						.toString();
				quesTextView.setText(Html.fromHtml(s));


				mExplainationContentLayout.addView(quesTextView);

			}
			if (count < currentQues.getExplainationImage().size()) {
				if (!currentQues.getExplainationImage().get(count).equals("")) {
					ImageView quesImageView = new ImageView(getActivity());
					quesImageView.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					ImageLoader loader = new ImageLoader(getActivity());
					String removeString = "http://content.example/testengine/images/questions/demoinstitute/";
					loader.DecodeAndDisplayImage(
							currentQues.getExplainationImage().get(count)
									.replace(removeString, "").trim(),
							quesImageView, testid,
							FragmentUtils.getSdCardState());
					mExplainationContentLayout.addView(quesImageView);
				}
			}
		}
	}
	/**
	 * Same as loadExplanation, but draws into the dialog's explanation layout set by
	 * showQuestionWiseDialog.
	 */
	private void loadExplanation2(QuestionDetailPOJO currentQues) {

		
		dialogExplainationContentLayout.removeAllViews();

		for (int count = 0; count < currentQues.getExplainationText().size(); count++) {
			if (!currentQues.getExplainationText().get(count).equals("")) {

				TextView quesTextView = new TextView(getActivity());
				quesTextView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
				String s = currentQues.getExplainationText().get(count)
						.toString();
				quesTextView.setText(Html.fromHtml(s));


				dialogExplainationContentLayout.addView(quesTextView);

			}
			if (count < currentQues.getExplainationImage().size()) {
				if (!currentQues.getExplainationImage().get(count).equals("")) {
					ImageView quesImageView = new ImageView(getActivity());
					quesImageView.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					ImageLoader loader = new ImageLoader(getActivity());
					String removeString = "http://content.example/testengine/images/questions/demoinstitute/";
					loader.DecodeAndDisplayImage(
							currentQues.getExplainationImage().get(count)
									.replace(removeString, "").trim(),
							quesImageView, testid,
							FragmentUtils.getSdCardState());
					dialogExplainationContentLayout.addView(quesImageView);
				}
			}
		}
	}

	/**
	 * Parses aBuffer again. When it is a JSON object, refreshes the grid, makes the tapped
	 * question current and draws it. When it is an array, only logs the content.
	 */
	public void moveToNextQuestionFromCurrentResponseMethod() {

		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());
		System.out.println("Request!!!" + jsonUtilObj);

		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.out.println("!!!!response " + jsonObj.toString());
			

			mAdapter.notifyDataSetChanged();
			mCurrentQuestionCount = mNextQuestionCount;

			loadQuestion(mQuesContentLayout);

		} else if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());

		}

	}

	ScrollView scr, scr1, scr2;

	/**
	 * Opens a dialog for the 1-based question number, showing its content, options and
	 * explanation. The dialog's option and explanation layouts are stored in fields before
	 * loadQuestion2 runs, because loadOptions2 and loadExplanation2 draw into them.
	 */
	public void showQuestionWiseDialog(int number) {

		final AlertDialog questionwiseDialog;

		LayoutInflater minflater = getActivity().getLayoutInflater();
		View view = minflater.inflate(R.layout.question_wise_dialog, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setView(view).setCancelable(true);
		questionwiseDialog = builder.create();
		// The dialog is shown before its views are filled; those views already exist, since they
		// were inflated above.
		questionwiseDialog.show();

		TextView close = (TextView) view.findViewById(R.id.dialog_close);
		mDailogOptionContentLayout = (LinearLayout) view.findViewById(R.id.dialog_question_options);

		close.setTextColor(Color.RED);
		SpannableString content = new SpannableString("Close");
		// The close label is underlined and drawn at 1.5 times normal size.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		content.setSpan(new RelativeSizeSpan(1.5f), 0, content.length(), 0);
		close.setText(content);

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				questionwiseDialog.dismiss();

			}
		});

		LinearLayout dialogQuesContentLayout = (LinearLayout) view.findViewById(R.id.dialog_question_content_layout);
		dialogExplainationContentLayout = (LinearLayout) view.findViewById(R.id.dialog_explanation_layout);
		TextView quesNumber = (TextView) view.findViewById(R.id.dialog_quesnumber);
		quesNumber.setText("Question: " + number);

		// loadQuestion2 reads mQuestionsList, so it is pointed at the full parsed list, and the
		// number is turned into a zero-based index.
		mQuestionsList = mTotalQuestionsList;
		loadQuestion2(dialogQuesContentLayout, number-1, view);

	}

	/**
	 * Holds one section's id and name; there is one per entry of the buffer's sections array.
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

		public void setTotalQues(String total_questions) {
		}

		public void setTotalMin(String total_minutes) {
		}

		public String getSectionName() {
			return sectionName;
		}

		public void setSectionName(String sectionName) {
			this.sectionName = sectionName;
		}
	}

	/**
	 * Parses aBuffer into QuestionDetailPOJO objects. The root must be an object whose sections
	 * array holds, per section, an id, a name and a questions array. Each question has numbered
	 * parts under question, a numbered anwer_explaination object and an options array. All result
	 * lists are recreated first, so earlier results are dropped, and a buffer that is not an
	 * object leaves them empty.
	 */
	public void loadTotalQuestionsList() {

		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());
		mTotalQuestionsList = new ArrayList<QuestionDetailPOJO>();
		allQuesArray = new JsonArray();
		mSubjectInfosList = new ArrayList<SubjectInfo>();
		mQuestionsList = new ArrayList<QuestionDetailPOJO>();
		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			SubjectInfo subject_info = new SubjectInfo();
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			JsonArray sectionsArray = jsonObj.get("sections").getAsJsonArray();
			for (int i = 0; i < sectionsArray.size(); i++) {
				SubjectInfo subjectInfoObj = new SubjectInfo();
				String sectionId = sectionsArray.get(i).getAsJsonObject()
						.get("section_id").getAsString();
				String sectionName = sectionsArray.get(i).getAsJsonObject()
						.get("section_name").getAsString();
				// subject_name ends up as the last section's name; a bookmark stores it as its
				// subject.
				subject_name = sectionName;
				subjectInfoObj.setSectionId(sectionsArray.get(i)
						.getAsJsonObject().get("section_id").getAsString());
				subjectInfoObj.setSectionName(sectionsArray.get(i)
						.getAsJsonObject().get("section_name").getAsString());
				subjectInfoObj.setTotalMin(sectionsArray.get(i)
						.getAsJsonObject().get("total_minutes").getAsString());
				subjectInfoObj
						.setTotalQues(sectionsArray.get(i).getAsJsonObject()
								.get("total_questions").getAsString());
				mSubjectInfosList.add(subjectInfoObj);

				// The section's questions are read below, and each question gets this section's id
				// and name.
				quesArray = sectionsArray.get(i).getAsJsonObject()
						.get("questions").getAsJsonArray();
				for (int j = 0; j < quesArray.size(); j++) {
					quesObj = new QuestionDetailPOJO();
					quesObj.setSectionId(sectionId);
					quesObj.setSectionName(sectionName);
					quesObj.setQuestionId(quesArray.get(j).getAsJsonObject()
							.get("question_id").getAsString());

					ArrayList<SpannableStringBuilder> quesText = new ArrayList<SpannableStringBuilder>();
					ArrayList<SpannableStringBuilder> explanationText = new ArrayList<SpannableStringBuilder>();
					ArrayList<String> explanationImage = new ArrayList<String>();
					ArrayList<String> quesImage = new ArrayList<String>();
					ArrayList<String> quesImageWidth = new ArrayList<String>();
					ArrayList<String> quesImageHeight = new ArrayList<String>();
					// Parts are read from key "1" upward and stop at the first missing number, so
					// keys "1", "2" and "4" give two parts.
					for (int quesTextCount = 1; quesArray.get(j)
							.getAsJsonObject().get("question")
							.getAsJsonObject().has(quesTextCount + ""); quesTextCount++) {

						// A text given as an array is a list of runs, each with text, fontType and
						// fontValue. Each run's text is appended; if fontType is set, fontValue
						// follows as superscript for "Super" and subscript otherwise, both at 0.75
						// size. A run "x" with Super value "2" gives "x2" with a raised 2.
						if (quesArray.get(j).getAsJsonObject()
								.get("question").getAsJsonObject()
								.get(quesTextCount + "").getAsJsonObject()
								.get("text").isJsonArray()) {
							JsonArray textArray = quesArray.get(j)
									.getAsJsonObject().get("question")
									.getAsJsonObject()
									.get(quesTextCount + "").getAsJsonObject()
									.get("text").getAsJsonArray();

							int textArraySize = textArray.size();
							SpannableStringBuilder builder = new SpannableStringBuilder(
									"");

							// format to be added to text
							for (int v = 0; v < textArraySize; v++) {
								JsonObject obj = textArray.get(v)
										.getAsJsonObject();
								String textElement = obj.get("text")
										.getAsString();
								String fontType = obj.get("fontType")
										.getAsString().trim();
								builder.append(textElement);
								if (!fontType.equals("")) {
									String fontValue = obj.get("fontValue")
											.getAsString().trim();
									if (fontType.equals("Super")) {
										int start = builder.length();
										builder.append(fontValue);
										int end = builder.length();
										builder.setSpan(
												new SuperscriptSpan(), start,
												end,
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
										builder.setSpan(new RelativeSizeSpan(
												0.75f), start, end,
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									} else {
										int start = builder.length();
										builder = builder.append(fontValue);

										int end = builder.length();
										builder.setSpan(new SubscriptSpan(),
												start, end,
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
										builder.setSpan(new RelativeSizeSpan(
												0.75f), start, end,
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

									}
								}
							}
							quesText.add(builder);

							// Run-based parts have no image, so empty entries keep the four part
							// lists aligned by index.
							quesImage.add("");
							quesImageWidth.add("");
							quesImageHeight.add("");

						} else {
							// A plain part carries its text together with an image URL and the
							// image's width and height.
							quesText.add(new SpannableStringBuilder(quesArray
									.get(j).getAsJsonObject()
									.get("question").getAsJsonObject()
									.get(quesTextCount + "")
									.getAsJsonObject().get("text")
									.getAsString()));

							quesImage.add(quesArray.get(j).getAsJsonObject()
									.get("question").getAsJsonObject()
									.get(quesTextCount + "").getAsJsonObject()
									.get("image").getAsString());

							quesImageWidth.add(quesArray.get(j)
									.getAsJsonObject().get("question")
									.getAsJsonObject()
									.get(quesTextCount + "").getAsJsonObject()
									.get("imgWidth").getAsString());

							quesImageHeight.add(quesArray.get(j)
									.getAsJsonObject().get("question")
									.getAsJsonObject()
									.get(quesTextCount + "").getAsJsonObject()
									.get("imgHeight").getAsString());

						}

					}
					JsonObject ques_exp_optionsObject = null;
					
					int explanationTextCount = 1;
					Log.i("@#@#@#@#@#@#@#@", "ALEX QUESTION NO: "+j+"");
					SpannableStringBuilder builder1 = new SpannableStringBuilder("");
					
					// When anwer_explaination is not an object, the question gets a single empty
					// explanation part.
					if (quesArray.get(j).getAsJsonObject()
							.get("anwer_explaination").isJsonObject()) {

						for (; quesArray.get(j).getAsJsonObject()
								.get("anwer_explaination").getAsJsonObject()
								.has(explanationTextCount + ""); explanationTextCount++) {

							 if(quesArray.get(j).getAsJsonObject()
									 .get("anwer_explaination").getAsJsonObject()
									 .get(explanationTextCount + "").getAsJsonObject()
										.get("text").isJsonArray()){
								 JsonArray textArray = quesArray.get(j).getAsJsonObject()
											.get("anwer_explaination").getAsJsonObject()
											.get(explanationTextCount + "").getAsJsonObject()
											.get("text").getAsJsonArray();

									int textArraySize = textArray.size();
									
									for (int v = 0; v < textArraySize; v++) {
										JsonObject obj = textArray.get(v)
												.getAsJsonObject();
										String textElement = obj.get("text")
												.getAsString();
										String fontType = obj.get("fontType")
												.getAsString().trim();
										builder1.append(textElement);
										if (!fontType.equals("")) {
											String fontValue = obj.get("fontValue")
													.getAsString().trim();
											if (fontType.equals("Super")) {
												int start = builder1.length();
												builder1.append(fontValue);
												int end = builder1.length();
												builder1.setSpan(new SuperscriptSpan(), start, end,
														Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
												builder1.setSpan(new RelativeSizeSpan(0.75f), start, end,
														Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
											} else {
												int start = builder1.length();
												builder1 = builder1.append(fontValue);

												int end = builder1.length();
												builder1.setSpan(new SubscriptSpan(), start, end,
														Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
												builder1.setSpan(new RelativeSizeSpan(0.75f), start, end,
														Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

											}
										}
									}
									explanationText.add(builder1);
									explanationImage.add("");
							}else{
								ques_exp_optionsObject = quesArray.get(j).getAsJsonObject()
										.get("anwer_explaination").getAsJsonObject()
										.get(explanationTextCount + "").getAsJsonObject();
	
								explanationText.add(new SpannableStringBuilder(ques_exp_optionsObject
										.get("text").getAsString()));
								explanationImage.add(ques_exp_optionsObject.get("image")
										.getAsString());
							}

						}
						
					} else {
						explanationText.add(builder1);
						explanationImage.add("");
						
					}
					
					quesObj.setQuestionText(quesText);
					quesObj.setExplanationText(explanationText);
					quesObj.setQuestionImage(quesImage);
					quesObj.setExplainationImage(explanationImage);
					quesObj.setQuestionImageWidth(quesImageWidth);
					quesObj.setQuestionImageHeight(quesImageHeight);

					// These fields are copied as strings, so every question must have each of
					// these keys.
					quesObj.setRightOptionNo(quesArray.get(j).getAsJsonObject()
							.get("rightOptionNo").getAsString());
					quesObj.setRightOptionID(quesArray.get(j).getAsJsonObject()
							.get("rightOptionID").getAsString());
					quesObj.setQuestionTimeTaken(quesArray.get(j)
							.getAsJsonObject().get("question_time_taken")
							.getAsString());
					quesObj.setMarked(quesArray.get(j).getAsJsonObject()
							.get("marked").getAsString());
					quesObj.setAnswerId(quesArray.get(j).getAsJsonObject()
							.get("answer_id").getAsString());
					quesObj.setOptionChoose(quesArray.get(j).getAsJsonObject()
							.get("option_choose").getAsString());

					JsonArray optionsArray = quesArray.get(j).getAsJsonObject()
							.get("options").getAsJsonArray();
					// sizeoptions is left holding the option count of the last parsed question.
					sizeoptions = optionsArray.size();
					String[] optionId = new String[sizeoptions];
					SpannableStringBuilder[] optionText = new SpannableStringBuilder[sizeoptions];
					String[] optionImage = new String[sizeoptions];
					String[] optionImageWidth = new String[sizeoptions];
					String[] optionImageHeight = new String[sizeoptions];
					for (int k = 0; k < sizeoptions; k++) {
						optionId[k] = optionsArray.get(k).getAsJsonObject()
								.get("OptionId").getAsString();

						// Only part "1" of each option's description is read.
						JsonObject optionDescObject = optionsArray.get(k)
								.getAsJsonObject().get("OptionDesc")
								.getAsJsonObject().get("1").getAsJsonObject();

						if (optionDescObject.get("text").isJsonArray()) {
							JsonArray textArray = optionDescObject.get("text")
									.getAsJsonArray();
							int textArraySize = textArray.size();
							SpannableStringBuilder builder = new SpannableStringBuilder("");

							// format to be added to text
							for (int count = 0; count < textArraySize; count++) {
								JsonObject obj = textArray.get(count)
										.getAsJsonObject();
								String textElement = obj.get("text")
										.getAsString();
								String fontType = obj.get("fontType")
										.getAsString().trim();
								builder.append(textElement);
								if (!fontType.equals("")) {
									String fontValue = obj.get("fontValue")
											.getAsString().trim();
									if (fontType.equals("Super")) {
										int start = builder.length();
										builder.append(fontValue);
										int end = builder.length();
										builder.setSpan(
												new SuperscriptSpan(), start,
												end,
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
										builder.setSpan(new RelativeSizeSpan(
												0.75f), start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
											} else {
												int start = builder.length();
												builder = builder.append(fontValue);
												int end = builder.length();
												builder.setSpan(new SubscriptSpan(),
														start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
												builder.setSpan(new RelativeSizeSpan(0.75f), start, end,
														Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
											}
										}
								}
							optionText[k] = builder;
							optionImage[k] = "";
							optionImageWidth[k] = "";
							optionImageHeight[k] = "";
							
						} else {
							System.out.println(optionDescObject.toString());
							optionText[k] = new SpannableStringBuilder(optionDescObject
									.get("text").getAsString());

							optionImage[k] = optionDescObject.get("image")
									.getAsString();
							optionImageWidth[k] = optionDescObject
									.get("imgWidth").getAsString();
							optionImageHeight[k] = optionDescObject
									.get("imgHeight").getAsString();
						}
						}
						quesObj.setOptionId(optionId);
						quesObj.setOptionImage(optionImage);
						quesObj.setOptionText(optionText);
						quesObj.setOptionImageWidth(optionImageWidth);
						quesObj.setOptionImageHeight(optionImageHeight);
						
					// The raw object is added in the same order as the parsed one, so index i in
					// allQuesArray and in mTotalQuestionsList is the same question, which
					// populateList relies on.
					allQuesArray.add(quesArray.get(j));
					mTotalQuestionsList.add(quesObj);
				}
			}
		}
	}

	/**
	 * Chooses the questions for the grid: the full list, or, for another subject, a new list of
	 * the questions whose section name equals it, with the counters reset. It then calls
	 * populateList to rebuild the grid and draw the current question.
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
				System.out.println("section "
						+ mTotalQuestionsList.get(i).getSectionName()
						+ mCurrentSubject);
				if (mTotalQuestionsList.get(i).getSectionName().equals(
						mCurrentSubject)) {
					System.out.println(i + mCurrentSubject);
					mQuestionsList.add(mTotalQuestionsList.get(i));
				}
			}

		}

		populateList();

	}
	
	/**
	 * Closes the handlers opened in onCreate. The SD-card ones are closed only when the SD-card
	 * state holds at this point.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		dbHandler.close();
		mHelper.close();
		if (FragmentUtils.getSdCardState()) {
			dbHandlerSD.close();
			mHelperSD.close();
		}
	}

/**
 * Toggles the bookmark of the shown question. If it is not bookmarked, saves the values recorded
 * by loadQuestion and loadOptions under an id of "B" plus a random number from 0 to 9999, such as
 * "B4821", with a date in dd/MM/yy form. If it is bookmarked, deletes the stored bookmark by
 * question id. The button and bookmark_clicked follow the new state.
 */
private void InsertOrDeleteBookmark(){
	Log.d("bookmark clicked", "bookmark clicked");
	db = new DatabaseHandler(getActivity());
	db.open();
	
	SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd/MM/yy");
	
	Calendar cal = Calendar.getInstance();
	bookmark_date = dateFormat.format(cal.getTime());

	QuestionDetailPOJO qdp = new QuestionDetailPOJO();
	
	Random random = new Random();
	int randomInt = random.nextInt(10000);
	bookmark_id = "B"+randomInt;
	
	if(!bookmark_clicked){
		Toast.makeText(getActivity(), "Question is added to Bookmark", Toast.LENGTH_SHORT).show();
		bookmark_button.setBackgroundResource(R.drawable.big_bookmark_green);
		bookmark_clicked = true;
		
		
		qdp.setBookmark_id(bookmark_id);
		qdp.setQuestionId(ques_id);
		qdp.setQues_type(ques_type);
		qdp.setQues_name(ques_name);
		qdp.setSubject(subject_name);
		// opt_1 stores the whole "~"-joined option list and opt_11 the joined types, while opt_2
		// to opt_5 hold single options.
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
	

		db.insertBookmarkDetail(qdp);
		Log.d("INSERTED TO TABLE BOOKMARK", "INSERTED TO TABLE BOOKMARK");
	}else if(bookmark_clicked){
		bookmark_button.setBackgroundResource(R.drawable.big_bookmark_grey);
		bookmark_clicked = false;
		db.deleteBookmarkDetail(ques_id);
		Log.d("DELETED FROM TABLE BOOKMARK", "DELETED FROM TABLE BOOKMARK");
	}
	
	db.close();
	
}
	
/**
 * Reads jsonData.xdata from the test's folder under the SD-card path and returns the instruction
 * HTML built by parseJson. Lines are joined without line breaks. If the file is missing, it shows
 * a message, finishes the activity and returns null; read errors are printed and also give null.
 */
private String getInstructionJSON(String Test_ID) {

			String jsonPath = FragmentUtils.getSdcardPath(getActivity()) + "/" + strRootPath +  "/" + Test_ID  + "/"
					+ "jsonData.xdata";

			System.out.println(jsonPath);
			File jsonFile = new File(jsonPath);

			if (jsonFile.exists() && jsonFile.isFile()) {
				FileInputStream in;
				try {
					in = new FileInputStream(jsonFile);
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(in));
					String inputLine, jsonStr = "";
					while ((inputLine = bufferedReader.readLine()) != null) {
						jsonStr += inputLine;
					}

					System.out.println(jsonStr);
					in.close();
					return parseJson(jsonStr);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getActivity(),
						"Test data is incomplete. Contact Customer Care.",
						Toast.LENGTH_LONG).show();
				getActivity().finish();
			}
		

		return null;
	}

	/**
	 * Builds an HTML instruction text: a bold heading, then a list with the question count, the
	 * test time and each section with its question count, followed by the free instruction text.
	 * For sections A with 10 questions and B with 5, the section list reads Section#1(A):10 and
	 * Section#2(B):5. Invalid JSON returns a fixed fallback message.
	 */
	private String parseJson(String jsonStr) {
		try {
			String instruction = "<Strong>You can mark/unmark the question for revision.</Strong><br/>"
					+ "<ul>";
			JSONObject jsonObject = new JSONObject(jsonStr);
			// Without test_instruction, only the heading and the opening list tag are returned.
			if (jsonObject.has("test_instruction")) {
				JSONObject jsonInstruction = jsonObject
						.getJSONObject("test_instruction");
				if (jsonInstruction.has("number_of_question")) {
					String noOfQuestion = jsonInstruction.getString("number_of_question");
					instruction += "<li>No. of Questions:" + noOfQuestion
							+ "</li>";
				}
				if (jsonInstruction.has("test_time")) {
					String testTime = jsonInstruction.getString("test_time");
					instruction += "<li>Time(minutes):" + testTime + "</li>";
				}
				if (jsonInstruction.has("sections")) {
					JSONArray jsonSectionArray = jsonInstruction
							.getJSONArray("sections");
					instruction += "<li>Sections:<ul>";
					for (int i = 0; i < jsonSectionArray.length(); i++) {

						JSONObject objArr = jsonSectionArray.getJSONObject(i);

						if (objArr.has("section_name")) {
							String secName = objArr.getString("section_name");
							instruction += "<li>Section#" + (i + 1) + "("
									+ secName + "):";
						}

						if (objArr.has("total_questions")) {
							String totalQues = objArr
									.getString("total_questions");
							instruction += totalQues + "</li>";
						}
					}

					instruction += "</ul></li></ul>";
				}
				if (jsonInstruction.has("instruction")) {
					String val = jsonInstruction.getString("instruction");
					instruction += val;
				}
			}
			return instruction;
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return "NO Instuction Availble";
	}

}
