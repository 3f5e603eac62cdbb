/*
 * Flattens a list of brands into one row list, each brand followed by its products, and shows two
 * row kinds from it: view type 0 for a brand, 1 for a product. setBrandProducts rebuilds the whole
 * list and redraws every row, so getItemViewType, onBindViewHolder and getItemCount all index the
 * same rows list. A product row shows changedPrice and changedCount when it is an
 * OrderConfirmProduct, and its own price and count otherwise.
 */
package com.elvelin.framework.co_user.order.order_confirm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.co_user.products_prices.BrandProducts;
import com.elvelin.framework.co_user.products_prices.Product;
import com.elvelin.framework.util.NumberUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of an order by brand: a brand row, then one row per product with its price and
 * count (the order's own, for a product being confirmed). The listener hears taps on a product.
 */
public class OrderConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnProductClickListener {
        void onProductClick(Product product);
    }

    /**
     * May be null, in which case taps on product rows are ignored.
     */
    private final OnProductClickListener listener;
    /**
     * BrandProducts and Product objects in display order, e.g. brand A with two products and brand
     * B with none give the rows A, p1, p2, B.
     */
    private final List<Object> rows = new ArrayList<>();

    public OrderConfirmAdapter(OnProductClickListener listener) {
        this.listener = listener;
    }

    /**
     * Always clears first, so a null list leaves the adapter empty and a brand whose products list
     * is null becomes a brand row with nothing under it.
     */
    public void setBrandProducts(List<BrandProducts> brands) {
        rows.clear();
        if (brands != null) {
            for (BrandProducts brand : brands) {
                rows.add(brand);
                if (brand.products != null) {
                    rows.addAll(brand.products);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that is not a BrandProducts is treated as a product, and onBindViewHolder then
        // casts it to Product.
        return rows.get(position) instanceof BrandProducts ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the child views
        // are looked up by id on each bind instead of being held.
        return new RecyclerView.ViewHolder(inflater.inflate(viewType == 0 ? R.layout.item_products_prices_brand
                : R.layout.item_customer_order_product, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        View view = holder.itemView;
        if (row instanceof BrandProducts) {
            BrandProducts brand = (BrandProducts) row;
            ((SimpleDraweeView) view.findViewById(R.id.logo)).setImageURI(brand.circleLogoUrl);
            ((TextView) view.findViewById(R.id.name)).setText(brand.brandName);
            // The brand layout's indicator is not used on this screen.
            view.findViewById(R.id.indicator).setVisibility(View.GONE);
        } else {
            final Product product = (Product) row;
            String price = product.price;
            String count = product.count;
            // An OrderConfirmProduct shows the price and count the order takes instead of the
            // product's own.
            if (product instanceof OrderConfirmProduct) {
                price = ((OrderConfirmProduct) product).changedPrice;
                count = ((OrderConfirmProduct) product).changedCount;
            }
            ((TextView) view.findViewById(R.id.name)).setText(product.name);
            ((TextView) view.findViewById(R.id.num)).setText("￥" + NumberUtils.formatPrice(price) + "  x" + count);
            // A new listener is set on every bind, so a recycled view reports the product now
            // bound to it and not an earlier one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onProductClick(product);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
