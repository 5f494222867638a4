/*
 * Lists downloaded packages that still have rows in the test database for the "no" query, and
 * opens the offline view for the one the user taps. onCreate first fills unSyncedpackages from the
 * test rows, then keeps only the package-table names found in that list. An empty result shows the
 * no-record text instead of the list. Home, back and the hardware back key all lead to
 * EduWizardActivity.
 */
package com.sytario.android.PACE.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.DownloadedPkg_Adapter;
import com.sytario.android.PACE.activity.adapters.PackageDbHelper;
import com.sytario.android.PACE.activity.adapters.TestDBHelper;

import java.util.ArrayList;

public class DownloadedPackagesActivity extends Activity implements View.OnClickListener
{
	Button backBtn,homeBtn;
	TestDBHelper myHelper;
	ArrayList<String> packages = new ArrayList<String>();
    ArrayList<String> unSyncedpackages = new  ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloaded_packages);
		
		ListView listView = (ListView) findViewById(R.id.downloaded_packages_title_listView);
		
		backBtn=(Button)findViewById(R.id.downloaded_packages_title_back_button);
		homeBtn=(Button)findViewById(R.id.downloaded_packages_title_home_button);
		TextView norecordText=(TextView)findViewById(R.id.norecord_textview);
		
		backBtn.setOnClickListener(this);
		homeBtn.setOnClickListener(this);
		
		myHelper=new TestDBHelper(this);
		// loadTests must run before loadData, since loadData filters against unSyncedpackages; in
		// the reverse order the list would stay empty.
		loadTests();
		loadData();
		if(packages.size()!=0){
		DownloadedPkg_Adapter downloadedPkg_Adapter=null;
		downloadedPkg_Adapter=new DownloadedPkg_Adapter(this, packages);
		listView.setAdapter(downloadedPkg_Adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				Intent intent=new Intent(DownloadedPackagesActivity.this, OfflineDataActivity.class);
				// arg2 is the tapped row position. It indexes packages directly because the
				// adapter was built from that same list.
				intent.putExtra("package_name", packages.get(arg2));
				// The name is also stored statically, so later screens can read it without the
				// intent.
				DashboardActivityData.setPackage_name(packages.get(arg2));
				startActivity(intent);
			}
		});
		}else{
			norecordText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	public void loadData() {
		PackageDbHelper mPackageDbHelper = new PackageDbHelper(
				DownloadedPackagesActivity.this);

		Cursor allRows = mPackageDbHelper.getPackageslist();

		if (allRows != null) {
			allRows.moveToFirst();

			while (allRows.isAfterLast() == false) {
				String PackageName = allRows.getString(allRows
						.getColumnIndex("package_name"));
				// This is a membership test, so duplicate names in unSyncedpackages don't
				// duplicate rows. A package listed twice in the package table still appears twice.
				if (unSyncedpackages.contains(PackageName)) {
					packages.add(PackageName);
					PackageName = null;
				}
				
				allRows.moveToNext();
			}

			allRows.close();
		}
	}

	private void loadTests()
	{
		Cursor allRows;
		// Adds the package_name of each row returned for "no". A package with several such tests
		// is added several times.
		allRows = myHelper.getTestRecordList("no");

		int rec = allRows.getColumnCount();
        int count=0;
		if (allRows != null) {
			allRows.moveToFirst();
			int newint = allRows.getPosition();
			while (allRows.isAfterLast() == false) {
				String packagename = allRows
						.getString(allRows
								.getColumnIndex("package_name"));
				
				unSyncedpackages.add(packagename);
				
				
				count++;
				allRows.moveToNext();
			}
             allRows.close();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The test helper is opened on resume and closed on pause, which ties its connection to
		// the time the screen is visible.
		myHelper.open();

	}

	@Override
	protected void onPause() {
		super.onPause();
		myHelper.close();

	}
	private void launchActivity(Class<?> className) {
		Intent intent = new Intent(DownloadedPackagesActivity.this, className);
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		
		if (v == homeBtn) {
			launchActivity(EduWizardActivity.class);
		}
		if (v == backBtn) {
			launchActivity(EduWizardActivity.class);
		}
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The back key finishes this screen through onBackPressed and also starts
			// EduWizardActivity. Returning true keeps the default key handling from running again.
			onBackPressed();
			launchActivity(EduWizardActivity.class);
			flag= true;
		}else{
			flag= super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
