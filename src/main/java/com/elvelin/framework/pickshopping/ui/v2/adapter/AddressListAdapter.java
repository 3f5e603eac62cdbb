/*
 * A RecyclerView adapter over a list that it owns and that callers fill through getItems(); it
 * never calls notify itself, so whoever changes the list must. Rows use item_address_v2, filled by
 * bind(), with the edit control hidden. bind joins the province, city, area and street names with
 * no separator. Tapping a row sends an app-local broadcast carrying that AddressEntity under the
 * "AddressEntity" extra.
 */
package com.elvelin.framework.pickshopping.ui.v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's addresses to choose from: a tapped address goes back to the screen that asked for
 * one (the ACTION_ADDRESS_RETURN broadcast that AddressListActivity answers).
 */
public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<AddressEntity> list = new ArrayList<>();

    public AddressListAdapter(Context context) {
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
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_v2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener captures this row's item. The listener is replaced on each
        // bind, so a recycled row always sends its current address.
        final AddressEntity item = list.get(position);
        bind(holder.itemView, item);
        // Hidden on every bind because this list only picks an address; AddressManagerAdapter,
        // which shares the layout and bind(), uses the edit control for editing.
        holder.itemView.findViewById(R.id.edit).setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPackage limits delivery to receivers in this app. The AddressEntity travels
                // as a Serializable extra.
                context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ADDRESS_RETURN")
                        .setPackage(context.getPackageName()).putExtra("AddressEntity", item));
            }
        });
    }

    /** Shows an address in a row of item_address_v2: name, mobile, the whole address, the default mark. */
    static void bind(View row, AddressEntity item) {
        ((TextView) row.findViewById(R.id.name)).setText(item.accept_name);
        ((TextView) row.findViewById(R.id.mobile)).setText(item.mobile);
        ((TextView) row.findViewById(R.id.address)).setText(item.province_name + item.city_name + item.area_name + item.address);
        // Both branches set the visibility because rows are recycled; setting only VISIBLE would
        // leave the mark on a reused row.
        row.findViewById(R.id.isDefault).setVisibility(item.isDefault == 1 ? View.VISIBLE : View.GONE);
    }
}
