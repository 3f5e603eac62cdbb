package com.elvelin.framework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.elvelin.framework.pickshopping.ui.PutawayFirstActivity;
import com.elvelin.framework.pickshopping.ui.PutawayMoreActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Product list for picking goods; type "1" inflates the pick-shopping row and any other type
 * inflates the guide row, with both layouts expected to hold the same view ids.
 */
public class ScoreShopAdapter extends BaseAdapter{

	public boolean selectAll;
	public boolean selectable;
	
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public void setSelectAll(boolean selectAll) {
		this.selectAll = selectAll;
	}

	Context context;
	String type;
	ArrayList<GlobalEnty> list;
	UserEntity userEntity;
	public String producturl;
	
	String filePath;

	public ScoreShopAdapter(UserEntity userEntity, Context context, String type) {
		this.userEntity = userEntity;
		this.context = context;
		this.type = type;
		list = new ArrayList<GlobalEnty>();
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
		return 0;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShopItemHolder holder;
		if (convertView == null) {
			holder = new ShopItemHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			if (this.type.equals("1")) {
				convertView = inflater.inflate(
						R.layout.new_pickshopping_item, null);
			} else {
				convertView = inflater.inflate(
						R.layout.activity_scoreshop_guid, null);
			}
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.new_pickshopping_item_check);
			holder.image = (ImageView) convertView
					.findViewById(R.id.new_pickshopping_item_image);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.new_pickshopping_item_Merchandise_Title);
			holder.buyButton = (TextView) convertView
					.findViewById(R.id.new_pickshopping_item_buy);
			holder.storeStateText = (TextView) convertView
					.findViewById(R.id.new_pickshopping_item_storeState);
			holder.storeStateLayout = (LinearLayout) convertView
					.findViewById(R.id.new_pickshopping_item_storeState_ll);
			holder.marketPriceText = (TextView) convertView
					.findViewById(R.id.new_pickshopping_item_marketPrice);
			holder.sellingPriceText = (TextView) convertView
					.findViewById(R.id.new_pickshopping_item_sellingPrice);
			holder.label = (TextView) convertView
					.findViewById(R.id.new_textView6);
			holder.profitText = (TextView) convertView
					.findViewById(R.id.new_pickshopping_item_profitMoney);
			holder.specialImage = (ImageView) convertView
					.findViewById(R.id.new_pickshopping_item_image_special);
			holder.onsellerText = (TextView) convertView
					.findViewById(R.id.new_pickshopping_item_onseller);
			holder.specialDateLayout = (LinearLayout) convertView
					.findViewById(R.id.new_pickshopping_item_special_price_date_ll);
			holder.specialDateText = (TextView) convertView
					.findViewById(R.id.new_pickshopping_item_special_price_date);
			holder.specialDateLabel = (TextView) convertView
					.findViewById(R.id.new_pickshopping_item_special_price_dateTv);
			convertView.setTag(holder);
		} else {
			holder = (ShopItemHolder) convertView.getTag();
		}
		final GlobalEnty entity = list.get(position);

		ImageLoader2
				.displayImage(context, entity.getPath(), holder.image);
		// The listener is replaced before setChecked so that restoring a recycled row's state
		// writes to this position and not to the row's previous position.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {

				// Unchecking any row broadcasts an action so the listener can clear its select-all
				// state.
				list.get(position).checked = checked;
				if (!checked) {
					context.sendBroadcast(new Intent(
							"com.selberix.asdsellerapk.ACTION_PICKSHOPPING_TAB_UNSELECT_ALL"));
				}
			}
			
		});
		holder.checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
		holder.checkBox.setChecked(entity.checked);
		
		holder.titleText.setText(entity.getShopTitle());
		// Stock text is written for every item so a recycled row never keeps text from its
		// previous item.
		holder.storeStateText.setText(entity.getStore());
		holder.marketPriceText.setText("￥" + entity.getMarketPrice());
		// setFlags adds strike-through to the existing paint flags.
		holder.marketPriceText.getPaint().setFlags(
				holder.marketPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.sellingPriceText.setText("￥" + entity.getSellingPrice());
		holder.profitText.setText("￥" + entity.getProfitMoney());
		if ("true".equals(entity.getOnseller())) {
			holder.onsellerText.setText("已上架");
			holder.onsellerText.setTextColor(context.getResources().getColor(
					R.color.order_item_textSize));
			holder.onsellerText.setOnClickListener(null);
		} else if ("false".equals(entity.getOnseller())) {
			// The click listener is attached only in this branch and is removed when a recycled
			// row shows "已上架".
			holder.onsellerText.setText("上架");
			holder.onsellerText.setTextColor(context.getResources().getColor(
					R.color.blue));
			holder.onsellerText.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("ShowToast")
				@Override
				public void onClick(View v) {
					String sku_nums = entity.getSku_nums();
					Intent intent = new Intent();
					intent.putExtra("MerchandiseEntity", entity);
					intent.putExtra("UserEntity", userEntity);
					intent.putExtra("producturl", producturl);
					// A store text that contains "无" is taken as out of stock, and a toast is sent
					// through the application handler instead of opening the shelf screen.
					if (entity.getStore().contains("无")) {
						MaisidiApplication.getInstance().handler
								.obtainMessage(0, "亲，该商品没有库存").sendToTarget();
					} else if ("true".equals(entity.getOnseller())) {
						MaisidiApplication.getInstance().handler
								.obtainMessage(0, "该商品已上架").sendToTarget();
					} else if ("false".equals(entity.getOnseller())) {
						// More than one SKU opens the multi-SKU shelf screen and exactly one opens
						// the single-SKU screen; 0 or less sets no class and opens nothing, and a
						// non-numeric sku_nums throws NumberFormatException.
						if (Integer.parseInt(sku_nums) > 1) {
							intent.setClass(context, PutawayMoreActivity.class);
						} else if (Integer.parseInt(sku_nums) == 1) {
							intent.setClass(context, PutawayFirstActivity.class);
						}
						if (intent.getComponent() != null) {
							context.startActivity(intent);
						}
					}
				}
			});
		}

		if (entity.getZis_special_price().equals("1")) {
			holder.specialDateLabel.setText("特价日期：");
			holder.specialImage.setVisibility(View.VISIBLE);
			holder.specialDateLayout.setVisibility(View.VISIBLE);
			// Drops the text from the last space onward, so "2015-06-01 00:00:00" becomes
			// "2015-06-01"; a date with no space throws.
			String beginDate = entity.getZbegin_date().substring(0,
					entity.getZbegin_date().lastIndexOf(" "));
			String endDate = entity.getZend_date().substring(0,
					entity.getZend_date().lastIndexOf(" "));
			holder.specialDateText.setText(beginDate + "~" + endDate);
		} else {
			holder.specialImage.setVisibility(View.GONE);
			holder.specialDateLabel.setText("");
			holder.specialDateText.setText("");
		}

		holder.buyButton.setOnClickListener(new View.OnClickListener() {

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
		return convertView;
	}

	public class ShopItemHolder {
		CheckBox checkBox;
		ImageView image;
		TextView buyButton;
		TextView titleText;
		TextView storeStateText;
		TextView marketPriceText;
		TextView sellingPriceText;
		TextView label;
		TextView profitText;
		TextView onsellerText;
		ImageView specialImage;
		LinearLayout specialDateLayout;
		TextView specialDateText;
		LinearLayout storeStateLayout;
		TextView specialDateLabel;
	}
}
