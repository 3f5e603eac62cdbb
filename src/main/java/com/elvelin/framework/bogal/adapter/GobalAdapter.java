package com.elvelin.framework.bogal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.bogal.activity.BogalNewGoodsBuy;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * List adapter that renders GlobalEnty items into the pickshopping_item layout; rows are recycled
 * through a ViewHolder kept in the view tag.
 */
public class GobalAdapter extends BaseAdapter {

	/**
	 * Created empty in the constructor and filled by callers through getList(); the adapter does
	 * not call notifyDataSetChanged itself.
	 */
	ArrayList<GlobalEnty> list;
	Context context;
	String filePath;
	/**
	 * Passed unchanged to BogalNewGoodsBuy as the "producturl" extra; it may still be null when a
	 * buy button is tapped.
	 */
	public String producturl;
	public boolean selectable;
	public boolean selectAll;
	UserEntity userEntity;

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setSelectAll(boolean selectAll) {
		this.selectAll = selectAll;
	}
	
	public void setUserEntity(UserEntity userEntity) {
		this.userEntity = userEntity;
	}

		public GobalAdapter(UserEntity userEntity, Context context) {
			this.userEntity = userEntity;
			this.context = context;
			list = new ArrayList<GlobalEnty>();
		}

	public ArrayList<GlobalEnty> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// Guards against a null list, though getItem and getView assume it is non-null.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so stable ids cannot be relied on.
		return 0;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder v;
		// Views are looked up only on first inflation; recycled rows reuse the holder from the
		// tag, so every branch below must set visibility both ways or a recycled row keeps stale
		// state.
		if (convertView == null) {
			v = new ViewHolder();
			// Inflating with a null parent drops the layout params of the item's root.
			convertView = LayoutInflater.from(context).inflate(R.layout.pickshopping_item, null);

			v.checkBox = (CheckBox) convertView.findViewById(R.id.pickshopping_item_check);
			v.image = (ImageView) convertView.findViewById(R.id.pickshopping_item_image);
			v.onSellerImage = (ImageView) convertView.findViewById(R.id.pickshopping_item_onseller);
			v.buyButton = (ImageView) convertView.findViewById(R.id.pickshopping_item_buy);
			v.stateImage = (ImageView) convertView.findViewById(R.id.pickshopping_item_image_state);
			v.title = (TextView) convertView.findViewById(R.id.pickshopping_item_Merchandise_Title);
			v.preferentialLayout = (LinearLayout) convertView.findViewById(R.id.pickshopping_item_preferential_ll);
			v.preferentialName = (TextView) convertView.findViewById(R.id.pickshopping_item_preferential_name);
			v.preferentialDate = (TextView) convertView.findViewById(R.id.pickshopping_item_preferential_date);

			// 优惠券
			v.couponLayout = (LinearLayout) convertView.findViewById(R.id.pickshopping_item_preferential_coupon_ll);

			// 预约限购
			v.restrictionsLayout = (LinearLayout) convertView.findViewById(R.id.pickshopping_item_preferential_restrictions_ll);
			// 私有订制
			v.privateLayout = (LinearLayout) convertView.findViewById(R.id.pickshopping_item_preferential_private_ll);

			// 零售价
			v.marketPrice = (TextView) convertView.findViewById(R.id.pickshopping_item_marketPrice);
			v.sellingPrice = (TextView) convertView.findViewById(R.id.pickshopping_item_sellingPrice);

			// 利润
			v.profitMoney = (TextView) convertView.findViewById(R.id.pickshopping_item_profitMoney);
			v.newTextView = (TextView) convertView.findViewById(R.id.new_textView6);
			v.returnPriceLayout = (LinearLayout) convertView.findViewById(R.id.pickshopping_item_preferential_return_price_ll);

			v.returnPrice = (TextView) convertView.findViewById(R.id.pickshopping_item_preferential_return_price);
			v.goldLayout = (LinearLayout) convertView.findViewById(R.id.pickshopping_item_gold);

			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}

		// Captured as final so the click listener sends the item of this bind, not of a later one
		// when the view is recycled.
		final GlobalEnty item = list.get(position);

		// 图片显示
		ImageLoader2.loadImage(context, item.img_url, v.image);

		// 多选
		v.checkBox.setVisibility(View.GONE);

		// 描述
		v.title.setText(StringUtil.formatText(item.good_name));

		// 是否显示限购
		if (item.is_xg.equals("0")) {
			// is_xg is compared as a string, so a null value throws here; any value other than "0"
			// shows the limit-purchase badge.
			v.restrictionsLayout.setVisibility(View.GONE);
		} else {
			v.restrictionsLayout.setVisibility(View.VISIBLE);
		}

		// 是否显示私有订制
		if (item.is_virtual.equals("0")) {
			v.privateLayout.setVisibility(View.GONE);
		} else {
			v.privateLayout.setVisibility(View.VISIBLE);
		}
		// 零售价
		v.marketPrice.setText("市场价：￥" + item.getMarketPrice());// 原价
		/**
		 * 设置TextView中间横线
		 */
		v.marketPrice.getPaint().setFlags(v.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// 售价
		v.sellingPrice.setText("￥" + item.getSellingPrice());// 现价

		v.profitMoney.setVisibility(View.GONE);

		v.newTextView.setVisibility(View.GONE);

		String zis_special_price = item.zis_special_price;
		// Treats "有库存" the same as "有货", matching the normalisation in GlobalEnty.setStore; any
		// other text, including an empty one, counts as sold out.
		String store = item.good_store.equals("有库存") ? "有货" : item.good_store;
		if (store.equals("有货")) {
			// Only in-stock items with code "3" get the new mark; out-of-stock items always get
			// the sold-out mark, whatever the code.
			if (zis_special_price.equals("3")) {
				v.stateImage.setVisibility(View.VISIBLE);
				v.stateImage.setImageResource(R.drawable.mark_new_2x);
			} else {
				v.stateImage.setVisibility(View.GONE);
			}
		} else {
			v.stateImage.setVisibility(View.VISIBLE);
			v.stateImage.setImageResource(R.drawable.mark_sold_out_2x);
		}
		if (zis_special_price.equals("1")) {
			v.preferentialLayout.setVisibility(View.VISIBLE);
			v.preferentialName.setText("特价");
			v.preferentialLayout.setBackgroundResource(R.drawable.box_conner_light_red_background);
			v.preferentialDate.setTextColor(context.getResources().getColor(R.color.light_red));
			v.couponLayout.setVisibility(View.GONE);

			// Each date is expected to be "yyyy-MM-dd HH:mm:ss"-shaped: a string with no space
			// gives lastIndexOf -1 and substring throws. The start and end strings are computed
			// but not shown.
			String sbegin_date = item.zbegin_date.substring(0, item.zbegin_date.lastIndexOf(" "));
			String send_date = item.zend_date.substring(0, item.zend_date.lastIndexOf(" "));
			// Skips the first five characters, the year and dash, and cuts at the last space. For
			// example, "2020-06-30 23:59:59" becomes "06-30", so the label reads "06-30截止".
			String zbe_date = item.zend_date.substring(5, item.zend_date.lastIndexOf(" "));
			v.preferentialDate.setText(zbe_date + "截止");
		} else if (zis_special_price.equals("2")) {
			v.preferentialLayout.setVisibility(View.VISIBLE);
			v.preferentialName.setText("促销");
			v.preferentialLayout.setBackgroundResource(R.drawable.box_conner_bule_background);
			v.preferentialDate.setTextColor(context.getResources().getColor(R.color.bule));
			v.couponLayout.setVisibility(View.GONE);

			String sbegin_date = item.zbegin_date.substring(0, item.zbegin_date.lastIndexOf(" "));
			String send_date = item.zend_date.substring(0, item.zend_date.lastIndexOf(" "));
			String zbe_date = item.zend_date.substring(5, item.zend_date.lastIndexOf(" "));
			v.preferentialDate.setText(zbe_date + "截止");
		} else {
			v.preferentialLayout.setVisibility(View.GONE);
			v.couponLayout.setVisibility(View.INVISIBLE);
			// In this case the limit-purchase layout is forced INVISIBLE, which overrides the
			// is_xg choice above and keeps its space in the row.
			v.restrictionsLayout.setVisibility(View.INVISIBLE);
		}
		
		// A new listener is set on every bind, so the one on a recycled row is replaced, not added
		// to.
		v.buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				// Both extras rely on UserEntity and GlobalEnty being Serializable or Parcelable;
				// a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK for
				// startActivity.
				intent.putExtra("UserEntity", userEntity);
				intent.putExtra("GlobalEnty", item);
				intent.putExtra("producturl", producturl);
				intent.setClass(context, BogalNewGoodsBuy.class);
				context.startActivity(intent);
			}
		});

		v.onSellerImage.setVisibility(View.GONE);

		
		// 是否显示金牌商品
		if (item.is_gold !=null) {
			if (Integer.parseInt(item.is_gold)==1) {
				v.goldLayout.setVisibility(View.VISIBLE);
			} else {
				v.goldLayout.setVisibility(View.GONE);	
			}
		} else {
			v.goldLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		CheckBox checkBox;
		ImageView image;
		ImageView buyButton;
		public ImageView onSellerImage;
		ImageView stateImage;

		LinearLayout preferentialLayout;
		LinearLayout privateLayout;
		TextView preferentialName;
		TextView newTextView;

		TextView preferentialDate;

		LinearLayout couponLayout;
		LinearLayout goldLayout;
		// 预约限购
		LinearLayout restrictionsLayout;

		// 描述
		public TextView title;
		// 零售价
		public TextView marketPrice;
		// 售价
		public TextView sellingPrice;
		// 利润
		public TextView profitMoney;
		// 卖家回现
		LinearLayout returnPriceLayout;
		TextView returnPrice;
	}

}
