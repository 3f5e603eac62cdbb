package com.elvelin.framework.myshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Goods list with a sort/select mode. In sort mode each row shows a checkbox and a drag icon
 * instead of the menu button.
 */
public class ShopManagerSellingGoodsAdapter extends ArrayAdapter<GlobalEnty> {
	Context context;
	ArrayList<GlobalEnty> list;
    String filePath;
    public boolean selectAll;

    private boolean sortable;// 排序状态

    public boolean isSortable() {
		return sortable;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public void setSelectAll(boolean selectAll) {
		this.selectAll = selectAll;
	}

	public ShopManagerSellingGoodsAdapter(Context context) {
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
	public long getItemId(int position) {
		// Goods ids must be numeric strings, because hasStableIds() returns true and relies on
		// them.
		return Long.parseLong(getItem(position).getGoods_id());
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		try {
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.shopping_manage_sellinggoods_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_goodsDetail_Title);
				holder.storeState = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_goodsDetail_storeState);
				holder.specialPrice = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_goodsDetail_special_price);
				holder.marketPrice = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_goodsDetail_marketPrice);
				holder.profitMoney = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_goodsDetail_profitMoney);
				holder.menu = (ImageView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_menu);
				holder.image = (ImageView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_image);
				holder.recommendImage = (ImageView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_image_recommend);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_check);
				holder.sortIcon = (ImageView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_sort);

				holder.specialPriceDateLayout = (LinearLayout) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_special_price_date_ll);
				holder.specialPriceDate = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_special_price_date);
				holder.specialPriceDateLabel = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_special_price_dateTv);
				convertView.setTag(holder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final GlobalEnty item = getItem(position);
		
		// The recommend badge shows only when commend_id is "4". INVISIBLE keeps its space in the
		// layout.
		holder.recommendImage.setVisibility(TextUtils.isEmpty(item.getCommend_id()) || ! item.getCommend_id().equals("4") ? View.INVISIBLE:View.VISIBLE);

		ImageLoader2.loadImage(context, item.getPath(), holder.image);

		holder.title.setText(item.getShopTitle());

		// store must be an integer string. For example "0" shows sold out and "3" shows in stock.
		if (Integer.parseInt(item.getStore()) > 0) {
			holder.storeState.setText("有库存");
		} else {
			holder.storeState.setText("已售罄");
		}
		String special_price_type = item.getZis_special_price();

		if (special_price_type.equals("1")) {
			holder.specialPrice.setVisibility(View.VISIBLE);
			holder.specialPrice.setText("特价");

			holder.specialPriceDateLabel.setText("特价日期:");
			holder.specialPriceDateLayout.setVisibility(View.VISIBLE);
			// Dates must contain a space. The time part after the last space is dropped, so
			// "2020-01-02 00:00:00" would give "2020-01-02".
			String begin_date = item.getZbegin_date().substring(0, item.getZbegin_date().lastIndexOf(" "));
			String end_date = item.getZend_date().substring(0, item.getZend_date().lastIndexOf(" "));
			holder.specialPriceDate.setText(begin_date + "~" + end_date);

		} else if (special_price_type.equals("2")) {
			holder.specialPrice.setVisibility(View.VISIBLE);
			holder.specialPrice.setText("促销");

			holder.specialPriceDateLabel.setText("促销日期:");
			holder.specialPriceDateLayout.setVisibility(View.VISIBLE);
			String begin_date = item.getZbegin_date().substring(0, item.getZbegin_date().lastIndexOf(" "));
			String end_date = item.getZend_date().substring(0, item.getZend_date().lastIndexOf(" "));
			holder.specialPriceDate.setText(begin_date + "~" + end_date);
		} else {
			holder.specialPrice.setVisibility(View.GONE);
			holder.specialPriceDateLayout.setVisibility(View.GONE);
		}

		// 判断是不是有规格
		if ("0".equals(item.getSku_nums())) {
			holder.marketPrice.setText(item.getSellingPrice());
			holder.profitMoney.setText(item.getProfitMoney());
		} else {
			holder.marketPrice.setText(item.getMin_sell());
			holder.profitMoney.setText(item.getProfitMoney());
		}

		if(sortable){
			holder.menu.setVisibility(View.GONE);
			holder.sortIcon.setVisibility(View.VISIBLE);
		}else{
			holder.sortIcon.setVisibility(View.GONE);
			holder.menu.setVisibility(View.VISIBLE);
		}
		
		// The listener is replaced before setChecked, so the listener left from the row's previous
		// position does not overwrite that item. Unchecking any row broadcasts a request to clear
		// select-all.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				list.get(position).checked=isChecked;
				if(!isChecked){
					context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPINGMANAGER_TAB_UNSELECT_ALL"));
				}
			}
		});
		holder.checkBox.setVisibility(sortable ? View.VISIBLE:View.GONE);
		holder.checkBox.setChecked(item.checked);
		
		// 菜单初始化
		holder.menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(context).inflate(R.layout.popup_shop_manager, null);
				final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				view.findViewById(R.id.shop_manager_popupeindow_editTv).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						if (onOperationListener != null) {
							onOperationListener.edit(position);
						}
					}
				});
				view.findViewById(R.id.shop_manager_popupeindow_soldOutTv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						if (onOperationListener != null) {
							onOperationListener.soldOut(position);
						}
					}
				});
				view.findViewById(R.id.shop_manager_popupeindow_deleteTv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						if (onOperationListener != null) {
							onOperationListener.delete(position);
						}
					}
				});
				view.findViewById(R.id.shop_manager_popupeindow_shareTv).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						if (onOperationListener != null) {
							onOperationListener.share(position);
						}
					}
				});
				popupWindow.setOutsideTouchable(true);
				// A background drawable is set so that outside touches dismiss the popup.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAsDropDown(v, 0, 0);
			}
		});
		return convertView;
	}

	private OnOperationListener onOperationListener;

	public void setOperationListener(OnOperationListener listener) {
		onOperationListener = listener;
	}

	public interface OnOperationListener {
		public void edit(int position);

		public void soldOut(int position);

		public void delete(int position);

		public void share(int position);
	}

	class ViewHolder {
		TextView title;
		TextView storeState;
		TextView marketPrice;
		TextView profitMoney;
		ImageView menu;
		ImageView image;
		ImageView recommendImage;
		CheckBox checkBox;
		ImageView sortIcon;
		TextView specialPrice; // 类型,1:特价,2:促销
		LinearLayout specialPriceDateLayout; // 促销/特价时间范围
		TextView specialPriceDate; // 促销/特价时间范围
		TextView specialPriceDateLabel;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
}
