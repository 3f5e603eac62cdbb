package com.elvelin.framework.mycoupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.mycoupon.entiy.MyCouponEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Adapter for the grey coupon list. Each row's stamp depends on the entity's overdue flag.
 */
public class MyCouponUnUsedAdapter extends BaseAdapter {
	Context context;
	ArrayList<MyCouponEntity> list;
	String filePath;

	public ArrayList<MyCouponEntity> getList() {
		return list;
	}

	public MyCouponUnUsedAdapter(Context context) {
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
		UnUsedCouponViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new UnUsedCouponViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.activity_mycoupongray_item, null);
			viewHolder.idText = (TextView) convertView.findViewById(R.id.coupon_id);
			viewHolder.spaceText = (TextView) convertView.findViewById(R.id.coupon_space);
			viewHolder.dateText = (TextView) convertView.findViewById(R.id.coupondate);
			viewHolder.amountText = (TextView) convertView.findViewById(R.id.couponamount);
			viewHolder.limitText = (TextView) convertView.findViewById(R.id.couponxianding);
			viewHolder.fromText = (TextView) convertView.findViewById(R.id.couponfrom);
			viewHolder.useStatusText = (TextView) convertView.findViewById(R.id.coupon_use_static);
			viewHolder.meetMountText = (TextView) convertView.findViewById(R.id.meet_mount);
			viewHolder.couponImage = (ImageView) convertView.findViewById(R.id.conpun_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UnUsedCouponViewHolder) convertView.getTag();
		}
		MyCouponEntity entity = list.get(position);
		viewHolder.idText.setText(entity.Id);
		viewHolder.spaceText.setText(entity.goods_scope);
		viewHolder.dateText.setText(NetworkUtil.formatDate(entity.begin_date) + "至" + NetworkUtil.formatDate(entity.end_date));
		// The amount is truncated, not rounded: "19.9" shows as ￥19. Null or non-numeric text
		// throws.
		int amount = (int) Double.parseDouble(entity.amount);
		viewHolder.amountText.setText("￥" + amount);
		int amount1 = (int) Double.parseDouble(entity.meet_amount);
		// The threshold line shows only when the truncated value is non-zero. So "0.5" hides it,
		// even though formatAmount would print 0.50.
		if (amount1 != 0) {
			viewHolder.meetMountText.setVisibility(View.VISIBLE);
			viewHolder.meetMountText.setText("满" + NetworkUtil.formatAmount(entity.meet_amount, 2) + "使用");
		} else {
			viewHolder.meetMountText.setVisibility(View.GONE);// 隐藏
		}
		viewHolder.limitText.setText(entity.promo_code);
		viewHolder.fromText.setText(entity.seller_scope);
		// overdue "0" and "1" each set an image. Any other value leaves a recycled view's previous
		// image, and a null overdue throws.
		if (entity.overdue.equals("0")) {
			viewHolder.couponImage.setBackgroundResource(R.drawable.conpunuseds);
		} else if (entity.overdue.equals("1")) {
			viewHolder.couponImage.setBackgroundResource(R.drawable.conpunfailes);
		}

		return convertView;
	}

	class UnUsedCouponViewHolder {
		TextView idText;
		TextView spaceText;
		TextView dateText;
		TextView amountText;
		TextView limitText;
		TextView fromText;
		TextView useStatusText;
		TextView meetMountText;
		ImageView couponImage;
	}

}
