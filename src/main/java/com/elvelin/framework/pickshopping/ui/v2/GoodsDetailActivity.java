/*
 * Shows one product's detail page: a square auto-advancing image banner, prices with countdowns,
 * installment info, open group-buy rows, coupons, promotions, the ship-from address with nearby
 * stores, vendor data, and an HTML description in two web views. init reads a GoodsEntity and
 * optional installment entities from the intent and starts several requests. On success,
 * GetGoodsInfo chains GetGoodSellerInfo, which picks the default product and then calls
 * getCouponInfo. Results such as the chosen product, count, tax rate and URLs are kept in view
 * tags, and the picker, buy, cart, vendor and installment handlers read them back later. A
 * receiver registered in onCreate and removed in onDestroy reacts to this app's broadcasts for
 * login, cart count, blur overlay, store address and coupon refresh.
 */
package com.elvelin.framework.pickshopping.ui.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBar.LayoutParams;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import cn.bleu.widget.slidedetails.SlideDetailsLayout;
import cn.bleu.widget.slidedetails.SlideDetailsLayout.Status;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.couponcenter.entity.CouponCenterDetailEntity;
import com.elvelin.framework.couponcenter.response.CouponCenterDetailResponse;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.group.GroupDetailActivity;
import com.elvelin.framework.group.entity.GrouponEntity;
import com.elvelin.framework.http.JsonStringRequest;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.ui.ShopHomeActivity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.pickshopping.ui.SearchActivity;
import com.elvelin.framework.pickshopping.ui.v2.adapter.ProductImagePagerAdapter;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.PostageInfoEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.ProductCartInfoEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.ProductEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.PromotionEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.SpecEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.SpecInfoEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.elvelin.framework.pickshopping.ui.v2.response.CartResponse;
import com.elvelin.framework.pickshopping.ui.v2.response.GoodsInfoResponse;
import com.elvelin.framework.pickshopping.ui.v2.response.ShareGoodsResponse;
import com.elvelin.framework.pickshopping.ui.v2.response.SpecInfoResponse;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.ImageLoader3;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.stage.StageSelectActivity;
import com.elvelin.framework.stage.entity.InstallmentNumEntity;
import com.elvelin.framework.stage.entity.StageAmountEntity;
import com.elvelin.framework.stage.entity.StageEntity;
import com.elvelin.framework.stage.response.StageAdResponse;
import com.elvelin.framework.stage.response.StageStateResponse;
import com.elvelin.framework.store.StoreDetailActivity;
import com.elvelin.framework.store.StoreMainActivity;
import com.elvelin.framework.store.response.StoreSearchResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.BlurUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.elvelin.framework.web.WebViewSettings;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情
 *
 */
public class GoodsDetailActivity extends SuperActivity implements OnClickListener, OnPageChangeListener {

    /**
     * Switches between the native detail panel (left button) and the standalone description web
     * view (right button); the listener also sets the checked label to 14sp and the other to 12sp.
     */
    private RadioGroup radioGroup;
    private SlideDetailsLayout mSlideDetailsLayout;
    /**
     * webView sits inside the slide-down part of mSlideDetailsLayout and webView_detail is the
     * standalone page; getProductJson loads the same generated HTML into both.
     */
    private WebView webView, webView_detail;
    private RelativeLayout pager_parent;
    private ViewPager mViewPager;
    /**
     * Created anew on every successful goods-info load; onPageSelected reads its item count to map
     * pager positions to dot indexes.
     */
    private ProductImagePagerAdapter adapter;
    /**
     * Holds one dot per banner image; the disabled dot marks the current image.
     */
    private LinearLayout llyt_dots;
    /**
     * Banner auto-advance timer, created once and restarted on each reload so repeated
     * GetGoodsInfo calls reuse one object; cancelled in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Several of these views also hold state in their tags: lease_phone_title keeps the lease URL,
     * profile the installment ad text, spec the chosen ProductEntity and count, tax_remark the tax
     * rate, tax_arrow the rate remarks, and cost_price the line total.
     */
    private TextView name, caption, special_price, cost_price, market_price, countdown_day, countdown_hour, countdown_minute, countdown_second, progress_txt, stage_v2_profile, stage_v2_num, stage_v2_num_desc, stage_v2_jd_desc, stage_v2_amount, profile, tax_remark, stage_v2_arrow, lease_phone_title, spec, send_address_content, location_content, location_error, store_name, address, location_layout_title, store_layout_title, nearby_layout_title, nearby_count, vendor_name, post, sales_service, prompt, trolley_num, add_trolley, buy, group_single, group_multi, stage_buy;
    /**
     * spec_layout's tag holds the SpecInfoEntity from GetGoodSellerInfo and send_address_layout's
     * tag holds the currently chosen AddressEntity; both are read when their dialogs open.
     */
    private LinearLayout total_layout, countdown_progress_layout, progress_layout, tax_layout, stage_v2_num_content, groupon_play_layout, groupon_layout, groupon_layout_content, coupon_layout, coupon_content_layout, promotion_layout, promotion_content_layout, lease_phone_layout, spec_layout, send_address_layout, neaby_store_layout, location_layout_parent, location_layout, store_layout_parent, store_layout, nearby_layout_parent, nearby_layout, vendor_layout, sales_service_layout, prompt_layout, explanation_layout, customer_layout, stage_v2_layout, stage_v2_num_layout, default_buy_parent, group_buy_parent;
    private RelativeLayout trolley_layout;
    private ContentLoadingProgressBar progress;
    private ImageView vendor_logo, service_img, stage_v2_logo, tax_arrow, groupon_play_step;

    /**
     * Read from the intent in init; when true, the tax, installment and cart parts are hidden and
     * the group-buy buttons, rules image and group price text are used instead.
     */
    private boolean isGrouponGoods;// 是否获取拼团数据
    /**
     * Set from the spec picker's selection just before buy() and forwarded to SubmitActivity and
     * StageSelectActivity; it keeps its last value for later purchases on this page.
     */
    private boolean isGrouponBuy;// 是否拼团
    private GoodsEntity goodsEntity;
    /**
     * Non-null only when the page was opened with an installment choice; then stage_buy replaces
     * the normal and group buttons and initStage fills the installment row.
     */
    private StageEntity stageEntity;//分期选择查看详情处
    /**
     * Must be present whenever stageEntity has a payment_id other than 30, because initStage reads
     * installment_Num from it.
     */
    private StageAmountEntity stageAmountEntity;//分期数据
    /**
     * Loaded from UserUtils on create and again after a tourist login broadcast; its seller id
     * goes into every request this page sends.
     */
    private UserEntity userEntity;
    /**
     * Shared slot for the spec picker and the coupon popup; only the last one created is tracked,
     * and onBackPressed and the coupon refresh broadcast dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Screen width in pixels, used to make the banner square and to scale the group-buy rules
     * image.
     */
    private int screenWidth;
    /**
     * One-shot flag: the coupon refresh broadcast sets it so the next parseCoupons opens the
     * coupon popup, and parseCoupons clears it.
     */
    private boolean isToast = false;
    /**
     * Receives only this app's broadcasts, because the filter is registered as not exported in
     * onCreate. Each branch compares the action with equals and updates one part of the page.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored.
            if (intent == null)
                return;

            // After a tourist signs in, the cached user is stale, so it is reloaded before the
            // lease URL is fetched for the new seller.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
                userEntity = UserUtils.getUser();
                getUrlJimilogin();
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TROLLEY_COUNT")) {
                // A missing extra defaults to 0, which hides the badge in setTrolleyNum.
                int count = intent.getIntExtra("count", 0);
                setTrolleyNum(count);
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TROLLEY_REFRESH"))
                GetCartInfo();
            else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW")) {// 显示遮罩
                // Adds the blur overlay over the root view R.id.main; getShareInfo sends the
                // matching show action just before opening the share dialog.
                BlurUtils.add(GoodsDetailActivity.this, (ViewGroup) findViewById(R.id.main));
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE")) {// 隐藏遮罩
                BlurUtils.remove((ViewGroup) findViewById(R.id.main));
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_STORE_ADDRESS")) {
                // The province, city and county extras must all be present, since their name
                // fields are read directly.
                Province province = (Province) intent.getSerializableExtra("province");
                City city = (City) intent.getSerializableExtra("city");
                County county = (County) intent.getSerializableExtra("county");

                String provinceName = province.name;
                String cityName = city.name;
                String countyName = county.name;

                // Builds the text as province>city>county, skipping empty parts. For example,
                // province A, an empty city and county C give A>C, and the store search then uses
                // A because the city is empty.
                send_address_content.setText((TextUtils.isEmpty(provinceName) ? "" : provinceName + ">") + (TextUtils.isEmpty(cityName) ? "" : cityName + ">") + countyName);
                getSearchStore(!TextUtils.isEmpty(cityName) ? cityName : provinceName);
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_COUPONCENTER_REFRESH")) {
                // Reloads goods info with isToast set, so that when the chain reaches
                // getCouponInfo the coupon popup opens again with fresh data.
                isToast = true;
                GetGoodsInfo();
                // Closes whatever popup is currently held in popupWindow, normally the coupon
                // popup that triggered the refresh.
                popupWindow.dismiss();
            }
        }
    };

    /**
     * 获取直租地址
     */
    private void getUrlJimilogin() {
        // Fetches the lease page URL for the current seller. On success it caches the URL under
        // JIMI_URL in prefs and puts it in lease_phone_title's tag, where the lease_phone_layout
        // click reads it.
        try {
            showProgressDialog(R.string.loading);

            JSONObject jObject = new JSONObject();
            jObject.put("goodAction", "get_url_jimilogin");
            jObject.put("seller_id", userEntity.getSeller_id());

            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.request2(jObject.toString(), ApiConstants.SERVICE_GOODS, ApiConstants.URL_GOODS, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int resultCode, String content, Throwable error) {
                    // The progress dialog is closed before parsing, so a parse failure still
                    // leaves the screen usable.
                    hideProgressDialog();

                    try {
                        parseResponse(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseResponse(String content) throws Exception {
                    StringResponse response = JsonUtils.fromJson(content, StringResponse.class);

                    // A response counts as success only when Code is exactly "0000"; most server
                    // calls in this class use the same check.
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        PrefsManager.getInstance().put("JIMI_URL", response.Data);

                        // Overwrites any URL that GetGoodsInfo set from the lease_phone block.
                        lease_phone_title.setTag(response.Data);
                    } else {
                        // On failure, the server's Message is shown; if there is none, or the body
                        // did not parse, the generic request error text is shown instead. Most
                        // handlers below repeat this pattern.
                        if (response != null && !TextUtils.isEmpty(response.Message))
                            showToast(response.Message);
                        else
                            showToast(R.string.requesterror);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout, custom action bar and view lookups must run before init, because init and
        // the request callbacks write straight into these fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Inflates actionbar_view_goods_detail and sets it as the action bar's custom view,
        // filling the bar and centered.
        getSupportActionBar().show();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view_goods_detail, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        // With DISPLAY_SHOW_CUSTOM as the only option, the bar draws just the inflated view, with
        // no title or home icon.
        getSupportActionBar().setCustomView(view, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_icon).setOnClickListener(this);
        findViewById(R.id.option_icon_left).setOnClickListener(this);

        // 给购物车一个类型值
        PrefsManager.getInstance().put("order_or_hf", "1");

        radioGroup = (RadioGroup) findViewById(R.id.actionbar_radiogroup);
        mSlideDetailsLayout = (SlideDetailsLayout) findViewById(R.id.slidedetails);
        webView = (WebView) findViewById(R.id.webview);
        webView_detail = (WebView) findViewById(R.id.webview_detail);

        // Only one of the two panels is visible at a time, so the slide layout and the description
        // web view never show together.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.actionbar_rbtn_left:
                        ((RadioButton) findViewById(R.id.actionbar_rbtn_left)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        ((RadioButton) findViewById(R.id.actionbar_rbtn_right)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        webView_detail.setVisibility(View.GONE);
                        mSlideDetailsLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.actionbar_rbtn_right:
                        ((RadioButton) findViewById(R.id.actionbar_rbtn_right)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        ((RadioButton) findViewById(R.id.actionbar_rbtn_left)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        mSlideDetailsLayout.setVisibility(View.GONE);
                        webView_detail.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Checking the left button fires the listener above, so the page starts on the native
        // panel with the 14sp and 12sp sizes applied.
        radioGroup.check(R.id.actionbar_rbtn_left);
        // When the details panel slides open, the tab switch is hidden, the title is shown, and
        // the up and down hint views swap; closing reverses all four.
        mSlideDetailsLayout.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {

            @Override
            public void onStatucChanged(Status status) {
                radioGroup.setVisibility(status == Status.OPEN ? View.INVISIBLE : View.VISIBLE);
                findViewById(R.id.actionbar_title).setVisibility(status == Status.OPEN ? View.VISIBLE : View.INVISIBLE);
                findViewById(R.id.slidedetails_detail_up).setVisibility(status == Status.OPEN ? View.INVISIBLE : View.VISIBLE);
                findViewById(R.id.slidedetails_detail_down).setVisibility(status == Status.OPEN ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // Both web views get the shared WebViewSettings before any content is loaded.
        WebViewSettings.apply(webView);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading any page whose certificate fails, instead
                // of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same web view instead of leaving the app; returning true
                // tells WebView that the navigation was handled here.
                view.loadUrl(url);
                return true;
            }
        });
        WebViewSettings.apply(webView_detail);
        webView_detail.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        pager_parent = (RelativeLayout) findViewById(R.id.pager_parent);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        llyt_dots = (LinearLayout) findViewById(R.id.llyt_dots);
        // The activity itself updates the dot indicator in onPageSelected.
        mViewPager.addOnPageChangeListener(this);
        name = (TextView) findViewById(R.id.name);
        caption = (TextView) findViewById(R.id.caption);
        special_price = (TextView) findViewById(R.id.special_price);
        cost_price = (TextView) findViewById(R.id.cost_price);
        market_price = (TextView) findViewById(R.id.market_price);
        countdown_progress_layout = (LinearLayout) findViewById(R.id.countdown_progress_layout);
        progress_layout = (LinearLayout) findViewById(R.id.progress_layout);
        countdown_day = (TextView) findViewById(R.id.countdown_day);
        countdown_hour = (TextView) findViewById(R.id.countdown_hour);
        countdown_minute = (TextView) findViewById(R.id.countdown_minute);
        countdown_second = (TextView) findViewById(R.id.countdown_second);
        progress = (ContentLoadingProgressBar) findViewById(R.id.progress);
        progress_txt = (TextView) findViewById(R.id.progress_txt);
        total_layout = (LinearLayout) findViewById(R.id.total_layout);
        tax_layout = (LinearLayout) findViewById(R.id.tax_layout);
        tax_remark = (TextView) findViewById(R.id.tax_remark);
        tax_arrow = (ImageView) findViewById(R.id.tax_arrow);
        tax_arrow.setOnClickListener(this);
        stage_v2_layout = (LinearLayout) findViewById(R.id.stage_v2_layout);
        profile = (TextView) findViewById(R.id.profile);
        stage_v2_logo = (ImageView) findViewById(R.id.stage_v2_logo);
        stage_v2_arrow = (TextView) findViewById(R.id.stage_v2_arrow);
        stage_v2_num_layout = (LinearLayout) findViewById(R.id.stage_v2_num_layout);
        stage_v2_num_content = (LinearLayout) findViewById(R.id.stage_v2_num_content);
        stage_v2_num = (TextView) findViewById(R.id.stage_v2_num);
        stage_v2_num_desc = (TextView) findViewById(R.id.stage_v2_num_desc);
        stage_v2_profile = (TextView) findViewById(R.id.stage_v2_profile);
        stage_v2_jd_desc = (TextView) findViewById(R.id.stage_v2_jd_desc);
        stage_v2_amount = (TextView) findViewById(R.id.stage_v2_amount);
        groupon_play_layout = (LinearLayout) findViewById(R.id.groupon_play_layout);
        groupon_play_step = (ImageView) findViewById(R.id.groupon_play_step);
        groupon_layout = (LinearLayout) findViewById(R.id.groupon_layout);
        groupon_layout_content = (LinearLayout) findViewById(R.id.groupon_layout_content);
        coupon_layout = (LinearLayout) findViewById(R.id.coupon_layout);
        coupon_content_layout = (LinearLayout) findViewById(R.id.coupon_content_layout);
        promotion_layout = (LinearLayout) findViewById(R.id.promotion_layout);
        promotion_content_layout = (LinearLayout) findViewById(R.id.promotion_content_layout);
        lease_phone_layout = (LinearLayout) findViewById(R.id.lease_phone_layout);
        lease_phone_layout.setOnClickListener(this);
        lease_phone_title = (TextView) findViewById(R.id.lease_phone_title);
        spec_layout = (LinearLayout) findViewById(R.id.spec_layout);
        spec = (TextView) findViewById(R.id.spec);
        send_address_layout = (LinearLayout) findViewById(R.id.send_address_layout);
        send_address_content = (TextView) findViewById(R.id.send_address_content);
        neaby_store_layout = (LinearLayout) findViewById(R.id.neaby_store_layout);
        location_layout_parent = (LinearLayout) findViewById(R.id.location_layout_parent);
        location_layout = (LinearLayout) findViewById(R.id.location_layout);
        location_layout_title = (TextView) findViewById(R.id.location_layout_title);
        location_content = (TextView) findViewById(R.id.location_content);
        location_error = (TextView) findViewById(R.id.location_error);
        store_layout_parent = (LinearLayout) findViewById(R.id.store_layout_parent);
        store_layout = (LinearLayout) findViewById(R.id.store_layout);
        store_layout_title = (TextView) findViewById(R.id.store_layout_title);
        store_name = (TextView) findViewById(R.id.store_name);
        address = (TextView) findViewById(R.id.address);
        nearby_layout_parent = (LinearLayout) findViewById(R.id.nearby_layout_parent);
        nearby_layout = (LinearLayout) findViewById(R.id.nearby_layout);
        nearby_layout_title = (TextView) findViewById(R.id.nearby_layout_title);
        nearby_count = (TextView) findViewById(R.id.nearby_count);
        vendor_layout = (LinearLayout) findViewById(R.id.vendor_layout);
        vendor_logo = (ImageView) findViewById(R.id.vendor_logo);
        vendor_name = (TextView) findViewById(R.id.vendor_name);
        post = (TextView) findViewById(R.id.post);
        sales_service = (TextView) findViewById(R.id.sales_service);
        sales_service_layout = (LinearLayout) findViewById(R.id.sales_service_layout);
        prompt_layout = (LinearLayout) findViewById(R.id.prompt_layout);
        explanation_layout = (LinearLayout) findViewById(R.id.explanation_layout);
        prompt = (TextView) findViewById(R.id.prompt);
        service_img = (ImageView) findViewById(R.id.service_img);
        customer_layout = (LinearLayout) findViewById(R.id.customer_layout);
        trolley_layout = (RelativeLayout) findViewById(R.id.trolley_layout);
        trolley_num = (TextView) findViewById(R.id.trolley_num);
        add_trolley = (TextView) findViewById(R.id.add_trolley);
        buy = (TextView) findViewById(R.id.buy);
        default_buy_parent = (LinearLayout) findViewById(R.id.default_buy_parent);
        group_buy_parent = (LinearLayout) findViewById(R.id.group_buy_parent);
        group_single = (TextView) findViewById(R.id.group_single);
        group_multi = (TextView) findViewById(R.id.group_multi);
        stage_buy = (TextView) findViewById(R.id.stage_buy);

        customer_layout.setOnClickListener(this);
        trolley_layout.setOnClickListener(this);
        add_trolley.setOnClickListener(this);
        buy.setOnClickListener(this);
        groupon_play_layout.setOnClickListener(this);
        group_single.setOnClickListener(this);
        group_multi.setOnClickListener(this);

        screenWidth = NetworkUtil.getScreenSize()[0];
        // The height equals the screen width, so the banner is square; for example, 1080 px wide
        // gives a pager 1080 px tall.
        pager_parent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenWidth));

        // Must be loaded before init, because init's requests read the seller id.
        userEntity = UserUtils.getUser();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        filter.addAction("com.selberix.asdsellerapk.ACTION_TROLLEY_COUNT");
        filter.addAction("com.selberix.asdsellerapk.ACTION_TROLLEY_REFRESH");
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW");
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE");
        filter.addAction("com.selberix.asdsellerapk.ACTION_STORE_ADDRESS");
        filter.addAction("com.selberix.asdsellerapk.ACTION_COUPONCENTER_REFRESH");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; onDestroy unregisters this
        // receiver.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The same init runs again from onNewIntent when the activity is reused for another
        // intent.
        init(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Re-reads the extras from the delivered intent and reloads the page for it.
        init(intent);
    }

    /**
     * Reads the GoodsEntity, the optional installment entities and the group-buy flag from the
     * intent, decides which blocks and buy buttons are visible, then starts the page's requests.
     * The entity extra is a precondition, since goodsEntity fields are read right after.
     */
    private void init(Intent intent) {
        // 获取逻辑
        goodsEntity = intent.hasExtra("entity") ? (GoodsEntity) intent.getSerializableExtra("entity") : null;
        stageEntity = intent.hasExtra("stageEntity") ? (StageEntity) intent.getSerializableExtra("stageEntity") : null;
        stageAmountEntity = intent.hasExtra("stageAmountEntity") ? (StageAmountEntity) intent.getSerializableExtra("stageAmountEntity") : null;
        // A missing extra means a normal goods page.
        isGrouponGoods = intent.getBooleanExtra("isGrouponGoods", false);

        // 展示逻辑
        tax_layout.setVisibility(isGrouponGoods ? View.GONE : View.VISIBLE);// 拼团商品不显示税费提示
        stage_v2_layout.setVisibility(isGrouponGoods ? View.GONE : View.VISIBLE);// 拼团商品不显示分期提示
        groupon_play_layout.setVisibility(isGrouponGoods ? View.VISIBLE : View.GONE);// 拼团商品显示拼团玩法
        default_buy_parent.setVisibility(isGrouponGoods ? View.GONE : View.VISIBLE);// 拼团商品不显示默认购买（加入购物车）
        group_buy_parent.setVisibility(isGrouponGoods ? View.VISIBLE : View.GONE);// 拼团商品显示拼团购买
        // An installment choice overrides both the default and the group buttons, hiding them and
        // showing only stage_buy.
        if (stageEntity != null) {
            stage_buy.setVisibility(View.VISIBLE);// 分期选择显示分期购买
            default_buy_parent.setVisibility(View.GONE);
            group_buy_parent.setVisibility(View.GONE);
        }

        // 拼团的玩法图片需要一个等比例的图片大小
        if (isGrouponGoods) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) groupon_play_step.getLayoutParams();
            // The height is one fifth of the width, from the 144/720 ratio; a 1080 px screen gives
            // 216 px.
            params.height = screenWidth * 144 / 720;
            groupon_play_step.setLayoutParams(params);
            groupon_play_step.setImageResource(R.drawable.pintuanwanfa_01_216_1080);
        }

        // 加入购物车
        add_trolley.setVisibility(goodsEntity.is_addcart == 1 ? View.VISIBLE : View.GONE);
        // The cart entry needs is_addcart == 1 and a non-group product, while add_trolley only
        // checks is_addcart.
        trolley_layout.setVisibility(goodsEntity.is_addcart == 1 && !isGrouponGoods ? View.VISIBLE : View.GONE);// 拼团商品不显示购物车

        // initStage and initGrouponInfo use intent data only. The next four calls each send a
        // request whose callback fills its own part of the page; GetGoodsInfo also chains the spec
        // and coupon requests.
        initStage();
        getInstallmentAd();
        initGrouponInfo();
        GetGoodsInfo();
        GetCartInfo();
        getProductJson();
    }

    /**
     * 初始化分期
     */
    private void initStage() {
        // With an installment choice, this shows its logo, name, selected term, term description
        // and fee line. Without one, it shows only the generic more-options prompt and hides the
        // term and fee rows.
        if (stageEntity != null) {
            // 分期方式图标展示
            stage_v2_logo.setVisibility(View.VISIBLE);

            stage_v2_num_desc.setVisibility(View.GONE);

            // payment_id selects the logo drawable. Case 28 also shows a term description built
            // from the entity name, and ids outside the listed cases leave the logo image
            // unchanged.
            switch (stageEntity.payment_id) {
                case 17:
                    stage_v2_logo.setImageResource(R.drawable.ico_zhaolian);
                    break;
                case 24:
                    stage_v2_logo.setImageResource(R.drawable.ico_lebaifen);
                    break;
                case 28:
                    stage_v2_logo.setImageResource(R.drawable.ico_jiexin);
                    stage_v2_num_desc.setVisibility(View.VISIBLE);
                    stage_v2_num_desc.setText(String.format(getString(R.string.stage_v2_submit_num_desc), stageEntity.name));
                    break;
                case 29:
                    stage_v2_logo.setImageResource(R.drawable.ico_jiexin);
                    break;
                case 30:
                    stage_v2_logo.setImageResource(R.drawable.ico_baitiao);
                    break;
            }

            // 分期方式选择
            stage_v2_arrow.setText(stageEntity.name);

            // 期数
            stage_v2_num_layout.setVisibility(View.VISIBLE);

            // 分期费用
            stage_v2_amount.setVisibility(View.VISIBLE);

            // For payment_id 30, the term row is skipped and the fee view shows a fixed tip text
            // instead.
            if (stageEntity.payment_id != 30) {
                stage_v2_num_content.setVisibility(View.VISIBLE);
                stage_v2_jd_desc.setVisibility(View.GONE);

                // stageAmountEntity must be non-null here.
                stage_v2_num.setText(String.format(getString(R.string.stage_v2_select_grid_item_stage), String.valueOf(stageAmountEntity.installment_Num)));

                // The field is spelled intallment_num on StageEntity; it holds a JSON string that
                // is parsed into the list of available terms.
                List<InstallmentNumEntity> numEntities = JsonUtils.fromJson(stageEntity.intallment_num, new TypeToken<List<InstallmentNumEntity>>() {
                }.getType());// 注意：这里intallment_num

                // Null entries are skipped. The first term whose num equals the selected count
                // supplies the profile text; with no match, stage_v2_profile keeps its previous
                // content.
                for (InstallmentNumEntity entity : numEntities) {
                    if (entity == null)
                        continue;

                    if (entity.num == stageAmountEntity.installment_Num) {
                        stage_v2_profile.setVisibility(!TextUtils.isEmpty(entity.profile) ? View.VISIBLE : View.GONE);
                        stage_v2_profile.setText(entity.profile);
                        break;
                    }
                }

                // 分期费用
                StringBuilder content = new StringBuilder();
                // Each fee segment is added only when it is positive, so with a zero down payment
                // and a zero monthly charge the fee text is left unchanged.
                if (stageAmountEntity.downPayAmount > 0.0d)
                    content.append(String.format(getString(R.string.stage_v2_submit_downPayAmount), PriceFormatter.format(stageAmountEntity.downPayAmount)));
                if (stageAmountEntity.perMonth_PayCharge > 0.0d)
                    content.append(String.format(getString(R.string.stage_v2_submit_perMonth_PayCharge), PriceFormatter.format(stageAmountEntity.perMonth_PayCharge)));
                if (content.length() > 0) {
                    // Drops the final character of the joined text, which is the last character of
                    // the last appended segment.
                    String value = content.substring(0, content.length() - 1);
                    stage_v2_amount.setText(value);
                }
            } else {
                stage_v2_num_content.setVisibility(View.GONE);
                stage_v2_jd_desc.setVisibility(View.VISIBLE);
                // The amount view shows the fixed tip; its visibility was already set above.
                stage_v2_amount.setText(R.string.stage_v2_submit_jd_tip);
            }
        } else {
            // 分期图标隐藏
            stage_v2_logo.setVisibility(View.GONE);

            // 分期方式选择
            stage_v2_arrow.setText(R.string.stage_v2_goods_detail_stage_more);

            // 期数
            stage_v2_num_layout.setVisibility(View.GONE);

            // 分期费用
            stage_v2_amount.setVisibility(View.GONE);
        }
    }

    /**
     * 分期顶部广告
     */
    private void getInstallmentAd() {
        // Requests the installment ad text for this goods. On success, profile shows it (or is
        // hidden when it is empty) and keeps it in its tag, which showSpecPopupWindow passes to
        // the picker.
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("InstallmentAction", "get_installment_ad");
            jObject.put("goods_id", goodsEntity.good_id);
            jObject.put("seller_id", userEntity.getSeller_id());

            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.request2(jObject.toString(), "InstallMentMain", ApiConstants.URL_INSTALLMENT, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int resultCode, String content, Throwable error) {
                    try {
                        parseResponse(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseResponse(String content) throws Exception {
                    StageAdResponse response = JsonUtils.fromJson(content, StageAdResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        // On success, the response Data must be present, since its profile field
                        // is read directly.
                        profile.setVisibility(TextUtils.isEmpty(response.Data.profile) ? View.GONE : View.VISIBLE);
                        profile.setText(response.Data.profile);
                        profile.setTag(response.Data.profile);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message))
                            showToast(response.Message);
                        else
                            showToast(R.string.requesterror);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拼团操作
     */
    private void initGrouponInfo() {
        // groupon_list is a JSON string. Each open group becomes a clickable row with avatar, nick
        // name, remaining time and remaining member count, and a tap opens GroupDetailActivity
        // with that groupon_id.
        List<GrouponEntity> list = JsonUtils.fromJson(goodsEntity.groupon_list, new TypeToken<List<GrouponEntity>>() {
        }.getType());

        // A null or empty list hides the whole group section.
        if (list == null || list.size() == 0) {
            groupon_layout.setVisibility(View.GONE);
            return;
        } else
            groupon_layout.setVisibility(View.VISIBLE);

        for (int i = 0; i < list.size(); i++) {
            final GrouponEntity grouponEntity = list.get(i);

            View view = getLayoutInflater().inflate(R.layout.activity_goods_detail_groupon_item, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Adds a 10 dp top margin between rows, converted with the screen density.
            params.setMargins(0, (int) (NetworkUtil.getDensity() * 10), 0, 0);
            view.setLayoutParams(params);

            ImageView head_img = (ImageView) view.findViewById(R.id.head_img);
            ImageLoader3.load(this, grouponEntity.head_img, head_img, 49, R.drawable.ico_head_100_100);
            TextView nick_name = (TextView) view.findViewById(R.id.nick_name);
            TextView left_time = (TextView) view.findViewById(R.id.left_time);
            TextView last_number = (TextView) view.findViewById(R.id.last_number);

            nick_name.setText(grouponEntity.nick_name);

            // Takes the digits between the first '(' and the last ')' as a millisecond value; for
            // example, Date(5000) yields 5000.
            String end_time = grouponEntity.end_time.substring(grouponEntity.end_time.indexOf("(") + 1, grouponEntity.end_time.lastIndexOf(")"));
            // Empty parentheses count as 0, which gives a negative remaining time and so the blank
            // left-time text.
            if (TextUtils.isEmpty(end_time))
                end_time = "0";
            // Remaining milliseconds relative to DateUtils.getCurrentTime(); a timer starts only
            // when the result is positive.
            long time = Long.parseLong(end_time) - DateUtils.getCurrentTime();
            if (time > 0)
                countDown(left_time, time);
            else
                left_time.setText(String.format(getString(R.string.goods_detail_group_item_left_time), ""));
            last_number.setText(grouponEntity.last_number);

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 点击某个拼团跳转拼团详情
                    startActivity(new Intent(GoodsDetailActivity.this, GroupDetailActivity.class).putExtra("groupon_id", grouponEntity.groupon_id));
                }
            });

            groupon_layout_content.addView(view);
        }
    }

    /**
     * 拼团的倒计时
     *
     * @param view
     * @param time
     */
    private void countDown(final TextView view, final long time) {
        // Each group row gets its own one-second timer that rewrites the row text; the timer is
        // started but not kept in a field.
        new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Hours are the remainder within a day, so whole days are dropped; for 3723000 ms
                // the text becomes 01:02:03.
                int hour = (int) (millisUntilFinished % 86400000L / 3600000L);
                String hourTxt = hour >= 0 && hour < 10 ? "0" + hour : String.valueOf(hour);// 小时
                int minute = (int) (millisUntilFinished % 3600000L / 60000L);
                String minuteTxt = minute >= 0 && minute < 10 ? "0" + minute : String.valueOf(minute);// 分钟
                int second = (int) (millisUntilFinished % 60000L / 1000L);
                String secondTxt = second >= 0 && second < 10 ? "0" + second : String.valueOf(second);
                view.setText(String.format(getString(R.string.goods_detail_group_item_left_time), hourTxt + ":" + minuteTxt + ":" + secondTxt));
            }

            @Override
            public void onFinish() {
                // At zero, the row shows the left-time format with an empty value, the same text
                // used when the group had already ended.
                view.setText(String.format(getString(R.string.goods_detail_group_item_left_time), ""));
            }
        }.start();
    }

    /**
     * 获取商品详情数据
     */
    private void GetGoodsInfo() {
        // Loads the main product data. On success it first starts GetGoodSellerInfo, then fills
        // the banner, name, caption, price badge and countdown, lease entry, ship-from address
        // with store search, tax row and service image.
        try {
            showProgressDialog(R.string.loading);

            JSONObject jObject = new JSONObject();
            jObject.put("goodAction", "get_goods_info");
            jObject.put("seller_id", userEntity.getSeller_id());
            jObject.put("goods_id", goodsEntity.good_id);

            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.request2(jObject.toString(), ApiConstants.SERVICE_GOODS, ApiConstants.URL_GOODS, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int resultCode, String content, Throwable error) {
                    try {
                        parseResponse(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseResponse(final String content) throws Exception {
                    // GetGoodSellerInfo, called just below, shows the progress dialog again until
                    // the spec data arrives.
                    hideProgressDialog();

                    final GoodsInfoResponse response = JsonUtils.fromJson(content, GoodsInfoResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        // The spec request needs minPrice_product from this response to choose the
                        // default product, so it can only be sent from here.
                        GetGoodSellerInfo(goodsEntity.good_id, response.Data.product.minPrice_product);

                        setupBanner(response.Data.product.pImage);

                        name.setText(response.Data.product.pName);

                        caption.setVisibility(TextUtils.isEmpty(response.Data.product.caption) ? View.GONE : View.VISIBLE);
                        caption.setText(response.Data.product.caption);

                        // If both flags are set, the isqg == 1 branch with the progress bar wins
                        // over zis_special_price == 1; either flag shows the badge and the
                        // countdown row.
                        if (response.Data.product.zis_special_price == 1 || response.Data.product.isqg == 1) {
                            special_price.setVisibility(View.VISIBLE);
                            countdown_progress_layout.setVisibility(View.VISIBLE);

                            if (response.Data.product.isqg == 1) {
                                // 显示抢购进度条
                                progress_layout.setVisibility(View.VISIBLE);

                                special_price.setBackgroundColor(getResources().getColor(R.color.transparent));
                                special_price.setText(R.string.goods_detail_qg_price);
                                special_price.setTextColor(getResources().getColor(R.color.gray_custom));

                                if (!TextUtils.isEmpty(response.Data.product.b_end)) {
                                    // b_end holds milliseconds inside parentheses, parsed like the
                                    // group end times; the countdown starts only if the end is
                                    // still ahead.
                                    long startTime = Long.valueOf(response.Data.product.b_end.substring(response.Data.product.b_end.indexOf("(") + 1, response.Data.product.b_end.lastIndexOf(")"))) - DateUtils.getCurrentTime();
                                    if (startTime > 0)
                                        countDown(startTime);
                                }

                                // The sold share is a whole percent from integer division:
                                // b_number 37 of p_number 120 gives 3700/120 = 30, shown as 30%. A
                                // negative b_number counts as 0. A p_number of 0 or less takes the
                                // gray bar at 0%, which avoids dividing by zero.
                                if (response.Data.product.p_number > 0) {
                                    int b_number = response.Data.product.b_number > 0 ? response.Data.product.b_number : 0;
                                    int value = b_number * 100 / response.Data.product.p_number;

                                    progress.setProgressDrawable(getDrawable(R.drawable.progress_horizontal_red));
                                    progress.setProgress(value);
                                    progress_txt.setText(String.format(getString(R.string.goods_detail_progress), value + "%"));
                                } else {
                                    progress.setProgressDrawable(getDrawable(R.drawable.progress_horizontal_gray));
                                    progress.setProgress(0);
                                    progress_txt.setText(String.format(getString(R.string.goods_detail_progress), "0%"));
                                }
                            } else if (response.Data.product.zis_special_price == 1) {
                                // 影藏抢购进度条
                                progress_layout.setVisibility(View.INVISIBLE);

                                // The special-price badge gets an orange-red background with 5 dp
                                // horizontal and 2.5 dp vertical padding; at density 2 that is 10
                                // px and 5 px.
                                special_price.setBackgroundResource(R.drawable.shape_rectangle_bg_orange_red);
                                special_price.setPadding((int) (NetworkUtil.getDensity() * 5), (int) (NetworkUtil.getDensity() * 5 / 2.0), (int) (NetworkUtil.getDensity() * 5), (int) (NetworkUtil.getDensity() * 5 / 2.0));
                                special_price.setText(R.string.goods_detail_special_price);
                                special_price.setTextColor(getResources().getColor(R.color.orange_red));

                                if (!TextUtils.isEmpty(response.Data.product.special_end)) {
                                    long startTime = Long.valueOf(response.Data.product.special_end.substring(response.Data.product.special_end.indexOf("(") + 1, response.Data.product.special_end.lastIndexOf(")"))) - DateUtils.getCurrentTime();
                                    if (startTime > 0)
                                        countDown(startTime);
                                }
                            }
                        } else {
                            special_price.setVisibility(View.GONE);
                            countdown_progress_layout.setVisibility(View.GONE);
                        }

                        // A null lease_phone block hides the lease entry; otherwise its URL goes
                        // into the title's tag for the click handler.
                        if (response.Data.product.lease_phone == null)
                            lease_phone_layout.setVisibility(View.GONE);
                        else {
                            lease_phone_layout.setVisibility(View.VISIBLE);

                            lease_phone_title.setText(response.Data.product.lease_phone.title);
                            lease_phone_title.setTag(response.Data.product.lease_phone.url);// 直租地址
                        }

                        // A missing send_address, or is_show 0, hides both the ship-from row and
                        // the nearby store block.
                        if (response.Data.product.send_address == null || response.Data.product.send_address.is_show == 0) {
                            send_address_layout.setVisibility(View.GONE);
                            neaby_store_layout.setVisibility(View.GONE);
                        } else {
                            // 发货地址
                            send_address_layout.setVisibility(View.VISIBLE);

                            // 附近门店
                            neaby_store_layout.setVisibility(View.VISIBLE);

                            // When the server sends addresses, a tap opens
                            // SelectAddressDialogFragment and the first address is selected by
                            // default. Without them, the row falls back to a region picker and to
                            // the location saved in prefs.
                            if (response.Data.product.send_address.address != null && response.Data.product.send_address.address.size() > 0) {
                                send_address_layout.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        SelectAddressDialogFragment dialogFragment = SelectAddressDialogFragment
                                                .newInstance(response.Data.product.send_address.address, (AddressEntity) send_address_layout.getTag());
                                        dialogFragment.setSelectListener(new SelectAddressDialogFragment.OnSelectListener() {

                                            @Override
                                            public void onSelect(AddressEntity entity) {
                                                // The choice is stored before fillAddress so that
                                                // reopening the dialog shows it.
                                                send_address_layout.setTag(entity);

                                                fillAddress(entity);
                                            }
                                        });
                                        dialogFragment.show(getSupportFragmentManager(), SelectAddressDialogFragment.class.getName());
                                    }
                                });

                                send_address_layout.setTag(response.Data.product.send_address.address.get(0));

                                fillAddress(response.Data.product.send_address.address.get(0));
                            } else {
                                // Reads the saved location under the keys province, city and
                                // discrict.
                                String prov = PrefsManager.getInstance().getPrefs().getString("province", "");
                                String city = PrefsManager.getInstance().getPrefs().getString("city", "");
                                String coun = PrefsManager.getInstance().getPrefs().getString("discrict", "");

                                send_address_layout.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // A new BottomDialog is built on each tap. Its selection
                                        // writes the address text and starts a store search, just
                                        // like the ACTION_STORE_ADDRESS broadcast.
                                        final BottomDialog dialog = new BottomDialog(GoodsDetailActivity.this);
                                        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {

                                            @Override
                                            public void onAddressSelected(Province province, City city, County county, Street street) {
                                                if (dialog != null)
                                                    dialog.dismiss();

                                                String provinceName = province.name;
                                                String cityName = city.name;
                                                String countyName = county.name;

                                                send_address_content.setText((TextUtils.isEmpty(provinceName) ? "" : provinceName + ">") + (TextUtils.isEmpty(cityName) ? "" : cityName + ">") + countyName);
                                                getSearchStore(!TextUtils.isEmpty(cityName) ? cityName : provinceName);
                                            }
                                        });
                                        dialog.setDialogDismisListener(new AddressSelector.OnDialogCloseListener() {

                                            @Override
                                            public void dialogclose() {
                                                if (dialog != null)
                                                    dialog.dismiss();
                                            }
                                        });
                                        dialog.setTitleText(R.string.store_nearby_goods_detail_address_dialog_title);
                                        dialog.setTextSize(14);
                                        dialog.setIndicatorBackgroundColor(R.color.orange_red);
                                        dialog.setTextSelectedColor(R.color.black_custom4);
                                        dialog.setTextUnSelectedColor(R.color.orange_red);
                                        dialog.show();
                                    }
                                });

                                // Without a saved city there is nothing to search stores by, so
                                // the location block is shown with its error and open texts, and
                                // the store info and nearby count are hidden.
                                if (TextUtils.isEmpty(city)) {
                                    send_address_content.setText(R.string.store_nearby_goods_detail_nearby_store_select);

                                    // 定位提示
                                    location_layout_parent.setVisibility(View.VISIBLE);

                                    // 门店信息
                                    store_layout_parent.setVisibility(View.GONE);

                                    // 附近门店
                                    nearby_layout_parent.setVisibility(View.GONE);

                                    location_content.setText(R.string.store_nearby_goods_detail_nearby_store_error);
                                    location_error.setText(R.string.store_nearby_goods_detail_nearby_store_open);
                                    location_layout.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                } else {
                                    // Uses the same province>city>county format as the broadcast
                                    // handler, with the search keyed by the saved city.
                                    send_address_content.setText((TextUtils.isEmpty(prov) ? "" : prov + ">") + (TextUtils.isEmpty(city) ? "" : city + ">") + coun);
                                    getSearchStore(city);
                                }
                            }
                        }

                        // The tax row appears only for is_SeaAmoy == 1. The rate goes into
                        // tax_remark's tag even when it is 0, and showSpecPopupWindow reads it
                        // back as a double.
                        if (response.Data.product.is_SeaAmoy == 1) {
                            tax_layout.setVisibility(View.VISIBLE);

                            tax_remark.setTag(response.Data.product.rate);
                            // A positive rate is shown with a percent sign and enables the arrow
                            // that opens rate_remarks; the double is concatenated as is, so a rate
                            // of 9 prints as 9.0%. Otherwise a generic tax tip is shown and the
                            // arrow is hidden.
                            if (response.Data.product.rate > 0.0d) {
                                tax_remark.setText(String.format(getString(R.string.goods_detail_tax_tip2), response.Data.product.rate + "%"));
                                tax_arrow.setVisibility(View.VISIBLE);
                                tax_arrow.setTag(response.Data.product.rate_remarks);
                            } else {
                                tax_remark.setText(R.string.goods_detail_tax_tip);
                                tax_arrow.setVisibility(View.GONE);
                            }
                        } else
                            tax_layout.setVisibility(View.GONE);

                        ImageLoader2.load(GoodsDetailActivity.this, response.Data.product.service_img, service_img, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, 0);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message))
                            showToast(response.Message);
                        else
                            showToast(R.string.requesterror);
                    }
                }

                // Joins province, city, area and street with no separator, unlike the
                // province>city>county format used for picked regions. It then searches stores by
                // city, or by province when the city is empty.
                private void fillAddress(AddressEntity entity) {
                    String province_name = entity.province_name;
                    String city_name = entity.city_name;
                    String area_name = entity.area_name;
                    String address = entity.address;

                    send_address_content.setText(province_name + city_name + area_name + address);
                    getSearchStore(!TextUtils.isEmpty(city_name) ? city_name : province_name);
                }

                // With no images, the pager area is made INVISIBLE and keeps its square space.
                // Otherwise a new adapter and dot row are built and the auto-advance timer is
                // restarted.
                private void setupBanner(List<String> adTops) {
                    if (adTops == null || adTops.size() == 0) {
                        pager_parent.setVisibility(View.INVISIBLE);
                        return;
                    }

                    pager_parent.setVisibility(View.VISIBLE);

                    adapter = new ProductImagePagerAdapter(GoodsDetailActivity.this, adTops);
                    mViewPager.setAdapter(adapter);
                    addDots(adTops);

                    // The existing timer is reused if there is one. Its Long.MAX_VALUE length
                    // means it never finishes in practice, and each 5-second tick moves the pager
                    // one page forward with animation.
                    timer = timer == null ? new CountDownTimer(Long.MAX_VALUE, 5000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                        }

                        @Override
                        public void onFinish() {
                        }
                    } : timer;
                    // Cancelling before starting makes the 5-second cycle restart from this load.
                    timer.cancel();
                    timer.start();
                }

                // Adds one dot per image; all start enabled, and the first is then disabled to
                // mark image 0.
                private void addDots(List<String> adTops) {
                    try {
                        llyt_dots.removeAllViews();

                        for (int i = 0; i < adTops.size(); i++) {
                            ImageView imageView = (ImageView) getLayoutInflater().inflate(R.layout.adsense_dot_item, null);
                            imageView.setEnabled(true);
                            llyt_dots.addView(imageView);
                        }

                        // Child 0 exists because setupBanner returns early on an empty list.
                        ImageView imageView = (ImageView) llyt_dots.getChildAt(0);
                        imageView.setEnabled(false);// 选中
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
     * 地址附近门店
     */
    private void getSearchStore(String city) {
        // Searches stores with a city or province name as the keyword. An empty result shows the
        // location block, whose tap opens the full store list. Otherwise the first store's name
        // and address are shown with a total count, and taps open that store or the nearby store
        // list.
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("YngStoreAction", "get_search_store");
            jObject.put("seller_id", userEntity.getSeller_id());
            jObject.put("keyword", city);

            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.request2(jObject.toString(), ApiConstants.SERVICE_STORE, ApiConstants.URL_STORE, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int resultCode, String content, Throwable error) {
                    try {
                        parseResponse(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseResponse(String content) throws Exception {
                    final StoreSearchResponse response = JsonUtils.fromJson(content, StoreSearchResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        // A null or empty Data is treated as no store found, not as an error.
                        if (response.Data == null || response.Data.size() == 0) {
                            // 定位提示
                            location_layout_parent.setVisibility(View.VISIBLE);

                            // 门店信息
                            store_layout_parent.setVisibility(View.GONE);

                            // 附近门店
                            nearby_layout_parent.setVisibility(View.GONE);

                            location_content.setText(R.string.store_nearby_goods_detail_nearby_store_empty);
                            location_error.setText(R.string.store_nearby_goods_detail_nearby_store_all_store);
                            location_layout.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(GoodsDetailActivity.this, StoreMainActivity.class));
                                }
                            });
                        } else {
                            // 定位提示
                            location_layout_parent.setVisibility(View.GONE);

                            // 门店信息
                            store_layout_parent.setVisibility(View.VISIBLE);

                            // 附近门店
                            nearby_layout_parent.setVisibility(View.VISIBLE);

                            // Only the first store in the result is shown in detail.
                            store_name.setText(response.Data.get(0).store_name);
                            address.setText(response.Data.get(0).address);
                            // The count is the size of the whole result; for example, 3 stores
                            // gives 3 in the nearby text.
                            nearby_count.setText(String.format(getString(R.string.store_nearby_goods_detail_nearby_store_near_store), String.valueOf(response.Data.size())));

                            store_layout.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(GoodsDetailActivity.this, StoreDetailActivity.class).putExtra("entity", response.Data.get(0)));
                                }
                            });
                            nearby_layout.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(GoodsDetailActivity.this, StoreMainActivity.class).putExtra("nearby", true));
                                }
                            });
                        }
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message))
                            showToast(response.Message);
                        else
                            showToast(R.string.requesterror);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计时
     *
     * @param start
     */
    private void countDown(final long start) {
        // Counts down to the special-price or isqg end time, updating the four boxes once per
        // second.
        new CountDownTimer(start, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Days below 10 get a leading zero, and 100 or more show 99+. For 90061000 ms the
                // boxes read 01 days, 01 hours, 01 minutes and 01 seconds.
                int day = (int) (millisUntilFinished / 86400000L);
                if (day >= 0 && day < 10)
                    countdown_day.setText("0" + day);
                else if (day >= 10 && day < 100)
                    countdown_day.setText(String.valueOf(day));
                else // 超过99天，使用99+
                    countdown_day.setText("99+");

                // Hours, minutes and seconds are the remainders within the day, hour and minute,
                // each padded to two digits.
                int hour = (int) (millisUntilFinished % 86400000L / 3600000L);
                if (hour >= 0 && hour < 10)
                    countdown_hour.setText("0" + hour);
                else
                    countdown_hour.setText(String.valueOf(hour));

                int minute = (int) (millisUntilFinished % 3600000L / 60000L);
                if (minute >= 0 && minute < 10)
                    countdown_minute.setText("0" + minute);
                else
                    countdown_minute.setText(String.valueOf(minute));

                int second = (int) (millisUntilFinished % 60000L / 1000L);
                if (second >= 0 && second < 10)
                    countdown_second.setText("0" + second);
                else
                    countdown_second.setText(String.valueOf(second));
            }

            @Override
            public void onFinish() {
                // At the end, every box reads 00.
                countdown_day.setText("00");
                countdown_hour.setText("00");
                countdown_minute.setText("00");
                countdown_second.setText("00");
            }
        }.start();
    }

    /**
     * 商品规格数据
     *
     * @param goodId          商品ID
     * @param minPriceProduct 最小价格的货品ID
     */
    private void GetGoodSellerInfo(long goodId, final long minPriceProduct) {
        // Fetches all products of the goods. On success it keeps the spec data in spec_layout's
        // tag, fills the page for the default product with count 1, enables the buttons for the
        // current mode, makes the spec and vendor rows clickable, and requests coupons for every
        // product id.
        try {
            showProgressDialog(R.string.loading);

            JSONObject jObject = new JSONObject();
            jObject.put("goodAction", "get_goodseller_info");
            jObject.put("seller_id", userEntity.getSeller_id());
            jObject.put("goodid", goodId);

            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.request2(jObject.toString(), ApiConstants.SERVICE_GOODS, ApiConstants.URL_GOODS, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int resultCode, String content, Throwable error) {
                    hideProgressDialog();

                    SpecInfoResponse response = JsonUtils.fromJson(content, SpecInfoResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        // With no products, the method returns before filling the page, enabling
                        // buttons or requesting coupons.
                        if (response.Data == null || response.Data.products == null || response.Data.products.size() == 0)
                            return;

                        spec_layout.setTag(response.Data);

                        // 默认选择【最小】价格的规格，如果【最小】价格的规格为null,则默认第一个
                        ProductEntity entity = null;
                        // Picks the product whose id equals minPriceProduct; for example, with ids
                        // 11, 12 and 13 and 12 requested, it selects 12. Without a match, the
                        // first product is used.
                        for (int i = 0; i < response.Data.products.size(); i++) {
                            if (response.Data.products.get(i).id == minPriceProduct) {
                                entity = response.Data.products.get(i);
                                break;
                            }
                        }
                        entity = entity == null ? response.Data.products.get(0) : entity;
                        initData(entity, 1);

                        // Only the buttons for the current mode are enabled: cart and buy for
                        // normal goods, single and group buy for group goods.
                        if (!isGrouponGoods) {
                            add_trolley.setEnabled(true);
                            buy.setEnabled(true);
                        } else {
                            group_single.setEnabled(true);
                            group_multi.setEnabled(true);
                        }

                        // These listeners are registered only now, because the spec picker and the
                        // vendor page read the product tags that initData has just set.
                        spec_layout.setOnClickListener(GoodsDetailActivity.this);
                        vendor_layout.setOnClickListener(GoodsDetailActivity.this);

                        // Collects every product id, in list order, into a JSON array for the
                        // coupon lookup.
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < response.Data.products.size(); i++)
                            array.put(response.Data.products.get(i).id);
                        getCouponInfo(array);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message))
                            showToast(response.Message);
                        else
                            showToast(R.string.requesterror);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示商品数量选择
     */
    private void showSpecPopupWindow(boolean isAddTrolley, boolean isBuy, boolean isGoodsInfo, boolean isGrouponBuy) {
        // Opens the spec picker with the spec data, current product and count, whether the tax row
        // is shown, the tax rate, the installment ad text and the installment entities. Its result
        // refreshes the page through initData and then buys, adds to the cart or starts an
        // installment purchase. The spec data must have loaded first.
        popupWindow = new SelectSpecPopupWindow(GoodsDetailActivity.this, goodsEntity, (SpecInfoEntity) spec_layout.getTag(),
                (ProductEntity) spec.getTag(R.id.productEntity), (Integer) spec.getTag(R.id.productNum),
                isAddTrolley, isBuy, tax_layout.isShown(), tax_remark.getTag() != null ? (double) tax_remark.getTag() : 0.0d,
                isGoodsInfo, isGrouponBuy, (String) profile.getTag(), stageEntity, stageAmountEntity);
        ((SelectSpecPopupWindow) popupWindow).setOnSelectListener(new SelectSpecPopupWindow.OnSelectListener() {

            @Override
            public void onSelect(ProductEntity entity, int productNum, boolean isAddTrolley, boolean isBuy, boolean isGrouponBuy) {
                // Page prices and spec text follow the picker's choice before any navigation.
                initData(entity, productNum);
                // isBuy is checked before isAddTrolley; when neither is set, the choice still
                // leads to buy, with no installment entity.
                if (isBuy) {
                    // Only this branch updates the group-buy flag; the plain-buy branch below
                    // keeps the previous value.
                    GoodsDetailActivity.this.isGrouponBuy = isGrouponBuy;

                    buy(entity, productNum, null);
                } else if (isAddTrolley)
                    addCartInfo(entity, productNum);
                else
                    buy(entity, productNum, null);
            }
        });
        ((SelectSpecPopupWindow) popupWindow).setOnStageClickListener(new SelectSpecPopupWindow.OnStageClickListener() {

            @Override
            public void onStageClick(ProductEntity entity, int productNum, boolean isAddTrolley, boolean isBuy, boolean isSelect) {
                // The installment path also refreshes the page first, then passes isSelect to
                // stageBuy to choose the target screen.
                initData(entity, productNum);

                stageBuy(entity, productNum, isSelect);
            }
        });
        // Anchored to the bottom of the root view.
        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 默认选择数据
     *
     * @param entity
     * @param productNum
     */
    private void initData(ProductEntity entity, int productNum) {
        // 价格初始化
        if (isGrouponGoods) {
            // initData fills prices, spec text, promotions, vendor, postage, service and notice
            // rows from one product, and stores the product and count in spec's tags for later
            // clicks. For group goods, the single price is formatted while the group price and
            // group size are shown as given.
            group_single.setText(String.format(getString(R.string.goods_detail_group_single), PriceFormatter.format(entity.cost_price)));
            group_multi.setText(String.format(getString(R.string.goods_detail_group_multi), entity.groupon_price, String.valueOf(goodsEntity.groupon_number)));
        }
        // Keeps the line total as a tag; for example, cost_price 99.5 and count 2 give 199.0.
        cost_price.setTag(entity.cost_price * productNum);// 获取分期数据
        // Group goods show groupon_price as received, without PriceFormatter; other goods show the
        // formatted cost_price.
        cost_price.setText(isGrouponGoods ? entity.groupon_price : PriceFormatter.format(entity.cost_price));
        // Adds the strike-through flag while keeping the paint's other flags.
        market_price.getPaint().setFlags(market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        market_price.setText(String.format(getString(R.string.goods_detail_market_price), PriceFormatter.format(entity.market_price)));

        // 规格保存
        spec.setTag(R.id.productEntity, entity);
        // These two tags feed showSpecPopupWindow, the vendor click and the installment checks.
        spec.setTag(R.id.productNum, productNum);

        // 优惠活动
        if (entity.promotion != null && entity.promotion.size() > 0) {
            promotion_layout.setVisibility(View.VISIBLE);

            // Cleared first because initData runs again after every picker selection.
            promotion_content_layout.removeAllViews();

            final int length = entity.promotion.size();
            for (int i = 0; i < length; i++) {
                PromotionEntity couponContentDescEntity = entity.promotion.get(i);

                View view = LayoutInflater.from(this).inflate(R.layout.activity_goods_detail_promotion_content_item, null);
                // Adds 10 dp of bottom padding between items and none after the last; with 3
                // items, only the first two get it.
                view.setPadding(0, 0, 0, (i + 1) == length ? 0 : (int) (NetworkUtil.getDensity() * 10));

                // 背景图标
                ImageView icon = (ImageView) view.findViewById(R.id.promotion_content_item_icon);
                ImageLoader2.load(this, couponContentDescEntity.img_url, icon, R.drawable.transparent, R.drawable.transparent, R.drawable.transparent, 0);

                // 标题
                TextView title = (TextView) view.findViewById(R.id.promotion_content_item_txt);
                title.setText(couponContentDescEntity.name);

                promotion_content_layout.addView(view);
            }
        } else
            promotion_layout.setVisibility(View.GONE);

        // 规格
        List<SpecEntity> list = JsonUtils.fromJson(entity.spec_array, new TypeToken<List<SpecEntity>>() {
        }.getType());
        // Spec values are joined in order, followed by the count and the count suffix; a null list
        // leaves the spec text unchanged.
        if (list != null) {
            StringBuffer sb = new StringBuffer();
            for (SpecEntity child : list)
                sb.append(child.value).append("");

            sb.append(productNum).append(getString(R.string.goods_detail_spec_num));
            spec.setText(sb.toString());
        }

        // 供应商数据
        ImageLoader2.load(GoodsDetailActivity.this, entity.vendor_logo, vendor_logo, R.drawable.ico_shop, R.drawable.ico_shop, R.drawable.ico_shop, 0);
        vendor_name.setText(entity.vendor_name);
        post.setText(entity.postage_desc);

        // 售后服务
        sales_service_layout.setVisibility(TextUtils.isEmpty(entity.sales_service) ? View.GONE : View.VISIBLE);
        sales_service.setText(entity.sales_service);

        // 温馨提示
        prompt_layout.setVisibility(TextUtils.isEmpty(entity.prompt) ? View.GONE : View.VISIBLE);
        prompt.setText(entity.prompt);

        // is_virtual 为 2 时显示说明
        explanation_layout.setVisibility(goodsEntity.is_virtual == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * 添加到购物车
     *
     * @param entity
     * @param productNum 数量
     */
    private void addCartInfo(ProductEntity entity, int productNum) {
        // Adds productNum of the product to the cart. On success it broadcasts
        // ACTION_TROLLEY_REFRESH, which this activity's own receiver turns into a GetCartInfo call
        // that updates the badge.
        showProgressDialog(R.string.loading);

        try {
            JSONObject jObject = new JSONObject();
            jObject.put("orderAction", "addcart_info");
            // The cart's user_id is the seller id, the same id GetCartInfo sends.
            jObject.put("user_id", userEntity.getSeller_id());
            jObject.put("products_id", entity.id);
            jObject.put("goods_id", goodsEntity.good_id);
            jObject.put("goods_nums", productNum);
            jObject.put("vendor_id", entity.vendor_id);

            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.request2(jObject.toString(), ApiConstants.SERVICE_ORDER, ApiConstants.URL_ORDER, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int resultCode, String content, Throwable error) {
                    hideProgressDialog();

                    StringResponse response = JsonUtils.fromJson(content, StringResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        showToast(R.string.goods_detail_add_trolley_success);

                        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TROLLEY_REFRESH"));
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message))
                            showToast(response.Message);
                        else
                            showToast(R.string.requesterror);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 购物车数量
     */
    private void GetCartInfo() {
        // Reads the cart and sums the item numbers across every vendor group; the total drives the
        // badge through setTrolleyNum.
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("orderAction", "getcart_info");
            jObject.put("user_id", userEntity.getSeller_id());

            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.request2(jObject.toString(), ApiConstants.SERVICE_ORDER, ApiConstants.URL_ORDER, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int resultCode, String content, Throwable error) {
                    CartResponse response = JsonUtils.fromJson(content, CartResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        // An empty cart hides the badge directly.
                        if (response.Data == null || response.Data.size() == 0) {
                            trolley_num.setVisibility(View.GONE);
                            return;
                        }

                        // Null or empty groups are skipped; for example, groups with numbers [2,1]
                        // and [3] give 6.
                        int count = 0;
                        for (int i = 0; i < response.Data.size(); i++) {
                            if (response.Data.get(i) == null || response.Data.get(i).size() == 0)
                                continue;

                            for (int j = 0; j < response.Data.get(i).size(); j++)
                                count += response.Data.get(i).get(j).number;
                        }
                        setTrolleyNum(count);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message))
                            showToast(response.Message);
                        else
                            showToast(R.string.requesterror);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置购物车数量
     *
     * @param count
     */
    private void setTrolleyNum(int count) {
        // A count of 0 or below hides the badge, 1 to 99 shows the number, and 100 or more shows
        // 99+.
        if (count <= 0)
            trolley_num.setVisibility(View.GONE);
        else {
            trolley_num.setVisibility(View.VISIBLE);

            if (count < 100)
                trolley_num.setText(String.valueOf(count));
            else
                trolley_num.setText("99+");
        }
    }

    /**
     * Builds the order list that SubmitActivity and StageSelectActivity receive: one vendor entry
     * holding one product. Vendor postage comes from the product, and goods-level flags and dates
     * come from goodsEntity.
     */
    private List<TrolleyV2Entity> getPayList(ProductEntity entity, int productNum) {
        // 构造下单页面数据
        List<TrolleyV2Entity> list = new ArrayList<>();

        // [**单个商家数据**]
        TrolleyV2Entity trolleyV2Entity = new TrolleyV2Entity();

        // 1.每个商家的运费信息
        PostageInfoEntity postageInfoEntity = new PostageInfoEntity();
        postageInfoEntity.vendor_id = entity.vendor_id;
        postageInfoEntity.free_postage = entity.free_amount;
        postageInfoEntity.postage_desc = entity.postage_desc;
        postageInfoEntity.vendor_name = entity.vendor_name;
        postageInfoEntity.vendor_logo = entity.vendor_logo;
        postageInfoEntity.vendor_postage = entity.postage_amount;

        trolleyV2Entity.PostageInfo = postageInfoEntity;

        // 2.商品详细数据
        List<ProductCartInfoEntity> listProduct = new ArrayList<>();
        ProductCartInfoEntity productEntity = new ProductCartInfoEntity();
        productEntity.Id = entity.id;
        // The seller id must be numeric text, since it is parsed with Long.parseLong.
        productEntity.userid = Long.parseLong(userEntity.getSeller_id());
        productEntity.usertype = 0;
        productEntity.goods_id = goodsEntity.good_id;
        productEntity.products_id = entity.id;
        productEntity.number = productNum;
        productEntity.vendor_id = entity.vendor_id;
        productEntity.updatetime = "";
        productEntity.products_no = entity.products_no;
        productEntity.zpostage_type = 1;
        productEntity.virtual_amount = entity.virtual_amount;
        productEntity.is_virtual = goodsEntity.is_virtual;
        productEntity.market_price = entity.market_price;
        productEntity.sell_price = entity.sell_price;
        productEntity.store_nums = entity.store_nums;
        productEntity.cost_price = entity.cost_price;

        // 用于分期费用计算展示
        productEntity.spec_array = entity.spec_array;
        productEntity.zis_special_price = goodsEntity.zis_special_price;
        productEntity.zbegin_date = goodsEntity.zbegin_date;
        productEntity.zend_date = goodsEntity.zend_date;
        productEntity.xgnum = entity.xgnum;
        productEntity.is_xg = goodsEntity.is_xg;
        productEntity.xg_begindate = goodsEntity.xg_begindate;
        productEntity.xg_enddate = goodsEntity.xg_enddate;

        productEntity.name = goodsEntity.good_name;
        productEntity.img = goodsEntity.img_url;
        productEntity.logo = entity.vendor_logo;
        productEntity.nick_name = entity.vendor_name;

        // 运费
        productEntity.product_postage = entity.postage_amount;

        // 税率
        productEntity.rate = goodsEntity.rate;

        // 洋淘
        productEntity.is_seaAmoy = goodsEntity.is_SeaAmoy;

        // 拼团价格
        productEntity.groupon_price = !TextUtils.isEmpty(entity.groupon_price) ? Double.parseDouble(entity.groupon_price) : 0.0d;

        // 商品类型（为了分期）
        productEntity.goods_type = goodsEntity.goods_type;

        // The groupon_price above is parsed from text, and an empty value becomes 0.0.
        listProduct.add(productEntity);

        trolleyV2Entity.ProductCartInfo = listProduct;
        list.add(trolleyV2Entity);

        return list;
    }

    /**
     * 立即购买
     *
     * @param entity
     * @param productNum 数量
     * @param stage      分期数据
     */
    private void buy(ProductEntity entity, int productNum, StageEntity stage) {
        // Opens SubmitActivity for a direct purchase (istrolley false) of one product, passing the
        // group flags and any installment data. The callers in this class pass null for stage, so
        // only stageAmountEntity from the intent gets attached.
        Intent intent = new Intent(GoodsDetailActivity.this, SubmitActivity.class);
        intent.putExtra("list", (Serializable) getPayList(entity, productNum));
        intent.putExtra("istrolley", false);
        intent.putExtra("isglobal", false);

        intent.putExtra("isGrouponGoods", isGrouponGoods);
        // isGrouponBuy is whatever the spec picker last set, and false by default.
        intent.putExtra("isGrouponBuy", isGrouponBuy);

        if (stage != null)
            intent.putExtra("stageEntity", stage);

        if (stageAmountEntity != null)
            intent.putExtra("stageAmountEntity", stageAmountEntity);

        startActivity(intent);
    }

    /**
     * 分期购买
     *
     * @param entity
     * @param productNum 数量
     */
    private void stageBuy(ProductEntity entity, int productNum, boolean isSelect) {
        // Starts an installment purchase: isSelect true goes straight to SubmitActivity, otherwise
        // StageSelectActivity opens to choose a plan. pay_price is the unit cost_price of the
        // single product, not multiplied by productNum, and the intent's installment entities are
        // attached when present.
        Intent intent = new Intent();
        if (isSelect)
            intent.setClass(GoodsDetailActivity.this, SubmitActivity.class);
        else
            intent.setClass(GoodsDetailActivity.this, StageSelectActivity.class);

        List<TrolleyV2Entity> list = getPayList(entity, productNum);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("istrolley", false);
        intent.putExtra("isglobal", false);

        intent.putExtra("isGrouponGoods", isGrouponGoods);
        intent.putExtra("isGrouponBuy", isGrouponBuy);

        // 支付金额
        intent.putExtra("pay_price", list.get(0).ProductCartInfo.get(0).cost_price);

        // 分期方式实体
        if (stageEntity != null)
            intent.putExtra("stageEntity", stageEntity);

        // 分期费用
        if (stageAmountEntity != null)
            intent.putExtra("stageAmountEntity", stageAmountEntity);

        startActivity(intent);
    }

    /**
     * 商品图文详情
     */
    private void getProductJson() {
        // Requests product_demo.json for this goods and seller from URL_BASE through the app-wide
        // request queue. It then fills the product_detail.html asset template and loads the result
        // into both web views.
        String url = ApiConstants.URL_BASE + "/json/product_demo.json?id=" + goodsEntity.good_id + "&sellerId=" + userEntity.getSeller_id();
        JsonStringRequest myReq = new JsonStringRequest(Request.Method.GET, url, new JsonStringRequest.onResponseListener() {

            @Override
            public void onResponse(String json, VolleyError volleyError) {
                // If parsing yields null, the template is loaded with its placeholders unchanged.
                ProductInfoEntity productInfoEntity = JsonUtils.fromJson(json, ProductInfoEntity.class);

                String content = readAsset("product_detail.html");

                // <introImage> is replaced with one image fragment per intro image URL, but only
                // when the list is non-empty.
                if (productInfoEntity != null && productInfoEntity.product != null) {// <introImage>
                    if (productInfoEntity.product.introImage != null && productInfoEntity.product.introImage.size() > 0) {
                        StringBuffer sb = new StringBuffer();
                        for (String child : productInfoEntity.product.introImage)
                            sb.append("<img src=\"" + child + "");
                        // String.replace replaces every occurrence of the placeholder.
                        content = content.replace("<introImage>", sb.toString());
                    }
                }

                // <pIntro> takes the product's intro text as is, when it is not empty.
                if (productInfoEntity != null && productInfoEntity.product != null) {// <pIntro>
                    if (!TextUtils.isEmpty(productInfoEntity.product.pIntro))
                        content = content.replace("<pIntro>", productInfoEntity.product.pIntro);
                }

                // The base URL is null, so relative links in the HTML have no base to resolve
                // against.
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                webView_detail.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            }

            // Reads an asset into one string with its line breaks removed; on an I/O error it
            // returns what was read so far, which may be empty.
            private String readAsset(String name) {
                String value = "";
                try {
                    InputStream in = getResources().getAssets().open(name);

                    InputStreamReader inputReader = new InputStreamReader(in);
                    BufferedReader bufReader = new BufferedReader(inputReader);
                    String line = "";
                    // readLine strips line endings and they are not added back, so the HTML
                    // arrives as one line.
                    while ((line = bufReader.readLine()) != null)
                        value += line;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return value;
            }

            // Minimal local shapes for the JSON: only product.introImage and product.pIntro are
            // mapped, and this ProductEntity shadows the imported one inside this callback.
            class ProductInfoEntity implements Serializable {
                public ProductEntity product;
            }

            class ProductEntity implements Serializable {
                public List<String> introImage;
                public String pIntro;
            }
        });
        // The request runs only once it is added to the application's queue.
        MaisidiApplication.getInstance().addToRequestQueue(myReq);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open spec or coupon popup, and only leaves the page when none is
        // showing.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        else
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver from onCreate and stops the banner timer, so neither outlives
        // the activity.
        unregisterReceiver(receiver);
        if (timer != null) {
            timer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Guests are sent to WXEntryActivity with isTourist set before share, customer,
        // add-to-cart, buy, group buy, lease and installment actions.
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_icon:
                try {
                    showPopup();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.option_icon_left:
                if (TouristChecker.isTourist()) {
                    startActivity(new Intent(this, WXEntryActivity.class).putExtra("isTourist", true));
                    return;
                }

                // The progress dialog is closed in getShareInfo's callback.
                showProgressDialog(R.string.loading);
                getShareInfo(String.valueOf(goodsEntity.good_id));
                break;
            case R.id.customer_layout:
                if (TouristChecker.isTourist()) {
                    startActivity(new Intent(this, WXEntryActivity.class).putExtra("isTourist", true));
                    return;
                }
                break;
            case R.id.trolley_layout:
                // The cart page opens without a guest check.
                startActivity(new Intent(this, TrolleyActivity.class));
                break;
            case R.id.add_trolley:
                if (TouristChecker.isTourist()) {
                    startActivity(new Intent(this, WXEntryActivity.class).putExtra("isTourist", true));
                    return;
                }

                // Opens the picker with add-to-cart and buy flags; the picker's onSelect result
                // then decides whether the cart or the purchase path runs.
                showSpecPopupWindow(true, true, isGrouponGoods, false);
                break;
            case R.id.buy:
                if (TouristChecker.isTourist()) {
                    startActivity(new Intent(this, WXEntryActivity.class).putExtra("isTourist", true));
                    return;
                }

                showSpecPopupWindow(true, false, isGrouponGoods, false);
                break;
            case R.id.spec_layout:
                // From the spec row, group goods open the picker with the add-to-cart and
                // group-buy flags set to isGrouponGoods, and other goods open it with both false.
                showSpecPopupWindow(isGrouponGoods, false, isGrouponGoods, isGrouponGoods);
                break;
            case R.id.location_layout:
                // Opens this app's page in the system settings.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .setData(Uri.parse("package:" + getPackageName())));
                break;
            case R.id.groupon_play_layout:
                // Without a groupon_url, no rules page opens.
                if (TextUtils.isEmpty(goodsEntity.groupon_url))
                    return;

                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("url", goodsEntity.groupon_url)
                        .putExtra("title", getString(R.string.goods_detail_group_play)));
                break;
            case R.id.group_single:
                if (TouristChecker.isTourist()) {
                    startActivity(new Intent(this, WXEntryActivity.class).putExtra("isTourist", true));
                    return;
                }

                // goods_type 1 skips the picker and starts CommonTask's getRechargeEnable behind a
                // loading dialog; other goods open the picker for a single, non-group purchase.
                if (goodsEntity.goods_type == 1) {
                    LoadingDialogUtil.show(this, getString(R.string.loading));

                    new CommonTask(this).getRechargeEnable();
                } else {// 需要选择数量
                    showSpecPopupWindow(true, false, isGrouponGoods, false);
                }
                break;
            case R.id.group_multi:
                if (TouristChecker.isTourist()) {
                    startActivity(new Intent(this, WXEntryActivity.class).putExtra("isTourist", true));
                    return;
                }

                // Same picker as the single purchase, but with the group-buy flag set.
                showSpecPopupWindow(true, false, isGrouponGoods, true);
                break;
            case R.id.lease_phone_layout:
                if (TouristChecker.isTourist()) {
                    startActivity(new Intent(this, WXEntryActivity.class).putExtra("isTourist", true));
                    return;
                }

                // The tag must be a non-empty String URL, set from goods info or from
                // getUrlJimilogin; otherwise the tap does nothing.
                if (lease_phone_title.getTag() == null || !(lease_phone_title.getTag() instanceof String))
                    return;

                String leaseUrl = (String) lease_phone_title.getTag();
                if (TextUtils.isEmpty(leaseUrl))
                    return;

                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", leaseUrl));
                break;
            case R.id.vendor_layout:
                // Opens the shop for the product in spec's tag, so a product must already be
                // chosen; vendor_layout gets this listener only after GetGoodSellerInfo succeeds.
                startActivity(new Intent(this, ShopHomeActivity.class).putExtra("", ((ProductEntity) spec.getTag(R.id.productEntity)).vendor_id).putExtra("name", ((ProductEntity) spec.getTag(R.id.productEntity)).vendor_name));
                break;
            case R.id.tax_arrow:
                // Shows the rate remarks kept in tax_arrow's tag, or null when none were set.
                TipDialogFragment tipDialogFragment = TipDialogFragment.newInstance(getString(R.string.goods_detail_tax_title), tax_arrow.getTag() != null ? (String) tax_arrow.getTag() : null);
                tipDialogFragment.show(getSupportFragmentManager(), TipDialogFragment.class.getName());
                break;
            case R.id.stage_v2_arrow:
            case R.id.stage_buy: {
                if (TouristChecker.isTourist()) {
                    startActivity(new Intent(this, WXEntryActivity.class).putExtra("isTourist", true));
                    return;
                }

                // 获取规格信息
                ProductEntity entity = (ProductEntity) spec.getTag(R.id.productEntity);
                // Reads the chosen product and count from spec's tags, which initData sets.
                int size = (int) spec.getTag(R.id.productNum);

                // 校验库存数量
                if (entity.store_nums > 0) {
                    // 校验限购数量
                    boolean pass = true;

                    // Stock must be positive. With is_xg == 1, the count is checked against the
                    // smaller of xgnum and store_nums: store 10, xgnum 3 and count 5 give the
                    // limit toast, while store 10, xgnum 20 and count 12 give the stock toast.
                    // Without is_xg, only store_nums applies.
                    if (goodsEntity.is_xg == 1) {// 1 , '商品限购标志 0-不限购 1-限购'
                        if (entity.store_nums >= entity.xgnum && size > entity.xgnum) {
                            showToast(String.format(getString(R.string.goods_detail_spec_xg), String.valueOf(entity.xgnum)));

                            pass = false;
                        } else if (entity.xgnum > entity.store_nums && size > entity.store_nums) {
                            showToast(R.string.goods_detail_spec_store_notenough);

                            pass = false;
                        }
                    } else if (size > entity.store_nums) {
                        showToast(R.string.goods_detail_spec_store_notenough);

                        pass = false;
                    }

                    if (pass) {
                        // The check sends one entry with the product id, the count and the unit
                        // cost_price.
                        List<com.elvelin.framework.stage.entity.ProductEntity> list = new ArrayList<>();
                        com.elvelin.framework.stage.entity.ProductEntity productEntity = new com.elvelin.framework.stage.entity.ProductEntity();
                        productEntity.product_id = entity.id;
                        productEntity.num = size;
                        productEntity.price = entity.cost_price;
                        list.add(productEntity);

                        // The stage_buy button submits directly after the check; the other case
                        // goes through plan selection.
                        if (view.getId() == R.id.stage_buy)
                            checkInstallmentPay(entity, size, stageEntity, list, true);
                        else
                            checkInstallmentPay(entity, size, stageEntity, list, false);
                    }
                } else {
                    showToast(R.string.goods_detail_spec_store_notenough);
                }
                break;
            }
        }
    }

    /**
     * 核对分期付款
     *
     * @param productNum
     * @param stageEntity
     * @param productEntities
     */
    private void checkInstallmentPay(final ProductEntity entity, final int productNum, final StageEntity stageEntity, final List<com.elvelin.framework.stage.entity.ProductEntity> productEntities, final boolean isSubmit) {
        // Asks the server whether this product and count can be paid in installments, adding
        // payment_id when there is an installment choice. Data.state 0 continues to stageBuy, 1
        // offers to continue with one item, 2 only informs, and 3 offers to close the page; other
        // states do nothing.
        try {
            showProgressDialog(R.string.loading);

            JSONObject jObject = new JSONObject();
            jObject.put("InstallmentAction", "check_installment_pay");
            jObject.put("seller_id", userEntity.getSeller_id());
            if (stageEntity != null)
                jObject.put("payment_id", stageEntity.payment_id);
            // products is sent only when the list serializes to a non-empty JSON array.
            if (productEntities != null && productEntities.size() > 0) {
                String json = JsonUtils.toJson(productEntities);
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray.length() > 0)
                    jObject.put("products", jsonArray);// 注意这里是products
            }

            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.request2(jObject.toString(), "InstallMentMain", ApiConstants.URL_INSTALLMENT, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int resultCode, String content, Throwable error) {
                    try {
                        // The dialog is hidden before parsing, so an exception in parseResponse,
                        // which is caught below, leaves no dialog open.
                        hideProgressDialog();

                        parseResponse(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseResponse(String content) throws Exception {
                    StageStateResponse response = JsonUtils.fromJson(content, StageStateResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        if (response.Data.state == 0)
                            stageBuy(entity, productNum, isSubmit);
                        else if (response.Data.state == 1) {
                            final ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.stage_v2_dialog_stage_num_title), response.Data.message, getString(R.string.stage_v2_dialog_stage_num_confirm), getString(R.string.cancel));
                            confirmDialog.setOnConfirmListener(new OnConfirmListener() {

                                @Override
                                public void onConfirm() {
                                    // Continues with a count of 1 instead of the chosen count.
                                    stageBuy(entity, 1, isSubmit);// 1件分期
                                }
                            });
                            confirmDialog.show(getSupportFragmentManager(), ConfirmDialog.class.getName());
                        } else if (response.Data.state == 2) {
                            // Only informs the user; no confirm listener is attached.
                            final ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.stage_v2_dialog_stage_num_title), response.Data.message, getString(R.string.iknow), getString(R.string.ok));
                            confirmDialog.show(getSupportFragmentManager(), ConfirmDialog.class.getName());
                        } else if (response.Data.state == 3) {
                            // Confirming finishes this activity.
                            final ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.stage_v2_dialog_stage_num_title), response.Data.message, getString(R.string.confirm), getString(R.string.cancel));
                            confirmDialog.setOnConfirmListener(new OnConfirmListener() {

                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            });
                            confirmDialog.show(getSupportFragmentManager(), ConfirmDialog.class.getName());
                        }

                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message))
                            showToast(response.Message);
                        else
                            showToast(R.string.requesterror);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出右上角选择器
     *
     * @throws Exception
     */
    private void showPopup() throws Exception {
        // 定义PopupWindow
        View view = getLayoutInflater().inflate(R.layout.popup_goods_detail, null);
        // Focusable popup for the top-right menu, sized to its content and shown below
        // option_icon.
        final PopupWindow menuWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // An empty BitmapDrawable gives the popup a background so touches outside it can close it.
        menuWindow.setBackgroundDrawable(new BitmapDrawable());

        // 首页
        view.findViewById(R.id.home).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();

                // Asks the tab host to show item 0 with smooth scrolling, then returns to
                // TabActivity through the activity stack.
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM").putExtra("item", 0).putExtra("smoothScroll", true));

                ActivityStack.getInstance().backTo(TabActivity.class);
            }
        });

        // 消息
        view.findViewById(R.id.msg).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();

                // Guests are sent to sign in; for signed-in users, this item only closes the menu.
                if (TouristChecker.isTourist()) {
                    startActivity(new Intent(GoodsDetailActivity.this, WXEntryActivity.class).putExtra("isTourist", true));
                    return;
                }
            }
        });

        // 商品搜索
        view.findViewById(R.id.search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow.dismiss();

                // Search needs the produbasecturl value saved in prefs; without it, the menu just
                // closes.
                final String url = PrefsManager.getInstance().getPrefs().getString("produbasecturl", null);

                if (TextUtils.isEmpty(url))
                    return;

                startActivity(new Intent(GoodsDetailActivity.this, SearchActivity.class).putExtra("UserEntity", userEntity).putExtra("producturl", url));
            }
        });

        menuWindow.showAsDropDown(findViewById(R.id.option_icon));
    }

    /**
     * 获取分享信息
     *
     * @param goodsId
     */
    private void getShareInfo(String goodsId) {
        // Loads share data for the goods. On success it builds the share text, broadcasts the blur
        // show action that this activity's receiver handles, and opens ShareDialogFragment with
        // the image, link, title and text.
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("goodAction", "get_share_info");
            jObject.put("goods_id", goodsId);
            jObject.put("seller_id", userEntity.getSeller_id());

            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.request2(jObject.toString(), ApiConstants.SERVICE_GOODS_SHARE, ApiConstants.URL_GOODS, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int resultCode, String content, Throwable error) {
                    hideProgressDialog();

                    ShareGoodsResponse response = JsonUtils.fromJson(content, ShareGoodsResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        // The text is the goods name, a newline, the special-price label only when
                        // zis_special_price is 1, then the money symbol and the server's price.
                        String shareText = goodsEntity.good_name + "\n" + (goodsEntity.zis_special_price == 1 ? getString(R.string.goods_detail_special_price) + "" : "") + getString(R.string.money) + response.Data.price;
                        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"));
                        ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(0, goodsEntity.img_url, response.Data.url, response.Data.title, shareText, "");
                        shareDialogFragment.show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.Message))
                            showToast(response.Message);
                        else
                            showToast(R.string.requesterror);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取优惠券信息(商品详情关联优惠券)
     */
    private void getCouponInfo(JSONArray productIds) {
        // Loads coupon data for all product ids. Each result first hides the coupon row, opens the
        // coupon popup when isToast is set, shows the row with up to two summary items when any
        // coupons exist, and finally recomputes total_layout.
        try {
            showProgressDialog(R.string.loading);

            JSONObject joProgram = new JSONObject();
            joProgram.put("CouponsAction", "get_goods_couponcenter");
            joProgram.put("seller_id", userEntity.getSeller_id());
            // product_Ids is the JSON array that GetGoodSellerInfo built.
            joProgram.put("product_Ids", productIds);

            String postData = joProgram.toString();

            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.request2(postData, ApiConstants.SERVICE_COUPONS, ApiConstants.URL_COUPONS, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int resultCode, String content, Throwable error) {
                    hideProgressDialog();
                    try {
                        parseCoupons(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseCoupons(String content) {
                    // Hidden first, so a null body, empty data or an exception caught in
                    // onResponse leaves the row hidden.
                    coupon_layout.setVisibility(View.GONE);

                    // A null body shows the data error toast and goes straight to the total_layout
                    // update.
                    if (content == null) {
                        showToast(R.string.dataerr);
                    } else {
                        final CouponCenterDetailResponse response = JsonUtils.fromJson(content, CouponCenterDetailResponse.class);

                        // 提示优惠券
                        if (isToast) {
                            // The flag is cleared before the popup opens, so only the refresh that
                            // set it shows the popup.
                            isToast = false;

                            popupWindow = new SelectCouponPopupWindow(GoodsDetailActivity.this, userEntity, response.Data.couponContent, response.Data.coupon);
                            popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
                        }

                        // The row appears when either couponContent or coupon has entries; its tap
                        // handler sends guests to sign in and opens the popup on this response's
                        // data.
                        if ((response.Data.couponContent != null && response.Data.couponContent.size() > 0) || (response.Data.coupon != null && response.Data.coupon.size() > 0)) {
                            coupon_content_layout.removeAllViews();

                            coupon_layout.setVisibility(View.VISIBLE);
                            coupon_layout.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (TouristChecker.isTourist()) {
                                        startActivity(new Intent(GoodsDetailActivity.this, WXEntryActivity.class).putExtra("isTourist", true));
                                        return;
                                    }

                                    popupWindow = new SelectCouponPopupWindow(GoodsDetailActivity.this, userEntity, response.Data.couponContent, response.Data.coupon);
                                    popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
                                }
                            });

                            // At most two descriptions are shown; for example, 5 entries give 2
                            // rows.
                            int length = response.Data.couponContentDesc.size() > 2 ? 2 : response.Data.couponContentDesc.size();
                            for (int i = 0; i < length; i++) {
                                CouponCenterDetailEntity.CouponCenterDescEntity couponContentDescEntity = response.Data.couponContentDesc.get(i);

                                View view = LayoutInflater.from(GoodsDetailActivity.this).inflate(R.layout.activity_goods_detail_coupon_content_item, null);

                                TextView item_txt = (TextView) view.findViewById(R.id.coupon_content_item_txt);
                                item_txt.setBackgroundColor(getResources().getColor(R.color.orange_red));
                                // Each row formats meet_amount and amount through
                                // NetworkUtil.formatNumber, with 0 as the second argument.
                                item_txt.setText(String.format(getString(R.string.goods_detail_coupon_content), NetworkUtil.formatNumber(String.valueOf(couponContentDescEntity.meet_amount), 0), NetworkUtil.formatNumber(String.valueOf(couponContentDescEntity.amount), 0)));

                                coupon_content_layout.addView(view);
                            }
                        }
                    }

                    // Shown when the tax, coupon or promotion row is on screen; isShown also
                    // requires visible parents. It is computed here because the coupon row is
                    // decided in this step.
                    total_layout.setVisibility(tax_layout.isShown() || coupon_layout.isShown() || promotion_layout.isShown() ? View.VISIBLE : View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only onPageSelected is needed for the dot indicator.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // With no images there is nothing to mark.
            if (adapter.getItems().size() == 0)
                return;

            // Maps the pager position to an image index; for example, position 7 with 3 images
            // selects dot 1.
            int selectItem = position % adapter.getItems().size();

            for (int i = 0; i < llyt_dots.getChildCount(); i++) {
                ImageView imgView = (ImageView) llyt_dots.getChildAt(i);
                imgView.setEnabled(true);
            }

            // Every dot was just enabled, and only the selected one is disabled.
            ImageView imgView = (ImageView) llyt_dots.getChildAt(selectItem);
            imgView.setEnabled(false);// 选中
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
