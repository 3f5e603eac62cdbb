package com.elvelin.framework.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.custom.entity.StoreServiceEntity;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.elvelin.framework.util.CountFormatUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Adapter over a list passed in by the caller. It keeps that reference without copying, so outside
 * changes show up only after the caller sends a notify call.
 */
public class ServiceAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;

    private List<StoreServiceEntity> items;

    public ServiceAdapter(Context context,List<StoreServiceEntity> items){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder,position);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.fragment_custom_service_item, parent, false));
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        StoreServiceEntity entity = items.get(position);

        ImageLoader2.loadImage(holder.imgUrl,entity.imgUrl,40,40,true);
        holder.title.setText(StringUtil.toDisplayText(entity.title));
        // The count is parsed to an int and then followed by the string resource for "times", so a
        // value that does not parse shows whatever CountFormatUtils.toInt returns.
        holder.count_text.setText(CountFormatUtils.toInt(entity.num)+context.getString(R.string.ci));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.imgUrl)
        SimpleDraweeView imgUrl;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.count_text)
        TextView count_text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Forces full width and wrap height on each inflated row.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
