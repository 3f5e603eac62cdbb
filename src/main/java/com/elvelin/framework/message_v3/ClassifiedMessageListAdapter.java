package com.elvelin.framework.message_v3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.message_v3.entity.ClassifiedMessageListRes;
import com.elvelin.framework.message_v3.entity.MessageListRes;
import com.elvelin.framework.util.DateParser;
import com.selberix.asdsellerapk.R;

import java.util.Calendar;
import java.util.List;

public class ClassifiedMessageListAdapter extends RecyclerView.Adapter<ClassifiedMessageListAdapter.VH> {

    List<ClassifiedMessageListRes.ClassifiedMessage> items;

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public VH createHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classified_message, parent, false));
    }

    public void bindItem(@NonNull VH holder, int position) {
        ClassifiedMessageListRes.ClassifiedMessage item = items.get(position);

        holder.ico.setImageResource(iconForType(item.pushtype));
        holder.title.setText(MessageTypes.getTitle(item.pushtype));

        // 内容和时间
        MessageListRes.Message message = item.dt != null && item.dt.size() != 0 ? item.dt.get(0) : null;
        if (message == null) {
            holder.content.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
        } else {
            holder.content.setText(message.alert);
            holder.time.setText(formatTime(message.sendtime));
            holder.content.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
        }

        // 未读
        holder.count.setText(item.noreadcount > 99 ? "99+" : ("" + item.noreadcount));
        holder.count.setVisibility(item.noreadcount == 0 ? View.INVISIBLE : View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageListActivity.start(v.getContext(), item.pushtype, false);
            }
        });

    }

    private String formatTime(String longTimeText) {
        long time = DateParser.parse(longTimeText);
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        if (current.getTimeInMillis() < time + 60 * 1000) {
            return "刚刚";
        }

        int currentYear = current.get(Calendar.YEAR);
        int currentMonth = current.get(Calendar.MONTH);
        int currentDay = current.get(Calendar.DAY_OF_MONTH);

        int year = target.get(Calendar.YEAR);
        int month = target.get(Calendar.MONTH);
        int day = target.get(Calendar.DAY_OF_MONTH);
        int hour = target.get(Calendar.HOUR_OF_DAY);
        int minute = target.get(Calendar.MINUTE);

        if (currentYear == year && currentMonth == month && currentDay == day) {
            return hour + ":" + minute;
        } else if (currentYear == year) {
            return (month + 1) + "-" + day + " " + hour + ":" + minute;
        } else {
            return year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.ico)
        ImageView ico;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.content)
        TextView content;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.count)
        TextView count;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItems(List<ClassifiedMessageListRes.ClassifiedMessage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private int iconForType(int type) {
        if (type == 1) {
            return R.drawable.dxm_massage_systemmessage;
        } else if (type == 2) {
            return R.drawable.dxm_massage_listmassage;
        } else if (type == 3) {
            return R.drawable.dxm_massage_miguide;
        } else if (type == 4) {
            return R.drawable.dxm_massage_billmanager;
        }

        return 0;
    }
}
