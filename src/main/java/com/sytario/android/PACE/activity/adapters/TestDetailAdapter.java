/*
 * Feeds a list view one row per package detail, showing each item's arrival time and cost from an
 * in-memory list. getView inflates the row layout only when no recycled view is passed in. It
 * caches the text views in a TestPackagesHolder stored as the view's tag, so reused rows skip the
 * lookups. Item ids are list positions.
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

public class TestDetailAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TestPackagesDetailActivityPOJO> mList;

	public TestDetailAdapter(Context context,
			ArrayList<TestPackagesDetailActivityPOJO> list) {
		this.mContext = context;
		// The adapter keeps the caller's list itself, not a copy, so changes to it show after the
		// view is refreshed.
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
		// The id is the position, so it changes whenever items are inserted or removed before it.
		return position;
	}

	public class TestPackagesHolder {
		TextView mTestNameTextView;
		TextView mTestArrivalTextView;
		TextView mTestCostTextView;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TestPackagesHolder holder;
		if (view == null) {
			// Inflating with a null parent and no attach returns the row root itself, ready to be
			// returned from getView.
			view = mInflater.inflate(R.layout.test_packages_detail_item, null,
					false);
			holder = new TestPackagesHolder();
			holder.mTestArrivalTextView = (TextView) view
					.findViewById(R.id.buy_packages_package_time_textView);
			holder.mTestCostTextView = (TextView) view
					.findViewById(R.id.buy_packages_package_cost_textView);
			// The tag lets a recycled row hand back its holder without calling findViewById again.
			view.setTag(holder);
		} else {
			holder = (TestPackagesHolder) view.getTag();
		}
		TestPackagesDetailActivityPOJO testObj = mList.get(position);
		// the name view is never looked up, so it may be unset
		if (holder.mTestNameTextView != null) {
			holder.mTestNameTextView.setText(testObj.getPackageName());
		}
		// Text is set on every call because a recycled view still shows the previous item's
		// values.
		holder.mTestArrivalTextView.setText(testObj.getPackageArrivalTime());
		holder.mTestCostTextView.setText(testObj.getPackageCost());
		return view;
	}

}
