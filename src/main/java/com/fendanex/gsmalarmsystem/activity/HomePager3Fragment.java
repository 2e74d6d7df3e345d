/*
 * Builds a zone settings page for the alarm host whose rows expand or collapse sub-groups, open
 * zone screens, or query the host by SMS. onCreateView opens the "config.xml" preferences and
 * calls findViews, which wires all rows to onClick, reads the host number, password and model, and
 * shows or hides the CID and internet rows by model. For the two zone query rows, G10 and KR-G12
 * get a fixed SMS at once. Other models set action and open a DateTimePick dialog through
 * setDateTime, and its listener sends a query for the chosen zone number, padded according to the
 * model.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

public class HomePager3Fragment extends Fragment implements View.OnClickListener {

	private LinearLayout layoutSetFangquSMS, layoutSearchFangquSMS,
			layoutSettingFangquSMS, layoutBaojinPassword, layoutCID,
			layoutFangquAttr, layoutFangquSet, layoutFangquSearch,layoutFangquInternet;
	private ImageView divider1, divider2, divider3, divider4,iv_fangqubaojin,ivFangquAttr;
	private SharedPreferences preferences;
	private SMS sms;
	private String password;
	/**
	 * Written by the two query cases before the dialog opens and read when a zone is confirmed, so
	 * the last query tapped decides which command is sent.
	 */
	private String action = "";
	/**
	 * Read once in findViews. It drives row visibility, the zone range and the zone padding in
	 * onDateSet.
	 */
	private String deviceName;
	/**
	 * Rebuilt on each query tap that needs a zone number.
	 */
	private DateTimePick dateTimePick = null;

	public static HomePager3Fragment newInstance() {
		return new HomePager3Fragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_homepager3, container,
				false);

		// Must be opened before findViews, which reads the host number, password and model from
		// it.
		preferences = getActivity().getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		findViews(view);
		return view;
	}

	private void findViews(View view) {
		layoutSettingFangquSMS = (LinearLayout) view
				.findViewById(R.id.layout_setting_fangqu_sms);
		layoutSetFangquSMS = (LinearLayout) view
				.findViewById(R.id.layout_set_fangqu_sms);
		layoutSearchFangquSMS = (LinearLayout) view
				.findViewById(R.id.layout_search_fangqu_sms);
		layoutBaojinPassword = (LinearLayout) view
				.findViewById(R.id.layout_baojin_password);
		layoutCID = (LinearLayout) view.findViewById(R.id.layout_cid_number);
		layoutFangquAttr = (LinearLayout) view
				.findViewById(R.id.layout_fangqu_attr);
		layoutFangquSet = (LinearLayout) view.findViewById(R.id.layout_fangqu_set);
		layoutFangquSearch = (LinearLayout) view.findViewById(R.id.layout_fangqu_search);
        layoutFangquInternet = (LinearLayout)view.findViewById(R.id.layout_fangqu_internet);

		// All rows share this fragment as their listener, so onClick's switch on the view id
		// handles every tap.
		layoutSettingFangquSMS.setClickable(true);
		layoutSetFangquSMS.setClickable(true);
		layoutSearchFangquSMS.setClickable(true);
		layoutBaojinPassword.setClickable(true);
		layoutCID.setClickable(true);
		layoutFangquAttr.setClickable(true);
		layoutFangquSet.setClickable(true);
		layoutFangquSearch.setClickable(true);
        layoutFangquInternet.setClickable(true);

		layoutSettingFangquSMS.setOnClickListener(this);
		layoutSetFangquSMS.setOnClickListener(this);
		layoutSearchFangquSMS.setOnClickListener(this);
		layoutBaojinPassword.setOnClickListener(this);
		layoutCID.setOnClickListener(this);
		layoutFangquAttr.setOnClickListener(this);
		layoutFangquSet.setOnClickListener(this);
		layoutFangquSearch.setOnClickListener(this);
        layoutFangquInternet.setOnClickListener(this);

		iv_fangqubaojin = (ImageView) view.findViewById(R.id.iv_fangqubaojin);
		ivFangquAttr = (ImageView) view
				.findViewById(R.id.iv_fangqu_attr);
		divider1 = (ImageView) view.findViewById(R.id.divider1);
		divider2 = (ImageView) view.findViewById(R.id.divider2);
		divider3 = (ImageView) view.findViewById(R.id.divider3);
		divider4 = (ImageView) view.findViewById(R.id.divider4);

		// Device number and model are read once, when the view is created; the password is read
		// again on each tap.
		sms = new SMS(getActivity(), preferences.getString("device_number", ""));
		password = preferences.getString("password", "");
		deviceName = preferences.getString("device_name", "");
        // KR-7016G and V12 show the internet and CID rows, and the G10, KR-G12, Q7, Q7L and Q12
        // models hide them. Any other model keeps the visibility the layout gives.
        if("KR-7016G".equals(deviceName)||"V12".equals(deviceName)){
            layoutFangquInternet.setVisibility(View.VISIBLE);
            layoutCID.setVisibility(View.VISIBLE);
        }else if("G10".equals(deviceName)||"KR-G12".equals(deviceName)||
                "Q7".equals(deviceName) || "Q7L".equals(deviceName) || "Q12".equals(deviceName)){
            layoutFangquInternet.setVisibility(View.GONE);
            layoutCID.setVisibility(View.GONE);
        }
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Re-read on each tap so that the query SMS, sent now or from the dialog, uses the current
		// password.
		password = preferences.getString("password", "");
		switch (v.getId()) {
		case R.id.layout_setting_fangqu_sms:
			// Toggle: if either child row shows, both children and dividers 1 and 2 are hidden and
			// the arrow turns right; otherwise all are shown and the arrow turns down.
			if (layoutSetFangquSMS.getVisibility() == View.VISIBLE
					|| layoutSearchFangquSMS.getVisibility() == View.VISIBLE) {
				layoutSetFangquSMS.setVisibility(View.GONE);
				layoutSearchFangquSMS.setVisibility(View.GONE);
				iv_fangqubaojin.setBackgroundResource(R.drawable.arraw_right);
				divider1.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
			} else {
				layoutSetFangquSMS.setVisibility(View.VISIBLE);
				layoutSearchFangquSMS.setVisibility(View.VISIBLE);
				iv_fangqubaojin.setBackgroundResource(R.drawable.arraw_down);
				divider1.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_set_fangqu_sms:// 设置防区的短信通知--防区短信设置
			intent.setClass(getActivity(), FangquSMSActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_search_fangqu_sms:// 查询防区的短信通知
			action = "search_fangqu_sms";
			// G10 and KR-G12 return straight after a fixed query, with no dialog. For the other
			// models the zone count sets the dialog's upper bound: 16 for KR-7016G, 99 for Q7, Q7L
			// and V12, 120 for Q12, and 0 for any other model.
			if("G10".equals(deviceName)||"KR-G12".equals(deviceName)){
                sms.sendSMS(password+"80#");return;
			}
            int fangquNums = 0;
			if("KR-7016G".equals(deviceName)){
                fangquNums = 16;
            }else if("Q7".equals(deviceName) || "Q7L".equals(deviceName) || "V12".equals(deviceName)){
                fangquNums = 99;
            }else if("Q12".equals(deviceName)){
                fangquNums = 120;
            }
            setDateTime("", 8, fangquNums);
			break;
		case R.id.layout_baojin_password:// 报警密码设置
			intent.setClass(getActivity(), UpdatePwdActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_cid_number:// CID联网设置
			intent.setClass(getActivity(), UpdateCIDActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_fangqu_attr:
			// Same toggle for the attribute group, using dividers 3 and 4 and the ivFangquAttr
			// arrow.
			if (layoutFangquSet.getVisibility() == View.VISIBLE
					|| layoutFangquSearch.getVisibility() == View.VISIBLE) {
				layoutFangquSet.setVisibility(View.GONE);
				layoutFangquSearch.setVisibility(View.GONE);
				ivFangquAttr.setBackgroundResource(R.drawable.arraw_right);
				divider3.setVisibility(View.GONE);
				divider4.setVisibility(View.GONE);
			} else {
				layoutFangquSet.setVisibility(View.VISIBLE);
				layoutFangquSearch.setVisibility(View.VISIBLE);
				ivFangquAttr.setBackgroundResource(R.drawable.arraw_down);
				divider3.setVisibility(View.VISIBLE);
				divider4.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_fangqu_set:// 防区的属性设置
			intent.setClass(getActivity(), FangquAttrActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_fangqu_search:// 查询防区的属性
			action = "search_fangqu_attr";
			// Mirrors the zone SMS query: G10 and KR-G12 send password+"23#" and return, and the
			// other models pick the same zone counts before opening the dialog.
			if("G10".equals(deviceName)||"KR-G12".equals(deviceName)){
                sms.sendSMS(password+"23#");return;
            }
            int nums = 0;
            if("KR-7016G".equals(deviceName)){
                nums = 16;
            }else if("Q7".equals(deviceName) || "Q7L".equals(deviceName) || "V12".equals(deviceName)){
                nums = 99;
            }else if("Q12".equals(deviceName)){
                nums = 120;
            }
            setDateTime("", 8, nums);
			break;
        case R.id.layout_fangqu_internet:
            intent.setClass(getActivity(), FangquInternetActivity.class);
            startActivity(intent);
            break;

		}
	}

	/**
	 * 打开时间设置的弹出框
	 */
	private void setDateTime(String dateTime, int style, int endNum) {
		// The range starts at 1 here, unlike the delay dialog on the other page, which starts at
		// 0. Both callers pass style 8, so the title and zone label are always set.
		dateTimePick = new DateTimePick(getActivity(), dateTime, style);
		addDialogListener();
		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(1);
			dateTimePick.setmTitle(getResources().getString(
					R.string.please_input_fangqu));
			dateTimePick.setNumbeLable(getResources()
					.getString(R.string.txt_fangqu));
		}
		dateTimePick.show(dateTime);
	}

	/**
	 * 为弹出框添加一个监听事件，当弹出框里添加完数据后，对传回来的要设置的内容进行短信发送
	 */
	private void addDialogListener() {
		dateTimePick.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
			@Override
			public void onDateSet(String datetime) {
				String fangqu = datetime;
				// Padding is chosen by model, not by the range. KR-7016G, Q7, Q7L and V12 get two
				// digits, so 5 becomes "005" and then "05". Q12 gets three, so 5 becomes "0005"
				// and then "005". Other models send the value as returned.
				if("KR-7016G".equals(deviceName)||"Q7".equals(deviceName) ||
                        "Q7L".equals(deviceName)|| "V12".equals(deviceName)){
                    fangqu = ("00" + datetime).substring(("00" + datetime).length() - 2);
                }else if("Q12".equals(deviceName)){
                    fangqu = ("000" + datetime).substring(("000" + datetime).length() - 3);
                }
				// The message is the password, a two-digit tag for the pending action, the zone
				// and "#". For example, password "1234", search_fangqu_sms and zone 5 on Q7 give
				// "12348105#".
				if ("search_fangqu_sms".equals(action)) {// 查询防区通知短信
					sms.sendSMS(password + "81" + fangqu + "#");
				} else if ("search_fangqu_attr".equals(action)) {// 查询防区属性
					sms.sendSMS(password + "60" + fangqu + "#");
				}

			}

			// Cancelling sends nothing and leaves action as it was.
			@Override
			public void onDataCanceled(String datetime) {

			}
		});
	}
}
