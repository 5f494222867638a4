/*
 * Splits a list of test titles into pages of 12 for a fragment pager: getItem builds a
 * MyTestsFragment for one slice, and getCount rounds the page count up so a partial last page is
 * kept.
 */
package com.sytario.android.PACE.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sytario.android.PACE.fragments.MyTestsFragment;
import com.sytario.android.PACE.servicepojo.StudentTestListTitlePOJO;

import java.util.ArrayList;

public class PagerAdapter_MyTests extends FragmentPagerAdapter {
	ArrayList<Integer> imagesIds = new ArrayList<Integer>();
	ArrayList<StudentTestListTitlePOJO> mServiceResultList = new ArrayList<StudentTestListTitlePOJO>();

	public PagerAdapter_MyTests(FragmentManager fm,ArrayList<StudentTestListTitlePOJO> mServiceResultList) {
		super(fm);
		this.mServiceResultList = mServiceResultList;
	}

	@Override
	public Fragment getItem(int position) {
		// Page p covers indexes 12p to 12p+11; with 30 items page 2 gets indexes 24 to 29 only.
		int pos = position+1;
		int lastPosition = pos*12;
		int first = lastPosition-12;
		ArrayList<StudentTestListTitlePOJO> data = new ArrayList<StudentTestListTitlePOJO>();
		for(int i=first; i<lastPosition; i++){
			if(i<mServiceResultList.size()){
				data.add(mServiceResultList.get(i));
			}
		}
		return MyTestsFragment.init(position, data);
	}

	@Override
	public int getCount() {
		int numberOfPages;
		// Rounds up: 30 items give 3 pages, 24 give 2, and an empty list gives 0.
		float remainder = mServiceResultList.size()%12;
		if(remainder == 0){
			numberOfPages = mServiceResultList.size()/12;
		}else{
			numberOfPages = ((mServiceResultList.size()/12)+1);
		}
		return numberOfPages;
	}
	
	/**
	 * Leaving this empty keeps pages that scroll out of range from being removed.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are kept; the default removal is skipped
	}

}
