/*
 * Shows RewardItems in a RecyclerView with two layouts chosen by getType: 1 inflates the detail
 * layout and any other value the remark layout. onBindViewHolder sets each row's icon and title.
 * For a RewardDetail it then fills the amount and rebuilds the sub item cells; otherwise it casts
 * to RewardRemark and shows its content. setItems replaces the whole list and redraws every row.
 */
package com.elvelin.framework.reward2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/** The rows of the seller's reward: a detail (its amount and figures) or a remark (its text). */
class SellerRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list. setItems copies into it, so later changes to the caller's list are
     * not seen.
     */
    private final List<RewardItem> items = new ArrayList<>();

    public void setItems(List<RewardItem> items) {
        this.items.clear();
        // A null list simply empties the adapter.
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 1 gets the detail layout; type 2 and every other value get the remark layout.
        int layout = viewType == 1 ? R.layout.item_seller_reward_detail : R.layout.item_seller_reward_remark;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RewardItem item = items.get(position);
        View view = holder.itemView;
        SimpleDraweeView icon = view.findViewById(R.id.icon);
        // The icon string takes precedence, and iconRes is used only when icon is null.
        if (item.icon != null) {
            ImageUtils.load(icon, item.icon);
        } else {
            icon.setActualImageResource(item.iconRes);
        }
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        // Binding follows the item's class while the layout follows getType, so the two must agree
        // for each item.
        if (item instanceof SellerRewardActivity.SellerRewardData.RewardDetail) {
            SellerRewardActivity.SellerRewardData.RewardDetail detail = (SellerRewardActivity.SellerRewardData.RewardDetail) item;
            ((TextView) view.findViewById(R.id.amount)).setText(detail.amount);
            LinearLayout subItems = view.findViewById(R.id.sub_items);
            // Recycled holders still carry the previous row's cells. Without this, a row with 3
            // sub items reused for one with 2 would show 5.
            subItems.removeAllViews();
            for (SellerRewardActivity.SellerRewardData.RewardDetail.SubItem subItem : detail.subItems) {
                View cell = LayoutInflater.from(view.getContext()).inflate(R.layout.item_seller_reward_sub, subItems, false);
                ((TextView) cell.findViewById(R.id.value)).setText(subItem.value);
                ((TextView) cell.findViewById(R.id.name)).setText(subItem.name);
                subItems.addView(cell);
            }
        } else {
            ((TextView) view.findViewById(R.id.content)).setText(((SellerRewardActivity.SellerRewardData.RewardRemark) item).content);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
