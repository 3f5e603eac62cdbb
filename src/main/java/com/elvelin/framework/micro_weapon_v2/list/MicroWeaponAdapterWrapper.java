/*
 * setState changes the extra row's text and redraws the whole list; positions below the inner
 * count go to the wrapped adapter, and the one after them goes to the state row.
 */
package com.elvelin.framework.micro_weapon_v2.list;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the rows of the wrapped adapter and, below them, one row telling the list's state:
 * loading, nothing there, or failed.
 */
public class MicroWeaponAdapterWrapper<T extends RecyclerView.Adapter> extends RecyclerView.Adapter {
    public static final int STATE_LOADED = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;
    /**
     * A view type reserved for the state row, so the inner adapter must not use Integer.MAX_VALUE
     * itself.
     */
    private static final int TYPE_STATE = Integer.MAX_VALUE;
    /**
     * Indexed by state; the entry for STATE_LOADED is null but never shown, as that state adds no
     * row.
     */
    private static final String[] TEXTS = {null, "加载中…", "暂无微武器", "加载失败，下拉重试"};

    private final T adapter;
    private int state = STATE_LOADED;

    public MicroWeaponAdapterWrapper(T adapter) {
        this.adapter = adapter;
        // Only whole-set changes of the inner adapter are passed on; this observer does not
        // override the range notifications.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public T getAdapter() {
        return adapter;
    }

    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < adapter.getItemCount() ? adapter.getItemViewType(position) : TYPE_STATE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_STATE) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        // The padding is in pixels, 40 above and 40 below the centred text.
        text.setPadding(0, 40, 0, 40);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // ViewHolder is abstract, so an empty anonymous subclass wraps the text view.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, position);
        } else {
            ((TextView) holder.itemView).setText(TEXTS[state]);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 inner rows with STATE_EMPTY give 4 rows, and position 3 is the state row.
        return adapter.getItemCount() + (state == STATE_LOADED ? 0 : 1);
    }
}
