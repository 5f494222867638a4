/*
 * Shows the student's buyable test packages as a swipeable pager with a dot indicator, filled from
 * a web-service response. onCreateView inflates the layout, shows a blocking progress dialog and
 * starts the package request, passing this fragment to the service. onDataResponseFromService then
 * dismisses the dialog, parses the response into package records and only afterwards builds the
 * pager. initializePaging therefore depends on v from onCreateView and on mServiceResultList from
 * the response.
 */
package com.sytario.android.PACE.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.servicepojo.GetBuyTestPkgDetailPOJO;
import com.sytario.android.PACE.services.GetBuyTestPkgDetailMethods;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class PackagesActivity extends Fragment implements View.OnClickListener
{

    View v;
    ProgressDialog pDialog;
    private String USER_ID;
    PagerAdapter_Packages pagerAdapter;
    /**
     * Lower bound for page scaling in zoomOut, kept as a fraction of full size.
     */
    private static float MIN_SCALE = 0.85f;
  
    
    CirclePageIndicator titleIndicator;
    PagerContainer container;
    ArrayList<Integer> imagesId = new ArrayList<Integer>();
    
    
    ArrayList<String> priceList = new ArrayList<String>();
   
    ArrayList<String> statusList = new ArrayList<String>();
    private ArrayList<GetBuyTestPkgDetailPOJO> mServiceResultList;
  
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        v = inflater.inflate(R.layout.mviewpager_layout, container, false);
        FragmentUtils.setCallingActivity("Packages");
        SharedPreferences mPref = getActivity().getSharedPreferences(getActivity().getResources().getString(R.string.MY_PREFRENCE), Context.MODE_PRIVATE);
        // Falls back to an empty string when no student id is stored under the preference key.
        USER_ID = mPref.getString(getActivity().getResources().getString(R.string.Pref_stuID_Key), "");

        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading");
        pDialog.setCancelable(false);
        // Not cancelable, so the user stays blocked until onDataResponseFromService dismisses it.
        pDialog.show();
         
      
        GetBuyTestPkgDetailMethods getBuyTestPkgDetailService = new  GetBuyTestPkgDetailMethods();
        // The request uses the ids held in StudentInfo; the view is returned right away and the
        // pager is filled only when the response arrives.
        getBuyTestPkgDetailService.init(getActivity(),this, StudentInfo.getUSER_ID(),StudentInfo.getStudentId());
       
        
        return v;
    }

  
    private void initializePaging(View v) {
          
        container = (PagerContainer) v.findViewById(R.id.pager_container);
        ViewPager pager = container.getViewPager();
        ViewPager pager1 = (ViewPager) v.findViewById(R.id.pager);
        //CirclePageIndicator
        titleIndicator = (CirclePageIndicator) v.findViewById(R.id.titles);
            
        pager1.setClipChildren(false);
        pagerAdapter = new PagerAdapter_Packages(pager1, getActivity().getSupportFragmentManager(), mServiceResultList, titleIndicator);
        pager1.setAdapter(pagerAdapter);
        // Keeps every page alive off screen; for example, 4 packages give a limit of 4.
        pager1.setOffscreenPageLimit(pagerAdapter.getCount());

        pager1.setPageMargin(0);
        titleIndicator.setViewPager(pager1);
      
    }

    private void zoomOut(View view) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        // Math.abs(1) is 1, so the second argument is 0 and scaleFactor is always MIN_SCALE, 0.85.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(1));

        // For a page 400 px high this gives 400 * 0.15 / 4 = 15.
        float vertMargin = pageHeight * (1 - scaleFactor) / 4;
        float horzMargin = pageWidth * (1 - scaleFactor) / 4;


        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
    }

  
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onClick(View view)
    {
    	
    }
    
  	/**
  	 * Expects requestDataObj.responseData to be JSON text; only a top-level array yields package
  	 * records.
  	 */
  	public void onDataResponseFromService(RequestData requestDataObj)
  	{
  		pDialog.dismiss();
  		// Rebuilt on every response, so the pager shows only the latest parse.
  		mServiceResultList = new ArrayList<GetBuyTestPkgDetailPOJO>();
  		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
  		// A single-object response is only printed, which leaves the list empty and the pager with
  		// no pages.
  		if(jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson){
  			/*json is of type: {....}*/
  			JsonObject jsonObj = jsonUtilObj.getJsonObject();
  			System.out.println("!!!!response of buyeduwizardpackages1 "+ jsonObj.toString());
  		}else if(jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson){
  			/*json is of type: [..{}..]*/
  			JsonArray jsonArr = jsonUtilObj.getJsonArray();
  			System.out.println("!!!!response of buyeduwizardpackages2" + jsonArr.toString());
  			/*loop through json array*/
  			for (int count = 0; count < jsonArr.size(); count++)
  			{
  				JsonObject postsObj = jsonArr.get(count).getAsJsonObject();
  				String mgrade_id = postsObj.get("grade_id").getAsString(); 
  				// StudentInfo is overwritten for each element, so after the loop it holds the last
  				// package's grade id and package id.
  				StudentInfo.setGradeId(mgrade_id);
  				String mPackage_id = postsObj.get("package_id").getAsString();
  				String mStatus = postsObj.get("status-for-android").getAsString();
  				StudentInfo.setPACKAGE_ID(mPackage_id);
  				// Status strings are appended in array order, parallel to the records added to
  				// mServiceResultList.
  				statusList.add(mStatus);// to display label
  				int mSno = postsObj.get("sno").getAsInt(); 
  				String mgrade_name = postsObj.get("grade_name").getAsString();
  				// Price defaults to "0" when the key is absent; the other keys are read without a
  				// has check, so a missing one makes get return null and the call throws.
  				String mPrice="0";
  				if(postsObj.has("price"))
  				{
  				mPrice= postsObj.get("price").getAsString();
  				}
  				String mBuyOnlineTest=postsObj.get("BuyOnlineTest").getAsString();
  				String mBuyOnlineTestOnCD=postsObj.get("BuyOnlineTestOnCD").getAsString();
  				String mBuyTestOnDevice=postsObj.get("BuyTestOnDevice").getAsString();
  				
  				
  				Log.e("SDCARDURL",mBuyTestOnDevice);
  				String mthumbnail_image=postsObj.get("thumbnail_image_7inch").getAsString();
  				Log.d("Image URL",mthumbnail_image);
  				String mDescription=postsObj.get("package_description").getAsString();
  				// Any thumbnail URL without ".png" is blanked; for example, one ending in ".jpg"
  				// becomes "".
  				if(!mthumbnail_image.contains(".png"))
  				{
  					mthumbnail_image="";
  				}
  				/*add record in the list*/
  				mServiceResultList.add(new GetBuyTestPkgDetailPOJO(mPackage_id,mgrade_id, mSno, mgrade_name,mPrice,mBuyOnlineTest,mBuyOnlineTestOnCD,mBuyTestOnDevice,mthumbnail_image,mDescription));
  			}
  			
  		}
          //generate UI from the parsed data
  		initializePaging(v);
  	}
}
