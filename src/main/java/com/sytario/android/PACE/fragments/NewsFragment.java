/*
 * Lists up to seven news items, each shown as a row with title, date and time, and opens a detail
 * screen for a tapped row. The list is passed to the two-argument constructor and kept only in an
 * instance field, while the page number goes into the arguments and is read back in onCreate.
 * onCreateView hides all seven rows, then reveals and fills one row per list entry in order. The
 * fragment itself listens for clicks on every row, and onClick maps the tapped row's id to its
 * list index to build the intent.
 */
package com.sytario.android.PACE.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.NewsDetailsActivity;
import com.sytario.android.PACE.activity.pojo.News;

import java.util.ArrayList;

public class NewsFragment extends Fragment implements View.OnClickListener{
	
	static ArrayList<String>mtitlesList = new ArrayList<String>();
	int fragVal;
	/**
	 * Set only by the two-argument constructor. The no-argument constructor, which the framework
	 * uses when it re-creates a fragment, leaves this list empty, so such a fragment shows no
	 * rows.
	 */
	ArrayList<News>mNewsList = new ArrayList<News>();
	TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
	TextView date_tv1, date_tv2, date_tv3, date_tv4, date_tv5, date_tv6, date_tv7;
	TextView time_tv1, time_tv2, time_tv3, time_tv4, time_tv5, time_tv6, time_tv7;

	public NewsFragment() {
	}

	/**
	 * Keeps the list by reference in a field and the number in the arguments; the list itself is
	 * not put into the Bundle.
	 */
	public NewsFragment(int val, ArrayList<News> newsList) {
		mNewsList = newsList;
		Bundle args = new Bundle();
		args.putInt("val", val);
		this.setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 1 when there are no arguments, as with the empty constructor.
		fragVal = getArguments() != null ? getArguments().getInt("val") : 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.news_fragment, container, false);

		tv1 = (TextView) rootView.findViewById(R.id.news_title_text1);
		tv2 = (TextView) rootView.findViewById(R.id.news_title_text2);
		tv3 = (TextView) rootView.findViewById(R.id.news_title_text3);
		tv4 = (TextView) rootView.findViewById(R.id.news_title_text4);
		tv5 = (TextView) rootView.findViewById(R.id.news_title_text5);
		tv6 = (TextView) rootView.findViewById(R.id.news_title_text6);
		tv7 = (TextView) rootView.findViewById(R.id.news_title_text7);
		date_tv1 = (TextView) rootView.findViewById(R.id.news_date_tv1);
		date_tv2 = (TextView) rootView.findViewById(R.id.news_date_tv2);
		date_tv3 = (TextView) rootView.findViewById(R.id.news_date_tv3);
		date_tv4 = (TextView) rootView.findViewById(R.id.news_date_tv4);
		date_tv5 = (TextView) rootView.findViewById(R.id.news_date_tv5);
		date_tv6 = (TextView) rootView.findViewById(R.id.news_date_tv6);
		date_tv7 = (TextView) rootView.findViewById(R.id.news_date_tv7);
		time_tv1 = (TextView) rootView.findViewById(R.id.news_time_tv1);
		time_tv2 = (TextView) rootView.findViewById(R.id.news_time_tv2);
		time_tv3 = (TextView) rootView.findViewById(R.id.news_time_tv3);
		time_tv4 = (TextView) rootView.findViewById(R.id.news_time_tv4);
		time_tv5 = (TextView) rootView.findViewById(R.id.news_time_tv5);
		time_tv6 = (TextView) rootView.findViewById(R.id.news_time_tv6);
		time_tv7 = (TextView) rootView.findViewById(R.id.news_time_tv7);


		final RelativeLayout row1 = (RelativeLayout) rootView.findViewById(R.id.news_row1);
		final RelativeLayout row2 = (RelativeLayout) rootView.findViewById(R.id.news_row2);
		final RelativeLayout row3 = (RelativeLayout) rootView.findViewById(R.id.news_row3);
		final RelativeLayout row4 = (RelativeLayout) rootView.findViewById(R.id.news_row4);
		final RelativeLayout row5 = (RelativeLayout) rootView.findViewById(R.id.news_row5);
		final RelativeLayout row6 = (RelativeLayout) rootView.findViewById(R.id.news_row6);
		final RelativeLayout row7 = (RelativeLayout) rootView.findViewById(R.id.news_row7);

		// These are parallel arrays: index i of tv, date_tv, time_tv and rows all belong to the
		// same on-screen row, which shows entry i of mNewsList.
		TextView tv[] = new TextView[7];
		TextView date_tv[] = new TextView[7];
		TextView time_tv[] = new TextView[7];

		RelativeLayout rows[] = new RelativeLayout[7];

		tv[0] = tv1;
		tv[1] = tv2;
		tv[2] = tv3;
		tv[3] = tv4;
		tv[4] = tv5;
		tv[5] = tv6;
		tv[6] = tv7;

		date_tv[0] = date_tv1;
		date_tv[1] = date_tv2;
		date_tv[2] = date_tv3;
		date_tv[3] = date_tv4;
		date_tv[4] = date_tv5;
		date_tv[5] = date_tv6;
		date_tv[6] = date_tv7;

		time_tv[0] = time_tv1;
		time_tv[1] = time_tv2;
		time_tv[2] = time_tv3;
		time_tv[3] = time_tv4;
		time_tv[4] = time_tv5;
		time_tv[5] = time_tv6;
		time_tv[6] = time_tv7;

		rows[0] = row1;
		rows[1] = row2;
		rows[2] = row3;
		rows[3] = row4;
		rows[4] = row5;
		rows[5] = row6;
		rows[6] = row7;

		// Every row gets this fragment as its listener even while hidden. Rows left INVISIBLE do
		// not receive touches, so onClick is reached through touch only for rows filled below,
		// whose index exists in mNewsList.
		for (int i = 0; i < 7; i++) {
			rows[i].setVisibility(View.INVISIBLE);
			rows[i].setOnClickListener(this);
		}


		// Entry i fills row i, so at most seven entries fit; with an empty list all rows stay
		// hidden.
		for (int i = 0; i < mNewsList.size(); i++) {
			rows[i].setVisibility(View.VISIBLE);
			tv[i].setText(mNewsList.get(i).getTitle());
			date_tv[i].setText(mNewsList.get(i).getDate());
			time_tv[i].setText(mNewsList.get(i).getTime());
		}



		return rootView;
	}

	@Override
	public void onClick(View v) {

		// Each branch maps one row id to a fixed list index, from row1 to 0 through row7 to 6. The
		// ids are distinct, so at most one branch runs per tap.
		if(v.getId() == R.id.news_row1) {
			Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
			// The title is read from the row's text view, which was filled from getTitle of the
			// same entry. The detail and time come straight from the list, and the date is not
			// passed on.
			intent.putExtra("title_key", tv1.getText().toString());
			intent.putExtra("news_detail", mNewsList.get(0).getDetails());
			intent.putExtra("news_time", mNewsList.get(0).getTime());
			getActivity().startActivity(intent);
		}
		if(v.getId() == R.id.news_row2) {
			Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
			intent.putExtra("title_key", tv2.getText().toString());
			intent.putExtra("news_detail", mNewsList.get(1).getDetails());
			intent.putExtra("news_time", mNewsList.get(1).getTime());
			getActivity().startActivity(intent);
		}
		if(v.getId() == R.id.news_row3) {
			Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
			intent.putExtra("title_key", tv3.getText().toString());
			intent.putExtra("news_detail", mNewsList.get(2).getDetails());
			intent.putExtra("news_time", mNewsList.get(2).getTime());
			getActivity().startActivity(intent);
		}
		if(v.getId() == R.id.news_row4) {
			Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
			intent.putExtra("title_key", tv4.getText().toString());
			intent.putExtra("news_detail", mNewsList.get(3).getDetails());
			intent.putExtra("news_time", mNewsList.get(3).getTime());
			getActivity().startActivity(intent);
		}
		if(v.getId() == R.id.news_row5) {
			Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
			intent.putExtra("title_key", tv5.getText().toString());
			intent.putExtra("news_detail", mNewsList.get(4).getDetails());
			intent.putExtra("news_time", mNewsList.get(4).getTime());
			getActivity().startActivity(intent);
		}
		if(v.getId() == R.id.news_row6) {
			Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
			intent.putExtra("title_key", tv6.getText().toString());
			intent.putExtra("news_detail", mNewsList.get(5).getDetails());
			intent.putExtra("news_time", mNewsList.get(5).getTime());
			getActivity().startActivity(intent);
		}
		if(v.getId() == R.id.news_row7) {
			Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
			intent.putExtra("title_key", tv7.getText().toString());
			intent.putExtra("news_detail", mNewsList.get(6).getDetails());
			intent.putExtra("news_time", mNewsList.get(6).getTime());
			getActivity().startActivity(intent);
		}

	}
}
