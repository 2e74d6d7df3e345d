/*
 * Grid adapter over a list of zone types. Their highlight state sits in a public Boolean list at
 * the same positions; the caller changes it and getView reads it each time a cell is drawn.
 */
package com.fendanex.gsmalarmsystem.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.anniweier.R;
import com.fendanex.gsmalarmsystem.model.CmdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the zone-type grid. A cell whose isSelected entry is true is shown in the selected
 * colour.
 */
public class CmdAdapter extends BaseAdapter {

	private Context context;
	private List<CmdBean> datas;
	/**
	 * Sized to datas once, when the adapter is built, so datas must not grow afterwards. A changed
	 * entry shows only when the grid redraws.
	 */
	public List<Boolean> isSelected = new ArrayList<Boolean>();

	public CmdAdapter(Context context, List<CmdBean> datas) {
		this.context = context;
		this.datas = datas;
		for (int i = 0; i < datas.size(); i++) {
			isSelected.add(false);
		}
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The whole item_cmd view is cast to TextView, so that layout's root has to be a TextView.
		TextView tv = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_cmd, parent, false));
		tv.setText(datas.get(position).getName());
		tv.setBackgroundResource(isSelected.get(position) ? R.color.cmd_selected : R.color.cmd_normal);
		return tv;
	}
}
