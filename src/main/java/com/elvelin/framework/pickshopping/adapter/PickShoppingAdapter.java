package com.elvelin.framework.pickshopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * Binds each GlobalEnty to one pickshopping_item row. Badges and buttons depend on the item's
 * flags and on the stored preferences dt_seller_type and is_pass.
 */
public class PickShoppingAdapter extends BaseAdapter {
	Context context;
	ArrayList<GlobalEnty> list;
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
	UserEntity userEntity;

	/**
	 * Changing userEntity only affects intents created by clicks after the change. Rows already
	 * bound read the field when clicked, so they pick it up too.
	 */
	public void setUserEntity(UserEntity userEntity) {
		this.userEntity = userEntity;
	}

	public PickShoppingAdapter(UserEntity userEntity ,Context context) {
		this.userEntity=userEntity;
		this.context = context;
		this.list = new ArrayList<GlobalEnty>();
	}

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
		// All rows report id 0, so stable-id behaviour must stay off.
		return 0;
	}

	public class ViewHolder {
		CheckBox checkBox;
		ImageView image;
		ImageView buy;
		public ImageView onseller;
		ImageView stateImage;

		LinearLayout preferentialLayout;
		LinearLayout privateLayout;
		LinearLayout goldLayout;

		TextView preferentialName;
		TextView preferentialDate;

		LinearLayout couponLayout;
		LinearLayout restrictionsLayout;

		public TextView title;
		public TextView marketPrice;
		public TextView sellingPrice;
		public TextView profitMoney;
		LinearLayout returnPriceLayout;
		TextView returnPrice;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.pickshopping_item, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.pickshopping_item_check);
			holder.image = (ImageView) convertView.findViewById(R.id.pickshopping_item_image);
			holder.onseller = (ImageView) convertView.findViewById(R.id.pickshopping_item_onseller);
			holder.buy = (ImageView) convertView.findViewById(R.id.pickshopping_item_buy);
			holder.stateImage = (ImageView) convertView.findViewById(R.id.pickshopping_item_image_state);

			holder.title = (TextView) convertView.findViewById(R.id.pickshopping_item_Merchandise_Title);

			holder.preferentialLayout = (LinearLayout) convertView.findViewById(R.id.pickshopping_item_preferential_ll);
			holder.preferentialName = (TextView) convertView.findViewById(R.id.pickshopping_item_preferential_name);
			holder.preferentialDate = (TextView) convertView.findViewById(R.id.pickshopping_item_preferential_date);

			holder.couponLayout = (LinearLayout) convertView.findViewById(R.id.pickshopping_item_preferential_coupon_ll);
			holder.restrictionsLayout = (LinearLayout) convertView.findViewById(R.id.pickshopping_item_preferential_restrictions_ll);

			holder.privateLayout = (LinearLayout) convertView.findViewById(R.id.pickshopping_item_preferential_private_ll);

			holder.marketPrice = (TextView) convertView.findViewById(R.id.pickshopping_item_marketPrice);
			holder.sellingPrice = (TextView) convertView.findViewById(R.id.pickshopping_item_sellingPrice);
			holder.profitMoney = (TextView) convertView.findViewById(R.id.pickshopping_item_profitMoney);
			holder.returnPriceLayout = (LinearLayout) convertView.findViewById(R.id.pickshopping_item_preferential_return_price_ll);
			holder.returnPrice = (TextView) convertView.findViewById(R.id.pickshopping_item_preferential_return_price);
			holder.goldLayout = (LinearLayout) convertView.findViewById(R.id.pickshopping_item_gold);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GlobalEnty entity = list.get(position);
		ImageLoader2.loadImage(context, entity.getPath(), holder.image);
		// The listener is replaced before setChecked, so rebinding a recycled row does not write
		// this state into the item previously shown there.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				list.get(position).checked = isChecked;
				// Any uncheck broadcasts the unselect-all action, so the receiver can clear its
				// select-all state.
				if (!isChecked) {
					Intent i = new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_TAB_UNSELECT_ALL");
					context.sendBroadcast(i);
				}
			}
		});
		holder.checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
		holder.checkBox.setChecked(entity.checked);

		holder.title.setText(StringUtil.toDisplayText(entity.getShopTitle()));

		if(TextUtils.isEmpty(entity.getCash_back())){
			holder.returnPriceLayout.setVisibility(View.GONE);
		}else{
			// Throws NumberFormatException if cash_back is not numeric. A value of 0 or "0.0"
			// hides the layout, the same as an empty one.
			Double back=Double.parseDouble(entity.getCash_back());
			if(back!=0){
				holder.returnPriceLayout.setVisibility(View.VISIBLE);
				holder.returnPrice.setText("￥"+PriceFormatter.format(back));
			}else{
				holder.returnPriceLayout.setVisibility(View.GONE);
			}
		}

		// getIs_xg() and getIs_virtual() must not be null. Any value other than "0" shows the
		// layout.
		if (entity.getIs_xg().equals("0")) {
			holder.restrictionsLayout.setVisibility(View.GONE);
		} else {
			holder.restrictionsLayout.setVisibility(View.VISIBLE);

		}

		if (entity.getIs_virtual().equals("0")) {
			holder.privateLayout.setVisibility(View.GONE);
		} else {
			holder.privateLayout.setVisibility(View.VISIBLE);

		}

		holder.marketPrice.setText("市场价：￥" + entity.getMarketPrice());
		// Strike-through is added to the existing paint flags.
		holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.sellingPrice.setText("￥" + entity.getSellingPrice());
		holder.profitMoney.setText("￥" + entity.getProfitMoney());

		if ("true".equals(entity.getOnseller())) {
			// A disabled onseller keeps any click listener left from a recycled row. Only the
			// "false" branch installs a fresh one.
			holder.onseller.setEnabled(false);
		} else if ("false".equals(entity.getOnseller())) {
			holder.onseller.setEnabled(true);
			holder.onseller.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("ShowToast")
				@Override
				public void onClick(View v) {
					// Tourists are sent to WXEntryActivity with isTourist=true before any shelf
					// logic runs.
					if (TouristChecker.isTourist()) {
						context.startActivity(new Intent(context, WXEntryActivity.class).putExtra("isTourist", true));
						return;
					}
					final String sku_nums = entity.getSku_nums();
					Intent intent = new Intent();
					intent.putExtra("MerchandiseEntity", entity);
					intent.putExtra("UserEntity", userEntity);
					intent.putExtra("producturl", producturl);
					if (entity.getStore().contains("无")) {
						MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，该商品没有库存").sendToTarget();
					} else if ("true".equals(entity.getOnseller())) { // 已上架
						MaisidiApplication.getInstance().handler.obtainMessage(0, "该商品已上架").sendToTarget();
					} else if ("false".equals(entity.getOnseller())) { // 未上架
						// sku_nums must parse as an integer. For values of 1 or more, more than
						// one SKU opens NewPutawayMoreActivity and exactly one opens
						// NewPutawayFirstActivity. At 0 or below, nothing is started.
						if (Integer.parseInt(sku_nums) > 1) {
							intent.setClass(context, NewPutawayMoreActivity.class);
						} else if (Integer.parseInt(sku_nums) == 1) {
							intent.setClass(context, NewPutawayFirstActivity.class);
						}
						if (intent.getComponent() != null) {
							context.startActivity(intent);
						}
					}
				}
			});
		}

		String zis_special_price = entity.getZis_special_price();
		// An item that is not "有货" always shows the sold-out mark, whatever its special-price
		// code. Code "3" shows the new mark only when the item is in stock.
		if (entity.getStore().equals("有货")) {
			if (zis_special_price.equals("3")) {
				holder.stateImage.setVisibility(View.VISIBLE);
				holder.stateImage.setImageResource(R.drawable.mark_new_2x);
			} else {
				holder.stateImage.setVisibility(View.GONE);
			}
		} else {
			holder.stateImage.setVisibility(View.VISIBLE);
			holder.stateImage.setImageResource(R.drawable.mark_sold_out_2x);
		}

		if (zis_special_price.equals("1")) {
			holder.preferentialLayout.setVisibility(View.VISIBLE);
			holder.preferentialName.setText("特价");
			holder.preferentialLayout.setBackgroundResource(R.drawable.box_conner_light_red_background);
			holder.preferentialDate.setTextColor(context.getResources().getColor(R.color.light_red));
			holder.couponLayout.setVisibility(View.GONE);

			// These begin and end values are computed but not displayed. They still throw when
			// either date has no space.
			String beginTimeTemp = entity.getZbegin_date().substring(0, entity.getZbegin_date().lastIndexOf(" "));
			String endTimeTemp = entity.getZend_date().substring(0, entity.getZend_date().lastIndexOf(" "));

			// Skips the first five characters and keeps text up to the last space, so "2016-01-02
			// 10:00:00" gives "01-02". Throws if there is no space, or if the space comes before
			// index 5.
			String endTimeMark = entity.getZend_date().substring(5, entity.getZend_date().lastIndexOf(" "));
			holder.preferentialDate.setText(endTimeMark + "截止");

		} else if (zis_special_price.equals("2")) {
			holder.preferentialLayout.setVisibility(View.VISIBLE);
			holder.preferentialName.setText("促销");
			holder.preferentialLayout.setBackgroundResource(R.drawable.box_conner_bule_background);
			holder.preferentialDate.setTextColor(context.getResources().getColor(R.color.bule));
			holder.couponLayout.setVisibility(View.GONE);

			String beginTimeTemp = entity.getZbegin_date().substring(0, entity.getZbegin_date().lastIndexOf(" "));
			String endTimeTemp = entity.getZend_date().substring(0, entity.getZend_date().lastIndexOf(" "));

			String endTimeMark = entity.getZend_date().substring(5, entity.getZend_date().lastIndexOf(" "));
			holder.preferentialDate.setText(endTimeMark + "截止");

		} else {
			holder.preferentialLayout.setVisibility(View.GONE);
			holder.couponLayout.setVisibility(View.GONE);
			// Only the non-special branch hides restrictionsLayout. This overrides the is_xg
			// result set above.
			holder.restrictionsLayout.setVisibility(View.GONE);
		}

		holder.buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("UserEntity", userEntity);
				intent.putExtra("GlobalEnty", entity);
				intent.putExtra("producturl", producturl);
				intent.setClass(context, BogalNewGoodsBuy.class);
				context.startActivity(intent);
			}
		});

		// Read on every bind, so a change to these preferences shows on the next refresh.
		// dt_seller_type defaults to "0" and is_pass to "".
		String dtSellerType = PrefsManager.getInstance().getPreferences().getString("dt_seller_type", "0");
		String isPass = PrefsManager.getInstance().getPreferences().getString("is_pass", "");

		// Hiding the price hides both buttons. Otherwise, seller type "1" with is_pass "0" keeps
		// buy but hides onseller.
		if (!entity.isShowPrice()) {
			//如果不显示价格
			holder.onseller.setVisibility(View.GONE);
			holder.buy.setVisibility(View.GONE);
		} else if (entity.isShowPrice() && dtSellerType.equals("1") && isPass.equals("0")) {
			//显示价格，但 dt_seller_type 为 1 且 is_pass 为 0 时隐藏上架按钮
			holder.onseller.setVisibility(View.GONE);
			holder.buy.setVisibility(View.VISIBLE);
		} else {
			holder.onseller.setVisibility(View.VISIBLE);
			holder.buy.setVisibility(View.VISIBLE);
		}

		//判断是否是金品
		if(Integer.parseInt(entity.getIs_gold())==1){
			holder.goldLayout.setVisibility(View.VISIBLE);
		}else{
			holder.goldLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

}
