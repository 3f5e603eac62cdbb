package com.elvelin.framework.co_user.agent_for_client.other.info_by_serial_no;

import android.content.Context;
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
 * 串号查询
 */
class InfoByQueryingSerialNoAdapter extends BaseExpandableListAdapter {

    /**
     * Turns each serial-number record into a group of 21 label/value rows.
     */
    Context context;
    /**
     * The outer list holds one group per record and the inner list holds that record's rows; null
     * means no data.
     */
    List<List<AdapterItem>> items;
    int cornerPx;

    public InfoByQueryingSerialNoAdapter(Context context) {
        this.context = context;
        cornerPx = DensityUtils.dp2px(context, 10.0F);
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // This assumes items is not null; the list only asks for children when the group count is
        // above zero.
        return getGroup(groupPosition).size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is unique only while a group has fewer than 100 rows; the 21 rows used here fit,
        // e.g. group 1 row 20 gives 120.
        return groupPosition * 100 + childPosition;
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
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_info_serial_no, parent, false);
            // The empty click handler consumes taps on the header, so the always-expanded group
            // cannot collapse.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item2_info_serial_no, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        AdapterItem item = getChild(groupPosition, childPosition);
        vh.nameView.setText(item.name);
        vh.valueView.setText(item.value);

        // The cast is valid because ViewHolder always installs a GradientDrawable as the row
        // background.
        GradientDrawable drawable = (GradientDrawable) vh.rootView.getBackground();
        boolean isFirst = childPosition == 0;
        boolean isLast = childPosition == getChildrenCount(groupPosition) - 1;
        int radiusTop = isFirst ? cornerPx : 0;
        int radiusBottom = isLast ? cornerPx : 0;
        // The corner radii are set as four corner pairs starting at top-left. Only the first row
        // rounds the top and only the last row rounds the bottom, so the group draws as one card.
        drawable.setCornerRadii(new float[]{radiusTop, radiusTop, radiusTop, radiusTop, radiusBottom, radiusBottom, radiusBottom, radiusBottom});
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * A null list clears the adapter; null entries are skipped.
     */
    public void setData(List<InfoByQuerySerialNORes.Item> items) {
        if (items == null) {
            this.items = null;
        } else {
            this.items = new ArrayList<>(items.size());
            List<AdapterItem> group;
            for (InfoByQuerySerialNORes.Item item : items) {
                if (item == null) {
                    continue;
                }
                // The capacity of 21 matches the rows added below; the row order sets the display
                // order. Null field values are passed through to setText as they are.
                group = new ArrayList<AdapterItem>(21);
                group.add(new AdapterItem("机构", item.organName));
                group.add(new AdapterItem("仓库", item.storageName));
                group.add(new AdapterItem("货物来源", item.providerName));
                group.add(new AdapterItem("货品类别", item.goodsTypeName));
                group.add(new AdapterItem("出货客户", item.clientName));
                group.add(new AdapterItem("品牌", item.brandName));
                group.add(new AdapterItem("机型", item.sortName));
                group.add(new AdapterItem("颜色", item.colorName));
                group.add(new AdapterItem("货品编号", item.goodsCode));
                group.add(new AdapterItem("货品名称", item.goodsName));
                group.add(new AdapterItem("出入库", item.outinType));
                group.add(new AdapterItem("出入库类型", item.typeName));
                group.add(new AdapterItem("存货类型", item.stockTypeName));
                group.add(new AdapterItem("货品状态", item.goodsState));
                group.add(new AdapterItem("串号", item.serinalCode));
                group.add(new AdapterItem("串号组1", item.imei1));
                group.add(new AdapterItem("串号组2", item.imei2));
                group.add(new AdapterItem("串号组3", item.imei3));
                group.add(new AdapterItem("单号", item.orderID));
                group.add(new AdapterItem("操作时间", item.updateTime));
                group.add(new AdapterItem("日期", item.date));
                this.items.add(group);
            }
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder {

        View rootView;
        TextView nameView;
        TextView valueView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            nameView = rootView.findViewById(R.id.name);
            valueView = rootView.findViewById(R.id.value);

            // Each row gets its own drawable, so the corner changes made in getChildView stay on
            // that row.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xFFFFFFFF);
            rootView.setBackground(drawable);
        }
    }

    public static class AdapterItem implements Serializable {

        public String name;
        public String value;

        public AdapterItem(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
