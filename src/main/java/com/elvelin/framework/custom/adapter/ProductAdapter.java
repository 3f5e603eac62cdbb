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

import com.elvelin.framework.custom.entity.SellerProductEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.elvelin.framework.util.NumberParser;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Adapter for seller products showing image, sort name and formatted price.
 */
public class ProductAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;
    private List<SellerProductEntity> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }


    public ProductAdapter(Context context, List<SellerProductEntity> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The list is held as given, not copied; changes by the caller show up on the next bind
        // and must be followed by a notify call.
        this.items = items;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.fragment_custom_product_item,parent,false));
    }

    public void bindItem(ItemViewHolder holder, int position) {
        final SellerProductEntity entity = items.get(position);
        ImageLoader2.load(holder.img_url, entity.img_url, 60, 60, true);
        holder.sortName.setText(StringUtil.nonNull(entity.sortName));
        // price is parsed, formatted and then placed into the money_param string resource.
        holder.price.setText(String.format(context.getString(R.string.money_param), PriceFormatter.format(NumberParser.parse(entity.price))));
    }

    @Override
    public int getItemCount() {
        // items must be non-null since the constructor stores whatever is passed.
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_url)
        SimpleDraweeView img_url;
        @BindView(R.id.sortName)
        TextView sortName;
        @BindView(R.id.price)
        TextView price;
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
