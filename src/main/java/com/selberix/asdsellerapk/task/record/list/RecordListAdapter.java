package com.selberix.asdsellerapk.task.record.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.share.DateFormats;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.Date;
import java.util.List;

import recycler.RecyclerAdapter;
import recycler.BaseViewHolder;

public final class RecordListAdapter extends RecyclerAdapter {
    public List items;
    public TaskRecordListActivity activity;

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        return new RecordViewHolder(this, androidx.concurrent.futures.TextHelper.inflate(viewGroup, R.layout.item_task_record_list, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int n) {
        RecordViewHolder holder = (RecordViewHolder) baseViewHolder;
        // items cannot be null here, because getItemCount reports 0 rows for a null list.
        BountyPartUserRecordEntity entity = (BountyPartUserRecordEntity) this.items.get(n);
        SimpleDraweeView image = holder.image;
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        String icon = entity.icon;
        int width = layoutParams.width;
        image.setImageURI(icon);
        // submit_date carries the epoch milliseconds between parentheses
        String submitDate = entity.submit_date;
        // A value like "/Date(1600000000000)/" yields 1600000000000. Without both brackets or
        // digits this throws.
        holder.dateText.setText(DateFormats.dateTime.format(new Date(Long.parseLong(submitDate.substring(submitDate.indexOf('(') + 1, submitDate.lastIndexOf(')'))))));
        holder.timesText.setText("\u4efb\u52a1x" + entity.join_count);
        holder.nameText.setText(entity.title);
        TextView textView = holder.rewardText;
        // The reward is hidden (GONE) for state 4 and shown (VISIBLE) otherwise.
        int visibility = entity.state == 4 ? View.GONE : View.VISIBLE;
        textView.setVisibility(visibility);
        String rewardText;
        // Negative amounts are markers: -1 means none for state 4 and pending for other states;
        // any other negative value shows as unknown.
        if (entity.amount >= 0.0) {
            rewardText = "\u5956\u52b1\uff1a" + entity.amount;
        } else {
            double amount = entity.amount;
            rewardText = amount == -1.0 ? (entity.state == 4 ? "\u5956\u52b1\uff1a\u65e0" : "\u5956\u52b1\uff1a\u5f85\u5b9a") : "\u5956\u52b1\uff1a\u672a\u77e5";
        }
        textView.setText(rewardText);
        // The states 2 and 3 icons take priority over the lottery icon; any other state gets
        // resource 0, which clears the icon.
        int iconRes = 0;
        int state = entity.state;
        if (state == 2) {
            iconRes = R.drawable.dxm_task_yushenzhong_icon;
        } else if (state == 3) {
            iconRes = R.drawable.dxm_task_fushenzhong_icon;
        } else if (entity.isrotary) {
            iconRes = R.drawable.dxm_task_lotter_icon;
        } else {
            int currentState = entity.state;
            if (currentState == 4) {
                iconRes = R.drawable.dxm_task_opposition_icon;
            } else if (currentState == 5) {
                iconRes = R.drawable.dxm_task_succend_icon;
            }
        }
        holder.stateIcon.setImageResource(iconRes);
        holder.itemView.setOnClickListener(new RecordItemClickListener(holder, entity));
    }
}
