package com.elvelin.framework.myshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * List adapter for goods search results. Each row has a menu popup or a sort handle plus a
 * checkbox, depending on sortable.
 */
public class ShopManagerSellingGoodsSearchAdapter extends BaseAdapter{
	Context context;
	ArrayList<GlobalEnty> list;
	String filePath;
	/**
	 * When true, rows show the sort handle and the checkbox instead of the menu icon. getView
	 * reads it, so the list must be redrawn after it changes.
	 */
	private boolean sortable;

	public boolean isSortable() {
		return sortable;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	/**
	 * Stored only. getView never reads this, so setting it does not tick any row by itself.
	 */
	public boolean selectAll ;
	
	public void setSelectAll(boolean selectAll) {
		this.selectAll = selectAll;
	}
	
	public ShopManagerSellingGoodsSearchAdapter(Context context){
		this.context = context;
		list=new ArrayList<GlobalEnty>();
	}
	
	
    /**
     * Returns the live backing list, not a copy. Callers mutate it directly and must then call
     * notifyDataSetChanged.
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
        // The row index serves as the id, so ids shift when items are inserted or removed.
        return (long)position;
	}

	@SuppressLint("InflateParams")
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each row caches its views in a holder stored as the view tag, so recycled rows skip
		// findViewById.
		SellingGoodsHolder holder=null;
		// only view creation is guarded; binding errors propagate
		try {
			if(convertView!=null){
				holder = (SellingGoodsHolder) convertView.getTag();
				}else{
					holder= new SellingGoodsHolder();
					convertView = LayoutInflater.from(context).inflate(R.layout.shopping_manage_sellinggoods_item, null);
					holder.title = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_goodsDetail_Title);
					holder.storeState = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_goodsDetail_storeState);
					holder.marketPrice = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_goodsDetail_marketPrice);
					holder.profitMoney = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_goodsDetail_profitMoney);
					holder.menuIcon = (ImageView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_menu);
					holder.image = (ImageView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_image);
					holder.check = (CheckBox) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_check);
					holder.sort = (ImageView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_sort);
					//特价相关控件
					holder.specialPrice = (TextView) convertView.findViewById(R.id.shopping_manage_sellinggoods_item_goodsDetail_special_price);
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
			// The store field must hold a decimal integer, or parseInt throws. Any value of 0 or
			// below counts as sold out.
			int store_state = Integer.parseInt(enty.getStore());
			if(store_state>0){
				holder.storeState.setText("有库存");
			}else{
				holder.storeState.setText("已售罄");
			}
			
			// Any value other than "1" or "2", including empty, hides both special-price views.
			// The value must not be null, because equals is called on it.
			String zis_special_price = enty.getZis_special_price();		
	         
               if(zis_special_price.equals("1")){  //特价 
                     holder.specialPrice.setVisibility(View.VISIBLE);
                     holder.specialPriceDateLayout.setVisibility(View.VISIBLE);
                     holder.specialPrice.setText("特价");
                     holder.specialPriceDateTv.setText("特价日期：");
	                 // Keeps the text before the last space, e.g. "A B" gives "A". Both dates must
	                 // contain a space, or substring gets -1 and throws.
	                 String beginTimeStr = enty.getZbegin_date().substring(0,enty.getZbegin_date().lastIndexOf(" "));
	                 String endTimeStr = enty.getZend_date().substring(0,enty.getZend_date().lastIndexOf(" "));
	           		 holder.specialPriceDate.setText(beginTimeStr+"~"+endTimeStr);
				}else if(zis_special_price.equals("2")){ //促销
					 holder.specialPrice.setVisibility(View.VISIBLE);
                     holder.specialPriceDateLayout.setVisibility(View.VISIBLE);
					 holder.specialPrice.setText("促销");
					 holder.specialPriceDateTv.setText("促销日期：");
					 String beginTimeStr = enty.getZbegin_date().substring(0,enty.getZbegin_date().lastIndexOf(" "));
	                 String endTimeStr = enty.getZend_date().substring(0,enty.getZend_date().lastIndexOf(" "));
	           		 holder.specialPriceDate.setText(beginTimeStr+"~"+endTimeStr);
				}else{
					 holder.specialPrice.setVisibility(View.GONE);
                     holder.specialPriceDateLayout.setVisibility(View.GONE);
				}
			

	        // A product whose sku_nums is "0" shows its single selling price. Any other value
	        // shows the minimum price across its SKUs.
	        if("0".equals(enty.getSku_nums())){
				holder.marketPrice.setText(enty.getSellingPrice());
				holder.profitMoney.setText(enty.getProfitMoney());
			}else{
				holder.marketPrice.setText(enty.getMin_sell());
				holder.profitMoney.setText(enty.getProfitMoney());
			}
			
			if(sortable) {
				holder.menuIcon.setVisibility(View.GONE);
				holder.sort.setVisibility(View.VISIBLE);
			} else {
				holder.sort.setVisibility(View.GONE);
				holder.menuIcon.setVisibility(View.VISIBLE);
			}
			// The listener is replaced before setChecked below. That way a recycled checkbox
			// updates this row's entry, not the row it showed before. Unticking any row broadcasts
			// an unselect-all action so the tab can clear its select-all state.
			holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The item is looked up by position when the tick happens, so it follows the
                    // list's contents at that moment.
                    GlobalEnty entry = list.get(position);
                    entry.checked = isChecked;
                    if(!isChecked) {
                        Intent intent = new Intent("com.selberix.asdsellerapk.ACTION_SHOPPINGMANAGER_TAB_UNSELECT_ALL");
                        context.sendBroadcast(intent);
                    }
                }
            });
			holder.check.setVisibility(sortable ? View.VISIBLE : View.GONE);
			// This can trigger the listener above. Changing from true to false also sends the
			// unselect-all broadcast.
			holder.check.setChecked(enty.checked);
			
			holder.menuIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					View contentView = LayoutInflater.from(context).inflate(R.layout.popup_shop_manager, null);
					// The final true makes the popup focusable, so it takes touches and the back
					// key.
					final PopupWindow pop = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
					
					contentView.findViewById(R.id.shop_manager_popupeindow_editTv).setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							// Each action dismisses the popup first, then reports the row
							// position. The action is dropped if no listener is set.
							pop.dismiss();
							if(onOperationListener!=null)
								onOperationListener.edit(position);
						}
						
					});
					contentView.findViewById(R.id.shop_manager_popupeindow_soldOutTv).setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							pop.dismiss();
							if(onOperationListener!=null)
								onOperationListener.soldOut(position);
						}
						
					});
					contentView.findViewById(R.id.shop_manager_popupeindow_deleteTv).setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							pop.dismiss();
							if(onOperationListener!=null)
								onOperationListener.delete(position);
						}
						
					});
					contentView.findViewById(R.id.shop_manager_popupeindow_shareTv).setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							pop.dismiss();
							if(onOperationListener!=null)
								onOperationListener.share(position);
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
	
	class SellingGoodsHolder{
        ImageView image;
        TextView title;
        TextView storeState;
        TextView marketPrice;
        TextView profitMoney;
        ImageView menuIcon;
        CheckBox check;
        ImageView sort;
        //特价
        TextView specialPrice;
         LinearLayout specialPriceDateLayout;
        TextView specialPriceDate;
        TextView specialPriceDateTv;
    }
	
	/**
	 * Receives the menu actions for a row. Positions are indexes into getList.
	 */
	public interface OnOperationListener{
		void edit(int position);
		void soldOut(int position);
		void delete(int position);
		void share(int position);
	}

	public void setOperationListener(OnOperationListener onOperationListener) {
		this.onOperationListener = onOperationListener;
	}
	
	private OnOperationListener onOperationListener;
}
