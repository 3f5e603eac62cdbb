package com.elvelin.framework.privatemonery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.privatemonery.entity.PrivateMoneyLogEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Plain list of private-money log entries showing a name and amount per row.
 */
@SuppressLint("InflateParams")
public class PrivateMoneryListViewAdapter extends BaseAdapter
{
	ArrayList<PrivateMoneyLogEntity> list;
	Context context;
	UserEntity userEntity;

	String type;
	String filePath;
	public boolean selectable;
	public boolean selectAll;
	public String producturl;
	
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}
	public void setSelectAll(boolean selectAll) {
		this.selectAll = selectAll;
	}
	public PrivateMoneryListViewAdapter(UserEntity userEntity,Context context)
	{
		this.userEntity=userEntity;
		this.context=context;
		list = new ArrayList<PrivateMoneyLogEntity>();
	}

	/**
	 * Callers fill this list directly and must then notify the adapter.
	 */
	public ArrayList<PrivateMoneyLogEntity> getList() {
		return list;
	}

	@Override
	public int getCount()
	{
		// Reports zero rows if the list is null.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemHolder itemHolder = null;
		if (convertView == null)
		{
			itemHolder = new ItemHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_lottery_listview, null);
			itemHolder.nameText = (TextView) convertView.findViewById(R.id.luck_p);
			itemHolder.amountText= (TextView) convertView.findViewById(R.id.luck_j);
			convertView.setTag(itemHolder);
		} else
		{
			itemHolder = (ItemHolder) convertView.getTag();
		}
		PrivateMoneyLogEntity entity = this.list.get(position);
		itemHolder.nameText.setText(entity.name);
		// amount is set as-is, without formatting.
		itemHolder.amountText.setText(entity.amount);
		return convertView;
	}

	public class ItemHolder
	{
		TextView nameText;
		TextView amountText;
	}

}
