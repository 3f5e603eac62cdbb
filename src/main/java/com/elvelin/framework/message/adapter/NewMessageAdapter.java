package com.elvelin.framework.message.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.elvelin.framework.myself.activity.entiy.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations of the seller, newest first.
 */
public class NewMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Object> list = new ArrayList<>();

    public NewMessageAdapter(Context context, UserEntity user) {
        this.context = context;
    }

    public List<Object> getList() {
        return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = list.get(position);
        ((TextView) holder.itemView).setText(String.valueOf(item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
