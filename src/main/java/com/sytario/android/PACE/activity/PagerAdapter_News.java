/*
 * Shows news items seven per page in a fragment pager, building a NewsFragment from each page
 * index and its slice of the list.
 */
package com.sytario.android.PACE.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sytario.android.PACE.activity.pojo.News;
import com.sytario.android.PACE.fragments.NewsFragment;

import java.util.ArrayList;

public class PagerAdapter_News extends FragmentPagerAdapter {
	ArrayList<News> newsList = new ArrayList<News>();

	public PagerAdapter_News(FragmentManager fm,ArrayList<News> newsList) {
		super(fm);
		this.newsList = newsList;
	}

	@Override
	public Fragment getItem(int position) {
		int pos = position+1;
		// Position 0 takes indices 0 to 6 and position 1 takes 7 to 13. Indices at or beyond the
		// list size are dropped.
		int lastPosition = pos*7;
		int first = lastPosition-7;
		ArrayList<News> mNewsList = new ArrayList<News>();
		for(int i=first; i<lastPosition; i++){
			if(i<	newsList.size()){
				mNewsList.add(newsList.get(i));
			}
		}
		
		return new NewsFragment(position, mNewsList);
	}

	@Override
	public int getCount() {
		int numberOfPages;
		// With 15 items the remainder is 1, so 15/7 = 2 becomes three pages.
		float remainder = newsList.size()%7;
		if(remainder == 0){
			numberOfPages = newsList.size()/7;
		}else{
			numberOfPages = ((newsList.size()/7)+1);
		}
		return numberOfPages;
		
	}
	

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are kept; the default removal is skipped
	}

}
