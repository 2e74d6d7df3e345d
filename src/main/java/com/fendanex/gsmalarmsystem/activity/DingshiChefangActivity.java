/*
 * Manages up to four timed arm/disarm schedule slots for an alarm device that is controlled by
 * SMS. On creation it reads the user, device model, password and device number from the
 * "config.xml" preferences. It loads the user's saved slots through DBHelper and shows each slot's
 * arm and disarm times on that slot's button. Tapping a slot button opens DingshiActivity for a
 * result. onActivityResult stores the returned times, weekday string and command suffix in
 * per-slot fields. The setting, search and delete buttons build an SMS from the password, a
 * model-specific code and that suffix, send it through SMS, and for setting and delete also update
 * the database row.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.sms.SMS;

import java.util.ArrayList;

/**
 * The activity is its own click listener, so a single onClick dispatches by view id. findViews
 * registers this activity on back plus sixteen slot buttons (number, setting, search and delete
 * for each of four slots).
 */
public class DingshiChefangActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Opened in onCreate before findViews, because findViews reads "device_number" from it when
	 * building the SMS helper.
	 */
	private SharedPreferences preferences;
	private Button btnBack;
	private TextView tvTitle;
	/**
	 * group3 and group4 hold slots 3 and 4. initData shows them for the five-model group, hides
	 * them for the two-model group, and leaves the layout default for any other device name.
	 */
	private LinearLayout group1, group2, group3, group4;
	private Button btnNumber1, btnNumber2, btnNumber3, btnNumber4,
			btnDelete1, btnDelete2, btnDelete3, btnDelete4,btnSearch1,
			btnSearch2,btnSearch3,btnSearch4,
			btnSetting1, btnSetting2,btnSetting3,btnSetting4;

	/**
	 * Both are read once in initData. deviceName selects the command format in every onClick
	 * branch, and password prefixes every outgoing SMS.
	 */
	private String deviceName, password;
	/**
	 * Command suffix per slot. It is set from the "date" extra returned by DingshiActivity, or
	 * rebuilt from the stored row when a slot is set without fresh values. If neither has
	 * happened, the setting SMS carries only its prefix.
	 */
	private String cmd1 = "", cmd2 = "", cmd3 = "", cmd4 = "";
	/**
	 * Weekday string per slot from the "xingqi" result extra, copied into the bean saved for that
	 * slot.
	 */
	private String xingqi1="", xingqi2="", xingqi3="",xingqi4="";

	/**
	 * Each bufang/chefang pair is non-null only after a RESULT_OK return for that slot during this
	 * activity's lifetime. The setting branches test bufangN to choose between these fresh values
	 * and the stored row.
	 */
	private String bufang1;// 布防时间
	private String bufang2;
	private String bufang3;
	private String bufang4;

	private String chefang1;// 撤防时间
	private String chefang2;
	private String chefang3;
	private String chefang4;
	
	/**
	 * Replaced by every query in initData and setIntentObj, so it holds the result of the most
	 * recent database read.
	 */
	private ArrayList<DingShiBuCheFangBean> mBeans;
	
	/**
	 * Bound to the device number in findViews; every command in onClick goes out through this one
	 * instance.
	 */
	private SMS sms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operate_dingshi);

		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
		
		// Must follow findViews, since initData writes slot text into the buttons and sets group
		// visibility.
		initData();
	}

	private void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(this.getResources().getString(R.string.setting_dingshi));

		//添加布撤防
		group1 = (LinearLayout) findViewById(R.id.group1);
		group2 = (LinearLayout) findViewById(R.id.group2);
		group3 = (LinearLayout) findViewById(R.id.group3);
		group4 = (LinearLayout) findViewById(R.id.group4);

		btnNumber1 = (Button) findViewById(R.id.et_number1);
		btnNumber2 = (Button) findViewById(R.id.et_number2);
		btnNumber3 = (Button) findViewById(R.id.et_number3);
		btnNumber4 = (Button) findViewById(R.id.et_number4);

		btnDelete1 = (Button) findViewById(R.id.btn_delete1);
		btnDelete2 = (Button) findViewById(R.id.btn_delete2);
		btnDelete3 = (Button) findViewById(R.id.btn_delete3);
		btnDelete4 = (Button) findViewById(R.id.btn_delete4);

		btnSearch1 = (Button) findViewById(R.id.btn_search1);
		btnSearch2 = (Button) findViewById(R.id.btn_search2);
		btnSearch3 = (Button) findViewById(R.id.btn_search3);
		btnSearch4 = (Button) findViewById(R.id.btn_search4);
		
		btnSetting1 = (Button) findViewById(R.id.btn_setting1);
		btnSetting2 = (Button) findViewById(R.id.btn_setting2);
		btnSetting3 = (Button) findViewById(R.id.btn_setting3);
		btnSetting4 = (Button) findViewById(R.id.btn_setting4);

		
		btnNumber1.setOnClickListener(this);
		btnNumber2.setOnClickListener(this);
		btnNumber3.setOnClickListener(this);
		btnNumber4.setOnClickListener(this);
		btnDelete1.setOnClickListener(this);
		btnDelete2.setOnClickListener(this);
		btnDelete3.setOnClickListener(this);
		btnDelete4.setOnClickListener(this);
		btnSearch1.setOnClickListener(this);
		btnSearch2.setOnClickListener(this);
		btnSearch3.setOnClickListener(this);
		btnSearch4.setOnClickListener(this);
		btnSetting1.setOnClickListener(this);
		btnSetting2.setOnClickListener(this);
		btnSetting3.setOnClickListener(this);
		btnSetting4.setOnClickListener(this);

		// If "device_number" was never stored, the helper is built with an empty number.
		sms = new SMS(this, preferences.getString("device_number", ""));
	}
	
	private void initData(){
		DingShiBuCheFangBean mBCFBean=new DingShiBuCheFangBean();
		mBCFBean.setUsername(preferences.getString("user_name", ""));
		// The bean acts only as a filter carrying the user name, so all of that user's saved slots
		// come back.
		mBeans = DBHelper.getInstance(this).queryDingShiBuCheFang(mBCFBean);
		
		deviceName = preferences.getString("device_name", "");
		password =preferences.getString("password", "");
		// The two model lists checked here are the same ones onClick uses to pick command formats,
		// so slot visibility and command support stay consistent.
		if ("KR-7016G".equals(deviceName) || "Q7".equals(deviceName)
				|| "Q7L".equals(deviceName) || "Q12".equals(deviceName)
				|| "V12".equals(deviceName)) {
			group3.setVisibility(View.VISIBLE);
			group4.setVisibility(View.VISIBLE);
		}else if("G10".equals(deviceName)||"KR-G12".equals(deviceName)){
			group3.setVisibility(View.GONE);
			group4.setVisibility(View.GONE);
		}
		
		// Each row's position string is parsed as an int, so a non-numeric position throws
		// NumberFormatException. Positions outside 1–4 are skipped. If two rows share a position,
		// the later row's text wins. Example: arm "08:00", disarm "18:00" shows txt_bufang +
		// "08:00;" + txt_chefang + "18:00".
		for (int i = 0; i < mBeans.size(); i++) {
			switch (Integer.parseInt(mBeans.get(i).getPosition())) {
			case 1:
				btnNumber1.setText(this.getResources().getString(R.string.txt_bufang)+mBeans.get(i).getBufang()+";"+
								this.getResources().getString(R.string.txt_chefang)+mBeans.get(i).getChefang());
				break;
			case 2:
				btnNumber2.setText(this.getResources().getString(R.string.txt_bufang)+mBeans.get(i).getBufang()+";"+
						this.getResources().getString(R.string.txt_chefang)+mBeans.get(i).getChefang());
				break;
			case 3:
				btnNumber3.setText(this.getResources().getString(R.string.txt_bufang)+mBeans.get(i).getBufang()+";"+
						this.getResources().getString(R.string.txt_chefang)+mBeans.get(i).getChefang());
				break;
			case 4:
				btnNumber4.setText(this.getResources().getString(R.string.txt_bufang)+mBeans.get(i).getBufang()+";"+
						this.getResources().getString(R.string.txt_chefang)+mBeans.get(i).getChefang());
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Re-queries the database and returns the first row whose position string equals the given
	 * number, or null if none matches. For example, 2 matches "2" but not "02". Callers invoke it
	 * twice, once to test and once to use, and each call is a separate query.
	 */
	private DingShiBuCheFangBean setIntentObj(int position){
		DingShiBuCheFangBean mBCFBean=new DingShiBuCheFangBean();
		mBCFBean.setUsername(preferences.getString("user_name", ""));
		mBeans = DBHelper.getInstance(this).queryDingShiBuCheFang(mBCFBean);
		DingShiBuCheFangBean entity=null;
		for (int i = 0; i < mBeans.size(); i++) {
			if((position+"").equals(mBeans.get(i).getPosition())){
				entity=mBeans.get(i);
				break;
			}
		}
		return entity;
	}
	
	@Override
	public void onClick(View v) {
		// Prefilled with user name and device title. It is the delete filter in the delete
		// branches and the row inserted when fresh times exist.
		DingShiBuCheFangBean mBCFBean=new DingShiBuCheFangBean();
		mBCFBean.setUsername(preferences.getString("user_name", ""));
		mBCFBean.setDevicetitle(preferences.getString("device_name", ""));
		
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.et_number1:
			intent.setClass(this, DingshiActivity.class);
			// "obj" is attached only when the slot already has a stored row, so DingshiActivity
			// receives no extra for an empty slot.
			if(setIntentObj(1)!=null){
				intent.putExtra("obj", setIntentObj(1));
			}
			// Request code 111 is how onActivityResult routes the picked times back into slot 1's
			// fields.
			startActivityForResult(intent, 111);
			break;
		case R.id.btn_setting1:
			// Empty button text means the slot has neither stored nor picked times. A toast is
			// shown and the method returns before any SMS or database write.
			if(TextUtils.isEmpty(btnNumber1.getText().toString().trim())){
				Toast.makeText(this, this.getResources().getString(R.string.please_input_buchefang_date), Toast.LENGTH_SHORT).show();
				return;
			}
			// With fresh values, cmd1 was already set by onActivityResult. Otherwise the suffix is
			// rebuilt from the stored row by trimming and removing colons. For example, "08:00",
			// "18:00" and weekday string W give "08001800W#".
			if (!"".equals(bufang1) && bufang1 != null) {
				mBCFBean.setPosition("1");
				mBCFBean.setXingqi(xingqi1);
				mBCFBean.setBufang(bufang1);
				mBCFBean.setChefang(chefang1);
			}else{
				if(setIntentObj(1)!=null){
					mBCFBean=setIntentObj(1);
					cmd1 = mBCFBean.getBufang().trim().replace(":", "")+ mBCFBean.getChefang().trim().replace(":", "")+mBCFBean.getXingqi() + "#";
				}
			}
			// The five-model group prefixes the slot number "01". The two-model group sends "57"
			// plus the suffix with no slot number. Other models get no SMS.
			if ("KR-7016G".equals(deviceName) || "Q7".equals(deviceName)
					|| "Q7L".equals(deviceName) || "Q12".equals(deviceName)
					|| "V12".equals(deviceName)) {

				sms.sendSMS(password + "57" + "01" + cmd1);
			} else if ("G10".equals(deviceName)||"KR-G12".equals(deviceName)) {

				sms.sendSMS(password + "57" + cmd1);
			}
			
			// Runs even when no SMS was sent. In the stored-row path, the bean written is the row
			// just read back.
			DBHelper.getInstance(this).insertrDingShiBuCheFang(mBCFBean);
			
			break;
		// For the two-model group, the query code "22" carries no slot number, so slots 1 and 2
		// send the same text.
		case R.id.btn_search1:
			if ("KR-7016G".equals(deviceName) || "Q7".equals(deviceName)
					|| "Q7L".equals(deviceName) || "Q12".equals(deviceName)
					|| "V12".equals(deviceName)) {

				sms.sendSMS(password + "57" + "01"+"#");
			} else if ("G10".equals(deviceName)||"KR-G12".equals(deviceName)) {

				sms.sendSMS(password + "22"+"#");
			}
			break;
		// Each model has its own clear command. Afterwards the button text is cleared and the
		// slot-1 row is deleted for this user and device title, whether or not an SMS matched the
		// model.
		case R.id.btn_delete1:
			if ("KR-7016G".equals(deviceName)) {

				sms.sendSMS(password + "57" + "01"+"**#");
			} else if ("G10".equals(deviceName)) {

				sms.sendSMS(password + "57" + "240024001#");
			}else if ("KR-G12".equals(deviceName)) {

				sms.sendSMS(password + "57" + "240024001#");
			} else if ("Q7".equals(deviceName) || "Q7L".equals(deviceName)
					|| "V12".equals(deviceName)) {

				sms.sendSMS(password + "57" + "01240024001#");
			} else if ("Q12".equals(deviceName)) {
				sms.sendSMS(password + "57" + "010#");
			}
			mBCFBean.setPosition("1");
			btnNumber1.setText("");
			DBHelper.getInstance(this).deleDingShiBuCheFang(mBCFBean);
			break;
		case R.id.et_number2:
			intent.setClass(this, DingshiActivity.class);
			if(setIntentObj(2)!=null){
				intent.putExtra("obj", setIntentObj(2));
			}
			// Request code 222 routes the result into slot 2's fields.
			startActivityForResult(intent, 222);
			break;
		// Same flow as slot 1. Here the two-model group uses code "58" where slot 1 uses "57".
		case R.id.btn_setting2:
			if(TextUtils.isEmpty(btnNumber2.getText().toString().trim())){
				Toast.makeText(this, this.getResources().getString(R.string.please_input_buchefang_date), Toast.LENGTH_SHORT).show();
				return;
			}
			if (!"".equals(bufang2) && bufang2 != null) {
				mBCFBean.setPosition("2");
				mBCFBean.setXingqi(xingqi2);
				mBCFBean.setBufang(bufang2);
				mBCFBean.setChefang(chefang2);
			}else{
				if(setIntentObj(2)!=null){
					mBCFBean=setIntentObj(2);
					// Same rebuild as slot 1: colons are removed from both times, then weekday
					// string and "#" are appended.
					cmd2 = mBCFBean.getBufang().trim().replace(":", "")+ mBCFBean.getChefang().trim().replace(":", "")+mBCFBean.getXingqi()+ "#";
				}
			}
			if ("KR-7016G".equals(deviceName) || "Q7".equals(deviceName)
					|| "Q7L".equals(deviceName) || "Q12".equals(deviceName)
					|| "V12".equals(deviceName)) {

				sms.sendSMS(password + "57" + "02" + cmd2);
			} else if ("G10".equals(deviceName)||"KR-G12".equals(deviceName)) {

				sms.sendSMS(password + "58" + cmd2);
			}
			
			DBHelper.getInstance(this).insertrDingShiBuCheFang(mBCFBean);
			break;
		case R.id.btn_search2:
			if ("KR-7016G".equals(deviceName) || "Q7".equals(deviceName)
					|| "Q7L".equals(deviceName) || "Q12".equals(deviceName)
					|| "V12".equals(deviceName)) {

				sms.sendSMS(password + "57" + "02" + "#");
			} else if ("G10".equals(deviceName)||"KR-G12".equals(deviceName)) {

				sms.sendSMS(password + "22"+"#");
			}
			break;
		// The two-model group clears slot 2 with code "58", matching the "58" used when setting
		// it.
		case R.id.btn_delete2:
			if ("KR-7016G".equals(deviceName)) {

				sms.sendSMS(password + "57" + "02"+"**#");
			} else if ("G10".equals(deviceName)) {

				sms.sendSMS(password + "58" + "240024001#");
			}else if ("KR-G12".equals(deviceName)) {

				sms.sendSMS(password + "58" + "240024001#");
			} else if ("Q7".equals(deviceName) || "Q7L".equals(deviceName)
					|| "V12".equals(deviceName)) {

				sms.sendSMS(password + "57" + "02240024001#");
			} else if ("Q12".equals(deviceName)) {
				sms.sendSMS(password + "57" + "020#");
			}
			btnNumber2.setText("");
			mBCFBean.setPosition("2");
			DBHelper.getInstance(this).deleDingShiBuCheFang(mBCFBean);
			break;
		case R.id.et_number3:
			intent.setClass(this, DingshiActivity.class);
			if(setIntentObj(3)!=null){
				intent.putExtra("obj", setIntentObj(3));
			}
			// Request code 333 routes the result into slot 3's fields.
			startActivityForResult(intent, 333);
			break;
		// Slots 3 and 4 send an SMS only for the five-model group, which is where initData shows
		// these rows. The database row is still written for any model.
		case R.id.btn_setting3:
			if(TextUtils.isEmpty(btnNumber3.getText().toString().trim())){
				Toast.makeText(this, this.getResources().getString(R.string.please_input_buchefang_date), Toast.LENGTH_SHORT).show();
				return;
			}
			if (!"".equals(bufang3) && bufang3 != null) {
				
				mBCFBean.setBufang(bufang3);
				mBCFBean.setChefang(chefang3);
				mBCFBean.setPosition("3");
				mBCFBean.setXingqi(xingqi3);
			}else{
				if(setIntentObj(3)!=null){
					mBCFBean=setIntentObj(3);
					cmd3 = mBCFBean.getBufang().trim().replace(":", "")+ mBCFBean.getChefang().trim().replace(":", "")+ mBCFBean.getXingqi() + "#";
				}
			}
			if ("KR-7016G".equals(deviceName) || "Q7".equals(deviceName)
					|| "Q7L".equals(deviceName) || "Q12".equals(deviceName)
					|| "V12".equals(deviceName)) {

				sms.sendSMS(password + "57" + "03" + cmd3);
			}
			
			DBHelper.getInstance(this).insertrDingShiBuCheFang(mBCFBean);
			break;
		// Only the five-model group gets a slot-3 query; other models send nothing.
		case R.id.btn_search3:
			if ("KR-7016G".equals(deviceName) || "Q7".equals(deviceName)
					|| "Q7L".equals(deviceName) || "Q12".equals(deviceName)
					|| "V12".equals(deviceName)) {

				sms.sendSMS(password + "57" + "03"+"#");
			}
			break;
		// No clear command is sent for the two-model group, but the button text and stored row are
		// still removed.
		case R.id.btn_delete3:
			if ("KR-7016G".equals(deviceName)) {

				sms.sendSMS(password + "57" + "03"+"**#");
			} else if ("Q7".equals(deviceName) || "Q7L".equals(deviceName)
					|| "V12".equals(deviceName)) {

				sms.sendSMS(password + "57" + "03240024001#");
			} else if ("Q12".equals(deviceName)) {
				sms.sendSMS(password + "57" + "030#");
			}
			btnNumber3.setText("");
			mBCFBean.setPosition("3");
			DBHelper.getInstance(this).deleDingShiBuCheFang(mBCFBean);
			break;
		case R.id.et_number4:
			intent.setClass(this, DingshiActivity.class);
			if(setIntentObj(4)!=null){
				intent.putExtra("obj", setIntentObj(4));
			}
			// Request code 444 routes the result into slot 4's fields.
			startActivityForResult(intent, 444);
			break;
		// Same flow as slot 3, with slot number "04" in the command.
		case R.id.btn_setting4:
			if(TextUtils.isEmpty(btnNumber4.getText().toString().trim())){
				Toast.makeText(this, this.getResources().getString(R.string.please_input_buchefang_date), Toast.LENGTH_SHORT).show();
				return;
			}
			if (!"".equals(bufang4) && bufang4 != null) {
				
				mBCFBean.setBufang(bufang4);
				mBCFBean.setChefang(chefang4);
				mBCFBean.setPosition("4");
				mBCFBean.setXingqi(xingqi4);
			}else{
				if(setIntentObj(4)!=null){
					mBCFBean=setIntentObj(4);
					cmd4 = mBCFBean.getBufang().trim().replace(":", "")+ mBCFBean.getChefang().trim().replace(":", "")+ mBCFBean.getXingqi() + "#";
				}
			}
			if ("KR-7016G".equals(deviceName) || "Q7".equals(deviceName)
					|| "Q7L".equals(deviceName) || "Q12".equals(deviceName)
					|| "V12".equals(deviceName)) {

				sms.sendSMS(password + "57" + "04" + cmd4);
			}
			
			DBHelper.getInstance(this).insertrDingShiBuCheFang(mBCFBean);
			break;
		case R.id.btn_search4:
			if ("KR-7016G".equals(deviceName) || "Q7".equals(deviceName)
					|| "Q7L".equals(deviceName) || "Q12".equals(deviceName)
					|| "V12".equals(deviceName)) {

				sms.sendSMS(password + "57" + "04"+"#");
			}
			break;
		// Clears slot 4 with each model's own command, then removes the stored row for position
		// "4".
		case R.id.btn_delete4:
			if ("KR-7016G".equals(deviceName)) {

				sms.sendSMS(password + "57" + "04"+"**#");
			} else if ("Q7".equals(deviceName) || "Q7L".equals(deviceName)
					|| "V12".equals(deviceName)) {

				sms.sendSMS(password + "57" + "04240024001#");
			} else if ("Q12".equals(deviceName)) {
				sms.sendSMS(password + "57" + "040#");
			}
			mBCFBean.setPosition("4");
			btnNumber4.setText("");
			DBHelper.getInstance(this).deleDingShiBuCheFang(mBCFBean);
			break;
		}

	}

	/**
	 * Only RESULT_OK is handled, so a cancelled pick leaves the slot's fields unchanged. A
	 * RESULT_OK with null data would throw when reading extras. Unknown request codes are ignored.
	 * Setting the button text here is what lets the matching setting branch pass its empty-text
	 * check.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 111:
				bufang1 = data.getStringExtra("bufang");
				chefang1 = data.getStringExtra("chefang");
				btnNumber1.setText(this.getResources().getString(R.string.txt_bufang)+bufang1+";"+
				this.getResources().getString(R.string.txt_chefang)+chefang1);
				// Stored verbatim and sent unchanged by btn_setting1's five-model and two-model
				// branches on the next tap.
				cmd1 = data.getStringExtra("date");
				xingqi1 = data.getStringExtra("xingqi");
				break;
			case 222:
				bufang2 = data.getStringExtra("bufang");
				chefang2 = data.getStringExtra("chefang");
				btnNumber2.setText(this.getResources().getString(R.string.txt_bufang)+bufang2+";"+
						this.getResources().getString(R.string.txt_chefang)+chefang2);
				cmd2 = data.getStringExtra("date");
				xingqi2 = data.getStringExtra("xingqi");
				break;
			case 333:
				bufang3 = data.getStringExtra("bufang");
				chefang3 = data.getStringExtra("chefang");
				btnNumber3.setText(this.getResources().getString(R.string.txt_bufang)+bufang3+";"+
						this.getResources().getString(R.string.txt_chefang)+chefang3);
				cmd3 = data.getStringExtra("date");
				xingqi3 = data.getStringExtra("xingqi");
				break;
			case 444:
				bufang4 = data.getStringExtra("bufang");
				chefang4 = data.getStringExtra("chefang");
				btnNumber4.setText(this.getResources().getString(R.string.txt_bufang)+bufang4+";"+
						this.getResources().getString(R.string.txt_chefang)+chefang4);
				cmd4 = data.getStringExtra("date");
				xingqi4 = data.getStringExtra("xingqi");
				break;
			}
		}
	}
}
