/*
 * Process-wide static state and helpers shared by the app's fragments and activities: the
 * currently opened fragment and its id, the calling activity's name, the SD-card choice, a cached
 * news list and an external-card flag. The layout helpers scale sizes and margins given for a
 * reference screen to the real screen size. The preference helpers store and read strings in one
 * private preferences file named by a string resource. getSdcardPath probes for a removable
 * storage folder and sets isExternalCardPresnet, which getIsExternalCardAvailble reports after
 * calling it. PostOnFb opens a Facebook feed dialog.
 */
package com.sytario.android.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.pojo.News;

import java.io.File;
import java.util.ArrayList;

/*
 * Shared fragment state, layout sizing helpers and preference access.
 */
public class FragmentUtils {
	private static final int MY_PROFILE_FRAGMENT = 0;
	/**
	 * Static state is shared by every caller in the process; each setter overwrites the previous
	 * value and getters return the last one set.
	 */
	static int OpendFragmentid;
	static Fragment mfragment;
	private static String callingActivity;
	private static boolean misSdCardSelected = false;
	/**
	 * Only getSdcardPath assigns this, and only to true, so once a card has been found it stays
	 * true for the life of the process.
	 */
	static boolean isExternalCardPresnet = false;
	private static ArrayList<News> NEWSLIST;
	
	public static void setNewOpenedFragmentID(int fragment_id) {
		OpendFragmentid = fragment_id;
	}

	public static int getOpenedFragmentID() {
		return OpendFragmentid;
	}

	public static void setNewOpeningFragment(Fragment fragment) {
		mfragment = fragment;
	}

	public static Fragment getOpenedFragment() {
		return mfragment;
	}

	public static void setCallingActivity(String activity) {
		callingActivity = activity;
	}

	public static String getCallingActivity() {
		return callingActivity;
	}

	public static void setSDCardState(boolean isSdCardSelected) {
		misSdCardSelected = isSdCardSelected;
	}

	public static boolean getSdCardState() {
		return misSdCardSelected;
	}

	/*
	 * This calculates the layout for controlable height & width on actual image
	 * screen and sets them to the target screens controls
	 * 
	 * @param actualCtlH - Actual Control Height
	 * @param  actualCtlW - Actual Control Width
	 * @param actualSH - Actual Screen Height
	 * @param actualSW - Actual screen Width
	 * @param v - to set the above layout to few or all
	 */

	public static void setHeight_Width(double actualCtlH, double actualCtlW,
			double actualSH, double actualSW, int screenWidth,
			int screenHeight, boolean isCircle, View... v) {
		// Every view passed must have RelativeLayout.LayoutParams, otherwise the cast throws
		// ClassCastException; the params object is changed in place and no layout request is made
		// here.
		for (int i = 0; i < v.length; i++) {
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) v[i]
					.getLayoutParams();
			// Height scales by the ratio of screen heights, e.g. actualCtlH 100 on an actualSH of
			// 1280 gives 100/1280*1920 = 150 on a 1920-pixel screen.
			double targetCtlH = ((actualCtlH / actualSH) * screenHeight);
			double targetCtlW = 0;
			// A reference width of 0 means the width is left as it is; targetCtlW then stays 0 and
			// is never written.
			if (actualCtlW != 0) {
				targetCtlW = ((actualCtlW / actualSW) * screenWidth);
				

			}
			
				// For a circle both sides become the larger scaled side, e.g. 150 high and 120
				// wide gives 150 by 150; with actualCtlW 0 only the height changes.
				if (isCircle) {
					double maxSize = targetCtlH > targetCtlW ? targetCtlH
							: targetCtlW;
					targetCtlH = maxSize;
					targetCtlW = maxSize;

				}

				// The cast truncates toward zero, so 150.9 becomes 150.
				layout.height = (int) targetCtlH;
				if (actualCtlW != 0) {

					layout.width = (int) targetCtlW;

				}
			}


	}
	
	public static void setHeight_WidthLinear(double actualCtlH, double actualCtlW,
			double actualSH, double actualSW, int screenWidth,
			int screenHeight, boolean isCircle, View... v) {
		// Same scaling as setHeight_Width, except the views must carry LinearLayout.LayoutParams.
		for (int i = 0; i < v.length; i++) {
			LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) v[i]
					.getLayoutParams();
			double targetCtlH = ((actualCtlH / actualSH) * screenHeight);
			double targetCtlW = 0;
			if (actualCtlW != 0) {
				targetCtlW = ((actualCtlW / actualSW) * screenWidth);
				

			}
			
				if (isCircle) {
					double maxSize = targetCtlH > targetCtlW ? targetCtlH
							: targetCtlW;
					targetCtlH = maxSize;
					targetCtlW = maxSize;

				}

				layout.height = (int) targetCtlH;
				if (actualCtlW != 0) {

					layout.width = (int) targetCtlW;

				}
			}


	}

	/*
	 * this method will set margins to the view passed will according to screen
	 * size
	 */
	public static void setMargins(double Top, double Left, double bottom,
			double right, double actualSH, double actualSW, int screenWidth,
			int screenHeight, View... v) {

		// Each margin scales like the sizes: vertical margins by screenHeight/actualSH and
		// horizontal ones by screenWidth/actualSW, e.g. Top 20 with actualSH 800 and screenHeight
		// 1200 gives 30.
		for (int i = 0; i < v.length; i++) {
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) v[i]
					.getLayoutParams();
			// A zero argument skips that side, so an existing margin is kept and a margin cannot
			// be set to 0 through this method.
			if (Top != 0) {
				double marginTop = ((Top / actualSH) * screenHeight);
				layout.topMargin = (int) marginTop;
			}

			if (Left != 0) {
				double marginLeft = ((Left / actualSW) * screenWidth);
				layout.leftMargin = (int) marginLeft;
			}

			if (bottom != 0) {
				double marginBottom = ((bottom / actualSH) * screenHeight);
				layout.bottomMargin = (int) marginBottom;
			}

			if (right != 0) {
				double marginRight = ((right / actualSW) * screenWidth);
				layout.rightMargin = (int) marginRight;
			}
		}

	}
	/*
	 * this method will set margins to the view passed will according to screen
	 * size
	 */
	public static void setMarginsLinear(double Top, double Left, double bottom,
			double right, double actualSH, double actualSW, int screenWidth,
			int screenHeight, View... v) {

		for (int i = 0; i < v.length; i++) {
			LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) v[i]
					.getLayoutParams();
			if (Top != 0) {
				double marginTop = ((Top / actualSH) * screenHeight);
				layout.topMargin = (int) marginTop;
			}

			if (Left != 0) {
				double marginLeft = ((Left / actualSW) * screenWidth);
				layout.leftMargin = (int) marginLeft;
			}

			if (bottom != 0) {
				double marginBottom = ((bottom / actualSH) * screenHeight);
				layout.bottomMargin = (int) marginBottom;
			}

			if (right != 0) {
				double marginRight = ((right / actualSW) * screenWidth);
				layout.rightMargin = (int) marginRight;
			}
		}

	}

	/**
	 * Same scaling as setHeight_Width for views whose parent is a FrameLayout; the params must be
	 * FrameLayout.LayoutParams.
	 */
	public static void setHeight_WidthFrame(double actualCtlH,
			double actualCtlW, double actualSH, double actualSW,
			int screenWidth, int screenHeight, boolean isCircle, View... v) {
		for (int i = 0; i < v.length; i++) {

			FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) v[i]
					.getLayoutParams();
			double targetCtlH = ((actualCtlH / actualSH) * screenHeight);
			double targetCtlW = 0;
			if (actualCtlW != 0) {
				targetCtlW = ((actualCtlW / actualSW) * screenWidth);
			}

			if (isCircle) {
				double maxSize = targetCtlH > targetCtlW ? targetCtlH
						: targetCtlW;
				targetCtlH = maxSize;
				targetCtlW = maxSize;

			}

			layout.height = (int) targetCtlH;
			if (actualCtlW != 0) {

				layout.width = (int) targetCtlW;

			}
		}
	}

	/**
	 * The dialog is shown before being returned, so the caller owns dismissing it.
	 */
	public static ProgressDialog showProgressdialog(Context context, String msg) {
		ProgressDialog pd = new ProgressDialog(context);
		pd.setMessage(msg);
		pd.show();
		return pd;
	}

	public static void updateSharedPref(Context context, String key,
			String value) {
		// Every preference helper uses the same file name from R.string.MY_PREFRENCE, so values
		// written here are what getPrefString reads.
		SharedPreferences MyPref = context.getSharedPreferences(context
				.getResources().getString(R.string.MY_PREFRENCE),
				Context.MODE_PRIVATE);
		MyPref.edit();
		SharedPreferences.Editor edit = MyPref.edit();
		// commit() writes synchronously, so the value is stored before this method returns.
		edit.putString(key, value).commit();

	}

	/*
	 * Returns the prefrence value for the key passed
	 */
	public static String getPrefString(Context context, String key) {
		SharedPreferences MyPref = context.getSharedPreferences(context
				.getResources().getString(R.string.MY_PREFRENCE),
				Context.MODE_PRIVATE);
		// A key that was never stored gives an empty string, not null.
		return MyPref.getString(key, "");

	}

	public static String getSdcardPath(Context context) {
		  String device = Build.DEVICE;
		  String  manufacturer = Build.MANUFACTURER;
		  System.out.println("DEVICE=" + device+" MANUFACTURER="+manufacturer);
		 String path=null;
		    File file = null;
	    String state = Environment.getExternalStorageState();
	   
		  // A subfolder counts as the removable card only if its name exactly matches one of these
		  // names; the comparison is case-sensitive.
		  String[] externalCard= {"extSdCard", "ext_card", "externalCard", "sdcard1", "sdcard2"};
		   File mntFolder = new File("mnt");
		  
		    // The mnt folder is searched before storage, and the first matching subfolder wins,
		    // e.g. a subfolder named sdcard1 under mnt returns "mnt/sdcard1", a relative path.
		    if (mntFolder.exists() && mntFolder.isDirectory()) {
		    	//look thorugh sub folders in mnt folder to get the external 
		    	
		    	path = mntFolder.getPath();
		    	 Log.d("PATH",  path);
		    	String[] list = mntFolder.list();
		    	// list() can return null for an unreadable directory, so an empty array stands in
		    	// to let the loop run zero times.
		    	for(String foldername : list != null ? list : new String[0]){
		    		//look through the subfolders of mnt If any of the folder has name equal to any of the externalCard item we get the 
		    		//path to the card as /mnt/<foldername> .
		    		file = new File(mntFolder, foldername);
		    	 if(file.isDirectory()){
		    		 for(String card :externalCard){
		    			 if(card.equals(file.getName())){
		    				 Log.d("TestPATH", path+ "/"+card);
		    				 isExternalCardPresnet =true;
		    				  // Only a match sets the flag; the else branch logs once for every
		    				  // name that fails to match.
		    				  return path+ "/"+card;
		    			 }else{
		    				 Log.d("TestPATH", "TEST PATH NOT FOUND"); 
		    			 }
		    		 }
		    		 
		    	 }
		    	}
		    	
		    }
    		//look for external card in storage folder i.e storage/<foldername>  replace "mnt" with "storage" in above code 
		     File storageFolder = new File("storage");
			 // Second pass, identical to the mnt scan but under storage, reached only when mnt
			 // gave no match.
			 if (storageFolder.exists() && storageFolder.isDirectory()) {
			    	path = storageFolder.getPath();
			    	 Log.d("PATH",  path);
			    	String[] list = storageFolder.list();
			    	
			    	for(String foldername : list != null ? list : new String[0]){
			    		file = new File(storageFolder, foldername);
			    	 if(file.isDirectory()){
			    		 for(String card :externalCard){
			    			 if(card.equals(file.getName())){
			    				 Log.d("TestPATH", path+ "/"+card);
			    				 isExternalCardPresnet =true;
			    				  return path+ "/"+card;
			    			 }else{
			    				 Log.d("TestPATH", "TEST PATH NOT FOUND"); 
			    			 }
			    		 }
			    		 
			    	 }
			    	}
			    	
			    }

		// for samsung devices external path is mnt/extSdCard
		    if(Build.DEVICE.contains("samsung") || Build.MANUFACTURER.contains("samsung")){
			    	  System.out.println("YES DEVICE IS SAMSUNG");
			    	  // Fallback when neither scan matched and the device or manufacturer string
			    	  // contains this text: the fixed folder is returned only if it is a directory
			    	  // that can be both read and written.
			    	  file = new File("mnt/extSdCard");

			    	if (file.isDirectory() && file.canWrite() && file.canRead()){
				       
			    		 isExternalCardPresnet =true;
			    		
			    		Log.d("TestPATH", "mnt/extSdCard");
			    		return "mnt/extSdCard";
			    		
			    }
		    }
		    //for motorola external path is storage/sdcard1
		    if(Build.DEVICE.contains("motorola") || Build.MANUFACTURER.contains("motorola")){
		    	 System.out.println("YES DEVICE IS Motorola");
		    	 file = new File("storage/sdcard1"); 
		    	// Same readable and writable check for the second manufacturer-specific folder.
		    	if (file.isDirectory() && file.canWrite() && file.canRead()){
			       
		    		 isExternalCardPresnet =true;
		    		Log.d("TestPATH", "storage/sdcard1");
		    		return "storage/sdcard1";
		    		
		    }
		    			    }
		    
		 // Last resort, and it leaves isExternalCardPresnet unchanged: the primary external
		 // storage when mounted, otherwise the app's private files directory.
		 if (state.equals(Environment.MEDIA_MOUNTED)) {
	         return Environment.getExternalStorageDirectory().getAbsolutePath();
		 }else {
	                return context.getFilesDir().getAbsolutePath();
	            }
	}
	
	public static boolean getIsExternalCardAvailble(Context context){
		// The path is fetched mainly for its side effect on isExternalCardPresnet; the returned
		// value is only logged.
		String path = getSdcardPath(context);
		Log.d("PATH",  path);
		// Because the flag is never cleared, this can still report true after the card has gone if
		// an earlier call found it.
		return isExternalCardPresnet;
	
	}
	
	/*
	 * Method to store news list for further usage 
	 */
	public static void storeNewsList(ArrayList<News> newsList)
	{
		// The caller's list object itself is kept, so later changes to that list are visible
		// through getNewsList.
		NEWSLIST = newsList ;	
	}
	public static ArrayList<News> getNewsList()
	{
		return NEWSLIST;	
	}
	
	/*
	 * Opens a Facebook feed dialog to post about the app
	 */
	public static void PostOnFb(final Context context, String userID, final Session session)
	{
		    Bundle bundle = new Bundle();
		 
		    // The empty bundle is filled by the builder calls below; setTo addresses the post to
		    // the given user id.
		    WebDialog.FeedDialogBuilder builder = new WebDialog.FeedDialogBuilder(context, session, bundle);
		    builder.setTo(userID);
		 
		    builder.setLink("https://play.google.com/store/apps/details?id=com.sytario.android.eduwizard");
		 
		    builder.setCaption("GET IT ON GOOGLE PLAY STORE.");
		 
		    builder.setDescription("I tried this great free app for online testing. Has Free tests for all major exams. Strongly recommend.");
		 
		    builder.setOnCompleteListener(new WebDialog.OnCompleteListener() {
		 
		        @Override
		        public void onComplete(Bundle values, FacebookException error) {
		            // A null error with no post_id is treated as the user cancelling, not as a
		            // failure.
		            if (error == null) {
		                // When the story is posted, echo the success
		                final String postId = values.getString("post_id");
		                if (postId != null) {
		                    Toast.makeText(context,
		                        "Posted successfully" , 
		                        Toast.LENGTH_SHORT).show();
		                    // After a successful post the session is closed and its token cleared,
		                    // so a later post needs a new session.
		                    session.closeAndClearTokenInformation();
		                } else {
		                    // User clicked the Cancel button
		                    Toast.makeText(context, 
		                        "Publish cancelled", 
		                        Toast.LENGTH_SHORT).show();
		                }
		            } else if (error instanceof FacebookOperationCanceledException) {
		                // User clicked the "x" button
		                Toast.makeText(context, 
		                    "Publish cancelled", 
		                    Toast.LENGTH_SHORT).show();
		            } else {
		                // Generic, ex: network error
		                Toast.makeText(context, 
		                    "Error posting story", 
		                    Toast.LENGTH_SHORT).show();
		            }
		        }
		 
		    });
		 
		    // The dialog is built and shown right away; all outcomes are reported only through the
		    // toasts in the listener.
		    WebDialog feedDialog = builder.build();
		    feedDialog.show();
	}
	
	

}
