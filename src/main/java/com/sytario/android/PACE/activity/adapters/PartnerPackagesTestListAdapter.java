/*
 * Adapts a list of test entries for a list widget; each row shows a fixed video icon with the
 * test's name, arrival time and status. getView reuses a recycled row when one is passed and takes
 * its views from the Holder stored in the tag. Otherwise it inflates the row and caches the four
 * views. Either way, the row is then filled from the entry at that position. The context is used
 * only to get the layout inflater and is not kept.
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
import com.sytario.android.PACE.activity.pojo.PartnerPackagesTestListActivityPOJO;

import java.util.ArrayList;

public class PartnerPackagesTestListAdapter extends BaseAdapter{

	private ArrayList<PartnerPackagesTestListActivityPOJO>mList;
	private LayoutInflater mInflater;

	public PartnerPackagesTestListAdapter(Context context, ArrayList<PartnerPackagesTestListActivityPOJO> list){
		this.mList=list;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The position is used as the id, so the id of an entry changes if entries before it are
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		if(view==null){
			view = mInflater.inflate(R.layout.partner_packages_subject_list_item, null,false);

			holder=new Holder();

			holder.packageIcon=(ImageView)view.findViewById(R.id.partner_package_icon);
			holder.packageName=(TextView)view.findViewById(R.id.partner_package_name);
			holder.packageTime = (TextView)view.findViewById(R.id.partner_package_time);
			holder.packageStatus = (TextView)view.findViewById(R.id.partner_package_status);

			view.setTag(holder);

		}else{
			holder=(Holder)view.getTag();
		}
		// The icon is the same on every row; only the three texts depend on the entry.
		holder.packageIcon.setImageResource(R.drawable.video);
		holder.packageName.setText(mList.get(position).getTestName());
		holder.packageTime.setText(mList.get(position).getTestArrivalTime());
		holder.packageStatus.setText(mList.get(position).getTestStatus());

		return view;
	}

	/**
	 * Holds the icon and the three text views of one row so that refilling it needs no view
	 * lookups.
	 */
	class Holder{
		ImageView packageIcon;
		TextView packageName,packageTime,packageStatus;
	}
}
