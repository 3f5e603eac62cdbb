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
import com.elvelin.framework.util.DateParser;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.VipChecker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Browse records for a single statistic, with date headers. Rows always open the customer detail
 * screen and always show the VIP and follow badges.
 */
public class StatisticsDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;

    private List<ContactsEntity> items;

    public List<ContactsEntity> getItems(){
        return items;
    }

    public StatisticsDetailAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder,position);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.fragment_custom_statistics_detail_item, parent, false));
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        final ContactsEntity entity = items.get(position);

        long currentTimeMillis = System.currentTimeMillis();
        // Uses browse_timestamp directly, with no parsing, for both the header and the time text.
        String type = DateParser.getDateTitle(entity.browse_timestamp, currentTimeMillis);
        holder.title.setText(type);
        // Stores the header on the entity; the previous row's header is computed from its own
        // timestamp, so binding order does not matter.
        items.get(position).type = type;
        // the date header is shown only when it differs from the previous item's
        if (position==0){
            items.get(position).showTitle = true;
        }else {
            String prevType = DateParser.getDateTitle(items.get(position-1).browse_timestamp, currentTimeMillis);
            items.get(position).showTitle = !StringUtils.isSame(type, prevType);
        }
        holder.title.setVisibility(entity.showTitle? View.VISIBLE:View.GONE);

        ImageLoader2.loadImage(holder.head_portrait,entity.head_portrait,40,40,true);
        holder.nick_name.setText(StringUtil.toDisplayText(entity.nick_name));
        holder.content.setText(StringUtil.toDisplayText(entity.content));
        String timestr = DateUtils.formatTimestamp("HH:mm:ss",entity.browse_timestamp);
        holder.browse_time.setText(StringUtil.toDisplayText(timestr));
        holder.is_follow.setVisibility(CountFormatUtils.toInt(entity.is_follow)==1? View.VISIBLE:View.GONE);
        holder.is_vip.setVisibility(VipChecker.isVip(entity.is_vip)? View.VISIBLE:View.GONE);
        // The listener is reset on every bind so a recycled row opens its current customer.
        holder.flyt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerDetailActivity.withCustomerId(context,entity.customerid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.flyt_content)
        FrameLayout flyt_content;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.head_portrait)
        SimpleDraweeView head_portrait;
        @BindView(R.id.nick_name)
        TextView nick_name;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.browse_time)
        TextView browse_time;
        @BindView(R.id.is_vip)
        ImageView is_vip;
        @BindView(R.id.is_follow)
        ImageView is_follow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Forces full width and wrap height on each inflated row.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
