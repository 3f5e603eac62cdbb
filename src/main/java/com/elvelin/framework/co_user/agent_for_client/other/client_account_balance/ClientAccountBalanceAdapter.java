package com.elvelin.framework.co_user.agent_for_client.other.client_account_balance;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.NumberUtils;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户账户余额
 */
class ClientAccountBalanceAdapter extends BaseExpandableListAdapter {

    /**
     * Turns each balance record into a group of nine label/value rows.
     */
    Context context;
    /**
     * The outer list holds one group per record and the inner list holds that record's rows; null
     * means no data.
     */
    List<List<AdapterItem>> items;
    int cornerPx;

    public ClientAccountBalanceAdapter(Context context) {
        this.context = context;
        // The corner radius is 10 dp converted to pixels once for this context.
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
        // The id is unique only while a group has fewer than 100 rows; the nine rows used here
        // fit, e.g. group 2 row 3 gives 203.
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
        // Ids are position based, so they are not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_info_serial_no, parent, false);
            // The empty click handler consumes taps on the header, so the group cannot be
            // collapsed by tapping.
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
        // The corner radii are set as four corner pairs: top-left, top-right, bottom-right,
        // bottom-left. Only the first row rounds the top and only the last row rounds the bottom,
        // so a group draws as one card.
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
    public void setData(List<ClientAccountBalanceInfoRes.Item> items) {
        if (items == null) {
            this.items = null;
        } else {
            this.items = new ArrayList<>(items.size());
            List<AdapterItem> group;
            for (ClientAccountBalanceInfoRes.Item item : items) {
                if (item == null) {
                    continue;
                }
                // The capacity of 9 matches the nine rows added below; the row order sets the
                // display order.
                group = new ArrayList<AdapterItem>(9);
                group.add(new AdapterItem("机构名称", item.organName));
                group.add(new AdapterItem("客户名称", item.clientName));
                // Amounts are shown with a ￥ prefix after going through NumberUtils.format.
                group.add(new AdapterItem("期初余额", "￥" + NumberUtils.format(item.qcBalance)));
                group.add(new AdapterItem("销售", "￥" + NumberUtils.format(item.salesMoney)));
                group.add(new AdapterItem("退货", "￥" + NumberUtils.format(item.returnMoney)));
                group.add(new AdapterItem("收款", "￥" + NumberUtils.format(item.skMoney)));
                group.add(new AdapterItem("退款", "￥" + NumberUtils.format(item.tkBalance)));
                group.add(new AdapterItem("折让", "￥" + NumberUtils.format(item.zrBalance)));
                group.add(new AdapterItem("期末余额", "￥" + NumberUtils.format(item.qmBalance)));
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

            // Each row gets its own drawable, so the corner changes made in getChildView do not
            // spread to other rows.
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
