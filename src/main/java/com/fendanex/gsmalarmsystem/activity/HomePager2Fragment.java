/*
 * Builds a settings page for the alarm host whose rows either expand or collapse groups of
 * sub-rows, open another settings screen, or send an SMS command to the host. onCreateView
 * inflates the layout and opens the "config.xml" preferences, then findViews wires every row to
 * onClick and reads the host number, password and model. onClick dispatches on the tapped view's
 * id. The two delay rows store a command tag in action and open a DateTimePick number dialog
 * through setDateTime, whose listener later builds the SMS from action, password and the
 * zero-padded number. The model string sets both the dialog's upper bound (endNum) and which query
 * command is sent.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.sms.SMS;
import com.fendanex.gsmalarmsystem.view.DateTimePick;

public class HomePager2Fragment extends Fragment implements View.OnClickListener {

	private LinearLayout layoutYujin, layoutYujinPhone, layoutYujinSMS,
			layoutDate, layoutDingshi, layoutGengxin, layoutChaxun,
			layoutYanchiBaojin, layoutYanchiBufang,layoutPeopleHelp,
            layoutInternet,layoutWired;
	private ImageView divider1, divider2, divider3, divider4, divider5,
			divider6, divider7 ,dividerpeople;
	/**
	 * Sender bound to the host number read in findViews; a new one is built each time the view is
	 * created.
	 */
	private SMS sms;
	private ImageView ivArraw1, ivDate;
	private SharedPreferences preferences;// 存储数据的文件对象
	/**
	 * action is set by onClick before the number dialog opens and read later in onDateSet, so a
	 * confirmed value goes to whichever delay row was tapped last.
	 */
	private String password = "", action = "";// 密码字段和 设置的动作
	/**
	 * Upper bound of the delay dialog and, through its digit count, the pad width in onDateSet:
	 * 255 gives three digits and 99 gives two. Stays 0 for a model not matched in findViews.
	 */
	private int endNum = 0;
	private String deviceName = "";//主机型号
	/**
	 * A new dialog is built on each delay tap; this field only holds the most recent one.
	 */
	private DateTimePick dateTimePick = null;

	public static HomePager2Fragment newInstance() {
		return new HomePager2Fragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_homepager2, container,
				false);

		// Must be opened before findViews, which reads device_number, password and device_name
		// from it.
		preferences = getActivity().getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		findViews(view);
		return view;
	}

	private void findViews(View view) {
		layoutYujin = (LinearLayout) view
				.findViewById(R.id.layout_yujinzhanghao);
		layoutYujinPhone = (LinearLayout) view
				.findViewById(R.id.layout_jiejin_phone);
        layoutPeopleHelp = (LinearLayout) view
                .findViewById(R.id.layout_people_help);
		layoutYujinSMS = (LinearLayout) view
				.findViewById(R.id.layout_jiejin_sms);
		layoutDate = (LinearLayout) view.findViewById(R.id.layout_date);
		layoutDingshi = (LinearLayout) view.findViewById(R.id.layout_dingshi);
		layoutGengxin = (LinearLayout) view.findViewById(R.id.layout_gengxin);
		layoutChaxun = (LinearLayout) view.findViewById(R.id.layout_chaxun);
		layoutYanchiBufang = (LinearLayout) view
				.findViewById(R.id.layout_yanchibufang);
		layoutYanchiBaojin = (LinearLayout) view
				.findViewById(R.id.layout_yanchibaojin);
        layoutInternet =(LinearLayout)view.findViewById(R.id.layout_internet);
        layoutWired=(LinearLayout)view.findViewById(R.id.layout_wired);

		// Every row gets this fragment as its listener, so the single switch in onClick handles
		// all taps.
		layoutYujin.setClickable(true);
		layoutYujinPhone.setClickable(true);
        layoutPeopleHelp.setClickable(true);
		layoutYujinSMS.setClickable(true);
		layoutDate.setClickable(true);
		layoutDingshi.setClickable(true);
		layoutYanchiBaojin.setClickable(true);
		layoutYanchiBufang.setClickable(true);
		layoutGengxin.setClickable(true);
		layoutChaxun.setClickable(true);
        layoutInternet.setClickable(true);
        layoutWired.setClickable(true);

		layoutYujin.setOnClickListener(this);
		layoutYujinPhone.setOnClickListener(this);
        layoutPeopleHelp.setOnClickListener(this);
		layoutYujinSMS.setOnClickListener(this);
		layoutDate.setOnClickListener(this);
        layoutInternet.setOnClickListener(this);
        layoutWired.setOnClickListener(this);
		layoutDingshi.setOnClickListener(this);
		layoutYanchiBaojin.setOnClickListener(this);
		layoutYanchiBufang.setOnClickListener(this);
		layoutGengxin.setOnClickListener(this);
		layoutChaxun.setOnClickListener(this);

		divider1 = (ImageView) view.findViewById(R.id.divider1);
		divider2 = (ImageView) view.findViewById(R.id.divider2);
		divider3 = (ImageView) view.findViewById(R.id.divider3);
		divider4 = (ImageView) view.findViewById(R.id.divider4);
		divider5 = (ImageView) view.findViewById(R.id.divider5);
		divider6 = (ImageView) view.findViewById(R.id.divider6);
		divider7 = (ImageView) view.findViewById(R.id.divider7);
        dividerpeople = (ImageView)view.findViewById(R.id.dividerpeoplehelp);
        ivArraw1 = (ImageView) view.findViewById(R.id.iv_yujinzhanghao);
		ivDate = (ImageView) view.findViewById(R.id.iv_date);

		// Device number and model are read once, when the view is created; later changes in
		// preferences apply only after the view is created again. The password is read again on
		// each tap, so a change on the password screen applies at once.
		sms = new SMS(getActivity(), preferences.getString("device_number", ""));
		password = preferences.getString("password", "");
		deviceName = preferences.getString("device_name", "");
        // Model picks the delay range: KR-7016G allows 0 to 255, and G10, KR-G12, Q7, Q7L, Q12 and
        // V12 allow 0 to 99. Only G10, KR-G12, Q7, Q7L and Q12 hide the internet row.
        if("KR-7016G".equals(deviceName)) {
            endNum = 255;
        }else if("G10".equals(deviceName) || "KR-G12".equals(deviceName) ||
                "Q7".equals(deviceName) || "Q7L".equals(deviceName) || "Q12".equals(deviceName)) {
            endNum = 99;
            layoutInternet.setVisibility(View.GONE);
        }else if("V12".equals(deviceName)){
            endNum = 99;
        }
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Re-read so that a password changed on another screen is used in the SMS sent by this tap
		// or by the dialog it opens.
		password = preferences.getString("password", "");
		switch (v.getId()) {
		case R.id.layout_yujinzhanghao:
			// Works as a toggle: if either child row shows, the children and both dividers are
			// hidden and the arrow points right; otherwise they are shown and the arrow points
			// down. The people-help row is shown again only for V12, but it is hidden for any
			// model.
			if (layoutYujinPhone.getVisibility() == View.VISIBLE
					|| layoutYujinSMS.getVisibility() == View.VISIBLE) {
                layoutPeopleHelp.setVisibility(View.GONE);dividerpeople.setVisibility(View.GONE);
				layoutYujinPhone.setVisibility(View.GONE);
				layoutYujinSMS.setVisibility(View.GONE);
				ivArraw1.setBackgroundResource(R.drawable.arraw_right);
				divider1.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
			} else {
                if("V12".equals(deviceName)) {layoutPeopleHelp.setVisibility(View.VISIBLE);dividerpeople.setVisibility(View.VISIBLE);}
				layoutYujinPhone.setVisibility(View.VISIBLE);
				layoutYujinSMS.setVisibility(View.VISIBLE);
				ivArraw1.setBackgroundResource(R.drawable.arraw_down);
				divider1.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
			}
			break;
        case R.id.layout_people_help:
            intent.setClass(getActivity(), PeopleHelpPhoneActivity.class);
            startActivity(intent);
            break;
		case R.id.layout_jiejin_phone:
			intent.setClass(getActivity(), JieJinPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_jiejin_sms:
			intent.setClass(getActivity(), JieJinSMSActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_date:
			// Toggle for the timing group: if any of the four checked rows shows, the whole group,
			// including layoutChaxun and dividers 3 to 7, collapses; otherwise it expands.
			if (layoutDingshi.getVisibility() == View.VISIBLE
					|| layoutYanchiBaojin.getVisibility() == View.VISIBLE
					|| layoutYanchiBufang.getVisibility() == View.VISIBLE
					|| layoutGengxin.getVisibility() == View.VISIBLE) {
				layoutDingshi.setVisibility(View.GONE);
				layoutYanchiBaojin.setVisibility(View.GONE);
				layoutYanchiBufang.setVisibility(View.GONE);
				layoutGengxin.setVisibility(View.GONE);
				layoutChaxun.setVisibility(View.GONE);
				ivDate.setBackgroundResource(R.drawable.arraw_right);
				divider3.setVisibility(View.GONE);
				divider4.setVisibility(View.GONE);
				divider5.setVisibility(View.GONE);
				divider6.setVisibility(View.GONE);
				divider7.setVisibility(View.GONE);
			} else {
				layoutDingshi.setVisibility(View.VISIBLE);
				layoutYanchiBaojin.setVisibility(View.VISIBLE);
				layoutYanchiBufang.setVisibility(View.VISIBLE);
				layoutGengxin.setVisibility(View.VISIBLE);
				layoutChaxun.setVisibility(View.VISIBLE);
				ivDate.setBackgroundResource(R.drawable.arraw_down);
				divider3.setVisibility(View.VISIBLE);
				divider4.setVisibility(View.VISIBLE);
				divider5.setVisibility(View.VISIBLE);
				divider6.setVisibility(View.VISIBLE);
				divider7.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_dingshi:// 选择三段定式进行设防和撤防
			intent.setClass(getActivity(), DingshiChefangActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_yanchibufang:// 设置延迟布防
			// action must be set before setDateTime, since the dialog listener reads it only when
			// a value is confirmed.
			action = "yanchibufang";
			setDateTime("", 8,endNum);
			break;
		case R.id.layout_yanchibaojin:// 设置延时报警时间
			action = "yanchibaojin";
			setDateTime("", 8,endNum);
			break;
		case R.id.layout_gengxin:// 更新时间
			intent.setClass(getActivity(), UpdateTimeActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_chaxun:// 查询布防延时，报警延时，40开关量参数查询
            // The query command depends on the model: KR-7016G, Q7, Q7L, Q12 and V12 send
            // password+"56#", G10 and KR-G12 send password+"22#", and any other model sends
            // nothing.
            if("KR-7016G".equals(deviceName)||"Q7".equals(deviceName)||
                    "Q7L".equals(deviceName)||"Q12".equals(deviceName)||"V12".equals(deviceName)){
                sms.sendSMS(password+"56#");
            }else if("G10".equals(deviceName)||"KR-G12".equals(deviceName)){
                sms.sendSMS(password+"22#");
            }
			break;
        case R.id.layout_internet://互联网
            intent.setClass(getActivity(), InternetActivity.class);
            startActivity(intent);
            break;

		}
	}

	/**
	 * 打开时间设置的弹出框
	 */
	private void setDateTime(String dateTime, int style,int endNum) {
		// The endNum parameter sets the dialog's range here, while the listener pads using the
		// field endNum; both callers pass the field, so the two match. Both callers pass style 8,
		// so the range starting at 0 and the seconds label are always applied.
		dateTimePick = new DateTimePick(getActivity(), dateTime,
				style);
		addDialogListener();
		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(0);
			dateTimePick.setNumbeLable(getResources().getString(
					R.string.second));
		}
		dateTimePick.show(dateTime);
	}

	/**
	 * 为弹出框添加一个监听事件，当弹出框里添加完数据后，对传回来的要设置的内容进行短信发送
	 */
	private void addDialogListener() {
		dateTimePick
				.setOnDateSetListener(new DateTimePick.OnDateSetListener() {
					@Override
					public void onDateSet(String datetime) {
						Log.d("Result", "number:" + datetime);
						String addZero = "";
						// Pad width follows the digit count of endNum, so 99 gives "00" and 255
						// gives "000".
						switch (String.valueOf(endNum).length()) {
						case 2:
							addZero = "00";
							break;
						case 3:
							addZero = "000";
							break;
						}
						// Prefixes zeros, then keeps the last addZero.length() characters. For
						// example, endNum 99 with "5" gives "005" and then "05"; endNum 255 with
						// "5" gives "0005" and then "005"; endNum 255 with "30" gives "00030" and
						// then "030".
						String content = (addZero + datetime).substring((addZero + datetime).length() - addZero.length());
						// The SMS is the password, a two-digit tag chosen by action, the padded
						// number and "#". For example, password "1234", yanchibaojin and 30 with
						// endNum 99 give "12345230#".
						if ("yanchibaojin".equals(action)) {
							sms.sendSMS(password + "52" + content + "#");
						} else if ("yanchibufang".equals(action)) {
							sms.sendSMS(password + "51" + content + "#");
						}
					}

					// Cancelling sends nothing and leaves action unchanged for the next dialog.
					@Override
					public void onDataCanceled(String datetime) {

					}
				});
	}

}
