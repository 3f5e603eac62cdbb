package com.elvelin.framework.cashier.v2.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.cashier.v2.viewmodel.PayActivity3VM;
import com.elvelin.framework.util.NumberUtils;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Read-only list of already-paid pay ways inside the header. A null list shows no rows.
 */
class PayWayPayedAdapter extends BaseAdapter {
    List<PayActivity3VM.PayWay> payWays;

    public PayWayPayedAdapter(List<PayActivity3VM.PayWay> payWays) {
        this.payWays = payWays;
    }

    @Override
    public int getCount() {
        return this.payWays == null ? 0 : payWays.size();
    }

    @Override
    public PayActivity3VM.PayWay getItem(int i) {
        // This assumes a non-null list. It is only reached for indexes below getCount, which is 0
        // when the list is null.
        return payWays.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Recycled rows carry their ViewHolder in the view tag, which is set once when the row is
        // inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ui_pay3_payed_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        PayActivity3VM.PayWay item = getItem(i);
        holder.name.setText(item.name);

        String amount;
        int amountColor;

        // Any payState other than 1 or 3 shows the plain amount in dark text. In this list,
        // failure reads "支付失败" rather than the main list's "收款失败".
        if (item.payState == 1) {
            amount = "审核中：" + NumberUtils.formatMoney(item.payAmount);
            amountColor = 0xffff4444;
        } else if (item.payState == 3) {
            amount = "支付失败";
            amountColor = 0xffff4444;
        } else {
            amount = NumberUtils.formatMoney(item.payAmount);
            amountColor = 0xff191a1c;
        }
        holder.amount.setText(amount);
        holder.amount.setTextColor(amountColor);
        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.amount)
        TextView amount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
