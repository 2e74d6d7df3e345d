/*
 * Launcher screen that lists the saved panels from the database and reloads them on every resume.
 * The loaded beans stay in users so that list positions map back to them. A tapped panel is
 * written to the "config.xml" preferences before the home pages open, and a long-tapped panel is
 * passed to the settings screen for editing.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fendanex.gsmalarmsystem.BaseActivity;
import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.db.DBHelper;
import com.fendanex.gsmalarmsystem.model.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher: lists the saved panels. A tap makes a panel the current one and opens the home
 * pages, a long tap edits it, and the button adds one.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private ListView lvUsers;
	/**
	 * Holds the rows in the same order as the list, because both come from one queryAllUser
	 * result; it is replaced only in onResume.
	 */
	private ArrayList<UserBean> users;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		lvUsers = (ListView) findViewById(R.id.lv_users);
		lvUsers.setOnItemClickListener(this);
		lvUsers.setOnItemLongClickListener(this);
		findViewById(R.id.btn_add).setOnClickListener(this);
		// Asks for SMS sending at start only while that permission is not granted, using request
		// code 1.
		if (checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.SEND_SMS }, 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading again on each resume shows the panels that were added or edited in
		// UserSettingActivity once the user returns.
		users = DBHelper.getInstance(this).queryAllUser();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (UserBean bean : users) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", bean.getUsername());
			row.put("model", bean.getDevicetitle());
			rows.add(row);
		}
		lvUsers.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "name", "model" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	@Override
	public void onClick(View v) {
		// Only the add button has this listener, so any click opens the settings screen with no
		// panel to edit.
		startActivity(new Intent(this, UserSettingActivity.class));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserBean bean = users.get(position);
		SharedPreferences.Editor editor = getSharedPreferences("config.xml", MODE_PRIVATE).edit();
		editor.putString("user_name", bean.getUsername());
		editor.putString("password", bean.getDevicepaw());
		editor.putString("device_number", bean.getDevicetel());
		editor.putString("device_name", bean.getDevicetitle());
		// commit writes the preferences synchronously, so the values are stored before the home
		// pages open.
		editor.commit();
		startActivity(new Intent(this, HomeActivity.class));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, UserSettingActivity.class);
		// The bean carries its row id, so an edit can update that same row even after a rename.
		intent.putExtra("obj", users.get(position));
		startActivity(intent);
		// Returning true consumes the long tap, so no normal tap follows it.
		return true;
	}
}
