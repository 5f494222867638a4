/*
 * Shows partner packages as a grid of images in landscape. onCreate wires the buttons and starts a
 * GetPartnerPackageListsMethods request with this activity. onDataResponseFromService parses a
 * JSON array reply into mServiceList, and populateView then builds the padded image list mList for
 * StoreAdapter. Tapping any cell opens StoreDetailActivity without passing which package was
 * chosen.
 */
package com.sytario.android.PACE.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.StoreAdapter;
import com.sytario.android.PACE.servicepojo.GetPartnerPackageListsPOJO;
import com.sytario.android.PACE.services.GetPartnerPackageListsMethods;
import com.sytario.android.utils.JsonUtils;

import java.util.ArrayList;

public class StoreActivity extends ParentActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	// UI implementation items
	private Button backButton;
	private Button buyButton;
	private GridView mGridView;
	private StoreAdapter adapter;
	/**
	 * Image values for the grid cells, including empty strings that pad the last row.
	 */
	private ArrayList<String> mList;
	
	// DataMethods services
	private ArrayList<GetPartnerPackageListsPOJO> mServiceList;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner_store_screen);
		
		backButton = (Button) findViewById(R.id.partner_store_back_button);
		backButton.setOnClickListener(this);
		
		buyButton = (Button) findViewById(R.id.partner_store_buy_button);
		buyButton.setOnClickListener(this);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		mGridView = (GridView) findViewById(R.id.store_gridview);
		
		mList = new ArrayList<String>();
		mGridView.setOnItemClickListener(this);
		GetPartnerPackageListsMethods getPartnerPackageListsMethodsService = new GetPartnerPackageListsMethods();
		// The reply that fills the grid is handled in onDataResponseFromService.
		getPartnerPackageListsMethodsService.init(this, this);
	}
	
	/**
	 * Pads the grid to at least 12 cells and to a multiple of 4. For example, 5 packages give 12
	 * cells, 12 give 12, and 14 give (14/4+1)*4 = 16; cells past count get "". With 0 packages the
	 * grid shows 12 empty cells.
	 */
	private void populateView() {
		int count = mServiceList.size();

		int j=0;

		// fill the grid to at least 12 cells, rounded up to full rows of 4
		if (count < 12) {
			j=12;
		} else if ( count%4 ==0 ) {
			j=count;
		} else if (count%4 >0){
			j=(count/4+1)*4;
		}
		for(int i=0; i<j; i++) {
			if (i<count) {
				mList.add(mServiceList.get(i).getPackageImage());
			} else {
				mList.add("");
			}
		}
		
		adapter = new StoreAdapter(StoreActivity.this, mList);
		mGridView.setAdapter(adapter);
	}
	
	@Override
	public void onDataResponseFromService(RequestData requestDataObj) {
		mServiceList = new ArrayList<GetPartnerPackageListsPOJO>();
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		// An object reply is only printed; the grid is not filled.
		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			System.out.println("!!!!response " + jsonObj.toString());
		} else if(jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			
			for(int i = 0; i<jsonArr.size(); i++) {

				// Each element must be an object with all nine keys. Gson's get returns null for a
				// missing key, so getAsString would then throw.
				JsonObject jsonObject = jsonArr.get(i).getAsJsonObject();
				
				String PACKAGE_ID = jsonObject.get("package_id").getAsString();
				String PACKAGE_TITLE = jsonObject.get("package_title").getAsString();
				String GRADE_ID = jsonObject.get("grade_id").getAsString();
				String GRADE_NAME = jsonObject.get("grade_name").getAsString();
				String PACKAGE_KEY_FEATURES = jsonObject.get("package_key_features").getAsString();
				String PACKAGE_IMAGE = jsonObject.get("package_image").getAsString();
				String PACKAGE_AUTHOR = jsonObject.get("package_author").getAsString();
				String PACKAGE_PUPLISHER = jsonObject.get("package_publisher").getAsString();
				String PRICE = jsonObject.get("price").getAsString();

				mServiceList.add(new GetPartnerPackageListsPOJO(PACKAGE_ID, PACKAGE_TITLE, 
						GRADE_ID, GRADE_NAME, PACKAGE_KEY_FEATURES, PACKAGE_IMAGE, PACKAGE_AUTHOR, 
						PACKAGE_PUPLISHER, PRICE));
			}
			// The grid is built only after every array element has been parsed.
			populateView();			
			System.out.println("!!!!response " + jsonArr.toString());
		}
	}

	@Override
	public void onErrorServiceCallback(RequestData requestDataObj) {
		
	}

	@Override
	public void onClick(View v) {
		if(v==backButton) {
			onBackPressed();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is not used, so every cell opens the same detail screen.
		Intent storeDetailIntent = new Intent(StoreActivity.this, StoreDetailActivity.class);
		startActivity(storeDetailIntent);
	}

}
