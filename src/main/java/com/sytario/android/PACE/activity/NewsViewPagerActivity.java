/*
 * Lists news items in a paged ViewPager and lets the user search them. onCreateView either takes
 * an already filtered list from FragmentUtils (when the fragment is built with isSearched true) or
 * asks GetNewsDetailMethods to fetch news. The JSON reply for that fetch arrives in
 * responseMethod, which fills newsList and only then builds the pager. A search with matches
 * stores them in FragmentUtils and restarts the login or main container with isSearched, so the
 * new fragment shows only those matches. The stored student ID decides which container or home
 * screen each navigation opens.
 */
package com.sytario.android.PACE.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.CustomViewAbove;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.pojo.News;
import com.sytario.android.PACE.services.GetNewsDetailMethods;
import com.sytario.android.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsViewPagerActivity extends Fragment implements View.OnClickListener,
		CustomViewAbove.OnPageChangeListener, ViewPager.OnPageChangeListener{

	 ViewPager viewPager;
	 PagerContainer container;
	 static int state = 5;

	 View v;
	 ArrayList<News> newsList = new ArrayList<News>();
	 ImageView homeBtn, nextBtn, backBtn,searchBtn,refreshBtn;
	 TextView pageNumber_tv;
	 /**
	  * Denominator of the page label: the adapter count for search results, or the fetched list
	  * size rounded up in groups of seven.
	  */
	 int totalPages;
	 /**
	  * Offset added to the zero-based pager position for the label; reset to 1 in onCreateView.
	  */
	 int pageNumber = 1;

	 private static float MIN_SCALE = 0.85f;
	 SharedPreferences.Editor editor;
	 private String USER_ID;
	 AlertDialog alertDialog;
	 private static final int NEWS_FRAGMENT = 5;
	 private static final int LOGIN_FRAGMENT = 8;
	 boolean isSearched = false;
	 PagerAdapter_News pagerAdapter;
	/**
	 * Passing true makes onCreateView show the stored search results instead of fetching news.
	 */
	public NewsViewPagerActivity(boolean isSearched) {
		super();
	     this.isSearched=isSearched;	
	}
	public NewsViewPagerActivity() { 

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.news_viewpager_layout, container, false);
		pageNumber = 1;
		searchBtn=(ImageView)v.findViewById(R.id.news_search_btn);
		homeBtn = (ImageView) v.findViewById(R.id.news_home_btn);
		homeBtn.setOnClickListener(this);
		nextBtn = (ImageView) v.findViewById(R.id.news_next_btn);
		backBtn = (ImageView) v.findViewById(R.id.news_back_button);
		nextBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);

		pageNumber_tv = (TextView) v.findViewById(R.id.news_pageNo_tv);

		final SharedPreferences mPref = getActivity().getSharedPreferences(
				getResources().getString(R.string.MY_PREFRENCE),
				Context.MODE_PRIVATE);
		USER_ID = mPref.getString(
				getResources().getString(R.string.Pref_stuID_Key), "");
		editor = mPref.edit();
		if(isSearched)
		{
			// Here totalPages comes from the adapter count, and onPageSelected(0) writes the first
			// label as 1/N.
			newsList=FragmentUtils.getNewsList();
			initializePaging();
			totalPages = pagerAdapter.getCount();
			onPageSelected(0);
		}
		else
		{
			// Paging is built only when the reply arrives, so viewPager stays null until then.
			callNewsService();
		}
		
		return v;
	}

	private void initializePaging() {

		container = (PagerContainer) v.findViewById(R.id.news_pager_container);
		
		container.getViewPager();
		Vector<Fragment> fragments = new Vector<Fragment>();
	
		pagerAdapter = new PagerAdapter_News(
				getActivity().getSupportFragmentManager(),newsList);
		viewPager = (ViewPager) v.findViewById(R.id.news_pager);

		viewPager.setClipChildren(false);
		viewPager.setAdapter(pagerAdapter);
		// Keeps every page alive on either side of the current one, so swiping does not rebuild
		// pages.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		viewPager.setPageMargin(5);

		// Routes page changes to onPageSelected, which keeps the page label current.
		viewPager.setOnPageChangeListener(this);

	}

	@Override
	public void onClick(View v) {
		// When press search button
		if (v == searchBtn) {
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

			LayoutInflater inflater = getActivity().getLayoutInflater();
			View view = inflater.inflate(R.layout.search_box, null);
			final EditText editTextSearch=(EditText)view.findViewById(R.id.editTextSearch);
			ImageButton imageButtonSearch=(ImageButton)view.findViewById(R.id.imageButtonSearch);
			// Matching runs when the dialog's own button is tapped, not the toolbar search button.
			imageButtonSearch.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	ArrayList<News> searchNewsList=new ArrayList<News>();
	            	// An empty query matches every item with non-null title or details, because
	            	// containsIgnoreCase finds the empty string in any non-null text; null fields
	            	// never match.
	            	String search=editTextSearch.getText().toString().trim();
	            	for(int i=0;i<newsList.size();i++)
	        		{
	        			String main=newsList.get(i).getDetails();
	        			String title=newsList.get(i).getTitle();
	        			System.err.println("Main News="+main);
	        			System.out.println("search="+search);
	        			if(StringUtils.containsIgnoreCase(main, search)||StringUtils.containsIgnoreCase(title, search))
	        			{
	        				searchNewsList.add(newsList.get(i));
	        			}
	        		}

	        		if(searchNewsList.size()>0)
	        		{
	        			if (USER_ID.length() == 0) {

	    					// The matches travel through FragmentUtils rather than the intent; the
	    					// restarted container's fragment reads them back because isSearched is
	    					// true, and the hosting activity is finished.
	    					FragmentUtils.storeNewsList(searchNewsList);
	    					Intent intent = new Intent(getActivity(),LoginContainer.class);
	    					intent.putExtra("isSearched", true);
	    					intent.putExtra("frag_id", NEWS_FRAGMENT);
	    					startActivity(intent);
	    					getActivity().finish();
	    				} else {
	    					
	    					FragmentUtils.storeNewsList(searchNewsList);
	    					Intent intent = new Intent(getActivity(),EduwizardsContainer.class);
	    					intent.putExtra("isSearched", true);
	    					intent.putExtra("frag_id", NEWS_FRAGMENT);
	    					startActivity(intent);
	    					getActivity().finish();

	    				}
           		}
	        	else
	        	{
	        		Toast.makeText(getActivity(), "No match found.", Toast.LENGTH_SHORT).show();

	        	}
	        	// The dialog is dismissed whether or not anything matched.
	        	alertDialog.dismiss();
		
	            }
	        });

			

			
			alert.setView(view);

			alertDialog = alert.show();
		}
		// when press home button
		if (v == homeBtn) {

			// Without a stored student ID this opens the login container on frag_id 8; the hosting
			// activity is left running.
			if (USER_ID.length() == 0) {
				Intent intent = new Intent(getActivity(), LoginContainer.class);
				intent.putExtra("frag_id", LOGIN_FRAGMENT);
				startActivity(intent);

			} else {
				Intent intent = new Intent(getActivity(),
						EduWizardActivity.class);
				startActivity(intent);

			}
		}

		// when press next button
		if (v == nextBtn && viewPager != null) {
			// The null check ignores taps made before the news reply has built the pager;
			// ViewPager clamps indexes that fall past either end.
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

		}

		// when press back button
		if (v == backBtn && viewPager != null) {

			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);

		}
      
		}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		// For example, pageNumber 1 at position 2 with 5 pages shows 3/5.
		pageNumber_tv.setText((pageNumber + position) + "/" + totalPages);

	}

	public void responseMethod(RequestData aRequestDataObj) {

		try {
			// Each element needs news_id, news_title, news_desc, date and time. A missing key
			// throws JSONException, which is only printed; items parsed before it stay in newsList
			// and the pager is not built.
			JSONArray jArray = new JSONArray(
					aRequestDataObj.responseData.toString());

			for (int j = 0; j < jArray.length(); j++) {

				JSONObject jObj = jArray.getJSONObject(j);

				String id = jObj.getString("news_id");
				String title = jObj.getString("news_title");
				String details = jObj.getString("news_desc");
				String date = jObj.getString("date");
				String time = jObj.getString("time");
				newsList.add(new News(id, title, details, date, time));

			}

			// Rounds up to whole pages of seven: 15 items leaves remainder 1, so 15/7+1 gives 3
			// pages; 14 items gives exactly 2; an empty reply gives 0.
			float size = newsList.size() % 7;

			if (size == 0.0) {
				totalPages = newsList.size() / 7;
			} else {

				totalPages = newsList.size() / 7 + 1;
			}

			// The first label is written directly here, since this path never calls onPageSelected
			// for the first page.
			pageNumber_tv.setText("1" + "/" + totalPages);
			initializePaging();
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Failures are only logged; newsList stays as it was and the pager is not built.
	 */
	public void onErrorServiceCallback(RequestData aRequestDataObj) {

		System.out.println("error");

	}

	public void callNewsService() {
		GetNewsDetailMethods getNewsDetailMethods = new GetNewsDetailMethods();
		// Passes this fragment and the callback's name as a string, so that string must keep
		// matching responseMethod.
		getNewsDetailMethods
				.init(getActivity(), NewsViewPagerActivity.this,
						"responseMethod");
	}


}
