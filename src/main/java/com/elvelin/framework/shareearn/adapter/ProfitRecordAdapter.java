package com.elvelin.framework.shareearn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.shareearn.activity.ProfitRecordItemActivity;
import com.elvelin.framework.shareearn.entity.ProfitRecordEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Profit record list with an optional header view and an optional footer view around the data
 * rows.
 */
public class ProfitRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<ProfitRecordEntity> profitRecords;
    public List<ProfitRecordEntity> getProfitRecords() {
        return profitRecords;
    }

    private LinearLayout.LayoutParams itemLayoutParams;

    public ProfitRecordAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.profitRecords = new ArrayList<>();
        this.itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View headerView;
    private View footerView;

    public void setHeaderView(View headerView){
        this.headerView = headerView;
        // Header and footer get the shared MATCH_PARENT/WRAP_CONTENT params because they are
        // placed in the list as given.
        this.headerView.setLayoutParams(this.itemLayoutParams);
    }

    public void setFooterView(View footerView){
        this.footerView = footerView;
        this.footerView.setLayoutParams(this.itemLayoutParams);
    }

    public View getFooterView(){
        return footerView;
    }

    /**
     * View types: 0 is a data row, 1 is the header at position 0, and 2 is the footer at the last
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        if(headerView != null && position == 0)
            return 1;
        if(footerView != null && (position+1) == getItemCount())
            return 2;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1)
            return new HeaderViewHolder(headerView);
        if(viewType == 2)
            return new FooterViewHolder(footerView);
        // The row is inflated without a parent, so its layout params are assigned in
        // ItemViewHolder instead.
        View v = inflater.inflate(R.layout.activity_profit_record_item, null);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder){
            // With a header present, adapter position 1 maps to data index 0.
            if(headerView != null)//如果添加头
                position -= 1;//数据相对于加入item的position需要-1

            final ProfitRecordEntity entity = profitRecords.get(position);
            ItemViewHolder itemviewholder = (ItemViewHolder)holder;
            itemviewholder.dateView.setText(entity.dates);
            // The profit is formatted to 2 decimal places.
            itemviewholder.profitView.setText(NetworkUtil.formatAmount(""+entity.profit,2));
            itemviewholder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到详情
                    context.startActivity(new Intent((Activity)context, ProfitRecordItemActivity.class).putExtra("date", entity.dates));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 records with both a header and a footer give 7 positions.
        return profitRecords.size()+((headerView != null)?1:0)+((footerView!=null)?1:0);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parentLayout;
        TextView dateView;
        TextView profitView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(itemLayoutParams);
            parentLayout = (LinearLayout)itemView.findViewById(R.id.profitrecord_parent);
            dateView = (TextView)itemView.findViewById(R.id.profit_date);
            profitView = (TextView)itemView.findViewById(R.id.profit_monery);
            itemView.setTag(this);
        }
    }

    class ImgEntity implements Serializable {
        public String imgurl;
    }
}
