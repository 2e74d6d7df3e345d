/*
 * Reads the text-size setting into a fresh object on each call, from the same preferences file
 * that MainActivity writes the current panel to.
 */
package com.fendanex.gsmalarmsystem.db;

import android.content.Context;

/**
 * The display settings kept in the "config.xml" preferences.
 */
public class SharePrefrenceUtils {

	private int size;

	/**
	 * size is the text-size setting: 1 large, 2 normal (where unset), 3 small.
	 */
	public static SharePrefrenceUtils getConfig(Context context) {
		SharePrefrenceUtils config = new SharePrefrenceUtils();
		config.size = context.getSharedPreferences("config.xml", Context.MODE_PRIVATE).getInt("size", 2);
		return config;
	}

	public int getSize() {
		return size;
	}
}
