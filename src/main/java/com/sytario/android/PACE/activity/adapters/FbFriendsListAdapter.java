/*
 * Shows a list of Friends, each row with a name and a picture. The images list runs in parallel
 * with friendsList: position n of one matches position n of the other. A null image falls back to
 * the bundled user drawable. Rows are inflated only when no recycled view is passed, and their
 * views are looked up on every bind.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.Friends;

import java.util.ArrayList;

public class FbFriendsListAdapter extends BaseAdapter {

	ArrayList<Friends> friendsList = new ArrayList<Friends>();
	Context context;
	/**
	 * Must hold at least as many entries as friendsList, or images.get in getView throws
	 * IndexOutOfBoundsException. Null entries are allowed and trigger the fallback picture.
	 */
	ArrayList<Bitmap> images = new ArrayList<Bitmap>();
	
	public FbFriendsListAdapter(ArrayList<Friends> friendsList, Context context, ArrayList<Bitmap> images) {
		this.friendsList = friendsList;
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		friendsList.size();
		return friendsList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position as an Integer rather than the Friends object.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder = new ViewHolder();
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.fb_friends_row, null,false);
			Log.i("NULL", ""+position);
		}else{
			Log.i("NOTnull", ""+position);
		}
		// The holder is not stored as a tag, so both views are found again on every bind.
		holder.imageView = (ImageView) view.findViewById(R.id.fbfriend_imgview);
		holder.nameText = (TextView) view.findViewById(R.id.fbfrend_row_txt);
		holder.nameText.setText(friendsList.get(position).getname());
		// For example, if images.get(2) is null, row 2 shows the user drawable. That drawable is
		// decoded again each time the row is bound, because nothing caches it.
		if(images.get(position) != null){
			holder.imageView.setImageBitmap(images.get(position));
		}else{
			holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.user));
		}
		
		return view;
	}
	
	public class ViewHolder{
		TextView nameText;
		ImageView imageView;
		RadioButton radio_btn;
	}

}
