/*
 * Fragment that shows the signed-in student's purchased test packages in a swipeable pager.
 * onCreateView reads the stored student id, shows a progress dialog that cannot be cancelled and
 * starts the package request, so one of the two callbacks must dismiss it. A JSON array reply
 * becomes one StudentTestListTitlePOJO per element in mServiceResultList, and only then does
 * initializePaging bind that list to the pager and its circle indicator. A JSON object reply
 * instead asks the student to buy packages and, on OK, opens the packages screen and closes this
 * one.
 */
package com.sytario.android.PACE.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.pojo.DashboardActivityPOJO;
import com.sytario.android.PACE.servicepojo.StudentTestListTitlePOJO;
import com.sytario.android.PACE.services.GetStudentBuyTestPkgDetail;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

public class MyTestsActivity extends Fragment implements View.OnClickListener{
	
	View v;
	String userID;
	PagerAdapter_MyTests pagerAdapter;
	ProgressDialog pDialog;
	WebView webView;
	
	private ArrayList<StudentTestListTitlePOJO> mServiceResultList;
	StudentTestListTitlePOJO currentStudentPojoObj;
	/**
	 * Maps the server's one-letter status codes to button labels: c to View Result, p to Continue
	 * and n to Start.
	 */
	private HashMap<String, String> statusConverter;
	private ArrayList<DashboardActivityPOJO> mDashboardList;
	private boolean isCurrentTestCompleted = false;
	
	/**
	 * Sent as the frag_id extra when the purchase prompt opens EduwizardsContainer.
	 */
	private static final int PACKAGES_FRAGMENT = 1;
	private static String STATUS_PENDING = "Continue";
	private static String STATUS_COMPLETED = "View Result";
	private static String STATUS_NOT_STARTED = "Start";
	
	/*This variable represents the minimum zoom level of fragment*/
	private static float MIN_SCALE = 0.85f;
	
	PagerContainer container;
	ArrayList<Integer>imagesId = new ArrayList<Integer>();

	public MyTestsActivity(){
		
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		v = inflater.inflate(R.layout.tests_viewpager_layout, container, false);
		
		FragmentUtils.setCallingActivity("My Tests");
		
		mServiceResultList = new ArrayList<StudentTestListTitlePOJO>();
		
		statusConverter = new HashMap<String, String>();
		statusConverter.put("c", STATUS_COMPLETED);
		statusConverter.put("p", STATUS_PENDING);
		statusConverter.put("n", STATUS_NOT_STARTED);
		mDashboardList = new ArrayList<DashboardActivityPOJO>();
		
		SharedPreferences mPref =	getActivity().getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE), getActivity().MODE_PRIVATE);
		// Falls back to an empty string when no login has stored an id, and that empty id is still
		// sent to the service.
		userID = mPref.getString(getResources().getString(R.string.Pref_stuID_Key), "");
		
		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("Loading");
		// Cannot be cancelled, so the screen stays blocked until a callback dismisses it.
		pDialog.setCancelable(false);
		pDialog.show();
		
		GetStudentBuyTestPkgDetail getStudentBuyTestPkgDetail = new GetStudentBuyTestPkgDetail();
		getStudentBuyTestPkgDetail.init(getActivity(), this, userID, StudentInfo.getSTU_SCHOOL_ID());
		
		return v;
	}
	
	private void initializePaging() {
		container = (PagerContainer) v.findViewById(R.id.tests_pager_container);
		ViewPager pager = container.getViewPager();
		Vector<LinkedHashMap<String, String>> myTestsDataList = new Vector<LinkedHashMap<String,String>>();

		// Built from mServiceResultList, so this must run only after the response loop has filled
		// that list.
		pagerAdapter = new PagerAdapter_MyTests(getActivity().getSupportFragmentManager(), mServiceResultList);

		ViewPager restPager = (ViewPager) v.findViewById(R.id.tests_pager);
		restPager.setClipChildren(false);
		restPager.setAdapter(pagerAdapter);
		// Keeps every page in memory; with zero packages, ViewPager raises the limit to its
		// minimum of 1.
		restPager.setOffscreenPageLimit( pagerAdapter.getCount());
		restPager.setPageMargin(0);
		
		CirclePageIndicator titleIndicator = (CirclePageIndicator) v.findViewById(R.id.tests_titles);
		titleIndicator.setViewPager(restPager);
	}
	
	private void zoomOut(View view) {

		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();

		//Setting scale factors for X and Y coordinates
		float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(1));
		float vertMagin = pageHeight * (1 - scaleFactor) / 4;
		float horzMagin = pageWidth * (1 - scaleFactor) / 4;

		// scaleFactor works out to max(0.85, 1 - 1) = 0.85, so both axes shrink to 85 percent
		// whatever the view's size.
		view.setScaleX(scaleFactor);
		view.setScaleY(scaleFactor);

	}
	
	// Activity call back method for Service method and result will be JsonObject
	public void onDataResponseFromService(RequestData requestDataObj) {
		
		// Dismissed first so the dialog closes whatever the shape of the reply.
		pDialog.dismiss();
		
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		
		// An object reply is treated as meaning no purchased packages; only an array carries the
		// package list.
		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

			alertDialog.setMessage("Purchase package(s) to visit 'Download Tests'.");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					Intent packagesIntent = new Intent(getActivity(), EduwizardsContainer.class);
					packagesIntent.putExtra("frag_id", PACKAGES_FRAGMENT);
					startActivity(packagesIntent);
					// finish closes this screen, so Back does not return to an empty test list.
					getActivity().finish();
				}
			});
			
			alertDialog.show();
		
		}
		else { 
			
			// Any reply that is not an object is read as an array.
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			

			/*Snippet for gettting all the test package list from the server*/
			for (int count = 0; count < jsonArr.size(); count++) {
				JsonObject packageObject = jsonArr.get(count).getAsJsonObject();
				
				String serialNo = packageObject.get("sno").getAsString();
				String packageId = packageObject.get("package_id").getAsString();
				// Every package is recorded as not free, and the last constructor argument is the
				// fixed text paymentVar.
				String testisFree = "0";
				String testGradeId = packageObject.get("grade_id").getAsString();
				String testpurchaseOn = packageObject.get("purchased_on").getAsString();
				String testexpriedOn = packageObject.get("expired_on").getAsString();
			String testGrade = packageObject.get("grade").getAsString();
				String is_purchashed = packageObject.get("is_purchase").getAsString();
				String packageGrade = testGrade;

				String imageURL = packageObject.get("thumbnail_image_7inch").getAsString();
				// Only thumbnail URLs containing .png are kept; a value such as thumb.jpg becomes
				// an empty string.
				if(!imageURL.contains(".png")){
					imageURL="";
				}
				Log.v("DashboardViewActivity/packagelist.....",""+packageGrade);
			
				// Packages are appended in the order the reply lists them.
				mServiceResultList.add(new StudentTestListTitlePOJO(serialNo, packageId,
						testisFree, testGradeId, testpurchaseOn,
						testexpriedOn, testGrade, imageURL, is_purchashed,"paymentVar"));
			}
			
			// Called once, after the whole array has been parsed.
			initializePaging();
		}
	}
	
	// Activity call back method for Service method and result error response
	public void onErrorServiceCallback(RequestData requestDataObj) {
		// Dismissing here too keeps a failed request from leaving the screen blocked; no list or
		// pager is built on this path.
		pDialog.dismiss();
		System.out.println("error");
	}

	@Override
	public void onClick(View v) {
		
	}
	
	public void getFreeTestTakenByUserResponceMethod(RequestData requestDataObj) {
		
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());

		jsonUtilObj.getType();
	}

}
