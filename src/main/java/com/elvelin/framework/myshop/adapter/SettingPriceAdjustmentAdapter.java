package com.elvelin.framework.myshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.entity.PriceAdjustmentItem;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Single-choice list. The item at checkPosition is the one marked checked.
 */
public class SettingPriceAdjustmentAdapter extends BaseAdapter {
	Context context;
	ArrayList<PriceAdjustmentItem> list;
	/**
	 * Defaults to 0, so the first check() call clears item 0. Callers that preset another checked
	 * item must set this field to match.
	 */
	public int checkPosition;

	@SuppressLint("UseSparseArrays")
	public SettingPriceAdjustmentAdapter(Context context) {
		this.context = context;
		this.list = new ArrayList<PriceAdjustmentItem>();
	}

	/**
	 * Clears the old selection before setting the new one, so index may equal checkPosition. Both
	 * indexes must be within the list.
	 */
	public void check(int index) {
		list.get(checkPosition).checked = false;
		list.get(index).checked = true;
		checkPosition = index;
		this.notifyDataSetChanged();
	}

	public ArrayList<PriceAdjustmentItem> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.setting_price_adjustment_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.setting_price_adjustment_item_name);
			holder.checkedIcon = (ImageView) convertView
					.findViewById(R.id.setting_price_adjustment_item_imageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PriceAdjustmentItem item = list.get(position);
		holder.name.setText(item.getName());

		// Shows or hides the icon on every bind, so recycled rows never keep another row's tick.
		if (list.get(position).checked) {
			holder.checkedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkedIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

	public class ViewHolder {
		TextView name;
		ImageView checkedIcon;
	}
}
