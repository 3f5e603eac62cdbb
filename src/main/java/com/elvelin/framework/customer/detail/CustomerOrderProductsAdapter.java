package com.elvelin.framework.customer.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.customer.entity.CustomerOrder;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Shows at most MAX_NUM products for one order, then a single "……" row when there are more of
 * them.
 */
public class CustomerOrderProductsAdapter extends BaseAdapter {
    public List<CustomerOrder.Product> products;
    private int MAX_NUM = 3;

    public CustomerOrderProductsAdapter(List<CustomerOrder.Product> products) {
        this.products = products;
    }

    public void setProducts(List<CustomerOrder.Product> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    // One extra row beyond MAX_NUM is shown as an ellipsis.
    @Override
    public int getCount() {
        // Caps the count at MAX_NUM + 1: with 5 products and MAX_NUM 3 it returns 4, three
        // products and the ellipsis.
        return products == null ? 0 : Math.min(products.size(), MAX_NUM + 1);
    }

    @Override
    public CustomerOrder.Product getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CustomerOrderProductViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_customer_order_product, viewGroup, false);
            holder = new CustomerOrderProductViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CustomerOrderProductViewHolder) view.getTag();
        }
        // The row at index MAX_NUM is the ellipsis, and it never reads a product.
        if (i < MAX_NUM) {
            CustomerOrder.Product product = getItem(i);
            holder.name.setText(product.name);
            holder.num.setText("x" + product.num);
        } else {
            holder.name.setText("……");
            // The quantity is cleared so a recycled view does not keep an old "xN" value.
            holder.num.setText(null);
        }
        // Both dividers are reset first, because a recycled view may have had one of them hidden.
        holder.line1.setVisibility(View.VISIBLE);
        holder.line2.setVisibility(View.VISIBLE);
        // The top divider is hidden on the first row and the bottom divider on the last row.
        if (i == 0) holder.line1.setVisibility(View.GONE);
        if (i == getCount() - 1) holder.line2.setVisibility(View.GONE);
        return view;
    }

    public static class CustomerOrderProductViewHolder {
        @BindView(butterknife.R.id.line1)
        View line1;
        @BindView(R.id.line2)
        View line2;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.num)
        TextView num;

        public CustomerOrderProductViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
