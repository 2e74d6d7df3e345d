/*
 * List adapter that turns two parallel arrays, model names and icon resources, into one row per
 * model and reuses recycled rows.
 */
package com.fendanex.gsmalarmsystem.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.anniweier.R;

/**
 * Rows of the model popup: each model's icon and name.
 */
public class ChooseDeviceAdapter extends BaseAdapter {

	private Context context;
	private String[] names;
	private int[] icons;

	/**
	 * The arrays are kept, not copied. icons needs at least as many entries as names, because
	 * getCount follows names while getView reads icons at the same position.
	 */
	public ChooseDeviceAdapter(Context context, String[] names, int[] icons) {
		this.context = context;
		this.names = names;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the model name, and the row id is just its position.
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is used as it stands, and only its icon and text are overwritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_device, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(icons[position]);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(names[position]);
		return convertView;
	}
}
