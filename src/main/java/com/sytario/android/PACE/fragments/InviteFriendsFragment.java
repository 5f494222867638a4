/*
 * Lets the student invite people from three sources chosen by buttons: phone contacts, e-mail
 * contacts and Facebook friends. Contacts and e-mail addresses are read once when the view is
 * made; Facebook friends are fetched after the session opens. mode and the list's adapter change
 * together on each button tap, and onItemClick uses mode to decide which list a tapped row indexes
 * and whether to send an SMS, an e-mail or a Facebook post.
 */
package com.sytario.android.PACE.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.Friends;
import com.sytario.android.PACE.activity.MyContact;
import com.sytario.android.PACE.activity.MyContact_Email;
import com.sytario.android.PACE.activity.adapters.ContactsAdapter;
import com.sytario.android.PACE.activity.adapters.EmailContactsAdapter;
import com.sytario.android.PACE.activity.adapters.FbFriendsListAdapter;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

/*
 * Invite friends: a tap on a phone contact sends an SMS, on an e-mail contact an e-mail,
 * on a Facebook friend a post to that friend
 */
public class InviteFriendsFragment extends Fragment implements View.OnClickListener, OnItemClickListener {

	/**
	 * onItemClick treats any mode other than the first two as Facebook.
	 */
	private static final int MODE_CONTACTS = 0;
	private static final int MODE_EMAIL = 1;
	private static final int MODE_FACEBOOK = 2;
	/**
	 * Message put in the SMS body and the e-mail text.
	 */
	private static final String INVITE_TEXT = "I tried this great free app for online testing. Has Free tests for all major exams. Strongly recommend. https://play.google.com/store/apps/details?id=com.sytario.android.PACE";

	Button contactsBtn, emailBtn, facebookBtn;
	ListView mListView;
	int mode = MODE_CONTACTS;
	/**
	 * Set by each session callback and used for Facebook posts.
	 */
	Session session;

	ArrayList<MyContact> contactsList = new ArrayList<MyContact>();
	ArrayList<MyContact_Email> emailContactsList = new ArrayList<MyContact_Email>();
	ArrayList<Friends> friendsList = new ArrayList<Friends>();
	/**
	 * One slot per friend, kept the same length as friendsList; entries start null.
	 */
	ArrayList<Bitmap> images = new ArrayList<Bitmap>();
	/**
	 * Made once and reused, so notifyDataSetChanged after a friend fetch reaches the adapter on
	 * screen.
	 */
	FbFriendsListAdapter fbAdapter;

	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.invite_friends, container, false);

		contactsBtn = (Button) v.findViewById(R.id.invite_contacts_btn);
		emailBtn = (Button) v.findViewById(R.id.invite_email_btn);
		facebookBtn = (Button) v.findViewById(R.id.invite_facebook_btn);
		contactsBtn.setOnClickListener(this);
		emailBtn.setOnClickListener(this);
		facebookBtn.setOnClickListener(this);

		mListView = (ListView) v.findViewById(R.id.invite_friends_listView);
		mListView.setOnItemClickListener(this);

		// Loaded before the first adapter, so the screen opens in contacts mode with the list
		// filled.
		loadContacts();
		fbAdapter = new FbFriendsListAdapter(friendsList, getActivity(), images);
		mListView.setAdapter(new ContactsAdapter(getActivity(), contactsList));

		return v;
	}

	// phone numbers and e-mail addresses of the phone's contacts
	private void loadContacts() {
		// One row per phone number, sorted by display name, so a person with two numbers appears
		// twice.
		Cursor cursor = getActivity().getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_THUMBNAIL_URI },
				null, null, Phone.DISPLAY_NAME + " ASC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// A missing photo becomes an empty string.
				String uri = cursor.getString(2);
				contactsList.add(new MyContact(cursor.getString(0), cursor.getString(1),
						MyContact.MODE_GENERAL, uri == null ? "" : uri, false));
			}
			cursor.close();
		}

		cursor = getActivity().getContentResolver().query(Email.CONTENT_URI,
				new String[] { Email.DISPLAY_NAME, Email.ADDRESS },
				null, null, Email.DISPLAY_NAME + " ASC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				emailContactsList.add(new MyContact_Email(cursor.getString(0), cursor.getString(1), false));
			}
			cursor.close();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == contactsBtn) {
			mode = MODE_CONTACTS;
			mListView.setAdapter(new ContactsAdapter(getActivity(), contactsList));
		}
		if (v == emailBtn) {
			mode = MODE_EMAIL;
			mListView.setAdapter(new EmailContactsAdapter(getActivity(), emailContactsList));
		}
		if (v == facebookBtn) {
			mode = MODE_FACEBOOK;
			mListView.setAdapter(fbAdapter);
			// Friends load only when the callback reports an opened state; until then the list
			// keeps what it had.
			session = Session.openActiveSession(getActivity(), true, callback);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the list behind the current adapter, so mode must match the adapter set
		// in onClick.
		if (mode == MODE_CONTACTS) {
			// SENDTO with an smsto: address opens a messaging app for that number with the message
			// filled in.
			Intent sms = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + contactsList.get(position).getContactNumber()));
			sms.putExtra("sms_body", INVITE_TEXT);
			startActivity(sms);
		} else if (mode == MODE_EMAIL) {
			Intent email = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("mailto:" + emailContactsList.get(position).getContactEmail()));
			email.putExtra(Intent.EXTRA_SUBJECT, "Try PACE");
			email.putExtra(Intent.EXTRA_TEXT, INVITE_TEXT);
			startActivity(email);
		} else {
			// Posts to the tapped friend through the stored session.
			FragmentUtils.PostOnFb(getActivity(), friendsList.get(position).getId(), session);
		}
	}

	private void onSessionStateChange(Session session, SessionState state, Exception exception) {
		this.session = session;
		if (state.isOpened()) {
			loadFbFriends(session.getAccessToken());
		} else if (state.isClosed()) {
			Toast.makeText(getActivity(), "Facebook sign-in failed", Toast.LENGTH_SHORT).show();
		}
	}

	// the signed-in user's friends from the Graph API: {data:[{id, name}]}
	private void loadFbFriends(final String accessToken) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					// Runs off the UI thread and reads the whole reply as UTF-8 through
					// commons-io; any I/O error returns null.
					return IOUtils.toString(new URL("https://graph.facebook.com/me/friends?fields=id,name&access_token="
							+ accessToken).openStream(), "UTF-8");
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(String result) {
				// A failed fetch keeps the previous friends.
				if (result == null)
					return;
				// Both lists are cleared and refilled together so their indexes stay matched.
				friendsList.clear();
				images.clear();
				JsonArray data = new JsonUtils(result).getJsonObject().getAsJsonArray("data");
				for (int i = 0; i < data.size(); i++) {
					JsonObject friend = data.get(i).getAsJsonObject();
					String friendId = friend.get("id").getAsString();
					// The picture address is built from the friend's id, with a null image slot
					// added alongside.
					friendsList.add(new Friends(friend.get("name").getAsString(), friendId,
							"https://graph.facebook.com/" + friendId + "/picture", null));
					images.add(null);
				}
				fbAdapter.notifyDataSetChanged();
			}
		}.execute();
	}
}
