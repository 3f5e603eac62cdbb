package com.elvelin.framework.red_envelope;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.red_envelope.entity.SendEntity;
import com.elvelin.framework.util.DateParser;
import com.elvelin.framework.util.DateUtils;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per send record. Each row holds a nested list of that send's items.
 */
public class SendAdapter extends RecyclerView.Adapter<SendAdapter.ItemViewHolder> {
    private Context context;
    private List<SendEntity> entities;

    public List<SendEntity> getEntities() {
        return entities;
    }

    /**
     * The list starts empty, and callers fill it through getEntities().
     */
    SendAdapter(Context context) {
        this.context = context;
        entities = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_red_envelope_send_item, parent, false));
    }

    public void bindHolder(ItemViewHolder holder, int position) {
        int mPosition = position;
        SendEntity entity = entities.get(mPosition);

        // 设置时间和事件
        long date = DateParser.parse(entity.time);
        holder.time.setText(DateUtils.format("yyyy-MM-dd HH:mm", date));
        // The click captures this bind's entity and passes it under the key "sendEntity", which
        // SendDetailActivity must read with the same key.
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SendDetailActivity.class).putExtra("sendEntity", entity));
            }
        });

        // 设置数据
        holder.mRecyclerView.setHasFixedSize(true);
        holder.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        holder.mRecyclerView.setNestedScrollingEnabled(false);

        // Each bind builds a new SendSubAdapter over entity.list.
        SendSubAdapter adapter = new SendSubAdapter(context, entity.list);
        holder.mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.detail)
        TextView detail;
        @BindView(R.id.subList)
        RecyclerView mRecyclerView;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
