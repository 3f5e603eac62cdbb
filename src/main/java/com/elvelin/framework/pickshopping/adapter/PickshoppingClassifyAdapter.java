package com.elvelin.framework.pickshopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.entity.ClassifyItem;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * List adapter for classify entries where at most one entry is marked checked, and checkPosition
 * tracks which one.
 */
public class PickshoppingClassifyAdapter extends BaseAdapter {
	Context context;
	ArrayList<ClassifyItem> list;
	public int checkPosition;

	public PickshoppingClassifyAdapter(Context context) {
		this.context = context;
		list = new ArrayList<>();
	}

	public ArrayList<ClassifyItem> getList() {
		return list;
	}

	/**
	 * Clears the previously checked entry before marking the new one, so only one entry stays
	 * checked. checkPosition starts at 0, so the list must not be empty when this is called.
	 */
	public void check(int position) {
		list.get(checkPosition).checked = false;
		list.get(position).checked = true;
		checkPosition = position;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassifyViewHolder holder;
		if (convertView == null) {
			holder = new ClassifyViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pickshopping_classify_popupwindow_item, null);

			holder.nameText = (TextView) convertView
					.findViewById(R.id.pickshopping_classify_popupwindow_item_name);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.pickshopping_classify_popupwindow_item_name_checkBox);

			convertView.setTag(holder);
		} else {
			holder = (ClassifyViewHolder) convertView.getTag();
		}

		ClassifyItem item = list.get(position);
		holder.nameText.setText(item.getName());
		// Both branches set the box, because a recycled row would otherwise keep the checked state
		// of the item it showed before.
		if (item.checked)
			holder.checkBox.setChecked(true);
		else
			holder.checkBox.setChecked(false);
		return convertView;
	}

	class ClassifyViewHolder {
		TextView nameText;
		CheckBox checkBox;
	}
}
