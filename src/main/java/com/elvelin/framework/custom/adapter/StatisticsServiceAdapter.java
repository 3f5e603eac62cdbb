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

import com.elvelin.framework.custom.ServiceDetailActivity;
import com.elvelin.framework.custom.StatisticsDetailActivity;
import com.elvelin.framework.custom.viewmodel.StatisticsDetailViewModel;
import com.elvelin.framework.custom.entity.StoreServiceEntity;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.elvelin.framework.util.CountFormatUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务统计排行适配器
 */
public class StatisticsServiceAdapter extends RecyclerView.Adapter<StatisticsServiceAdapter.ItemViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private StatisticsDetailViewModel viewModel;
    /**
     * Full list handed in by the caller; never read by this adapter itself, rows come only from
     * displayedServices.
     */
    private List<StoreServiceEntity> services;//服务item数据
    /**
     * Starts empty, so the list shows nothing until a caller fills this list and notifies the
     * adapter.
     */
    private List<StoreServiceEntity> displayedServices;//当前显示的数据

    public List<StoreServiceEntity> getServices() {
        return services;
    }

    public List<StoreServiceEntity> getDisplayedServices() {
        return displayedServices;
    }

    public StatisticsServiceAdapter(Context context, StatisticsDetailViewModel viewModel, List<StoreServiceEntity> services) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.viewModel = viewModel;
        this.services = services;
        // A fresh list rather than the services list, so the two can differ; getItemCount is 0
        // until it is filled.
        displayedServices = new ArrayList<>();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llyt_content)
        LinearLayout llyt_content;

        @BindView(R.id.position_icon)
        ImageView position_icon;

        @BindView(R.id.position_text)
        TextView position_text;

        @BindView(R.id.imgUrl)
        SimpleDraweeView imgUrl;

        /**
         * Bound through butterknife.R.id.title, not the app R, so the row layout must use that id.
         */
        @BindView(butterknife.R.id.title)
        TextView title;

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
        return new ItemViewHolder(inflater.inflate(R.layout.fragment_custom_statistics_service_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Position indexes displayedServices, not services; both must be changed together with a
        // notify call or this throws.
        StoreServiceEntity service = displayedServices.get(position);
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
        // Service images load at 40 by 40, smaller than the 60 by 60 used for products.
        ImageLoader2.load(holder.imgUrl, service.imgUrl, 40, 40, true);
        holder.title.setText(StringUtil.safeText(service.title));
        holder.num.setText(CountFormatUtils.format(service.num) + context.getString(R.string.ci));

        holder.llyt_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ServiceDetailActivity.class);
                intent.putExtra("type", viewModel.getBrowseType().getValue());
                // The cast fails unless the adapter was built with a StatisticsDetailActivity as
                // its context.
                String title = ((StatisticsDetailActivity) context).getActionBarTitle();
                intent.putExtra("name", title);
                intent.putExtra("service", service);
                // The cast requires the request object to be Serializable, or putExtra will not
                // accept it as one.
                intent.putExtra("browseStatisticsReq", (Serializable) viewModel.getBrowseStatisticsReq().getValue());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return displayedServices.size();
    }
}
