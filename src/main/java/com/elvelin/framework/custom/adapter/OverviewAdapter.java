package com.elvelin.framework.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.customer.detail.CustomerDetailActivity;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.elvelin.framework.util.CountFormatUtils;
import com.elvelin.framework.util.VipChecker;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listing recently browsed customers with a relative browse time per row.
 */
public class OverviewAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;
    private List<ContactsEntity> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public List<ContactsEntity> getItems() {
        return items;
    }

    public OverviewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so parent layout params are applied.
        return new ItemViewHolder(inflater.inflate(R.layout.fragment_custom_overview_item,parent,false));
    }

    public void bindItem(ItemViewHolder holder, int position) {
        final ContactsEntity entity = items.get(position);
        holder.flyt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerDetailActivity.withCustomerId(context,entity.customerid);
            }
        });
        ImageLoader2.load(holder.head_portrait, entity.head_portrait, 40, 40, true);
        holder.nick_name.setText(StringUtil.nonNull(entity.nick_name));
        holder.num.setText(String.format(context.getString(R.string.customer_overview_item_num), StringUtil.nonNull(entity.num)));

        // now is read once per bind so every comparison in updateBrowseTime uses the same instant.
        updateBrowseTime(holder, position, entity, System.currentTimeMillis());
        holder.is_vip.setVisibility(VipChecker.isVip(entity.is_vip) ? View.VISIBLE : View.GONE);
        holder.is_follow.setVisibility(CountFormatUtils.toInt(entity.is_follow) == 1 ? View.VISIBLE : View.GONE);
    }

    // shows a relative day label in title and the time of day in browse_time
    private void updateBrowseTime(ItemViewHolder holder, int position, ContactsEntity entity, long now) {
        long dateTime = entity.browse_timestamp;
        // Reset to visible because recycled rows may have hidden the title.
        holder.title.setVisibility(View.VISIBLE);
        // Anything under one hour (3,600,000 ms) shows only "刚刚"; a future timestamp also lands
        // here since the difference is negative.
        if (now - dateTime < (60*60*1000)) {
            holder.title.setVisibility(View.GONE);
            holder.browse_time.setText("刚刚");
        }else if (DateUtils.toDays(dateTime) == DateUtils.toDays(now)) {
            holder.title.setVisibility(View.GONE);
            holder.browse_time.setText(DateUtils.format("HH:mm:ss", dateTime));
        }else if (DateUtils.toDays(dateTime)+1 == DateUtils.toDays(now)){
            holder.title.setText("昨天");
            holder.browse_time.setText(DateUtils.format("HH:mm:ss", dateTime));
        } else if (DateUtils.toDays(dateTime)+2 == DateUtils.toDays(now)){
            holder.title.setText("前天");
            holder.browse_time.setText(DateUtils.format("HH:mm:ss", dateTime));
        } else if (DateUtils.toDays(dateTime)+3 <= DateUtils.toDays(now)) {
            boolean currentYear = (DateUtils.getYear(dateTime) == DateUtils.getYear(now));
            if (currentYear) {
                holder.title.setText(DateUtils.format("MM-dd", dateTime));
                holder.browse_time.setText(DateUtils.format("HH:mm:ss", dateTime));
            }else {
                holder.title.setText(DateUtils.format("yyyy-MM-dd",dateTime));
                holder.browse_time.setText(DateUtils.format("HH:mm:ss", dateTime));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Unlike ContactsAdapter, items is never null here since the constructor creates it.
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.flyt_content)
        FrameLayout flyt_content;
        @BindView(R.id.head_portrait)
        SimpleDraweeView head_portrait;
        @BindView(R.id.nick_name)
        TextView nick_name;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.browse_time)
        TextView browse_time;
        @BindView(R.id.is_vip)
        ImageView is_vip;
        @BindView(R.id.is_follow)
        ImageView is_follow;
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            // Overrides the params from inflation so the row always fills the list width.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
