/*
 * A RecyclerView adapter over a list that it owns and that callers fill through getItems(); it
 * never calls notify itself. Each address is shown with AddressListAdapter.bind on
 * item_address_v2. Only the row's edit control gets a listener. Tapping it starts
 * AddressSaveActivity with that row's AddressEntity as the "AddressEntity" extra.
 */
package com.elvelin.framework.pickshopping.ui.v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.pickshopping.ui.v2.AddressSaveActivity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's addresses to edit: each row opens the address screen with it.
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
        // Inflated against the parent without attaching, so the RecyclerView's layout params apply
        // and the RecyclerView adds the view itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_v2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so the edit listener captures this row's address. The listener is reset on every
        // bind, so a recycled row opens its current item.
        final AddressEntity item = list.get(position);
        AddressListAdapter.bind(holder.itemView, item);
        holder.itemView.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AddressSaveActivity.class).putExtra("AddressEntity", item));
            }
        });
    }
}
