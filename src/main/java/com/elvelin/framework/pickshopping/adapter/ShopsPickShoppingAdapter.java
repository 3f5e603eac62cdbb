package com.elvelin.framework.pickshopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.bogal.activity.BogalNewGoodsBuy;
import com.elvelin.framework.pickshopping.ui.NewPutawayFirstActivity;
import com.elvelin.framework.pickshopping.ui.NewPutawayMoreActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.TouristChecker;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import java.util.ArrayList;

/**
 * Goods list adapter for the pick-shopping screen. It adds selection, put-on-sale and buy actions
 * to each row.
 */
public class ShopsPickShoppingAdapter extends PickShoppingAdapter {
	Context context;
	ArrayList<GlobalEnty> list;
	public boolean selectable;
	public boolean selectAll;
	public String producturl;
	String filePath;
	UserEntity userEntity;

	@Override
	public void setSelectable(boolean select) {
		selectable = select;
	}

	@Override
	public void setSelectAll(boolean all) {
		selectAll = all;
	}

	@Override
	public void setUserEntity(UserEntity userEntity) {
		this.userEntity = userEntity;
	}

	public ShopsPickShoppingAdapter(UserEntity userEntity, Context context) {
		super(userEntity, context);
		this.userEntity = userEntity;
		this.context = context;
		list = new ArrayList<>();
	}

	@Override
	public ArrayList<GlobalEnty> getList() {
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
		return 0;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShopsViewHolder holder;
		if (convertView == null) {
			holder = new ShopsViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shops_pickshopping_item, null);

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.shops_pickshopping_item_check);
			holder.image = (ImageView) convertView
					.findViewById(R.id.shops_pickshopping_item_image);
			holder.onsellerImage = (ImageView) convertView
					.findViewById(R.id.shops_pickshopping_item_onseller);
			holder.buyImage = (ImageView) convertView
					.findViewById(R.id.shops_pickshopping_item_buy);
			holder.stateImage = (ImageView) convertView
					.findViewById(R.id.shops_pickshopping_item_image_state);
			holder.userPriceLayout=(LinearLayout) convertView.findViewById(R.id.search_user_pice);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.shops_pickshopping_item_Merchandise_Title);
			holder.preferentialLayout = (LinearLayout) convertView
					.findViewById(R.id.shops_pickshopping_item_preferential_ll);
			holder.preferentialName = (TextView) convertView
					.findViewById(R.id.shops_pickshopping_item_preferential_name);
			holder.preferentialDate = (TextView) convertView
					.findViewById(R.id.shops_pickshopping_item_preferential_date);
			holder.couponLayout = (LinearLayout) convertView
					.findViewById(R.id.shops_pickshopping_item_preferential_coupon_ll);
			holder.restrictionsLayout = (LinearLayout) convertView
					.findViewById(R.id.shops_pickshopping_item_preferential_restrictions_ll);
			holder.marketPriceText = (TextView) convertView
					.findViewById(R.id.shops_pickshopping_item_marketPrice);
			holder.membershipPriceText = (TextView) convertView
					.findViewById(R.id.shops_pickshopping_item_membership);
			holder.tenantPriceText = (TextView) convertView
					.findViewById(R.id.shops_pickshopping_item_commercial_tenant);
			holder.returnPriceLayout = (LinearLayout) convertView
					.findViewById(R.id.shops_pickshopping_item_preferential_return_price_ll);
			holder.returnPriceText = (TextView) convertView
					.findViewById(R.id.shops_pickshopping_item_preferential_return_price);
			// 私密特价
			holder.privateLayout = (LinearLayout) convertView
					.findViewById(R.id.pickshopping_item_preferential_private_ll);
			convertView.setTag(holder);
		} else {
			holder = (ShopsViewHolder) convertView.getTag();
		}
		final GlobalEnty goods = list.get(position);
		ImageLoader2.load(context, goods.getPath(), holder.image);

		// The listener is set before setChecked, so the call below also fires it for the current
		// row. Setting the box to false that way sends the unselect-all broadcast too.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Writes through position so the checked state survives row recycling.
				list.get(position).checked = isChecked;
				// Any uncheck tells the tab to clear its select-all box.
				if (!isChecked) {// 单选
					context.sendBroadcast(new Intent(
							"com.selberix.asdsellerapk.ACTION_PICKSHOPPING_TAB_UNSELECT_ALL"));// 通知去掉全选框的状态
				}
			}
		});

		holder.checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
		holder.checkBox.setChecked(goods.checked);

		holder.titleText.setText(StringUtil.clean(goods.getShopTitle()));

		// 商品返现价格
		String cash_back = goods.getCash_back();
		if (TextUtils.isEmpty(cash_back))
			holder.returnPriceLayout.setVisibility(View.GONE);
		else {
				// Throws NumberFormatException for text that is not a number. Zero hides the
				// cash-back row, the same as an empty value.
				Double cash = Double.parseDouble(cash_back);
				if (cash != 0) {
					holder.returnPriceLayout.setVisibility(View.VISIBLE);
					holder.returnPriceText.setText(PriceFormatter.format(cash));
				} else {
					holder.returnPriceLayout.setVisibility(View.GONE);
				}
		}

		// 1是私密特价商品，0是一般商品
		String is_virtual = goods.getIs_virtual();
		// Throws if is_virtual is null. Any value other than "0" shows the private-price badge.
		if (is_virtual.equals("0")) {
			holder.privateLayout.setVisibility(View.GONE);
		} else {
			holder.privateLayout.setVisibility(View.VISIBLE);
		}

		// 是否限购
		String is_xg = goods.getIs_xg();
		if (is_xg.equals("0")) {
			holder.restrictionsLayout.setVisibility(View.GONE);
		} else {
			holder.restrictionsLayout.setVisibility(View.VISIBLE);
		}

		holder.marketPriceText.setText("市场价：￥" + goods.getMarketPrice());
		// 市场价在线中
		TextPaint paint = holder.marketPriceText.getPaint();
		// The strikethrough flag is added to the paint's flags, and it stays on the recycled view.
		paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		holder.membershipPriceText.setText("￥" + goods.getSellingPrice());
		holder.tenantPriceText.setText("￥" + goods.getShops_price());

		// Only "true" and "false" are handled. For any other value, the enabled state and the
		// click listener are left as the recycled view had them.
		if ("true".equals(goods.getOnseller())) {
			holder.onsellerImage.setEnabled(false);
		} else if ("false".equals(goods.getOnseller())) {
			holder.onsellerImage.setEnabled(true);
			holder.onsellerImage.setOnClickListener(new View.OnClickListener() {
				
				@SuppressLint("ShowToast")
				@Override
				public void onClick(View arg0) {
					// Tourists are sent to the login screen instead of putting the goods on sale.
					if (TouristChecker.isTourist()) {
						context.startActivity(new Intent(context,WXEntryActivity.class).putExtra("isTourist", true));
						return;
					}
					String sku_nums = goods.getSku_nums();
					Intent intent = new Intent();
					intent.putExtra("MerchandiseEntity", goods);
					intent.putExtra("UserEntity", userEntity);
					intent.putExtra("producturl", producturl);
					// Stock text containing "无" blocks the put-on-sale action before the onseller
					// state is checked.
					if(goods.getStore().contains("无")){
						MaisidiApplication.getInstance().handler
								.obtainMessage(0, "亲，该商品没有库存")
								.sendToTarget();
					}else if ("true".equals(goods.getOnseller())) {
						MaisidiApplication.getInstance().handler
								.obtainMessage(0, "该商品已上架")
								.sendToTarget();
					} else if ("false".equals(goods.getOnseller())) {
							// Throws if sku_nums is not an integer. More than one SKU opens the
							// multi-SKU screen. For 0 or a negative value nothing is started.
							if (Integer.parseInt(sku_nums) > 1) {
								intent.setClass(context,
										NewPutawayMoreActivity.class);
							} else if (Integer.parseInt(sku_nums) == 1) {
								intent.setClass(context,
										NewPutawayFirstActivity.class);
							}
							if (intent.getComponent() != null) {
								context.startActivity(intent);
							}
					}
				}
			});
		}

		// 3是新品，1是特价，2是促销
		String zis_special_price = goods.getZis_special_price();
		// Any stock value other than "有货" shows the sold-out mark, whatever the special-price type
		// is.
		if (goods.getStore().equals("有货")) {
			if (zis_special_price.equals("3")) {
				holder.stateImage.setVisibility(View.VISIBLE);
				holder.stateImage.setBackgroundResource(R.drawable.mark_new_2x);
			} else {
				holder.stateImage.setVisibility(View.GONE);
			}
		} else {
			holder.stateImage.setVisibility(View.VISIBLE);
			holder.stateImage.setBackgroundResource(R.drawable.mark_sold_out_2x);
		}
		if (zis_special_price.equals("1")) {
			holder.preferentialLayout.setVisibility(View.VISIBLE);
			holder.preferentialName.setText("特价");
			holder.preferentialLayout.setBackgroundResource(R.drawable.box_conner_light_red_background);
			holder.preferentialDate.setTextColor(context.getResources().getColor(R.color.light_red));
			holder.couponLayout.setVisibility(View.GONE);
			String zbegin_date = goods.getZbegin_date();
			// The dates must contain a space, or lastIndexOf gives -1 and substring throws.
			// begin_date and end_date are computed but not shown.
			String begin_date = zbegin_date.substring(0,
					zbegin_date.lastIndexOf(" "));
			String zend_date = goods.getZend_date();
			String end_date = zend_date.substring(0,
					zend_date.lastIndexOf(" "));
			// Drops the first 5 characters and the time part, e.g. "2020-05-31 23:59" gives
			// "05-31".
			String end = zend_date.substring(5, zend_date.lastIndexOf(" "));
			holder.preferentialDate.setText(end + "截止");
		} else if (zis_special_price.equals("2")) {
			holder.preferentialLayout.setVisibility(View.VISIBLE);
			holder.preferentialName.setText("促销");
			holder.preferentialLayout.setBackgroundResource(R.drawable.box_conner_bule_background);
			holder.preferentialDate.setTextColor(context.getResources().getColor(R.color.bule));
			holder.couponLayout.setVisibility(View.GONE);
			String zbegin_date = goods.getZbegin_date();
			String begin_date = zbegin_date.substring(0,
					zbegin_date.lastIndexOf(" "));
			String zend_date = goods.getZend_date();
			String end_date = zend_date.substring(0,
					zend_date.lastIndexOf(" "));
			String end = zend_date.substring(5, zend_date.lastIndexOf(" "));
			holder.preferentialDate.setText(end + "截止");
		} else {
			holder.preferentialLayout.setVisibility(View.GONE);
			holder.couponLayout.setVisibility(View.VISIBLE);
			// This hides the purchase-limit badge that was set from is_xg above, for goods with
			// neither special price nor promotion.
			holder.restrictionsLayout.setVisibility(View.GONE);
		}

		// 提交订单
		holder.buyImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// user是直接带用户信息进去购买
				intent.putExtra("UserEntity", userEntity);
				intent.putExtra("GlobalEnty", goods);
				intent.putExtra("producturl", producturl);
				intent.setClass(context, BogalNewGoodsBuy.class);
				context.startActivity(intent);
			}
		});
		// The user-price row is hidden unless the seller type is "1". It is never made visible
		// again here, so a recycled row keeps it hidden.
		String dt_seller_type = PrefsManager.getInstance().getPrefs().getString("dt_seller_type", "0");
		if(!dt_seller_type.equals("1")){
			holder.userPriceLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	// 各种属性如listview的属性
	public class ShopsViewHolder {
		// 是否选中
		CheckBox checkBox;
		// 商品图片
		ImageView image;
		// 购买（提交订单）
		ImageView buyImage;
		// 上架
		public ImageView onsellerImage;
		// 上（左）的货架图标
		ImageView stateImage;
		// 优惠信息
		LinearLayout preferentialLayout;
		// 私密特价
		LinearLayout privateLayout;
		// 优惠名称
		TextView preferentialName;
		// 优惠日期
		TextView preferentialDate;
		// 优惠券
		LinearLayout couponLayout;
		// 限购
		LinearLayout restrictionsLayout;
		// 名称
		public TextView titleText;
		// 市场价
		public TextView marketPriceText;
		// 会员
		public TextView membershipPriceText;
		// 商户
		public TextView tenantPriceText;
		// 返现线性填布局
		LinearLayout returnPriceLayout;
		// 返现价格
		TextView returnPriceText;
		LinearLayout userPriceLayout;

	}
}
