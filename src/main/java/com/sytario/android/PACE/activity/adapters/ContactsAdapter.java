/*
 * Binds a list of MyContact objects to list rows, one row per contact, each showing a photo, a
 * name and a number. getView inflates the contacts_row_item layout only when no recycled row is
 * passed in. It then finds the three child views and fills them from the contact at that position.
 * The adapter keeps the constructor's list by reference, so its size and contents at draw time
 * decide what is shown.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.MyContact;

import java.util.ArrayList;

public class ContactsAdapter extends BaseAdapter{
	
	ArrayList<String> namesList = new ArrayList<String>();
	ArrayList<String> numbersList = new ArrayList<String>();
	ArrayList<String> uriList = new ArrayList<String>();
	ArrayList<MyContact> contactsList = new ArrayList<MyContact>();
	
	Context context;
	
	public ContactsAdapter(Context context,ArrayList<MyContact> contactList)
	{
		this.context = context;
		// Replaces the empty list from the field initialiser, so getCount and getView both read
		// the caller's list.
		this.contactsList = contactList;
		
	}
	
	@Override
	public int getCount() {

		return contactsList.size();
	}

	@Override
	public Object getItem(int paramInt) {
		// Returns the position itself, boxed as an Integer, rather than the MyContact at that
		// position.
		return paramInt;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}
	
	 @Override
     public View getView(int position, View convertView, ViewGroup parent)
     {
	        View vi = null;
	        // A new holder is built on every call and never stored on the row, so the three child
	        // views are looked up again on each bind.
	        final ViewHolder holder = new ViewHolder();
	        if(convertView == null)
		    {
		    vi = LayoutInflater.from(context).inflate(R.layout.contacts_row_item, null, false);
		    // Logs the position under tag NULL when a row is newly inflated, or under NOTnull when
		    // a recycled row is reused.
		    Log.i("NULL", position+"");
		    }
		    else
		    {
		    vi = convertView; 
		    Log.i("NOTnull", position+"");
		    }
	        holder.imageView = (ImageView)vi.findViewById(R.id.contact_imageView);
	        holder.nameText = (TextView)vi.findViewById(R.id.contact_name_textview);
	        holder.numberText = (TextView)vi.findViewById(R.id.contact_number_txt);
	        
	        // An empty URI string selects the bundled user drawable; any other value is parsed and
	        // loaded as the contact photo.
	        if(!"".equals(contactsList.get(position).getContactUri()))
	        	holder.imageView.setImageURI(Uri.parse(contactsList.get(position).getContactUri()));
	        else
	        	holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.user));
	        holder.nameText.setText(contactsList.get(position).getContactName());
	        holder.numberText.setText(contactsList.get(position).getContactNumber());

	        return vi;
	         
	     }
	  public class ViewHolder
	  {
		  ImageView imageView;
		  TextView nameText;
		  TextView numberText;
	  }

}
