package com.elvelin.framework.co_user.other.info_by_serial_no;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elvelin.framework.util.DensityUtils;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each group is one record, and each child is one labelled field. Group views are inflated once
 * and never rebound, so every header looks the same.
 */
class InfoByQueryingSerialNoAdapter extends BaseExpandableListAdapter {
    List<List<AdapterItem>> items;
    Context context;
    int cornerPX;

    public InfoByQueryingSerialNoAdapter(Context context) {
        this.context = context;
        cornerPX = DensityUtils.dip2px(context, 10);
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // This is fixed at 20 to match the 20 AdapterItems setData builds for each record. Adding
        // or removing a row there means changing this too, or getChild goes out of bounds.
        return 20;
    }

    @Override
    public List<AdapterItem> getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public AdapterItem getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids stay unique only while there are fewer than 100 children. With 20 fields,
        // group 2 child 5 gives 205.
        return groupPosition * 100 + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_info_serial_no, parent, false);
            // swallow clicks so the group header does not collapse
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item2_info_serial_no, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AdapterItem item = getChild(groupPosition, childPosition);

        viewHolder.name.setText(item.name);
        viewHolder.value.setText(item.value);

        // The background is the GradientDrawable set in ViewHolder. Each row has its own drawable,
        // so changing the corners affects only that row.
        GradientDrawable drawable = (GradientDrawable) viewHolder.itemView.getBackground();
        boolean first = childPosition == 0;
        boolean last = childPosition == getChildrenCount(groupPosition) - 1;
        int t = first ? cornerPX : 0;
        int b = last ? cornerPX : 0;
        // Radii go top-left, top-right, bottom-right, bottom-left, each as x then y. The first
        // child rounds the top and the last child rounds the bottom, so a group reads as one card.
        drawable.setCornerRadii(new float[]{t, t, t, t, b, b, b, b});

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Passing null clears the list. Null records are skipped, so group positions match only the
     * non-null records.
     */
    public void setData(List<InfoByQuerySerialNORes.Item> data) {
        if (data == null)
            items = null;
        else {
            items = new ArrayList<>(data.size());
            List<AdapterItem> adapterItems;
            for (InfoByQuerySerialNORes.Item item : data) {
                if (item == null)
                    continue;
                // The order of these rows is the display order. The count must stay equal to
                // getChildrenCount.
                adapterItems = new ArrayList<>(20);
                adapterItems.add(new AdapterItem("机构", item.organMame));
                adapterItems.add(new AdapterItem("仓库", item.storageName));
                adapterItems.add(new AdapterItem("供应商", item.providerName));
                adapterItems.add(new AdapterItem("货品类别", item.goodsTypeName));
                adapterItems.add(new AdapterItem("品牌", item.brandName));
                adapterItems.add(new AdapterItem("机型", item.sortName));
                adapterItems.add(new AdapterItem("颜色", item.colorName));
                adapterItems.add(new AdapterItem("货品编号", item.goodsCode));
                adapterItems.add(new AdapterItem("货品名称", item.goodsName));
                adapterItems.add(new AdapterItem("出入库", item.outinType));
                adapterItems.add(new AdapterItem("出入库类型", item.typeName));
                adapterItems.add(new AdapterItem("存货类型", item.stockTypeName));
                adapterItems.add(new AdapterItem("货品状态", item.goodsState));
                adapterItems.add(new AdapterItem("串号", item.serinalCode));
                adapterItems.add(new AdapterItem("串号组1", item.imei1));
                adapterItems.add(new AdapterItem("串号组2", item.imei2));
                adapterItems.add(new AdapterItem("串号组3", item.imei3));
                adapterItems.add(new AdapterItem("单号", item.orderID));
                adapterItems.add(new AdapterItem("操作时间", item.updateTime));
                adapterItems.add(new AdapterItem("日期", item.date));
                items.add(adapterItems);
            }
        }
        notifyDataSetChanged();
    }

    public static class AdapterItem implements Serializable {
        public String name;
        public String value;

        public AdapterItem(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static class ViewHolder {
        View itemView;
        TextView name;
        TextView value;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            name = (TextView) itemView.findViewById(R.id.name);
            value = (TextView) itemView.findViewById(R.id.value);


            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.WHITE);
            itemView.setBackground(drawable);
        }
    }
}
