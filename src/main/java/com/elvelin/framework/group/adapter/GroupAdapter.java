/*
 * Binds GrouponEntity rows, held in a list the caller fills through getList(), into the goods
 * detail's groupon row layout. Each row shows the opener's nick name, the end time and
 * last_number. A tap opens GroupDetailActivity with that row's groupon_id. The caller must notify
 * the adapter itself after changing the list, because no method here does so.
 */
package com.elvelin.framework.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.group.GroupDetailActivity;
import com.elvelin.framework.group.entity.GrouponEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The groupons of the seller, one row each (the goods detail's groupon row: the opener, the end,
 * how many sellers are still needed); a row opens the groupon's page.
 */
public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Typed as Object, but onBindViewHolder casts every entry to GrouponEntity, so any other type
     * added here throws ClassCastException on binding.
     */
    private final List<Object> list = new ArrayList<>();

    public GroupAdapter(Context context) {
        this.context = context;
    }

    public List<Object> getList() {
        return list;
    }

    private int loadState;

    /** 0: more may come, 1: loading, 2: all loaded. */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_goods_detail_groupon_item, parent, false);
        // An anonymous holder is enough because every view is looked up by id at bind time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Captured by the click listener, which is set anew on each bind, so a recycled row always
        // opens the groupon it currently shows.
        final GrouponEntity item = (GrouponEntity) list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.nick_name)).setText(item.nick_name);
        ((TextView) holder.itemView.findViewById(R.id.left_time)).setText(item.end_time);
        ((TextView) holder.itemView.findViewById(R.id.last_number)).setText(item.last_number);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupon_id is the only extra the detail page receives.
                context.startActivity(new Intent(context, GroupDetailActivity.class).putExtra("groupon_id", item.groupon_id));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
