package com.elvelin.framework.co_user.order.detail;

import com.elvelin.framework.co_user.order.OrderRepo;
import com.elvelin.framework.co_user.order.list.OrdersRes;
import com.elvelin.framework.co_user.products_prices.BrandProducts;
import com.elvelin.framework.co_user.products_prices.Product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order data shown on the detail screen; times, counts and the amount stay as strings, just as
 * they arrive.
 */
public class OrderDetail {

    public String orderId;
    public String state;
    public String createTime;       // 提交时间
    public String submitAcceptTime; // 接单时间
    public String completeAcceptTime; // 完成时间
    public String cancelTime;       // 取消时间
    public String receivingTime;    // 收货时间
    public String allGoodsCount;    // 商品总数
    public String orderAmount;      // 订单金额
    public List<BrandProducts> brandProducts; // 所有品牌的所有商品
    public String acceptName;       // 收货人
    public String telphone;         // 手机号码
    public String address;          // 配送地址
    public String  logisticsCompany; // 物流公司
    public String logisticsNo; // 物流单号
    public String orderSource;
    public PaymentInfo paymentInfo;

    public OrderDetail(String orderId, String state, String createTime, String submitAcceptTime,
                       String completeAcceptTime, String cancelTime, String receivingTime, String allGoodsCount,
                       String orderAmount, List<BrandProducts> brandProducts, String acceptName,
                       String telphone, String address, String logisticsCompany, String logisticsNo, String orderSource, PaymentInfo paymentInfo) {
        this.orderId = orderId;
        this.state = state;
        this.createTime = createTime;
        this.submitAcceptTime = submitAcceptTime;
        this.completeAcceptTime = completeAcceptTime;
        this.cancelTime = cancelTime;
        this.receivingTime = receivingTime;
        this.allGoodsCount = allGoodsCount;
        this.orderAmount = orderAmount;
        this.brandProducts = brandProducts;
        this.acceptName = acceptName;
        this.telphone = telphone;
        this.address = address;
        this.logisticsCompany =logisticsCompany;
        this.logisticsNo=logisticsNo;
        this.orderSource = orderSource;
        this.paymentInfo = paymentInfo;
    }

    /**
     * Only the exact lowercase "pc" counts; a null or differently cased source gives false.
     */
    public boolean isPcSource() {
        return "pc".equals(orderSource);
    }

    public static class PaymentInfo implements Serializable {
        public List<Pic> pics;
        public String text;

        public PaymentInfo(List<Pic> pics, String text) {
            this.pics = pics;
            this.text = text;
        }
    }

    public static class Pic implements Serializable {
        public String localUri;
        public String remoteUri;

        /**
         * Only one of the two URIs is set, and the other stays null, so readers must check both
         * fields.
         */
        public Pic(String uri, boolean isLocal) {
            if (isLocal) {
                localUri = uri;
            } else {
                remoteUri = uri;
            }
        }
    }


    /**
     * Maps a list-response order into a detail, turning its brand and product request shapes into
     * display models.
     */
    public OrderDetail(OrdersRes.ResOrder resOrder) {
        this(
                resOrder.orderid,
                resOrder.state,
                resOrder.createTime,
                resOrder.submitAcceptTime,
                resOrder.completeAcceptTime,
                resOrder.cancelTime,
                resOrder.receivingTime,
                resOrder.allGoodsCount,
                resOrder.orderAmount,
                toBrandProducts(resOrder.product),
                resOrder.accept_name,
                resOrder.telphone,
                resOrder.address,
                resOrder.logisticsCompany,
                resOrder.logisticsNo,
                resOrder.orderSource,
                buildPaymentInfo(resOrder.imageUrls, resOrder.imageRemark)
        );
    }

    /**
     * A null URL list gives null pics rather than an empty list, but a PaymentInfo is still
     * returned, so paymentInfo itself is never null on this path.
     */
    private static PaymentInfo buildPaymentInfo(List<String> remarkUrls, String remarkText) {
        List<Pic> pics = null;
        if (remarkUrls != null) {
            pics = new ArrayList<>(remarkUrls.size());
            for (String remarkUrl : remarkUrls) {
                // Every URL from the response is treated as remote.
                pics.add(new Pic(remarkUrl, false));
            }
        }
        return new PaymentInfo(pics, remarkText);
    }

    private static List<BrandProducts> toBrandProducts(List<OrderRepo.SubmitOrderReq.ReqBrand> productList) {
        // A null input stays null, while an empty input gives an empty list, so callers see the
        // two cases differently.
        if (productList == null) return null;
        List<BrandProducts> brandProducts = new ArrayList<>();
        for (OrderRepo.SubmitOrderReq.ReqBrand brandProduct : productList) {
            // A brand with a null product list is left out entirely; one with an empty list is
            // kept with no products. For example, three brands with the second's list null give a
            // result of two.
            if (brandProduct.productList == null) {
                continue;
            }
            List<Product> products = new ArrayList<>(brandProduct.productList.size());
            for (OrderRepo.SubmitOrderReq.ReqProduct reqProduct : brandProduct.productList) {
                products.add(new Product(reqProduct));
            }
            BrandProducts brandProducts1 = new BrandProducts(
                    brandProduct.id,
                    brandProduct.large_url,
                    brandProduct.name,
                    products
            );
            brandProducts.add(brandProducts1);
        }
        return brandProducts;
    }
}
