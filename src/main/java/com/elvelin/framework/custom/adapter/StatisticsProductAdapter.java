package com.elvelin.framework.custom.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.custom.ProductDetailActivity;
import com.elvelin.framework.custom.StatisticsDetailActivity;
import com.elvelin.framework.custom.viewmodel.StatisticsDetailViewModel;
import com.elvelin.framework.custom.entity.SellerProductEntity;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.elvelin.framework.util.CountFormatUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品统计排行适配器
 */
public class StatisticsProductAdapter extends RecyclerView.Adapter<StatisticsProductAdapter.ItemViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private StatisticsDetailViewModel viewModel;
    /**
     * Full list handed in by the caller; never read by this adapter itself, rows come only from
     * displayedProducts.
     */
    private List<SellerProductEntity> products;//商品item数据
    /**
     * Starts empty, so the list shows nothing until a caller fills this list and notifies the
     * adapter.
     */
    private List<SellerProductEntity> displayedProducts;//当前显示的数据

    public List<SellerProductEntity> getProducts() {
        return products;
    }

    public List<SellerProductEntity> getDisplayedProducts() {
        return displayedProducts;
    }

    public StatisticsProductAdapter(Context context, StatisticsDetailViewModel viewModel, List<SellerProductEntity> products) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.viewModel = viewModel;
        this.products = products;
        // A fresh list rather than the products list, so the two can differ; getItemCount is 0
        // until it is filled.
        displayedProducts = new ArrayList<>();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llyt_content)
        LinearLayout llyt_content;

        @BindView(R.id.position_icon)
        ImageView position_icon;

        @BindView(R.id.position_text)
        TextView position_text;

        @BindView(R.id.img_url)
        SimpleDraweeView img_url;

        @BindView(R.id.sortName)
        TextView sortName;

        @BindView(R.id.num)
        TextView num;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Forces full width, wrap content height on every row, whatever params the inflated
            // layout carried.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.fragment_custom_statistics_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Position indexes displayedProducts, not products; both must be changed together with a
        // notify call or this throws.
        SellerProductEntity product = displayedProducts.get(position);
        // Ranks 1 to 3 get a medal icon, later ranks get their number as text. Both views are set
        // in each branch because holders are recycled.
        if (position <= 2) {
            holder.position_icon.setVisibility(View.VISIBLE);
            holder.position_text.setVisibility(View.INVISIBLE);
            if (position == 0) {
                holder.position_icon.setImageResource(R.drawable.ico_numberone);
            } else if (position == 1) {
                holder.position_icon.setImageResource(R.drawable.ico_numbertwo);
            } else {
                holder.position_icon.setImageResource(R.drawable.ico_numberthree);
            }
        } else {
            holder.position_icon.setVisibility(View.INVISIBLE);
            holder.position_text.setVisibility(View.VISIBLE);
            // Position is zero based, so position 3 shows "4".
            holder.position_text.setText(String.valueOf(position + 1));
        }

        ImageLoader2.load(holder.img_url, product.img_url, 60, 60, true);
        holder.sortName.setText(StringUtil.safeText(product.sortName));
        // Formatted count followed by the R.string.ci suffix.
        holder.num.setText(CountFormatUtils.format(product.num) + context.getString(R.string.ci));

        holder.llyt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("type", viewModel.getBrowseType().getValue());
                // The cast fails unless the adapter was built with a StatisticsDetailActivity as
                // its context.
                String title = ((StatisticsDetailActivity) context).getActionBarTitle();
                intent.putExtra("name", title);
                intent.putExtra("product", product);
                // The cast requires the request object to be Serializable, or putExtra will not
                // accept it as one.
                intent.putExtra("browseStatisticsReq", (Serializable) viewModel.getBrowseStatisticsReq().getValue());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return displayedProducts.size();
    }
}
