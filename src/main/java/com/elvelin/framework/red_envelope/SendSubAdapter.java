package com.elvelin.framework.red_envelope;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.red_envelope.entity.ConfigEntity;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Lists the denominations of one send, each with its count handed out and total value.
 */
public class SendSubAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ConfigEntity> entities;

    SendSubAdapter(Context context, List<ConfigEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_red_envelope_send_sub_item, parent, false));
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        // Reads the position passed in for this bind.
        int index = position;
        ConfigEntity entity = entities.get(index);
        // Only values 5, 10, 20, 50 and 100 get an icon; any other value keeps the recycled
        // holder's previous image.
        switch (entity.value) {
            case 5:
                holder.icon.setImageResource(R.drawable.ico_5yuan_s);
                break;
            case 10:
                holder.icon.setImageResource(R.drawable.ico_10yuan_s);
                break;
            case 20:
                holder.icon.setImageResource(R.drawable.ico_20yuan_s);
                break;
            case 50:
                holder.icon.setImageResource(R.drawable.ico_50yuan_s);
                break;
            case 100:
                holder.icon.setImageResource(R.drawable.ico_100yuan_s);
                break;
        }
        // Count handed out is totalAmount minus amount; e.g. 10 minus 4 of value 50 shows 6 and
        // 300.
        int count = entity.totalAmount - entity.amount;
        holder.text.setText(String.format(context.getString(R.string.red_envelope_v2_list_item_count), String.valueOf(count), String.valueOf(count * entity.value)));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return entities != null ? entities.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.icon)
        ImageView icon;
        @BindView(butterknife.R.id.text)
        TextView text;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
