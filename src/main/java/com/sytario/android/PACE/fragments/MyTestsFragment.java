/*
 * Shows up to twelve test-package tiles in a grid and opens a details screen when one is tapped.
 * The static init factory stores the package list in a class-wide map under the fragment's number
 * and puts that number into the arguments. onCreate reads the number back, and onCreateView looks
 * the list up to fill the tiles. Because the map is static, every instance shares it, so init must
 * have run for a number before a view for that number is built. A tap copies the chosen package's
 * fields into DashboardActivityData and StudentInfo and then starts MyTestDetailsActivity.
 */
package com.sytario.android.PACE.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.DashboardActivityData;
import com.sytario.android.PACE.activity.MyTestDetailsActivity;
import com.sytario.android.PACE.loader.ImageLoader;
import com.sytario.android.PACE.servicepojo.StudentTestListTitlePOJO;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.StudentInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTestsFragment extends Fragment{

	/**
	 * Holds only the list from the latest init call; onCreateView reads from map instead.
	 */
	static ArrayList<StudentTestListTitlePOJO>serviceData = new ArrayList<StudentTestListTitlePOJO>();
	/**
	 * Maps page number to package list and is shared by all instances. A second init with the same
	 * number replaces the earlier list, and click handlers see the replacement because they read
	 * the map at tap time.
	 */
	static HashMap<Integer,ArrayList<StudentTestListTitlePOJO>> map = new HashMap<Integer, ArrayList<StudentTestListTitlePOJO>>();

	int fragVal;


	/**
	 * Use this instead of the constructor, so the list lands in map and the number is kept in the
	 * fragment's arguments.
	 */
	public static MyTestsFragment init(int val,ArrayList<StudentTestListTitlePOJO>data) {
		MyTestsFragment truitonFrag = new MyTestsFragment();

		serviceData = data;

		// Supply val input as an argument.
		Bundle args = new Bundle();
		args.putInt("val", val);
		truitonFrag.setArguments(args);

		map.put(val,data);

		return truitonFrag;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Falls back to page 1 when no arguments were set, that is, when the fragment was not
		// built through init.
		fragVal = getArguments() != null ? getArguments().getInt("val") : 1;

	}

	private static final String freeTestsurl = "http://images.example/appicon/freetest_181x191.png";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.my_tests_fragment,container, false);

		ImageView iv11 = (ImageView) rootView.findViewById(R.id.mytests_ImageView11);
		ImageView iv12 = (ImageView) rootView.findViewById(R.id.mytests_ImageView12);
		ImageView iv13 = (ImageView) rootView.findViewById(R.id.mytests_ImageView13);
		ImageView iv21 = (ImageView) rootView.findViewById(R.id.mytests_ImageView21);
		ImageView iv22 = (ImageView) rootView.findViewById(R.id.mytests_ImageView22);
		ImageView iv23 = (ImageView) rootView.findViewById(R.id.mytests_ImageView23);
		ImageView iv31 = (ImageView) rootView.findViewById(R.id.mytests_ImageView31);
		ImageView iv32 = (ImageView) rootView.findViewById(R.id.mytests_ImageView32);
		ImageView iv33 = (ImageView) rootView.findViewById(R.id.mytests_ImageView33);

		ImageView iv41 = (ImageView) rootView.findViewById(R.id.mytests_imageView41);
		ImageView iv42 = (ImageView)rootView.findViewById (R.id.mytests_ImageView42);
		ImageView iv43 = (ImageView)rootView.findViewById (R.id.mytests_ImageView43);

		Display display = getActivity().getWindowManager()
				.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		// Scales all twelve tiles from the display size in one call, before any of them is shown.
		FragmentUtils.setHeight_Width(136, 130, 800, 480, width, height,
				false, iv11, iv12,iv13,iv21,iv22,iv23,iv31,iv32,iv33,iv41, iv42, iv43);

		ImageView[] iv = new ImageView[12];
		iv[0] = iv11;
		iv[1] = iv12;
		iv[2] = iv13;
		iv[3] = iv21;
		iv[4] = iv22;
		iv[5] = iv23;
		iv[6] = iv31;
		iv[7] = iv32;
		iv[8] = iv33;
		iv[9] = iv41;
		iv[10] = iv42;
		iv[11] = iv43;

		// Every tile starts hidden, and only tiles backed by a list entry are revealed below; a
		// list of 5 leaves iv[5] to iv[11] invisible.
		for(int i = 0;i<12;i++)
		{
			iv[i].setVisibility(View.INVISIBLE);
		}




		// If there is no list for this page, for example because init never ran in this process,
		// the whole grid stays hidden.
		if(map.get(fragVal) == null)
		{
			return rootView;
		}

		// Entry i fills tile i, so the list is expected to hold at most twelve packages.
		for(int i = 0;i<map.get(fragVal).size();i++)
		{
			final int index = i;
			final String grade = map.get(fragVal).get(i).getpackageGrade();
			iv[i].setVisibility(View.VISIBLE);
			// A URL of length 0 or 1 counts as absent. In that case only packages whose grade
			// contains "Free" get the shared free-test icon, and the others keep a visible but
			// empty tile.
			if(map.get(fragVal).get(i).getImageUrl().length()>1)
			{
				ImageLoader loader = new ImageLoader(getActivity());
				loader.DisplayImage(map.get(fragVal).get(i).getImageUrl(), iv[i]);

			}
			else
			{
				if(grade.contains("Free"))
				{
					ImageLoader loader = new ImageLoader(getActivity());
					loader.DisplayImage(freeTestsurl, iv[i]);
				}
			}

			iv[i].setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Reads the map at tap time using the captured index, not a copy taken when
					// the tile was built.
					String category = map.get(fragVal).get(index).getpackageGrade();
					Toast.makeText(getActivity(),category, Toast.LENGTH_LONG).show();

					Intent nextScreen = new Intent(getActivity(),MyTestDetailsActivity.class);

					// The intent carries no extras. The package's fields are handed over through
					// these static setters, which all run before startActivity.
					DashboardActivityData.setExpriedOn(map.get(fragVal).get(index).getPackageExpriedOn());
					DashboardActivityData.setTestName(category);
					DashboardActivityData.setPackage_name(category);
					DashboardActivityData.setPackageID(map.get(fragVal).get(index).getPackageID());
					DashboardActivityData.setPurchaseOn(map.get(fragVal).get(index).getPackagePurchaseOn());
					DashboardActivityData.setPackage_imageUrl(map.get(fragVal).get(index).getImageUrl());
					// The purchase link embeds the package ID just stored and the current
					// student's ID, and leaves hardwareCode empty.
					String testUrl = "http://exams.example/students/devicepayment.php?packageID="+DashboardActivityData.getPackageID()+"&hardwareCode=&stuId="+StudentInfo.getUSER_ID()+"&buy=1";
					StudentInfo.setBuyOnlineTest(testUrl);
					DashboardActivityData.setIsPurchased(map.get(fragVal).get(index).getIsPurchased());
					System.out.println("PURCHSASED: "+map.get(fragVal).get(index).getPackagePurchase());
					getActivity().startActivity(nextScreen);
				}
			});
		}	  
		return rootView;
	}
}
