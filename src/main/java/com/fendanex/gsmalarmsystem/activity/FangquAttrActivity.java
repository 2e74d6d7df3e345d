/*
 * Lets the user set up one alarm zone of a GSM alarm device by SMS and keeps a local record of
 * each choice. The model name, phone number and password come from the "config.xml" preferences.
 * The model decides how many zones the picker offers, which zone types fill the grid and when the
 * normally-open/closed group is shown. The user picks a zone number first, which preselects a type
 * and restores any saved settings from DBHelper. The user then picks a type, and Send builds one
 * or two command messages from the password, zone, type code and radio digits, then saves the
 * selection.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.CmdBean;
import com.fendanex.gsmalarmsystem.model.FangQuShuXingBean;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.CmdAdapter;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

import java.util.ArrayList;
import java.util.List;

public class FangquAttrActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,RadioGroup.OnCheckedChangeListener{

	private TextView tvTitle;
	/**
	 * etFangqu is a Button whose text shows the chosen zone; an empty text is the test for "no
	 * zone picked yet" in both onClick and onItemClick.
	 */
	private Button btnSend,btnBack,etFangqu;
	private RadioGroup groupNOC;
	private RadioGroup groupWarn;
	private GridView gv;
	private List<CmdBean> datas;
	private CmdAdapter adapter;
	private String password = "";
	private String deviceName = "";//设备名称
	/**
	 * selected is an index into datas and the grid, -1 until a type is chosen; that index, not the
	 * type code, is what gets saved. fangqu is the zone number set by the picker dialog.
	 */
	private int selected = -1,fangqu;
	/**
	 * Upper bound handed to the zone picker; it stays 0 for any model name not matched below.
	 */
	private int fangquNums = 0;//范区最大数量
	private SMS sms;
	/**
	 * isWarn and noc are appended as single digits (1 or 0) directly into the SMS commands.
	 */
	private int isWarn = 1;//默认报警显示
	private int noc = 0;//默认常开
	private DateTimePick dateTimePick = null;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangqu_attr);
		// The same preferences are read again when saving and looking up records, so device and
		// user name form part of each record's key.
		preferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		findViews();
		initData();
	}

	/**
	 * 进行资源找到
	 */
	private void findViews() {
		tvTitle = (TextView)findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.setting_fangqu_attr));
		btnSend= (Button)findViewById(R.id.btn_send);
		btnBack= (Button)findViewById(R.id.btn_back);
		etFangqu= (Button)findViewById(R.id.et_fangqu);
		
		groupNOC= (RadioGroup)findViewById(R.id.group);
		groupWarn= (RadioGroup)findViewById(R.id.group_isWarn);
		
		btnSend.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		etFangqu.setOnClickListener(this);
		
		gv= (GridView)findViewById(R.id.gv);
		gv.setOnItemClickListener(this);
		
		groupNOC.setOnCheckedChangeListener(this);
		groupWarn.setOnCheckedChangeListener(this);
		groupNOC.setVisibility(View.GONE);
		String phoneNum = preferences.getString("device_number", "");// phone number
		sms=new SMS(FangquAttrActivity.this,phoneNum);
		password = preferences.getString("password", "");//获得设备密码
		deviceName = preferences.getString("device_name", "");//获得设备名称
		// Zone count per model: KR-7016G 16, G10 and KR-G12 10, Q7, Q7L and V12 99, Q12 120.
		if ("KR-7016G".equals(deviceName)) {
			fangquNums = 16;
		}else if("G10".equals(deviceName) || "KR-G12".equals(deviceName)){
			fangquNums = 10;
		}else if("Q7".equals(deviceName) || "Q7L".equals(deviceName) || "V12".equals(deviceName)){
			fangquNums = 99;
		}else if("Q12".equals(deviceName)){
			fangquNums = 120;
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Builds the grid's type list for the model; each CmdBean code ("1" to "8") goes into the
		// command, while its list position is what is stored. G10 and KR-G12 get only five types.
		if ("KR-7016G".endsWith(deviceName)) {
			datas = new ArrayList<CmdBean>();
			datas.add(new CmdBean(getResources().getString(R.string.txt_common), "1"));//布防
			datas.add(new CmdBean(getResources().getString(R.string.txt_delay), "2"));//延时布防
			datas.add(new CmdBean(getResources().getString(R.string.txt_intelligent), "3"));//智能布防
			datas.add(new CmdBean(getResources().getString(R.string.txt_urgent), "4"));//紧急布防
			datas.add(new CmdBean(getResources().getString(R.string.txt_close), "5"));//撤防
			datas.add(new CmdBean(getResources().getString(R.string.txt_rang), "6"));//响铃
			datas.add(new CmdBean(getResources().getString(R.string.txt_welcome),"7"));//欢迎
			datas.add(new CmdBean(getResources().getString(R.string.txt_help), "8"));//求助
		}else if("G10".equals(deviceName) || "KR-G12".equals(deviceName)){
			datas = new ArrayList<CmdBean>();
			datas.add(new CmdBean(getResources().getString(R.string.txt_common), "1"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_stay), "2"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_intelligent), "3"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_urgent), "4"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_close), "5"));
		}else if("Q12".equals(deviceName) || "Q7".equals(deviceName) || "Q7L".equals(deviceName) || "V12".equals(deviceName)){
			datas = new ArrayList<CmdBean>();
			datas.add(new CmdBean(getResources().getString(R.string.txt_common), "1"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_stay), "2"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_intelligent), "3"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_urgent), "4"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_close), "5"));
			datas.add(new CmdBean(getResources().getString(R.string.txt_rang), "6"));//响铃
			datas.add(new CmdBean(getResources().getString(R.string.txt_welcome),"7"));//欢迎
			datas.add(new CmdBean(getResources().getString(R.string.txt_help), "8"));//求助
		}
		// The adapter keeps a per-item isSelected list that the click and picker handlers toggle.
		adapter= new CmdAdapter(this, datas);
		gv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.et_fangqu:
			// Style 8 makes the picker a number chooser from 1 to fangquNums.
			setDateTime("", 8, fangquNums);
			break;
		case R.id.btn_send://发送短信
			if(TextUtils.isEmpty(etFangqu.getText().toString().trim())){
				Toast.makeText(this, getResources().getString(R.string.please_input_fangqu_number), Toast.LENGTH_SHORT).show();
				return;
			}
			// A type must also be chosen; selected is set by a grid tap or by the picker's
			// preselection.
			if(selected == -1){
				Toast.makeText(this, getResources().getString(R.string.please_choose_type), Toast.LENGTH_SHORT).show();
				return;
			}
			String fangquStr;
			// Zone is zero-padded to three digits on Q12 and two elsewhere, e.g. zone 7 gives
			// "007" or "07"; a longer number keeps only its last digits, so "00"+120 would give
			// "20".
			if("Q12".equals(deviceName)){
				fangquStr = ("000"+fangqu).substring(("000"+fangqu).length()-3);
			}else{
				fangquStr = ("00"+fangqu).substring(("00"+fangqu).length()-2);
			}

			// G10/KR-G12 zones 7 to 10 send one message with prefix 61 carrying type, warn and
			// noc, e.g. zone 8, first type, warn on, noc 0 gives password+"6108110#".
			if (("G10".equals(deviceName) || "KR-G12".equals(deviceName)) && fangqu > 6 && fangqu < 11) {
				sms.sendSMS(password+"61"+fangquStr+datas.get(selected).getCode()+isWarn+noc+"#");
			}else if (("KR-7016G".equals(deviceName) && (fangqu == 11 || fangqu == 12)) 
					|| ("Q7".equals(deviceName) && (fangqu > 50 && fangqu < 55))
					|| ("Q7L".equals(deviceName) && (fangqu > 50 && fangqu < 55))
					|| ("V12".equals(deviceName) && (fangqu == 51 || fangqu == 52))
					|| ("Q12".equals(deviceName) && (fangqu == 51 || fangqu == 52))) {
				// For these model/zone pairs two messages go out: first 61 with only the noc
				// digit, then the usual 60 command. This condition must stay identical to the one
				// in onDateSet that shows groupNOC.
				sms.sendSMS(password+"61"+fangquStr+noc+"#");
				sms.sendSMS(password+"60"+fangquStr+datas.get(selected).getCode()+isWarn+"#");
			}else{
				// Every other zone sends only the 60 command; noc is not sent.
				sms.sendSMS(password+"60"+fangquStr+datas.get(selected).getCode()+isWarn+"#");
			}
			//在慢慢选择的过程中，当前选择的是什么内容就保存在数据库（一，方区类型；二，报警显示；三，常开常闭）
			FangQuShuXingBean bean = new FangQuShuXingBean();
			// Stores zone, grid index, warn digit and noc digit under the current device and user
			// name; a record is written on every successful send.
			bean.setPosition(fangqu+"");
			bean.setXinXi(selected + "");
			bean.setIsShow(isWarn+"");
			bean.setIsYouXian(noc+"");
			bean.setDevicetitle(preferences.getString("device_name", ""));
			bean.setUsername(preferences.getString("user_name", ""));
			DBHelper.getInstance(this).insertrFangQuShuXing(bean);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping a type is refused until a zone is picked; otherwise only the tapped item is
		// marked and its index kept.
		if(!TextUtils.isEmpty(etFangqu.getText().toString().trim())){
			for (int i = 0; i < adapter.getCount(); i++) {
				if (position == i)
					{
					adapter.isSelected.set(i, true);
					selected = i;
					}else 
					{
					adapter.isSelected.set(i, false);
					}
			}
			adapter.notifyDataSetChanged();
		}else {
			Toast.makeText(FangquAttrActivity.this, getResources().getString(R.string.please_input_fangqu), Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		// One handler serves both radio groups because their button ids differ; the values persist
		// until changed, starting at warn 1 and noc 0.
		switch (checkId) {
		case R.id.rb_true://是否报警显示
			isWarn = 1;
			break;
		case R.id.rb_false:
			isWarn = 0;
			break;
			
		case R.id.rb_no://常开常闭
			noc = 0;
			break;
		case R.id.rb_nc:
			noc = 1;
			break;

		default:
			break;
		}
	}
	/**
	 * 显示dateTimePick
	 */
	private void setDateTime(String str, int style, int endNum) {
		// A new dialog is built on each tap, and its listener is attached before show so the
		// result reaches onDateSet.
		dateTimePick = new DateTimePick(FangquAttrActivity.this, str, style);
		addDialogListener();
		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(1);
			dateTimePick.setmTitle(getResources().getString(R.string.please_input_fangqu));
			dateTimePick.setNumbeLable(getResources().getString(R.string.txt_fangqu));
		}
		dateTimePick.show(str);
	}
	
	/**
	 * 设置dialog
	 */
	private void addDialogListener() {
		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
			@Override
			public void onDateSet(String datetime) {
				// Integer.valueOf throws NumberFormatException if the picker returns non-numeric
				// text.
				fangqu = Integer.valueOf(datetime);
				etFangqu.setText(String.format(getResources().getString(R.string.fangqu_number), datetime));

				// Lookup key for a saved record: zone position plus device and user name, matching
				// what onClick stores.
				FangQuShuXingBean bean = new FangQuShuXingBean();
				bean.setPosition(fangqu+"");
				bean.setDevicetitle(preferences.getString("device_name", ""));
				bean.setUsername(preferences.getString("user_name", ""));
				FangQuShuXingBean beanCheck = DBHelper.getInstance(FangquAttrActivity.this).queryFangQuShuXingBean(bean);
				// Shows the normally-open/closed group only for zones whose command includes noc;
				// e.g. Q7 zone 52 shows it, zone 55 hides it.
				if (("G10".equals(deviceName) || "KR-G12".equals(deviceName)) && fangqu > 6 && fangqu < 11) {
					groupNOC.setVisibility(View.VISIBLE);
				}else if (("KR-7016G".equals(deviceName) && (fangqu == 11 || fangqu == 12)) 
						|| ("Q7".equals(deviceName) && (fangqu > 50 && fangqu < 55))
						|| ("Q7L".equals(deviceName) && (fangqu > 50 && fangqu < 55))
						|| ("V12".equals(deviceName) && (fangqu == 51 || fangqu == 52))
						|| ("Q12".equals(deviceName) && (fangqu == 51 || fangqu == 52))) {
					groupNOC.setVisibility(View.VISIBLE);
				}else {
					groupNOC.setVisibility(View.GONE);
				}
				
				// preselect the default zone type for the chosen zone number
				for (int i = 0; i < adapter.getCount(); i++) {
					CmdBean cmdBean= (CmdBean)adapter.getItem(i);
					// Preselects a default type from the zone range on these models: 1 to 59 and
					// 100 to 120 arm, 60 to 79 stay, 80 to 89 intelligent, 90 help, 91 ring, 92
					// welcome, 93 to 99 urgent. E.g. Q7 zone 65 matches the stay item at index 1,
					// so selected becomes 1.
					if ("G10".equals(deviceName) || "KR-G12".equals(deviceName)
							|| "Q7".equals(deviceName) || "Q7L".equals(deviceName) || "Q12".equals(deviceName) || "V12".equals(deviceName)) {
						if (((fangqu >= 1 && fangqu < 60) || (fangqu >= 100 && fangqu < 121))
								&& getResources().getString(R.string.txt_common).equals(cmdBean.getName()))//布防
						{
							adapter.isSelected.add(i, true);
							selected = i;
						}else if (fangqu >= 60 && fangqu < 80
								&& getResources().getString(R.string.txt_stay).equals(cmdBean.getName()))//留守
						{
							adapter.isSelected.add(i, true);
							selected = i;
						}else if (fangqu >= 80 && fangqu < 90
								&& getResources().getString(R.string.txt_intelligent).equals(cmdBean.getName()))//智能
						{
							adapter.isSelected.add(i, true);
							selected = i;
						}else if (fangqu == 90
								&& getResources().getString(R.string.txt_help).equals(cmdBean.getName()))//求助
						{
							adapter.isSelected.add(i, true);
							selected = i;
						}else if (fangqu == 91
								&& getResources().getString(R.string.txt_rang).equals(cmdBean.getName()))//响铃
						{
							adapter.isSelected.add(i, true);
							selected = i;
						}else if (fangqu == 92
								&& getResources().getString(R.string.txt_welcome).equals(cmdBean.getName()))//欢迎
						{
							adapter.isSelected.add(i, true);
							selected = i;
						}else if (fangqu >= 93 && fangqu < 100
								&& getResources().getString(R.string.txt_urgent).equals(cmdBean.getName()))//紧急
						{
							adapter.isSelected.add(i, true);
							selected = i;
						}else
						{
							adapter.isSelected.set(i, false);
						}
					}else if ("KR-7016G".equals(deviceName)) {
						if (((fangqu >= 1 && fangqu < 9) || (fangqu >= 11 && fangqu < 13))
								&& getResources().getString(R.string.txt_common).equals(cmdBean.getName()))//布防
						{
							adapter.isSelected.add(i, true);
							selected = i;
						}else if (fangqu == 9
								&& getResources().getString(R.string.txt_intelligent).equals(cmdBean.getName()))//智能
						{
							adapter.isSelected.add(i, true);
							selected = i;
						}else if (fangqu == 10
								&& getResources().getString(R.string.txt_help).equals(cmdBean.getName()))//求助
						{
							adapter.isSelected.add(i, true);
							selected = i;
						}else if (fangqu == 13
								&& getResources().getString(R.string.txt_rang).equals(cmdBean.getName()))//响铃
						{
							adapter.isSelected.add(i, true);
							selected = i;
						}else if (fangqu == 14
								&& getResources().getString(R.string.txt_welcome).equals(cmdBean.getName()))//欢迎
						{
							adapter.isSelected.add(i, true);
							selected = i;
						}else if ((fangqu == 15 || fangqu == 16)
								&& getResources().getString(R.string.txt_urgent).equals(cmdBean.getName()))//紧急
						{
							adapter.isSelected.add(i, true);
							selected = i;
						}else
						{
							adapter.isSelected.set(i, false);
						}
					}
				}
				
				// A saved record overrides the default: its stored index becomes selected, which
				// only lines up if the grid order has not changed since it was saved.
				if(beanCheck != null){
					selected = Integer.parseInt(beanCheck.getXinXi());
					for (int i = 0; i < adapter.getCount(); i++) {
						if (selected == i)
						{
							adapter.isSelected.set(i, true);
						}else 
						{
							adapter.isSelected.set(i, false);
						}
					}
					// Checking a child fires the group's listener, so isWarn and noc are updated
					// through onCheckedChanged rather than being set here.
					if ("1".equals(beanCheck.getIsShow())) {
						((RadioButton)groupWarn.getChildAt(0)).setChecked(true);
					}else {
						((RadioButton)groupWarn.getChildAt(1)).setChecked(true);
					}
					
					if ("1".equals(beanCheck.getIsYouXian())) {
						((RadioButton)groupNOC.getChildAt(0)).setChecked(true);
					}else {
						((RadioButton)groupNOC.getChildAt(1)).setChecked(true);
					}
				}
				// Redraws the grid so the preselected or restored item shows as marked.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onDataCanceled(String datetime) {
				
			}
		});
	}
}
