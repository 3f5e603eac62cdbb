package com.elvelin.framework.goldticket.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.goldticket.activity.TradeActivity;
import com.elvelin.framework.goldticket.activity.entity.GoldStampEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.DateUtils;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

// 我的金票Adapter
public class GoldTicketAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<GoldStampEntity> list;

    private UserEntity userEntity;

    private int index;

    public List<GoldStampEntity> getList() {
        return list;
    }

    public GoldTicketAdapter(Context context, UserEntity userEntity, int index) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        this.userEntity = userEntity;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        GoldTicketViewHolder holder = null;

        if (convertView == null) {
            holder = new GoldTicketViewHolder();
            convertView = inflater.inflate(R.layout.activity_goldticket_item, null);
            holder.checkBox = convertView.findViewById(R.id.activity_goldticket_choose);
            holder.leftImage = convertView.findViewById(R.id.activity_goldticket_left);
            holder.rightImage = convertView.findViewById(R.id.activity_goldticket_right);
            holder.numberText = convertView.findViewById(R.id.activity_goldticket_no);
            holder.amountText = convertView.findViewById(R.id.activity_goldticket_amount);
            holder.totalAmountText = convertView.findViewById(R.id.activity_goldticket_totalamount);
            holder.dateText = convertView.findViewById(R.id.activity_goldticket_date);
            // Inflated without a parent, so the row root's layout params from the XML are dropped;
            // the row takes list defaults.
            holder.stateText = convertView.findViewById(R.id.activity_goldticket_state_txt);
            holder.stateIcon = convertView.findViewById(R.id.activity_goldticket_state_icon);

            convertView.setTag(holder);
        } else {
            holder = (GoldTicketViewHolder) convertView.getTag();
        }

        // Every visibility, colour and listener below is set on each call, because a recycled row
        // still carries the state of whatever item it showed before.
        final GoldStampEntity entity = list.get(position);

        // detach the recycled row's listener so it does not write into the previous item
        holder.checkBox.setOnCheckedChangeListener(null);
        // Set before the new listener is attached, so restoring the saved state never fires a
        // write back into the list.
        holder.checkBox.setChecked(entity.checked);

        // Tab 3 is the selectable mode: the checkbox and state icon replace the state text. Other
        // tabs show the text and hide the box.
        if (index == 3) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.stateText.setVisibility(View.INVISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.INVISIBLE);
            holder.stateText.setVisibility(View.VISIBLE);
        }

        // Tab 3 falls to default and keeps whatever backgrounds and text colour the recycled row
        // last had; only tabs 0 to 2 set their own.
        switch (index) {

            case 0:
                holder.leftImage.setBackgroundResource(R.drawable.gold_jp_yellow_long);
                holder.rightImage.setBackgroundResource(R.drawable.gold_jp_yellow_short);
                holder.stateText.setTextColor(context.getResources().getColor(R.color.goldticket_yellow));
                break;
            case 1:
                holder.leftImage.setBackgroundResource(R.drawable.gold_jp_orange_long);
                holder.rightImage.setBackgroundResource(R.drawable.gold_jp_red_short);
                holder.stateText.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
                holder.leftImage.setBackgroundResource(R.drawable.gold_jp_gray_long);
                holder.rightImage.setBackgroundResource(R.drawable.gold_jp_gray_short);
                holder.stateText.setTextColor(context.getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
        holder.numberText.setText(context.getString(R.string.goldticket_no) + entity.goldSpId);
        holder.amountText.setText(context.getString(R.string.goldticket_amount) + entity.amount);
        holder.totalAmountText.setText(context.getString(R.string.goldticket_totalamount) + entity.totalamount);

        // Dates arrive wrapped as text with millisecond epoch digits inside parentheses, e.g.
        // "/Date(1500000000000)/" gives 1500000000000. A missing or malformed date throws here and
        // the row's date text is cleared.
        try {
            long beginTime = Long.parseLong(entity.beginDt.substring(entity.beginDt.indexOf("(") + 1,
                    entity.beginDt.lastIndexOf(")")));
            long endTime = Long.parseLong(entity.endDt.substring(entity.endDt.indexOf("(") + 1,
                    entity.endDt.lastIndexOf(")")));
            String beginTimeStr = DateUtils.formatTime("yyyy-MM-dd", beginTime);
            String endTimeStr = DateUtils.formatTime("yyyy-MM-dd", endTime);
            holder.dateText.setText(context.getString(R.string.goldticket_date) + beginTimeStr + "～" + endTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
            holder.dateText.setText("");
        }

        holder.stateText.setText(entity.btn_txt);

        holder.stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only tabs 0 and 1 open a trade, and only for items with state 1; taps anywhere
                // else do nothing. The entity goes in the intent as "entity" and the tab as
                // "type".
                if ((index == 0 || index == 1) && entity.state == 1) {
                    context.startActivity(new Intent(context, TradeActivity.class)
                            .putExtra("entity", entity).putExtra("type", index));
                }
            }
        });

        // Captures this call's position; it is replaced on the next bind, so a recycled row writes
        // only to the item it now shows.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes straight into the backing list, which getList() exposes, so callers read
                // the selection from the entities.
                list.get(position).checked = isChecked;
            }
        });

        return convertView;
    }

    class GoldTicketViewHolder {
        CheckBox checkBox;
        ImageView leftImage, rightImage;
        TextView numberText;// 金券编号
        TextView amountText;// 面值金额
        TextView totalAmountText;// 满足金额
        TextView dateText;// 有效日期
        TextView stateText;// 状态
        ImageView stateIcon;
    }

}
