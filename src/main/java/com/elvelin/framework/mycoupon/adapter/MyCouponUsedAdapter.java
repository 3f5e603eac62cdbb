package com.elvelin.framework.mycoupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.mycoupon.entiy.MyCouponEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Adapter for the used-coupon list. It matches the unused adapter except for the layout and the
 * status image it leaves out.
 */
public class MyCouponUsedAdapter extends BaseAdapter {
	Context context;
	ArrayList<MyCouponEntity> list;
	String filePath;

	public ArrayList<MyCouponEntity> getList() {
		return list;
	}

	public MyCouponUsedAdapter(Context context) {
		this.context = context;
		list = new ArrayList<MyCouponEntity>();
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
		// Every row reports id 0, so stable ids cannot tell items apart.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UsedCouponViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new UsedCouponViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.activity_mycoupon_item, null);
			viewHolder.idText = (TextView) convertView.findViewById(R.id.coupon_id);
			viewHolder.spaceText = (TextView) convertView.findViewById(R.id.coupon_space);
			viewHolder.dateText = (TextView) convertView.findViewById(R.id.coupondate);
			viewHolder.amountText = (TextView) convertView.findViewById(R.id.couponamount);
			viewHolder.limitText = (TextView) convertView.findViewById(R.id.couponxianding);
			viewHolder.fromText = (TextView) convertView.findViewById(R.id.couponfrom);
			viewHolder.meetMountText = (TextView) convertView.findViewById(R.id.meet_mount);
			viewHolder.limitLayout = (LinearLayout) convertView.findViewById(R.id.checkxianding);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UsedCouponViewHolder) convertView.getTag();
		}
		MyCouponEntity entity = list.get(position);
		viewHolder.idText.setText(entity.Id);
		viewHolder.spaceText.setText(entity.goods_scope);
		viewHolder.dateText.setText(NetworkUtil.formatDate(entity.begin_date) + "至" + NetworkUtil.formatDate(entity.end_date));
		// The amount is shown with two decimals. Null or non-numeric text
		// throws.
		double amount = Double.parseDouble(entity.amount);
		viewHolder.amountText.setText("￥" + NetworkUtil.formatAmount(entity.amount, 2));
		double amount1 = Double.parseDouble(entity.meet_amount);
		// The check uses the full value, so a threshold below 1 such as "0.8" is shown.
		if (amount1 != 0) {
			viewHolder.meetMountText.setVisibility(View.VISIBLE);
			viewHolder.meetMountText.setText("满" + NetworkUtil.formatAmount(entity.meet_amount, 2) + "使用");
		} else {
			viewHolder.meetMountText.setVisibility(View.GONE);// 隐藏
		}
		viewHolder.limitText.setText(entity.promo_code);
		viewHolder.fromText.setText(entity.seller_scope);
		return convertView;
	}

	class UsedCouponViewHolder {
		TextView idText;
		TextView spaceText;
		TextView dateText;
		TextView amountText;
		TextView limitText;
		TextView fromText;
		TextView meetMountText;
		LinearLayout limitLayout;
	}

}
