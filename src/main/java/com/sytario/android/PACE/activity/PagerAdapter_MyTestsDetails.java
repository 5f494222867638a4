/*
 * Cuts a list of student tests into pages of eighteen and creates a MyTestDetailsFragment for each
 * page. Each fragment gets the page index, its slice and the free-test flag given at construction.
 * The page count and the slices come from the same list field, which is the caller's list rather
 * than a copy.
 */
package com.sytario.android.PACE.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sytario.android.PACE.fragments.MyTestDetailsFragment;
import com.sytario.android.PACE.servicepojo.StudentTestListPOJO;

import java.util.ArrayList;

public class PagerAdapter_MyTestsDetails extends FragmentPagerAdapter {
	ArrayList<StudentTestListPOJO> testsList = new ArrayList<StudentTestListPOJO>();
	boolean isFreeTestActivity;
	
	public PagerAdapter_MyTestsDetails(FragmentManager fm,
			ArrayList<StudentTestListPOJO> testsList, boolean isFreeTestActivity) {
		super(fm);
		this.testsList=testsList;
		this.isFreeTestActivity = isFreeTestActivity;
	}

	@Override
	public Fragment getItem(int position) {
		int pos = position+1;
		// For position 1 this yields indices 18 to 35. Entries past the end of the list are
		// skipped, so a list of 20 gives that page two tests.
		int lastPosition = pos*18;
		int first = lastPosition-18;
		ArrayList<StudentTestListPOJO> mtestsList = new ArrayList<StudentTestListPOJO>();
		for(int i=first; i<lastPosition; i++){
			if(i<testsList.size()){
				mtestsList.add(testsList.get(i));
			}
		}
		
		return new MyTestDetailsFragment(position, mtestsList,isFreeTestActivity);
	}

	@Override
	public int getCount() {
		int numberOfPages;
		float remainder = testsList.size()%18;
		if(remainder == 0){
			numberOfPages = testsList.size()/18;
		}else{
			numberOfPages = ((testsList.size()/18)+1);
		}
		return numberOfPages;
		
	}
	

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are kept; the default removal is skipped
	}

}
