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
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.VipChecker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for browse records, grouped under date headers computed while binding;
 * detailMode decides whether rows open the customer detail screen and show the VIP and follow
 * badges.
 */
public class RecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;

    private List<ContactsEntity> items;

    /**
     * Returns the live backing list, so a caller that edits it must also send the matching notify
     * call.
     */
    public List<ContactsEntity> getItems(){
        return items;
    }

    public RecordAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    /**
     * Replaces the contents instead of the list reference, so the list handed out by getItems
     * stays valid; a null argument just empties the adapter.
     */
    public void setItems(List<ContactsEntity> items){
        this.items.clear();
        if (items!=null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends only; the insert range starts at the old item count, so rows already shown are not
     * rebound.
     */
    public void addItems(List<ContactsEntity> items){
        if (items==null||items.size()==0)
            return;
        int count1 = getItemCount();
        this.items.addAll(items);
        notifyItemRangeInserted(count1,items.size());
    }

    /**
     * Returns whether anything changed. If the new list is null, the adapter is empty, or the new
     * list lacks any current item, everything is replaced. Otherwise only the entries not yet held
     * are appended at the end, whatever their position in the new list. Both containsAll and
     * removeAll rely on ContactsEntity.equals.
     */
    public boolean updateItems(List<ContactsEntity> items){
        boolean updated;
        if (items==null||this.items.size()==0||!items.containsAll(this.items)){
            setItems(items);
            updated = true;
        }else{
            List<ContactsEntity> changed = new ArrayList<>(items);
            changed.removeAll(this.items);
            updated = changed.size()>0;
            addItems(changed);
        }

        return updated;
    }

    /**
     * Defaults to true, so the single-argument constructor gives the clickable, badge-showing
     * mode.
     */
    private boolean detailMode = true;

    public RecordAdapter(Context context,boolean detailMode) {
        this(context);
        this.detailMode = detailMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        bindItemViewHolder((ItemViewHolder) holder,position);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.fragment_custom_record_item, parent, false));
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        final ContactsEntity entity = items.get(position);

        // The listener is replaced on every bind, so a recycled holder never opens the customer
        // from its previous position.
        holder.flyt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailMode)
                    CustomerDetailActivity.withCustomerId(context, entity.customerid);
            }
        });

        // The header text is derived from browse_time, which is parsed here, against the current
        // time, so the same record can get a different header on a later bind.
        String type = DateParser.getDateTitle(DateParser.parseMillis(entity.browse_time), System.currentTimeMillis());
        holder.title.setText(type);
        // The computed header is stored on the entity so the next position can compare with it.
        // The comparison below recomputes the previous row's header, so it does not depend on
        // binding order.
        items.get(position).type = type;
        // the date header is shown only when it differs from the previous item's
        if (position == 0) {
            items.get(position).showTitle = true;
        } else {
            ContactsEntity previous = items.get(position - 1);
            String previousType = DateParser.getDateTitle(DateParser.parseMillis(previous.browse_time), System.currentTimeMillis());
            items.get(position).showTitle = !com.elvelin.framework.util.StringUtils.isSame(type, previousType);
        }
        holder.title.setVisibility(entity.showTitle ? View.VISIBLE : View.GONE);

        ImageLoader2.loadImage(holder.head_portrait, entity.head_portrait, 40, 40, true);
        holder.nick_name.setText(StringUtil.toDisplayText(entity.nick_name));
        holder.content.setText(StringUtil.toDisplayText(entity.content));
        String timestr = DateParser.formatTime("HH:mm:ss", entity.browse_time);
        holder.browse_time.setText(StringUtil.toDisplayText(timestr));
        // Both badges are set in both branches, so a recycled holder never keeps visibility from
        // another mode.
        if (detailMode) {
            holder.is_vip.setVisibility(VipChecker.isVip(entity.is_vip) ? View.VISIBLE : View.GONE);
            holder.is_follow.setVisibility(CountFormatUtils.toInt(entity.is_follow) == 1 ? View.VISIBLE : View.GONE);
        }else{
            holder.is_vip.setVisibility(View.GONE);
            holder.is_follow.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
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
            ButterKnife.bind(this, itemView);
            // Forces full width and wrap height, since inflating with attachToRoot false leaves
            // the row without parent-specific layout params.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
