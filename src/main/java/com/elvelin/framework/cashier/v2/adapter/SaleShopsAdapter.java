package com.elvelin.framework.cashier.v2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.pickshopping.util.TextFormatUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.SpanBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * List adapter for the shop-switch dialog; each row shows a shop with a state label that depends
 * on the entity's isCurrent and checked flags.
 */
public class SaleShopsAdapter extends BaseAdapter {

    /**
     * Returns the backing list itself, so changes made through it show up only after
     * notifyDataSetChanged.
     */
    public List<ShopsEntity> getList() {
        return list;
    }

    private List<ShopsEntity> list;
    private Context context;
    private LayoutInflater inflater;

    public SaleShopsAdapter(Context context, List<ShopsEntity> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the view shows no rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopViewHolder holder;
        View rowView = convertView;
        // Rows are recycled: a new view and holder are built only when there is no convertView,
        // otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder = new ShopViewHolder();
            rowView = inflater.inflate(R.layout.fragment_dialog_shop_change_item, null);
            holder.icon = (SimpleDraweeView) rowView.findViewById(R.id.simg);
            holder.shopkeeperName = (TextView) rowView.findViewById(R.id.shopkeepername);
            holder.name = (TextView) rowView.findViewById(R.id.name);
            holder.state = (TextView) rowView.findViewById(R.id.state);
            rowView.setTag(holder);
        } else {
            holder = (ShopViewHolder) rowView.getTag();
        }

        // Reads the list directly, so getView must not run while the list is null; getCount
        // returning 0 keeps that from happening.
        ShopsEntity entity = list.get(position);
        // isCurrent wins over checked, so the current shop always shows the plain gray label with
        // no background.
        if (entity.isCurrent) {
            holder.state.setText("当前门店");
            // Resource 0 clears any background left on a recycled row by one of the branches
            // below.
            holder.state.setBackgroundResource(0);
            holder.state.setTextColor(ContextCompat.getColor(context, R.color.gray_custom));
        } else if (entity.checked) {
            holder.state.setBackgroundResource(R.drawable.box_orange_ffd04b_r10);
            holder.state.setText("切换");
            holder.state.setTextColor(ContextCompat.getColor(context, R.color.black_custom));
        } else {
            holder.state.setTextColor(ContextCompat.getColor(context, R.color.gray_custom));
            holder.state.setBackgroundResource(R.drawable.box_gray_f2_border_d9_r10);
            holder.state.setText("切换");
        }
        ImageLoader2.load(holder.icon, entity.simg, 50, 50, true);
        holder.shopkeeperName.setText(TextFormatUtils.format(entity.shopkeepername));
        holder.name.setText(SpanBuilder.create().appendWithLabel(entity.shopm_name, "店长：").build());
        // The name line is hidden when shopm_name is empty, so the label prefix is never shown
        // alone.
        holder.name.setVisibility(TextUtils.isEmpty(entity.shopm_name) ? View.GONE : View.VISIBLE);
        return rowView;
    }

    class ShopViewHolder {
        SimpleDraweeView icon;
        TextView shopkeeperName, name, state;
    }

}
