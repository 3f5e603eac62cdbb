package com.elvelin.framework.myshop.card;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.response.ShopInfoResponse;
import com.elvelin.framework.cashier.response.entity.ShopInfoEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.custom.bussiness_card.BusinessCardFragment;
import com.elvelin.framework.myself.custom.bussiness_card.BussinessCardUtils;
import com.elvelin.framework.myself.custom.bussiness_card.ServicesAdapter;
import com.elvelin.framework.repository.bean.response.GetShareInfoRes;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.UserUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the selected shop's card, built from two separate requests (shop info and mini-program
 * code), with preview and share actions.
 */
public class ShopCardActivity extends SuperActivity {

    @BindView(R.id.sv)
    ViewGroup sv;
    @BindView(R.id.actions)
    View actions;
    @BindView(R.id.img)
    SimpleDraweeView img;
    @BindView(R.id.cover)
    View cover;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.addr)
    TextView addr;
    @BindView(R.id.layout2)
    View layout2;
    @BindView(R.id.services)
    GridView services;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.code)
    SimpleDraweeView code;

    ShopData data;
    ServicesAdapter adapter;

    private IWXAPI api;



    private UserEntity userEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_card);
        ButterKnife.bind(this);

        initView();
        userEntity = UserUtils.getUserEntity();
        // Restored data is shown at once; the requests run again unless both parts were restored.
        if (savedInstanceState != null) {
            data = (ShopData) savedInstanceState.getSerializable("data");
        }
        if (data == null || data.info == null || data.code == null) {
            initData();
        }
        if (data != null) {
            updateView();
        }
        // The API object is created after initData, but the share callback that uses it can only
        // run later, after a click.
        api=WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);
    }

    public void initView() {
        int radius= DensityUtils.dp2px(img.getContext(),10f);
        GenericDraweeHierarchy hierarchy = img.getHierarchy();
        // round only the top corners of the shop image
        hierarchy.setRoundingParams(new RoundingParams().setCornersRadii(new float[]{radius,radius,radius,radius,0f,0f,0f,0f}));


        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{ContextCompat.getColor(this,R.color.transparent_50), ContextCompat.getColor(this,R.color.transparent)});
        // Same top-only corners as the image, so the gradient cover lines up with its rounded
        // edge.
        drawable.setCornerRadii(new float[]{radius,radius,radius,radius,0,0,0,0});
        cover.setBackground(drawable);

        layout2.setBackgroundResource(R.drawable.rect_white_r13_bottom);

        adapter = new ServicesAdapter();
        services.setFocusable(false);
        services.setAdapter(adapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", data);
    }

    private void initData() {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("RewardTaskAction", "getshopinfo");
            jsonObject.put("seller_id", userEntity.seller_id);
            // Assumes a shop is selected; a null session value throws here before either request
            // is sent.
            jsonObject.put("tsp_shopid",ShopSession.getShop().getValue().shopkeeperid);

            AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
            asyncHttpUtils.request2(jsonObject.toString(), ApiConstants.ACTION_REWARD_TASK, ApiConstants.URL_SHOP, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String content, Throwable error) {
                    ShopInfoResponse r = JsonUtils.fromJson(content, ShopInfoResponse.class);
                    if (r != null) {
                        if (r.isSuccess()) {
                            // The two requests can finish in either order, so each one creates
                            // data if it is still null and otherwise fills in only its own part.
                            if (data == null) {
                                data = new ShopData(r.Data);
                            } else {
                                data.setData(r.Data);
                            }
                            // Only the main part is redrawn, so a code that arrived earlier stays
                            // shown.
                            updateMajorView();
                        } else {
                            ToastUtils.show(r.Message);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("RewardTaskAction", "get_smallprogramcode");
            jsonObject.put("shopId", ShopSession.getShop().getValue().shopkeeperid);
            jsonObject.put("salesId", userEntity.seller_id);

            AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
            asyncHttpUtils.request2(jsonObject.toString(), ApiConstants.ACTION_REWARD_TASK, ApiConstants.URL_SELLER, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String content, Throwable error) {
                    ShopCodeRes r = JsonUtils.fromJson(content, ShopCodeRes.class);
                    if (r != null) {
                        if (r.isSuccess()) {
                            // Assumes Data is present on success; a success reply without it
                            // throws.
                            String ss= r.Data.imgurl;
                            if (data == null) {
                                // Card holding only the code; updateMajorView later fills the
                                // rest, and until then preview and share open a card without name
                                // or details.
                                data = new ShopData(ss);
                            } else {
                                data.code= ss;
                            }
                            // Only the code image is refreshed; the main part waits for the
                            // shop-info reply.
                            updateCodeView();

                        } else {

                            ToastUtils.show(r.Message);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void updateView() {
        updateMajorView();
        updateCodeView();
    }

    private void updateMajorView() {
        if (data != null) {
            ImageLoader2.load(img, data.img);
            name.setText(data.name);
            tel.setText(data.tel);
            addr.setText(data.addr);
            adapter.setData(data.services);
            info.setText(data.info);

            sv.setVisibility(View.VISIBLE);
            actions.setVisibility(View.VISIBLE);
        } else {
            sv.setVisibility(View.GONE);
            actions.setVisibility(View.GONE);
        }
    }

    private void updateCodeView() {
        if (data != null) {
            code.setImageURI(data.code);
        }
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    /**
     * Opens the preview screen; LocalShopCardActivity is
     * where saving happens.
     */
    @OnClick(R.id.btn_preview)
    public void preview() {
        if (data != null) {
            // ShopData is Serializable, so the card is passed whole and the preview sends no
            // request.
            startActivity(new Intent(this, LocalShopCardActivity.class).putExtra("data", data));
        }
    }

    @OnClick(R.id.share)
    public void share() {
        if (data != null) {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("RewardTaskAction", "share_yngshop");
                jsonObject.put("seller_id", userEntity.seller_id);
                jsonObject.put("shop_id", ShopSession.getShop().getValue().shopkeeperid);

                AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
                asyncHttpUtils.request2(jsonObject.toString(), ApiConstants.ACTION_REWARD_TASK, ApiConstants.URL_SELLER, new AsyncHttpUtils.OnResponseListener() {

                    @Override
                    public void onResponse(int code, String content, Throwable error) {
                        GetShareInfoRes r = JsonUtils.fromJson(content, GetShareInfoRes.class);
                        if (r != null) {
                            if (r.isSuccess()) {
                                // Missing share fields fall back to a fixed download page and the
                                // shop name.
                                if (StringUtils.isEmpty(r.Data.url)) {
                                    r.Data.url="http://www.shop.example/download.html";
                                }
                                if (StringUtils.isEmpty(r.Data.content)) {
                                    r.Data.content=ShopCardActivity.this.data.name;
                                }

                                // snapshot of the card content is shared together with the link
                                View v = sv.getChildAt(0);
                                v.setDrawingCacheEnabled(true);
                                // White fills the transparent rounded corners of the snapshot.
                                v.setDrawingCacheBackgroundColor(ContextCompat.getColor(ShopCardActivity.this,R.color.white));
                                BussinessCardUtils.shareMiniProgram(api,r.Data, v.getDrawingCache());
                                // The cache is released and turned off right after sharing so
                                // later redraws are not captured and the bitmap is freed.
                                v.destroyDrawingCache();
                                v.setDrawingCacheEnabled(false);
                            } else {
                                ToastUtils.show(r.Message);
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serializable so it can go through onSaveInstanceState and the intent extra; every field type
     * must stay serializable.
     */
    public static class ShopData implements Serializable {
        public String img;
        public String name;
        public String tel;
        public String addr;
        public List<BusinessCardFragment.Service> services;
        public String info;
        public String code;

        public ShopData(ShopInfoEntity r) {
            setData(r);
        }

        /**
         * Used when the code reply arrives before shop info; all other fields stay null.
         */
        public ShopData(String code) {
            this.code=code;

        }

        public void setData(ShopInfoEntity r) {
            img = r.logo;
            name = r.name;
            tel = r.telephone;
            // Plain concatenation: a null part shows as the text "null", and provinces such as
            // 广东省, 深圳市, 南山区 plus the street join with no separators.
            addr = r.provincedes + r.citydes + r.areades + r.address;

            // A null entrance leaves any earlier services list in place.
            if (r.entrance != null) {
                services = r.entrance.getServicesList();
            }
            info = r.name + "\n微信扫码或长按识别";
        }

    }
}
