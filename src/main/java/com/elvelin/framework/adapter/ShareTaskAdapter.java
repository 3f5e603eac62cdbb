package com.elvelin.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.bounty.entiy.ShareEntiy;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.selberix.asdsellerapk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for share tasks. Each row shows an icon, a title, the reward text picked by amount
 * type, and the end time parsed from a parenthesised millisecond string.
 */
public class ShareTaskAdapter extends BaseAdapter {

    private List<ShareEntiy> mList;
    private Context mContext;

    public List<ShareEntiy> getmList() {
        return mList;
    }

    public ShareTaskAdapter(Context mContext) {
        this.mContext = mContext;
        mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Kept null-safe even though the constructor always sets a list. getItem and getView still
        // index the list directly, so an index at or past getCount throws.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList != null ? mList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Row position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated only when there is no recycled row. The holder is attached as the
        // tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.share_list_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.icon = convertView.findViewById(R.id.item_icon);
            holder.awardShare = convertView.findViewById(R.id.award_share_me);
            holder.title = convertView.findViewById(R.id.share_item_title);
            holder.desc = convertView.findViewById(R.id.share_desc);
            holder.startTime = convertView.findViewById(R.id.share_start_time);
            holder.surplusIcon = convertView.findViewById(R.id.share_surplus_icon);
            holder.surplus = convertView.findViewById(R.id.share_surplus);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry returns the recycled row untouched, so it can still show text left over
        // from an earlier item.
        ShareEntiy entiy = mList.get(position);
        if (entiy != null) {
            ImageLoader2.load(mContext, entiy.getIcon(), holder.icon, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, 0);
            holder.title.setText(entiy.getTitle());
            // Each known case sets desc and awardShare.
            // Unknown types leave awardShare's visibility and text and desc as they were on the
            // recycled row.
            switch (entiy.getAmount_type()) {
                case 1:
                    holder.desc.setText("分享奖励" + entiy.getReward_total() + "元红包");
                    holder.awardShare.setVisibility(View.VISIBLE);
                    if (entiy.getReward_type() == 1) {
                        holder.awardShare.setText("(分享奖励" + entiy.getRed_amount() + "元红包)");
                    }else {
                        holder.awardShare.setText("(好友首次打开奖你" + entiy.getRed_amount() + "元红包)");

                    }
                    break;

                case 2:
                    holder.desc.setText("分享奖励" + entiy.getReward_total() + "私房钱");
                    holder.awardShare.setVisibility(View.VISIBLE);
                    if (entiy.getReward_type() == 1) {
                        holder.awardShare.setText("(好友首次打开奖你" + entiy.getVirtual_amount() + "元私房钱)");
                    }else {
                        holder.awardShare.setText("(分享奖励" + entiy.getVirtual_amount() + "元私房钱)");
                    }
                    break;

                case 3:
                    holder.desc.setText("分享奖励" + entiy.getReward_total() + "积分");
                    holder.awardShare.setVisibility(View.VISIBLE);
                    if (entiy.getReward_type() == 1) {
                        holder.awardShare.setText("(好友首次打开奖你" + entiy.getIntegral_amount() + "积分)");
                    }else {
                        holder.awardShare.setText("(分享奖励" + entiy.getIntegral_amount() + "积分)");
                    }
                    break;

                default:
                    break;
            }
            String str_surplus_start_time = entiy.getSys_date();
            String str_surplus_end_time = entiy.getEnd_time();
            // Both dates must contain "(" and ")" with digits between them. A missing bracket
            // makes substring fail, and a non-number makes Long.valueOf throw
            // NumberFormatException.
            long surplus_start_time = Long.valueOf(spritLong(str_surplus_start_time));
            long surplus_end_time = Long.valueOf(spritLong(str_surplus_end_time));

            // Remaining count is shown only while the system time is before the end time. Both
            // branches set visibility explicitly so a recycled row never keeps the other state.
            if (surplus_start_time >= surplus_end_time) {
                holder.surplusIcon.setVisibility(View.GONE);
                holder.surplus.setVisibility(View.GONE);
            }
            if (surplus_start_time < surplus_end_time) {
                holder.surplusIcon.setVisibility(View.VISIBLE);
                holder.surplus.setVisibility(View.VISIBLE);
                holder.surplus.setText("剩余次数:" + entiy.getSurplus_number());
            }
            // Despite the field name, the displayed time is the end time.
            holder.startTime.setText(simpleDate(surplus_end_time));
        }

        return convertView;
    }

    /**
     * Formats epoch milliseconds in the device's default time zone. For example, 0 gives
     * "1970-01-01 00:00:00" only when the zone is UTC.
     */
    public String simpleDate(long startTimeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(startTimeMillis);
    }


    private static class ViewHolder {
        ImageView icon;
        TextView awardShare;
        TextView title;
        TextView desc;
        //开始时间
        TextView startTime;
        //剩余icon
        ImageView surplusIcon;
        //剩余次数
        TextView surplus;
    }

    /**
     * Returns the text between the first "(" and the first ")". For example,
     * "/Date(1500000000000)/" gives "1500000000000".
     */
    public String spritLong(String data) {
        return data.substring(data.indexOf("(") + 1, data.indexOf(")"));
    }
}
