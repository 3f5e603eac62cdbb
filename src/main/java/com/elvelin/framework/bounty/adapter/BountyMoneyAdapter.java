package com.elvelin.framework.bounty.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.bounty.entiy.RewardTaskAppEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for reward items; rows are appended through the live list from getList().
 */
@SuppressLint("InflateParams")
public class BountyMoneyAdapter extends BaseAdapter {
	Context context;
	ArrayList<RewardTaskAppEntity> list;

	public BountyMoneyAdapter(Context context) {
		super();
		this.context = context;
		list = new ArrayList<RewardTaskAppEntity>();
	}

	/**
	 * Returns the backing list itself, so callers must call notifyDataSetChanged after changing
	 * it.
	 */
	public List<RewardTaskAppEntity> getList() {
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
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoneyViewHolder holder;
		// Recycled rows reuse the holder stored in the tag, saving the findViewById lookups on
		// each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_bounty_newitem, null);
			holder = new MoneyViewHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.bountymoneyimg);
			holder.amount = (TextView)convertView.findViewById(R.id.bounty_moneyamount);
			holder.name = (TextView)convertView.findViewById(R.id.bounty_moneyname);
			holder.desc = (TextView)convertView.findViewById(R.id.bounty_moneydesc);
			convertView.setTag(holder);
		} else {
			holder = (MoneyViewHolder) convertView.getTag();
		}
		
		RewardTaskAppEntity item = list.get(position);
		
		ImageLoader2.display(context, item.title_imageUrl, holder.image);
		holder.name.setText(item.appName);
		holder.amount.setText(item.rewardway);
		holder.desc.setText(item.content);
		
		return convertView;
	}

	class MoneyViewHolder {
		ImageView image;
		TextView name;
		TextView desc;
		TextView amount;
	}

}
