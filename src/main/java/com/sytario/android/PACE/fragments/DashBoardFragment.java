/*
 * Lists the completed tests of a set of packages. onCreateView attaches an adapter to an empty
 * list, reads the student id from shared preferences, and starts one service request per package
 * id. Each reply adds its rows to the shared list and refreshes the adapter. The reply method is
 * named to init as a string, so the onDashboardResponse constant has to keep matching the method's
 * name.
 */
package com.sytario.android.PACE.fragments;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.adapters.DashboardAdapter_New;
import com.sytario.android.PACE.activity.pojo.DashboardActivityPOJO;
import com.sytario.android.PACE.services.GetTotalCompletedTestForDashboardMethods;
import com.sytario.android.utils.JsonUtils;

import java.util.ArrayList;

/*
 * Dashboard: the tests of every package in which the student completed a test
 */
public class DashBoardFragment extends Fragment {

	View v;
	String userID;
	ListView mListView;
	DashboardAdapter_New adapter;
	/**
	 * Empty when the no-argument constructor is used, and then no request is sent.
	 */
	ArrayList<String> packageIds = new ArrayList<String>();
	/**
	 * Shared with the adapter; rows appear in the order the replies arrive, not in package order.
	 */
	private ArrayList<DashboardActivityPOJO> mDashboardList = new ArrayList<DashboardActivityPOJO>();

	private static final String onDashboardResponse = "onDashboardResponse";

	/**
	 * The framework recreates the fragment through this constructor, which leaves packageIds
	 * empty.
	 */
	public DashBoardFragment() {
	}

	@SuppressLint("ValidFragment")
	public DashBoardFragment(ArrayList<String> packageIds) {
		this.packageIds = packageIds;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.dashboard_fragment, container, false);

		mListView = (ListView) v.findViewById(R.id.dashboard_fragment_listView);
		adapter = new DashboardAdapter_New(getActivity(), mDashboardList);
		mListView.setAdapter(adapter);

		SharedPreferences mPref = getActivity().getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE), getActivity().MODE_PRIVATE);
		// Becomes "" when no student is stored, and that id is still sent.
		userID = mPref.getString(getResources().getString(R.string.Pref_stuID_Key), "");

		// Emptied so that building the view again does not show rows twice.
		mDashboardList.clear();
		// N package ids mean N separate requests, and each reply adds its own rows.
		for (String packageId : packageIds) {
			GetTotalCompletedTestForDashboardMethods dashboardService = new GetTotalCompletedTestForDashboardMethods();
			dashboardService.init(getActivity(), this, userID, packageId, onDashboardResponse);
		}

		return v;
	}

	// reply: [{test_name, completed_on, status}] for one package
	public void onDashboardResponse(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData.toString());
		// A reply that is not a JSON array adds nothing and leaves the list unchanged.
		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			for (int i = 0; i < jsonArr.size(); i++) {
				JsonObject jsonObj = jsonArr.get(i).getAsJsonObject();
				DashboardActivityPOJO item = new DashboardActivityPOJO();
				// The test's name, completion time and status are stored in the item's
				// package-named fields.
				item.setPackageName(jsonObj.get("test_name").getAsString());
				item.setPackageArrivalTime(jsonObj.get("completed_on").getAsString());
				item.setPackageStatus(jsonObj.get("status").getAsString());
				mDashboardList.add(item);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A failed request is only printed; rows from other packages stay.
	 */
	public void onErrorServiceCallback(RequestData requestDataObj) {
		System.out.println("error");
	}
}
