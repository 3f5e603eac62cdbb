package com.elvelin.framework.co_user.order.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Selection is compared by reference, so selectedTab must be the same object as an element of
 * tabs.
 */
public class OrderTabsAdapter extends RecyclerView.Adapter<OrderTabsAdapter.OrderTabVH> {
    public List<OrderTab> tabs;
    OnTabClickListener tabClickListener;
    public OrderTab selectedTab;

    public OrderTabsAdapter(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    @NonNull
    @Override
    public OrderTabVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderTabVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderTabVH holder, int position) {
        final OrderTab tab = tabs.get(position);
        holder.name.setText(tab.name);

        // Only the selected tab gets the yellow text colour and a visible indicator.
        holder.name.setTextColor(tab == selectedTab ? 0xffffd04b : 0xff5b5f66);
        holder.indicator.setVisibility(tab == selectedTab ? View.VISIBLE : View.GONE);

        // Clicks are only reported; the listener must call setSelectedTab itself for the highlight
        // to move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabClickListener != null)
                    tabClickListener.onTabClick(tab);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    public void setTabs(List<OrderTab> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    /**
     * Redraws every tab, because both the old and the new selection need rebinding.
     */
    public void setSelectedTab(OrderTab selectedTab) {
        this.selectedTab = selectedTab;
        notifyDataSetChanged();
    }

    public static class OrderTabVH extends RecyclerView.ViewHolder {

        @BindView(R.id.name) TextView name;
        @BindView(R.id.indicator) View indicator;

        public OrderTabVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static interface OnTabClickListener {
        void onTabClick(OrderTab tab);
    }
}
