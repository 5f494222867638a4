/*
 * Reports whether the device has any connected Wi-Fi, mobile or WiMAX network. Access goes through
 * one lazily created instance that holds no state. haveNetworkConnection asks the system
 * connectivity service for every network it knows and combines the three per-type connected flags
 * with OR.
 */
package com.ralsavik.cmlibrary.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectionStatusManager {
	
	private static NetworkConnectionStatusManager instance = null;
	/**
	 * The instance is created on the first call, and every later call returns that same object.
	 */
	public static NetworkConnectionStatusManager getInstance(){
		if(instance == null)
			instance = new NetworkConnectionStatusManager();
		
		return  instance;
	}
	
	private NetworkConnectionStatusManager(){
		
	}
	
	public boolean haveNetworkConnection(Context context) {
	    boolean HaveConnectedWifi = false;
	    boolean HaveConnectedMobile = false;
	    boolean HaveConnectedWiMax = false; 
	    ConnectivityManager connectivityManagerObj = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo[] netInfo = connectivityManagerObj.getAllNetworkInfo();
	    // Each network entry is checked on its own, and entries of any other type are ignored. For
	    // example, a disconnected Wi-Fi entry plus a connected mobile entry still leaves one flag
	    // true, so the result is true.
	    for (NetworkInfo networkInfo : netInfo) {
	        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
	            if (networkInfo.isConnected())
	                HaveConnectedWifi = true;
	        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
	            if (networkInfo.isConnected())
	                HaveConnectedMobile = true;

	        if (networkInfo.getType() == ConnectivityManager.TYPE_WIMAX)
	            if (networkInfo.isConnected())
	            	HaveConnectedWiMax = true;

	    }    
	    return HaveConnectedWifi || HaveConnectedMobile || HaveConnectedWiMax ;
	}

}
