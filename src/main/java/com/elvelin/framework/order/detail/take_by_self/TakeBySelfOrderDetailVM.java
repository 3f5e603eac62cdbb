package com.elvelin.framework.order.detail.take_by_self;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvelin.framework.cashier.v2.response.OrderResponse;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.common.base.BaseViewModel;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.order.OrderRepository;
import com.elvelin.framework.repository.bean.response.TakeBySelfOrderDetailResponse;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.LD;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a self-pickup order detail by exchange code for the current shopkeeper and seller, maps it
 * to view data, and submits the order.
 */
public class TakeBySelfOrderDetailVM extends BaseViewModel {

    public static class Param implements Serializable {

        public String code;

        public Param(String code) {
            this.code = code;
        }
    }

    public static class ViewData implements Serializable {

        public String payAmount;
        public String orderTime;
        public String orderNO;
        public String buyWay;
        public String store;
        public Assist assist;
        public String code;
        public String remark;

        public List<Product> products;
        public String productsPriceAmount;
        public String postageFee;
        public String couponAmount;
        public String balanceAmount;
        public String ecouponAmount;
        public String goldTicketAmount;

        public List<String> payWays;
        public String vipCardNO;
        public String score;

        public ViewData(TakeBySelfOrderDetailResponse.Data data) {
            payAmount = data.payamount;
            // The creation time is parsed and re-formatted through DateUtils so it displays in the
            // app's own date format.
            orderTime = DateUtils.format(DateUtils.parse(data.order_createtime));
            orderNO = data.yngorderno;
            buyWay = data.ordersourcename;
            store = data.shopname;
            assist = data.salesobj == null ? null : new Assist(data.salesobj);
            code = data.exchangecode;
            remark = data.remark;

            // A missing goods list leaves products null rather than empty; count() treats that as
            // 0.
            if (data.goodslist != null) {
                products = new ArrayList<>(data.goodslist.size());
                for (TakeBySelfOrderDetailResponse.Product product : data.goodslist) {
                    products.add(new Product(product));
                }
            }

            productsPriceAmount = data.totalamount;
            postageFee = data.freightamount;
            couponAmount = data.couponAmount;
            balanceAmount = data.balanceAmount;
            ecouponAmount = data.ecouponAmount;
            goldTicketAmount = data.goldTicketAmount;

            // Only payment names are kept, in server order; a null payment list leaves payWays
            // null.
            if (data.paymentlist != null) {
                payWays = new ArrayList<>(data.paymentlist.size());
                for (TakeBySelfOrderDetailResponse.PayWay payWay : data.paymentlist) {
                    payWays.add(payWay.name);
                }
            }
            vipCardNO = data.memberno;
            score = data.score;
        }

        /**
         * Total quantity across lines, e.g. lines with counts 2 and 3 give 5.
         */
        public int count() {
            int c = 0;
            if (products != null) {
                for (Product product : products) {
                    c += product.count;
                }
            }
            return c;
        }

    }

    public static class Assist implements Serializable {

        public static final String LEVEL_ZS = "钻石顾问";
        public static final String LEVEL_BJ = "铂金顾问";
        public static final String LEVEL_J = "金牌顾问";
        public static final String LEVEL_BY = "白银顾问";

        public String shopId;
        public String id;
        public String path;
        public String imgUrl;
        public String name;
        public String level;
        public String info;

        public Assist(String shopId, String id, String path, String imgUrl, String name, String level, String info) {
            this.shopId = shopId;
            this.id = id;
            this.path = path;
            this.imgUrl = imgUrl;
            this.name = name;
            this.level = level;
            this.info = info;
        }

        public Assist(TakeBySelfOrderDetailResponse.Seller salesObj) {
            // The info text shows the served-customer count, e.g. a count of 12 gives "已服务于12位顾客".
            this(salesObj.shop_id, salesObj.dxseller_id, salesObj.path, salesObj.headPortraitImage, salesObj.name, salesObj.shopAssistant, "已服务于" + salesObj.count + "位顾客");
        }

    }

    public static class Product implements Serializable {

        /**
         * price2 is never set by this constructor and stays null.
         */
        String img;
        String name;
        String info;
        String price;
        String price2;
        int count;

        public Product(TakeBySelfOrderDetailResponse.Product product) {
            img = product.img;
            name = product.name;
            info = product.spec;
            price = product.salesprice;
            count = product.count;
        }
    }

    private MediatorLiveData<Param> pendingParam = new MediatorLiveData<>();
    private MediatorLiveData<TakeBySelfOrderDetailResponse.Data> orderDetail = new MediatorLiveData<>();
    private LiveData<TakeBySelfOrderDetailResponse> detailSource;
    private MediatorLiveData<com.elvelin.framework.order.detail.take_by_self.TakeBySelfOrderDetailVM.ViewData> viewData = new MediatorLiveData<>();

    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    UserEntity user;

    public TakeBySelfOrderDetailVM(@NonNull Application application) {
        super(application);

        user = UserUtils.getCurrentUser();

        // The detail is re-requested whenever either the param or the shop list changes, and only
        // once both are non-null.
        LD.from(orderDetail)
                .combine(pendingParam, ShopSession.getShop(), new LD.OnChanged2<Param, ShopsEntity>() {
                    @Override
                    public void onChanged(@Nullable Param param, @Nullable ShopsEntity currSaleShops) {

                        if (param == null) return;
                        if (currSaleShops == null) return;

                        setLoading(true);
                        // Each new request replaces the previous source on orderDetail, so earlier
                        // requests no longer deliver.
                        if (detailSource != null) {
                            TakeBySelfOrderDetailVM.this.orderDetail.removeSource(detailSource);
                        }
                        detailSource = OrderRepository.getTakeBySelfOrderDetail(param.code, currSaleShops.shopkeeperid, user.getSeller_id());
                        TakeBySelfOrderDetailVM.this.orderDetail.addSource(detailSource, new Observer<TakeBySelfOrderDetailResponse>() {
                            @Override
                            public void onChanged(@Nullable TakeBySelfOrderDetailResponse takeBySelfOrderDetailResponse) {
                                handleResponse(takeBySelfOrderDetailResponse);
                            }

                            public void handleResponse(@Nullable TakeBySelfOrderDetailResponse resp) {

                                // Loading is cleared before any failure check, so a null or failed
                                // response never leaves the spinner showing.
                                setLoading(false);
                                if (resp == null) {
                                    postEvent(MessageEvent.of(R.string.requesterror));
                                    return;
                                }

                                if (!resp.isSuccess()) {
                                    postEvent(MessageEvent.of(resp.Message));
                                    return;
                                }

                                // Only a successful response updates the detail; on failure the
                                // previous detail stays in place.
                                TakeBySelfOrderDetailVM.this.orderDetail.setValue(resp.Data);
                            }
                        });
                    }
                });

        viewData.addSource(this.orderDetail, new Observer<TakeBySelfOrderDetailResponse.Data>() {
            @Override
            public void onChanged(@Nullable TakeBySelfOrderDetailResponse.Data data) {
                handleDetail(data);
            }

            // A null detail clears the view data instead of keeping stale content.
            public void handleDetail(@Nullable TakeBySelfOrderDetailResponse.Data detail) {
                if (detail == null) {
                    viewData.setValue(null);
                } else {
                    viewData.setValue(new ViewData(detail));
                }
            }
        });
    }

    public void setParam(Param param) {
        pendingParam.setValue(param);
    }

    public MediatorLiveData<com.elvelin.framework.order.detail.take_by_self.TakeBySelfOrderDetailVM.ViewData> getViewData() {
        return viewData;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public void setLoading(Boolean loading) {
        this.loading.setValue(loading);
    }

    public void submitOrder() {

        // Ignores the call while a request is in flight, which guards against double submission.
        if (loading.getValue() != null && loading.getValue()) {
            return;
        }

        TakeBySelfOrderDetailResponse.Data data = orderDetail.getValue();
        // Nothing is submitted until a detail has loaded.
        if (data == null) return;

        setLoading(true);
        // Reads the sale shop, shops and storage values directly, so all three must already be
        // loaded. Because observeForever is used, the observer is never removed here.
        OrderRepository.submitTakeBySelfOrder(ShopSession.getSaleShop().getValue().id, ShopSession.getShop().getValue().shopkeeperid, ShopSession.getShop().getValue().shopkeepername, ShopSession.getStorage().getValue().storageid, data).observeForever(new Observer<OrderResponse>() {
            @Override
            public void onChanged(@Nullable OrderResponse orderResponse) {
                handleResponse(orderResponse);
            }

            public void handleResponse(@Nullable OrderResponse resp) {

                setLoading(false);
                if (resp == null) {
                    postEvent(MessageEvent.of(R.string.requesterror));
                    return;
                }

                if (!resp.isSuccess()) {
                    postEvent(MessageEvent.of(resp.Message));
                    return;
                }

                if (resp.Data == null) return;

                // State "3" posts event code 5. States "0", "9" and "4" show a text message, and
                // any other state produces no feedback.
                if ("3".equals(resp.Data.state)) {
                    postEvent(new MessageEvent(5));
                } else {

                    String msg = null;
                    if ("0".equals(resp.Data.state)) {
                        msg = "订单被挂起";
                    } else if ("9".equals(resp.Data.state)) {
                        msg = "订单未支付";
                    } else if ("4".equals(resp.Data.state)) {
                        msg = "订单已被取消";
                    }

                    if (msg != null) {
                        postEvent(MessageEvent.of(msg));
                    }
                }
            }
        });
    }

}
