package com.elvelin.framework.co_user.products_prices;

import com.elvelin.framework.co_user.shop_cart.CartRes;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProductInfoAndCountRemoteRes implements Serializable {
    public ProductsPricesRes productsPricesRes;
    public CartRes cartRes;

    public ProductInfoAndCountRemoteRes() {}

    /**
     * Uses the server time when present, otherwise the current local time in "yyyy-MM-dd
     * HH:mm:ss". This method expects productsPricesRes to be non-null.
     */
    public String getTime() {
        String time;
        if (productsPricesRes.Data == null || StringUtils.isEmpty(productsPricesRes.Data.time)) {
            // 本地获取的时间
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        } else {
            // 服务器返回的时间
            time = productsPricesRes.Data.time;
        }
        return time;
    }

    /**
     * Merges the price list with the cart: each priced product gets its quantity from the matching
     * cart item, or "0" if there is none. Returns null if either response is missing.
     */
    public List<BrandProducts> getBrandsProducts() {
        if (productsPricesRes == null || productsPricesRes.Data == null || productsPricesRes.Data.product == null) {
            return null;
        }

        if (cartRes == null) {
            return null;
        }

        ArrayList<BrandProducts> brands = new ArrayList<>();

        for (ProductsPricesRes.ResBrand resBrand : productsPricesRes.Data.product) {
            BrandProducts brand = new BrandProducts();
            brand.id = resBrand.id;
            brand.logoUrl = resBrand.large_url;
            brand.circleLogoUrl = resBrand.circle_url;
            brand.brandName = resBrand.name;
            if (resBrand.productList != null) {
                brand.products = new ArrayList<>(resBrand.productList.size());

                for (ProductsPricesRes.ResProduct product : resBrand.productList) {
                    String count = "0";
                    if (cartRes.Data != null) {
                        for (CartRes.Item item : cartRes.Data) {
                            // No break here: if several cart items share the id, the last one
                            // wins.
                            if (StringUtils.isSame(product.id, item.goodsid)) {
                                // 购买数量 >= 库存时，以库存数量为准
                                count = NumberUtils.toBigDecimal(item.num).min(NumberUtils.toBigDecimal(product.stockNum)).toString();
                            }
                        }
                    }

                    brand.products.add(new Product(
                            product.id,
                            product.name,
                            product.price,
                            count,
                            product.stockNum,
                            product.isValid()
                    ));
                }
            }

            brands.add(brand);
        }

        return brands;

    }

}
