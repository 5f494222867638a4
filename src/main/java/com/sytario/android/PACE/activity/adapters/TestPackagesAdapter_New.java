/*
 * Feeds a list view one row per dashboard package, showing its name, arrival time and status from
 * an in-memory list. getView inflates the row layout only when no recycled view is passed in. It
 * caches the three text views in a DashboardHolder stored as the view's tag. Item ids are list
 * positions.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.pojo.DashboardActivityPOJO;

import java.util.ArrayList;

public class TestPackagesAdapter_New extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<DashboardActivityPOJO> mList;

	public TestPackagesAdapter_New(Context context,
			ArrayList<DashboardActivityPOJO> list) {
		this.mContext = context;
		// The caller's list is kept by reference; entries added to it appear after the list view
		// is refreshed.
		this.mList = list;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Returns the position as the id, so ids are not stable across changes to the list.
		return position;
	}

	private class DashboardHolder {
		TextView mTestNameTextView;
		TextView mTestArrivalTextView;
		TextView mTestStatusTextView;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DashboardHolder holder;
		if (view == null) {
			view = mInflater.inflate(R.layout.buy_packages_item_new, null,
					false);
			holder = new DashboardHolder();
			holder.mTestNameTextView = (TextView) view
					.findViewById(R.id.buy_packages_package_name_textView1);
			holder.mTestArrivalTextView = (TextView) view
					.findViewById(R.id.buy_packages_package_time_textView1);
			// The status text goes into the view whose id ends in cost_textView1; the layout
			// decides where it appears.
			holder.mTestStatusTextView = (TextView) view
					.findViewById(R.id.buy_packages_package_cost_textView1);
			view.setTag(holder);
		} else {
			holder = (DashboardHolder) view.getTag();
		}
		DashboardActivityPOJO testObj = mList.get(position);
		// All three fields are reassigned for each position so a recycled row never keeps an
		// earlier package's text.
		holder.mTestNameTextView.setText(testObj.getPackageName());
		holder.mTestArrivalTextView.setText(testObj.getPackageArrivalTime());
		holder.mTestStatusTextView.setText(testObj.getPackageStatus());
		return view;
	}

}
