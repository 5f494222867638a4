/*
 * Builds one ViewPager page that shows up to twelve package tiles, each an image and a price, from
 * a list of GetBuyTestPkgDetailPOJO, and slides a details panel up when a tile is tapped. The
 * constructor keeps the list and page value both in fields and in the argument Bundle, so onCreate
 * can read them back when the fragment is rebuilt through the empty constructor. showDetails
 * stores the tapped position in the static mindex. Each panel row's branch in onClick reads
 * mindex, copies that package's fields into StudentInfo or DashboardActivityData, and starts a
 * details, free-test or web view activity. hideDetails animates the panel away and brings back the
 * page indicator that showDetails hid.
 */
package com.sytario.android.PACE.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.DashboardActivityData;
import com.sytario.android.PACE.activity.FreeTestsActivity;
import com.sytario.android.PACE.activity.PackagesDetailsActivity;
import com.sytario.android.PACE.activity.WebViewActivity;
import com.sytario.android.PACE.loader.ImageLoader;
import com.sytario.android.PACE.servicepojo.GetBuyTestPkgDetailPOJO;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.StudentInfo;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class PackagesFragment extends Fragment implements View.OnClickListener
{

	/**
	 * Starts empty and is replaced by the list passed to the constructor or read back from the
	 * arguments in onCreate; its order decides which grid slot each package fills.
	 */
	private ArrayList<GetBuyTestPkgDetailPOJO> mServiceResultList=new ArrayList<GetBuyTestPkgDetailPOJO>();
	LinearLayout detailsLayout, containerLayout;
	TextView price_tv,title_tv;
	int fragVal;
	String rs;
	/**
	 * Position of the last tapped tile, written by showDetails and read by every panel branch in
	 * onClick. It is static, so a tap on any page's fragment overwrites it.
	 */
	static int mindex;
	/**
	 * Static and set only by the four-argument constructor, so a fragment built with the empty
	 * constructor depends on an earlier instance having set it.
	 */
	static CirclePageIndicator titleIndicator;
	TableRow viewDetailsBtn,tryFreeTestBtn,buyTest_OnlineBtn,buyTest_CdBtn,buyTest_sdcard,cancelDetails;
	/**
	 * Lets the container's touch listener hide the panel only while it is open.
	 */
	boolean isDetailsVisible;
	static ViewPager mpager;
	public PackagesFragment()
	{
	}
	/**
	 * The list goes into the Bundle as well as the field, because onCreate reassigns the field
	 * from the Bundle.
	 */
	public PackagesFragment(ViewPager pager,int value,ArrayList<GetBuyTestPkgDetailPOJO> mServiceResultList_temp,CirclePageIndicator TitleIndicator) 
	{
		mServiceResultList =mServiceResultList_temp;
		this.titleIndicator=TitleIndicator;
		this.mpager=pager;
		Bundle b = new Bundle();
		b.putInt("val", value);
		b.putSerializable("packagesList", mServiceResultList_temp);
		setArguments(b);
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// With no arguments the page value falls back to 1 and the list stays as it is.
		fragVal = args != null ? args.getInt("val") : 1;
		if (args != null)
			mServiceResultList = (ArrayList<GetBuyTestPkgDetailPOJO>) args.getSerializable("packagesList");
		// Currency prefix from resources, put before every price with a space.
		rs =getActivity().getResources().getString(R.string.rs);
	}
	static ArrayList<Integer> mimagesIds = new ArrayList<Integer>();
	static ArrayList<String> mpriceList = new ArrayList<String>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.packages_fragment, container, false);
		isDetailsVisible=false;

		detailsLayout=(LinearLayout) rootView.findViewById(R.id.packages_details_layout);
		containerLayout=(LinearLayout) rootView.findViewById(R.id.packages_linear_layout);

		title_tv=(TextView) rootView.findViewById(R.id.details_title_tv);
		price_tv=(TextView) rootView.findViewById(R.id.details_price_tv);

		viewDetailsBtn=(TableRow) rootView.findViewById(R.id.packages_view_details);
		tryFreeTestBtn=(TableRow) rootView.findViewById(R.id.packages_tryfreetest);
		buyTest_OnlineBtn=(TableRow) rootView.findViewById(R.id.packages_buytestSeries);
		buyTest_CdBtn=(TableRow) rootView.findViewById(R.id.packages_buytestOnCD);
		buyTest_sdcard=(TableRow) rootView.findViewById(R.id.packages_buytestSDCard);
		cancelDetails=(TableRow) rootView.findViewById(R.id.packages_cancel_details);

		viewDetailsBtn.setOnClickListener(this);
		tryFreeTestBtn.setOnClickListener(this);
		buyTest_OnlineBtn.setOnClickListener(this);
		buyTest_CdBtn.setOnClickListener(this);
		buyTest_sdcard.setOnClickListener(this);
		cancelDetails.setOnClickListener(this);
		// A press on the container closes an open panel. Returning false leaves the event
		// unconsumed.
		containerLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					if(isDetailsVisible)
					{
						hideDetails(detailsLayout);
					}
				}
				return false;
			}
		});
		// The panel starts gone and is shown only by showDetails.
		detailsLayout.setVisibility(View.GONE);
		TextView pkg_price_tv11=(TextView) rootView.findViewById(R.id.pkg_price_tv11);
		TextView pkg_price_tv12=(TextView) rootView.findViewById(R.id.pkg_price_tv12);
		TextView pkg_price_tv13=(TextView) rootView.findViewById(R.id.pkg_price_tv13);
		TextView pkg_price_tv21=(TextView) rootView.findViewById(R.id.pkg_price_tv21);
		TextView pkg_price_tv22=(TextView) rootView.findViewById(R.id.pkg_price_tv22);
		TextView pkg_price_tv23=(TextView) rootView.findViewById(R.id.pkg_price_tv23);
		TextView pkg_price_tv31=(TextView) rootView.findViewById(R.id.pkg_price_tv31);
		TextView pkg_price_tv32=(TextView) rootView.findViewById(R.id.pkg_price_tv32);
		TextView pkg_price_tv33=(TextView) rootView.findViewById(R.id.pkg_price_tv33);
		TextView pkg_price_tv41=(TextView) rootView.findViewById(R.id.pkg_price_tv41);
		TextView pkg_price_tv42=(TextView) rootView.findViewById(R.id.pkg_price_tv42);
		TextView pkg_price_tv43=(TextView) rootView.findViewById(R.id.pkg_price_tv43);

		ImageView imageView11=(ImageView) rootView.findViewById(R.id.ImageView11);
		ImageView imageView12=(ImageView) rootView.findViewById(R.id.ImageView12);
		ImageView imageView13=(ImageView) rootView.findViewById(R.id.ImageView13);

		ImageView imageView21=(ImageView) rootView.findViewById(R.id.ImageView21);
		ImageView imageView22=(ImageView) rootView.findViewById(R.id.ImageView22);
		ImageView imageView23=(ImageView) rootView.findViewById(R.id.ImageView23);

		ImageView imageView31=(ImageView) rootView.findViewById(R.id.ImageView31);
		ImageView imageView32=(ImageView) rootView.findViewById(R.id.ImageView32);
		ImageView imageView33=(ImageView) rootView.findViewById(R.id.ImageView33);

		ImageView imageView41=(ImageView) rootView.findViewById(R.id.imageView41);
		ImageView imageView42=(ImageView) rootView.findViewById(R.id.ImageView42);
		ImageView imageView43=(ImageView) rootView.findViewById(R.id.ImageView43);
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int width=display.getWidth();
		int height=display.getHeight();
		// Passes the screen size read above, together with the fixed numbers 136, 130, 800 and
		// 480, to FragmentUtils to size all twelve tile images.
		FragmentUtils.setHeight_Width(136, 130, 800, 480, width, height, false, imageView11, imageView12, imageView13, imageView21, imageView22, imageView23, imageView31, imageView32, imageView33, imageView41, imageView42, imageView43);

		// Both arrays list the slots row by row, so list entry i maps to slot i. For example,
		// entry 4 goes to ImageView22 and pkg_price_tv22.
		ImageView[] iv=new ImageView[12];
		TextView[] tv=new TextView[12];
		iv[0]=imageView11;iv[1]=imageView12;iv[2]=imageView13;
		iv[3]=imageView21;iv[4]=imageView22;iv[5]=imageView23;
		iv[6]=imageView31;iv[7]=imageView32;iv[8]=imageView33;
		iv[9]=imageView41;iv[10]=imageView42;iv[11]=imageView43;

		tv[0]=pkg_price_tv11;tv[1]=pkg_price_tv12;tv[2]=pkg_price_tv13;
		tv[3]=pkg_price_tv21;tv[4]=pkg_price_tv22;tv[5]=pkg_price_tv23;
		tv[6]=pkg_price_tv31;tv[7]=pkg_price_tv32;tv[8]=pkg_price_tv33;
		tv[9]=pkg_price_tv41;tv[10]=pkg_price_tv42;tv[11]=pkg_price_tv43;

		// Hides every slot first so slots with no package stay hidden. With five packages, slots 5
		// to 11 remain invisible.
		for(int i=0;i<12;i++)
		{
			iv[i].setVisibility(View.INVISIBLE);
			tv[i].setVisibility(View.INVISIBLE);
		}
		// Requires the list to hold at most twelve entries, one for each slot.
		for(int i=0;i<mServiceResultList.size();i++)
		{

			// Final copy of the loop index for the click listener to capture.
			final int index =i;
			iv[i].setVisibility(View.VISIBLE);
			// A remote image is loaded only when the URL is longer than one character. Otherwise
			// the slot stays visible with whatever image the layout gives it.
			if(mServiceResultList.get(i).getImageUrl().length()>1)
			{
				ImageLoader l = new ImageLoader(getActivity());
				l.DisplayImage(mServiceResultList.get(i).getImageUrl(),iv[i]);
			}
			tv[i].setVisibility(View.VISIBLE);
			// For example, a price of 500 is shown as the rs string, a space, then 500.
			tv[i].setText(rs+" "+mServiceResultList.get(i).getPrice());
			iv[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					showDetails(detailsLayout,index);
				}
			});
		}
		return rootView;
	}
	/**
	 * Fills the panel with the chosen package's price and name, then slides it in from the bottom.
	 * The index must be a valid position in mServiceResultList.
	 */
	public void showDetails(View v,int index)
	{
		mindex=index;
		// Hiding the indicator here is undone in hideDetails only when its animation ends.
		titleIndicator.setVisibility(View.GONE);
		Animation anim = AnimationFactory.inFromBottomAnimation(500, new AccelerateInterpolator());
		// setAnimation only schedules the animation, which runs once the view is drawn after it is
		// made visible below.
		v.setAnimation(anim);
		anim.setFillAfter(true);
		price_tv.setText(rs+" "+mServiceResultList.get(index).getPrice());
		String packageName=mServiceResultList.get(index).getGradeName();
		// drop the first "<...>" segment from the package name before showing it
		int urlStartindex = packageName.indexOf("<");
		if(urlStartindex!=-1)
		{
			// Only the first '>' in the string ends the cut. For "Gold <b>Pack", '<' is at 5 and
			// '>' at 7, so delete(5, 8) gives "Gold Pack".
			int endindex = packageName.indexOf(">");

			StringBuilder sb = new StringBuilder(packageName);
			String name = sb.delete(urlStartindex, endindex+1).toString();
			title_tv.setText(name);
		}
		else
		{
			title_tv.setText(packageName);
		}
		v.setVisibility(View.VISIBLE);
		isDetailsVisible=true;
	}
	/**
	 * Slides the panel down over a 200 duration. It clears the flag at once so touches during the
	 * slide do not start another hide.
	 */
	public void hideDetails(View v)
	{
		Animation anim = AnimationFactory.outToBottomAnimation(200, new AccelerateInterpolator());
		v.startAnimation(anim);
		// Without fill-after the view drops the slide's end state. The end callback then sets it
		// to GONE so it does not reappear.
		anim.setFillAfter(false);
		isDetailsVisible=false;
		// The listener is attached after startAnimation but still fires, because the animation
		// runs on later frames.
		anim.setAnimationListener(new Animation.AnimationListener() 
		{
			@Override
			public void onAnimationStart(Animation animation) 
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation) 
			{
			}

			@Override
			public void onAnimationEnd(Animation animation) 
			{
				// Acts on the detailsLayout field rather than the parameter v. Every caller passes
				// detailsLayout.
				detailsLayout.setVisibility(View.GONE);
				titleIndicator.setVisibility(View.VISIBLE);
			}
		});

	}

	@Override
	public void onClick(View v) 
	{
		// Each branch compares the clicked view by identity against one panel row, so at most one
		// branch runs per click.
		if(v==cancelDetails)
		{
			hideDetails(detailsLayout);
		}
		if(v==viewDetailsBtn)
		{

			hideDetails(detailsLayout);
			// Reads the package picked by the most recent showDetails.
			GetBuyTestPkgDetailPOJO currentStudentPojoObj=mServiceResultList.get(mindex);

			Intent testPackageDetailIntent=new Intent(getActivity(),PackagesDetailsActivity.class);

			testPackageDetailIntent.putExtra("buytest", mServiceResultList.get(mindex).getBuyOnlineTest());

			testPackageDetailIntent.putExtra("buytestCD", mServiceResultList.get(mindex).getBuyOnlineTestOnCD());
			testPackageDetailIntent.putExtra("buytestSD", mServiceResultList.get(mindex).getBuyOnlineTestOnSDCard());

			testPackageDetailIntent.putExtra("buypackageName", mServiceResultList.get(mindex).getGradeName());
			testPackageDetailIntent.putExtra("description", mServiceResultList.get(mindex).getDescription());
			testPackageDetailIntent.putExtra("image_url", mServiceResultList.get(mindex).getImageUrl());
			mServiceResultList.get(mindex).getGradeName();
			// The grade id is handed to the next screen through StudentInfo rather than as an
			// Intent extra.
			StudentInfo.setGradeId(currentStudentPojoObj.getGradeId());
			startActivity(testPackageDetailIntent);
		}
		if(v==tryFreeTestBtn)
		{
			hideDetails(detailsLayout);
			
			GetBuyTestPkgDetailPOJO currentStudentPojoObj=mServiceResultList.get(mindex);
			DashboardActivityData.setPackage_name(mServiceResultList.get(mindex).getGradeName());
			DashboardActivityData.setPackageID(currentStudentPojoObj.getGradeId());
			DashboardActivityData.setPackage_imageUrl(mServiceResultList.get(mindex).getImageUrl());
			// These values reach FreeTestsActivity through static holders. Only the title and
			// hideButton go as extras.
			StudentInfo.setBuyOnlineTest(mServiceResultList.get(mindex).getBuyOnlineTest());

			// Only when both ids are null are they set to empty strings. If just one is null, both
			// are left as they are.
			if(StudentInfo.getUSER_ID()==null&&StudentInfo.getSTU_SCHOOL_ID()==null){
				StudentInfo.setUSER_ID("");
				StudentInfo.setSTU_SCHOOL_ID("");
			}
			Intent nextScreen = new Intent(getActivity(), FreeTestsActivity.class);
			nextScreen.putExtra("title","FREE TESTS");
			nextScreen.putExtra("hideButton", true);
			startActivity(nextScreen);				
		}
		if(v==buyTest_OnlineBtn)
		{
			// Online purchase goes ahead only when StudentInfo.getCount() is 2. Otherwise a dialog
			// asks the user to log in, and the panel stays open.
			if(StudentInfo.getCount()==2)
			{
				hideDetails(detailsLayout);
				Intent webViewIntent=new Intent(getActivity(), WebViewActivity.class);
				StudentInfo.setBuyOnlineTest(mServiceResultList.get(mindex).getBuyOnlineTest());
				// The "Vd" extra tells WebViewActivity which purchase type was chosen. The CD and
				// SD branches send "Cd" and "SD" instead.
				webViewIntent.putExtra("Vd", "VD");
				startActivity(webViewIntent);
			}else
			{
				AlertDialog.Builder closeapp = new AlertDialog.Builder(getActivity());
				closeapp.setTitle("Please login using your StudyPortal credentials");
				closeapp.setPositiveButton("Ok", null);
				closeapp.show();
			}
		}
		if(v==buyTest_CdBtn)
		{
			hideDetails(detailsLayout);
			// Stores the package id and CD purchase value in StudentInfo before starting
			// WebViewActivity with the "Cd" extra.
			GetBuyTestPkgDetailPOJO currentStudentPojoObj=mServiceResultList.get(mindex);
			StudentInfo.setPACKAGE_ID(currentStudentPojoObj.getGradeId());

			if(StudentInfo.getUSER_ID()==null&&StudentInfo.getSTU_SCHOOL_ID()==null){
				StudentInfo.setUSER_ID("");
				StudentInfo.setSTU_SCHOOL_ID("");
			}
			Intent nextScreen = new Intent(getActivity(), WebViewActivity.class);
			nextScreen.putExtra("Cd", "CD");
			StudentInfo.setBuyOnlineCdtest(mServiceResultList.get(mindex).getBuyOnlineTestOnCD());

			startActivity(nextScreen);
		}
		if(v==buyTest_sdcard)
		{
			hideDetails(detailsLayout);
			// Same flow as the CD branch, except it stores the SD card value and sends the "SD"
			// extra.
			GetBuyTestPkgDetailPOJO currentStudentPojoObj=mServiceResultList.get(mindex);

			StudentInfo.setPACKAGE_ID(currentStudentPojoObj.getGradeId());

			StudentInfo.setBuyOnlineSdtest(currentStudentPojoObj.getBuyOnlineTestOnSDCard());

			if(StudentInfo.getUSER_ID()==null&&StudentInfo.getSTU_SCHOOL_ID()==null){
				StudentInfo.setUSER_ID("");
				StudentInfo.setSTU_SCHOOL_ID("");
			}
			Intent nextScreen = new Intent(getActivity(), WebViewActivity.class);
			nextScreen.putExtra("SD", "SD");
			startActivity(nextScreen);
		}
	}
	/**
	 * Opens the URL, reads its content as an InputStream and decodes it into a Drawable, all on
	 * the calling thread. Any exception, including a bad URL or a failed read, returns null, so
	 * callers must handle null.
	 */
	public static Drawable LoadImageFromWebOperations(String url) {
		try {
			InputStream is = (InputStream) new URL(url).getContent();
			Drawable d = Drawable.createFromStream(is, "url");
			return d;
		} catch (Exception e) {
			return null;
		}
	}
}
