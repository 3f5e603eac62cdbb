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
 * Adapter for the expired list; each row shows the claim window from begin_date to end_date.
 */
public class MyRedExpiredAdapter extends BaseAdapter {

	Context context;
	ArrayList<MyRedEntity> list;
	String filePath;
	
	public MyRedExpiredAdapter(Context context) {
		this.context = context;
		list = new ArrayList<MyRedEntity>();
	}

	public ArrayList<MyRedEntity> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, but getItem() and getView() would still throw on it.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so stable ids are not available to the list.
		return 0;
	}

	class ExpiredHolder{
		ImageView friendImg;
		TextView redId;
		TextView redFrom;
		TextView redStatus;
		TextView redAmount;
		TextView redDate;
		TextView companyName;
	}

	@SuppressLint({ "InflateParams", "ResourceAsColor" }) 
	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ExpiredHolder mainHolder;
		if (convertView == null) {
			mainHolder = new ExpiredHolder();
			// Inflated with no parent, so layout parameters from the root of the row layout are
			// dropped; the lint warning is suppressed for that reason.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_myredexpired_item, null);
			mainHolder.friendImg = (ImageView) convertView.findViewById(R.id.friendimg);
			mainHolder.redId = (TextView) convertView.findViewById(R.id.red_id);
			mainHolder.redFrom = (TextView) convertView.findViewById(R.id.redfrom);
			mainHolder.redStatus = (TextView) convertView.findViewById(R.id.red_static);
			mainHolder.redAmount = (TextView) convertView.findViewById(R.id.redamount);
			mainHolder.redDate = (TextView) convertView.findViewById(R.id.reddate);
			mainHolder.companyName = (TextView) convertView.findViewById(R.id.friendzc);
			convertView.setTag(mainHolder);
		} else {
			mainHolder = (ExpiredHolder) convertView.getTag();
		}
		
		MyRedEntity myredEntity = list.get(i);
		// Id and type are passed through String.valueOf so they are not taken as string resource
		// ids when they are ints.
		mainHolder.redId.setText(String.valueOf(myredEntity.Id));
		mainHolder.redFrom.setText(String.valueOf(myredEntity.type));
		mainHolder.redStatus.setText(myredEntity.name);
		// The amount goes through PriceFormatter, unlike the detail list, which joins the raw
		// amount straight onto the currency sign.
		mainHolder.redAmount.setText("￥"+PriceFormatter.format(myredEntity.amount));
		mainHolder.redDate.setText("限定领取时间："+NetworkUtil.formatDate(myredEntity.begin_date)+"至"+NetworkUtil.formatDate(myredEntity.end_date));
		mainHolder.companyName.setText(myredEntity.CompanyName);
		
		return convertView;
	}

}
