package com.elvelin.framework.cashier.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.cashier.v2.response.entity.GoodsEntity;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.MoneyFormatter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class GoodsAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater ;
    private List<GoodsEntity> entities ;

    public List<GoodsEntity> getEntities() {
        return entities;
    }

    public GoodsAdapter(Context context){
        this.context = context;
        // The inflater is created once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context) ;
        entities = new ArrayList<>() ;
    }

    /**
     * ItemViewHolder
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.activity_cashier_v2_goods_item,null));
    }

    public void bindItemViewHolder(ItemViewHolder viewHolder, int position) {
        GoodsEntity entity = this.entities.get(position) ;
        // The image is requested at 45 by 45; the true flag is passed through to ImageLoader2.
        ImageLoader2.loadImage(viewHolder.icon, entity.img,45,45,true);
        viewHolder.name.setText(entity.goodsname);
        // The price is formatted by MoneyFormatter and then placed into the money_param string
        // resource.
        viewHolder.saleprice.setText(String.format(context.getString(R.string.money_param), MoneyFormatter.format(entity.saleprice)));
        // The count is shown as a multiplier, so a count of 3 displays as "X3".
        viewHolder.count.setText("X" + entity.count);
    }

    @Override
    public int getItemCount() {
        // There is no null check here, since the constructor always assigns a list.
        return entities.size();
    }

    /**
     * ViewHolder
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        SimpleDraweeView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.saleprice)
        TextView saleprice;
        /**
         * The price view is bound but never given text here, so it shows whatever the layout
         * defines.
         */
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.count)
        TextView count;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }

    // region ViewHolder && bindView

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        bindItemViewHolder(itemHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    // endregion

}
