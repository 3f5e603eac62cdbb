package com.elvelin.framework.goldticket.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvelin.framework.goldticket.activity.entity.GoldTradeRecordEntity;
import com.elvelin.framework.util.DateUtils;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for trade records; the index is stored but not read by the shown code.
 */
public class TradeRecordAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<GoldTradeRecordEntity> list;

    private int index;

    public List<GoldTradeRecordEntity> getList() {
        return list;
    }

    public TradeRecordAdapter(Context context, int index) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<GoldTradeRecordEntity>();
        this.index = index;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        TradeRecordViewHolder holder = null;

        if (convertView == null) {
            holder = new TradeRecordViewHolder();
            // Inflated without a parent, so the row root's layout params from the XML are ignored.
            convertView = inflater.inflate(
                    R.layout.list_goldticket_trade_record_item, null);

            holder.amountText = convertView
                    .findViewById(R.id.goldticket_traderecord_item_amount);
            holder.payAmountText = convertView
                    .findViewById(R.id.goldticket_traderecord_item_pay_amount);
            holder.timeText = convertView
                    .findViewById(R.id.goldticket_traderecord_item_time);
            holder.stateDescText = convertView
                    .findViewById(R.id.goldticket_traderecord_item_state_desc);

            convertView.setTag(holder);
        } else {
            holder = (TradeRecordViewHolder) convertView.getTag();
        }

        GoldTradeRecordEntity entity = list.get(i);

        holder.amountText.setText(context.getString(R.string.goldticket_traderecord_amount)
                + entity.goldstamp_amount);
        holder.payAmountText.setText(context.getString(R.string.goldticket_traderecord_pay_amount)
                + entity.pay_amount);


        // createtime carries epoch milliseconds between parentheses; a parse failure is logged and
        // leaves the recycled row's earlier time on screen.
        try {
            long time = Long.parseLong(entity.createtime.substring(entity.createtime.indexOf("(") + 1, entity.createtime.lastIndexOf(")")));
            String timeStr = DateUtils.formatTime("yyyy-MM-dd HH:mm", time);
            holder.timeText.setText(context.getString(R.string.goldticket_traderecord_time) + timeStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        holder.stateDescText.setText(entity.state_desc);

        // States outside 1 to 3 keep the text colour left by the row's previous item.
        switch (entity.state) {
            case 1:
                holder.stateDescText.setTextColor(context.getResources().getColor(R.color.goldticket_state_red));
                break;
            case 2:
                holder.stateDescText.setTextColor(context.getResources().getColor(R.color.goldticket_state_blue));
                break;
            case 3:
                holder.stateDescText.setTextColor(context.getResources().getColor(R.color.goldticket_state_gray));
                break;
            default:
                break;
        }

        return convertView;
    }


    class TradeRecordViewHolder {
        TextView amountText;// 金票金额
        TextView payAmountText;// 支付金额
        TextView timeText;// 交易时间
        TextView stateDescText;// 状态描述
    }

}
