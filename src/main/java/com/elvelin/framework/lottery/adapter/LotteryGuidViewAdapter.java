package com.elvelin.framework.lottery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.lottery.entry.LotteryEntry;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Shows the lottery prize cells. Rows whose entry type is 0 stay in the grid but are hidden.
 */
public class LotteryGuidViewAdapter extends BaseAdapter {
	Context context;
	ArrayList<LotteryEntry> list;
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

	public LotteryGuidViewAdapter(UserEntity userEntity, Context context) {
		super();
		this.userEntity = userEntity;
		this.context = context;
		list = new ArrayList<LotteryEntry>();
	}

	public ArrayList<LotteryEntry> getList() {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_lottery_guidview, null);
			viewHolder.luckyImage = (ImageView) convertView.findViewById(R.id.lucky_img);
			viewHolder.luckyText = (TextView) convertView.findViewById(R.id.lucky_text);
			viewHolder.lotteryLayout = (LinearLayout) convertView.findViewById(R.id.lottery_linear);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LotteryEntry entry = list.get(position);

		// The visibility is set on every call, because a recycled row may come from a hidden or a
		// visible entry.
		if (entry.type != 0) {
			viewHolder.lotteryLayout.setVisibility(View.VISIBLE);
			ImageLoader2.loadImage(context, entry.img, viewHolder.luckyImage);
			viewHolder.luckyText.setText(entry.name);
		} else {
			viewHolder.lotteryLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView luckyImage;
		TextView luckyText;
		LinearLayout lotteryLayout;
	}

	@Override
	public long getItemId(int i) {
		// Every row has id 0, so ids cannot tell rows apart.
		return 0;
	}
}
