/*
 * Shows a store detail screen whose list holds five identical "20 sets" rows through
 * StoreDetailAdapter. Nothing is read from the launching intent, and only the back button has an
 * action.
 */
package com.sytario.android.PACE.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.StoreDetailAdapter;

import java.util.ArrayList;

public class StoreDetailActivity extends Activity implements View.OnClickListener{
	
	private Button backButton;
	private Button buyButton;
	private ListView mListView;	
	private StoreDetailAdapter adapter;
	private ArrayList<String> mList;	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_detail_screen);
		
		backButton = (Button) findViewById(R.id.store_detail_back_button);
		backButton.setOnClickListener(this);
		
		buyButton = (Button) findViewById(R.id.store_detail_buy_button);
		buyButton.setOnClickListener(this);
		
		mListView = (ListView) findViewById(R.id.store_sets_listview);

		mList = new ArrayList<String>();
		// The list always has exactly five fixed rows rather than data from a service.
		for(int i=0; i<5; i++) {
			mList.add("20 sets");
		}

		adapter = new StoreDetailAdapter(StoreDetailActivity.this, mList);
		mListView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; clicks on buyButton reach here but do nothing.
		if(v==backButton) {
			onBackPressed();
		}
		
	}

}
