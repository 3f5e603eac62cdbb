package com.elvelin.framework.scoreshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.scoreshop.entry.ScoreOrderItem;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Read-only rows for the items in a score order being submitted.
 */
public class ScoreSubmitOrderAdapter extends BaseAdapter {
	Context context;
	ArrayList<ScoreOrderItem> list;

	public ArrayList<ScoreOrderItem> getList() {
		return list;
	}

	public ScoreSubmitOrderAdapter(Context context) {
		this.context = context;
		list = new ArrayList<ScoreOrderItem>();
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
		// Every row reports id 0, so a list view cannot tell rows apart by id.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubmitOrderViewHolder holder;
		if (convertView == null) {
			holder = new SubmitOrderViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.submit_order_activity_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.submit_order_activity_item_shopimage);
			holder.title = (TextView) convertView.findViewById(R.id.submit_order_activity_item_Merchandise_Title);
			holder.sku = (TextView) convertView.findViewById(R.id.submit_order_activity_item_sku);
			holder.price = (TextView) convertView.findViewById(R.id.submit_order_activity_item_Price);
			holder.quantity = (TextView) convertView.findViewById(R.id.submit_order_activity_item_num);
			holder.specialPrice = (TextView) convertView.findViewById(R.id.submit_order_activity_item_special_price);
			convertView.setTag(holder);
		} else {
			holder = (SubmitOrderViewHolder) convertView.getTag();
		}

		ScoreOrderItem entity = list.get(position);
		ImageLoader2.displayImage(context, entity.getImageUrl(), holder.image);
		holder.title.setText(entity.getTitle());
		holder.sku.setText(entity.getSku());
		holder.price.setText(entity.getPrice());
		// Shows the quantity after an "X " prefix, for example "X 2".
		holder.quantity.setText("X " + entity.getQuantity());
		// The special price field is always hidden in this adapter, including on recycled rows.
		holder.specialPrice.setVisibility(View.GONE);
		return convertView;
	}

	class SubmitOrderViewHolder {
		ImageView image;
		TextView title;
		TextView sku;
		TextView price;
		TextView quantity;
		TextView specialPrice;
	}
}
