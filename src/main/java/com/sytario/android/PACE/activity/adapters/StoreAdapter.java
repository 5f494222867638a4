/*
 * Supplies one image cell per url, in list order, with item id equal to position.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sytario.android.PACE.loader.ImageLoader;

import java.util.ArrayList;

// grid of the partner packages' images (their urls; "" for an empty cell)
public class StoreAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> mList;

	public StoreAdapter(Context context, ArrayList<String> list) {
		mContext = context;
		mList = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView and a new ImageLoader per call; recycled views are not reused. Entries
		// must be non-null; an empty one leaves the cell blank.
		ImageView imageView = new ImageView(mContext);
		if (mList.get(position).length() > 0)
			new ImageLoader(mContext).DisplayImage(mList.get(position), imageView);
		return imageView;
	}

}
