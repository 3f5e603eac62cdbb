package com.elvelin.framework.square.adapter;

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

import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.bogal.activity.BogalNewGoodsBuy;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

/**
 * Binds GlobalEnty goods to rows of pickshopping_item. Callers fill the list returned by getList
 * and then notify the adapter.
 */
public class TeaAdapter extends BaseAdapter {
    ArrayList<GlobalEnty> list;
    Context context;
    UserEntity userEntity;
    /**
     * selectable and selectAll are stored but not read when binding. The checkbox is always
     * hidden.
     */
    public boolean selectable;
    public boolean selectAll;
    String filePath;
    public String producturl;

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public TeaAdapter(UserEntity userEntity, Context context) {
        this.userEntity = userEntity;
        this.context = context;
        list = new ArrayList<GlobalEnty>();
    }

    public ArrayList<GlobalEnty> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // Returns 0 when the list is null. getItem and getView assume the list is non-null.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint({"InflateParams", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are recycled. The holder is stored as the tag so later calls skip the findViewById
        // lookups. Every field set below must be set on every path so that values from a previous
        // row do not carry over.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout's root layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.pickshopping_item, null);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.pickshopping_item_check);
            holder.image = (ImageView)convertView.findViewById(R.id.pickshopping_item_image);
            holder.onSellerImage = (ImageView)convertView.findViewById(R.id.pickshopping_item_onseller);
            holder.buyButton = (ImageView)convertView.findViewById(R.id.pickshopping_item_buy);
            holder.stateImage = (ImageView)convertView.findViewById(R.id.pickshopping_item_image_state);

            holder.titleText = (TextView)convertView.findViewById(R.id.pickshopping_item_Merchandise_Title);
            holder.preferentialLayout = (LinearLayout)convertView.findViewById(R.id.pickshopping_item_preferential_ll);
            holder.preferentialName = (TextView)convertView.findViewById(R.id.pickshopping_item_preferential_name);
            holder.preferentialDate = (TextView)convertView.findViewById(R.id.pickshopping_item_preferential_date);
            holder.couponLayout = (LinearLayout)convertView.findViewById(R.id.pickshopping_item_preferential_coupon_ll);
            holder.restrictionsLayout = (LinearLayout)convertView.findViewById(R.id.pickshopping_item_preferential_restrictions_ll);
            holder.privateLayout = (LinearLayout)convertView.findViewById(R.id.pickshopping_item_preferential_private_ll);

            holder.marketPrice = (TextView)convertView.findViewById(R.id.pickshopping_item_marketPrice);
            holder.sellingPrice = (TextView)convertView.findViewById(R.id.pickshopping_item_sellingPrice);
            holder.profitMoney = (TextView)convertView.findViewById(R.id.pickshopping_item_profitMoney);
            holder.hiddenLabel = (TextView)convertView.findViewById(R.id.new_textView6);

            holder.returnPriceLayout = (LinearLayout)convertView.findViewById(R.id.pickshopping_item_preferential_return_price_ll);
            holder.returnPriceText = (TextView)convertView.findViewById(R.id.pickshopping_item_preferential_return_price);

            holder.goldLayout = (LinearLayout)convertView.findViewById(R.id.pickshopping_item_gold);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        final GlobalEnty item = list.get(position);

        ImageLoader2.loadImage(context, item.img_url, holder.image);
        holder.checkBox.setVisibility(View.GONE);
        holder.titleText.setText(StringUtil.toDisplayText(item.good_name));

        // is_xg and is_virtual must be non-null. Any value other than "0" shows the row.
        if (item.is_xg.equals("0")) {
            holder.restrictionsLayout.setVisibility(View.GONE);
        } else {
            holder.restrictionsLayout.setVisibility(View.VISIBLE);
        }

        if (item.is_virtual.equals("0")) {
            holder.privateLayout.setVisibility(View.GONE);
        } else {
            holder.privateLayout.setVisibility(View.VISIBLE);
        }

        holder.marketPrice.setText("市场价：￥" + item.market_price);
        // This adds strike-through to the paint flags.
        holder.marketPrice.getPaint().setFlags(holder.marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.sellingPrice.setText("￥" + item.sell_price);
        holder.profitMoney.setVisibility(View.GONE);
        holder.hiddenLabel.setVisibility(View.GONE);

        String zis_special_price = item.zis_special_price;
        String good_store = item.good_store;
        // "有库存" is folded into "有货" so both stock values take the same in-stock branch below.
        if (item.good_store.equals("有库存")) {
            good_store = "有货";
        }
        // Any stock value other than these two counts as sold out and shows the sold-out mark.
        // good_store must be non-null.
        if (good_store.equals("有货")) {
            // Only code "3" shows the new mark, and only when in stock. zis_special_price must be
            // non-null.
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
        // Codes "1" and "2" share the same layout and differ only in label, background, date
        // colour and coupon visibility.
        if (zis_special_price.equals("1")) {
            holder.preferentialLayout.setVisibility(View.VISIBLE);
            holder.preferentialName.setText("特价");
            holder.preferentialLayout.setBackgroundResource(R.drawable.box_conner_light_red_background);
            holder.preferentialDate.setTextColor(context.getResources().getColor(R.color.light_red));
            holder.couponLayout.setVisibility(View.INVISIBLE);

            // Requires zbegin_date and zend_date to be non-null and to contain a space, or this
            // throws while the row is being built.
            String beginDate = item.zbegin_date.substring(0,item.zbegin_date.lastIndexOf(" "));

            String endDate = item.zend_date.substring(0,item.zend_date.lastIndexOf(" "));

            // Keeps the text between index 5 and the last space. For a value shaped like a
            // four-digit part, a separator, then the rest up to a space and a time, this drops the
            // first five characters and the time. It throws if zend_date has no space or the space
            // comes before index 5.
            String s = item.zend_date.substring(5,item.zend_date.lastIndexOf(" "));
            holder.preferentialDate.setText(s + "截止");
        } else if (zis_special_price.equals("2")) {
            holder.preferentialLayout.setVisibility(View.VISIBLE);
            holder.preferentialName.setText("促销");
            holder.preferentialLayout.setBackgroundResource(R.drawable.box_conner_bule_background);
            holder.preferentialDate.setTextColor(context.getResources().getColor(R.color.bule));
            holder.couponLayout.setVisibility(View.GONE);

            String beginDate = item.zbegin_date.substring(0,item.zbegin_date.lastIndexOf(" "));

            String endDate = item.zend_date.substring(0,item.zend_date.lastIndexOf(" "));

            String s = item.zend_date.substring(5,item.zend_date.lastIndexOf(" "));
            holder.preferentialDate.setText(s + "截止");
        } else {
            holder.preferentialLayout.setVisibility(View.GONE);
            holder.couponLayout.setVisibility(View.GONE);
            // Hides the restrictions row even if is_xg asked for it above. It uses INVISIBLE
            // rather than GONE, so the row keeps its space.
            holder.restrictionsLayout.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on each bind, so it captures this row's item and not the item
        // of the recycled view.
        holder.buyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // userEntity and producturl are read when the button is clicked, not when the
                    // row is bound, so later setter calls affect existing rows.
                    intent.putExtra("UserEntity", userEntity);
                    intent.putExtra("MerchandiseEntity", item);
                    intent.putExtra("producturl", producturl);
                    intent.setClass(context, BogalNewGoodsBuy.class);
                    context.startActivity(intent);
                }
            });
        holder.onSellerImage.setVisibility(View.GONE);

        /**
         * 是否显示金币标识
         */
        if(item.is_gold!=null){
            // is_gold must parse as an integer when present, or a NumberFormatException is thrown.
            // When is_gold is null, goldLayout is hidden.
            if(Integer.parseInt(item.is_gold)==1){
                holder.goldLayout.setVisibility(View.VISIBLE);

            }else{
                holder.goldLayout.setVisibility(View.GONE);
            }
        }else{
            holder.goldLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        CheckBox checkBox;// 是否选择
        ImageView image;
        ImageView stateImage;
        public ImageView onSellerImage;
        public TextView titleText;

        LinearLayout preferentialLayout;
        LinearLayout couponLayout;
        LinearLayout restrictionsLayout;
        LinearLayout privateLayout;
        LinearLayout returnPriceLayout;
        TextView preferentialName;
        TextView preferentialDate;
        TextView returnPriceText;
        TextView hiddenLabel;

        public TextView marketPrice;
        public TextView sellingPrice;
        public TextView profitMoney;
        ImageView buyButton;

        LinearLayout goldLayout;
    }
}
