/*
 * Pages purchasable test package details twelve at a time and creates a PackagesFragment for each
 * page. Every fragment also receives the ViewPager and CirclePageIndicator passed to the
 * constructor. Page count and slices both come from the list passed in, which is held by
 * reference.
 */
package com.sytario.android.PACE.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.sytario.android.PACE.fragments.PackagesFragment;
import com.sytario.android.PACE.servicepojo.GetBuyTestPkgDetailPOJO;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class PagerAdapter_Packages extends FragmentPagerAdapter {
	private ArrayList<GetBuyTestPkgDetailPOJO> mServiceResultList = new ArrayList<GetBuyTestPkgDetailPOJO>();
	CirclePageIndicator titleIndicator;
	ViewPager pager;
	
	public PagerAdapter_Packages(ViewPager pager,FragmentManager fm,ArrayList<GetBuyTestPkgDetailPOJO> mServiceResultList,CirclePageIndicator titleIndicator) {
		super(fm);
		this.mServiceResultList = mServiceResultList;
		this.titleIndicator=titleIndicator;
		this.pager=pager;
	}

	@Override
	public Fragment getItem(int position) {
		int pos = position+1;
		// Position p selects indices 12p to 12p+11. With 30 packages, page 2 gets only indices 24
		// to 29.
		int lastPosition = pos*12;
		int first = lastPosition-12;
		ArrayList<GetBuyTestPkgDetailPOJO> mServiceResultList_temp = new ArrayList<GetBuyTestPkgDetailPOJO>();
		for(int i=first; i<lastPosition; i++){
			if(i<mServiceResultList.size()){
				mServiceResultList_temp.add(mServiceResultList.get(i));
			}
		}

		return new PackagesFragment(pager,position, mServiceResultList_temp,titleIndicator);
	}

	@Override
	public int getCount() {
		int numberOfPages;
		// A nonzero remainder adds one page for the leftover items: 24 items give exactly two
		// pages, 25 give three, and none give zero.
		float remainder = mServiceResultList.size()%12;
		if(remainder == 0){
			numberOfPages = mServiceResultList.size()/12;
		}else{
			numberOfPages = ((mServiceResultList.size()/12)+1);
		}
		return numberOfPages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are kept; the default removal is skipped
	}

}
