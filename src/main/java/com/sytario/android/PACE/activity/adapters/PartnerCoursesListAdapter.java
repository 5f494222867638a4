/*
 * Feeds a list widget with one row per package entry, showing the entry's name, arrival time and
 * cost as text. getView inflates the row layout only when no recycled view is passed in. It keeps
 * the three TextViews in a holder set as the view's tag, then writes the entry at that position
 * into them. The count and the items come straight from the list given to the constructor, which
 * the adapter holds by reference, so later changes to that list show up here.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.pojo.TestPackagesDetailActivityPOJO;

import java.util.ArrayList;

public class PartnerCoursesListAdapter extends BaseAdapter{

	private ArrayList<TestPackagesDetailActivityPOJO>mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public PartnerCoursesListAdapter(Context context, ArrayList<TestPackagesDetailActivityPOJO> list){
		this.mContext=context;
		this.mList = list;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id; no stable id is taken from the entry.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TestPackagesHolder holder;

		if(view==null){
			view = mInflater.inflate(R.layout.partner_courses_list, null,false);
			holder=new TestPackagesHolder();

			holder.mTestNameTextView=(TextView)view.findViewById(R.id.partnercoursesList_package_name_textView);
			holder.mTestArrivalTextView=(TextView)view.findViewById(R.id.partnercoursesList_package_time_textView);
			holder.mTestCostTextView=(TextView)view.findViewById(R.id.partnercoursesList_package_cost_textView);

			view.setTag(holder);
		}else{
			// A recycled row already carries its holder from the branch above, so this cast works
			// only while every row passed back was made by this adapter.
			holder=(TestPackagesHolder) view.getTag();
		}

		// New and recycled rows are both filled here, so a recycled row never keeps the text from
		// its previous position.
		TestPackagesDetailActivityPOJO detailPOJO = mList.get(position);

		holder.mTestNameTextView.setText(detailPOJO.getPackageName());
		holder.mTestArrivalTextView.setText(detailPOJO.getPackageArrivalTime());
		holder.mTestCostTextView.setText(detailPOJO.getPackageCost());
		return view;
	}

	/**
	 * Holds the three text views of one row so that filling a recycled row needs no view lookups.
	 */
	private class TestPackagesHolder{
		TextView mTestNameTextView;
		TextView mTestArrivalTextView;
		TextView mTestCostTextView;
	}

}
