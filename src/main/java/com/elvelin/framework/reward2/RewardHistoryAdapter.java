/*
 * Draws reward history rows from BaseListAdapter's items, which RewardHistoryActivity replaces
 * through updateItems. Each row shows the month label and the amount, formatted and prefixed with
 * ￥, and a tap opens SellerRewardActivity for that row's month.
 */
package com.elvelin.framework.reward2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.common.BaseListAdapter;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.StringUtils;
import com.selberix.asdsellerapk.R;

class RewardHistoryAdapter extends BaseListAdapter<RewardHistoryActivity.RewardHistoryData.RewardHistoryItem,RewardHistoryAdapter.ViewHolder>{

    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_history, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RewardHistoryActivity.RewardHistoryData.RewardHistoryItem item = (RewardHistoryActivity.RewardHistoryData.RewardHistoryItem) items.get(position);
        holder.date.setText(item.date);
        // The amount is stored as the response string and goes through NumberUtils.formatAmount
        // only here.
        holder.amount.setText(StringUtils.builder().append("￥").append(NumberUtils.formatAmount(item.amount)).build());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = holder.itemView.getContext();
                // The row's date is passed unchanged as the "date" extra. SellerRewardActivity
                // sends it as its request month and shows it as a year and month title when it
                // contains a "-".
                context.startActivity(new Intent(context, SellerRewardActivity.class).putExtra("date", item.date));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, set when a successful page 1 has no Data, counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.amount)
        TextView amount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
