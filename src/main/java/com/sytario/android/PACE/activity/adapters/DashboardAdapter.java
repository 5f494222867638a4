/*
 * Feeds a list view one row per DashboardActivityPOJO, in list order. getView builds a row from
 * the buy_packages_item layout only when no recycled view is passed in. It stores that row's three
 * TextViews in a holder set as the view's tag, so reused rows skip the findViewById lookups, and
 * then fills them from the item at that position.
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

public class DashboardAdapter extends BaseAdapter {

	
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * The list is kept as passed, not copied; getCount and getView read it on each call.
	 */
	private ArrayList<DashboardActivityPOJO> mList;
	
	public DashboardAdapter(Context context ,ArrayList<DashboardActivityPOJO> list)
	{
		mContext = context;
		mList = list;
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
		
		// The id is just the position, so it does not follow an item when entries move.
		return position;
	}
	
	 @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
	        View vi = null;
	        DashboardHolder holder=null;
	        if(convertView == null)
		    {
	        	vi = mInflater.inflate(R.layout.buy_packages_item, null, false);
	        	holder = new DashboardHolder();
	        	holder.mTestNameTextView = (TextView) vi.findViewById(R.id.buy_packages_package_name_textView);
	        	holder.mTestArrivalTextView = (TextView) vi.findViewById(R.id.buy_packages_package_time_textView);
	        	holder.mTestStatusTextView = (TextView) vi.findViewById(R.id.buy_packages_package_cost_textView);
	        	vi.setTag(holder);
		    } 
		    else
		    {
		    	vi = convertView;
		    	// A recycled view comes from an earlier call of this method, so its tag is the
		    	// holder set when it was inflated.
		    	holder = (DashboardHolder) vi.getTag();
			}
	        // All three texts are set on every call, so a reused row never shows the previous
	        // item's values.
	        DashboardActivityPOJO item = mList.get(position);
	        holder.mTestNameTextView.setText(item.getPackageName());
	        holder.mTestArrivalTextView.setText(item.getPackageArrivalTime());
	        holder.mTestStatusTextView.setText(item.getPackageStatus());
	        return vi;       
    }
	 
	 private class DashboardHolder{
		 TextView mTestNameTextView;
		 TextView mTestArrivalTextView;
		 TextView mTestStatusTextView;
	 }
}
