/*
 * Shows a row of equal-width tabs. A bound tab gets the selected color and a visible indicator
 * when it is the same object as selectedTab, and a tap is forwarded to the OnTabClickListener. The
 * adapter does not change selectedTab on a tap; only setSelectedTab does. setSelectedTab and
 * setTabs each redraw every tab.
 */
package com.elvelin.framework.micro_weapon_v2.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.util.DensityUtils;
import com.selberix.asdsellerapk.R;

import java.util.List;

public class TabsAdapter extends RecyclerView.Adapter {
    public List<WeaponTab> tabs;
    /**
     * Matched by reference with ==, so it must be one of the objects in tabs; an equal but
     * separate WeaponTab highlights nothing.
     */
    public WeaponTab selectedTab;
    int selectedColor = 0xff191a1c;
    int normalColor = 0xff888e99;
    OnTabClickListener tabClickListener;


    public TabsAdapter(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabVH(parent, viewType);
    }

    public TabVH createTabVH(ViewGroup parent, int viewType) {
        return new TabVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTabVH((TabVH) holder, position);
    }

    public void bindTabVH(TabVH holder, int position) {
        WeaponTab tab = tabs.get(position);
        // Posted again on each bind so the width is recomputed after setTabs changes the count.
        holder.itemView.post(holder.widthUpdater);
        holder.name.setText(tab.name);
        holder.name.setTextColor(tab == selectedTab ? selectedColor : normalColor);
        holder.indicator.setVisibility(tab == selectedTab ? View.VISIBLE : View.GONE);
        holder.indicator.setBackgroundColor(tab == selectedTab ? selectedColor : normalColor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(tab);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    public void setTabs(List<WeaponTab> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    public void setSelectedTab(WeaponTab selectedTab) {
        this.selectedTab = selectedTab;
        notifyDataSetChanged();
    }

    public class TabVH extends RecyclerView.ViewHolder {
        @BindView(R.id.indicator)
        View indicator; // 选中指示器

        @BindView(R.id.name)
        TextView name; // 名称

        /**
         * Sets this cell's width to the parent's width divided by getItemCount(). For example, a
         * 1000-pixel parent with 3 tabs gives 333 pixels each and leaves 1 pixel unused. It needs
         * a non-null parent and a nonzero count when it runs.
         */
        Runnable widthUpdater;

        public TabVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
            // The indicator width is fixed at 27dp whatever the tab width, converted to pixels
            // through DensityUtils.
            layoutParams.width = DensityUtils.dp2px(itemView.getContext(), 27.0F);
            indicator.setLayoutParams(layoutParams);
            widthUpdater = new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams itemLayoutParams = itemView.getLayoutParams();
                    ViewGroup parent = (ViewGroup) itemView.getParent();
                    itemLayoutParams.width = parent.getWidth() / getItemCount();
                    itemView.setLayoutParams(itemLayoutParams);
                }
            };
            // Posted rather than run here because the cell has no parent yet while the holder is
            // being created.
            itemView.post(widthUpdater);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(WeaponTab weaponTab);
    }
}
