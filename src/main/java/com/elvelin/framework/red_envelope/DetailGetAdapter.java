package com.elvelin.framework.red_envelope;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.red_envelope.entity.DetailGetEntity;
import com.elvelin.framework.util.DateParser;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Lists who received envelopes from one send. The list is used as passed in, not copied.
 */
public class DetailGetAdapter extends RecyclerView.Adapter<DetailGetAdapter.ItemViewHolder> {
    private Context context;
    private List<DetailGetEntity> entities;

    DetailGetAdapter(Context context, List<DetailGetEntity> entities) {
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
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_red_envelope_detail_get_item, parent, false));
    }

    public void bindHolder(ItemViewHolder holder, int position) {
        // Rows are read by the position passed in for this bind.
        int mPosition = position;
        DetailGetEntity entity = entities.get(mPosition);

        // 头像加载
        ImageLoader2.load(holder.icon, entity.img, 40, 40, true);

        // 是否展示未开状态
        holder.unopen.setVisibility("0".equals(entity.open) ? View.VISIBLE : View.GONE);

        // 用户名
        holder.name.setText(entity.name);

        // 领取时间
        holder.time.setText(DateUtils.format("yyyy-MM-dd HH:mm:ss", DateParser.parse(entity.time)));

        // 领取金额
        holder.amount.setText(String.valueOf(entity.value));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return entities != null ? entities.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        SimpleDraweeView icon;
        @BindView(R.id.unopen)
        TextView unopen;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.amount)
        TextView amount;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
