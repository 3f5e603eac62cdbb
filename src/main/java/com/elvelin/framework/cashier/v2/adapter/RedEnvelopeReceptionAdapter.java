package com.elvelin.framework.cashier.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.cashier.response.RedEnvelopeReceptionRes;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Red envelope receipts. Items may arrive as a growing snapshot, which is merged so that only new
 * entries are animated in.
 */
public class RedEnvelopeReceptionAdapter extends RecyclerView.Adapter {
    Context context;
    List<RedEnvelopeReceptionRes.Item> items;

    public RedEnvelopeReceptionAdapter(Context context) {
        this.context = context;
    }

    public boolean mergeItems(List<RedEnvelopeReceptionRes.Item> items) {
        // The list is fully replaced unless the new list contains every current item. For example,
        // current [A,B] and incoming [A,B,C] appends only C; incoming [B,C] replaces everything.
        // This relies on Item equality.
        if (items == null || this.items == null || this.items.size() == 0 || !items.containsAll(this.items)) {
            this.setItems(items);
            return true;
        }

        List<RedEnvelopeReceptionRes.Item> _newItems = new ArrayList<>(items);
        _newItems.removeAll(this.items);
        // Returns true when something was added or the list was replaced. A replacement counts as
        // a change even when its content is the same.
        boolean hasNewItems = _newItems.size() > 0;
        this.appendItems(_newItems);
        return hasNewItems;
    }

    public void setItems(List<RedEnvelopeReceptionRes.Item> items) {
        // Copies the list, so later changes to the caller's list do not affect the adapter. Null
        // gives an empty list.
        this.items = new ArrayList<>();
        if (items != null)
            this.items.addAll(items);

        notifyDataSetChanged();
    }

    public void appendItems(List<RedEnvelopeReceptionRes.Item> items) {
        if (items == null || items.size() == 0) return;
        if (this.items == null) this.items = new ArrayList<>();
        // The insert start is the old size. For example, 3 existing plus 2 new notifies insertion
        // at positions 3 and 4.
        int num = getItemCount();
        this.items.addAll(items);
        notifyItemRangeInserted(num, items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((RedEnvelopeReceptionItemHolder) holder, position);
    }

    public RedEnvelopeReceptionItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new RedEnvelopeReceptionItemHolder(LayoutInflater.from(context).inflate(R.layout.item_red_envelope_reception, parent, false));
    }

    public void bindItemHolder(RedEnvelopeReceptionItemHolder holder, int position) {
        RedEnvelopeReceptionRes.Item item = items.get(position);
        ImageLoader2.loadImage(holder.img, item.img, 40, 40, true);
        holder.name.setText(item.name);
        // A null value is shown as "0". The string is built as "红包" + value + "元" with the
        // template's text around it.
        holder.info.setText(StringUtils.builder().append("红包元").replaceNull("" + item.value, "0").append("元").build());
        holder.time.setText(item.time);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class RedEnvelopeReceptionItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        public SimpleDraweeView img;
        @BindView(R.id.name)
        public TextView name;
        @BindView(butterknife.R.id.info)
        public TextView info;
        @BindView(butterknife.R.id.time)
        public TextView time;

        public RedEnvelopeReceptionItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
