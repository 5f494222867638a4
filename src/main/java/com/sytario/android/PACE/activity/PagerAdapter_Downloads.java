/*
 * Splits a list of package strings into pages of twelve for a fragment pager, handing each page's
 * slice plus one shared Bundle to DownloadsFragment. getCount sizes the pager from the same list
 * that getItem slices, so the two stay in step.
 */
package com.sytario.android.PACE.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sytario.android.PACE.fragments.DownloadsFragment;

import java.util.ArrayList;

public class PagerAdapter_Downloads extends FragmentPagerAdapter {
	ArrayList<String> packages = new ArrayList<String>();
	Bundle bundleArg;

	public PagerAdapter_Downloads(FragmentManager fm,ArrayList<String> packages, Bundle bundleArg) {
		super(fm);
		this.packages = packages;
		this.bundleArg = bundleArg;
	}

	@Override
	public Fragment getItem(int position) {
		// Page n covers indices 12n to 12n+11. For position 2 that is 24 to 35, and with 25
		// packages only index 24 is added.
		int pos = position+1;
		int lastPosition = pos*12;
		int first = lastPosition-12;
		ArrayList<String> pkgs = new ArrayList<String>();
		for(int i=first; i<lastPosition; i++){
			if(i<packages.size()){
				pkgs.add(packages.get(i));
			}
		}
		return DownloadsFragment.init(position, pkgs, bundleArg);
	}

	@Override
	public int getCount() {
		int numberOfPages;
		float remainder = packages.size()%12;
		if(remainder == 0){
			numberOfPages = packages.size()/12;
		}else{
			numberOfPages = ((packages.size()/12)+1);
		}
		return numberOfPages;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are kept; the default removal is skipped
	}

}
