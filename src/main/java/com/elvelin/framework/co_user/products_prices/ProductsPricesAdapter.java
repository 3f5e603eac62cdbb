package com.elvelin.framework.co_user.products_prices;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows brands as headers. Only open brands are followed by their product rows.
 */
public class ProductsPricesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ProductsPricesAdapterItem> items;

    public List<BrandProducts> brands;

    ProductCountChangeListener listener;

    public ProductsPricesAdapter(ProductCountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置新的品牌列表，已有品牌保留原来的展开状态
     *
     * @param _brands 新的品牌列表
     */
    public void updateBrands(List<BrandProducts> _brands) {
        // On the first load, only the first brand is opened. On later loads, a brand keeps its
        // open state when its id matches an old brand; new brands keep whatever open value they
        // arrived with.
        if (_brands != null) {
            for (int i = 0; i < _brands.size(); i++) {
                BrandProducts brand = _brands.get(i);
                if (brands == null) {
                    if (i == 0) {
                        // 默认展开第一项
                        brand.open = true;
                    }
                } else {
                    // 保留旧值
                    for (BrandProducts old : brands) {
                        if (StringUtils.isSame(old.id, brand.id)) {
                            brand.open = old.open;
                        }
                    }
                }
            }
        }
        brands = _brands;
        rebuildItems();
    }

    /**
     * Rebuilds the flat row list from brands and open flags. Every change redraws the whole list
     * through notifyDataSetChanged.
     */
    protected void rebuildItems() {
        if (brands == null) {
            items = null;
        } else {
            items = new ArrayList<>();
            for (BrandProducts brand : brands) {
                items.add(new BrandItem(brand));
                if (brand.open && brand.products != null) {
                    for (Product product : brand.products) {
                        items.add(new ProductItem(product));
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type 0 or 1 comes from ProductsPricesAdapterItem.getType(). Any other type
        // returns null.
        if (viewType == 0) {
            return new BrandVH(inflater.inflate(R.layout.item_products_prices_brand, parent, false));
        }
        if (viewType == 1) {
            return new ProductVH(inflater.inflate(R.layout.item_products_prices_product, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductsPricesAdapterItem item = getItem(position);
        if (holder instanceof BrandVH && item instanceof BrandItem) {
            ((BrandVH)holder).bind((BrandItem)item);
        } else if (holder instanceof ProductVH && item instanceof ProductItem) {
            ((ProductVH)holder).bind((ProductItem) item);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : this.items.size();
    }

    /**
     * Returns null instead of throwing for a bad position or a null list.
     */
    public ProductsPricesAdapterItem getItem(int position) {
        try {
            return items.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public class BrandVH extends RecyclerView.ViewHolder {
        @BindView(R.id.logo)
        SimpleDraweeView logo;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.indicator)
        ImageView indicator;

        public BrandVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setBackgroundColor(Color.WHITE);
        }

        public void bind(final BrandItem item) {
            final BrandProducts brand = item.brand;

            logo.setImageURI(brand.circleLogoUrl);
            name.setText(brand.brandName);
            indicator.setImageResource(brand.open ? R.drawable.tankai1 : R.drawable.tankai);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the shared BrandProducts object itself, so the state carries over
                    // into updateBrands on the next load.
                    brand.open = !brand.open;
                    rebuildItems();
                }
            });
        }
    }

    public class ProductVH extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.price)
        TextView price;

        @BindView(R.id.minus)
        View minus;

        @BindView(R.id.count)
        TextView count;

        @BindView(androidx.appcompat.R.id.add)
        View add;

        @BindView(R.id.count_layout)
        View count_layout;

        @BindView(R.id.tv)
        TextView tv;

        public ProductVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setBackgroundColor(Color.WHITE);
        }

        public void bind(final ProductItem item) {
            final Product product = item.product;

            name.setText(product.name);

            BigDecimal priceBd = NumberUtils.toBigDecimal(product.price);
            price.setText("￥" + NumberUtils.toText(priceBd));

            // A product with a price of zero or less counts as invalid, the same as one flagged
            // invalid.
            boolean invalid = !product.isValid() || priceBd.compareTo(BigDecimal.ZERO) <= 0;


            if (invalid){
                name.setTextColor(0xFFCCCCCC);
                price.setVisibility(View.GONE);
                count_layout.setVisibility(View.GONE);
                minus.setVisibility(View.INVISIBLE);
                count.setVisibility(View.INVISIBLE);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setStroke(DensityUtils.dip2px(tv.getContext(), 0.5f), 0xFF888E99);
                // With a positive price, invalid products get a filled grey pill with white text;
                // otherwise they get an outlined pill with grey text.
                drawable.setColor(priceBd.compareTo(BigDecimal.ZERO) > 0 ? 0xFF888E99 : 0);
                // Half the layout height gives fully rounded ends. This assumes the layout height
                // is a fixed pixel value, not a negative constant such as wrap_content.
                drawable.setCornerRadius(tv.getLayoutParams().height / 2);
                tv.setBackground(drawable);
                tv.setTextColor(priceBd.compareTo(BigDecimal.ZERO) > 0 ? Color.WHITE : 0xFF888E99);
                tv.setVisibility(View.VISIBLE);
            } else {
                name.setTextColor(0xFF5B5F66);
                price.setVisibility(View.VISIBLE);
                count_layout.setVisibility(View.VISIBLE);
                BigDecimal countBd = NumberUtils.toBigDecimal(product.count);

                BigDecimal stockBd = NumberUtils.toBigDecimal(product.stock);
                // Hides add once the count reaches stock; minus and the count are hidden at zero.
                add.setVisibility(countBd.compareTo(stockBd) >= 0 ? View.INVISIBLE : View.VISIBLE);

                minus.setVisibility(countBd.compareTo(BigDecimal.ZERO) <= 0 ? View.INVISIBLE : View.VISIBLE);
                count.setVisibility(countBd.compareTo(BigDecimal.ZERO) <= 0 ? View.INVISIBLE : View.VISIBLE);
                tv.setVisibility(View.GONE);

            }

            // 更新数量
            count.setText(product.count);

            // bind clicks
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdd(product);
                    }
                }
            });
            minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMinus(product);
                    }
                }
            });
        }
    }
}
