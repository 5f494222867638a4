/*
 * Feeds a grid of numbered question cells, one per map in the list, with item id equal to
 * position.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytario.android.PACE.R;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionWiseAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> mList;
	private LayoutInflater mInflater;

	public QuestionWiseAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		mList = list;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}

	@Override
	public View getView(int position, View paramView, ViewGroup arg2) {
		// Each cell is inflated fresh, ignoring the recycled view, and shows only its 1-based
		// number on the white_small background; the map's contents are not read, so position 0
		// shows "1".
		View inflater = mInflater.inflate(R.layout.question_content_item, null, false);
		TextView quesNo = (TextView) inflater.findViewById(R.id.quesGridviewItem);
		quesNo.setBackgroundResource(R.drawable.white_small);
		quesNo.setText("" + (position + 1));
		return inflater;
	}

}
