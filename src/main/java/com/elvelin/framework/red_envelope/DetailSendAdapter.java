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
 * Summarises one send, with one row for each face value.
 */
public class DetailSendAdapter extends RecyclerView.Adapter<DetailSendAdapter.ItemViewHolder> {
    private Context context;
    private List<ConfigEntity> entities;

    DetailSendAdapter(Context context, List<ConfigEntity> entities) {
        this.context = context;
        this.entities = entities;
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
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_red_envelope_detail_send_item, parent, false));
    }

    public void bindHolder(ItemViewHolder holder, int position) {
        // Rows are read by the position passed in for this bind.
        int mPosition = position;
        ConfigEntity entity = entities.get(mPosition);
        // Values outside 5, 10, 20, 50 and 100 set no icon and keep the recycled image.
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

        // 红包数量
        int remaining = entity.totalAmount - entity.amount;
        holder.count.setText(String.valueOf(remaining));

        // 累计发放金额
        holder.total_amount.setText(String.valueOf(remaining * entity.value));
    }

    @Override
    public int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.total_amount)
        TextView total_amount;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
