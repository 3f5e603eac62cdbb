package com.elvelin.framework.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvelin.framework.cashier.v2.response.OrderResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.order.entity.ExpressCompaniesResponse;
import com.elvelin.framework.order.entity.MallOrderDetailResponse;
import com.elvelin.framework.order.entity.MallOrderListResponse;
import com.elvelin.framework.repository.bean.response.TakeBySelfOrderDetailResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The shop's mall orders (orderAction on the order service) and the pick-up orders the shop hands
 * out (RetailAction on the retail service). Each call returns its LiveData at once and sets it from
 * the HTTP callback: the parsed answer, or null when the answer can't be read.
 */
public class OrderRepository {

    private static <T> LiveData<T> send(JSONObject request, String method, String url, final Class<T> type) {
        final MutableLiveData<T> liveData = new MutableLiveData<>();
        new AsyncHttpUtils().request2(request.toString(), method, url, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String response, Throwable throwable) {
                liveData.setValue(JsonUtils.fromJson(response, type));
            }
        });
        return liveData;
    }

    private static JSONObject mallRequest(String action, String sellerId) throws JSONException {
        return new JSONObject().put("orderAction", action).put("seller_id", sellerId);
    }

    /** One page of the mall orders in a state ("" all, 1 to pay, 2 to deliver, 3 delivered, 5 completed). */
    public static LiveData<MallOrderListResponse> getMallOrders(String sellerId, String state, int pageIndex, int pageSize) {
        try {
            return send(mallRequest("get_mall_orders", sellerId).put("state", state)
                            .put("pageindex", pageIndex).put("pagesize", pageSize),
                    ApiConstants.ORDER_ACTION, ApiConstants.ORDER_URL, MallOrderListResponse.class);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static LiveData<MallOrderDetailResponse> getMallOrderDetail(String sellerId, String orderNo) {
        try {
            return send(mallRequest("get_mall_order_detail", sellerId).put("order_no", orderNo),
                    ApiConstants.ORDER_ACTION, ApiConstants.ORDER_URL, MallOrderDetailResponse.class);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends the new price of each goods line of an unpaid order. */
    public static LiveData<BaseResponse> changeMallOrderPrice(String sellerId, String orderNo,
                                                             List<MallOrderListResponse.ResOrderProductWithChangedPrice> goods) {
        try {
            JSONArray prices = new JSONArray();
            for (MallOrderListResponse.ResOrderProductWithChangedPrice item : goods) {
                prices.put(new JSONObject().put("goods_id", item.goods_id).put("price", item.changedPrice));
            }
            return send(mallRequest("set_mall_order_price", sellerId).put("order_no", orderNo).put("goods", prices),
                    ApiConstants.ORDER_ACTION, ApiConstants.ORDER_URL, BaseResponse.class);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static LiveData<ExpressCompaniesResponse> getExpressCompanies(String sellerId) {
        try {
            return send(mallRequest("get_express_companies", sellerId),
                    ApiConstants.ORDER_ACTION, ApiConstants.ORDER_URL, ExpressCompaniesResponse.class);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Delivers a paid order: by express (the company and its waybill number), for pick-up (the
     * pick-up code) or by the store itself; imeis holds one serial number per unit sent.
     */
    public static LiveData<BaseResponse> deliverMallOrder(String sellerId, String orderNo, int deliveryType,
                                                          String freightId, String freightCode, String pickUpCode,
                                                          String remark, List<MallOrderListResponse.ResOrderProductWithImei> units) {
        try {
            JSONArray imeis = new JSONArray();
            for (MallOrderListResponse.ResOrderProductWithImei unit : units) {
                imeis.put(new JSONObject().put("goods_id", unit.goods_id).put("imei", unit.imei == null ? "" : unit.imei));
            }
            return send(mallRequest("set_mall_order_delivery", sellerId).put("order_no", orderNo)
                            .put("delivery_type", deliveryType).put("freight_id", freightId).put("freightcode", freightCode)
                            .put("pickup_code", pickUpCode).put("remark", remark).put("imeis", imeis),
                    ApiConstants.ORDER_ACTION, ApiConstants.ORDER_URL, BaseResponse.class);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The pick-up order a customer shows by its exchange code, for this shop. */
    public static LiveData<TakeBySelfOrderDetailResponse> getTakeBySelfOrderDetail(String exchangeCode, String shopkeeperId, String sellerId) {
        try {
            JSONObject request = new JSONObject().put("RetailAction", "get_takebyself_order")
                    .put("exchangecode", exchangeCode).put("shopkeeperid", shopkeeperId).put("seller_id", sellerId);
            return send(request, "RetailMainService", ApiConstants.BASE_URL, TakeBySelfOrderDetailResponse.class);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hands a pick-up order out: it becomes a sale of the shop (set_shopsaleorder, order source
     * yng) from its storage; the answer's state tells whether the sale went through.
     */
    public static LiveData<OrderResponse> submitTakeBySelfOrder(String saleShopId, String shopkeeperId, String shopkeeperName,
                                                                String storageId, TakeBySelfOrderDetailResponse.Data order) {
        try {
            JSONObject request = new JSONObject().put("RetailAction", "set_shopsaleorder")
                    .put("ordersource", "yng").put("orderid", order.yngorderno).put("exchangecode", order.exchangecode)
                    .put("storageid", storageId).put("shopseller", saleShopId).put("seller", saleShopId)
                    .put("shopkeeperid", shopkeeperId).put("shopkeepername", shopkeeperName)
                    .put("totalmoney", order.totalamount).put("acceptmoney", order.payamount)
                    // paid online: nothing is collected at the shop
                    .put("payamount", 0).put("remark", order.remark);
            JSONArray goods = new JSONArray();
            if (order.goodslist != null) {
                for (TakeBySelfOrderDetailResponse.Product product : order.goodslist) {
                    goods.put(new JSONObject().put("goodsid", product.goodsid).put("goodsname", product.name)
                            .put("count", product.count).put("saleprice", product.salesprice));
                }
            }
            request.put("goods", goods);
            return send(request, "RetailMainService", ApiConstants.BASE_URL, OrderResponse.class);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
