/*
 * Lets the user set a four-digit CID code on the alarm panel by SMS and keep it in the current
 * user's device record. On create it reads the device number, password and user name from the
 * "config.xml" preferences. It builds the SMS sender for that number and fills the field from the
 * record DBHelper returns for the user name. On send, the digits are checked and sent, and the
 * record, created if absent, is written back through DBHelper.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.sms.SMS;

import java.util.regex.Pattern;

public class UpdateCIDActivity extends BaseActivity implements View.OnClickListener {
	private EditText etPwd;
	private Button btnBack,btnSend;
	private TextView tvCID,tvTitle;
	private SharedPreferences preferences;
	private String password="";
	/**
	 * Null until a record exists for the user; once set, the same object is updated and saved
	 * again on each later send.
	 */
	private DianQiKaiGuanBean bean;
	private SMS sms;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		preferences=getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		findViews();
	}
	private void findViews(){
		tvTitle=(TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_cid_number));
		tvCID=(TextView) findViewById(R.id.tv_cid);
		tvCID.setText(getResources().getString(R.string.cid));
		btnSend=(Button) findViewById(R.id.btn_send);
		btnBack=(Button) findViewById(R.id.btn_back);
		etPwd=(EditText) findViewById(R.id.et_password);
		etPwd.setHint(getResources().getString(R.string.please_input_cid));
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		String phoneNum=preferences.getString("device_number", "");
		sms=new SMS(this,phoneNum);
		password=preferences.getString("password", "");
		bean=DBHelper.getInstance(this).queryDeviceKaiGuany(preferences.getString("user_name", ""));
		if (bean!=null) {
			etPwd.setText(bean.getCid());
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			String pwdStr=etPwd.getText().toString().trim();
			// With matches() the whole trimmed text must be exactly four digits, so "0123" passes
			// while "123" or "12345" fail.
			Pattern pattern=Pattern.compile("^\\d{4}");
			if (!pattern.matcher(pwdStr).matches()) {
				Toast.makeText(this, getResources().getString(R.string.please_input_cid), Toast.LENGTH_SHORT).show();
				return;
			}
			// Stored password, code 92, the digits and "#": password "1234" with CID "0007" gives
			// "1234920007#"; the text goes out before the record is saved.
			sms.sendSMS(password+"92"+pwdStr+"#");
			
			// Only a new record gets dianqi set to "true"; an existing one keeps its own value and
			// has just CID and user name replaced.
			if (bean==null) {
				bean=new DianQiKaiGuanBean();
				bean.setCid(etPwd.getText().toString());
				bean.setUsername(preferences.getString("user_name", ""));
				bean.setDianqi("true");
			}else {
				bean.setCid(etPwd.getText().toString());
				bean.setUsername(preferences.getString("user_name", ""));
			}
			DBHelper.getInstance(this).insertrDeviceKaiGuan(bean);
			break;

		default:
			break;
		}
	}	
	
}
