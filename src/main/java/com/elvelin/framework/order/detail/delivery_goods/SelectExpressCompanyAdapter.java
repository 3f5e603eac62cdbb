package com.elvelin.framework.order.detail.delivery_goods;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.order.entity.ExpressCompaniesResponse;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Lists express companies with a checked or unchecked icon. Tapping a row reports that company to
 * the listener.
 */
public class SelectExpressCompanyAdapter extends RecyclerView.Adapter<SelectExpressCompanyAdapter.VH> {

    /**
     * Stays null until setExpressCompanies is called. Rows only read each company's checked flag
     * and do not change it.
     */
    List<ExpressCompaniesResponse.Data> expressCompanies;

    OnItemClickListener listener;

    public SelectExpressCompanyAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_delivery_select_company, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ExpressCompaniesResponse.Data company = expressCompanies.get(position);
        // The icon follows company.checked. After the listener changes a selection, the list must
        // be set or notified again for the icon to update.
        holder.check.setImageResource(company.checked ? R.drawable.closehuabeid : R.drawable.closehuabeic);
        holder.tv.setText(company.freight_name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and a null listener makes taps do nothing.
                if (listener != null) {
                    listener.onItemClick(company);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return expressCompanies != null ? expressCompanies.size() : 0;
    }

    /**
     * Stores the given list without copying it and redraws all rows.
     */
    public void setExpressCompanies(List<ExpressCompaniesResponse.Data> expressCompanies) {
        this.expressCompanies = expressCompanies;
        notifyDataSetChanged();
    }

    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.check)
        ImageView check;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ExpressCompaniesResponse.Data company);
    }
}
