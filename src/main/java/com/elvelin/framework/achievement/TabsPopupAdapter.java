package com.elvelin.framework.achievement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.achievement.entity.Tab;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * ListView adapter for the popup tab list; every row shows the tab name with its indicator hidden.
 */
public class TabsPopupAdapter extends BaseAdapter {
    List<Tab> tabs;

    public TabsPopupAdapter(List<Tab> tabs) {
        this.tabs = tabs;
    }

    /**
     * currentTab is accepted but not used, so the popup never marks a selected tab.
     */
    public void setTabs(List<Tab> tabs, Tab currentTab) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public Tab getItem(int position) {
        // Throws on a null list even though getCount reports zero for it.
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused.
        TabViewHolder holder = new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_tab_popup, parent, false));
        final Tab tab = tabs.get(position);
        holder.tv.setText(tab.name);
        holder.indicator.setVisibility(View.GONE);
        return holder.itemView;
    }

    public static class TabViewHolder {
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.indicator)
        View indicator;

        View itemView;

        public TabViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

}
