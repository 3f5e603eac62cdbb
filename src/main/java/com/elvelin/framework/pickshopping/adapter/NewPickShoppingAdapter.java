package com.elvelin.framework.pickshopping.adapter;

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
import com.elvelin.framework.pickshopping.ui.NewPutawayFirstActivity;
import com.elvelin.framework.pickshopping.ui.NewPutawayMoreActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Binds each GlobalEnty in list to one new_pickshopping_item row. The list is created empty here,
 * and callers fill it through getList() and then notify the adapter.
 */
public class NewPickShoppingAdapter extends BaseAdapter {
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
    public NewPickShoppingAdapter(UserEntity userEntity ,Context context) {
        this.userEntity=userEntity;
        this.context = context;
        this.list = new ArrayList<GlobalEnty>();
    }

    public ArrayList<GlobalEnty> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // list is never reassigned after construction, so the null guard only matters if a
        // subclass changes it.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the ListView cannot tell items apart by id. Stable-id
        // features must not be enabled with this adapter.
        return 0;
    }

    public class ViewHolder {
        CheckBox checkBox;
        ImageView image;
        TextView buy;

        public TextView title;
        public TextView storeState;
        public TextView marketPrice;
        public TextView sellingPrice;
        public TextView textView6;
        public TextView profitMoney;
        public TextView onseller;

        ImageView specialImage;
        LinearLayout specialPriceDateLayout;
        TextView specialPriceDate;
        LinearLayout storeStateLayout;
        TextView specialPriceDateLabel;
        LinearLayout promotionLayout;
    }

    @SuppressLint({ "InflateParams", "NewApi" })
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are recycled. Every view a row changes is set again below on each call, otherwise a
        // reused row would keep the previous item's state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.new_pickshopping_item, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.new_pickshopping_item_check);
            holder.image = (ImageView) convertView.findViewById(R.id.new_pickshopping_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.new_pickshopping_item_Merchandise_Title);
            holder.buy = (TextView) convertView.findViewById(R.id.new_pickshopping_item_buy);
            holder.storeState = (TextView) convertView.findViewById(R.id.new_subpickshopping_item_storeState);
            holder.storeStateLayout=(LinearLayout) convertView.findViewById(R.id.new_subpickshopping_item_storeState_ll);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.new_pickshopping_item_marketPrice);
            holder.sellingPrice = (TextView) convertView.findViewById(R.id.new_pickshopping_item_sellingPrice);
            holder.textView6 = (TextView) convertView.findViewById(R.id.new_textView6);
            holder.profitMoney = (TextView) convertView.findViewById(R.id.new_pickshopping_item_profitMoney);
            holder.specialImage = (ImageView) convertView.findViewById(R.id.new_pickshopping_item_image_special);
            holder.onseller = (TextView) convertView.findViewById(R.id.new_pickshopping_item_onseller);
            holder.specialPriceDateLayout = (LinearLayout) convertView.findViewById(R.id.new_pickshopping_item_special_price_date_ll);
            holder.promotionLayout=(LinearLayout) convertView.findViewById(R.id.new_subpickshopping_item_promotion_ll);
            holder.specialPriceDate = (TextView) convertView.findViewById(R.id.new_pickshopping_item_special_price_date);
            holder.specialPriceDateLabel = (TextView) convertView.findViewById(R.id.new_pickshopping_item_special_price_dateTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GlobalEnty entity = list.get(position);
        ImageLoader2.loadImage(context, entity.getPath(), holder.image);

        // The listener must be replaced before setChecked. Otherwise setChecked on a recycled row
        // would fire the old listener and write the new checked state into the item that
        // previously used this row.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking any item broadcasts the unselect-all action, so whoever receives it
                // can clear its own select-all state. Checking sends nothing.
                list.get(position).checked = isChecked;
                if (!isChecked) {
                    Intent i = new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_TAB_UNSELECT_ALL");
                    context.sendBroadcast(i);
                }
            }
        });
        holder.checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(entity.checked);

        holder.title.setText(StringUtil.toDisplayText(entity.getShopTitle()));
        // getStore() must not be null here. Only the exact value "有货" hides the stock label; any
        // other value, including "", is shown as text.
        if (entity.getStore().equals("有货")) {
        	holder.storeState.setVisibility(View.GONE);
        }
        else{
        	holder.storeState.setVisibility(View.VISIBLE);
        	holder.storeState.setText(entity.getStore());

        }
        holder.marketPrice.setText("￥"+entity.getMarketPrice());
        // Strike-through is added to the paint flags, keeping flags such as anti-aliasing.
        holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.sellingPrice.setText("￥"+entity.getSellingPrice());
        holder.profitMoney.setText("￥"+entity.getProfitMoney());
        // 此处判断是否上架
        if ("true".equals(entity.getOnseller())) {  // 已上架
            holder.onseller.setText("已上架");
            holder.onseller.setTextColor(context.getResources().getColor(R.color.order_item_textSize));
            holder.onseller.setOnClickListener(null);
        } else if ("false".equals(entity.getOnseller())) { // 未上架

            holder.onseller.setText("上架");
            holder.onseller.setTextColor(context.getResources().getColor(R.color.blue));
            // In the "true" case this listener is cleared, so a recycled row does not keep a
            // click listener for the item it showed before.
            holder.onseller.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ShowToast")
                @Override
                public void onClick(View v) {

                    final String sku_nums = entity.getSku_nums();
                    Intent intent = new Intent();
                    intent.putExtra("MerchandiseEntity", entity);
                    intent.putExtra("UserEntity", userEntity);
                    intent.putExtra("producturl", producturl);
                    // This check runs before the on-shelf check, so an item whose store text
                    // contains "无" gets the no-stock message even when it is already on the shelf.
                    if (entity.getStore().contains("无")) {
                        MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，该商品没有库存").sendToTarget();
                    } else if ("true".equals(entity.getOnseller())) { // 已上架
                        MaisidiApplication.getInstance().handler.obtainMessage(0, "该商品已上架").sendToTarget();
                    } else if ("false".equals(entity.getOnseller())) { // 未上架
                        // sku_nums must parse as an integer, or NumberFormatException is thrown.
                        // For a value of 0 or below, nothing is started.
                        if(Integer.parseInt(sku_nums)>1)
                        {
                            intent.setClass(context, NewPutawayMoreActivity.class);
                        }else if (Integer.parseInt(sku_nums) == 1)
                        {
                            intent.setClass(context, NewPutawayFirstActivity.class);
                        }
                        if (intent.getComponent() != null) {
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }

        // 此处判断是否是特价商品
        String zis_special_price=entity.getZis_special_price();
        // getZis_special_price() must not be null. "1" is the special-price layout, "2" the
        // promotion layout, and anything else hides both.
        if(zis_special_price.equals("1"))
        {
            holder.promotionLayout.setVisibility(View.GONE);
            holder.specialPriceDateLabel.setText("特价日期：");
            holder.specialImage.setVisibility(View.VISIBLE);
            holder.specialPriceDateLayout.setVisibility(View.VISIBLE);
            // Keeps the text before the last space, so "2016-01-02 10:00:00" gives "2016-01-02". A
            // date with no space makes lastIndexOf return -1, and substring throws.
            String beginTimeTemp=entity.getZbegin_date().substring(0,entity.getZbegin_date().lastIndexOf(" "));
            String endTimeTemp=entity.getZend_date().substring(0,entity.getZend_date().lastIndexOf(" "));
            String timeInv=beginTimeTemp + "~" +endTimeTemp;
            holder.specialPriceDate.setText(timeInv);
        }else if(zis_special_price.equals("2"))
        {
            holder.promotionLayout.setVisibility(View.VISIBLE);
            holder.specialImage.setVisibility(View.GONE);
            holder.specialPriceDateLabel.setText("促销日期：");
            holder.specialPriceDateLayout.setVisibility(View.VISIBLE);
            String beginTimeTemp=entity.getZbegin_date().substring(0,entity.getZbegin_date().lastIndexOf(" "));
            String endTimeTemp=entity.getZend_date().substring(0,entity.getZend_date().lastIndexOf(" "));
            String timeInv=beginTimeTemp + "~" +endTimeTemp;
            holder.specialPriceDate.setText(timeInv);
        }else{
            // specialPriceDateLayout is hidden in this branch and its texts are cleared, so a
            // recycled row does not keep the date layout of the previous item.
            holder.promotionLayout.setVisibility(View.GONE);
            holder.specialPriceDateLayout.setVisibility(View.GONE);
            holder.specialImage.setVisibility(View.GONE);
            holder.specialPriceDateLabel.setText("");
            holder.specialPriceDate.setText("");
        }
        // entity is final and captured by the closure, so each click opens BogalNewGoodsBuy for the
        // item this row was last bound to.
        holder.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("UserEntity", userEntity);
                intent.putExtra("GlobalEnty", entity);
                intent.putExtra("producturl",producturl);
                intent.setClass(context, BogalNewGoodsBuy.class);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

}
