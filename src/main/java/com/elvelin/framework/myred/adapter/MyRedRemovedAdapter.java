package com.elvelin.framework.myred.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.myred.entiy.MyRedEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Adapter for the opened list; same row fields as the expired list, but it uses its own layout and
 * shows the open time instead of the claim window.
 */
public class MyRedRemovedAdapter extends BaseAdapter {

	Context context;
	ArrayList<MyRedEntity> list;
	String filePath;
	
	public MyRedRemovedAdapter(Context context) {
		this.context = context;
		list = new ArrayList<MyRedEntity>();
	}

	public ArrayList<MyRedEntity> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, but getItem() and getView() still throw on it.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the list cannot track rows by id.
		return 0;
	}

	class RemovedHolder{
		ImageView friendImg;
		TextView redId;
		TextView redFrom;
		TextView redStatus;
		TextView redAmount;
		TextView redDate;
		TextView companyName;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		RemovedHolder mainHolder;
		if (convertView == null) {
			mainHolder = new RemovedHolder();
			// Inflated with no parent, so layout parameters from the root of the row layout are
			// lost; the lint warning is suppressed for that reason.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_myred_item, null);
			mainHolder.friendImg = (ImageView) convertView.findViewById(R.id.friendimg);
			mainHolder.redId = (TextView) convertView.findViewById(R.id.red_id);
			mainHolder.redFrom = (TextView) convertView.findViewById(R.id.redfrom);
			mainHolder.redStatus = (TextView) convertView.findViewById(R.id.red_static);
			mainHolder.redAmount = (TextView) convertView.findViewById(R.id.redamount);
			mainHolder.redDate = (TextView) convertView.findViewById(R.id.reddate);
			mainHolder.companyName = (TextView) convertView.findViewById(R.id.friendzc);
			convertView.setTag(mainHolder);
		} else {
			mainHolder = (RemovedHolder) convertView.getTag();
		}
		
		MyRedEntity myredEntity = list.get(i);
		// String.valueOf stops an int id or type from being taken as a resource id by setText.
		mainHolder.redId.setText(String.valueOf(myredEntity.Id));
		mainHolder.redFrom.setText(String.valueOf(myredEntity.type));
		mainHolder.redStatus.setText(myredEntity.name);
		mainHolder.redAmount.setText("￥"+PriceFormatter.format(myredEntity.amount));
		// Shows the date and time of opening, where the other two lists show a date range.
		mainHolder.redDate.setText(NetworkUtil.formatDateTime(myredEntity.open_date));
		mainHolder.companyName.setText(myredEntity.CompanyName);
		
		return convertView;
	}

}
