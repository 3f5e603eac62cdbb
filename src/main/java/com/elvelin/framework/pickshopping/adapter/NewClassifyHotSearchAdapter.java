package com.elvelin.framework.pickshopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * 新建分类搜索商品适配器  热门搜索
 */
public class NewClassifyHotSearchAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> list;
	/**
	 * Adapter for the hot-search keyword list; callers fill it through getList.
	 */
	public NewClassifyHotSearchAdapter(Context context) {
		this.context = context;
		this.list = new ArrayList<String>();
	}
	
	public ArrayList<String> getList() {
		return list;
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
		// All rows share id 0, so stable ids are not supported.
		return 0;
	}

	@SuppressLint({ "InflateParams", "NewApi" }) @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NewClassifyHotSearchViewHolder viewHolder;
		// Recycled rows reuse the holder in the tag, so only the first bind inflates and looks up
		// the text view.
		if (convertView == null) {
			viewHolder = new NewClassifyHotSearchViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.new_search_classify_item_item, null);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.new_search_classify_item_item_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewClassifyHotSearchViewHolder) convertView.getTag();
		}
		String entity = list.get(position);
		viewHolder.nameText.setText(entity);
		// The rounded background is set again on each bind so every row looks the same even when
		// views are reused.
		viewHolder.nameText.setBackgroundResource(R.drawable.box_white_border_gray_conner_50radius);

		return convertView;
	}

	public class NewClassifyHotSearchViewHolder{
		TextView nameText;//名字
	}
}
