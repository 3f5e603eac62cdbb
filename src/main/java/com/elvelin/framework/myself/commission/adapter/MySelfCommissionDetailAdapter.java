/*
 * A ListView adapter over a list of commission periods that it never fills itself. Callers add
 * rows to the list from getList and then call notifyDataSetChanged. Each row shows the date as
 * given, the invite, sales and amount figures through PriceFormatter, and the count as a plain
 * number.
 */
package com.elvelin.framework.myself.commission.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.myself.commission.entity.CommissionDetailItem;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/** The rows of the commission detail: each period's date, commissions, amount sold and count. */
public class MySelfCommissionDetailAdapter extends BaseAdapter {
    private final Context context;
    private final List<CommissionDetailItem> list = new ArrayList<CommissionDetailItem>();

    public MySelfCommissionDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live backing list, not a copy; edits appear only after notifyDataSetChanged.
     */
    public List<CommissionDetailItem> getList() {
        return list;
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
        // The position doubles as the id, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list view offers none to reuse. All five texts are set
        // every time, so no value from a reused row is left behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.myself_commission_detail_item, parent, false);
        }
        CommissionDetailItem item = list.get(position);
        ((TextView) convertView.findViewById(R.id.commission_dates)).setText(item.dates);
        ((TextView) convertView.findViewById(R.id.commission_invite)).setText(PriceFormatter.format(item.invite_com));
        ((TextView) convertView.findViewById(R.id.commission_sales)).setText(PriceFormatter.format(item.sales_com));
        ((TextView) convertView.findViewById(R.id.commission_amount)).setText(PriceFormatter.format(item.amount));
        ((TextView) convertView.findViewById(R.id.commission_num)).setText(String.valueOf(item.num));
        return convertView;
    }
}
