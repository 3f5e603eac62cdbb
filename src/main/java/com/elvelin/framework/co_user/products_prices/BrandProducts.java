package com.elvelin.framework.co_user.products_prices;

import com.elvelin.framework.co_user.shop_cart.CartProduct;
import com.elvelin.framework.util.NumberUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class BrandProducts implements Serializable {

    public String id;
    public String logoUrl;
    public String circleLogoUrl;
    public String brandName;
    public List<Product> products;

    // 是否展开产品列表（此字段由本地提供）
    public boolean open;

    public BrandProducts(String id, String logoUrl, String brandName, List<Product> products, boolean open) {
        this.id = id;
        this.logoUrl = logoUrl;
        this.brandName = brandName;
        this.products = products;
        this.open = open;
    }

    public BrandProducts(String id, String logoUrl, String brandName, List<Product> products) {
        this(id, logoUrl, brandName, products, false);
    }

    public BrandProducts() {
        super();
    }

    /**
     * Sums only valid CartProduct entries; plain Product items and invalid ones are skipped and
     * affect neither the counts nor allChecked. With no products, the summary reports allChecked
     * as false; with an empty list it reports true.
     */
    public Summary getBrandProductsInfo() {
        Summary info = null;
        if (products != null) {
            BigDecimal productCount_all = BigDecimal.ZERO;
            BigDecimal productCount_checked = BigDecimal.ZERO;
            BigDecimal total = BigDecimal.ZERO;

            boolean allChecked = true;

            for (Product p : products) {
                if (!(p instanceof CartProduct)) {
                    continue;
                }
                CartProduct cp = (CartProduct) p;
                if (!p.isValid()) {
                    continue;
                }
                BigDecimal productCount = NumberUtils.toBigDecimal(p.count);
                productCount_all = productCount_all.add(productCount);

                if (cp.checked) {
                    productCount_checked = productCount_checked.add(productCount);
                    // Only checked items add to the amount, at count times price. For example,
                    // count 3 at price "2.50" adds 7.50.
                    total = total.add(productCount.multiply(NumberUtils.toBigDecimal(p.price)));
                } else {
                    allChecked = false;
                }
            }

            // Counts are summed as BigDecimal and then truncated by intValue, so fractional counts
            // lose their fraction here.
            info = new Summary(allChecked, productCount_all.intValue(), productCount_checked.intValue(), total);
        } else {
            info = new Summary(false, 0, 0, BigDecimal.ZERO);
        }
        return info;
    }

    /**
     * The result of getBrandProductsInfo: totalCount covers every valid cart item, while
     * checkedCount and checkedAmount cover only the checked ones.
     */
    public static class Summary {
        public boolean allChecked;
        public int totalCount;
        public int checkedCount;
        public BigDecimal checkedAmount;

        public Summary(boolean allChecked, int totalCount, int checkedCount, BigDecimal checkedAmount) {
            this.allChecked = allChecked;
            this.totalCount = totalCount;
            this.checkedCount = checkedCount;
            this.checkedAmount = checkedAmount;
        }
    }

}
