package com.elvelin.framework.customer.sale_stastic;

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
 * ListView adapter that shows at most MAX_NUM products plus one ellipsis row when there are more.
 */
public class CustomerOrderProductsAdapter extends BaseAdapter {

    private int MAX_NUM = 3;
    public List<CustomerOrder.Product> products;

    public CustomerOrderProductsAdapter(List<CustomerOrder.Product> products) {
        this.products = products;
    }

    public void setProducts(List<CustomerOrder.Product> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps rows at MAX_NUM + 1: with 5 products and MAX_NUM 3 it shows 4 rows, the last being
        // the ellipsis.
        return products == null ? 0 : Math.min(products.size(),MAX_NUM+1);
    }

    @Override
    public CustomerOrder.Product getItem(int position) {
        // Throws for a null list; getView only calls it for positions below MAX_NUM.
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerOrderProductViewHolder vh = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_order_product, parent, false);
            vh = new CustomerOrderProductViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (CustomerOrderProductViewHolder) convertView.getTag();
        }

        // Only the row at index MAX_NUM, shown when products exceed MAX_NUM, is the ellipsis row.
        if (position < MAX_NUM) {
            CustomerOrder.Product product = getItem(position);
            vh.name.setText(product.name);
            vh.num.setText("x" + product.num);
        } else {
            vh.name.setText("……");
            // The count is cleared so a recycled row does not keep an old "xN".
            vh.num.setText(null);
        }

        // Both lines are reset first because convert views are reused across positions.
        vh.line1.setVisibility(View.VISIBLE);
        vh.line2.setVisibility(View.VISIBLE);
        if (position == 0) {
            vh.line1.setVisibility(View.GONE);
        }
        // With a single row both lines are hidden.
        if (position == getCount() - 1) {
            vh.line2.setVisibility(View.GONE);
        }

        return convertView;
    }

    static public class CustomerOrderProductViewHolder {

        @BindView(butterknife.R.id.line1) View line1;
        @BindView(R.id.line2) View line2;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.num) TextView num;

        public CustomerOrderProductViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
