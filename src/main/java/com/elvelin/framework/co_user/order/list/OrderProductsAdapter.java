package com.elvelin.framework.co_user.order.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.co_user.products_prices.Product;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Shows at most MAX_NUM product rows plus one ellipsis row for the rest.
 */
public class OrderProductsAdapter extends BaseAdapter {

    private int MAX_NUM = 3;

    public List<Product> products;

    public OrderProductsAdapter(List<Product> products) {
        this.products = products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 5 products, min(5, 4) gives 4 rows, and the fourth becomes "……". With exactly 4
        // products, the fourth product is still replaced by the ellipsis.
        return products == null ? 0 : Math.min(products.size(), MAX_NUM + 1);
    }

    @Override
    public Product getItem(int position) {
        // No null or range guard; getView only calls this for positions below MAX_NUM.
        return  products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerOrderProductViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_order_product,parent,false);
            holder = new CustomerOrderProductViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CustomerOrderProductViewHolder) convertView.getTag();
        }
        
        // rows past MAX_NUM collapse into a single ellipsis row
        if(position < MAX_NUM) {
            Product product = getItem(position);
            holder.name.setText(product.name);
            holder.num.setText("x"+product.count);
        } else {
            holder.name.setText("……");
            // Clears the quantity so a recycled row does not keep an earlier "xN".
            holder.num.setText(null);
        }

        // Both lines are reset first because convertView may come from another position.
        holder.line1.setVisibility(View.VISIBLE);
        holder.line2.setVisibility(View.VISIBLE);
        if(position == 0) {
            holder.line1.setVisibility(View.GONE);
        }
        // With a single row, both line1 and line2 are hidden.
        if(position == getCount() - 1) {
            holder.line2.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class CustomerOrderProductViewHolder {
        @BindView(R.id.name) TextView name;
        @BindView(R.id.num) TextView num;
        @BindView(R.id.line1) View line1;
        @BindView(R.id.line2) View line2;

        public CustomerOrderProductViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
