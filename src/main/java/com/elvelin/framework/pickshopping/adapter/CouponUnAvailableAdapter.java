package com.elvelin.framework.pickshopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.entity.CouponEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * 优惠券列表的适配器
 */
public class CouponUnAvailableAdapter extends BaseAdapter {
	/**
	 * Adapter for coupons shown as not usable: every row hides its checkbox and gets the gray
	 * ticket background, so nothing here can be selected.
	 */
	Context context;
	ArrayList<CouponEntity> list;
	public int checkPosition;

	@SuppressLint("UseSparseArrays")
	public CouponUnAvailableAdapter(Context context) {
		this.context = context;
		this.list = new ArrayList<CouponEntity>();
	}

	/**
	 * Keeps a single checked coupon: a check on a new row clears the flag on the old one.
	 * Unchecking does nothing, and checkPosition must be a valid index into list or get throws.
	 */
	private void checkPosition(boolean isChecked, int position) {
		if (!isChecked) {
			return;
		}
		if (position != checkPosition) {
			list.get(checkPosition).checked = false;
		}
		checkPosition = position;
		notifyDataSetChanged();

	}

	public ArrayList<CouponEntity> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// Null guard only; the constructor always creates the list, so an empty list yields zero
		// rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so stable ids cannot be used with this adapter.
		return 0;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CouponUnAvailableViewHolder viewHolder;
		// Rows are recycled: views are looked up once and kept in the tag, so getView must reset
		// every field it sets for any row.
		if (convertView == null) {
			viewHolder = new CouponUnAvailableViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.new_submit_oreder_coupon_item, null);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.new_submit_oreder_coupon_item_checkBox);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.new_submit_oreder_coupon_item_ll);
			viewHolder.meetAmount = (TextView) convertView
					.findViewById(R.id.new_submit_oreder_coupon_item_coupon_meet_amount);
			viewHolder.sellerScope = (TextView) convertView
					.findViewById(R.id.new_submit_oreder_coupon_item_coupon_seller_scope);
			viewHolder.couponCode = (TextView) convertView
					.findViewById(R.id.new_submit_oreder_coupon_item_coupon_code);
			viewHolder.illustrate = (TextView) convertView
					.findViewById(R.id.new_submit_oreder_coupon_item_coupon_illustrate);
			viewHolder.useScope = (TextView) convertView
					.findViewById(R.id.new_submit_oreder_coupon_item_coupon_use_scope);
			viewHolder.useScopeValidity = (TextView) convertView
					.findViewById(R.id.new_submit_oreder_coupon_item_coupon_use_scope_validity);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CouponUnAvailableViewHolder) convertView.getTag();
		}
		CouponEntity entity = list.get(position);
		
		// Visibility and background are set on every bind, not just on inflate, because a recycled
		// row keeps whatever state it last had.
		viewHolder.checkBox.setVisibility(View.GONE);
		viewHolder.layout.setBackgroundResource(R.drawable.ticket_gray);
		viewHolder.useScope.setText("使用范围："+entity.getCoupon_use_scope());
		String meet_amount = entity.getMeet_amount();
		viewHolder.illustrate.setText("￥"+entity.getAmount());
		// The minimum-spend label is hidden for empty, the literal "null", and zero written as
		// "0", "0.0" or "0.00"; "0.000" would still show. A null meet_amount throws here.
		if(meet_amount.isEmpty() || "".equals(meet_amount) ||  "null".equals(meet_amount) || 
				"0".equals(meet_amount) || "0.0".equals(meet_amount)|| "0.00".equals(meet_amount)){
			viewHolder.meetAmount.setVisibility(View.GONE);
		}else{
			viewHolder.meetAmount.setVisibility(View.VISIBLE);
			viewHolder.meetAmount.setText("满"+entity.getMeet_amount()+"使用");
		}
		viewHolder.useScopeValidity.setText("有限期："+entity.getStartData()+"~"+entity.getEnd_date());
		viewHolder.sellerScope.setText(entity.getSeller_scope());
		viewHolder.couponCode.setText("编码："+entity.getCouponId());

		return convertView;
	}

	public class CouponUnAvailableViewHolder {
		public LinearLayout layout;
		public CheckBox checkBox;
		TextView illustrate;// 优惠金额
		TextView meetAmount;// 满*元使用
		TextView useScope;// 使用范围
		TextView useScopeValidity;// 有效期
		TextView sellerScope;// 商家
		TextView couponCode;// 编码
	}

}
