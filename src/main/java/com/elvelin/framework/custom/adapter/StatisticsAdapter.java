package com.elvelin.framework.custom.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.custom.ProductDetailActivity;
import com.elvelin.framework.custom.StatisticsDetailActivity;
import com.elvelin.framework.custom.viewmodel.CustomerViewModel;
import com.elvelin.framework.custom.entity.StatisticsEntity;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists statistics per event-type group. A tap opens the detail screen for the matching type and
 * passes along the request currently held by the view model.
 */
public class StatisticsAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private CustomerViewModel viewModel;

    private List<StatisticsEntity> items;

    public List<StatisticsEntity> getItems(){
        return items;
    }

    public StatisticsAdapter(Context context, CustomerViewModel viewModel){
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        this.viewModel = viewModel;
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
        return new ItemViewHolder(inflater.inflate(R.layout.fragment_custom_statistics_item, parent, false));
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        final StatisticsEntity entity = items.get(position);

        holder.llyt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two listed type strings open StatisticsDetailActivity; every other type
                // opens ProductDetailActivity. The request value is cast to Serializable so it can
                // travel as an intent extra.
                context.startActivity(new Intent(context,
                        TextUtils.equals(entity.type,"TE47,TE48")||TextUtils.equals(entity.type,"TE32,TE33") ? StatisticsDetailActivity.class : ProductDetailActivity.class)
                        .putExtra("type",entity.type).putExtra("name",entity.name).putExtra("browseStatisticsReq",(Serializable) viewModel.getBrowseStatisticsReq().getValue()));
            }
        });
        // A null type is treated as an unlisted type. An unlisted type clears the icon, so a
        // recycled holder does not keep the previous row's icon.
        switch (entity.type == null ? "" : entity.type){
            case "TE12,TE15,TE16":
                holder.type.setImageResource(R.drawable.customer_ico_severcenter);
                break;
            case "TE18,TE19":
                holder.type.setImageResource(R.drawable.customer_ico_callsever);
                break;
            case "TE5":
                holder.type.setImageResource(R.drawable.customer_ico_shareidcard);
                break;
            case "TE20":
                holder.type.setImageResource(R.drawable.customer_ico_addwechat);
                break;
            case "TE47,TE48":
                holder.type.setImageResource(R.drawable.customer_ico_chakanproduct);
                break;
            case "TE26":
                holder.type.setImageResource(R.drawable.customer_ico_copyshopname);
                break;
            case "TE28":
                holder.type.setImageResource(R.drawable.customer_ico_calltheshop);
                break;
            case "TE30":
                holder.type.setImageResource(R.drawable.customer_ico_shopaddress);
                break;
            case "TE32,TE33":
                holder.type.setImageResource(R.drawable.customer_ico_shopserve);
                break;
            default:
                holder.type.setImageDrawable(null);
                break;
        }
        holder.name.setText(StringUtil.toDisplayText(entity.name));
        holder.count.setText(String.valueOf(entity.count));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.llyt_content)
        LinearLayout llyt_content;
        @BindView(R.id.type)
        ImageView type;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.count)
        TextView count;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Forces full width and wrap height on each inflated row.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
