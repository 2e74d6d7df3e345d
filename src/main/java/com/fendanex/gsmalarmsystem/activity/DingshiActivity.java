/*
 * Timer-slot editor screen. It fills two 24-hour pickers and one checkbox per weekday from an
 * optional saved slot, then on save formats them into the result extras.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;

import java.util.Locale;

/**
 * Picks one timer slot: arming and disarming times and the weekdays. Started with a
 * DingShiBuCheFangBean under "obj", it starts from that slot. Save returns "bufang" and "chefang"
 * ("HH:mm"), "xingqi" (the weekdays as digits, 1 for Monday to 7 for Sunday) and "date", the command
 * body: both times without colons, the weekdays and "#".
 */
public class DingshiActivity extends BaseActivity implements View.OnClickListener {

	private TimePicker tpBufang, tpChefang;
	private GridLayout layoutWeek;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dingshi);
		((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.setting_dingshi));
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_finish).setOnClickListener(this);
		tpBufang = (TimePicker) findViewById(R.id.tp_bufang);
		tpChefang = (TimePicker) findViewById(R.id.tp_chefang);
		tpBufang.setIs24HourView(true);
		tpChefang.setIs24HourView(true);
		layoutWeek = (GridLayout) findViewById(R.id.layout_week);

		// Without a saved slot xingqi stays empty, so every weekday starts unchecked and the
		// pickers keep their own default time.
		DingShiBuCheFangBean bean = (DingShiBuCheFangBean) getIntent().getSerializableExtra("obj");
		String xingqi = "";
		if (bean != null) {
			setTime(tpBufang, bean.getBufang());
			setTime(tpChefang, bean.getChefang());
			xingqi = bean.getXingqi();
		}
		String[] days = getResources().getStringArray(R.array.weekdays);
		// Box i stands for digit i+1, so a saved "135" checks the first, third and fifth boxes.
		// Matching single digits works only while the weekdays array has at most nine entries.
		for (int i = 0; i < days.length; i++) {
			CheckBox cb = new CheckBox(this);
			cb.setText(days[i]);
			cb.setChecked(xingqi.contains(String.valueOf(i + 1)));
			layoutWeek.addView(cb);
		}
	}

	/**
	 * Expects "HH:mm". A value without a colon, or with parts that are not numbers, throws.
	 */
	private void setTime(TimePicker tp, String hhmm) {
		String[] parts = hhmm.split(":");
		tp.setHour(Integer.parseInt(parts[0]));
		tp.setMinute(Integer.parseInt(parts[1]));
	}

	private String getTime(TimePicker tp) {
		// Locale.US keeps the digits ASCII, so 8 and 5 become "08:05".
		return String.format(Locale.US, "%02d:%02d", tp.getHour(), tp.getMinute());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Leaving by back sets no result, so the caller gets RESULT_CANCELED.
			finish();
			break;
		case R.id.btn_finish:
			String bufang = getTime(tpBufang);
			String chefang = getTime(tpChefang);
			String xingqi = "";
			// Every child of the grid is one of the checkboxes added in onCreate, so the cast
			// holds and child index i maps back to digit i+1.
			for (int i = 0; i < layoutWeek.getChildCount(); i++) {
				if (((CheckBox) layoutWeek.getChildAt(i)).isChecked()) {
					xingqi += (i + 1);
				}
			}
			Intent data = new Intent();
			data.putExtra("bufang", bufang);
			data.putExtra("chefang", chefang);
			data.putExtra("xingqi", xingqi);
			// Arming at 08:30, disarming at 18:05 and the first and third boxes checked give
			// "0830180513#".
			data.putExtra("date", bufang.replace(":", "") + chefang.replace(":", "") + xingqi + "#");
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}
}
