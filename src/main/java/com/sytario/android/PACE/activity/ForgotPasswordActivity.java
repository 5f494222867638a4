/*
 * Lets a user ask for a password-reset mail. A tap on submit checks the typed address and hands it
 * to ForgetPasswordMethods. The service reply is handled in onDataResponseFromService, which
 * either shows a success toast and closes the screen or shows a failure toast. The back image also
 * closes the screen.
 */
package com.sytario.android.PACE.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralsavik.cmlibrary.RequestData;
import com.sytario.android.PACE.R;
import com.sytario.android.PACE.services.ForgetPasswordMethods;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

public class ForgotPasswordActivity extends ParentActivity implements View.OnClickListener{



	private EditText mEmailEditText;
	private Button mSubmitButton;

	private ImageView forgot_back_button;

	private static final String RESPOS = "respos";
	private static final String MAIL_SENT = "1";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.forgot_password_screen);

		this.mEmailEditText=(EditText)this.findViewById(R.id.forgot_pwd_email_editText);

		this.mSubmitButton=(Button)this.findViewById(R.id.forgot_pwd_submit_button);
		this.mSubmitButton.setOnClickListener(this);

		forgot_back_button = (ImageView) findViewById(R.id.forgot_back_button);
		forgot_back_button.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		if(v==mSubmitButton){

			// This is only a loose check: the text must contain both an '@' and a '.', in any
			// order. So "a@b" is rejected, while "x.y@" passes and is sent to the service.
			if(mEmailEditText.getText().toString().contains("@") &&
					mEmailEditText.getText().toString().contains(".")){
				ForgetPasswordMethods forgetPasswordMethods=new ForgetPasswordMethods();
				// Nothing is returned here; the reply is handled in onDataResponseFromService
				// below.
				forgetPasswordMethods.init(this,this, mEmailEditText.getText().toString());

			}
			else{
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setMessage("Please enter a valid email id");
				// The empty listener means OK only closes the dialog, which AlertDialog does
				// itself after any button click.
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				alertDialog.show();

			}

		}

		if(v==forgot_back_button){
			this.finish();
		
		}
	}



	@Override
	public void onDataResponseFromService(RequestData requestDataObj) {

		JsonUtils jsonUtilObj=new JsonUtils(requestDataObj.responseData.toString());	

		if(jsonUtilObj.getType()==JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson){

			JsonObject jsonObj=jsonUtilObj.getJsonObject();

			// The reply object must carry a "respos" field. Only the value "1" counts as a sent
			// mail; any other value shows the failure toast and keeps the screen open for another
			// try.
			if(jsonObj.get(RESPOS).getAsString().equals(MAIL_SENT)){
				// The address is read again from the field when the reply arrives, not from when
				// submit was tapped.
				StudentInfo.setSTUDENT_EMAIL(mEmailEditText.getText().toString());

				Toast.makeText(getBaseContext(), "Mail sent to your Email Id.", Toast.LENGTH_SHORT).show();
				this.finish();
			}else{
				Toast.makeText(getBaseContext(), "Unable to send mail. Please try again", Toast.LENGTH_SHORT).show();
			}
			System.out.println("!!!!response "+jsonObj.toString());
		}
		else if(jsonUtilObj.getType()==JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson){

			// An array reply has no success flag, so it is only printed and the user sees no
			// message.
			JsonArray jsonArr=jsonUtilObj.getJsonArray();
			System.out.println("!!!!response "+jsonArr.toString());

		}

	}
	@Override
	public void onErrorServiceCallback(RequestData requestDataObj) {

	}

	private void launchActivity(@SuppressWarnings("rawtypes") Class className){

		Intent mIntent= new Intent(this,className);
		this.startActivity(mIntent);
	}




}
