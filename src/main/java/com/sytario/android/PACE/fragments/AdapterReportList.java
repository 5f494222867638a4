/*
 * Adapts a list of string maps to rows inflated from dashboard_list_row_item, one row per map.
 * getView reuses a recycled view when given one and otherwise inflates a new row. It then sets the
 * name text from the map's "testname" entry.
 */
package com.sytario.android.PACE.fragments;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytario.android.PACE.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterReportList extends BaseAdapter {
	ArrayList<String> namesList=new ArrayList<String>();
	ArrayList<String> marksList=new ArrayList<String>();
	ArrayList<String> dateList=new ArrayList<String>();
	/**
	 * Backs getCount and getView. The constructor replaces this empty list with the one passed in,
	 * so that list must not be null.
	 */
	ArrayList<HashMap<String,String>> testlist=new ArrayList<HashMap<String,String>>();
	Context context;
	public AdapterReportList(ArrayList<HashMap<String,String>> tempList,Context context){
		this.testlist = tempList;
		this.context = context;
	}
	@Override
	public int getCount() {
		return testlist.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the map at that position.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		// A new holder is built on every call and only gathers the three TextViews of this row.
		ViewHolder holder = new ViewHolder();
		View v;
		if (arg1 == null) {
			v = LayoutInflater.from(context).inflate(R.layout.dashboard_list_row_item, null, false);
			Log.i("NULL", arg0+"");
		} else {
			v = arg1;
			Log.i("NOTnull",arg0+"");
		}

		holder.nameText=(TextView) v.findViewById(R.id.dashboard_list_nameText);
		holder.marksText=(TextView) v.findViewById(R.id.dashboard_list_marksText);
		holder.dateText=(TextView) v.findViewById(R.id.dashboard_list_dateText);

		holder.nameText.setText(testlist.get(arg0).get("testname"));

		return v;
	}

	public class ViewHolder
	{
		TextView nameText;
		TextView dateText;
		TextView marksText;

	}


}
