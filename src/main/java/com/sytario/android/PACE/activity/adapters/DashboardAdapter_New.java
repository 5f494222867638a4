/*
 * Adapts a list of DashboardActivityPOJO items to rows of the buy_packages_item_new layout, each
 * with a package name, an arrival time, a status and an action button. A newly inflated row gets a
 * DashboardHolder holding its four views, and the button background is set once; the holder is
 * stored as the row's tag. A recycled row takes that holder back. Each bind sets the three texts,
 * picks the button label from the status code and sets the button's id to the row position.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.ParentActivity;
import com.sytario.android.PACE.activity.pojo.DashboardActivityPOJO;

import java.util.ArrayList;

public class DashboardAdapter_New extends BaseAdapter {
	
    private final static String LAYER_TAG =  
    		DashboardAdapter_New.class.getSimpleName();

	
	private Context mContext;
	private LayoutInflater mInflater;
	public static ParentActivity mainActivity=null;
	

	private ArrayList<DashboardActivityPOJO> mList;
	
	public DashboardAdapter_New(Context context ,ArrayList<DashboardActivityPOJO> list)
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
		
		// Returns the POJO itself, while getItemId returns the plain position.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	 @Override
    public View getView(int position1, View convertView, ViewGroup parent)
    {
	        View vi = null;
	        final int position=position1;
	        DashboardHolder holder=null;
	        if(convertView == null)
		    {
	        	vi = mInflater.inflate(R.layout.buy_packages_item_new, null);
	        	holder = new DashboardHolder();
	        	holder.mTestNameTextView = (TextView) vi.findViewById(R.id.buy_packages_package_name_textView1);
	        	holder.mTestArrivalTextView = (TextView) vi.findViewById(R.id.buy_packages_package_time_textView1);
	        	holder.mTestStatusTextView = (TextView) vi.findViewById(R.id.buy_packages_package_cost_textView1);
	        	holder.FreeTestButton= (Button) vi.findViewById(R.id.startButton1);
	        	// The background is applied only on first inflation, and a recycled row keeps it.
	        	holder.FreeTestButton.setBackgroundResource(R.drawable.home_button_top);
	        	vi.setTag(holder);
		    } 
		    else
		    {
		    	vi = convertView;
		    	holder = (DashboardHolder) vi.getTag();
			}
	        
	        DashboardActivityPOJO item = mList.get(position);
	        holder.mTestNameTextView.setText(item.getPackageName());
	        holder.mTestArrivalTextView.setText(item.getPackageArrivalTime());
	        holder.mTestStatusTextView.setText(item.getPackageStatus());
	        
	        // Status "n" gives Start, "p" gives Continue and "c" gives View Result; any other code
	        // leaves the label unchanged, which on a recycled row is the earlier item's label. A
	        // null status makes equals throw, and the catch then sets Start.
	        try
	        {
	        	if(item.getPackageStatus().equals("n"))
	        			holder.FreeTestButton.setText("Start");
	        	else if(item.getPackageStatus().equals("p"))
	    			holder.FreeTestButton.setText("Continue");
	        	else if(item.getPackageStatus().equals("c"))
	    			holder.FreeTestButton.setText("View Result");
	        }
	        catch(Exception e)
	        {
	        	holder.FreeTestButton.setText("Start");
	        }
	        // Replaces the button's resource id with the row position: row 3 gets id 3, so a click
	        // handler can read the row index with getId(). Afterwards,
	        // findViewById(R.id.startButton1) on this row no longer finds the button, which is why
	        // the holder keeps its own reference.
	        holder.FreeTestButton.setId(position);
	        return vi;
    }
	 
	 private class DashboardHolder{
		 TextView mTestNameTextView;
		 TextView mTestArrivalTextView;
		 TextView mTestStatusTextView;
		 Button FreeTestButton;
	 }
}
