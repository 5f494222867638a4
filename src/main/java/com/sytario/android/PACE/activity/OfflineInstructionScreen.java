/*
 * Shows a test's instructions as HTML in a WebView and then starts the offline question screen.
 * onCreate reads the test id and an isSDCARD flag from the launching intent. That flag picks the
 * instruction source: a JSON file on external storage, turned into an HTML list by parseJson, or
 * InstructionPOJO.getInstructionFormDB. The same flag also decides where back navigation goes. The
 * home button opens a login screen or EduWizardActivity, depending on whether a student id is
 * stored in preferences.
 */
package com.sytario.android.PACE.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.sytario.android.PACE.R;
import com.sytario.android.PACE.activity.pojo.InstructionPOJO;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.StudentInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineInstructionScreen extends Activity implements OnClickListener{
	private String testID;
	private Button downloadButton,startButton;;
	private TextView instructionText1,instructionText2;
	private ProgressDialog dialog;
	private WebView webView;
	ImageView backButton, homeButton;
	private SharedPreferences mPref;
	/**
	 * Preference keys loaded from string resources and used to look up the stored student id in
	 * mPref.
	 */
	private String USER_NAME_KEY, USER_ID_KEY;
	/**
	 * Stays false when the launching intent lacks the "isSDCARD" extra.
	 */
	private boolean isSDCARD;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instruction_page);
		
		mPref = getSharedPreferences(getResources().getString(R.string.MY_PREFRENCE), MODE_PRIVATE);
		USER_NAME_KEY = getResources().getString(R.string.Pref_usrname_Key);
		USER_ID_KEY = getResources().getString(R.string.Pref_stuID_Key);
		
		
		downloadButton = (Button)findViewById(R.id.instruction_download_button);
		startButton = (Button)findViewById(R.id.instruction_start_button);
		startButton.setOnClickListener(this);
		instructionText1	 = (TextView)findViewById(R.id.instruction_title_textView1);
		instructionText2	 = (TextView)findViewById(R.id.instruction_title_textView2);
		instructionText1.setText(""+StudentInfo.getTestName());
		instructionText2.setText(""+StudentInfo.getTestName());
		instructionText2.setGravity(Gravity.CENTER_HORIZONTAL);
		webView=(WebView)findViewById(R.id.webview_data);
		// The download button is hidden, and Start is moved to the bottom centre by replacing its
		// layout params.
		downloadButton.setVisibility(View.GONE);
		startButton.setText("Start");
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		startButton.setLayoutParams(layoutParams);
		
		Intent i = getIntent();
		if(i !=null ) {
			// The id used for the instruction lookup comes from extra "c". Start forwards the
			// intent's separate "testid" extra instead.
			testID = i.getStringExtra("c");
			isSDCARD		= i.getBooleanExtra("isSDCARD", false);
		}
		
		backButton	= (ImageView)findViewById(R.id.instruction_back_button);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// In SD-card mode this opens the downloads list with the flag set and does not
				// finish this screen; otherwise it only closes this screen.
				if(isSDCARD){
					Intent intent = new Intent(OfflineInstructionScreen.this,DownloadsDetailsActivity.class);
					intent.putExtra("isSDCARD", true);
					startActivity(intent);
				}else{
					finish();
				}
		}
		});
		
		homeButton	= (ImageView)findViewById(R.id.instruction_home_button);
		homeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The empty default means a missing stored id counts as logged out, which opens
				// LoginContainer with frag_id 8.
				if(mPref.getString(USER_ID_KEY, "").equals("")){
					
					int LOGIN_FRAGMENT	=8;
					Intent inte = new Intent(OfflineInstructionScreen.this,LoginContainer.class);
					inte.putExtra("frag_id",LOGIN_FRAGMENT);
					startActivity(inte);
					finish();
				}else{
					
		        	Intent intent = new Intent(OfflineInstructionScreen.this,EduWizardActivity.class);
		        	startActivity(intent);
					finish();
				}
				
			}
		});
		
		
		
		// html stays null if the file read fails or the file is missing; in the missing case
		// getInstructionJSON has already called finish().
		String html=null;
		if(isSDCARD){
			html = getInstructionJSON(testID);
		}else{
			html = InstructionPOJO.getInstructionFormDB(OfflineInstructionScreen.this,testID);			
		}
		webView.loadDataWithBaseURL(null,html,"text/html","UTF-8",null);
	}
	
	@Override
	public void onBackPressed() {
		// The default back handling runs first, then the SD-card branch starts the downloads list.
		super.onBackPressed();
		if(isSDCARD){
			Intent intent = new Intent(OfflineInstructionScreen.this,DownloadsDetailsActivity.class);
			intent.putExtra("isSDCARD", true);
			startActivity(intent);
		}else{
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if(v==startButton){
			
			// This ring dialog is local to the click and separate from the dialog field; users can
			// cancel it.
			final ProgressDialog ringPD = ProgressDialog.show( this, null,"loading",true);
			ringPD.setCancelable(true);
			new Thread(new Runnable() {
				String TAG_TEST_ID 		= "testid";
				String TAG_TEST_NAME	= "testname";
				String TAG_STATUS		= "status";
				String TAG_TIMELEFT		= "time_left";
				public void run() {
		        try {
		        	Intent in = new Intent(OfflineInstructionScreen.this,OfflineQuestionActivity.class);
		        	// Each of the four extras is copied from this screen's own intent under the
		        	// same key, so an absent extra arrives as null.
		        	in.putExtra(TAG_TEST_ID, OfflineInstructionScreen.this.getIntent().getStringExtra(TAG_TEST_ID));
		        	in.putExtra(TAG_TEST_NAME, OfflineInstructionScreen.this.getIntent().getStringExtra(TAG_TEST_NAME));
		        	in.putExtra(TAG_STATUS, OfflineInstructionScreen.this.getIntent().getStringExtra(TAG_STATUS));
		        	in.putExtra(TAG_TIMELEFT, OfflineInstructionScreen.this.getIntent().getStringExtra(TAG_TIMELEFT));
		        	in.putExtra("isSDCARD", isSDCARD);
		        	startActivityForResult(in, 1);

		        	// keep the loading dialog up while the question screen starts
		        	Thread.sleep(10000);
		        } catch (Exception e) {
		        }
		        // Runs after the ten-second sleep, or sooner if starting the activity or sleeping
		        // throws, because every exception is swallowed.
		        ringPD.dismiss();
			}
			}).start();
			
		}
		
	}
	
	private String getInstructionJSON(String Test_ID) {
		// For test id "42" the path is the storage root from FragmentUtils followed by
		// /DownloadedTestsList/iitianspace/42/jsonData.xdata.
		String path = FragmentUtils.getSdcardPath(OfflineInstructionScreen.this)+ "/DownloadedTestsList/iitianspace/"+Test_ID+"/jsonData.xdata";
		System.out.println(path);
		StringBuilder stringBuilder = new StringBuilder();
		File file = new File(path);
		if(file.exists() && file.isFile()){	
			try {
				FileInputStream fin = new FileInputStream(file);
				String text = null;
				BufferedReader reader = new BufferedReader(new InputStreamReader(fin));

				// readLine drops line breaks, so lines are joined with nothing between them before
				// parsing.
				while ((text = reader.readLine()) != null) {
				    stringBuilder.append(text);
				}
				System.out.println(stringBuilder.toString());
				fin.close();
				return parseJson(stringBuilder.toString());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			// A missing file shows a toast, closes the screen and falls through to return null.
			Toast.makeText(OfflineInstructionScreen.this, "Test data is incomplete. Contact Customer Care.", Toast.LENGTH_LONG).show();
			finish();
		}
		return null;
	}
	
	private String parseJson(String jsonStr) {
		// Values from the JSON are concatenated into the HTML unescaped. Each block is added only
		// when its key is present.
		String instruction = "<Strong>You can mark/unmark the question for revision.</Strong><br/><ul>";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			if(jsonObject.has("test_instruction")){
				JSONObject jsonInstruction = jsonObject.getJSONObject("test_instruction");
				if(jsonInstruction.has("number_of_question")){
					String noOfQuestion = jsonInstruction.getString("number_of_question");
					// For example, "number_of_question":"30" gives <li>No. of Questions:30</li>.
					instruction +="<li>No. of Questions:"+noOfQuestion+"</li>";
				}
				if(jsonInstruction.has("test_time")){
					String testTime = jsonInstruction.getString("test_time");
					instruction +="<li>Time(minutes):"+testTime+"</li>";
				}
				if(jsonInstruction.has("sections")){
					JSONArray jsonSectionArray = jsonInstruction.getJSONArray("sections");
					instruction +="<li>Sections:<ul>";
					for (int i = 0; i < jsonSectionArray.length(); i++) {
						JSONObject objArr = jsonSectionArray.getJSONObject(i);
						if(objArr.has("section_name")){
							String secName = objArr.getString("section_name");
							// For example, [{"section_name":"Physics","total_questions":"25"}]
							// yields <li>Section#1(Physics):25</li>. The item is closed only when
							// total_questions is present.
							instruction +="<li>Section#"+(i+1)+"("+secName+"):";
						}
						if(objArr.has("total_questions")){
							 String totalQues = objArr.getString("total_questions");
							 instruction +=totalQues+"</li>";
						}
					}
					// Closes the nested section list and the outer list. Without sections the
					// outer <ul> stays open.
					instruction +="</ul></li></ul>";
				}
				if(jsonInstruction.has("instruction")){
					String val = jsonInstruction.getString("instruction");
					// Free-form instruction text is appended raw after the generated list.
					instruction += val;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any malformed JSON or wrong value type discards the partial HTML and shows this
			// fixed message instead.
			return "NO Instuction Availble";
		}
		return instruction;
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    // Guards against a null dialog so pausing is harmless when no dialog was created.
	    if(dialog!=null)
	    	dialog.dismiss();
	}
}
