/*
 * Pages a list of string maps eighteen to a page, building a DownloadsDetailsFragment for each
 * page from its index, its slice and one Bundle shared by every page. The list field is the
 * caller's own reference, not a copy, so getCount and getItem read whatever it holds when the
 * pager asks.
 */
package com.sytario.android.PACE.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sytario.android.PACE.fragments.DownloadsDetailsFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class PagerAdapter_DownloadsDetails extends FragmentPagerAdapter{
	ArrayList<HashMap<String,String>> testlist = new ArrayList<HashMap<String,String>>();
	ArrayList<String> categoryList = new ArrayList<String>();
	Bundle bundleArgs = null;
	
	public PagerAdapter_DownloadsDetails(FragmentManager fm,
			ArrayList<HashMap<String,String>> testlist, Bundle bArgs) {
		super(fm);
		this.testlist=testlist;
		bundleArgs=bArgs;
	}

	@Override
	public Fragment getItem(int position) {
		int pos = position+1;
		int lastPosition = pos*18;
		int first = lastPosition-18;
		ArrayList<HashMap<String,String>> testlist_temp = new ArrayList<HashMap<String,String>>();
		for(int i=first; i<lastPosition; i++){
			// The bound check leaves the last page short instead of reading past the end of the
			// list.
			if(i<testlist.size()){
				testlist_temp.add(testlist.get(i));
			}
		}
		
		return new DownloadsDetailsFragment(position,testlist_temp, this.bundleArgs);
	}

	@Override
	public int getCount() {
		int numberOfPages;
		// Rounds the page count up: 37 entries give 37/18 = 2 with remainder 1, so three pages. An
		// empty list gives zero pages.
		float remainder = testlist.size()%18;
		if(remainder == 0){
			numberOfPages = testlist.size()/18;
		}else{
			numberOfPages = ((testlist.size()/18)+1);
		}
		return numberOfPages;
		
	}
	

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are kept; the default removal is skipped
	}

}
