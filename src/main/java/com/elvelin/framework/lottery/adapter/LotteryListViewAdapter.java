package com.elvelin.framework.lottery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.lottery.entry.LotteryListEntry;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Lists the winners, one row per entry with the user name and the prize name.
 */
public class LotteryListViewAdapter extends BaseAdapter {
	Context context;
	ArrayList<LotteryListEntry> list;
	public boolean selectAll;

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setSelectAll(boolean selectAll) {
		this.selectAll = selectAll;
	}

	String filePath;
	public boolean selectable;
	public String producturl;
	String type;
	UserEntity userEntity;

	public LotteryListViewAdapter(UserEntity userEntity, Context context) {
		super();
		this.userEntity = userEntity;
		this.context = context;
		list = new ArrayList<LotteryListEntry>();
	}

	public ArrayList<LotteryListEntry> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView would still fail on it.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The row is inflated with no parent, so layout parameters from the root of the layout
			// file are dropped.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_lottery_listview, null);
			viewHolder.userNameText = (TextView) convertView.findViewById(R.id.luck_p);
			viewHolder.prizeNameText = (TextView) convertView.findViewById(R.id.luck_j);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LotteryListEntry entry = list.get(position);
		viewHolder.userNameText.setText(entry.uname);
		viewHolder.prizeNameText.setText(entry.pname);
		return convertView;
	}

	public class ViewHolder {
		TextView userNameText;
		TextView prizeNameText;
	}

	@Override
	public long getItemId(int i) {
		// Every row has id 0, so ids cannot tell rows apart.
		return 0;
	}
}
