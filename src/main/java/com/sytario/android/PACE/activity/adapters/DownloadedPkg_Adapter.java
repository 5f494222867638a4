/*
 * Feeds a list of package names to a list view, showing each name in a small WebView row. Rows are
 * inflated once and reused through a holder stored in the view's tag. When a finger lifts off a
 * row, the adapter stores the package name with DashboardActivityData.setPackage_name and starts
 * OfflineDataActivity with that name as the "package_name" extra.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.DashboardActivityData;
import com.sytario.android.PACE.activity.OfflineDataActivity;

import java.util.ArrayList;

public class DownloadedPkg_Adapter extends BaseAdapter
{
    private Context             mContext;

    private ArrayList<String>   mList;

    private LayoutInflater      mInflater;


    /**
     * The list is kept by reference, so later changes to it show up once the list view is told
     * that its data changed.
     */
    public DownloadedPkg_Adapter(Context context, ArrayList<String> list)
    {
        mContext = context;
        mList = list;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position is used as the id, so an id names a slot in the list rather than a
        // particular package.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final DashboardHolder holder;
        // A new row is inflated only when no recycled view is offered. The holder set as its tag
        // saves repeating findViewById when the view is reused.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.downloadedpackage_list_item, null, false);
            holder = new DashboardHolder();
            holder.mTestNameTextView = (WebView) convertView.findViewById(R.id.downloaded_packages_name_textView);
            // The WebView is made non-focusable and non-clickable so it does not take focus or
            // clicks for itself; the row's action comes from the touch listener set below.
            holder.mTestNameTextView.setFocusable(false);
            holder.mTestNameTextView.setClickable(false);

            convertView.setTag(holder);
        }
        else
        {
            holder = (DashboardHolder) convertView.getTag();
        }
        String htmlText = "<span style='font-size:10px;'>"+mList.get(position)+"</span>";
        holder.mTestNameTextView.loadData(htmlText, "text/html", "utf8");
        // A new listener is set on every bind so it captures this call's position; a recycled row
        // therefore opens the package it currently shows.
        holder.mTestNameTextView.setOnTouchListener(new View.OnTouchListener()
        {
            
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Acting only on ACTION_UP makes a tap start the activity once, not on the down
                // and move events as well.
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    Intent intent = new Intent(mContext, OfflineDataActivity.class);
                    intent.putExtra("package_name", mList.get(position));
                    // The name is stored statically before the activity starts, so
                    // DashboardActivityData and the intent extra carry the same value.
                    DashboardActivityData.setPackage_name(mList.get(position));
                    mContext.startActivity(intent);
                    // Both branches return false, so the event is not consumed and the WebView and
                    // list still receive it.
                    return false;
                }
                return false;
            }
        });
        return convertView;
    }

    private class DashboardHolder
    {
        WebView     mTestNameTextView;
    }

}
