package com.elvelin.framework.pickshopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.ui.v2.entity.ProductCartInfoEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.SpecEntity;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.JsonUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists cart items on the order submission screen. Callers fill the list returned by getList() and
 * then notify the adapter, because the list is never null and is mutated in place.
 */
public class SubmitGoodsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ProductCartInfoEntity> list;
    private Context context;

    public List<ProductCartInfoEntity> getList() {
        return this.list;
    }

    public SubmitGoodsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so every field set below must be set on each call. The spec text is
        // cleared first and only filled when spec_array parses.
        GoodsViewHolder holder = null;
        if (convertView == null) {
            holder = new GoodsViewHolder();
            convertView = this.inflater.inflate(R.layout.activity_submit_item_good_item, null);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.spec = (TextView) convertView.findViewById(R.id.spec);
            holder.specialPriceParent = (LinearLayout) convertView.findViewById(R.id.special_price_parent);
            holder.promotionsParent = (LinearLayout) convertView.findViewById(R.id.promotions_parent);
            holder.specialPriceDate = (TextView) convertView.findViewById(R.id.special_price_date);
            holder.promotionsDate = (TextView) convertView.findViewById(R.id.promotions_date);
            holder.costPrice = (TextView) convertView.findViewById(R.id.cost_price);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        ProductCartInfoEntity productCartInfoEntity = this.list.get(position);
        ImageLoader2.loadImage(holder.image, productCartInfoEntity.img);
        holder.name.setText(productCartInfoEntity.name);

        // spec_array is a JSON array of SpecEntity. Values are joined with spaces, leaving a
        // trailing space, e.g. [{value:"Red"},{value:"64G"}] gives "Red 64G ".
        holder.spec.setText("");
        if (!TextUtils.isEmpty(productCartInfoEntity.spec_array)) {
            List<SpecEntity> specEntityList = (List<SpecEntity>) com.elvelin.framework.util.JsonUtils.fromJson(productCartInfoEntity.spec_array, new TypeToken<List<SpecEntity>>() {
            }.getType());
            if (specEntityList != null) {
                StringBuilder str = new StringBuilder();
                for (SpecEntity specEntity :
                        specEntityList) {
                    str.append(specEntity.value).append(" ");
                }
                holder.spec.setText(str.toString());
            }
        }

        // zis_special_price 0 hides both badges, 1 shows the special-price row and 2 shows the
        // promotion row. Any other value leaves visibility as the recycled row had it.
        switch (productCartInfoEntity.zis_special_price) {
            case 0:
                holder.specialPriceParent.setVisibility(View.GONE);
                holder.promotionsParent.setVisibility(View.GONE);
                break;
            case 1:
                holder.specialPriceParent.setVisibility(View.VISIBLE);
                holder.promotionsParent.setVisibility(View.GONE);
                // zend_date must hold digits between the first "(" and the last ")", e.g.
                // "/Date(1700000000000)/" gives 1700000000000. Missing parentheses or non-digit
                // content throws here and aborts the row.
                if (!TextUtils.isEmpty(productCartInfoEntity.zend_date)) {
                    // the end date carries its millisecond timestamp between parentheses
                    String date = productCartInfoEntity.zend_date.substring(productCartInfoEntity.zend_date.indexOf("(") + 1, productCartInfoEntity.zend_date.lastIndexOf(")"));
                    // The timestamp is read as epoch milliseconds and shown only as month/day.
                    String preDate = DateUtils.format("MM/dd", Long.valueOf(date).longValue());
                    holder.specialPriceDate.setText(String.format(context.getString(R.string.trolley_v2_sub_item_date), preDate));
                } else {
                    // The date is cleared explicitly so a recycled row does not show an old date.
                    holder.specialPriceDate.setText("");
                }
                break;
            case 2:
                holder.specialPriceParent.setVisibility(View.GONE);
                holder.promotionsParent.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(productCartInfoEntity.zend_date)) {
                    String date = productCartInfoEntity.zend_date.substring(productCartInfoEntity.zend_date.indexOf("(") + 1, productCartInfoEntity.zend_date.lastIndexOf(")"));
                    String preDate = DateUtils.format("MM/dd", Long.valueOf(date).longValue());
                    holder.promotionsDate.setText(String.format(context.getString(R.string.trolley_v2_sub_item_date), preDate));
                } else {
                    holder.promotionsDate.setText("");
                }
                break;
        }

        // cost_price is shown as it comes, with no formatting.
        holder.costPrice.setText("￥" + productCartInfoEntity.cost_price);
        holder.num.setText("×" + productCartInfoEntity.number);

        return convertView;
    }

    class GoodsViewHolder {
        SimpleDraweeView image;
        TextView name;
        TextView spec;
        LinearLayout specialPriceParent;
        LinearLayout promotionsParent;
        TextView specialPriceDate;
        TextView promotionsDate;
        TextView costPrice;
        TextView num;
    }
}
