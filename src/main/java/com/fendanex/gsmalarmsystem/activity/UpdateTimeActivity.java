/*
 * Sends the current date and time to the panel by SMS. Two buttons show the date and the time and
 * start out with the phone's clock. Tapping either opens a DateTimePick dialog, and the shared
 * field action decides which button its result fills. On send, separators are stripped and the
 * command is built from the stored password, code 56 and the digits, with a shorter year for two
 * device models.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateTimeActivity extends BaseActivity implements View.OnClickListener{
	private Button btnBack,btnSend,etHMS,etYMD;
	private TextView tvTitle;
	private SharedPreferences preferences;
	private SMS sms;
	/**
	 * Set just before a picker opens so the shared listener writes into the button that opened it.
	 */
	private String action="";
	private String password="";
	/**
	 * Null until the first picker opens; each open replaces it with a new dialog.
	 */
	private DateTimePick dateTimePick = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatetime);
		preferences=getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		
		findViews();
	}
	private void findViews(){
		btnBack = (Button) findViewById(R.id.btn_back);
		btnSend = (Button) findViewById(R.id.btn_send);
		etHMS = (Button) findViewById(R.id.et_HMS);
		etYMD = (Button)findViewById(R.id.et_YMD);
		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		etHMS.setOnClickListener(this);
		etYMD.setOnClickListener(this);
		
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_gengxin));
		sms=new SMS(this, preferences.getString("device_number", ""));
		password=preferences.getString("password", "");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");//设置日期格式
		// Splitting on "_" gives the "yyyy-MM-dd" part for the date button and the "HH:mm:ss" part
		// for the time button.
		String[] systime=df.format(new Date()).split("_");// new Date()为获取当前系统时间	
		etYMD.setText(systime[0]);
		etHMS.setText(systime[1]);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_send:
			String YMD=etYMD.getText().toString().trim();
			String HMS=etHMS.getText().toString().trim();
			// Removing separators turns "yyyy-MM-dd" into "yyyyMMdd" and "HH:mm:ss" into "HHmmss";
			// the empty checks run on these stripped strings.
			YMD=YMD.replace("-", "");
			HMS=HMS.replace(":", "");
			if (TextUtils.isEmpty(YMD)) {
				Toast.makeText(this, getResources().getString(R.string.please_input_year_month_day), Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(HMS)) {
				Toast.makeText(this, getResources().getString(R.string.please_input_hour_min_second), Toast.LENGTH_SHORT).show();
				return;
			}
			String deviceName=preferences.getString("device_name", "");
			// G10 and KR-G12 expect a two-digit year
			if ("G10".equals(deviceName) || "KR-G12".equals(deviceName)) {
				// substring(2) drops the century, so "yyyyMMdd" becomes "yyMMdd" before the time
				// digits and "#" are added.
				sms.sendSMS(password+"56"+YMD.substring(2,YMD.length())+HMS+"#");
			}else {
				sms.sendSMS(password+"56"+YMD+HMS+"#");
			}
			
			break;
		case R.id.et_YMD:
			action="YMD";
			// The first argument is empty, so the dialog gets no preset value; 3 and 7 are passed
			// on unchanged as the dialog's type.
			setDateTime("", 3, 0);
			// The title is set on the dialog setDateTime has just shown, so this must follow that
			// call.
			dateTimePick.setmTitle(getResources().getString(R.string.please_choose_date));
			break;
		case R.id.et_HMS:
			action="HMS";
			setDateTime("", 7, 0);
			dateTimePick.setmTitle(getResources().getString(R.string.please_choose_time));
			break;
		default:
			break;
		}
	}	
	
	/**
	 * Each call builds a new dialog and listener; endNum is used only when typeDate is 8.
	 */
	private void setDateTime(String dateTime,int typeDate,int endNum) {
		dateTimePick = new DateTimePick(this, dateTime, typeDate);
		addDialogListener();
		if (typeDate == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(0);
			dateTimePick.setNumbeLable("mins");
		}
		dateTimePick.show(dateTime);
	}
	/**
	 * Attaches to whatever dateTimePick holds now, so it must run after the dialog is built, as
	 * setDateTime does.
	 */
	private void addDialogListener() {
		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
			@Override
			public void onDateSet(String datetime) {
				Log.d("Result", "time:" + datetime);
				if ("YMD".equals(action)) {
					etYMD.setText(datetime);
				}else if("HMS".equals(action)){
					etHMS.setText(datetime);
				}
			}
			@Override
			public void onDataCanceled(String datetime) {
				
			}
		});
	}
	
	
	
}
