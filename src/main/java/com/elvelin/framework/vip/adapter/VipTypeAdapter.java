package com.elvelin.framework.vip.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.vip.entity.VipType;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for selectable VIP types, where at most one item is checked through check(); the list is
 * exposed by getList() and filled by the caller.
 */
public class VipTypeAdapter extends BaseAdapter {
    private List<VipType> list;
    private Context context;
    private LayoutInflater inflater;
    private OnItemSelectListener onItemSelectListener;

    public List<VipType> getList() {
        return list;
    }

    public VipTypeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = new ArrayList<>();
    }

    /**
     * Single choice: clears every flag, then marks position, redraws and informs the listener. An
     * out of range position throws after the flags are already cleared.
     */
    public void check(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).checked = false;
        }
        list.get(position).checked = true;
        notifyDataSetChanged();
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelect(position);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is reused for recycled rows, so the click listener is replaced on each bind
        // to capture the current position.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_vip_type_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.originalPrice = (TextView) convertView.findViewById(R.id.original_price);
            viewHolder.check = (CheckBox) convertView.findViewById(R.id.check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VipType vipType = list.get(position);
        // A full-width colon follows the type name, matching the layout's Chinese text.
        viewHolder.name.setText(vipType.name + "：");
        viewHolder.price.setText(PriceFormatter.formatPrice(vipType.price));
        // The strike-through flag is added to the text view's other paint flags.
        viewHolder.originalPrice.getPaint().setFlags(viewHolder.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.originalPrice.setText(String.format(context.getString(R.string.vip_mannager_vip_type_original_price), PriceFormatter.formatPrice(vipType.original_price)));
        viewHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(position);
            }
        });
        // The checked state comes from the model, so a recycled row never keeps the previous
        // item's tick.
        viewHolder.check.setChecked(vipType.checked);
        return convertView;
    }

    class ViewHolder {
        //VIP类型
        TextView name;
        //VIP类型价格
        TextView price;
        //VIP类型原价
        TextView originalPrice;
        //复选框
        CheckBox check;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }
}
