package com.elvelin.framework.co_user.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvelin.framework.co_user.address.Address;
import com.elvelin.framework.co_user.order.list.OrdersRes;
import com.elvelin.framework.co_user.order.order_confirm.OrderConfirmProduct;
import com.elvelin.framework.co_user.order.order_confirm.summary.OrderConfirmSummary;
import com.elvelin.framework.co_user.products_prices.BrandProducts;
import com.elvelin.framework.co_user.products_prices.Product;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.evaluate.FileBase64Data;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each call returns its LiveData at once and sets it later from the HTTP callback. If building the
 * request throws, the exception is only printed, and the returned LiveData is never set.
 */
public class OrderRepo {
    public static LiveData<StringResponse> submitOrder(String sellerID, List<BrandProducts> shoppingCartProducts,
                                                       OrderConfirmSummary summary, Address address) {
        MutableLiveData<StringResponse> respLiveData = new MutableLiveData<>();
        try {
            // The request fields become the JSON keys through JsonUtils.toJson, so renaming a
            // field in SubmitOrderReq changes what is sent.
            SubmitOrderReq req = new SubmitOrderReq(sellerID, shoppingCartProducts, summary, address);
            String requestStr = JsonUtils.toJson(req);
            new AsyncHttpUtils().request2(requestStr, ApiConstants.SUBMIT_ORDER_URL, ApiConstants.API_BASE_URL,
                    new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String response, Throwable error) {
                    // The body is parsed no matter what the status code or error is. Observers get
                    // whatever fromJson returns for that body.
                    StringResponse resp = JsonUtils.fromJson(response, StringResponse.class);
                    respLiveData.setValue(resp);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return respLiveData;
    }

    /**
     * 查询订单列表
     */
    public static LiveData<OrdersRes> getOrderList(String sellerID, String state, String clientID,
                                                   int pageIndex, int pageCount) {
        MutableLiveData<OrdersRes> liveData = new MutableLiveData<>();
        try {
            JSONObject jsonReq = new JSONObject();
            jsonReq.put("seller_id", sellerID);
            // The server's page size comes from pageCount, and pageIndex is sent as "pageindex".
            jsonReq.put("pagesize", pageCount);
            jsonReq.put("state", state);
            jsonReq.put("pageindex", pageIndex);
            jsonReq.put("clientid", clientID);
            new AsyncHttpUtils().request2(jsonReq.toString(),
                    ApiConstants.ORDER_QUERY_URL, ApiConstants.API_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String response, Throwable error) {
                    OrdersRes res = JsonUtils.fromJson(response, OrdersRes.class);
                    liveData.setValue(res);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return liveData;
    }

    public static LiveData<OrdersRes> getOrderDetail(String sellerID, String orderID) {
        MutableLiveData<OrdersRes> liveData = new MutableLiveData<>();
        try {
            JSONObject jsonReq = new JSONObject();
            jsonReq.put("seller_id", sellerID);
            jsonReq.put("orderid", orderID);
            // Detail uses the same query endpoint as the list. It sends "orderid" and no paging or
            // state fields.
            new AsyncHttpUtils().request2(jsonReq.toString(),
                    ApiConstants.ORDER_QUERY_URL, ApiConstants.API_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String response, Throwable error) {
                    OrdersRes res = JsonUtils.fromJson(response, OrdersRes.class);
                    liveData.setValue(res);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return liveData;
    }

    public static LiveData<BaseResponse> cancelOrder(String sellerID, String orderID) {
        MutableLiveData<BaseResponse> liveData = new MutableLiveData<>();
        try {
            JSONObject jsonReq = new JSONObject();
            jsonReq.put("seller_id", sellerID);
            jsonReq.put("orderid", orderID);
            new AsyncHttpUtils().request2(jsonReq.toString(),
                    ApiConstants.CANCEL_ORDER_URL, ApiConstants.API_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String response, Throwable error) {
                    BaseResponse res = JsonUtils.fromJson(response, BaseResponse.class);
                    liveData.setValue(res);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return liveData;
    }

    public static LiveData<BaseResponse> deleteOrder(String sellerID, String orderID) {
        MutableLiveData<BaseResponse> liveData = new MutableLiveData<>();
        try {
            JSONObject jsonReq = new JSONObject();
            jsonReq.put("seller_id", sellerID);
            jsonReq.put("orderid", orderID);
            new AsyncHttpUtils().request2(jsonReq.toString(),
                    ApiConstants.DELETE_ORDER_URL, ApiConstants.API_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String response, Throwable error) {
                    BaseResponse res = JsonUtils.fromJson(response, BaseResponse.class);
                    liveData.setValue(res);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return liveData;
    }

    /**
     * 上传订单图片
     */
    public static LiveData<StringResponse> uploadOrderImage(String sellerID, String orderID, FileBase64Data imagePathOrUrl) {
        MutableLiveData<StringResponse> liveData = new MutableLiveData<>();
        try {
            JSONObject jsonReq = new JSONObject();
            jsonReq.put("seller_id", sellerID);
            jsonReq.put("orderid", orderID);
            String ext = "jpg";
            // A missing name or a name with no dot keeps the "jpg" default. Otherwise the text
            // after the last dot is used: "photo.PNG" gives "PNG", "a.tar.gz" gives "gz", and
            // "name." gives an empty suffix.
            int index = imagePathOrUrl.fileName == null ? -1 : imagePathOrUrl.fileName.lastIndexOf(".");
            if (index >= 0) {
                ext = imagePathOrUrl.fileName.substring(index + 1);
            }
            jsonReq.put("imageSuffix", ext);
            // The image is sent inline as Base64 text, so the request body grows with the image
            // size.
            jsonReq.put("imageBinary", imagePathOrUrl.fileBase64);
            new AsyncHttpUtils().request2(jsonReq.toString(),
                    ApiConstants.UPLOAD_ORDER_IMAGE_URL, ApiConstants.API_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String response, Throwable error) {
                    StringResponse res = JsonUtils.fromJson(response, StringResponse.class);
                    liveData.setValue(res);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return liveData;
    }

    /**
     * 发送订单备注
     */
    public static LiveData<BaseResponse> submitRemark(String sellerID, String orderID, String remark,
                                                      List<String> imageUrls) {
        MutableLiveData<BaseResponse> liveData = new MutableLiveData<>();
        try {
            JSONObject jsonReq = new JSONObject();
            jsonReq.put("seller_id", sellerID);
            jsonReq.put("orderid", orderID);
            jsonReq.put("remark", remark);
            // "imageUrls" is always sent. With null or empty input it is an empty array, and the
            // elements are added in list order.
            JSONArray imgUrlArr = new JSONArray();
            if (imageUrls != null && imageUrls.size() > 0) {
                for (String url : imageUrls) {
                    imgUrlArr.put(url);
                }
            }
            jsonReq.put("imageUrls", imgUrlArr);
            new AsyncHttpUtils().request2(jsonReq.toString(),
                    ApiConstants.SUBMIT_REMARK_URL, ApiConstants.API_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String response, Throwable error) {
                    BaseResponse res = JsonUtils.fromJson(response, BaseResponse.class);
                    liveData.setValue(res);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return liveData;
    }

    /**
     * 请求验证码
     */
    public static LiveData<BaseResponse> requestVerifyCode(String sellerID, String orderID, String phone){
        MutableLiveData<BaseResponse> livedata = new MutableLiveData<>();
        try{
            JSONObject jsonReq = new JSONObject();
            jsonReq.put("seller_id", sellerID);
            jsonReq.put("orderid", orderID);
            jsonReq.put("mobile", phone);
            new AsyncHttpUtils().request2(jsonReq.toString(), ApiConstants.REQUEST_VERIFY_CODE_URL, ApiConstants.API_BASE_URL,
                    new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String response, Throwable error) {
                    livedata.setValue(JsonUtils.fromJson(response, BaseResponse.class));
                }
            });
        }catch (JSONException jex){
            jex.printStackTrace();
        }
        return livedata;
    }

    /**
     * 确认验证码
     * @param vCode 验证码
     */
    public static LiveData<BaseResponse> confirmVerifyCode(String sellerID, String orderID, String phone, String vCode){
        MutableLiveData<BaseResponse> livedata = new MutableLiveData<>();
        try{
            JSONObject jsonReq = new JSONObject();
            jsonReq.put("seller_id", sellerID);
            jsonReq.put("orderid", orderID);
            jsonReq.put("mobile", phone);
            jsonReq.put("vcode", vCode);
            new AsyncHttpUtils().request2(jsonReq.toString(), ApiConstants.CONFIRM_VERIFY_CODE_URL, ApiConstants.API_BASE_URL,
                    new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String response, Throwable error) {
                    livedata.setValue(JsonUtils.fromJson(response, BaseResponse.class));
                }
            });
        }catch (JSONException jex){
            jex.printStackTrace();
        }
        return livedata;
    }

    /**
     * These public fields are the wire format for submitting an order, so the field names are the
     * JSON keys.
     */
    public static class SubmitOrderReq implements Serializable {
        public String seller_id;
        public String allGoodsCount;
        public String orderAmount;
        public Address address;
        public List<ReqBrand> product;

        public SubmitOrderReq(String sellerID, List<BrandProducts> shoppingCartProducts,
                              OrderConfirmSummary summary, Address address) {
            this.seller_id = sellerID;
            // The count is sent as a string, so goodsCount 3 becomes "3". With no summary, both
            // the count and the amount stay null.
            this.allGoodsCount = summary == null ? null : "" + summary.goodsCount;
            // The amount is stringified with toString(). A null summary or a null amount leaves
            // orderAmount null.
            this.orderAmount = summary == null || summary.amount == null ? null : summary.amount.toString();
            this.address = address;
            // With a null cart, product stays null rather than becoming an empty list.
            if (shoppingCartProducts != null) {
                this.product = new ArrayList<>(shoppingCartProducts.size());
                for (BrandProducts brand : shoppingCartProducts) {
                    // Null brands and brands with no product list are dropped.
                    if (brand == null || brand.products == null) {
                        continue;
                    }
                    List<ReqProduct> reqProducts = new ArrayList<>(brand.products.size());
                    for (Product product : brand.products) {
                        // Only OrderConfirmProduct entries carry the edited price and count, so
                        // other Product types are left out. A brand with none of them is still
                        // added with an empty productList.
                        if (!(product instanceof OrderConfirmProduct)) {
                            continue;
                        }
                        OrderConfirmProduct orderProduct = (OrderConfirmProduct) product;
                        // original_price takes the catalogue price, while price and num take the
                        // values edited on the confirm screen.
                        reqProducts.add(new ReqProduct(product.id, product.name, product.price,
                                orderProduct.changedPrice, orderProduct.changedCount));
                    }
                    this.product.add(new ReqBrand(brand.id, brand.brandName, reqProducts));
                }
            }
        }

        public static class ReqProduct implements Serializable {
            public String id;
            public String name;
            public String original_price;
            public String price;
            public String num;

            public ReqProduct(String id, String name, String original_price, String price, String num) {
                this.id = id;
                this.name = name;
                this.original_price = original_price;
                this.price = price;
                this.num = num;
            }
        }

        public static class ReqBrand implements Serializable {
            /**
             * The constructor never sets circle_url or large_url, so they stay null.
             */
            public String circle_url;
            public String large_url;
            public String id;
            public String name;
            public List<ReqProduct> productList;

            public ReqBrand(String id, String name, List<ReqProduct> productList) {
                this.id = id;
                this.name = name;
                this.productList = productList;
            }
        }
    }
}
