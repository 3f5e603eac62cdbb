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
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Adapter for the unopened list; the amount stays hidden until the entry is opened, and the row
 * shows the claim window.
 */
public class MyRedUnRemovedAdapter extends BaseAdapter {

	Context context;
	ArrayList<MyRedEntity> list;
	String filePath;
	
	public MyRedUnRemovedAdapter(Context context) {
		this.context = context;
		list = new ArrayList<MyRedEntity>();
	}

	public ArrayList<MyRedEntity> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, but getItem() and getView() would throw on it.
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

	class UnRemovedHolder{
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
		UnRemovedHolder mainHolder;
		if (convertView == null) {
			mainHolder = new UnRemovedHolder();
			// Inflated with no parent, so layout parameters from the root of the row layout are
			// lost; the lint warning is suppressed for that reason.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_myred_unuseitem, null);
			mainHolder.friendImg = (ImageView) convertView.findViewById(R.id.friendimg);
			mainHolder.redId = (TextView) convertView.findViewById(R.id.red_id);
			mainHolder.redFrom = (TextView) convertView.findViewById(R.id.redfrom);
			mainHolder.redStatus = (TextView) convertView.findViewById(R.id.red_static);
			mainHolder.redAmount = (TextView) convertView.findViewById(R.id.redamount);
			mainHolder.redDate = (TextView) convertView.findViewById(R.id.reddate);
			mainHolder.companyName = (TextView) convertView.findViewById(R.id.friendzc);
			convertView.setTag(mainHolder);
		} else {
			mainHolder = (UnRemovedHolder) convertView.getTag();
		}
		
		MyRedEntity myredEntity = list.get(i);
		mainHolder.redId.setText(String.valueOf(myredEntity.Id));
		mainHolder.redFrom.setText(String.valueOf(myredEntity.type));
		mainHolder.redStatus.setText(myredEntity.name);
		// A fixed label replaces the amount, so the amount is never shown before the entry is
		// opened.
		mainHolder.redAmount.setText("猜一拆");
		mainHolder.redDate.setText("限定领取时间："+NetworkUtil.formatDate(myredEntity.begin_date)+"至"+NetworkUtil.formatDate(myredEntity.end_date));
		mainHolder.companyName.setText(myredEntity.CompanyName);
		
		return convertView;
	}

}
