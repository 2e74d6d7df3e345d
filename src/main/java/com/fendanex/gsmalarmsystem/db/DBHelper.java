/*
 * SQLite storage behind one process-wide instance, with four tables: panels, CID records, timer
 * slots and zone attributes. Panel writes skip any row that would clash with a unique name or
 * number, while the other saves replace the clashing row. Every query copies the matching rows
 * into new beans and closes its cursor before returning, so callers never hold a cursor.
 */
package com.fendanex.gsmalarmsystem.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendanex.gsmalarmsystem.model.DianQiKaiGuanBean;
import com.fendanex.gsmalarmsystem.model.DingShiBuCheFangBean;
import com.fendanex.gsmalarmsystem.model.FangQuShuXingBean;
import com.fendanex.gsmalarmsystem.model.UserBean;

import java.util.ArrayList;

/**
 * The app's database: saved panels, CID records, timer slots and zone attributes. The primary keys
 * keep one CID record per user, one slot per user and position, and one zone record per user, model
 * and zone, so that each insertr method replaces what it saved before.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "gsmalarm.db";
	private static final String USER = "user";
	private static final String KAIGUAN = "dianqikaiguan";
	private static final String DINGSHI = "dingshibuchefang";
	private static final String FANGQU = "fangqushuxing";

	private static DBHelper instance;

	/**
	 * Synchronized so that two threads calling at the same moment build only one helper. The
	 * application context is kept, so the instance holds no reference to an activity.
	 */
	public static synchronized DBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBHelper(context.getApplicationContext());
		}
		return instance;
	}

	private DBHelper(Context context) {
		// Schema version 1. onUpgrade does nothing, so raising the version here would leave the
		// tables as they are.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate once, when the database file is first made.
		db.execSQL("CREATE TABLE " + USER + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT UNIQUE,"
				+ " devicepaw TEXT, devicetel TEXT UNIQUE, devicetitle TEXT)");
		db.execSQL("CREATE TABLE " + KAIGUAN + " (username TEXT PRIMARY KEY, cid TEXT, dianqi TEXT)");
		// The slot key leaves out devicetitle, so one user has one slot per position across all
		// models, and saving a slot under another model overwrites it.
		db.execSQL("CREATE TABLE " + DINGSHI + " (username TEXT, devicetitle TEXT, position TEXT, xingqi TEXT,"
				+ " bufang TEXT, chefang TEXT, PRIMARY KEY (username, position))");
		// Here devicetitle is part of the key, so each model keeps its own zone records for the
		// same user and position.
		db.execSQL("CREATE TABLE " + FANGQU + " (username TEXT, devicetitle TEXT, position TEXT, xinxi TEXT,"
				+ " isshow TEXT, isyouxian TEXT, PRIMARY KEY (username, devicetitle, position))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The id is not put, so an insert gets a fresh autoincrement id and an update never changes
	 * _id.
	 */
	private ContentValues userValues(UserBean bean) {
		ContentValues values = new ContentValues();
		values.put("username", bean.getUsername());
		values.put("devicepaw", bean.getDevicepaw());
		values.put("devicetel", bean.getDevicetel());
		values.put("devicetitle", bean.getDevicetitle());
		return values;
	}

	/**
	 * The new row's id, or -1 where the name or the device number is saved already.
	 */
	public long insertUserBody(UserBean bean) {
		return getWritableDatabase().insertWithOnConflict(USER, null, userValues(bean),
				SQLiteDatabase.CONFLICT_IGNORE);
	}

	/**
	 * Updates the row that the bean was read from or, for a bean built elsewhere, the row of its
	 * username. A name or number that another row holds leaves the row as it was.
	 */
	public void alterUserAll(UserBean bean) {
		// Example: a bean read with id 3 updates through "_id=?" with "3", so even its username
		// can change. A new bean with id 0 matches on its current username, so renaming through it
		// finds no row.
		String where = bean.getId() > 0 ? "_id=?" : "username=?";
		String arg = bean.getId() > 0 ? String.valueOf(bean.getId()) : bean.getUsername();
		getWritableDatabase().updateWithOnConflict(USER, userValues(bean), where, new String[] { arg },
				SQLiteDatabase.CONFLICT_IGNORE);
	}

	public ArrayList<UserBean> queryAllUser() {
		ArrayList<UserBean> list = new ArrayList<UserBean>();
		// Ordered by _id, which puts the oldest first, and MainActivity's list rows follow this
		// order.
		Cursor c = getReadableDatabase().query(USER, null, null, null, null, null, "_id");
		while (c.moveToNext()) {
			UserBean bean = new UserBean();
			bean.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
			bean.setUsername(c.getString(c.getColumnIndexOrThrow("username")));
			bean.setDevicepaw(c.getString(c.getColumnIndexOrThrow("devicepaw")));
			bean.setDevicetel(c.getString(c.getColumnIndexOrThrow("devicetel")));
			bean.setDevicetitle(c.getString(c.getColumnIndexOrThrow("devicetitle")));
			list.add(bean);
		}
		c.close();
		return list;
	}

	/**
	 * The user's CID record, or null.
	 */
	public DianQiKaiGuanBean queryDeviceKaiGuany(String userName) {
		// username is the key, so at most one row matches, and moveToFirst picks it.
		Cursor c = getReadableDatabase().query(KAIGUAN, null, "username=?", new String[] { userName }, null,
				null, null);
		DianQiKaiGuanBean bean = null;
		if (c.moveToFirst()) {
			bean = new DianQiKaiGuanBean();
			bean.setUsername(userName);
			bean.setCid(c.getString(c.getColumnIndexOrThrow("cid")));
			bean.setDianqi(c.getString(c.getColumnIndexOrThrow("dianqi")));
		}
		c.close();
		return bean;
	}

	public void insertrDeviceKaiGuan(DianQiKaiGuanBean bean) {
		ContentValues values = new ContentValues();
		values.put("username", bean.getUsername());
		values.put("cid", bean.getCid());
		values.put("dianqi", bean.getDianqi());
		// CONFLICT_REPLACE deletes the old row of that username and inserts this one, so a null
		// field here clears the saved value.
		getWritableDatabase().insertWithOnConflict(KAIGUAN, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The slots saved for the bean's username.
	 */
	public ArrayList<DingShiBuCheFangBean> queryDingShiBuCheFang(DingShiBuCheFangBean bean) {
		ArrayList<DingShiBuCheFangBean> list = new ArrayList<DingShiBuCheFangBean>();
		// Only the bean's username is used. Position is text, so the sort is textual: "1" to "4"
		// sort as numbers would, but "10" would sort before "2".
		Cursor c = getReadableDatabase().query(DINGSHI, null, "username=?", new String[] { bean.getUsername() },
				null, null, "position");
		while (c.moveToNext()) {
			DingShiBuCheFangBean slot = new DingShiBuCheFangBean();
			slot.setUsername(bean.getUsername());
			slot.setDevicetitle(c.getString(c.getColumnIndexOrThrow("devicetitle")));
			slot.setPosition(c.getString(c.getColumnIndexOrThrow("position")));
			slot.setXingqi(c.getString(c.getColumnIndexOrThrow("xingqi")));
			slot.setBufang(c.getString(c.getColumnIndexOrThrow("bufang")));
			slot.setChefang(c.getString(c.getColumnIndexOrThrow("chefang")));
			list.add(slot);
		}
		c.close();
		return list;
	}

	public void insertrDingShiBuCheFang(DingShiBuCheFangBean bean) {
		ContentValues values = new ContentValues();
		values.put("username", bean.getUsername());
		values.put("devicetitle", bean.getDevicetitle());
		values.put("position", bean.getPosition());
		values.put("xingqi", bean.getXingqi());
		values.put("bufang", bean.getBufang());
		values.put("chefang", bean.getChefang());
		// Replaces any row with the same username and position, whatever its model.
		getWritableDatabase().insertWithOnConflict(DINGSHI, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleDingShiBuCheFang(DingShiBuCheFangBean bean) {
		// Removes at most one row, the slot at the bean's username and position.
		getWritableDatabase().delete(DINGSHI, "username=? AND position=?",
				new String[] { bean.getUsername(), bean.getPosition() });
	}

	public void insertrFangQuShuXing(FangQuShuXingBean bean) {
		ContentValues values = new ContentValues();
		values.put("username", bean.getUsername());
		values.put("devicetitle", bean.getDevicetitle());
		values.put("position", bean.getPosition());
		values.put("xinxi", bean.getXinXi());
		values.put("isshow", bean.getIsShow());
		values.put("isyouxian", bean.getIsYouXian());
		// Replaces the row with the same username, model and position.
		getWritableDatabase().insertWithOnConflict(FANGQU, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The saved record of the bean's zone, model and user, or null.
	 */
	public FangQuShuXingBean queryFangQuShuXingBean(FangQuShuXingBean bean) {
		Cursor c = getReadableDatabase().query(FANGQU, null, "username=? AND devicetitle=? AND position=?",
				new String[] { bean.getUsername(), bean.getDevicetitle(), bean.getPosition() }, null, null, null);
		FangQuShuXingBean saved = null;
		// The returned bean has only the three attributes set; username, model and position stay
		// null, so callers take them from the argument.
		if (c.moveToFirst()) {
			saved = new FangQuShuXingBean();
			saved.setXinXi(c.getString(c.getColumnIndexOrThrow("xinxi")));
			saved.setIsShow(c.getString(c.getColumnIndexOrThrow("isshow")));
			saved.setIsYouXian(c.getString(c.getColumnIndexOrThrow("isyouxian")));
		}
		c.close();
		return saved;
	}
}
