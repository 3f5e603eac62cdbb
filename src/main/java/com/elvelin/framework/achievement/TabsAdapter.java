package com.elvelin.framework.achievement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.achievement.entity.Tab;
import com.elvelin.framework.achievement.entity.TabsData;
import com.selberix.asdsellerapk.R;

/**
 * RecyclerView adapter showing one cell per tab in the bound TabsData; the cell whose tab equals
 * the selected tab shows its indicator.
 */
public class TabsAdapter extends RecyclerView.Adapter<TabsAdapter.TabViewHolder> {
    OnSelectTabListener listener;
    TabsData data;

    public TabsAdapter(OnSelectTabListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every cell, so a selection change must go through here or another notify call to
     * move the indicator.
     */
    public void setData(TabsData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTabViewHolder(parent, viewType);
    }

    public TabViewHolder createTabViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(inflateItemView(parent));
    }

    /**
     * Subclasses may override getItemLayoutId to use another layout; it must still hold an R.id.tv
     * text view.
     */
    protected View inflateItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
    }

    protected int getItemLayoutId() {
        return R.layout.item_rank_tab;
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        bindTabViewHolder(holder, position);
    }

    public void bindTabViewHolder(@NonNull TabViewHolder holder, int position) {
        final Tab tab = getTab(position);
        holder.tv.setText(tab.name);
        // Relies on Tab.equals, so the selected tab need not be the same instance as the list
        // entry.
        updateIndicator(holder, tab.equals(data.getSelectedTab()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener only reports the tap; the adapter does not change the selection
                // itself.
                if (listener != null) listener.onSelectTab(tab);
            }
        });
    }

    protected Tab getTab(int position) {
        // The modulo keeps the index in range if a subclass reports more items than tabs; it
        // divides by zero if there are no tabs.
        return data.getTabs().get(position % getTabCount());
    }

    protected void updateIndicator(@NonNull TabViewHolder holder, boolean isSelected) {
        // Indicator is optional in the layout, so this throws if a layout without it is used.
        holder.indicator.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return getTabCount();
    }

    /**
     * Null data or a null tab list counts as zero tabs, so an unbound adapter shows nothing.
     */
    public int getTabCount() {
        if (data != null && data.getTabs() != null) return data.getTabs().size();
        else return 0;
    }

    public interface OnSelectTabListener {
        void onSelectTab(Tab tab);
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        public TextView tv;
        @Nullable
        @BindView(R.id.indicator)
        View indicator;

        public TabViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
