/*
 * Builds one page of a test-result pager, and the position argument picks which page. Page 0 shows
 * the overall score table, a correct/incorrect/unattempted pie, a bar chart of the student's score
 * against up to five toppers, a time-per-question line graph and a per-question table whose
 * buttons open a question popup. Page 1 shows section summaries, per-section bar graphs and a
 * topper-by-section comparison. Page 2 shows a question grid with an inline detail pane and a
 * bookmark toggle. All data is read from static getters on the result POJO classes, so those must
 * be filled before onCreateView runs; setData must run before a bookmark click, because it records
 * the fields that InsertOrDeleteBookmark saves.
 */
package com.sytario.android.PACE.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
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
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.DatabaseHandler;
import com.sytario.android.PACE.activity.adapters.QuestionWiseAdapter;
import com.sytario.android.PACE.activity.pojo.ChapterSectionPOJO;
import com.sytario.android.PACE.activity.pojo.ComparisonPOJO;
import com.sytario.android.PACE.activity.pojo.Contact;
import com.sytario.android.PACE.activity.pojo.OverAllResultPOJO;
import com.sytario.android.PACE.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.PACE.activity.pojo.QuestionListFromGivenTestPOJO;
import com.sytario.android.PACE.activity.pojo.QuestionWiseResultPOJO;
import com.sytario.android.PACE.activity.pojo.SectionWiseResultPOJO;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

/**
 * One instance renders one page, selected by the position stored in its arguments; fields named
 * per page are only assigned when that page's branch of onCreateView runs.
 */
public class NativeAwesomeCardFragment extends Fragment {
    /**
     * Summary-table cells of page 0; the marks and max-marks cells are written twice, first with
     * raw getter values and then with the formatted totals near the end of case 0.
     */
    TextView mTitleTextView, mTotalQuesTextView, mAttemptedTextView, mCorrectTextView, mSubmittedOnTextView, mMyMarksTextView, mMaxMarksTextView, mOverallRankTxtView, mTotalStudentTextView, mOverallPercentileTextView;
    /**
     * Row lists where each row is a map from upper-case keys to string values; questionWiseResult
     * is shared by the page 0 table, the page 2 grid, setData and showQuestionWiseDialog, and rows
     * are addressed by 0-based question index.
     */
    private ArrayList<HashMap<String, String>> optionsList, questionWiseResult, toppers, sectionSummaryResultList, performanceWiseResultList, topperList, nagetiveTopperList;
    private ArrayList<ComparisonPOJO> comparisionWiseResultList;
    private ArrayList<ChapterSectionPOJO> chapterWiseResultList;
    HashMap<String, String> qMap, sMap;
    ArrayList<HashMap<String, String>> sectionList, toppersList, stdDistributionList;
    JsonArray ques;
    QuestionDetailPOJO quesObj;
    ScrollView scr,scr1,scr2;
    ViewGroup contentView,contentView1,contentView2;
    ArrayList<String> mySectionMrksList = new ArrayList<String>();
    ArrayList<String> mySectionNameList = new ArrayList<String>();
    ArrayList<String> section1List=new ArrayList<String>();
    ArrayList<String> section2List=new ArrayList<String>();
    ArrayList<String> section3List=new ArrayList<String>();
    ArrayList<String> section4List=new ArrayList<String>();
    ArrayList<String> section5List=new ArrayList<String>();
    ArrayList<String> toppersNames=new ArrayList<String>();
    /**
     * Root view built by onCreateView and returned to the fragment manager; the click listeners
     * inside case 0 declare a parameter also named v, which hides this field inside onClick.
     */
    View v = null;
    String result,status;
    int selectedOption;
    LinearLayout l1,l2,l3,l4;
    String aDataRow = "";
    String aBuffer = "";
    /**
     * testMaxMarks holds the parsed max mark and mTotalMarks the student's score after clamping
     * negatives to zero; both are set near the end of case 0 and only drive the text formatting
     * there.
     */
    float testMaxMarks = 0.0f;
    float mTotalMarks = 0.0f;
    String strRootPath = "DownloadedTestsList/coachingapp";
    LinearLayout com_vi = null;
    static int studentNumbers = 0;
    File rootFolder;
    WebView sWebView;
    LayoutInflater minflater3;

    TextView totalTextview;String mMarks;
    String testname,submitted_On,testid;
    Contact contact;

    String ans_explanation,ans_explanation_type,ques_id,ques_type,ques_name,bookmark_img_width,bookmark_img_height,bookmark_id,
            bookmark_date;
    String ans_exp_img_w,ans_exp_img_h;
    String[] ansExp;
    LinearLayout dialogExplainationContentLayout;
    private LinearLayout dialogQuesContentLayout;
    /**
     * Per-option view arrays, reallocated to the option count each time a question is rendered, so
     * entry i always belongs to option i of the question currently shown.
     */
    LinearLayout dailog_single_option_layout[];
    ImageView dialog_correctImgs[];
    ImageView dialog_yourAnsImgs[];
    TextView dialog_choiceNumTexts[];
    TextView mdialog_OptionTexts[];
    DatabaseHandler db;
    private Button bookmark_button;
    private TextView quesNumber;
    /**
     * True when the question shown on page 2 is bookmarked; setData loads it from the database and
     * InsertOrDeleteBookmark flips it on each click.
     */
    private boolean bookmark_clicked;
    /**
     * Bundle key under which newInstance stores the page index and onCreate reads it back.
     */
    private static final String ARG_POSITION = "position";
    private int position;
    private QuestionWiseAdapter adapterQuestionWise;
    /**
     * Of these strings, s1..s5 and s11..s55 are written by setData with the current question's
     * option values and their kinds ("text" or "image"), and copied into the bookmark record by
     * InsertOrDeleteBookmark; topper_name holds the last topper name read in case 0.
     */
    String marks,myQMarks,myEasy,myMedium,myHard,totalEasy,totalMedium,totalHard,avgEasy,avgMedium,avgHard,topperEasy,topperMedium,topperHard,nHardMarks,nEasyMarks,nMediumMarks,
            m1,m2,m3,m4,m5,n1,n2,n3,n4,n5,tn1,tn2,tn3,tn4,tn5,
            ne,nm,nh,tne1,tne2,tne3,tne4,tne5,tnh1,tnh2,tnh3,tnh4,tnh5,tnm1,tnm2,tnm3,tnm4,tnm5,
            sc1,sc2,s1,s2,s3,s11,s22,s33,s44,s55,h1,h2,h3,h4,h5,sc3,sc4,sc5,e1,e2,e3,e4,e5,s4,s5,
            topper_name;
    String topper_score;
    /**
     * The grid cell currently highlighted on page 2; setData resets its background before it
     * highlights the newly chosen cell.
     */
    TextView t2,t3,t4,t5,r0,r1,r2,r3,r4,r5,textViewBackUp;
    TextView t1;
    String spm1,spm2,spm3,spm4,spm5,spn1,spn2,spn3,spn4,spn5;
    /**
     * Topper scores as strings for the five Rank bars of page 0; they start as "0", so toppers
     * missing from the list plot as zero.
     */
    String rank1="0",rank2="0",rank3="0",rank4="0",rank5="0",topper1,topper2,topper3,topper4,topper5;
    int deviceWidth;
    /**
     * Screen density, used only in exact comparisons with 0.75, 1.0 and 1.5 to pick graph sizes;
     * other densities keep the sizes from the layouts.
     */
    float density;
    String right_opt,subject_name;
    private LinearLayout dialogOptionContentLayout;
    public static final String ALL_SUBJECT = "All subject";
    private GridView mQuestionView;

    /**
     * Factory that stores the page index in the arguments bundle, so the index survives when the
     * system recreates the fragment; onCreate reads it back under ARG_POSITION.
     */
    public static NativeAwesomeCardFragment newInstance(int position) {
        NativeAwesomeCardFragment f = new NativeAwesomeCardFragment();

        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only when the fragment was made through newInstance, so
        // creating it any other way fails here.
        position = getArguments().getInt(ARG_POSITION);
        toppersList = new ArrayList<HashMap<String, String>>();
        stdDistributionList = new ArrayList<HashMap<String, String>>();
        questionWiseResult = new ArrayList<HashMap<String, String>>();

        contact = new Contact();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Display width in pixels is stored in deviceWidth, and density is read separately from
        // the resources for the size choices made in onCreateView.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        deviceWidth = displaymetrics.widthPixels;
        density = getResources().getDisplayMetrics().density;

    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater,
                        ViewGroup container, Bundle savedInstanceState) {

        // Only positions 0, 1 and 2 build a view; any other position leaves v as it stands, which
        // is null the first time, so nothing is shown.
        switch (position) {

            case 0:

                // Overall-result page: the summary table, the graphs and the question table are
                // all filled from OverAllResultPOJO and QuestionWiseResultPOJO.
                v = inflater.inflate(R.layout.overall_result,
                        container, false);
                mTitleTextView = (TextView) v.findViewById(R.id.titleTextView);
                mTitleTextView.setText(OverAllResultPOJO.getTestName());
                mTotalQuesTextView = (TextView) v.findViewById(R.id.table_right_title2);
                mTotalQuesTextView.setText(OverAllResultPOJO.getNumberOfQuestion());
                mAttemptedTextView = (TextView) v.findViewById(R.id.table_right_title3);
                // Attempted and not-attempted counts are shown as one "attempted/notAttempted"
                // pair, for example "18/2".
                mAttemptedTextView.setText(OverAllResultPOJO.getAttempted() + "/" + OverAllResultPOJO.getNotAttempted());
                mCorrectTextView = (TextView) v.findViewById(R.id.table_right_title4);
                mCorrectTextView.setText(OverAllResultPOJO.getCorrect() + "/" + OverAllResultPOJO.getIncorrect());
                mMyMarksTextView = (TextView) v.findViewById(R.id.table_right_title1);
                // Temporary text; the formatted total written near the end of this case replaces
                // it.
                mMyMarksTextView.setText(OverAllResultPOJO.getScore() + "/" + OverAllResultPOJO.getMaxMark());
                mMaxMarksTextView = (TextView) v.findViewById(R.id.table_right_title);
                // Temporary text; the formatted max mark written near the end of this case
                // replaces it.
                mMaxMarksTextView.setText(OverAllResultPOJO.getMaxMark());
                mOverallPercentileTextView = (TextView) v.findViewById(R.id.table_right_title7);
                mOverallPercentileTextView.setText(OverAllResultPOJO.getOverAllPercentile());
                mSubmittedOnTextView = (TextView) v.findViewById(R.id.table_right_title8);
                mSubmittedOnTextView.setText(OverAllResultPOJO.getCreationDate());
                totalTextview = (TextView) v.findViewById(R.id.totaltext2);
                // Each topper row is a map with "NAME" and "SCORE"; only the first five rows are
                // used below.
                toppers = OverAllResultPOJO.getToppers();

                l1 = (LinearLayout) v.findViewById(R.id.question_report_linear_layout);
                scr = (ScrollView) v.findViewById(R.id.scr);
                contentView = (ViewGroup) v.findViewById(R.id.r2);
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

                PieGraph pg = (PieGraph) v.findViewById(R.id.piegraph);

                // Ring thickness is set only for densities 0.75, 1.0 and 1.5; the three values
                // scale with density (73, 98, 131 are about 98 × 0.75, 1.0 and 1.33).
                if (density == 1.0)
                    pg.setThickness(98);
                if (density == 0.75)
                    pg.setThickness(73);
                if (density == 1.5)
                    pg.setThickness(131);

                // Slices are added in the order correct, incorrect, not attempted, each sized by
                // its count; the counts must be numeric strings, because Float.parseFloat throws
                // NumberFormatException on an empty or non-numeric value.
                PieSlice slice = new PieSlice();
                slice.setColor(Color.parseColor("#7CB236"));
                slice.setValue(Float.parseFloat(OverAllResultPOJO.getCorrect()));
                pg.addSlice(slice);

                PieSlice slice1 = new PieSlice();
                slice1.setColor(Color.parseColor("#EA6E19"));
                slice1.setValue(Float.parseFloat(OverAllResultPOJO.getIncorrect()));
                pg.addSlice(slice1);

                PieSlice slice2 = new PieSlice();
                slice2.setColor(Color.parseColor("#40ACE3"));
                slice2.setValue(Float.parseFloat(OverAllResultPOJO.getNotAttempted()));
                pg.addSlice(slice2);

                BarGraph g = (BarGraph) v.findViewById(R.id.bargraph);

                // At density 1.0 the bar graph gets a fixed 450×200 pixel layout size and text
                // size 13; at 0.75 only the text size changes, to 11.
                if (density == 1.0) {
                    g.getLayoutParams().width = 450;
                    g.getLayoutParams().height = 200;
                    g.setTextSize(13);
                }
                if (density == 0.75) {
                    g.setTextSize(11);
                }

                // Indices 0 to 4 fill the five topper name and score cells and set rank1..rank5;
                // an empty score plots as "0" while its cell still shows the empty string. Rows
                // after the fifth are read but change nothing on screen.
                if (toppers.size() > 0) {
                    for (int i = 0; i < toppers.size(); i++) {
                        topper_score = toppers.get(i).get("SCORE");
                        topper_name = toppers.get(i).get("NAME");
                        if (i == 0) {
                            if (topper_score.equals(""))
                                rank1 = "0";
                            else
                                rank1 = topper_score;
                            t1.setText(topper_name);
                            r1.setText(topper_score);
                        } else if (i == 1) {
                            if (topper_score.equals(""))
                                rank2 = "0";
                            else
                                rank2 = topper_score;
                            t2.setText(topper_name);
                            r2.setText(topper_score);
                        } else if (i == 2) {
                            if (topper_score.equals(""))
                                rank3 = "0";
                            else
                                rank3 = topper_score;
                            t3.setText(topper_name);
                            r3.setText(topper_score);
                        } else if (i == 3) {
                            if (topper_score.equals(""))
                                rank4 = "0";
                            else
                                rank4 = topper_score;
                            t4.setText(topper_name);
                            r4.setText(topper_score);
                        } else if (i == 4) {
                            if (topper_score.equals(""))
                                rank5 = "0";
                            else
                                rank5 = topper_score;
                            t5.setText(topper_name);
                            r5.setText(topper_score);
                        }
                    }
                } else {
                    // With no toppers, every rank is zeroed and all name and score cells,
                    // including the student's own score cell r0, are blanked with a space.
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
                }

                // Six bars are built in a fixed order: the student's score labelled "My Rank",
                // then Rank-1 to Rank-5 from rank1..rank5.
                ArrayList<Bar> points = new ArrayList<Bar>();

                Bar d = new Bar();

                d.setColor(Color.parseColor("#40ACE3"));
                d.setName("My Rank");
                // An empty score plots as 0; any other value must parse as a float.
                if(OverAllResultPOJO.getScore().isEmpty())
                    d.setValue(0.0f);
                else
                d.setValue((Float.parseFloat(OverAllResultPOJO.getScore())));

                Bar d1 = new Bar();

                d1.setColor(Color.parseColor("#40ACE3"));
                d1.setName("Rank-1");
                if(rank1.isEmpty())
                    d1.setValue(0.0f);
                else
                d1.setValue((Float.parseFloat(rank1)));

                Bar d2 = new Bar();

                d2.setColor(Color.parseColor("#40ACE3"));
                d2.setName("Rank-2");
                if(rank2.isEmpty())
                    d2.setValue(0.0f);
                else
                d2.setValue((Float.parseFloat(rank2)));

                Bar d3 = new Bar();

                d3.setColor(Color.parseColor("#40ACE3"));
                d3.setName("Rank-3");
                if(rank3.isEmpty())
                    d3.setValue(0.0f);
                else
                d3.setValue((Float.parseFloat(rank3)));

                Bar d4 = new Bar();

                d4.setColor(Color.parseColor("#40ACE3"));
                d4.setName("Rank-4");
                if(rank4.isEmpty())
                    d4.setValue(0.0f);
                else
                d4.setValue((Float.parseFloat(rank4)));

                Bar d5 = new Bar();

                d5.setColor(Color.parseColor("#40ACE3"));
                d5.setName("Rank-5");
                if(rank5.isEmpty())
                    d5.setValue(0.0f);
                else
                d5.setValue((Float.parseFloat(rank5)));

                points.add(d);
                points.add(d1);
                points.add(d2);
                points.add(d3);
                points.add(d4);
                points.add(d5);
                g.setBars(points);
                // hide the graph when every bar is zero
                if((OverAllResultPOJO.getScore().equals("0")||OverAllResultPOJO.getScore().equals("0.0"))&&((rank1.equals("0")||rank1.equals("0.0"))&&(rank2.equals("0")||rank2.equals("0.0"))&&(rank3.equals("0")||rank3.equals("0.0"))&&(rank4.equals("0")||rank4.equals("0.0"))&&(rank5.equals("0")||rank5.equals("0.0")))) {
                    // The whole bar graph is hidden only if every value is the literal "0" or
                    // "0.0"; for example score "0" with all ranks "0" hides it, while a rank of
                    // "0.00" keeps it shown.
                    g.setVisibility(View.GONE);

                }
                // The same list later feeds the question table; each row carries keys such as
                // TIME_TAKEN, MY_MARK, MY_ANS_ID, MAX_MARKS, SECTION_NAME, CHAPTER and LEVEL_NAME.
                questionWiseResult = QuestionWiseResultPOJO.getQuestionWiseResultList();
                Line l = new Line();
                // One point per question, with x as the 1-based question number and y as
                // TIME_TAKEN, which must be numeric.
                for (int i = 0; i < questionWiseResult.size(); i++) {

                    LinePoint p = new LinePoint();
                    p.setX(i + 1);
                    p.setY((Float.parseFloat(questionWiseResult.get(i).get("TIME_TAKEN"))));
                    l.addPoint(p);
                }
                l.setColor(Color.parseColor("#1B56E0"));

                LineGraph li = (LineGraph) v.findViewById(R.id.linegraph);
                li.addLine(l);
                // The y-axis is fixed at 0 to 180 rather than scaled to the data, and the area
                // under the line is filled.
                li.setRangeY(0, 180);
                li.setLineToFill(0);
                testMaxMarks = 0.0f;
                // Builds one table row per question; each cell's width is copied from the matching
                // header TextView in the page layout, so rows line up with the header columns.
                for (int i = 0; i < questionWiseResult.size(); i++) {

                    // An inflater is fetched on each pass; the row is inflated with no parent, so
                    // it takes its size from the copied widths before it is added to l1.
                    final LayoutInflater minflater = (LayoutInflater) v.getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    RelativeLayout vi = (RelativeLayout) minflater.inflate(
                            R.layout.question_report_list_item, null);

                    // Holds the 1-based question number; it is final because the button's listener
                    // below reads its text back to know which question to open.
                    final TextView q_num = (TextView) vi.findViewById(R.id.q_num);
                    q_num.setText(String.valueOf(i + 1));
                    TextView textViewQ = (TextView) v.findViewById(R.id.TextView19);
                    q_num.getLayoutParams().width = textViewQ.getLayoutParams().width;
                    q_num.setGravity(Gravity.CENTER);


                    TextView textViewSec = (TextView) v.findViewById(R.id.TextView13);
                    TextView section = (TextView) vi.findViewById(R.id.section);
                    section.setText(questionWiseResult.get(i).get("SECTION_NAME") + "");
                    section.getLayoutParams().width = textViewSec.getLayoutParams().width;
                    section.setGravity(Gravity.CENTER);


                    TextView textViewCha = (TextView) v.findViewById(R.id.TextView10);
                    TextView chapter = (TextView) vi.findViewById(R.id.chapter);
                    chapter.setText(questionWiseResult.get(i).get("CHAPTER"));
                    chapter.getLayoutParams().width = textViewCha.getLayoutParams().width;
                    chapter.setGravity(Gravity.CENTER);


                    TextView textViewTA = (TextView) v.findViewById(R.id.TextView14);
                    TextView tot_attempts = (TextView) vi.findViewById(R.id.tot_attempts);
                    tot_attempts.getLayoutParams().width = textViewTA.getLayoutParams().width;
                    tot_attempts.setGravity(Gravity.CENTER);
                    // An empty attempt percentage shows as "--"; the correct and incorrect
                    // percentage cells below follow the same rule.
                    String attemptPercentage = questionWiseResult.get(i).get("TOTAL_ATTEMPT_PERCENTAGE");
                    if (!"".equals(attemptPercentage))
                        tot_attempts.setText(attemptPercentage);
                    else
                        tot_attempts.setText("--");


                    TextView textViewTC = (TextView) v.findViewById(R.id.TextView11);
                    TextView tot_correct = (TextView) vi.findViewById(R.id.tot_corrects);
                    tot_correct.getLayoutParams().width = textViewTC.getLayoutParams().width;
                    tot_correct.setGravity(Gravity.CENTER);
                    String correctPercentage = questionWiseResult.get(i).get("TOTAL_CORRECT_ATTEMPT_PERCENTAGE");
                    if (!"".equals(correctPercentage))
                        tot_correct.setText(correctPercentage);
                    else
                        tot_correct.setText("--");


                    TextView textViewTI = (TextView) v.findViewById(R.id.TextView18);
                    TextView tot_incorrect = (TextView) vi.findViewById(R.id.tot_incorrects);
                    tot_incorrect.getLayoutParams().width = textViewTI.getLayoutParams().width;
                    tot_incorrect.setGravity(Gravity.CENTER);
                    String incorrectPercentage = questionWiseResult.get(i).get("TOTAL_INCORRECT_ATTEMPT_PERCENTAGE");
                    if (!"".equals(incorrectPercentage))
                        tot_incorrect.setText(incorrectPercentage);
                    else
                        tot_incorrect.setText("--");


                    TextView textViewR = (TextView) v.findViewById(R.id.TextView17);
                    TextView result = (TextView) vi.findViewById(R.id.result);
                    result.getLayoutParams().width = textViewR.getLayoutParams().width;
                    result.setGravity(Gravity.CENTER);

                    // the first chosen option id tells whether the question was attempted
                    float valMark = Float.parseFloat(questionWiseResult.get(i).get("MY_MARK"));
                    // For a multi-answer value such as "12~15", only the first id (12) is used; a
                    // single value such as "12" is parsed whole, and both forms must be numeric.
                    float ansID;
                    String temp = questionWiseResult.get(i).get("MY_ANS_ID");
                    if (temp.contains("~")) {
                        ansID = Float.parseFloat(temp.split("~")[0]);
                    } else {
                        ansID = Float.parseFloat(questionWiseResult.get(i).get("MY_ANS_ID"));
                    }
                    // The result cell gets a correct icon when the mark is positive and an answer
                    // id is positive, and an incorrect icon when the mark is zero or negative with
                    // a positive id, for example MY_MARK "-1" and MY_ANS_ID "7". A negative id
                    // shows "--", and an id of exactly 0 leaves the cell empty.
                    if (valMark > 0 && ansID > 0) {
                        result.setBackgroundResource(R.drawable.correct);
                    } else if (valMark <= 0 && ansID > 0) {
                        result.setBackgroundResource(R.drawable.incorrect);
                    } else if (ansID < 0) {
                        result.setText("--");
                    }

                    TextView textViewMK = (TextView) v.findViewById(R.id.TextView15);
                    TextView marks = (TextView) vi.findViewById(R.id.max_marks);
                    marks.getLayoutParams().width = textViewMK.getLayoutParams().width;
                    marks.setGravity(Gravity.CENTER);
                    // When MY_MARK contains ".0", every ".0" is removed from it and from
                    // MAX_MARKS, so "4.0" and "4.0" show as "4/4"; otherwise both raw strings are
                    // shown as they are.
                    if(questionWiseResult.get(i).get("MY_MARK").contains(".0")){
                    	
                    	marks.setText((String.valueOf(questionWiseResult.get(i).get("MY_MARK").replace(".0", "").trim())) + "/"
                                + String.valueOf(questionWiseResult.get(i).get("MAX_MARKS").replace(".0", "").trim()));
                    }else{
                    	marks.setText((String) (questionWiseResult.get(i).get("MY_MARK")) + "/" + questionWiseResult.get(i).get("MAX_MARKS"));
                    }
                    
                    TextView textViewTM = (TextView) v.findViewById(R.id.TextView09);
                    TextView time = (TextView) vi.findViewById(R.id.time);
                    time.getLayoutParams().width = textViewTM.getLayoutParams().width;
                    time.setGravity(Gravity.CENTER);
                    time.setText(questionWiseResult.get(i).get("TIME_TAKEN"));


                    TextView textViewDL = (TextView) v.findViewById(R.id.TextView16);
                    TextView diffLevel = (TextView) vi.findViewById(R.id.diff_level);
                    diffLevel.getLayoutParams().width = textViewDL.getLayoutParams().width;
                    diffLevel.setGravity(Gravity.CENTER);
                    diffLevel.setText(questionWiseResult.get(i).get("LEVEL_NAME"));

                    Button b = (Button) v.findViewById(R.id.Button01);
                    Button questionView = (Button) vi.findViewById(R.id.question);
                    questionView.getLayoutParams().height = b.getLayoutParams().height;
                    questionView.setGravity(Gravity.CENTER);

                    // The click opens the popup for this row; the number comes from q_num's text,
                    // so it is 1-based, as showQuestionWiseDialog expects.
                    questionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showQuestionWiseDialog(Integer.parseInt(q_num.getText().toString()));
                        }
                    });

                    l1.addView(vi);
                }

                // String.valueOf on a float always has a decimal part, so a whole max mark such as
                // 100 prints "100.0" and is shown as "100"; a value such as 99.5 is shown as
                // "99.5".
                testMaxMarks = Float.parseFloat(OverAllResultPOJO.getMaxMark());
                if(String.valueOf(testMaxMarks).contains(".0")){
                	
                	mMaxMarksTextView.setText(String.valueOf(testMaxMarks ).replace(".0", "").trim());
                }else{
                	 mMaxMarksTextView.setText(testMaxMarks + "");
                }
              
                // An empty score counts as 0, and a negative total is clamped to 0 before display,
                // so a score of "-3" shows as "0".
                mTotalMarks = OverAllResultPOJO.getScore().isEmpty() ? 0.0f : Float.parseFloat(OverAllResultPOJO.getScore());
                if (mTotalMarks < 0) {
                    mTotalMarks = 0.0f;
                }
                
                // A whole total such as 45.0 shows as "45"; a fractional one such as 45.5 shows
                // with two decimals as "45.50". The same rule fills r0, the student's cell in the
                // topper list.
                if(String.valueOf(mTotalMarks).endsWith(".0")){
                	
                	mMyMarksTextView.setText(String.valueOf(mTotalMarks).replace(".0", "").trim());
                }else{
                	mMyMarksTextView.setText(String.format("%.2f", mTotalMarks) + "");
                }

                if(String.valueOf(mTotalMarks).endsWith(".0")){
                	
                	r0.setText(String.valueOf(mTotalMarks).replace(".0", "").trim());
                }else{
                	 r0.setText(String.format("%.2f", mTotalMarks)+"");
                }
                // Two-decimal formatting of both values is used only when neither float string
                // contains ".0"; otherwise both have ".0" removed. For example 37.5 and 50.0 take
                // the second branch and show "37.5/50".
                if(!(String.valueOf(mTotalMarks).contains(".0")) && (!(String.valueOf(testMaxMarks).contains(".0")))){
                	 totalTextview.setText(String.format("%.2f", mTotalMarks) + "/" + String.format("%.2f", testMaxMarks));
                }else{
                	 totalTextview.setText(String.valueOf(mTotalMarks).replace(".0", "").trim() + "/" + String.valueOf(testMaxMarks).replace(".0", "").trim());
                }
               
                break;

            case 1:
            	// Section-wise page: a summary table (l2), per-section bar graphs, a performance
            	// table (l3), a marks row and a topper comparison, all from SectionWiseResultPOJO.
            	System.out.println("CASE IS CALLED");
                v = inflater.inflate(R.layout.section_wise_native,container, false); 

                l2 = (LinearLayout) v.findViewById(R.id.result_summary_linear_layout);
                l3 = (LinearLayout) v.findViewById(R.id.performance_summary_linear_layout);
                l4 = (LinearLayout) v.findViewById(R.id.comparision_summary_linear_layout);
                scr1 = (ScrollView) v.findViewById(R.id.scr1);
                contentView1 = (ViewGroup) v.findViewById(R.id.section1);
                // Posting the scroll delays it until after layout, when scrollTo has a measured
                // view to act on; it scrolls to the top padding of the section1 container.
                scr1.post(new Runnable() {
                    public void run() {
                         scr1.scrollTo(0, contentView1.getPaddingTop());
                    }
                });

                // Each summary row carries SECTION_NAME, SECTION_ID, TOTAL, CORRECT, INCORRECT,
                // NOT_ATTEMPTED, ACCURACY and SECTION_NO; its size also sets how many comparison
                // graphs and table columns are built later.
                sectionSummaryResultList = SectionWiseResultPOJO.getResultSummarySectionResult();
                if(sectionSummaryResultList.size()>0){
                	for(int i = 0; i< sectionSummaryResultList.size(); i++){

                        final LayoutInflater minflater1 = (LayoutInflater) v.getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						LinearLayout section_vi = (LinearLayout) minflater1.inflate(R.layout.sectio_wise_list_item, null);
						
										
						TextView section_wise_name = (TextView) section_vi.findViewById(R.id.section_wise_name);
						TextView section_wise_total = (TextView) section_vi.findViewById(R.id.section_wise_total);
						TextView section_wise_correct = (TextView) section_vi.findViewById(R.id.section_wise_correct);
						TextView section_wise_inCorrect = (TextView) section_vi.findViewById(R.id.section_wise_inCorrect);
						TextView section_wise_notAttempts = (TextView) section_vi.findViewById(R.id.section_wise_notAtempts);
						TextView section_wise_accuracy = (TextView) section_vi.findViewById(R.id.section_wise_accuracy);
						TextView section_wise_pcorrect = (TextView) section_vi.findViewById(R.id.section_wise_pcorrect);
						TextView section_wise_pincorrect = (TextView) section_vi.findViewById(R.id.section_wise_pincorrect);
						TextView section_wise_pnotAttempts = (TextView) section_vi.findViewById(R.id.section_wise_pnotattempts);
						
						String section_name = sectionSummaryResultList.get(i).get("SECTION_NAME" );
						String section_id = sectionSummaryResultList.get(i).get("SECTION_ID");
						// contact is overwritten on every pass, so after the loop it holds the
						// last section's name and id.
						contact.setSectionName(section_name);
						contact.setSectionId(section_id);
						String sec_tot = sectionSummaryResultList.get(i).get("TOTAL");
						String sec_tot_correct= sectionSummaryResultList.get(i).get("CORRECT");
						String sec_tot_incorrect= sectionSummaryResultList.get(i).get("INCORRECT");
						String sec_tot_notttempts=sectionSummaryResultList.get(i).get("NOT_ATTEMPTED");
						// ACCURACY and the three counts must parse as floats; the parsed values
						// are only printed, and the cells show the raw strings.
						float sec_accuracy=Float.parseFloat(sectionSummaryResultList.get(i).get("ACCURACY"));
						System.out.println("Accuracy: " + sec_accuracy);
						float sec_pCorrect = (Float.parseFloat(sec_tot_correct));
						System.out.println("%Correct: " + sec_pCorrect);
						float sec_pinCorrect = (Float.parseFloat(sec_tot_incorrect));
						System.out.println("%inCorrect: " + sec_pinCorrect);
						float sec_pnotAttempts = (Float.parseFloat(sec_tot_notttempts));
						System.out.println("%notAttempts: " + sec_pnotAttempts);
						System.out.println("Section-" +sectionSummaryResultList.get(i).get("SECTION_NO")+" Total: " + sec_tot + " Correct: " + sec_tot_correct+" InCorrect: " + sec_tot_incorrect+" Not Attempted: " + sec_tot_notttempts);
						section_wise_name.setText(section_name);
						section_wise_total.setText(sec_tot);
						section_wise_correct.setText(sec_tot_correct);
						section_wise_inCorrect.setText(sec_tot_incorrect);
						section_wise_notAttempts.setText(sec_tot_notttempts);
						// The three percentage cells show the raw counts with "%" appended, for
						// example CORRECT "7" shows as "7%".
						section_wise_accuracy.setText((String) sectionSummaryResultList.get(i).get("ACCURACY") + "%");
						section_wise_pcorrect.setText(sec_tot_correct+ "%");
						section_wise_pincorrect.setText(sec_tot_incorrect + "%");
						section_wise_pnotAttempts.setText(sec_tot_notttempts + "%");
                        
						l2.addView(section_vi);
                	}
                }
                
                // Performance rows carry SECTION_NAME, MYMARKS, TOTALMARKS, AVERAGE_MARKS and
                // TOPPERS_MARKS; graph slots exist only for indices 0 to 4, so later rows only
                // feed the lists and tables below.
                performanceWiseResultList = SectionWiseResultPOJO.getOverallPerformanceWiseResult();
                if(performanceWiseResultList.size()>0){

                    for (int i = 0; i < performanceWiseResultList.size(); i++) {

                        String sectionName = performanceWiseResultList.get(i).get("SECTION_NAME");
                        String myMarksPer = performanceWiseResultList.get(i).get("MYMARKS");
                        String totalmarks = performanceWiseResultList.get(i).get("TOTALMARKS");
                        String avgMarks = performanceWiseResultList.get(i).get("AVERAGE_MARKS");
                        String toppers_marks = performanceWiseResultList.get(i).get("TOPPERS_MARKS");
                        
                        // Every row's marks and name are appended to these field lists in row
                        // order.
                        mySectionMrksList.add(myMarksPer);
                        mySectionNameList.add(sectionName);
                        
                        // The first section uses bargraph1, which is made visible directly; slots
                        // 2 to 5 each have a wrapper layout that must also be made visible.
                        if(i==0){
                        
                        TextView section1=(TextView)v.findViewById(R.id.mSection1TextView);
                        section1.setText(sectionName);
                        BarGraph bargraph1=(BarGraph)v.findViewById(R.id.bargraph1);
                        bargraph1.setVisibility(View.VISIBLE);

                        if (density == 1.0) {
                            bargraph1.getLayoutParams().width = 450;
                            bargraph1.getLayoutParams().height = 200;
                            bargraph1.setTextSize(13);
                        }
                        if (density == 0.75) {
                            bargraph1.getLayoutParams().width = 320;
                            bargraph1.setTextSize(10);
                        }
                        ArrayList<Bar> secPoints = new ArrayList<Bar>();

                        Bar b1 = new Bar();

                        b1.setColor(Color.parseColor("#40ACE3"));
                        b1.setName("My Marks");
                        // An empty value is replaced with "0" so that the all-zero check below can
                        // parse it; the other three bars follow the same rule.
                        if(myMarksPer.isEmpty()){
                            myMarksPer="0";
                            b1.setValue((Integer.parseInt(myMarksPer)));
                        }
                        else
                        b1.setValue((Float.parseFloat(myMarksPer)));

                        Bar b2 = new Bar();

                        b2.setColor(Color.parseColor("#40ACE3"));
                        b2.setName("Total Marks");
                        if(totalmarks.isEmpty()){
                            totalmarks="0";
                            b2.setValue(0.0f);
                        }
                        else
                        b2.setValue((Float.parseFloat(totalmarks)));

                        Bar b3 = new Bar();

                        b3.setColor(Color.parseColor("#40ACE3"));
                        b3.setName("Average Marks");
                        if(avgMarks.isEmpty()){
                            avgMarks="0";
                            b3.setValue(0.0f);
                        }
                        else
                        b3.setValue((Float.parseFloat(avgMarks)));

                        Bar b4 = new Bar();

                        b4.setColor(Color.parseColor("#40ACE3"));
                        b4.setName("Topper Marks");
                        if(toppers_marks.isEmpty()){
                            toppers_marks="0";
                            b4.setValue(0.0f);
                        }
                        else
                        b4.setValue((Float.parseFloat(toppers_marks)));


                        secPoints.add(b1);
                        secPoints.add(b2);
                        secPoints.add(b3);
                        secPoints.add(b4);
                        bargraph1.setBars(secPoints);

                        // The graph is hidden when all four values are exactly zero, for example
                        // "0", "0.0" and "" (already replaced with "0") all count as zero here.
                        if((Float.parseFloat(myMarksPer))==0 && (Float.parseFloat(totalmarks))==0 && (Float.parseFloat(avgMarks))==0 && (Float.parseFloat(toppers_marks))==0)
                        {
                            bargraph1.setVisibility(View.GONE);
                        }
                        }

                    	// The second section repeats the first slot's steps with its own copies of
                    	// the row values, drawing into bargraph2 inside bargraph2_layout.
                    	if(i==1){
                    	LinearLayout layout=(LinearLayout) v.findViewById(R.id.bargraph2_layout);
                    	layout.setVisibility(View.VISIBLE);
                    	String sectionName1 = performanceWiseResultList.get(i).get("SECTION_NAME");
                        String myMarksPer1 = performanceWiseResultList.get(i).get("MYMARKS");
                        String totalmarks1 = performanceWiseResultList.get(i).get("TOTALMARKS");
                        String avgMarks1 = performanceWiseResultList.get(i).get("AVERAGE_MARKS");
                        String toppers_marks1 = performanceWiseResultList.get(i).get("TOPPERS_MARKS");
                        TextView section2=(TextView)v.findViewById(R.id.mSection2TextView);
                        section2.setText(sectionName1);
                         BarGraph bargraph2=(BarGraph)v.findViewById(R.id.bargraph2);
                          bargraph2.setVisibility(View.VISIBLE);
                          if (density == 1.0) {
                              bargraph2.getLayoutParams().height = 400;
                              bargraph2.getLayoutParams().height = 200;
                              bargraph2.setTextSize(13);
                          }
                          if (density == 0.75) {
                              bargraph2.setTextSize(11);
                          }
                          ArrayList<Bar> points2 = new ArrayList<Bar>();

                          Bar b11 = new Bar();
                          b11.setColor(Color.parseColor("#40ACE3"));
                          b11.setName("My Marks");
                          if(myMarksPer1.isEmpty()){
                              myMarksPer1="0";
                              b11.setValue(0.0f);
                          }
                          else
                              b11.setValue((Float.parseFloat(myMarksPer1)));

                          Bar b21 = new Bar();

                          b21.setColor(Color.parseColor("#40ACE3"));
                          b21.setName("Total Marks");
                          if(totalmarks1.isEmpty()){
                              totalmarks1="0";
                              b21.setValue(0.0f);
                          }
                          else
                          b21.setValue((Float.parseFloat(totalmarks1)));

                          Bar b31 = new Bar();

                          b31.setColor(Color.parseColor("#40ACE3"));
                          b31.setName("Average Marks");
                          if(avgMarks1.isEmpty()){
                              avgMarks1="0";
                              b31.setValue(0.0f);
                          }
                          else
                          b31.setValue((Float.parseFloat(avgMarks1)));

                          Bar b41 = new Bar();

                          b41.setColor(Color.parseColor("#40ACE3"));
                          b41.setName("Topper Marks");
                          if(toppers_marks1.isEmpty()){
                              toppers_marks1="0";
                              b41.setValue(0.0f);
                          }
                          else
                          b41.setValue((Float.parseFloat(toppers_marks1)));

                          points2.add(b11);
                          points2.add(b21);
                          points2.add(b31);
                          points2.add(b41);
                          bargraph2.setBars(points2);
                          if((Float.parseFloat(myMarksPer1))==0 && (Float.parseFloat(totalmarks1))==0 && (Float.parseFloat(avgMarks1))==0 && (Float.parseFloat(toppers_marks1))==0)
                          {
                              bargraph2.setVisibility(View.GONE);
                          }
                    	}
                    	
                    	// Slots 3 to 5 reuse the strings read at the top of this loop pass, since
                    	// they come from the same row i.
                    	if(i==2){
                    		LinearLayout layout=(LinearLayout) v.findViewById(R.id.bargraph3_layout);
                        	layout.setVisibility(View.VISIBLE);
                        TextView section1=(TextView)v.findViewById(R.id.mSection3TextView);
                        section1.setText(sectionName);
                        BarGraph bargraph1=(BarGraph)v.findViewById(R.id.bargraph3);
                        bargraph1.setVisibility(View.VISIBLE);

                        if (density == 1.0) {
                            bargraph1.getLayoutParams().width = 450;
                            bargraph1.getLayoutParams().height = 200;
                            bargraph1.setTextSize(13);

                        }
                        if (density == 0.75) {
                            bargraph1.setTextSize(11);
                        }
                        ArrayList<Bar> secPoints = new ArrayList<Bar>();

                        Bar b1 = new Bar();

                        b1.setColor(Color.parseColor("#40ACE3"));
                        b1.setName("My Marks");
                        if(myMarksPer.isEmpty()){
                            myMarksPer="0";
                            b1.setValue(0.0f);
                        }
                        else
                        b1.setValue((Float.parseFloat(myMarksPer)));

                        Bar b2 = new Bar();

                        b2.setColor(Color.parseColor("#40ACE3"));
                        b2.setName("Total Marks");
                        if(totalmarks.isEmpty()){
                            totalmarks="0";
                            b2.setValue(0.0f);
                        }
                        else
                        b2.setValue((Float.parseFloat(totalmarks)));

                        Bar b3 = new Bar();

                        b3.setColor(Color.parseColor("#40ACE3"));
                        b3.setName("Average Marks");
                        if(avgMarks.isEmpty()){
                            avgMarks="0";
                            b3.setValue(0.0f);
                        }
                        else
                        b3.setValue((Float.parseFloat(avgMarks)));

                        Bar b4 = new Bar();

                        b4.setColor(Color.parseColor("#40ACE3"));
                        b4.setName("Topper Marks");
                        if(toppers_marks.isEmpty()){
                            toppers_marks="0";
                            b4.setValue(0.0f);
                        }
                        else
                        b4.setValue((Float.parseFloat(toppers_marks)));

                        secPoints.add(b1);
                        secPoints.add(b2);
                        secPoints.add(b3);
                        secPoints.add(b4);
                        bargraph1.setBars(secPoints);
                        if((Float.parseFloat(myMarksPer))==0 && (Float.parseFloat(totalmarks))==0 && (Float.parseFloat(avgMarks))==0 && (Float.parseFloat(toppers_marks))==0)
                        {
                            bargraph1.setVisibility(View.GONE);
                        }
                    	}

                    	if(i==3){
                    		LinearLayout layout=(LinearLayout) v.findViewById(R.id.bargraph4_layout);
                        	layout.setVisibility(View.VISIBLE);
                        TextView section1=(TextView)v.findViewById(R.id.mSection4TextView);
                        section1.setText(sectionName);
                        BarGraph bargraph1=(BarGraph)v.findViewById(R.id.bargraph4);
                        bargraph1.setVisibility(View.VISIBLE);

                        if (density == 1.0) {
                            bargraph1.getLayoutParams().width = 400;
                            bargraph1.getLayoutParams().height = 200;
                            bargraph1.setTextSize(13);

                        }
                        if (density == 0.75) {
                            bargraph1.setTextSize(11);
                        }
                        ArrayList<Bar> secPoints = new ArrayList<Bar>();

                        Bar b1 = new Bar();

                        b1.setColor(Color.parseColor("#40ACE3"));
                        b1.setName("My Marks");
                        if(myMarksPer.isEmpty()){
                            myMarksPer="0";
                            b1.setValue(0.0f);
                        }
                        else
                        b1.setValue((Float.parseFloat(myMarksPer)));

                        Bar b2 = new Bar();

                        b2.setColor(Color.parseColor("#40ACE3"));
                        b2.setName("Total Marks");
                        if(totalmarks.isEmpty()){
                            totalmarks="0";
                            b2.setValue(0.0f);
                        }
                        else
                        b2.setValue((Float.parseFloat(totalmarks)));

                        Bar b3 = new Bar();

                        b3.setColor(Color.parseColor("#40ACE3"));
                        b3.setName("Average Marks");
                        if(avgMarks.isEmpty()){
                            avgMarks="0";
                            b3.setValue(0.0f);
                        }
                        else
                        b3.setValue((Float.parseFloat(avgMarks)));

                        Bar b4 = new Bar();

                        b4.setColor(Color.parseColor("#40ACE3"));
                        b4.setName("Topper Marks");
                        if(toppers_marks.isEmpty()){
                            toppers_marks="0";
                            b4.setValue(0.0f);
                        }
                        else
                        b4.setValue((Float.parseFloat(toppers_marks)));


                        secPoints.add(b1);
                        secPoints.add(b2);
                        secPoints.add(b3);
                        secPoints.add(b4);
                        bargraph1.setBars(secPoints);
                        if((Float.parseFloat(myMarksPer))==0 && (Float.parseFloat(totalmarks))==0 && (Float.parseFloat(avgMarks))==0 && (Float.parseFloat(toppers_marks))==0)
                        {
                            bargraph1.setVisibility(View.GONE);
                        }
                    	}

                    	if(i==4){
                    		LinearLayout layout=(LinearLayout) v.findViewById(R.id.bargraph5_layout);
                        	layout.setVisibility(View.VISIBLE);
                        TextView section1=(TextView)v.findViewById(R.id.mSection5TextView);
                        section1.setText(sectionName);
                        BarGraph bargraph1=(BarGraph)v.findViewById(R.id.bargraph5);
                        bargraph1.setVisibility(View.VISIBLE);

                        if (density == 1.0) {
                            bargraph1.getLayoutParams().width = 400;
                            bargraph1.getLayoutParams().height = 200;
                            bargraph1.setTextSize(13);

                        }
                        if (density == 0.75) {
                            bargraph1.setTextSize(11);
                        }
                        ArrayList<Bar> secPoints = new ArrayList<Bar>();

                        Bar b1 = new Bar();

                        b1.setColor(Color.parseColor("#40ACE3"));
                        b1.setName("My Marks");
                        if(myMarksPer.isEmpty()){
                            myMarksPer="0";
                            b1.setValue(0.0f);
                        }
                        else
                        b1.setValue((Float.parseFloat(myMarksPer)));

                        Bar b2 = new Bar();

                        b2.setColor(Color.parseColor("#40ACE3"));
                        b2.setName("Total Marks");
                        if(totalmarks.isEmpty()){
                            totalmarks="0";
                            b2.setValue(0.0f);
                        }
                        else
                        b2.setValue((Float.parseFloat(totalmarks)));

                        Bar b3 = new Bar();

                        b3.setColor(Color.parseColor("#40ACE3"));
                        b3.setName("Average Marks");
                        if(avgMarks.isEmpty()){
                            avgMarks="0";
                            b3.setValue(0.0f);
                        }
                        else
                        b3.setValue((Float.parseFloat(avgMarks)));

                        Bar b4 = new Bar();

                        b4.setColor(Color.parseColor("#40ACE3"));
                        b4.setName("Topper Marks");
                        if(toppers_marks.isEmpty()){
                            toppers_marks="0";
                            b4.setValue(0.0f);
                        }
                        else
                        b4.setValue((Float.parseFloat(toppers_marks)));

                        secPoints.add(b1);
                        secPoints.add(b2);
                        secPoints.add(b3);
                        secPoints.add(b4);
                        bargraph1.setBars(secPoints);
                        if((Float.parseFloat(myMarksPer))==0 && (Float.parseFloat(totalmarks))==0 && (Float.parseFloat(avgMarks))==0 && (Float.parseFloat(toppers_marks))==0)
                        {
                            bargraph1.setVisibility(View.GONE);
                        }
                    	}

                    }
                
                }

				// Each ComparisonPOJO holds one topper's name, that topper's marks per section
				// (getSectionList) and the matching section names (getSectionNameList), listed by
				// rank.
				comparisionWiseResultList = SectionWiseResultPOJO.getComparisionWiseResult();

                // Second pass over the performance rows, adding one table row per section to l3.
                if(performanceWiseResultList.size()>0){
                    for(int i = 0; i< performanceWiseResultList.size(); i++){

                        final LayoutInflater minflater2 = (LayoutInflater) v.getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        LinearLayout per_vi = (LinearLayout) minflater2.inflate(R.layout.section_performance_list_item, null);

                        TextView per_name = (TextView) per_vi.findViewById(R.id.performance_name);
                        TextView per_total = (TextView) per_vi.findViewById(R.id.performance_total);
                        TextView per_myMarks = (TextView) per_vi.findViewById(R.id.performance_myMarks);
                        TextView per_average_marks = (TextView) per_vi.findViewById(R.id.performance_average_marks);
                        TextView per_topper_marks = (TextView) per_vi.findViewById(R.id.performance_topper_marks);

                        String p_name = performanceWiseResultList.get(i).get("SECTION_NAME");
                        String p_tot = performanceWiseResultList.get(i).get("TOTALMARKS");
                        String p_my_marks = performanceWiseResultList.get(i).get("MYMARKS");
                        String p_avg_marks = performanceWiseResultList.get(i).get("AVERAGE_MARKS");
                        String p_topper_marks = performanceWiseResultList.get(i).get("TOPPERS_MARKS");

                        per_name.setText(p_name);

                        // whole marks are shown without a trailing ".0"
                        if(p_tot.contains(".0")){
                        	// Every ".0" is removed from a value that contains it, so "25.0" shows
                        	// "25"; the other three columns use the same rule.
                        	per_total.setText(p_tot.replace(".0", "").trim());
                        }else{
                        	per_total.setText(p_tot);
                        }
                        if(p_my_marks.contains(".0")){
                        	per_myMarks.setText(p_my_marks.replace(".0", "").trim());
                        }else{
                        	per_myMarks.setText(p_my_marks);
                        }
                        if(p_avg_marks.contains(".0")){
                        	per_average_marks.setText(p_avg_marks.replace(".0", "").trim());
                        }else{
                        	per_average_marks.setText(p_avg_marks);
                        }
                        if(p_topper_marks.contains(".0")){
                        	per_topper_marks.setText(p_topper_marks.replace(".0", "").trim());
                        }else{
                        	per_topper_marks.setText(p_topper_marks);
                        }

                        l3.addView(per_vi);
                    }
                }

				// Third pass filling the fixed marks row: slot 1 is always shown, and slots 2 to 5
				// are made visible only when that section exists. Empty marks are shown as "0".
				if(performanceWiseResultList.size()>0){
					for (int i=0;i<performanceWiseResultList.size();i++){

						String sp_Name=performanceWiseResultList.get(i).get("SECTION_NAME");
						String sp_myMarks=performanceWiseResultList.get(i).get("MYMARKS");
						if(i==0){
							if(sp_myMarks.equals(""))
								spm1="0";
							else
								spm1=sp_myMarks;
							spn1=sp_Name;
							TextView s1=(TextView)v.findViewById(R.id.cName1);
							TextView m1=(TextView)v.findViewById(R.id.cMarks1);
							s1.setText(spn1);
							if(spm1.contains(".0")){
								m1.setText(spm1.replace(".0", "").trim());
							}else{
								m1.setText(spm1);
							}
						}
						if(i==1){
							if(sp_myMarks.equals(""))
								spm2="0";
							else
								spm2=sp_myMarks;
							spn2=sp_Name;
							TextView s2=(TextView)v.findViewById(R.id.cName2);
							TextView m2=(TextView)v.findViewById(R.id.cMarks2);
							s2.setVisibility(View.VISIBLE);
							m2.setVisibility(View.VISIBLE);
							s2.setText(spn2);
							if(spm2.contains(".0")){
								m2.setText(spm2.replace(".0", "").trim());
							}else{
								m2.setText(spm2);
							}
						}
						if(i==2){
							if(sp_myMarks.equals(""))
								spm3="0";
							else
								spm3=sp_myMarks;
							spn3=sp_Name;
							TextView s3=(TextView)v.findViewById(R.id.cName3);
							TextView m3=(TextView)v.findViewById(R.id.cMarks3);
							s3.setVisibility(View.VISIBLE);
							m3.setVisibility(View.VISIBLE);
							s3.setText(spn3);
							if(spm3.contains(".0")){
								m3.setText(spm3.replace(".0", "").trim());
							}else{
								m3.setText(spm3);
							}
						}
						if(i==3){
							if(sp_myMarks.equals(""))
								spm4="0";
							else
								spm4=sp_myMarks;
							spn4=sp_Name;
							TextView s4=(TextView)v.findViewById(R.id.cName4);
							TextView m4=(TextView)v.findViewById(R.id.cMarks4);
							s4.setVisibility(View.VISIBLE);
							m4.setVisibility(View.VISIBLE);
							s4.setText(spn4);
							if(spm4.contains(".0")){
								m4.setText(spm4.replace(".0", "").trim());
							}else{
								m4.setText(spm4);
							}
						}
						if(i==4){
							// Written with both checks, but it has the same effect as the other
							// slots: empty marks become "0".
							if(!sp_myMarks.equals("") && !sp_myMarks.isEmpty())
								spm5=sp_myMarks;
							else
								spm5="0";
							spn5=sp_Name;
							TextView s5=(TextView)v.findViewById(R.id.cName5);
							TextView m5=(TextView)v.findViewById(R.id.cMarks5);
							s5.setVisibility(View.VISIBLE);
							m5.setVisibility(View.VISIBLE);
							s5.setText(spn5);
							if(spm5.contains(".0")){
								m5.setText(spm5.replace(".0", "").trim());
							}else{
								m5.setText(spm5);
							}
						}
					}
				}
				else{
				// With no performance rows, every slot field is set to "0" and the visible cells
				// keep their layout defaults.
				spm1="0"; spm2="0"; spm3="0"; spm4="0"; spm5="0";
				spn1="0"; spn2="0"; spn3="0"; spn4="0"; spn5="0";
				}

				// Debug output of each topper's section marks and names; nothing on screen depends
				// on it.
				System.err.println("Size="+comparisionWiseResultList.size());
				for(ComparisonPOJO c:comparisionWiseResultList){
					System.err.println("Topper="+c.getTopper());
					for(String s:c.getSectionList()){
						System.out.println("Section :"+s);
					}
					for(String s:c.getSectionNameList()){
						System.out.println("Section Name :"+s);
					}
				}

				        // Container that receives one inflated comparison graph per section.
				        LinearLayout secWGraph = (LinearLayout) v.findViewById(R.id.comparision_linear_layout);
                        View[] viewGr=new View[sectionSummaryResultList.size()];

				        // one graph per section: my marks followed by each topper's marks
				        for(int i=0;i<sectionSummaryResultList.size();i++){
				        	
				        	// Each pass builds one graph for summary section i, with the student's
				        	// bar first and then one bar per topper; sec holds the topper mark
				        	// currently being plotted.
				        	float sec=0.0f;

				            viewGr[i]= getActivity().getLayoutInflater().inflate(R.layout.topper_com_graph, null);
				            TextView textView=(TextView)viewGr[i].findViewById(R.id.textViewSectionName);
				            // The title comes from the first topper's section-name list when any
				            // comparison data exists, otherwise from the summary row; that list
				            // must then have at least as many entries as there are summary rows.
				            textView.setText(comparisionWiseResultList.isEmpty() ? sectionSummaryResultList.get(i).get("SECTION_NAME") : comparisionWiseResultList.get(0).getSectionNameList().get(i));
				                BarGraph barGraph=(BarGraph)viewGr[i].findViewById(R.id.barGraphTopperComp);
				                
				                ArrayList<Bar> arrayList=new ArrayList<Bar>();
				                
				                // Performance row i is read for the same section as summary row i,
				                // so the two lists must have the same length and order.
				                System.err.println(SectionWiseResultPOJO.getOverallPerformanceWiseResult().get(i).get("MYMARKS"));
				                Bar barMy=new Bar();
				                barMy.setName("My Marks");
				                barMy.setColor(Color.parseColor("#40ACE3"));
				                String myMk = SectionWiseResultPOJO.getOverallPerformanceWiseResult().get(i).get("MYMARKS");
				                barMy.setValue(myMk.isEmpty() ? 0.0f : Float.parseFloat(myMk));
				                arrayList.add(barMy);
				                // One bar per topper, labelled Rank-1, Rank-2 and so on in list
				                // order; with three toppers each section graph gets four bars. An
				                // empty mark plots as 0.
				                for(int j=0;j<comparisionWiseResultList.size();j++){
				                	Bar bar=new Bar();
				                	bar.setColor(Color.parseColor("#40ACE3"));
				                	bar.setName("Rank-"+(j+1));
				                	if(comparisionWiseResultList.get(j).getSectionList().get(i).equals(""))
				                		sec=0.0f;
				                	else
				                		sec=Float.parseFloat(comparisionWiseResultList.get(j).getSectionList().get(i));
				                	
				                	bar.setValue(sec);
				                	arrayList.add(bar);
				                }
				                barGraph.setBars(arrayList);
				        	secWGraph.addView(viewGr[i]);
				        }
				        
				        // Fills the comparison table: topper j's name goes to cTopper(j+1), and
				        // their mark for section k goes to cRank(j+1)(k+1). Only five toppers and
				        // five sections have cells, so further ones are skipped by the switches.
				        for(int j=0;j<comparisionWiseResultList.size();j++){
				        	
				        	String topperNameA=comparisionWiseResultList.get(j).getTopper();
				        	switch(j){

				        	case 0:{
				        				TextView textViewTopperName1=(TextView)v.findViewById(R.id.cTopper1);

				        				textViewTopperName1.setText(topperNameA);

				        				for(int k = 0; k < sectionSummaryResultList.size();k++)
				        				{	
				        					// The raw mark string is shown as it is, without the
				        					// ".0" removal used in the other tables; each topper's
				        					// section list must have an entry for every summary
				        					// section.
				        					String s = comparisionWiseResultList.get(j).getSectionList().get(k);
				        				    switch(k){
				        				    	case 0: {TextView t1 = (TextView) v.findViewById(R.id.cRank11);
				        				    				t1.setText(s);
				        				    				t1.setVisibility(View.VISIBLE); 				    				
				        				    				break;}
							        			
							        	case 1: {TextView t2 = (TextView) v.findViewById(R.id.cRank12);
							        						t2.setText(s);
							        						t2.setVisibility(View.VISIBLE);				 				    				
							        						break;}
						    					
							        	case 2: {TextView t3 = (TextView) v.findViewById(R.id.cRank13);
							        						t3.setText(s);
							        						t3.setVisibility(View.VISIBLE);				    				
							        						break;}
							        			
							        	case 3: 	{TextView t4 = (TextView) v.findViewById(R.id.cRank14);
							        						t4.setText(s);
							        						t4.setVisibility(View.VISIBLE);				 				    				
							        						break;}
							        			
							        	case 4:	{TextView t5 = (TextView) v.findViewById(R.id.cRank15);
							        							t5.setText(s);
							        							t5.setVisibility(View.VISIBLE);
							        							break;}
				        				    }
				        				}
				        				
				        				break;
				        				}
				        	
				        	// Second topper row, filling cTopper2 and cRank21 to cRank25 in the
				        	// same way.
				        	case 1:	{
				        				TextView textViewTopperName2=(TextView)v.findViewById(R.id.cTopper2);

				        				textViewTopperName2.setText(topperNameA); 


				        				for(int k = 0; k < sectionSummaryResultList.size();k++)
				        				{	
				        					String s = comparisionWiseResultList.get(j).getSectionList().get(k);
				        				    switch(k){
				        				    	case 0: {TextView t1 = (TextView) v.findViewById(R.id.cRank21);
				        				    				t1.setText(s);
				        				    				t1.setVisibility(View.VISIBLE);
				        				    				break;}

				        				    	case 1: {TextView t2 = (TextView) v.findViewById(R.id.cRank22);
				        				    				t2.setText(s);t2.setVisibility(View.VISIBLE);	 				    				
				        				    				break;}
				    					
				        				    	case 2: {TextView t3 = (TextView) v.findViewById(R.id.cRank23);
				        				    				t3.setText(s);t3.setVisibility(View.VISIBLE);				    				
				        				    				break;}
				    	        			
				        				    	case 3: 	{TextView t4 = (TextView) v.findViewById(R.id.cRank24);
				        				    					t4.setText(s);t4.setVisibility(View.VISIBLE);				 				    				
				        				    					break;}
				    	        			
				        				    	case 4:	{TextView t5 = (TextView) v.findViewById(R.id.cRank25);
				        				    					t5.setText(s);t5.setVisibility(View.VISIBLE);
				        				    					break;}
				        				    }
				        				}
				        				break;
				        			}
				        	
				        	// Third topper row, filling cTopper3 and cRank31 to cRank35.
				        	case 2:	{
				        				TextView textViewTopperName3=(TextView)v.findViewById(R.id.cTopper3);

				        				textViewTopperName3.setText(topperNameA); 


				        				for(int k = 0; k < sectionSummaryResultList.size();k++)
				        				{	
				        					String s = comparisionWiseResultList.get(j).getSectionList().get(k);
				        				    switch(k){
				        				    	case 0: {TextView t1 = (TextView) v.findViewById(R.id.cRank31);
				        				    				t1.setText(s);t1.setVisibility(View.VISIBLE);
				        				    				break;}

				        				    	case 1: {TextView t2 = (TextView) v.findViewById(R.id.cRank32);
				        				    				t2.setText(s);t2.setVisibility(View.VISIBLE);	 				    				
				        				    				break;}
				    					
				        				    	case 2: {TextView t3 = (TextView) v.findViewById(R.id.cRank33);
				        				    				t3.setText(s);t3.setVisibility(View.VISIBLE);				    				
				        				    				break;}
				    	        			
				        				    	case 3: 	{TextView t4 = (TextView) v.findViewById(R.id.cRank34);
				        				    					t4.setText(s);t4.setVisibility(View.VISIBLE);				 				    				
				        				    					break;}
				    	        			
				        				    	case 4:	{TextView t5 = (TextView) v.findViewById(R.id.cRank35);
				        				    					t5.setText(s);t5.setVisibility(View.VISIBLE);
				        				    					break;}
				        				    }
				        				}
				        				break;
				        			}
				        	
				        	// Fourth topper row, filling cTopper4 and cRank41 to cRank45.
				        	case 3:	{
				        				TextView textViewTopperName4=(TextView)v.findViewById(R.id.cTopper4);

				        				textViewTopperName4.setText(topperNameA); 


				        				for(int k = 0; k < sectionSummaryResultList.size();k++)
				        				{	
				        					String s = comparisionWiseResultList.get(j).getSectionList().get(k);
				        				    switch(k){
				        				    	case 0: {TextView t1 = (TextView) v.findViewById(R.id.cRank41);
				        				    				t1.setText(s);t1.setVisibility(View.VISIBLE);
				        				    				break;}

				        				    	case 1: {TextView t2 = (TextView) v.findViewById(R.id.cRank42);
				        				    				t2.setText(s);t2.setVisibility(View.VISIBLE);	 				    				
				        				    				break;}
				    					
				        				    	case 2: {TextView t3 = (TextView) v.findViewById(R.id.cRank43);
				        				    				t3.setText(s);t3.setVisibility(View.VISIBLE);				    				
				        				    				break;}
				    	        			
				        				    	case 3: 	{TextView t4 = (TextView) v.findViewById(R.id.cRank44);
				        				    					t4.setText(s);t4.setVisibility(View.VISIBLE);				 				    				
				        				    					break;}
				    	        			
				        				    	case 4:	{TextView t5 = (TextView) v.findViewById(R.id.cRank45);
				        				    					t5.setText(s);t5.setVisibility(View.VISIBLE);
				        				    					break;}
				        				    }
				        				}
				        				break;
				        			}
				        	
				        	// Fifth topper row, filling cTopper5 and cRank51 to cRank55; any
				        	// topper after the fifth matches no case.
				        	case 4:	{TextView textViewTopperName5=(TextView)v.findViewById(R.id.cTopper5);
				        				textViewTopperName5.setText(topperNameA); 


				        				for(int k = 0; k < sectionSummaryResultList.size();k++)
				        				{	
				        				String s = comparisionWiseResultList.get(j).getSectionList().get(k);
				        				    switch(k){
				        				    	case 0: {TextView t1 = (TextView) v.findViewById(R.id.cRank51);
				        				    				t1.setText(s);
				        				    				t1.setVisibility(View.VISIBLE);
				        				    				break;}

				        				    	case 1: {TextView t2 = (TextView) v.findViewById(R.id.cRank52);
				        				    				t2.setText(s);t2.setVisibility(View.VISIBLE);	 				    				
				        				    				break;}
				    					
				        				    	case 2: {TextView t3 = (TextView) v.findViewById(R.id.cRank53);
				        				    				t3.setText(s);t3.setVisibility(View.VISIBLE);				    				
				        				    				break;}
				    	        			
				        				    	case 3: 	{TextView t4 = (TextView) v.findViewById(R.id.cRank54);
				        				    					t4.setText(s);t4.setVisibility(View.VISIBLE);				 				    				
				        				    					break;}
				    	        			
				        				    	case 4:	{TextView t5 = (TextView) v.findViewById(R.id.cRank55);
				        				    					t5.setText(s);t5.setVisibility(View.VISIBLE);
				        				    					break;}
				        				    }
				        				}
										break;
				        	
							    }
				        	}

				}
			
			break;
            case 2:
            // Question-wise page: a grid of question cells, with an inline pane filled by setData
            // for the chosen question and a bookmark button for it.
            v = inflater.inflate(R.layout.native_question_wise, container, false);
            dialogQuesContentLayout = (LinearLayout) v.findViewById(R.id.dialog_question_content_layout);
            dialogExplainationContentLayout = (LinearLayout) v.findViewById(R.id.dialog_explanation_layout);
            dialogOptionContentLayout = (LinearLayout) v.findViewById(R.id.dialog_question_options);
            bookmark_button = (Button) v.findViewById(R.id.question_Bookmark);
            quesNumber = (TextView) v.findViewById(R.id.dialog_quesnumber);
            mQuestionView = (GridView) v.findViewById(R.id.question_wise_status_gridView);
            // Each press toggles the shown question's bookmark in the database, using the fields
            // that the last setData call recorded.
            bookmark_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InsertOrDeleteBookmark();
                }
            });
            // A grid tap renders question i (0-based) and moves the highlight to the tapped cell
            // view.
            mQuestionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    setData(view,i);
                }
            });
            questionWiseResult = QuestionWiseResultPOJO.getQuestionWiseResultList();
            // The subject stored with every bookmark from this page comes from the first row's
            // section name; the list must not be empty.
            subject_name=questionWiseResult.get(0).get("SECTION_NAME");
            adapterQuestionWise = new QuestionWiseAdapter(getActivity(), questionWiseResult);
            mQuestionView.setAdapter(adapterQuestionWise);
            // The first question is shown at once, using a view taken directly from the adapter's
            // getView, which becomes the first highlighted cell.
            setData(adapterQuestionWise.getView(0,null,mQuestionView),0);
            break;

            default:
            break;
            
        }
        return v;
    }

    /**
     * Pops up the full question for a 1-based number: text and image, options with correct and
     * chosen marks, and the explanation. Unlike setData, it records nothing for bookmarking.
     */
    public void showQuestionWiseDialog(int number) {

        String questionID = questionWiseResult.get(number - 1).get("QUESTION_ID");
        String s= questionWiseResult.get(number - 1).get("MY_ANS_ID");
        System.err.println(questionID);
        // Loads the question with this id into QuestionListFromGivenTestPOJO; the no-argument
        // getters used below return that question's data, so this call must come first.
        QuestionListFromGivenTestPOJO.getQuestion(questionID);
        final AlertDialog questionwiseDialog;
        View view = getActivity().getLayoutInflater().inflate(R.layout.question_wise_dailog_native_result,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view).setCancelable(true);
        questionwiseDialog = builder.create();
        // The dialog is shown before its content is filled; views added later still appear because
        // they go into the dialog's own content view.
        questionwiseDialog.show();
        TextView close = (TextView) view.findViewById(R.id.dialog_close);
        close.setTextColor(Color.RED);
        // The Close label is red, underlined and 1.5 times the normal text size.
        SpannableString content = new SpannableString("Close");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        content.setSpan(new RelativeSizeSpan(1.5f),0,content.length(),0);
        close.setText(content);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                questionwiseDialog.dismiss();
            }
        });

        // This local layout hides the page-2 field of the same name, but the explanation layout on
        // the next line is assigned to the field, which setData also uses.
        LinearLayout dialogQuesContentLayout = (LinearLayout) view.findViewById(R.id.dialog_question_content_layout);
        dialogExplainationContentLayout = (LinearLayout) view.findViewById(R.id.dialog_explanation_layout);
        LinearLayout dailogQuesOptLayout = (LinearLayout) view.findViewById(R.id.dialog_question_options);

        final TextView quesNumber = (TextView) view.findViewById(R.id.dialog_quesnumber);
        quesNumber.setText("Question: " + number);

        //set Question
        String[] question = QuestionListFromGivenTestPOJO.getQuestion();
        // Question array as indexed here: [0] is HTML text, [1] an image URL, [2] the image height
        // and [3] its width; an empty text or URL skips that part.
        if (!question[0].equals("")) {
            TextView textView = new TextView(getActivity());
            textView.setText(Html.fromHtml(question[0]));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 10);
            textView.setLayoutParams(layoutParams);
            dialogQuesContentLayout.addView(textView);
        }
        if (!question[1].equals("")) {
            ImageView imageView = new ImageView(getActivity());
            ImageDownloadTask downloadTask = new ImageDownloadTask(imageView);
            downloadTask.execute(question[1]);
            // The image is added at twice its stated size, for example width "120" and height "40"
            // give 240×80 pixels; both values must be integer strings.
            dialogQuesContentLayout.addView(imageView, Integer.parseInt(question[3]) * 2, Integer.parseInt(question[2]) * 2);
        }
        //set Question Option
        optionsList = QuestionListFromGivenTestPOJO.getOptionsData();
        // Each option map carries "text", "image", "imgWidth", "imgHeight" and "OptionId".
        int sizeoptions = optionsList.size();
        dailog_single_option_layout =new LinearLayout[sizeoptions];
        dialog_correctImgs = new ImageView[sizeoptions];
        dialog_yourAnsImgs = new ImageView[sizeoptions];
        dialog_choiceNumTexts = new TextView[sizeoptions];
        mdialog_OptionTexts = new TextView[sizeoptions];
        dailogQuesOptLayout.removeAllViews();
        HorizontalScrollView horizontalScrollViewOption[] = new HorizontalScrollView[sizeoptions];
        // Each option row holds, in order, a correct icon, the number ("1.", "2."…), the text
        // and/or image, and a "your answer" icon; both icons are hidden below unless they apply.
        for (int i = 0; i < optionsList.size(); i++) {
            dailog_single_option_layout[i] = new LinearLayout(getActivity());
            LinearLayout.LayoutParams layoutParams_new = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_new.setMargins(0, 19, 0, 0);
            dailog_single_option_layout[i].setOrientation(LinearLayout.HORIZONTAL);
            dailog_single_option_layout[i].setGravity(Gravity.CENTER);
            dailog_single_option_layout[i].setLayoutParams(layoutParams_new);
            dialog_correctImgs[i] = new ImageView(getActivity());
            dialog_choiceNumTexts[i] = new TextView(getActivity());
            mdialog_OptionTexts[i] = new TextView(getActivity());
            dialog_yourAnsImgs[i] = new ImageView(getActivity());
            horizontalScrollViewOption[i] = new HorizontalScrollView(getActivity());
            dialog_correctImgs[i].setImageResource(R.drawable.yesb);
            dialog_correctImgs[i].setVisibility(View.VISIBLE);
            dialog_yourAnsImgs[i].setImageResource(R.drawable.your_answerimg);
            dialog_yourAnsImgs[i].setVisibility(View.VISIBLE);
            dailog_single_option_layout[i].removeAllViews();
            LinearLayout.LayoutParams opt_corectImg_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            dialog_correctImgs[i].setLayoutParams(opt_corectImg_lp);
            dailog_single_option_layout[i].addView(dialog_correctImgs[i]);
            LinearLayout.LayoutParams opt_choiceNumText_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            opt_choiceNumText_lp.setMargins(15, 5, 0, 0);
            dialog_choiceNumTexts[i].setLayoutParams(opt_choiceNumText_lp);
            int num = i + 1;
            dialog_choiceNumTexts[i].setTextColor(Color.BLACK);
            dialog_choiceNumTexts[i].setTextSize(15f);
            dialog_choiceNumTexts[i].setText(num + ".");
            dailog_single_option_layout[i].addView(dialog_choiceNumTexts[i]);
            LinearLayout.LayoutParams horizontal_scroll_lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
            LinearLayout.LayoutParams opt_text_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
            mdialog_OptionTexts[i].setLayoutParams(opt_text_lp);

            mdialog_OptionTexts[i].setTextColor(Color.BLACK);
            mdialog_OptionTexts[i].setTextSize(15f);

            dialog_yourAnsImgs[i].setLayoutParams(opt_corectImg_lp);
            horizontalScrollViewOption[i].setLayoutParams(horizontal_scroll_lp);

            // Text and image are independent here, so an option with both shows both, unlike
            // setData, which shows only one.
            if (!optionsList.get(i).get("text").equals("")) {
                mdialog_OptionTexts[i].setText(Html.fromHtml(optionsList.get(i).get("text")));
                dailog_single_option_layout[i].addView(mdialog_OptionTexts[i]);

            }
            if (!optionsList.get(i).get("image").equals("")) {
                ImageView imageView = new ImageView(getActivity());
                // Option images in the popup are scaled ×3, for example 50×20 becomes 150×60,
                // while setData uses the stated size.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Integer.parseInt(optionsList.get(i).get("imgWidth")) * 3, Integer.parseInt(optionsList.get(i).get("imgHeight")) * 3, 3f);
                imageView.setLayoutParams(layoutParams);
                dailog_single_option_layout[i].addView(imageView);
                ImageDownloadTask downloadTask = new ImageDownloadTask(imageView);
                downloadTask.execute(optionsList.get(i).get("image"));
            }
            dailog_single_option_layout[i].addView(dialog_yourAnsImgs[i]);
            dailogQuesOptLayout.addView(dailog_single_option_layout[i]);

            //for setting yesNoImage dynamically
            dialog_correctImgs[i].setVisibility(View.INVISIBLE);

            // The correct icon is shown when the option id matches the right-option id or, for a
            // "~"-joined list such as "31~33", any of its parts; then options 31 and 33 both get
            // the icon.
            String moptionListTemp = optionsList.get(i).get("OptionId");
            String mRightOptionId = QuestionListFromGivenTestPOJO.getRightOptionID();
            if (mRightOptionId.contains("~")) {
                String RTempOptchoose[] = mRightOptionId.split("~");
                for (int i1 = 0; i1 < RTempOptchoose.length; i1++) {
                    if (RTempOptchoose[i1].equals(moptionListTemp)) {
                        dialog_correctImgs[i].setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (mRightOptionId.equals(optionsList.get(i).get("OptionId"))) {
                    dialog_correctImgs[i].setVisibility(View.VISIBLE);
                }
            }
            // The chosen-answer icon follows the same rule against this question's MY_ANS_ID,
            // which may also be "~"-joined.
            dialog_yourAnsImgs[i].setVisibility(View.INVISIBLE);
            String mMyans = questionWiseResult.get(number - 1).get("MY_ANS_ID");
            if (mMyans.contains("~")) {
                String TempOptchoose[] = mMyans.split("~");
                for (int i1 = 0; i1 < TempOptchoose.length; i1++) {
                    if (TempOptchoose[i1].equals(optionsList.get(i).get("OptionId"))) {
                        dialog_yourAnsImgs[i].setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (mMyans.equals(optionsList.get(i).get("OptionId"))) {
                    dialog_yourAnsImgs[i].setVisibility(View.VISIBLE);
                }
            }
        }

        //setting answer&explanation
        ansExp = QuestionListFromGivenTestPOJO.getAnswerExplainData();
        // The explanation array uses the same layout as the question array: [0] text, [1] image
        // URL, [2] height and [3] width.
        if (!ansExp[0].equals("")) {
            TextView textView = new TextView(getActivity());
            textView.setText(Html.fromHtml(ansExp[0]));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 10);
            textView.setLayoutParams(layoutParams);
            dialogExplainationContentLayout.addView(textView);
        }
        if (!ansExp[1].equals("")) {
            ImageView imageView = new ImageView(getActivity());
            // The explanation image is sized at twice its stated width and height, with a 15-pixel
            // bottom margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Integer.parseInt(ansExp[3]) * 2, Integer.parseInt(ansExp[2]) * 2);
            layoutParams.setMargins(0, 0, 0, 15);
            imageView.setLayoutParams(layoutParams);
            ImageDownloadTask downloadTask = new ImageDownloadTask(imageView);
            downloadTask.execute(ansExp[1]);
            dialogExplainationContentLayout.addView(imageView);

        }

    }
    /**
     * Returns the entry at k, or null when k is past the end; with three options, k = 3 gives
     * null, so missing options are stored as null in the bookmark fields.
     */
    private String optionAt(String[] values, int k) {
        return k < values.length ? values[k] : null;
    }

    /**
     * Renders question i (0-based) into the page-2 panes and records its id, text or image,
     * options, answer and explanation in fields, so a later bookmark click can save them.
     */
    private void setData(View view,int i) {

        // highlight the selected grid cell and reset the previous one
        if(textViewBackUp == null){
            // On the first call the given cell is simply highlighted; on later calls the previous
            // cell goes back to white before the new one turns red.
            textViewBackUp = (TextView) view.findViewById(R.id.quesGridviewItem);
            textViewBackUp.setBackgroundResource(R.drawable.red_small);
        }else{
            textViewBackUp.setBackgroundResource(R.drawable.white_small);
            textViewBackUp = (TextView) view.findViewById(R.id.quesGridviewItem);

            textViewBackUp.setBackgroundResource(R.drawable.red_small);

        }


        final String questionID;
        questionID = questionWiseResult.get(i).get("QUESTION_ID");
        ques_id = questionID;
        String s= questionWiseResult.get(i).get("MY_ANS_ID");

        // A local handler, separate from the db field, is opened to read the bookmark state of
        // this question id.
        DatabaseHandler db = new DatabaseHandler(getActivity());
        db.open();
        String state = db.getBookmarkState(ques_id);

        // Only the state "green" (any case) counts as bookmarked; any other value shows the grey
        // icon and clears bookmark_clicked.
        if (state.equalsIgnoreCase("green")) {
            bookmark_button.setBackgroundResource(R.drawable.big_bookmark_green);
            bookmark_clicked = true;
        } else {
            bookmark_button.setBackgroundResource(R.drawable.big_bookmark_grey);
            bookmark_clicked = false;
        }

        System.err.println(questionID);
        // Loads the chosen question into QuestionListFromGivenTestPOJO before the getters below
        // read from it.
        QuestionListFromGivenTestPOJO.getQuestion(questionID);
        quesNumber.setText("Question: " + (i + 1));

        //set Question
        String[] question = QuestionListFromGivenTestPOJO.getQuestion();
        // The previous question's content is removed first, since this pane is reused for every
        // question.
        dialogQuesContentLayout.removeAllViews();
        if (!question[0].equals("")) {
            TextView textView = new TextView(getActivity());
            textView.setText(Html.fromHtml(question[0]));
            // If a question has both text and an image, the image branch runs second, so ques_name
            // and ques_type end up describing the image.
            ques_name = question[0];
            ques_type = "text";
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 10);
            textView.setLayoutParams(layoutParams);
            dialogQuesContentLayout.addView(textView);



        }
        if (!question[1].equals("")) {
            ImageView imageView = new ImageView(getActivity());
            ImageDownloadTask downloadTask = new ImageDownloadTask(imageView);
            downloadTask.execute(question[1]);
            dialogQuesContentLayout.addView(imageView, Integer.parseInt(question[3]) * 2, Integer.parseInt(question[2]) * 2);

            // For an image question the bookmark keeps the URL and its stated width [3] and height
            // [2]; the view is added at double that size.
            ques_name = question[1];
            ques_type = "image";
            bookmark_img_width = question[3];
            bookmark_img_height = question[2];
        }

        //set Question Option
        optionsList = QuestionListFromGivenTestPOJO.getOptionsData();
        // Parallel arrays holding each option's stored value (text or URL) and its kind, used to
        // fill s1..s5 and s11..s55.
        String[] optionMap = new String[optionsList.size()];
        String[] optionMapType = new String[optionsList.size()];

        // All option fields are cleared so a question with fewer options does not keep the
        // previous question's values.
        s55=null; s44= null; s33= null; s22= null; s11= null;
        s5= null; s4= null; s3= null; s2= null; s1= null;


        int sizeoptions = optionsList.size();
        dailog_single_option_layout =new LinearLayout[sizeoptions];
        dialog_correctImgs = new ImageView[sizeoptions];
        dialog_yourAnsImgs = new ImageView[sizeoptions];
        dialog_choiceNumTexts = new TextView[sizeoptions];
        mdialog_OptionTexts = new TextView[sizeoptions];

        // The options container is cleared before the new rows are added.
        dialogOptionContentLayout.removeAllViews();
        for (int i1 = 0; i1 < optionsList.size(); i1++) {
            dailog_single_option_layout[i1] = new LinearLayout(getActivity());
            LinearLayout.LayoutParams layoutParams_new = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams_new.setMargins(0, 19, 0, 0);
            dailog_single_option_layout[i1].setOrientation(LinearLayout.HORIZONTAL);
            dailog_single_option_layout[i1].setGravity(Gravity.CENTER);
            dailog_single_option_layout[i1].setLayoutParams(layoutParams_new);

            dialog_correctImgs[i1] = new ImageView(getActivity());
            dialog_choiceNumTexts[i1] = new TextView(getActivity());
            mdialog_OptionTexts[i1] = new TextView(getActivity());
            dialog_yourAnsImgs[i1] = new ImageView(getActivity());
            dialog_correctImgs[i1].setImageResource(R.drawable.yesb);
            dialog_correctImgs[i1].setVisibility(View.VISIBLE);
            dialog_yourAnsImgs[i1].setImageResource(R.drawable.your_answerimg);
            dialog_yourAnsImgs[i1].setVisibility(View.VISIBLE);
            dailog_single_option_layout[i1].removeAllViews();
            LinearLayout.LayoutParams opt_corectImg_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            dialog_correctImgs[i1].setLayoutParams(opt_corectImg_lp);
            dailog_single_option_layout[i1].addView(dialog_correctImgs[i1]);
            LinearLayout.LayoutParams opt_choiceNumText_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            opt_choiceNumText_lp.setMargins(15, 5, 0, 0);
            dialog_choiceNumTexts[i1].setLayoutParams(opt_choiceNumText_lp);
            int num = i1 + 1;
            dialog_choiceNumTexts[i1].setTextColor(Color.BLACK);
            dialog_choiceNumTexts[i1].setTextSize(15f);
            dialog_choiceNumTexts[i1].setText(num + ".");
            dailog_single_option_layout[i1].addView(dialog_choiceNumTexts[i1]);
            LinearLayout.LayoutParams opt_text_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
            mdialog_OptionTexts[i1].setLayoutParams(opt_text_lp);

            mdialog_OptionTexts[i1].setTextColor(Color.BLACK);
            mdialog_OptionTexts[i1].setTextSize(15f);

            dialog_yourAnsImgs[i1].setLayoutParams(opt_corectImg_lp);

            // options and their types are also kept for a possible bookmark
            if (!optionsList.get(i1).get("text").equals("")) {

                // Text is preferred; the image branch runs only when the text is empty, so each
                // option row shows one or the other.
                mdialog_OptionTexts[i1].setText(Html.fromHtml(optionsList.get(i1).get("text")));
                dailog_single_option_layout[i1].addView(mdialog_OptionTexts[i1]);
                optionMap[i1] = optionsList.get(i1).get("text");
                optionMapType[i1] = "text";

                // Reassigned on every pass, so after the last option the fields hold every option
                // up to the fifth; with four options, s5 and s55 stay null, and options after the
                // fifth are not stored.
                s1 = optionMap[0];
                s2 = optionAt(optionMap, 1);
                s3 = optionAt(optionMap, 2);
                s4 = optionAt(optionMap, 3);
                if (i1 == 4)
                    s5 = optionMap[4];

                s11 = optionMapType[0];
                s22 = optionAt(optionMapType, 1);
                s33 = optionAt(optionMapType, 2);
                s44 = optionAt(optionMapType, 3);
                if (i1 == 4)
                    s55 = optionMapType[4];

            } else if (!optionsList.get(i1).get("image").equals("")) {
                ImageView imageView = new ImageView(getActivity());
                // Option images are shown here at their stated pixel size, without the scaling
                // used in the popup.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Integer.parseInt(optionsList.get(i1).get("imgWidth")), Integer.parseInt(optionsList.get(i1).get("imgHeight")), 3f);
                imageView.setLayoutParams(layoutParams);
                dailog_single_option_layout[i1].addView(imageView);
                ImageDownloadTask downloadTask = new ImageDownloadTask(imageView);
                downloadTask.execute(optionsList.get(i1).get("image"));
                optionMap[i1] = optionsList.get(i1).get("image");
                optionMapType[i1] = "image";

                s1 = optionMap[0];
                s2 = optionAt(optionMap, 1);
                s3 = optionAt(optionMap, 2);
                s4 = optionAt(optionMap, 3);
                if (i1 == 4)
                    s5 = optionMap[4];

                s11 = optionMapType[0];
                s22 = optionAt(optionMapType, 1);
                s33 = optionAt(optionMapType, 2);
                s44 = optionAt(optionMapType, 3);
                if (i1 == 4)
                    s55 = optionMapType[4];
            }
            dailog_single_option_layout[i1].addView(dialog_yourAnsImgs[i1]);
            dialogOptionContentLayout.addView(dailog_single_option_layout[i1]);
            //for setting yesNoImage dynamically
            dialog_correctImgs[i1].setVisibility(View.INVISIBLE);

            // Marks the correct options exactly as the popup does, with "~"-separated right-option
            // ids meaning several correct options.
            String moptionListTemp = optionsList.get(i1).get("OptionId");
            String mRightOptionId = QuestionListFromGivenTestPOJO.getRightOptionID();
            // The right option's number is kept for the bookmark record as well as the id used for
            // the icons.
            right_opt=QuestionListFromGivenTestPOJO.getRightOptionNo();

            if (mRightOptionId.contains("~")) {
                String RTempOptchoose[] = mRightOptionId.split("~");
                for (int i2 = 0; i2 < RTempOptchoose.length; i2++) {
                    if (RTempOptchoose[i2].equals(moptionListTemp)) {
                        dialog_correctImgs[i1].setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (mRightOptionId.equals(optionsList.get(i1).get("OptionId"))) {
                    dialog_correctImgs[i1].setVisibility(View.VISIBLE);
                }
            }
            // The chosen-answer icon is shown for each option whose id appears in this question's
            // MY_ANS_ID, split on "~" when there are several.
            dialog_yourAnsImgs[i1].setVisibility(View.INVISIBLE);
            String mMyans = questionWiseResult.get(i).get("MY_ANS_ID");
            if (mMyans.contains("~")) {
                String TempOptchoose[] = mMyans.split("~");
                for (int i2 = 0; i2 < TempOptchoose.length; i2++) {
                    if (TempOptchoose[i2].equals(optionsList.get(i1).get("OptionId"))) {
                        dialog_yourAnsImgs[i1].setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (mMyans.equals(optionsList.get(i1).get("OptionId"))) {
                    dialog_yourAnsImgs[i1].setVisibility(View.VISIBLE);
                }
            }
        }

        //setting answer&explanation
        ansExp = QuestionListFromGivenTestPOJO.getAnswerExplainData();
        // The explanation pane is cleared so only this question's explanation is shown.
        dialogExplainationContentLayout.removeAllViews();

        if (!ansExp[0].equals("")) {
            TextView textView = new TextView(getActivity());
            textView.setText(Html.fromHtml(ansExp[0]));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 10);
            textView.setLayoutParams(layoutParams);
            dialogExplainationContentLayout.addView(textView);
            // A text explanation is stored with width and height "0"; if an image also exists, the
            // next block overwrites all four fields with the image's values.
            ans_explanation = ansExp[0];
            ans_explanation_type = "text";
            ans_exp_img_w = "0";
            ans_exp_img_h ="0";

        }
        if (!ansExp[1].equals("")) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Integer.parseInt(ansExp[3]) * 2, Integer.parseInt(ansExp[2]) * 2);
            layoutParams.setMargins(0, 0, 0, 15);
            imageView.setLayoutParams(layoutParams);
            ImageDownloadTask downloadTask = new ImageDownloadTask(imageView);
            downloadTask.execute(ansExp[1]);
            dialogExplainationContentLayout.addView(imageView);
            // An image explanation stores its URL with width [3] and height [2] as given, while
            // the view is sized at double.
            ans_explanation = ansExp[1];
            ans_explanation_type = "image";
            ans_exp_img_w = ansExp[3];
            ans_exp_img_h = ansExp[2];
        }




    }

    /**
     * Toggles the bookmark of the question last rendered by setData: when not bookmarked, it
     * builds a QuestionDetailPOJO from the recorded fields and inserts it; otherwise it deletes
     * the row for ques_id. The button icon and bookmark_clicked are updated to match.
     */
    private void InsertOrDeleteBookmark()
    {
        Log.d("bookmark clicked", "bookmark clicked");
        db = new DatabaseHandler(getActivity());
        db.open();

        // The bookmark date is today's date in day/month/two-digit-year form, for example
        // "05/03/24".
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
        Calendar cal = Calendar.getInstance();
        bookmark_date = dateFormat.format(cal.getTime());

        QuestionDetailPOJO qdp = new QuestionDetailPOJO();
        Random rand = new Random();
        // The bookmark id is "B" followed by a random integer from 0 to 9999, for example "B4821".
        int randomInt= rand.nextInt(10000);
        bookmark_id = "B" + randomInt;

        // The two branches cover both values of the flag, so each click either adds or removes the
        // bookmark.
        if(!bookmark_clicked)
        {
            Toast.makeText(getActivity(), "Question is added to Bookmark", Toast.LENGTH_SHORT).show();
            bookmark_button.setBackgroundResource(R.drawable.big_bookmark_green);
            bookmark_clicked = true;

            qdp.setBookmark_id(bookmark_id);
            qdp.setQuestionId(ques_id);
            qdp.setQues_type(ques_type);
            qdp.setQues_name(ques_name);
            qdp.setSubject(subject_name);
            qdp.setOpt_1(s1);
            qdp.setOpt_2(s2);
            qdp.setOpt_3(s3);
            qdp.setOpt_4(s4);
            qdp.setOpt_5(s5);
            qdp.setOpt_11(s11);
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
            qdp.setTest_id(OverAllResultPOJO.getTestID());
            // Besides the question fields, the record carries the state "green" that setData later
            // checks, the date and the test id from OverAllResultPOJO.
            db.insertBookmarkDetail(qdp);
            Log.d("INSERTED TO TABLE BOOKMARK", "INSERTED TO TABLE BOOKMARK");
        }
        else if(bookmark_clicked)
        {
            bookmark_button.setBackgroundResource(R.drawable.big_bookmark_grey);
            bookmark_clicked = false;
            // Deletion is by question id, so no bookmark id is needed to remove it.
            db.deleteBookmarkDetail(ques_id);
            Log.d("DELETED FROM TABLE BOOKMARK", "DELETED FROM TABLE BOOKMARK");
        }
        // Closes the handler opened at the start of this method.
        db.close();
    }

    /**
     * Loads one image from a URL off the main thread into the given ImageView; each task opens its
     * own "Loading..." dialog before starting and closes it when done, so several images mean
     * several dialogs.
     */
    class ImageDownloadTask extends AsyncTask<String, Void, Drawable> {
        ImageView imageView = null;
        ProgressDialog dialogPRo;

        public ImageDownloadTask(ImageView imageViewAnsEx) {
            imageView = imageViewAnsEx;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created on the main thread in onPreExecute, before doInBackground
            // starts.
            dialogPRo =ProgressDialog.show(getActivity(), "", "Loading...");

        }

        @Override
        protected Drawable doInBackground(String... strings) {
            Drawable drawable = null;
            try {
                // The first argument is the image URL; a malformed URL or a failed read is printed
                // and yields null.
                URL url = new URL(strings[0]);
                // The drawable is decoded directly from the URL's stream.
                return drawable = Drawable.createFromStream(url.openStream(), "");

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            // On failure the ImageView is left as it was, but the loading dialog is still
            // dismissed.
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
            dialogPRo .dismiss();
        }
    }

 }
