/*
 * Shows a list of MyContact_Email entries, with each row displaying the contact's name and email
 * in two TextViews. getView inflates a row layout only when no recycled view is given, then looks
 * up both TextViews and fills them from contactsList at that position.
 */
package com.sytario.android.PACE.activity.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.MyContact_Email;

import java.util.ArrayList;

public class EmailContactsAdapter extends BaseAdapter {

	ArrayList<String> namesList = new ArrayList<String>();
	ArrayList<String> numbersList = new ArrayList<String>();
	ArrayList<String> uriList = new ArrayList<String>();
	Context context;
	ArrayList<MyContact_Email> contactsList = new ArrayList<MyContact_Email>();
	
	public EmailContactsAdapter(Context context, ArrayList<MyContact_Email> contactList) {
		this.context = context;
		// The passed list replaces the empty default and is held by reference, not copied.
		contactsList = contactList;
		
	}

	@Override
	public int getCount() {
		return contactsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the MyContact_Email at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// The holder is local to this call and never stored as a tag, so both TextViews are looked
		// up again on every bind.
		ViewHolder holder = new ViewHolder();
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.email_contacts_row_item, null,false);
			// The "NULL" and "NOTnull" log tags record, with the position, whether the row was
			// newly inflated or recycled.
			Log.i("NULL", ""+position);
		}else{
			Log.i("NOTnull", ""+position);
		}
		holder.nameText = (TextView) view.findViewById(R.id.email_contact_name_textview);
		holder.emailText = (TextView) view.findViewById(R.id.email_contact_number_txt);
		
		// Both texts are overwritten on every bind, so a recycled row never keeps the previous
		// contact's name or email.
		holder.nameText.setText(contactsList.get(position).getContactName());
		holder.emailText.setText(contactsList.get(position).getContactEmail());
		
		return view;
	}
	
	public class ViewHolder{
		TextView nameText;
		TextView emailText;
	}

}
