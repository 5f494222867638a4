/*
 * Shows the free tests of one package as swipeable pages grouped under section tabs. onCreate
 * reads the package from DashboardActivityData and requests its tests through
 * GetStudentTestDetailMethods behind a blocking progress dialog. onDataResponseFromService builds
 * sectionList and a flat, padded total_testList, then calls addSectionsTab, calculateTotalPages,
 * addPagesSectionWise, addStartingIndexes and initializePaging in that order. tabBtns, pagesList
 * and startingIndexes are shared state that must line up section by section. Tab clicks jump to a
 * section's first page, and onPageSelected moves the orange highlight to the matching tab.
 */
package com.sytario.android.PACE.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jeremyfeinstein.slidingmenu.lib.CustomViewAbove;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.pojo.DashboardActivityPOJO;
import com.sytario.android.PACE.servicepojo.StudentTestListPOJO;
import com.sytario.android.PACE.services.GetStudentTestDetailMethods;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class FreeTestsActivity extends FragmentActivity implements View.OnClickListener, CustomViewAbove.OnPageChangeListener, ViewPager.OnPageChangeListener{

	private static float MIN_SCALE = 0.85f;
	private static String STATUS_PENDING = "Continue";
	private static String STATUS_COMPLETED = "View Result";
	private static String STATUS_NOT_STARTED = "Start";
	/**
	 * Block size for total_testList: each section's entries are padded to a multiple of this, and
	 * page counts assume this many tests per page.
	 */
	private static final int itemsPerPage = 18;
	private static final int MY_TESTS_FRAGMENT=3;

	ArrayList<Button> tabBtns = new ArrayList<Button>();
	HashMap<String, ArrayList<String>> myMap = new HashMap<String, ArrayList<String>>();

	ProgressDialog pDialog;
	String PurchaseOn;
	String ExpriedOn;
	String TestName;
	String PackageId;
	String packageName;
	PagerAdapter_MyTestsDetails pagerAdapter;
	ArrayList<HashMap<String, Object>> sectionList;
	/**
	 * Page count of each section that received a tab, in tab order.
	 */
	ArrayList<Integer> pagesList = new ArrayList<Integer>();
	/**
	 * 1-based first page of each section after the first. For example, pagesList [2,1,3] gives
	 * [3,4].
	 */
	ArrayList<Integer> startingIndexes = new ArrayList<Integer>();
	PagerContainer container;
	private ArrayList<DashboardActivityPOJO>mDashboardList;
	ImageView backBtn;
	ImageView homeBtn;
	int totalNumberOfPages;
	/**
	 * Flat list given to the pager adapter. It holds the free tests of each section in response
	 * order, with each section padded by blank entries to a whole number of itemsPerPage blocks.
	 */
	ArrayList<StudentTestListPOJO> total_testList=new ArrayList<StudentTestListPOJO>();

	/**
	 * Maps the one-letter status codes "c", "p" and "n" to the button labels "View Result",
	 * "Continue" and "Start".
	 */
	private HashMap<String,String>statusConverter;

	boolean isFreeTestActivity=true;

	Button downloadPackagebutton;

	int tab1PageIndex=0;

	int tab2PageIndex=0;
	int tab3PageIndex=0;
	LinearLayout tabLayout;
	boolean hideButton=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mytest_details_viewpager_layout);
		if(getIntent()!=null){
			// A true value makes the download button visible and gives it the purchase prompt.
			// With false the button keeps whatever state the layout gives it.
			hideButton=getIntent().getBooleanExtra("hideButton",false);

			TextView textViewTitle = (TextView) this.findViewById(R.id.textViewChapterName);
			textViewTitle.setText(getIntent().getStringExtra ("title"));

			if(hideButton){
				downloadPackagebutton = (Button) findViewById(R.id.download_package_btn);
				downloadPackagebutton.setVisibility(View.VISIBLE);
				downloadPackagebutton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(FreeTestsActivity.this);
						// Setting Dialog Title
						alertDialog.setTitle("");
						// Setting Dialog Message
						alertDialog.setMessage("You have not purchased this package,do you want to purchase this package.");
						// Setting Positive Button
						alertDialog.setPositiveButton("Ok" ,  new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Ok opens WebViewActivity with the extra "Vd". The two Log calls
								// only record the school id and the student id.
								Intent webViewIntent=new Intent(FreeTestsActivity.this,WebViewActivity.class);
								webViewIntent.putExtra("Vd", "VD");
								Log.v("ID",StudentInfo.getSTU_SCHOOL_ID());
								Log.v("ID-single",StudentInfo.getStudentId());
								startActivity(webViewIntent);
							}
						});
						// Setting Negative Button
						alertDialog.setNegativeButton("cancel",null);
						// Showing Alert Message
						alertDialog.show();
					}
				});
			}

		}

		TextView title = (TextView) findViewById(R.id.testdetails_title);

		backBtn = (ImageView) findViewById(R.id.mytests_details_backBtn);
		backBtn.setOnClickListener(this);

		homeBtn = (ImageView) findViewById(R.id.mytests_details_homeBtn);
		homeBtn.setOnClickListener(this);

		this.PurchaseOn=DashboardActivityData.getPurchaseOn();
		this.ExpriedOn=DashboardActivityData.getExpriedOn();
		this.PackageId=DashboardActivityData.getPackageID();
		this.TestName=DashboardActivityData.getTestName();
		this.packageName=DashboardActivityData.getPackage_name();

		this.statusConverter=new HashMap<String, String>();

		statusConverter.put("c", STATUS_COMPLETED);
		statusConverter.put("p", STATUS_PENDING);
		statusConverter.put("n", STATUS_NOT_STARTED);


		tabLayout = (LinearLayout)findViewById(R.id.mytests_detail_scroll_layout);
		title.setText(packageName);
		this.mDashboardList=new ArrayList<DashboardActivityPOJO>();
		pDialog =new ProgressDialog(this);
		pDialog.setMessage("Loading");
		pDialog.setCancelable(false);

		// The dialog cannot be cancelled and is dismissed only at the start of
		// onDataResponseFromService, so the screen stays blocked until a reply arrives.
		pDialog.show();

		GetStudentTestDetailMethods getStudentTestDetailMethods=new GetStudentTestDetailMethods();
		getStudentTestDetailMethods.init(this, this, this.PackageId);


	}

	private void addSectionsTab()
	{
		for(int i=0; i<sectionList.size(); i++)
		{
			@SuppressWarnings("unchecked")
			ArrayList<StudentTestListPOJO> mlist=(ArrayList<StudentTestListPOJO>)sectionList.get(i).get("tests");
			// A section gets a tab when it has at least one free test, or, when it has no tests
			// list, when it carries a message. A section with an empty list gets no tab and also
			// no entry in pagesList, which keeps the two lists aligned.
			if(mlist!=null ? mlist.size()!=0 : sectionList.get(i).containsKey("message")){
				Button tabBtn = new Button(FreeTestsActivity.this);
				final ImageView iv=new ImageView(this);
				tabBtn.setBackgroundResource(R.drawable.cheapter_bg);
				// A section whose title is "message" (any case) is labelled "No record found"
				// instead of its title.
				if(sectionList.get(i).get("title").toString().equalsIgnoreCase("message")){
					tabBtn.setText("No record found");
				}else{
					tabBtn.setText(sectionList.get(i).get("title").toString());
				}

				iv.setImageResource(R.drawable.cheapter_divider);
				tabLayout.addView(tabBtn);
				tabLayout.addView(iv);
				tabBtns.add(tabBtn);
			}

		}
	}

	private void initializePaging()
	{
		container = (PagerContainer) findViewById(R.id.mytests_details_pager_container);

		container.getViewPager();

		new Vector<>();

		// The adapter receives the whole padded total_testList, not the per-section lists.
		pagerAdapter = new PagerAdapter_MyTestsDetails(getSupportFragmentManager(), total_testList,isFreeTestActivity);


		final ViewPager viewPager = (ViewPager) findViewById(R.id.mytests_details_pager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setClipChildren(false);
		viewPager.setAdapter(pagerAdapter);
		// Setting the limit to the page count keeps every page retained while the user swipes away
		// from it.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		viewPager.setPageMargin(0);

		// Page 0 is shown at start without a page change, so the first tab is highlighted here
		// rather than in onPageSelected.
		if(!tabBtns.isEmpty()){
			tabBtns.get(0).setBackgroundColor(Color.parseColor("#FF8000"));
			tabBtns.get(0).setTextColor(Color.WHITE);
		}

		// Section tabs jump to the first page of their section
		for(int i=0; i<tabBtns.size(); i++)
		{
			// Tab i (for i>0) uses startingIndexes[i-1]. Subtracting 1 turns that 1-based start
			// into the pager's 0-based item, so start 3 becomes item 2.
			final int index=i-1;
			if(i==0){
				tabBtns.get(0).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						viewPager.setCurrentItem(0);
					}
				});
			}else{
				tabBtns.get(i).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						viewPager.setCurrentItem(startingIndexes.get(index)-1);
					}
				});
			}

		}


	}

	private void zoomOut(View view) {
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();

		// Math.abs(1) is 1, so scaleFactor is always MIN_SCALE, and the view is scaled to 0.85 on
		// both axes.
		float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(1));
		float vertMargin = pageHeight * (1 - scaleFactor) / 4;
		float horzMargin = pageWidth * (1 - scaleFactor) / 4;

		view.setScaleX(scaleFactor);
		view.setScaleY(scaleFactor);
	}


	@Override
	public void onClick(View v) {
		if(v==backBtn){
			finish();
		}

		if(v==homeBtn){
			// An empty stored student id means no one is logged in, so home goes to LoginContainer
			// opened on fragment 8; otherwise it goes to EduWizardActivity. Both paths close this
			// screen.
			SharedPreferences mPref=getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE),
					Context.MODE_PRIVATE);
			String USER_ID=mPref.getString(getResources().getString(R.string.Pref_stuID_Key), "");

			StudentInfo.setUSER_ID(USER_ID);
			if(USER_ID.length()==0 ){
				Intent intent=new Intent(this,LoginContainer.class);
				int LOGIN_FRAGMENT=8;
				intent.putExtra("frag_id", LOGIN_FRAGMENT);
				startActivity(intent);
				finish();
			}else{
				Intent intent=new Intent(this,EduWizardActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {


	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// ViewPager items are 0-based; pos converts the item to the 1-based numbering used in
		// startingIndexes.
		int pos=arg0+1;
		// With startingIndexes [3,4], item 2 gives pos 3 and index 0, so tab 1 is lit and all
		// other tabs are reset.
		if(startingIndexes.contains(pos)){
			int index=startingIndexes.indexOf(pos);
			for(int i=0; i<tabBtns.size(); i++)
			{
				if(i==index+1)
				{
					tabBtns.get(i).setBackgroundColor(Color.parseColor("#FF8000"));
					tabBtns.get(i).setTextColor(Color.WHITE);
				}else{
					tabBtns.get(i).setBackgroundResource(R.drawable.cheapter_bg);
					tabBtns.get(i).setTextColor(Color.BLACK);
				}

			}

		}else{
			// Otherwise, a page one before a section start is the last page of the previous
			// section, so tab i is lit. For example, item 1 gives pos 2, which equals 3-1, and
			// lights tab 0. Pages that match neither case leave the highlight unchanged.
			for(int i=0; i<startingIndexes.size(); i++)
			{

				int endindex=startingIndexes.get(i)-1;
				if(pos==endindex){
					for(int j=0; j<tabBtns.size(); j++)
					{
						if(j==i)
						{
							tabBtns.get(j).setBackgroundColor(Color.parseColor("#FF8000"));
							tabBtns.get(j).setTextColor(Color.WHITE);
						}else{
							tabBtns.get(j).setBackgroundResource(R.drawable.cheapter_bg);
							tabBtns.get(j).setTextColor(Color.BLACK);
						}

					}
				}

			}
		}


	}

	public void onDataResponseFromService(RequestData requestDataObj) {
		// The dialog is dismissed before parsing, so any reply unblocks the screen.
		pDialog.dismiss();
		JsonUtils jsonUtilObj=new JsonUtils(requestDataObj.responseData.toString());

		if(jsonUtilObj.getType()==JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson){

			JsonObject packageObject=jsonUtilObj.getJsonObject();
			System.out.println("!!!!response of test packages detail 1 "+packageObject.toString());

			sectionList=new ArrayList<HashMap<String,Object>>();

			for (Map.Entry<String,JsonElement> entry : packageObject.entrySet()) {

				HashMap<String,Object> section=new HashMap<String, Object>();

				String key=entry.getKey();
				// The "Package-Name" entry is package data, not a section, so it creates no
				// section, tab or page.
				if(key.equalsIgnoreCase("Package-Name")){
					continue;
				}
				System.out.println("title is: "+key);
				section.put("title", key);

				JsonElement test= entry.getValue();

				// An object value marks a section without tests. Its "Message" is kept, and one
				// full block of blank entries reserves a single page for it, matching the single
				// page counted for message sections.
				if(test.getClass().equals(JsonObject.class)){
					JsonObject messageObj=test.getAsJsonObject();
					section.put("message", messageObj.get("Message"));

					for(int i=0;i<itemsPerPage;i++)
					{
						StudentTestListPOJO studentTestListPOJO=new StudentTestListPOJO("","","","","");
						total_testList.add(studentTestListPOJO);
					}

				}
				else if(test.getClass().equals(JsonArray.class)){
					JsonArray tests=entry.getValue().getAsJsonArray();

					ArrayList<StudentTestListPOJO> testList=new ArrayList<StudentTestListPOJO>();
					int totaltests = 0;
					for(int i=0;i<tests.size();i++){

						JsonObject test1=tests.get(i).getAsJsonObject();

						String strPayment = test1.get("payment").getAsString();
						System.out.println(strPayment+" - "+strPayment.equalsIgnoreCase("f"));

						// Only tests whose "payment" is "f" (any case) are kept. Other tests are
						// left out of both testList and total_testList and do not count toward
						// padding.
						boolean boolPayment = strPayment.equalsIgnoreCase("f");

						if(boolPayment){
							
							String testId = test1.get("test_id").getAsString();
							String testName = test1.get("test_name").getAsString();
							String givenTestId = test1.get("given_test_id").getAsString();
							String userId = test1.get("user_id").getAsString();
							String status = test1.get("status").getAsString();
	
							StudentTestListPOJO studentTestListPOJO = new StudentTestListPOJO(testId,testName,givenTestId,userId,status);
							
							testList.add(studentTestListPOJO);
							// The pager's copy of the test also records the section title and a 0,
							// which the per-section copy does not have.
							total_testList.add(new StudentTestListPOJO(testId,testName,givenTestId,userId,status,key,0));
	
							totaltests++;
						}
					}


					// pad the section with blank entries up to a full page
					for(; totaltests % itemsPerPage != 0;totaltests++)
					{
						// For example, 20 free tests add 16 blanks, giving 36 entries: two blocks,
						// matching the two pages addPagesSectionWise counts. With 0 or 18 free
						// tests nothing is added.
						StudentTestListPOJO studentTestListPOJO=new StudentTestListPOJO("","","","","");
						total_testList.add(studentTestListPOJO);
					}


					// testList holds only real tests, with no blanks. The tab choice and the page
					// counts are both derived from its size.
					section.put("tests", testList);

				}
				else{
					System.out.println("no match...");
				}

				sectionList.add(section);
			}
		}

		// The order matters. Tabs must exist before initializePaging attaches their click
		// listeners, and pagesList must be filled before addStartingIndexes sums it.
		addSectionsTab();
		totalNumberOfPages = calculateTotalPages();
		addPagesSectionWise();
		addStartingIndexes();
		initializePaging();
	}

	/**
	 * Adds the number of free tests in each section that has a tests list, plus one for each
	 * message section. For example, a 20-test section and a message section give 21. The result is
	 * stored in totalNumberOfPages.
	 */
	public int calculateTotalPages(){
		int total=0;

		for(int i=0; i<sectionList.size(); i++)
		{
			if(sectionList.get(i).containsKey("tests")){
				ArrayList<StudentTestListPOJO> testsList = (ArrayList<StudentTestListPOJO>)sectionList.get(i).get("tests");
				total=total+testsList.size();
			}
			else if(sectionList.get(i).containsKey("message")){
				total = total+1;
			}
		}
		return total;
	}

	public void addPagesSectionWise(){
		// one page count per section that has pages
		for(int i=0; i<sectionList.size(); i++){
			if(sectionList.get(i).containsKey("tests")){
				ArrayList<StudentTestListPOJO> testsList = (ArrayList<StudentTestListPOJO>)sectionList.get(i).get("tests");
				int size = testsList.size();

				// This is the ceiling of size over itemsPerPage: 36 gives 2 and 37 gives 3. 1 to
				// 18 tests give one page, and an empty list adds no entry, just as addSectionsTab
				// gives it no tab.
				if(size>itemsPerPage){
					int remainder = size % itemsPerPage;
					int total = size / itemsPerPage;
					if(remainder==0){
						pagesList.add(total);
					}else{
						pagesList.add(total+1);
					}
				}else if(size>0){
					pagesList.add(1);
				}

			}
			else if(sectionList.get(i).containsKey("message")){
				pagesList.add(1);
			}
		}
	}

	public void addStartingIndexes(){
		int total = 0;
		// Each entry is the page total of all earlier sections plus one, i.e. the 1-based first
		// page of the next section.
		for(int i=0; i<pagesList.size()-1; i++){// skip the last section
			total = total + pagesList.get(i);
			startingIndexes.add(total+1);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();


	}


}
