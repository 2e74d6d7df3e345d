/*
 * Changes the panel's four-digit password and keeps the app's copy in step with it. On create it
 * reads the device number and current password from the "config.xml" preferences, builds the SMS
 * sender and shows the current password in the field. On send, a valid new password is committed
 * to preferences, copied with the other device settings into the user's database record, and then
 * sent to the panel by SMS.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.sms.SMS;

import java.util.regex.Pattern;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
	private EditText etPwd;
	private Button btnBack,btnSend;
	private TextView tvTitle;
	private SharedPreferences preferences;
	/**
	 * Password the panel is taken to hold; it prefixes every command and is replaced after each
	 * successful send.
	 */
	private String password="";
	private Editor editor;
	private SMS sms;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		preferences=getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		editor=preferences.edit();
		findViews();
	}
	private void findViews(){
		tvTitle=(TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_baojin_password));
		btnSend=(Button) findViewById(R.id.btn_send);
		btnBack=(Button) findViewById(R.id.btn_back);
		etPwd=(EditText) findViewById(R.id.et_password);
		
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		String phoneNum=preferences.getString("device_number", "");
		sms=new SMS(this,phoneNum);
		password=preferences.getString("password", "");
		// Pre-filled so the user edits the current password instead of retyping it.
		etPwd.setText(password);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			String pwdStr=etPwd.getText().toString().trim();
			Pattern pattern=Pattern.compile("^\\d{4}");
			// Anything but exactly four digits after trimming stops here, and preferences,
			// database and panel are left unchanged.
			if (!pattern.matcher(pwdStr).matches()) {
				Toast.makeText(this, getResources().getString(R.string.please_input_password), Toast.LENGTH_SHORT).show();
				return;
			}
			editor.putString("password",pwdStr);
			// Must commit before the bean is built, since setDevicepaw reads the password back
			// from preferences and would otherwise get the old one.
			editor.commit();
			
			UserBean mBean=new UserBean();
			mBean.setDevicepaw(preferences.getString("password", ""));
			mBean.setDevicetel(preferences.getString("device_number", ""));
			mBean.setDevicetitle(preferences.getString("device_name", ""));
			mBean.setUsername(preferences.getString("user_name", ""));
			// Preferences and database take the new password before the SMS is sent, whether or
			// not the panel receives it.
			DBHelper.getInstance(this).alterUserAll(mBean);
			
			// The prefix is the password the panel holds until this SMS, and the new one follows
			// code 50: old "1234", new "5678" gives "1234505678#".
			sms.sendSMS(password+"50"+pwdStr+"#");
			// Without this, a second send in the same screen would prefix the command with a
			// password the panel no longer holds.
			password=pwdStr;
			Toast.makeText(this, getResources().getString(R.string.please_password_success), 1000).show();
			
			break;

		default:
			break;
		}
	}	
	
}
