/*
 * Shows one test package: its title, description and image come from the launching intent, and its
 * tests, grouped into sections, come from a student test detail service started in onCreate. The
 * response, handed to onDataResponseFromService, is parsed into sectionList; populateListData then
 * shows the first section's tests and addSectionTab builds one tab button per section. A tab click
 * calls setCurrentSectionList, which points testList2 at that section's tests and refreshes the
 * single AdapterTestsList, which reads testList2 directly. The buy online, buy on CD and free test
 * buttons pass their data through StudentInfo and DashboardActivityData statics before starting
 * the next screen.
 */
package com.sytario.android.PACE.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.pojo.TestDetailActivityPOJO;
import com.sytario.android.PACE.loader.ImageLoader;
import com.sytario.android.PACE.services.GetStudentTestDetailMethods;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PackagesDetailsActivity extends Activity implements View.OnClickListener{
	SharedPreferences mPref;
	SharedPreferences.Editor editor;
	ImageView backBtn, homeBtn, packageImage;
	RelativeLayout buyOnline_Btn, buyonCD_btn, tryFreeTest_btn;
	String packageName, imageUrl, test, testCD, testSD;
	TextView descriptionText;
	/**
	 * section is replaced for each parsed entry; each sectionList map holds "title" and may also
	 * hold "message" (a JsonElement) or "tests" (a list of TestDetailActivityPOJO).
	 */
	HashMap<String, Object> section;
	/**
	 * Only the last variable in each of these declarations gets an initializer, so sectionList and
	 * testList start as null until a response is parsed.
	 */
	ArrayList<HashMap<String, Object>> sectionList, current_sectionList = new ArrayList<HashMap<String,Object>>();
	ArrayList<TestDetailActivityPOJO> testList, testList2 = new ArrayList<TestDetailActivityPOJO>();
	ListView listview;
	LinearLayout sectionsContainer;
	AdapterTestsList adapter;
	/**
	 * Sent as the "frag_id" extra so LoginContainer opens its login screen.
	 */
	private final static int LOGIN_FRAGMENT=8;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.package_details_layout);
		// Mode 0 is Context.MODE_PRIVATE; the preference file name comes from a string resource.
		mPref = getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE), 0);
		editor = mPref.edit();
		
		TextView titleTV = (TextView) findViewById(R.id.pkgs_details_title); 
		
		backBtn = (ImageView) findViewById(R.id.pkgs_details_back);
		backBtn.setOnClickListener(this);
		
		homeBtn = (ImageView) findViewById(R.id.pkgs_details_home);
		homeBtn.setOnClickListener(this);
		
		packageImage = (ImageView) findViewById(R.id.pkgs_details_image);
		
		buyOnline_Btn = (RelativeLayout) findViewById(R.id.pkgs_details_buyOnline);
		buyOnline_Btn.setOnClickListener(this);
		
		buyonCD_btn = (RelativeLayout) findViewById(R.id.pkgs_details_buytest_cd);
		buyonCD_btn.setOnClickListener(this);
		
		tryFreeTest_btn = (RelativeLayout) findViewById(R.id.pkgs_details_tryfreetest);
		tryFreeTest_btn.setOnClickListener(this);
		
		listview = (ListView) findViewById(R.id.packages_details_listview);
		

		sectionsContainer=(LinearLayout)findViewById(R.id.packages_detail_scroll_layout);
		descriptionText=(TextView)findViewById(R.id.package_description_tv);
		Intent intent = getIntent();
		// The launching intent must carry extras, and "buypackageName" must be present because
		// packageName is searched below.
		test = intent.getExtras().getString("buytest");
		testCD = intent.getExtras().getString("buytestCD");
		testSD = intent.getExtras().getString("buytestSD");
		packageName = intent.getExtras().getString("buypackageName");
		String description=intent.getExtras().getString("description");
		imageUrl = intent.getExtras().getString("image_url");
		descriptionText.setText(description);
		// Removes the first "<...>" run from the title, e.g. "Maths <b>Grade 5" gives delete(6, 9)
		// and shows "Maths Grade 5"; it expects a ">" after the "<".
		int urlStartindex = packageName.indexOf("<");
		if(urlStartindex !=-1){
			int endindex = packageName.indexOf(">");
			StringBuilder sb = new StringBuilder(packageName);
			String name = sb.delete(urlStartindex,endindex+1).toString();
			titleTV.setText(name);	
		}else{
			titleTV.setText(packageName);
		}
		
		
		/*****  Service call for the Student Test detail packages ******/
		GetStudentTestDetailMethods getStudentTestDetailService = new GetStudentTestDetailMethods();
		// The grade id is read from the StudentInfo static state, so it must already be set by an
		// earlier screen.
		getStudentTestDetailService.init(this, this, StudentInfo.getGradeId());
		
		ImageLoader loader=new ImageLoader(this);
		loader.DisplayImage(imageUrl, packageImage);
		
	}

	@Override
	public void onClick(View v) {
		// These are separate ifs, not else-ifs; each compares the clicked view by identity with a
		// stored field.
		if(v == backBtn){
			finish();
		}

		if(v == homeBtn){
			// This local mPref shadows the field; an empty stored student id means no one is
			// logged in, so the login screen opens, otherwise EduWizardActivity opens, and both
			// paths close this screen.
			SharedPreferences mPref = getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE), 0);
			String USER_ID = mPref.getString(getResources().getString(R.string.Pref_stuID_Key),"");
			StudentInfo.setUSER_ID(USER_ID);
			if(USER_ID.length() == 0){
				Intent intent = new Intent(this,LoginContainer.class);
				intent.putExtra("frag_id",LOGIN_FRAGMENT);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(this,EduWizardActivity.class);
				startActivity(intent);
				finish();
			}
		}
		if(v == buyOnline_Btn){
			// Buying online needs a stored student id; the test id is passed through StudentInfo
			// rather than the intent, and the "Vd" extra marks the online mode for
			// WebViewActivity.
			if(mPref.getString(getResources().getString(R.string.Pref_stuID_Key),"").equals("")){
				Toast.makeText(getBaseContext(), "Login please", Toast.LENGTH_LONG).show();
			}else{
			Intent webViewIntent = new Intent(PackagesDetailsActivity.this, WebViewActivity.class);
			webViewIntent.putExtra("Vd","VD");
			StudentInfo.setBuyOnlineTest(test);
			startActivity(webViewIntent);
			}
		}

		if(v == buyonCD_btn){
			// Buying on CD does not require login; the ids become empty strings only when both are
			// null.
			if(StudentInfo.getUSER_ID()==null && StudentInfo.getSTU_SCHOOL_ID()==null){
				StudentInfo.setUSER_ID("");
				StudentInfo.setSTU_SCHOOL_ID("");
			}

			StudentInfo.setBuyOnlineCdtest(testCD);
			Intent webViewIntent = new Intent(PackagesDetailsActivity.this, WebViewActivity.class);
			webViewIntent.putExtra("Cd","CD");
			startActivity(webViewIntent);
		}



		if(v == tryFreeTest_btn){
			// The free test screen gets the package name, the grade id as package id and the image
			// URL through DashboardActivityData statics.
			DashboardActivityData.setPackage_name(packageName);
			DashboardActivityData.setPackageID(StudentInfo.getGradeId());
			DashboardActivityData.setPackage_imageUrl(imageUrl);
			StudentInfo.setBuyOnlineTest(test);

			if(StudentInfo.getUSER_ID()==null && StudentInfo.getSTU_SCHOOL_ID()==null){
				StudentInfo.setUSER_ID("");
				StudentInfo.setSTU_SCHOOL_ID("");
			}
			Intent nextScreen = new Intent(this, FreeTestsActivity.class);
			nextScreen.putExtra("availbleDownloadPackage", false);
			nextScreen.putExtra("title", "FREE TESTS");
			nextScreen.putExtra("hideButton",true);
			startActivity(nextScreen);
		}
	}



	/**
	 * Only a JSON object response is parsed: each key except "Package-Name" (any case) becomes a
	 * section in entry order. For {"Package-Name":"X","Maths":[...],"Science":{"Message":"Soon"}}
	 * this gives a "Maths" section with tests and a "Science" section with only a message.
	 */
	public void onDataResponseFromService(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		if(jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson){
			JsonObject packageObject = jsonUtilObj.getJsonObject();
			System.out.println("!!!!response of test packages detail 1 "+packageObject.toString());
			sectionList = new ArrayList<HashMap<String,Object>>();
			Set<Map.Entry<String, JsonElement>> sectionSet = packageObject.entrySet();
			for(Map.Entry<String, JsonElement> entry: sectionSet){
				section = new HashMap<String, Object>();
				String key=entry.getKey();
				if(!key.equalsIgnoreCase("Package-Name")){
				System.out.println("title is: "+key);
				section.put("title",key);
				
				JsonElement testsObject = entry.getValue();
				// The exact class is compared, so a primitive or null value adds a section that
				// has only a title.
				if(testsObject.getClass().equals(JsonObject.class)){
					JsonObject messageObj = testsObject.getAsJsonObject();
					section.put("message", messageObj.get("Message"));
				}else if(testsObject.getClass().equals(JsonArray.class)){
					JsonArray tests = entry.getValue().getAsJsonArray();
					testList = new ArrayList<TestDetailActivityPOJO>();
					for (int i = 0; i < tests.size(); i++) {
						JsonObject test = tests.get(i).getAsJsonObject();
						// Each test element must have "number_of_question", "sno" and "test_name",
						// or get returns null and getAsString fails.
						String numQuestions = test.get("number_of_question").getAsString();
						String serialNo = test.get("sno").getAsString();
						String test_name = test.get("test_name").getAsString();
						testList.add(new TestDetailActivityPOJO(serialNo,test_name,numQuestions));
					}
					section.put("tests", testList);
				}
				sectionList.add(section);
				}
			}
		}
		// A non-object response leaves sectionList as it was (null on the first call), so nothing
		// is drawn.
		if(sectionList != null && !sectionList.isEmpty()){
			populateListData();
			addSectionTab();
		}
	}

	private void populateListData() {
		testList2 = new ArrayList<TestDetailActivityPOJO>();
		// The new list above is discarded at once; a section with only a message yields null here,
		// which getCount treats as zero rows.
		testList2 = (ArrayList<TestDetailActivityPOJO>) sectionList.get(0).get("tests");
		adapter = new AdapterTestsList(); 
		listview.setAdapter(adapter);
	}

	/**
	 * Adds a button and a divider image per section to sectionsContainer; button 0 starts orange
	 * to match populateListData showing section 0.
	 */
	private void addSectionTab() {
		final ArrayList<Button> btnsList= new ArrayList<Button>();
		for(int i=0;i<sectionList.size();i++)
		{
			final Button sectionBtn = new Button(this);
			sectionBtn.setText(sectionList.get(i).get("title").toString());
			if(i==0){
				sectionBtn.setBackgroundColor(Color.parseColor("#FF8000"));
				sectionBtn.setTextColor(Color.parseColor("#FFFFFF"));
			}else{
				sectionBtn.setBackgroundResource(R.drawable.model_test_bg);
				sectionBtn.setTextColor(Color.parseColor("#000000"));
			}
			ImageView seperator=new ImageView(this);
			seperator.setImageResource(R.drawable.cheapter_divider);
			sectionsContainer.addView(sectionBtn);
			sectionsContainer.addView(seperator);
			btnsList.add(sectionBtn);
		}
		for(int j=0;j<btnsList.size();j++)
		{
			// The index is copied into a final local so each anonymous listener keeps its own
			// section number.
			final int count=j;
			btnsList.get(j).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Restyles every tab on each click so that only the clicked one is orange.
					for(int k=0;k<btnsList.size();k++)
					{
						if(count==k)
						{
							btnsList.get(k).setBackgroundColor(Color.parseColor("#FF8000"));
							btnsList.get(k).setTextColor(Color.parseColor("#FFFFFF"));
						}
						else
						{
							btnsList.get(k).setBackgroundResource(R.drawable.model_test_bg);
							btnsList.get(k).setTextColor(Color.parseColor("#000000"));
						}
					}
					setCurrentSectionList(count);
				}
			});
		}
	}
	
	
	/**
	 * Needs the adapter built by populateListData first; the same adapter is reused and only told
	 * that testList2 changed.
	 */
	public void setCurrentSectionList(int count) {
		testList2 = new ArrayList<TestDetailActivityPOJO>();
		testList2 = (ArrayList<TestDetailActivityPOJO>) sectionList.get(count).get("tests");
		adapter.notifyDataSetChanged();
	}


	public class AdapterTestsList extends BaseAdapter
	{
		@Override
		public int getCount() {
			// Sections that only carry a message have no test list
			return testList2 == null ? 0 : testList2.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the test object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v=convertView;
			// The holder is not stored as the view's tag, so the three lookups run on every call,
			// recycled view or not.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				LayoutInflater vi = LayoutInflater.from(PackagesDetailsActivity.this);
				v = vi.inflate(R.layout.package_detail_row_item,null,false);
				Log.i("NULL",""+position);
			} else if (convertView != null) {
				Log.i("NOTnull",""+position);
				
			}
			holder.nameText = (TextView)v.findViewById(R.id.pkg_details_nameText);
			holder.countText = (TextView)v.findViewById(R.id.pkg_details_numberText);
			holder.totalQuesText = (TextView)v.findViewById(R.id.pkg_details_totalQusText);
			
			holder.nameText.setText(testList2.get(position).getTestName());
			// The row number is the 1-based position, e.g. position 0 shows "1", not the service's
			// "sno" value.
			holder.countText.setText(""+(position+1));
			holder.totalQuesText.setText(testList2.get(position).getTotalQues());
			
			return v;
		}
		
		public class ViewHolder{
			TextView nameText;
			TextView countText;
			TextView totalQuesText;
		}

	}
}
