package com.elvelin.framework.myself.guide.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.myself.guide.entry.MySelfCashRecordEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Lists withdrawal records; the account text format depends on the typdid value.
 */
public class MySelfCashRecordsAdapter extends BaseAdapter{
	
	ArrayList<MySelfCashRecordEntity> list;
	Context context;
	String filePath;
	
	public MySelfCashRecordsAdapter(ArrayList<MySelfCashRecordEntity> list, Context context) {
		this.context = context;
		setList(list);
	}

	/**
	 * A null list leaves the field null; the new ArrayList is discarded. getCount handles that
	 * case by returning 0.
	 */
	private void setList(ArrayList<MySelfCashRecordEntity> list) {
		if (list == null)
			new ArrayList<MySelfCashRecordEntity>();
		else
			this.list = list;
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
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//初始化视图
		RecordViewHolder holder;
		if (null == convertView) {
			holder = new RecordViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_cashrecord_item, null);
			holder.account = (TextView) convertView.findViewById(R.id.cashreord_account);
			holder.amount = (TextView) convertView.findViewById(R.id.cashreord_amount);
			holder.time = (TextView) convertView.findViewById(R.id.cashreord_time);
			holder.state = (TextView) convertView.findViewById(R.id.cashreord_state);
			
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		
		//关联值
		MySelfCashRecordEntity entity = list.get(position);
		// typdid must be non-null here, or equals throws.
		if (entity.typdid.equals("1")) {
			String account_no = entity.account_no;
			// Shows only the last 4 characters of the account number, e.g. "6222001234" gives
			// "1234". Numbers shorter than 4 characters throw.
			String end = account_no.substring(account_no.length()-4, account_no.length());
			holder.account.setText(entity.bankname + entity.typdidname + end);
		}else if(entity.typdid.equals("2")){
			holder.account.setText(entity.typdidname + " " + entity.account_no);
		}else {
			holder.account.setText(entity.typdidname + " " + entity.account_no);
		}
		holder.amount.setText(PriceFormatter.formatPrice(entity.amount));
		holder.time.setText(entity.createtime);
		holder.state.setText(entity.statetxt);
		
		return convertView;
	}
	
	class RecordViewHolder {
		TextView account, amount, time, state;
	}
}
