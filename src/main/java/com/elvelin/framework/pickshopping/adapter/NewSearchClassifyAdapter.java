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
 * Shows one plain string per row. Callers fill the list through getList() and then notify the
 * adapter.
 */
public class NewSearchClassifyAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> list;

	public NewSearchClassifyAdapter(Context context) {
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
		// Every row returns id 0, so ids do not identify items.
		return 0;
	}

	public class ViewHolder {
		TextView name;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.new_search_classify_item_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.new_search_classify_item_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String entity = list.get(position);

		// A null entry shows as empty text, because TextView treats a null CharSequence as "".
		holder.name.setText(entity);
		return convertView;
	}

}
