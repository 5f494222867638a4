/*
 * Shows up to twelve downloaded packages as image cells on one page. init packs the page number,
 * the page's package names and the caller's bundle into the arguments; onCreate reads them back.
 * onCreateView sizes the grid, looks up each package's image in the phone or SD card database, and
 * shows one cell per package. Tapping a cell records the package name in DashboardActivityData and
 * opens DownloadsDetailsActivity with the same storage flag.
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

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.DashboardActivityData;
import com.sytario.android.PACE.activity.DownloadsDetailsActivity;
import com.sytario.android.PACE.activity.adapters.PackageDbHelper;
import com.sytario.android.PACE.activity.adapters.PackageDbHelperSD;
import com.sytario.android.PACE.loader.ImageLoader;
import com.sytario.android.utils.FragmentUtils;

import java.util.ArrayList;

/*
 * One page of up to 12 downloaded packages
 */
public class DownloadsFragment extends Fragment {

	int fragVal;
	ArrayList<String> packageNames = new ArrayList<String>();
	boolean isSDCARD = false;

	public static DownloadsFragment init(int val, ArrayList<String> packageNames, Bundle bundle) {
		DownloadsFragment truitonFrag = new DownloadsFragment();

		// Supply val input and the packages of this page as arguments.
		Bundle args = new Bundle(bundle);
		// The copy of the caller's bundle keeps its other extras, such as isSDCARD; val and
		// packages are added on top, replacing any same-named keys.
		args.putInt("val", val);
		args.putStringArrayList("packages", packageNames);
		truitonFrag.setArguments(args);

		return truitonFrag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults to 1 only without arguments; init always supplies them.
		fragVal = getArguments() != null ? getArguments().getInt("val") : 1;
		packageNames = getArguments().getStringArrayList("packages");
		// Picks below between the phone database and the SD card one; false when the caller's
		// bundle lacks it.
		isSDCARD = getArguments().getBoolean("isSDCARD", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.my_tests_fragment, container, false);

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
		ImageView iv42 = (ImageView) rootView.findViewById(R.id.mytests_ImageView42);
		ImageView iv43 = (ImageView) rootView.findViewById(R.id.mytests_ImageView43);

		Display display = getActivity().getWindowManager()
				.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		// Screen width and height are passed with all twelve cells to
		// FragmentUtils.setHeight_Width.
		FragmentUtils.setHeight_Width(136, 130, 800, 480, width, height,
				false, iv11, iv12, iv13, iv21, iv22, iv23, iv31, iv32, iv33, iv41, iv42, iv43);

		// Row-major order, so index i fills row i/3 + 1, column i%3 + 1: index 4 lands in iv22.
		ImageView[] iv = { iv11, iv12, iv13, iv21, iv22, iv23, iv31, iv32, iv33, iv41, iv42, iv43 };

		// Hidden first, so cells past the package count stay invisible while keeping their place
		// in the layout.
		for (int i = 0; i < 12; i++) {
			iv[i].setVisibility(View.INVISIBLE);
		}

		// package images from the database of the phone or of the SD card
		ArrayList<String> images = new ArrayList<String>();
		// images lines up with packageNames by index.
		if (isSDCARD) {
			PackageDbHelperSD packageDbHelper = new PackageDbHelperSD(getActivity());
			for (String packageName : packageNames)
				images.add(packageDbHelper.getPackageImage(packageName));
			packageDbHelper.close();
		} else {
			PackageDbHelper packageDbHelper = new PackageDbHelper(getActivity());
			for (String packageName : packageNames)
				images.add(packageDbHelper.getPackageImage(packageName));
			packageDbHelper.close();
		}

		// Names past twelve are skipped; with five names, cells iv11 to iv22 show.
		for (int i = 0; i < packageNames.size() && i < 12; i++) {
			// A final copy so each click listener keeps its own package name.
			final String packageName = packageNames.get(i);
			iv[i].setVisibility(View.VISIBLE);
			// A null or one-character image leaves the cell visible but empty.
			if (images.get(i) != null && images.get(i).length() > 1) {
				ImageLoader loader = new ImageLoader(getActivity());
				loader.DisplayImage(images.get(i), iv[i]);
			}

			iv[i].setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					DashboardActivityData.setPackage_name(packageName);
					Intent nextScreen = new Intent(getActivity(), DownloadsDetailsActivity.class);
					nextScreen.putExtra("isSDCARD", isSDCARD);
					getActivity().startActivity(nextScreen);
				}
			});
		}
		return rootView;
	}
}
