package com.elvelin.framework.co_user.products_prices;

import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/**
 * Wraps locally assembled brand lists in the BaseResponse shape, so callers handle local and
 * remote results the same way.
 */
public class ProductInfoAndCountLocalRes extends BaseResponse {
    public String time;
    public List<BrandProducts> brandsProducts;

    public static ProductInfoAndCountLocalRes success(String time, List<BrandProducts> brandProducts) {
        ProductInfoAndCountLocalRes res = new ProductInfoAndCountLocalRes();
        // The success result carries no message; the time and brand lists are passed through as
        // given.
        res.Code = CODE_SUCCESS;
        res.time = time;
        res.brandsProducts = brandProducts;
        return res;
    }

    public static ProductInfoAndCountLocalRes fail(String code, String message) {
        ProductInfoAndCountLocalRes res = new ProductInfoAndCountLocalRes();
        res.Code = code;
        res.Message = message;
        return res;
    }
}
