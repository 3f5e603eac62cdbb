/*
 * A RecyclerView adapter that shows each ProductCartInfoEntity of an order as a plain padded
 * TextView, using the item's String.valueOf form as the text. The constructor copies the given
 * goods into the adapter's own list. Later changes to the caller's list are therefore not seen,
 * and edits made through getList() only show after a notify call.
 */
package com.elvelin.framework.pickshopping.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.elvelin.framework.pickshopping.ui.v2.entity.ProductCartInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of an order in a row.
 */
public class HorizontalGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ProductCartInfoEntity> list = new ArrayList<>();

    public HorizontalGoodsAdapter(Context context, List<ProductCartInfoEntity> goods) {
        this.context = context;
        // A null goods list leaves the adapter empty instead of failing.
        if (goods != null) {
            list.addAll(goods);
        }
    }

    public List<ProductCartInfoEntity> getList() {
        return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Padding is given in raw pixels, not dp, so it looks smaller on dense screens.
        view.setPadding(24, 24, 24, 24);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // String.valueOf prints "null" for a null entry and otherwise uses the entity's toString.
        ProductCartInfoEntity item = list.get(position);
        ((TextView) holder.itemView).setText(String.valueOf(item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
