/*
 * Supplies a gallery-style widget with one item view for each entry in the given list, and every
 * item shows the same three book images. getView inflates the item layout only when it is given no
 * recycled view. It keeps the three ImageViews in a Holder stored as the view's tag, so recycled
 * views skip the findViewById lookups. The list entries decide only the item count and what
 * getItem returns; their contents are not drawn.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.pojo.PartnerCoursesActivityPOJO;

import java.util.ArrayList;

public class PartnerCoursesGalleryAdapter extends BaseAdapter{

	private ArrayList<PartnerCoursesActivityPOJO>mList;
	private Context mContext;
	private LayoutInflater inflater;

	TextView mTitleTextView,mDescTextView;

	public PartnerCoursesGalleryAdapter(Context context,ArrayList<PartnerCoursesActivityPOJO> list,TextView titleTextView,
			TextView descTextView){
		this.mContext=context;
		this.mList=list;
		this.mTitleTextView=titleTextView;
		this.mDescTextView=descTextView;
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
		// The position is used as the id, so ids move when entries are added to or removed from
		// the list.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		Holder holder;
		if(view==null){
			// Inflating with a null parent and attach set to false leaves the layout parameters to
			// the host widget.
			view = inflater.inflate(R.layout.partner_courses_gallery_item, null,false);

			holder=new Holder();

			holder.leftImageView=(ImageView)view.findViewById(R.id.left_image_imageView);
			holder.middleImageView = (ImageView)view.findViewById(R.id.middle_image_imageView);
			holder.rightImageView = (ImageView)view.findViewById(R.id.right_imageView);

			view.setTag(holder);

		}else{
			holder=(Holder)view.getTag();
		}

		// These images are set on every call, for new and recycled views alike, so every position
		// looks the same.
		holder.leftImageView.setImageResource(R.drawable.big_book_l);
		holder.rightImageView.setImageResource(R.drawable.big_book_r);
		holder.middleImageView.setImageResource(R.drawable.big_book);
		
		return view;
	}

	/**
	 * Keeps the three image views found in a newly inflated item so that recycled views can reuse
	 * them.
	 */
	private class Holder{
		ImageView leftImageView, rightImageView, middleImageView;
	}
}
