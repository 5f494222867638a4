/*
 * Fragment that shows downloaded packages as swipeable pages with a dot indicator. It reads either
 * the internal or the SD-card databases, depending on the isSDCARD argument. onCreateView loads
 * test rows and package names from the chosen helpers, closes the test helper, and warns with a
 * dialog when no package was found. It then builds the pager from the package list in either case.
 * onDetach closes whichever test helper was created.
 */
package com.sytario.android.PACE.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.PackageDbHelper;
import com.sytario.android.PACE.activity.adapters.PackageDbHelperSD;
import com.sytario.android.PACE.activity.adapters.TestDBHelper;
import com.sytario.android.PACE.activity.adapters.TestDBHelperSD;
import com.sytario.android.utils.FragmentUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class DownloadsActivity extends Fragment implements
 		View.OnClickListener, EduwizardsContainer.OnClickSDCardsButton {
	 
    private static float MIN_SCALE = 0.85f;
	PagerAdapter_Downloads pagerAdapter;
	ArrayList<String> packages = new ArrayList<String>();
	ArrayList<String> unSyncedpackages = new ArrayList<String>();
	TestDBHelper myHelper;
	PagerContainer container;
	TestDBHelperSD myHelperSD;
	
	boolean isSdCard;
    
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	View v = inflater.inflate(R.layout.downloads_viewpager_layout,
				container, false);

		// getArguments() must be set before the view is created. A bundle without isSDCARD yields
		// false, which selects the internal databases.
		isSdCard=getArguments().getBoolean("isSDCARD");
		if(isSdCard)
		{
			boolean sdCardState=FragmentUtils.getSdCardState();
			// If the SD flag is set but the card is reported unavailable, nothing is loaded,
			// packages stays empty and the dialog below appears.
			if(sdCardState)
			{
			myHelperSD=new TestDBHelperSD(getActivity());
			loadTestsSD();
			loadDataSD();
			myHelperSD.close();
			}
		}else
		{
			
			myHelper=new TestDBHelper(getActivity());
			loadTests();
			loadData();
			myHelper.close();
		}
		// The dialog only informs; paging is still set up afterwards, with the empty list.
		if(packages.size()==0)
		{
			 AlertDialog alertDialog =new AlertDialog.Builder(getActivity()).create();
			 alertDialog.setMessage("You have not downloaded any Test(s) / Package(s) yet.");
			 alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
			 {
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
				  dialog.cancel();
				}
			 });
			 alertDialog.show();
		}
		initializePaging(v);

		return v;
	}

	private void initializePaging(View v) {
		 container = (PagerContainer)v.findViewById(R.id.downloads_pager_container);
        ViewPager pager = container.getViewPager();
		Bundle bundleArgs = new Bundle();
		// The storage choice is forwarded to the adapter in its own bundle, under the same
		// isSDCARD key.
		bundleArgs.putBoolean("isSDCARD",isSdCard);
		pagerAdapter = new PagerAdapter_Downloads(
				getActivity().getSupportFragmentManager(), packages,bundleArgs);
		
		ViewPager viewPager1 = (ViewPager) v
				.findViewById(R.id.downloads_pager);
		viewPager1.setClipChildren(false);
		viewPager1.setAdapter(pagerAdapter);
		// Setting the offscreen limit to the page count keeps the fragment of every page alive
		// instead of recreating them while swiping. With many packages, all of them stay in
		// memory.
		viewPager1.setOffscreenPageLimit(pagerAdapter.getCount());

		viewPager1.setPageMargin(0);

		
		CirclePageIndicator titleIndicator = (CirclePageIndicator) v.findViewById(R.id.downloads_titles);
		titleIndicator.setViewPager(viewPager1);

		
	}

	
	

	/**
	 * With position fixed at 1.0, 1 - |position| is 0, so scaleFactor is max(0.85, 0) = 0.85 and
	 * the view is scaled to 85% on both axes.
	 */
	private void zoomOut(View view) {
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();
		float position = 1.0f;

		
			float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
			float vertMargin = pageHeight * (1 - scaleFactor) / 4;
			float horzMargin = pageWidth * (1 - scaleFactor) / 4;
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);
		
	}

	

	

	public void loadData() {
		PackageDbHelper mPackageDbHelper = new PackageDbHelper(
				getActivity());

		// Every package row is added unfiltered, so duplicate names in the table become duplicate
		// pages.
		Cursor allRows = mPackageDbHelper.getPackageslist();

		if (allRows != null) {
			allRows.moveToFirst();

			while (allRows.isAfterLast() == false) {
				String PackageName = allRows.getString(allRows
						.getColumnIndex("package_name"));
				packages.add(PackageName);
				PackageName = null;
				allRows.moveToNext();
			}

			allRows.close();
			
			mPackageDbHelper.close();
		}
	}

	private void loadTests() {
		Cursor allRows;
		// Collects the package names of the test rows returned for "no" into unSyncedpackages, one
		// entry per row.
		allRows = myHelper.getTestRecordList("no");

		int rec = allRows.getColumnCount();
		int count = 0;
		if (allRows != null) {
			allRows.moveToFirst();
			int newint = allRows.getPosition();
			while (allRows.isAfterLast() == false) {
				String packagename = allRows
						.getString(allRows
								.getColumnIndex("package_name"));

				unSyncedpackages.add(packagename);

				packagename = null;
				count++;
				allRows.moveToNext();
			}

			allRows.close();
		}
	}

	/**
	 * Same as loadTests, but against the SD-card test helper, which must be created first.
	 */
	private void loadTestsSD() {
		Cursor allRows;
		allRows = myHelperSD.getTestRecordList("no");

		int rec = allRows.getColumnCount();
		int count = 0;
		if (allRows != null) {
			allRows.moveToFirst();
			int newint = allRows.getPosition();
			while (allRows.isAfterLast() == false) {
				String packagename = allRows
						.getString(allRows
								.getColumnIndex("package_name"));

				unSyncedpackages.add(packagename);

				packagename = null;
				count++;
				allRows.moveToNext();
			}

			allRows.close();
		}
	}

	/**
	 * Same as loadData, but reads the SD-card package table.
	 */
	public void loadDataSD() {
		PackageDbHelperSD mPackageDbHelper = new PackageDbHelperSD(
				getActivity());

		Cursor allRows = mPackageDbHelper.getPackageslist();

		if (allRows != null) {
			allRows.moveToFirst();

			while (allRows.isAfterLast() == false) {
				String PackageName = allRows.getString(allRows
						.getColumnIndex("package_name"));
				packages.add(PackageName);
				PackageName = null;
				allRows.moveToNext();
			}

			allRows.close();
			
			mPackageDbHelper.close();
		}
	}

	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Responds to the container's SD-card button with a toast only.
	 */
	@Override
	public void onClickSDCardsButton() {
		Toast.makeText(getActivity(), "Yahooo", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Either helper may be null, because onCreateView creates only one of them, and creates
		// neither when the SD flag is set but the card is unavailable.
		if(myHelper!=null)
			myHelper.close();
		if(myHelperSD!=null)
			myHelperSD.close();
	}
}
