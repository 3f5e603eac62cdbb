package com.elvelin.framework.myshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * List adapter for sold-out goods. It reuses the selling-goods row layout, but its menu offers
 * edit, add goods and delete.
 */
public class SoldoutGoodsAdapter extends BaseAdapter{
	Context context;
	ArrayList<GlobalEnty> list;
	String filePath;
	public SoldoutGoodsAdapter(Context context){
		this.context = context;
		list=new ArrayList<GlobalEnty>();
	}
	
	
    /**
     * Returns the live backing list. After changing it, callers must call notifyDataSetChanged.
     */
    public ArrayList<GlobalEnty> getList() {
        return list;
    }

    @Override
	public int getCount() {
		return (list!=null)?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@SuppressLint("InflateParams")
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The view holder is kept in the row's tag so recycled rows reuse their looked-up views.
		SoldoutGoodsHolder holder=null;
		// only view creation is guarded; binding errors propagate
		try {
			if(convertView!=null){
				holder = (SoldoutGoodsHolder) convertView.getTag();
				}else{
					holder= new SoldoutGoodsHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.shopping_manage_sellinggoods_item, null);
					holder.title = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_goodsDetail_Title);
					holder.storeState = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_goodsDetail_storeState);
					//特价的环境
					holder.specialPrice = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_goodsDetail_special_price);
					holder.marketPrice = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_goodsDetail_marketPrice);
					holder.profitMoney = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_goodsDetail_profitMoney);
					holder.menuIcon = (ImageView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_menu);
					holder.image = (ImageView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_image);
					holder.specialPriceDateLayout = (LinearLayout) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_special_price_date_ll);
					holder.specialPriceDate = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_special_price_date);
					holder.specialPriceDateTv = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_special_price_dateTv);
					convertView.setTag(holder);
					}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
			final GlobalEnty enty = list.get(position);
			
			ImageLoader2.displayImage(context, enty.getPath(), holder.image);
			holder.title.setText(enty.getShopTitle());
			// The store field must parse as an integer, or parseInt throws. Zero or a negative
			// value is labelled sold out.
			int store_state = Integer.parseInt(enty.getStore());
			if(store_state>0){
				holder.storeState.setText("有库存");
			}else{
				holder.storeState.setText("已售罄");
			}	
			// The value must not be null, because equals is called on it. "1" and "2" fill in the
			// label and date range.
			String zis_special_price = enty.getZis_special_price();		
               if(zis_special_price.equals("1")){ //特价
                   holder.specialPrice.setVisibility(View.VISIBLE);
                   holder.specialPriceDateLayout.setVisibility(View.VISIBLE);
                   holder.specialPrice.setText("特价");
                   holder.specialPriceDateTv.setText("特价日期:");
                   // Takes everything before the last space, e.g. "A B" gives "A". Each date
                   // string needs at least one space, or substring throws.
                   String beginTimeStr = enty.getZbegin_date().substring(0,enty.getZbegin_date().lastIndexOf(" "));
                   String endTimeStr = enty.getZend_date().substring(0,enty.getZend_date().lastIndexOf(" "));
             		holder.specialPriceDate.setText(beginTimeStr+"~"+endTimeStr);
				}else if(zis_special_price.equals("2")){ //促销
                    holder.specialPrice.setVisibility(View.VISIBLE);
                    holder.specialPriceDateLayout.setVisibility(View.VISIBLE);
					holder.specialPrice.setText("促销"); 
                    holder.specialPriceDateTv.setText("促销日期:");
                    String beginTimeStr = enty.getZbegin_date().substring(0,enty.getZbegin_date().lastIndexOf(" "));
                    String endTimeStr = enty.getZend_date().substring(0,enty.getZend_date().lastIndexOf(" "));
               		holder.specialPriceDate.setText(beginTimeStr+"~"+endTimeStr);
				}else{
                // Rows with neither flag hide the special-price label and date row.
                holder.specialPrice.setVisibility(View.GONE);
                holder.specialPriceDateLayout.setVisibility(View.GONE);
				}
			
	            // When sku_nums is "0", the single selling price is shown. Otherwise the lowest
	            // SKU price is shown.
	            if("0".equals(enty.getSku_nums())){
				holder.marketPrice.setText(enty.getSellingPrice());
				holder.profitMoney.setText(enty.getProfitMoney());
			}else{
				holder.marketPrice.setText(enty.getMin_sell());
				holder.profitMoney.setText(enty.getProfitMoney());
			}
			
			holder.menuIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					View contentView = LayoutInflater.from(context).inflate(R.layout.popup_soldoutshop_manager, null);
					// The popup is focusable (the final true), so it intercepts touches until it
					// is dismissed.
					final PopupWindow pop = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
					
					contentView.findViewById(R.id.soldout_goods_popupeindow_editTv).setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							// Dismiss first, then notify with this row's position. Nothing happens
							// if no listener is set.
							pop.dismiss();
							if(onOperationListener!=null)
								onOperationListener.edit(position);
						}
						
					});
					contentView.findViewById(R.id.soldout_goods_popupeindow_addgoodsTv).setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							pop.dismiss();
							if(onOperationListener!=null)
								onOperationListener.addgoods(position);
						}
						
					});
					contentView.findViewById(R.id.soldout_goods_popupeindow_deleteTv).setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							pop.dismiss();
							if(onOperationListener!=null)
								onOperationListener.delete(position);
						}
						
					});

					// 设置允许在外点击消失
					    pop.setOutsideTouchable(true);
					//设置背景
						pop.setBackgroundDrawable(new BitmapDrawable());
					//设置显示位置
						pop.showAsDropDown(v, 0, 0);
				
				}
			});
		return convertView;
	}
	
	class SoldoutGoodsHolder{
        ImageView image;
        TextView title;
        TextView storeState;
        //特价
        TextView specialPrice;
        TextView marketPrice;
        TextView profitMoney;
        ImageView menuIcon;
        LinearLayout specialPriceDateLayout;
        TextView specialPriceDate;
        TextView specialPriceDateTv;
    }
	
	/**
	 * Callback for the sold-out menu. Each position indexes the list returned by getList.
	 */
	public interface OnOperationListener{
		void edit(int position);
		void addgoods(int position);
		void delete(int position);
	}

	public void setOperationListener(OnOperationListener onOperationListener) {
		this.onOperationListener = onOperationListener;
	}
	
	private OnOperationListener onOperationListener;
}
