/*
 * Adds a new user and device or edits an existing one, picking the device model from a pop-up
 * list. When the intent carries a UserBean under "obj", the screen works in edit mode and fills
 * its fields from it; otherwise it starts with the first entry of GSMConfig's name and icon lists.
 * Saving checks the fields, copies them into the bean and then inserts or updates it through
 * DBHelper. The model button and its icon are kept in step both when a record loads and when a
 * list entry is picked.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.UserBean;
import com.fendanex.gsmalarmsystem.utils.ToastShow;

import java.util.regex.Pattern;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText mEtName;// 用户名称
	private EditText mEtPaw;// 设备密码
	private EditText mEtTel;// 设备号码
	private Button mTvDeviceName;//设备型号
	private Button btn_device_icon1;
	private UserBean mBean;  //数据模型
	/**
	 * True unless onCreate finds an "obj" extra; it picks insert or update in savaUser.
	 */
	private boolean isNew = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user);
		Intent mIntent = getIntent();
		// Must run before the extra is read, because both the default and the edit branch write
		// into these views.
		initView();
		mBean = (UserBean) mIntent.getSerializableExtra("obj");
		// Default for a new user; an edit overwrites the name, and the icon too when the name
		// matches a branch below.
		mTvDeviceName.setText(GSMConfig.listName[0]);
		btn_device_icon1.setBackgroundResource(GSMConfig.listIcon[0]);
		if (null != mBean) {		
			isNew = false;						// new  false为修改  true为第一次添加用户
			mTvDeviceName.setText(mBean.getDevicetitle());
			mEtPaw.setText(mBean.getDevicepaw());
			mEtTel.setText(mBean.getDevicetel());
			mEtName.setText(mBean.getUsername());
			String deviceName=mBean.getDevicetitle();
			// A name none of these branches matches keeps the icon of the first list entry set
			// above.
			if ("KR-7016G".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_7016g);
			}else if ("G10".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_g11);
			}else if ("KR-G12".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_g12);
			}else if ("Q7".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_5008g);
			}else if ("Q7L".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_5900g);
			}else if ("Q12".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_6120g);
			}else if ("V12".equals(deviceName)) {
				btn_device_icon1.setBackgroundResource(R.drawable.icon_8218g);
			}
		}
		
		findViewById(R.id.btn_finish).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}
	
	private void initView() {
		mTvDeviceName = (Button) findViewById(R.id.tv_account);
		mTvDeviceName.setOnClickListener(this);
		btn_device_icon1 = (Button) findViewById(R.id.btn_device_icon1);
		mEtPaw = (EditText) findViewById(R.id.et_device_paw);
		mEtTel = (EditText) findViewById(R.id.et_device_number);
		mEtName = (EditText) findViewById(R.id.et_user_name);
	}
	
	/**
	 * Checks run in order, and the first failure shows its message and returns, so nothing is
	 * saved and the screen stays open.
	 */
	private void savaUser() {// 保存用户
		if(viewIsEmpty(mEtName, getResources().getString(R.string.txt_userName))){
			return;
		}
		if(viewIsEmpty(mEtPaw, getResources().getString(R.string.txt_pwd))){
			return;
		}
		if(viewIsEmpty(mEtTel, getResources().getString(R.string.txt_deviceName))){
			return;
		}
		String pwdStr=mEtPaw.getText().toString().trim();
		// With matches() the whole trimmed password must be exactly four digits.
		Pattern pattern=Pattern.compile("^\\d{4}");
		if (!pattern.matcher(pwdStr).matches()) {
			Toast.makeText(this, getResources().getString(R.string.please_input_password), Toast.LENGTH_SHORT).show();
			return;
		}
		String deviceNum=mEtTel.getText().toString().trim();
		// The text is trimmed first, so a number made only of spaces also stops here.
		if (TextUtils.isEmpty(deviceNum)) {
			Toast.makeText(this, getResources().getString(R.string.phone_number_is_11), Toast.LENGTH_SHORT).show();
			return;
		}
		// In edit mode the bean from the intent is reused, so any of its fields not set below keep
		// their values.
		if (isNew)
			mBean = new UserBean();
		mBean.setDevicepaw(mEtPaw.getText().toString());
		mBean.setDevicetel(mEtTel.getText().toString());
		mBean.setDevicetitle(mTvDeviceName.getText().toString());
		mBean.setUsername(mEtName.getText().toString());
		if (isNew) {
			long re=DBHelper.getInstance(this).insertUserBody(mBean);
			// A result of -1 is shown as a name clash, and the screen stays open so the user can
			// change the entry.
			if (re==-1) {
				ToastShow.showMessage(this, getResources().getString(R.string.deviceName_or_userName_is_exist));
				return;
			}
			
		} else {
			DBHelper.getInstance(this).alterUserAll(mBean);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_finish:// 保存信息
			savaUser();
			break;
		case R.id.tv_account:// 选择设备型号
			Log.d("Result","poupwindow---->");
			showPoupwindow(mTvDeviceName);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Fills a list from GSMConfig's names and icons and shows it under the anchor, as wide as the
	 * anchor's measured width. Picking an entry sets the model name and its icon and closes the
	 * pop-up.
	 */
	public PopupWindow showPoupwindow(View anchor) {
		
		View view = getLayoutInflater().inflate(R.layout.poup, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		ChooseDeviceAdapter  mAdapter = new ChooseDeviceAdapter(UserSettingActivity.this,GSMConfig.listName,GSMConfig.listIcon);
		lv.setAdapter(mAdapter);
		// Declared final so the item listener can dismiss it after a pick.
		final PopupWindow popup = new PopupWindow(view, anchor.getMeasuredWidth(), LayoutParams.WRAP_CONTENT);
		
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				String deviceName=GSMConfig.listName[position];
				
				mTvDeviceName.setText(deviceName);
				// Same mapping as in onCreate; a model added to GSMConfig needs a branch in both
				// places to get its own icon.
				if ("KR-7016G".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_7016g);
				}else if ("G10".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_g11);
				}else if ("KR-G12".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_g12);
				}else if ("Q7".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_5008g);
				}else if ("Q7L".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_5900g);
				}else if ("Q12".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_6120g);
				}else if ("V12".equals(deviceName)) {
					btn_device_icon1.setBackgroundResource(R.drawable.icon_8218g);
				}
				
				popup.dismiss();
			}
		});
		
		// A background drawable is set here so the pop-up can be dismissed by touching outside it
		// or pressing Back.
		popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.poup_list_bg));// 手机返回键
		popup.setOutsideTouchable(true);
		// Focus lets the Back key reach the pop-up and close it before the activity does.
		popup.setFocusable(true);
		popup.showAsDropDown(anchor, 0, 0);
		return popup;
	}

}
