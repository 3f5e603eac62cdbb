package com.elvelin.framework.pickshopping.ui.v2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.pickshopping.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's addresses to edit.
 */
public class AddressManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<AddressEntity> list = new ArrayList<>();

    public AddressManagerAdapter(Context context) {
        this.context = context;
    }

    public List<AddressEntity> getItems() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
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
        AddressEntity item = list.get(position);
        ((TextView) holder.itemView).setText(item.accept_name + " " + item.mobile + " " + item.address);
    }
}
