/*
 * Fetches the shop's web addresses and service phone in one background request and copies each
 * non-empty value into the preferences under its own key. onHandleIntent builds a JSON body with
 * the get_shop_url action and the stored seller id, then posts it. It maps the reply into
 * UrlResponse. A missing, failed or empty reply leaves every stored value as it was.
 */
package com.elvelin.framework.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.shop.util.ShopUtilEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;

import org.json.JSONObject;

/**
 * Refreshes the cached web addresses (shop, product, product base) and the service phone that the
 * screens read from the preferences.
 */
public class GetUrlSerice extends IntentService {

    public GetUrlSerice() {
        super("GetUrlSerice");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            JSONObject json = new JSONObject();
            json.put("sellerAction", "get_shop_url");
            // A seller id that is missing from the preferences is sent as 0.
            json.put("seller_id", PrefsManager.getInstance().getPreferences().getInt("seller_id", 0));
            UrlResponse response = JsonUtils.fromJson(new HttpClient2().post(json.toString(), ApiConstants.SELLER_URL, ApiConstants.SELLER_SERVICE), UrlResponse.class);
            // Returning here keeps the previous addresses instead of clearing them.
            if (response == null || !response.isSuccess() || response.Data == null) {
                return;
            }
            ShopUtilEntity urls = response.Data;
            PrefsManager prefs = PrefsManager.getInstance();
            // Each value is written only when it is non-empty, so a field the reply leaves blank
            // keeps its older stored value.
            if (!TextUtils.isEmpty(urls.getShopurl())) prefs.put("shopurl", urls.getShopurl());
            if (!TextUtils.isEmpty(urls.getProducturl())) prefs.put("producturl", urls.getProducturl());
            if (!TextUtils.isEmpty(urls.getProdubasecturl())) prefs.put("produbasecturl", urls.getProdubasecturl());
            if (!TextUtils.isEmpty(urls.getPhone())) prefs.put("phone", urls.getPhone());
        } catch (Exception e) {
            // Any exception from building the JSON, the post or parsing is printed and swallowed,
            // and writes done before it stay.
            e.printStackTrace();
        }
    }

    /**
     * Describes the reply to this one request: BaseResponse's status, plus the address set in
     * Data.
     */
    static class UrlResponse extends BaseResponse {
        ShopUtilEntity Data;
    }
}
