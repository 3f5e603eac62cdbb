package com.elvelin.framework.http.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.fragment.ShopChangeDialogFragment;
import com.elvelin.framework.cashier.v2.response.SaleShopsResponse;
import com.elvelin.framework.cashier.v2.response.ShopStorageResponse;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.SellerBasicInfoResponse;
import com.elvelin.framework.http.response.ShoppingShareResponse;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.http.response.entity.ShoppingShareEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.ui.v2.response.GoodResponse;
import com.elvelin.framework.recharge.activity.NewRechargeAndFlowActivity;
import com.elvelin.framework.scoreshop.activity.ScoreShoppingPutawayDetailActivity;
import com.elvelin.framework.scoreshop.entry.ScoreShopGoodsEntry;
import com.elvelin.framework.stage.entity.StageAmountEntity;
import com.elvelin.framework.stage.entity.StageEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.CountFormatUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.JsonObject;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import org.json.JSONObject;

import java.util.List;

public class CommonTask {

    /**
     * The runtime class name is used only as a log tag.
     */
    private String tag = this.getClass().getName();
    private Context context;
    private UserEntity userEntity;

    public CommonTask(Context context) {
        this.context = context;
        this.userEntity = UserUtils.getUser();
    }

    /**
     * What the tab screen loads when a seller comes in (after a tourist's login too): his basic
     * info, which is saved and broadcast (loadSellerBasicInfo). The request shows no loading.
     */
    public void start(boolean isLoading) {
        loadSellerBasicInfo();
    }

    /**
     * 检查ip
     */
    public void checkIp() {
        // Whatever body the public IP echo service returns is trimmed and stored under "ip"; an
        // empty or failed response stores an empty string.
        new AsyncHttpUtils().get2("http://checkip.amazonaws.com", new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                try {
                    String ip = !TextUtils.isEmpty(content) ? content.trim() : "";
                    PrefsManager.getInstance().put("ip", ip);
                    LogUtil.log(tag, "ip: " + ip);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载卖家基本信息
     */
    public void loadSellerBasicInfo() {
        // Falls back to seller "10" when no id is stored or the stored id counts as zero, so the
        // request always carries a seller id.
        String seller_id = PrefsManager.getInstance().getPrefs().getString("euserId", "10");
        if (CountFormatUtils.parseCount(seller_id) == 0)
            seller_id = "10";

        JsonObject reqObject = new JsonObject();
        reqObject.addProperty("sellerAction", "seller_basic_info");
        reqObject.addProperty("seller_id", seller_id);

        new AsyncHttpUtils().request2(reqObject.toString(), ApiConstants.SELLER_URL, ApiConstants.SELLER_SERVICE, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                UserEntity userEntity = null;
                SellerBasicInfoResponse response = JsonUtils.fromJson(content, SellerBasicInfoResponse.class);
                if (response != null && response.isSuccess()) {
                    // A returned seller "10" is never saved as the user, so the fallback id cannot
                    // overwrite a real login.
                    if (response.Data != null && !"10".equals(response.Data.getSeller_id())) {
                        userEntity = response.Data;
                        UserUtils.saveUser(userEntity);
                    }
                }

                Intent sellerBasicInfoIntent = new Intent("com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO");
                // The broadcast is always sent, with a null entity unless a real seller was saved,
                // so listeners can tell success from failure.
                sellerBasicInfoIntent.putExtra("entity", userEntity);
                // When the request fails, the server's Message is used if present; with no
                // response or an empty Message the local myself_info_err text is used instead. The
                // two checks never both match.
                if (response != null && !response.isSuccess() && !TextUtils.isEmpty(response.Message))
                    sellerBasicInfoIntent.putExtra("Message", response.Message);
                if (response == null || (!response.isSuccess() && TextUtils.isEmpty(response.Message)))
                    sellerBasicInfoIntent.putExtra("Message", MaisidiApplication.getContext().getString(R.string.myself_info_err));
                MaisidiApplication.getContext().sendBroadcast(sellerBasicInfoIntent);
            }
        });
    }

    /**
     * 刷新用户信息: the seller's basic info, handed to the screens that observe the user; when it
     * can't be loaded they get the user they had.
     */
    public void loadUserInfo() {
        JsonObject reqObject = new JsonObject();
        reqObject.addProperty("sellerAction", "seller_basic_info");
        reqObject.addProperty("seller_id", PrefsManager.getInstance().getPrefs().getString("euserId", "10"));
        new AsyncHttpUtils().request2(reqObject.toString(), ApiConstants.SELLER_URL, ApiConstants.SELLER_SERVICE, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                UserEntity user = ShopSession.getUser().getValue();
                SellerBasicInfoResponse response = JsonUtils.fromJson(content, SellerBasicInfoResponse.class);
                if (response != null && response.isSuccess() && response.Data != null && !"10".equals(response.Data.getSeller_id())) {
                    user = response.Data;
                    UserUtils.saveUser(user);
                }
                ShopSession.getUser().setValue(user);
            }
        });
    }

    /**
     * 取消卖单
     */
    public void cancelSaleOrder(String order_id, final OnFinishListener listener) {
        ((SuperActivity) context).showProgressDialog(R.string.loading);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RetailAction", "set_shopsaleordercancel");
        jsonObject.addProperty("orderid", order_id);

        // The service name is a literal here rather than an ApiConstants value.
        new AsyncHttpUtils().request2(jsonObject.toString(), "RetailMainService", ApiConstants.RETAIL_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                try {
                    ((SuperActivity) context).hideProgressDialog();
                    BaseResponse response = JsonUtils.fromJson(content, BaseResponse.class);
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                        if (response == null || TextUtils.isEmpty(response.Message))
                            ((SuperActivity) context).showToast(R.string.requesterror);
                        else
                            ((SuperActivity) context).showToast(response.Message);
                        return;
                    }
                    // The order-list refresh broadcast goes out before the listener, and neither
                    // runs on failure.
                    context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_CASHIER_ORDER_LIST_REFRESH"));
                    if (listener != null)
                        listener.onFinish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 门店列表
     */
    public void loadSaleShops() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RetailAction", "get_saleshops");
        // Integer.valueOf throws on a non-numeric seller_id before any request is made; nothing in
        // this method catches it.
        jsonObject.addProperty("seller_id", Integer.valueOf(userEntity.seller_id));
        jsonObject.addProperty("mobile", userEntity.mobile);

        new AsyncHttpUtils().request2(jsonObject.toString(), "RetailMainService", ApiConstants.RETAIL_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                try {
                    SaleShopsResponse response = JsonUtils.fromJson(content, SaleShopsResponse.class);
                    // Refused (a seller at no shop), he has no shop; other errors leave the previous shop list in place.
                    if (response != null && !TextUtils.isEmpty(response.Code) && !response.isSuccess())
                        ShopSession.clearShop();
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess())
                        return;
                    ShopSession.getSaleShop().setValue(response.Data);
                    chooseShop(response.Data.shops);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 当前门店: of the seller's shops, the one he works for now if it is among them, else the first;
     * where he has more than one, the chooser lets him change it.
     */
    private void chooseShop(List<ShopsEntity> shops) {
        ShopsEntity current = shops.get(0);
        for (ShopsEntity shop : shops) {
            if (ShopSession.getShop().getValue() != null && TextUtils.equals(shop.shopkeeperid, ShopSession.getShop().getValue().shopkeeperid))
                current = shop;
        }
        ShopSession.getShop().setValue(current);
        if (shops.size() > 1)
            ShopChangeDialogFragment.newInstance("切换门店", shops, current, "确定", "取消").show(((FragmentActivity) context).getSupportFragmentManager(), ShopChangeDialogFragment.class.getName());
    }

    /**
     * 账号仓库信息
     */
    public void loadShopStorage(String shopkeeperid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RetailAction", "get_saleshopstorage");
        jsonObject.addProperty("seller_id", Integer.valueOf(userEntity.seller_id));
        jsonObject.addProperty("shopkeeperid", shopkeeperid);

        new AsyncHttpUtils().request2(jsonObject.toString(), "RetailMainService", ApiConstants.RETAIL_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                try {
                    ShopStorageResponse response = JsonUtils.fromJson(content, ShopStorageResponse.class);
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess())
                        return;
                    // Only the first storage entry is kept; an empty list leaves the stored value
                    // unchanged.
                    if (response.Data == null || response.Data.size() == 0)
                        return;
                    ShopSession.setShopStorage(response.Data.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取jimi url
     */
    public void getJimiUrl(final boolean isLoading) {
        try {
            if (isLoading)
                ((SuperActivity) context).showProgressDialog(R.string.loading);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodAction", "get_url_jimilogin");
            jsonObject.put("seller_id", userEntity.getSeller_id());

            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.GOODS_SERVICE, ApiConstants.GOODS_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    // The dialog is hidden outside the try block, so it closes even if parsing
                    // throws.
                    if (isLoading)
                        ((SuperActivity) context).hideProgressDialog();
                    try {
                        StringResponse response = JsonUtils.fromJson(content, StringResponse.class);
                        // Success here means Code is exactly "0000" rather than isSuccess.
                        if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                            if (response == null || TextUtils.isEmpty(response.Message))
                                ((SuperActivity) context).showToast(R.string.requesterror);
                            else
                                ((SuperActivity) context).showToast(response.Message);
                            return;
                        }
                        // The URL is stored before the broadcast so receivers can read JIMI_URL
                        // from prefs.
                        PrefsManager.getInstance().put("JIMI_URL", response.Data);
                        context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_JIMI_URL"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拼团商品
     */
    public void getGrouponGoodsInfo(final boolean isLoading, String goods_id) {
        try {
            if (isLoading)
                ((SuperActivity)context).showProgressDialog(R.string.loading);
            // The goods id is logged to both analytics services before the request, whatever its
            // outcome.
            MobclickAgent.onEvent(context, "GroupBuyGoodsID", goods_id);
            TCAgent.onEvent(context, "GroupBuyGoodsID", goods_id);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "get_groupon_goods_info");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            jsonObject.put("goods_id", goods_id);

            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.PROMOTION_SERVICE, ApiConstants.GROUPON_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    try {
                        if (isLoading)
                            ((SuperActivity) context).hideProgressDialog();
                        GoodResponse response = JsonUtils.fromJson(content, GoodResponse.class);
                        // Any failure here returns silently, with no toast.
                        if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                            return;
                        }
                        if (response.Data != null) {
                            // CLEAR_TOP reuses an existing detail screen in the task instead of
                            // stacking a second one.
                            context.startActivity(new Intent(context, GoodsDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("entity", response.Data).putExtra("isGrouponGoods", true));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes 0, which means not installment, so is_staging is left out of the request.
     */
    public void showGoodModel(String good_id) {
        showGoodModel(good_id, 0);
    }

    /**
     * 显示商品详情
     *
     * @param good_id     商品id
     * @param is_staging  是否分期
     */
    public void showGoodModel(String good_id, int is_staging) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodAction", "get_good_showmodel");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            jsonObject.put("good_id", good_id);
            // is_staging is sent only when positive; zero or negative values leave the field out.
            if (is_staging > 0)
                jsonObject.put("is_staging", is_staging);

            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.GOODS_SERVICE, ApiConstants.GOODS_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    try {
                        ((SuperActivity) context).hideProgressDialog();
                        if (TextUtils.isEmpty(content))
                            return;
                        JSONObject jsonResult = new JSONObject(content);
                        // The Code is trimmed before comparison, unlike the other handlers in this
                        // class.
                        if (jsonResult.has("Code") && !TextUtils.isEmpty(jsonResult.getString("Code")) && jsonResult.getString("Code").trim().equals("0000")) {
                            JSONObject goodmodel = jsonResult.getJSONObject("Data").getJSONObject("good_model");
                            int good_type = jsonResult.getJSONObject("Data").getInt("good_type");
                            // good_type 0 opens the regular goods detail and 1 opens the
                            // score-shop detail; any other value does nothing.
                            if (good_type == 0) {
                                GoodsEntity entity = JsonUtils.fromJson(goodmodel.toString(), GoodsEntity.class);
                                if (entity != null) {

                                    Intent it = new Intent(context, GoodsDetailActivity.class);
                                    it.putExtra("entity", entity);
                                    // Installment data is attached only when the server includes
                                    // it.
                                    if (jsonResult.getJSONObject("Data").has("installment_payment")) {
                                        it.putExtra("stageEntity", JsonUtils.fromJson(jsonResult.getJSONObject("Data").get("installment_payment").toString(), StageEntity.class));
                                    }
                                    if (jsonResult.getJSONObject("Data").has("installment_amount")) {
                                        it.putExtra("stageAmountEntity", JsonUtils.fromJson(jsonResult.getJSONObject("Data").get("installment_amount").toString(), StageAmountEntity.class));
                                    }
                                    context.startActivity(it);

                                }
                            } else if (good_type == 1) {
                                ScoreShopGoodsEntry entry = JsonUtils.fromJson(jsonResult.getJSONObject("Data").getJSONObject("good_model").toString(), ScoreShopGoodsEntry.class);
                                String produbasecturl = PrefsManager.getInstance().getPrefs().getString("produbasecturl", null);
                                // The score-shop screen opens only if a product base URL was saved
                                // earlier; otherwise the tap does nothing.
                                if (!TextUtils.isEmpty(produbasecturl)) {
                                    Intent it = new Intent(context, ScoreShoppingPutawayDetailActivity.class);
                                    it.putExtra("UserEntity", userEntity);
                                    it.putExtra("producturl", produbasecturl);
                                    it.putExtra("ScoreShopGoodsEntry", entry);
                                    context.startActivity(it);
                                }
                            }
                        } else {
                            if (jsonResult.has("Message") && !TextUtils.isEmpty(jsonResult.getString("Message")))
                                ((SuperActivity) context).showToast(jsonResult.getString("Message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取充值开关
     */
    public void getRechargeEnable() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "get_recharge_enable");
            // An empty seller id is sent when none is stored, with no fallback.
            jsonObject.put("seller_id", PrefsManager.getInstance().getPrefs().getString("euserId", ""));
            String json = jsonObject.toString();

            new AsyncHttpUtils().request2(json, ApiConstants.RECHARGE_SERVICE, ApiConstants.RECHARGE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    try {
                        // Dismisses a dialog the caller was expected to show through
                        // LoadingDialogUtil.
                        LoadingDialogUtil.dismiss();
                        if (content == null)
                            ((SuperActivity) context).showToast(R.string.dataerr);
                        else {
                            JSONObject jsonObject1 = new JSONObject(content);
                            // A missing Code or Data key throws JSONException, which is caught and
                            // logged without a toast.
                            if (jsonObject1.getString("Code").equals("0000")) {
                                // Data arrives as a JSON string that needs a second parse, not as
                                // a nested object.
                                JSONObject jsonObject2 = new JSONObject(jsonObject1.getString("Data"));
                                context.startActivity(new Intent(context, NewRechargeAndFlowActivity.class)
                                        .putExtra("UyouRecharge", jsonObject2.getString("UyouRecharge")).putExtra("FlowRecharge", jsonObject2.getString("FlowRecharge")));
                            } else {
                                ((SuperActivity) context).showToast(jsonObject1.getString("Message"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取分享数据
     */
    public void sendShopRed(String order_id, double order_amount) {

        try {
            ((SuperActivity) context).showProgressDialog(R.string.loading);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fc_action", "send_shop_red");
            jsonObject.put("order_id", order_id);
            jsonObject.put("order_amount", order_amount);
            jsonObject.put("seller_id", userEntity.getSeller_id());

            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.PROMOTION_SERVICE, ApiConstants.SHOP_RED_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    ((SuperActivity) context).hideProgressDialog();
                    try {
                        ShoppingShareResponse response = JsonUtils.fromJson(content, ShoppingShareResponse.class);
                        if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                            if (response == null || TextUtils.isEmpty(response.Message))
                                ((SuperActivity) context).showToast(R.string.requesterror);
                            else
                                ((SuperActivity) context).showToast(response.Message);
                            return;
                        }
                        showShareDialog(response.Data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void showShareDialog(ShoppingShareEntity data) {
                    // Both broadcasts go out before the dialog is shown, so receivers can prepare
                    // the overlay first.
                    context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_FHB_DIALOG_SHOW"));
                    context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"));

                    // response.Data is not null-checked; a null value throws here and is caught by
                    // the caller's try block.
                    ShareDialogFragment.newInstance(1, data.img, data.url, data.title, data.content, "1").show(((SuperActivity) context).getSupportFragmentManager(), ShareDialogFragment.class.getName());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnFinishListener {
        public void onFinish();
    }

}
