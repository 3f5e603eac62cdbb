/*
 * Lists reward tasks from a list owned here and filled by callers through getList(), followed by
 * one footer row whose text follows loadState. Task rows inflate the bounty task item layout and
 * find each child view again on every bind. The footer is a TextView built in code. After changing
 * the list or the state, callers must notify the adapter themselves, because neither getList nor
 * setLoadState refreshes anything.
 */
package com.elvelin.framework.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.bountytask.activity.newtask.entity.RewardTaskEntity;
import com.elvelin.framework.bountytask.launch.activity.LaunchItemActivity;
import com.elvelin.framework.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward tasks of the home tab, with a last row that tells the load state: 0 nothing listed,
 * 1 loading the next page, 2 the list shown (no more to load). A tap on a task opens it, as the
 * bounty task list does.
 */
public class RewardTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TASK = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final List<RewardTaskEntity> list = new ArrayList<>();
    /**
     * Starts at 0, so a new adapter shows the no-data footer until a state is set.
     */
    private int loadState;

    public RewardTaskAdapter(Context context) {
        this.context = context;
    }

    public List<RewardTaskEntity> getList() {
        // Returns the live list, not a copy; edits made through it show once the caller notifies
        // the adapter.
        return list;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the tasks is the footer, and getItemCount adds exactly one such
        // position.
        return position < list.size() ? TYPE_TASK : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(context);
            footer.setGravity(Gravity.CENTER);
            // These padding values are raw pixels, not dp, so the gap looks smaller on dense
            // screens.
            footer.setPadding(0, 24, 0, 24);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        View view = LayoutInflater.from(context).inflate(R.layout.activity_bountytask_list_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            TextView footer = (TextView) holder.itemView;
            // Any state other than 0 or 1 shows the no-more text, e.g. 2.
            footer.setText(loadState == 0 ? R.string.nodata : loadState == 1 ? R.string.loading : R.string.footerview_nomore);
            return;
        }
        final RewardTaskEntity entity = list.get(position);
        View view = holder.itemView;
        // The child views are found on every bind, since the holder keeps no references to them.
        ImageUtils.load((SimpleDraweeView) view.findViewById(R.id.hotimg), entity.icon);
        ((TextView) view.findViewById(R.id.hottitle)).setText(entity.title);
        ((TextView) view.findViewById(R.id.hot_bountytask)).setText(entity.reward_str);
        ((TextView) view.findViewById(R.id.hot_playuser)).setText(String.valueOf(entity.join_count));
        ((TextView) view.findViewById(R.id.overplus_num)).setText(context.getString(R.string.bountytask_item_left_times) + entity.surplus_number);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as a string; stateType and restart are the same fixed values for
                // every task opened from this list.
                context.startActivity(new Intent(context, LaunchItemActivity.class).putExtra("id", entity.id + "").putExtra("stateType", "1").putExtra("restart", "0"));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one more than the number of tasks, for the footer, so an empty list still shows
        // one row with the no-data text.
        return list.size() + 1;
    }
}
