package com.elvelin.framework.bogal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBar.LayoutParams;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.AddGoodsTrolleyActivity;
import com.elvelin.framework.pickshopping.ui.v2.TrolleyActivity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.pickshopping.util.ShareHelper;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PhotoUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewSettings;
import com.elvelin.framework.widget.AlwaysMarqueeTextView;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import org.json.JSONObject;

/**
 * Product detail screen: shows the product page for globalEnty.good_id in a WebView and offers
 * cart, buy and share actions. It expects the extras "GlobalEnty", "UserEntity" and "producturl".
 */
public class BogalPutawayDetailActivity extends SuperActivity implements OnClickListener
{
    WebView webView;
    TextView shopping_trolleyNyButton;//我的购物车
    TextView shopping_customerButton; //我是顾客
    Button addshopping_trolleyBtn;//加入购物车
    Button buyBtn;//立即购买
    Button addmyshopBtn; //广告上架

    TextView numTv;
    LinearLayout num_ll;
    GlobalEnty globalEnty;
    UserEntity userEntity;
    String url;
    String urlString;
    String shareId;

    private IWXAPI api;
    /**
     * Both network flags are read once, when the instance is created, so fetchSharePrice sees the
     * state at screen creation rather than at the moment of the share request.
     */
    boolean isWIFINO = NetworkUtil.isWifiConnected();
    boolean isNet = NetworkUtil.isNetworkAvailable();

    // QQ分享
    private int shareType = QQShare.SHARE_TO_QQ_TYPE_DEFAULT;
    private RelativeLayout shopping_trolleyLayout;

    /**
     * A tourist login replaces userEntity, so later share requests and the buy and cart extras
     * carry the newly logged-in user's seller id.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            // getAction() is dereferenced directly, so a broadcast with no action would throw
            // here. The filter registered in onCreate only admits this one action.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")){
                userEntity  = UserUtils.getCurrentUser();
            }
        }
    };

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickshopping_putaway_detail);
        // getData must run before initView, because initView builds the page URL from url and
        // globalEnty.good_id, and the toolbar title reads globalEnty.good_name.
        getData();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The Tencent instance and the QQ user info are stored on the application object, so each
        // new detail screen overwrites the ones created by the previous screen.
        MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                this);
        MaisidiApplication.getInstance().mInfo = new UserInfo(this, MaisidiApplication.getInstance().mTencent
                .getQQToken());

        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();

        LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View actionbar = getLayoutInflater().inflate(R.layout.actionbar_view2, null);
        getSupportActionBar().setCustomView(actionbar, layout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((AlwaysMarqueeTextView)findViewById(R.id.actionbar_title)).setText(globalEnty.good_name);
        findViewById(R.id.option_text).setOnClickListener(this);
        // 分享按钮隐藏
        findViewById(R.id.option_text).setVisibility(View.GONE);
        ((TextView)(findViewById(R.id.option_text))).setText("分享");
        initView();
        addListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        // Registered here and unregistered in onDestroy. Keep the pair matched, or the receiver
        // leaks or unregisterReceiver throws.
        this.registerReceiver(receiver,filter);
    }

    private void getData()
    {
        globalEnty = new GlobalEnty();
        Intent intent = getIntent();
        // The GlobalEnty from the extras replaces the empty instance created just above, so
        // globalEnty is null when the extra is missing. getExtras() must be non-null, or all three
        // reads throw.
        globalEnty = (GlobalEnty)intent.getExtras().getSerializable("GlobalEnty");
        userEntity = (UserEntity)intent.getExtras().getSerializable("UserEntity");
        url = intent.getExtras().getString("producturl");
    }

    private void initView()
    {

        webView = (WebView)findViewById(R.id.pickshopping_putaway_detail_webView);
        shopping_trolleyLayout = (RelativeLayout)findViewById(R.id.pickshopping_putaway_detail_shopping_trolley_layout);
        shopping_trolleyNyButton = (TextView)findViewById(R.id.pickshopping_putaway_detail_shopping_trolley);
        shopping_customerButton = (TextView)findViewById(R.id.pickshopping_putaway_detail_shopping_customer);
        addshopping_trolleyBtn = (Button)findViewById(R.id.pickshopping_putaway_detail_addshopping_trolley);
        buyBtn = (Button)findViewById(R.id.pickshopping_putaway_detail_buy);
        addmyshopBtn = (Button)findViewById(R.id.pickshopping_putaway_detail_addmyshopBtn);

        numTv = (TextView)findViewById(R.id.pickshopping_putaway_detail_shopping_trolley_num);
        num_ll = (LinearLayout)findViewById(R.id.pickshopping_putaway_detail_shopping_trolley_num_ll);
        // The page URL is the base URL with the product id appended directly, for example a base
        // ending in "id=" and good_id "42" give "...id=42".
        urlString = url + globalEnty.good_id;
        loadWebView(urlString);
        // Virtual goods hide the cart. A null, empty, or any value other than "0" in is_virtual
        // counts as virtual.
        if(globalEnty !=null && (TextUtils.isEmpty(globalEnty.is_virtual)
                || !globalEnty.is_virtual.equals("0"))){
            // 虚拟商品隐藏购物车
            shopping_trolleyLayout.setVisibility(View.GONE);
            addshopping_trolleyBtn.setVisibility(View.GONE);
        }
        // These lines hide the cart layout, the add-to-cart button and the listing button whatever
        // is_virtual holds, so the check above has no visible effect.
        shopping_trolleyLayout.setVisibility(View.GONE);
        addshopping_trolleyBtn.setVisibility(View.GONE);
        addmyshopBtn.setVisibility(View.GONE);

    }

    @Override
    public void onDestroy(){
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void addListener()
    {
        shopping_trolleyNyButton.setOnClickListener(this);
        shopping_customerButton.setOnClickListener(this);
        addshopping_trolleyBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView(String url)
    {
        WebViewSettings.apply(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                // Links open inside this WebView instead of an external browser.
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(url);

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_text:
                // 分享按钮
                new SharePriceTask().execute(globalEnty.good_id);
                break;

            case R.id.pickshopping_putaway_detail_shopping_trolley:
                Intent trolleyIntent = new Intent(BogalPutawayDetailActivity.this, TrolleyActivity.class);
                startActivity(trolleyIntent);

                break;

            case R.id.pickshopping_putaway_detail_shopping_customer:

                if (TouristChecker.isTourist()){
                    BogalPutawayDetailActivity.this.startActivity(new Intent(BogalPutawayDetailActivity.this, WXEntryActivity.class)
                            .putExtra("isTourist",true));
                }
                break;

            case R.id.pickshopping_putaway_detail_addshopping_trolley:

                intent.putExtra("UserEntity", userEntity);
                intent.putExtra("globalEnty", globalEnty);
                intent.putExtra("producturl", url);
                intent.setClass(BogalPutawayDetailActivity.this, AddGoodsTrolleyActivity.class);
                // Request code 314 ties this call to the cart-count update in onActivityResult.
                startActivityForResult(intent, 314);

                break;

            case R.id.pickshopping_putaway_detail_addmyshopBtn:
                // 广告上架

                String isPasst = PrefsManager.getInstance().getPrefs().getString("is_pass", "");
                String sellerTypet = PrefsManager.getInstance().getPrefs().getString("dt_seller_type", "0");
                // A pending review ("is_pass" is "0") combined with seller type "1" blocks
                // listing. Missing prefs default to "" and "0", which do not block.
                if (isPasst.equals("0") && sellerTypet.equals("1")) {
                    Toast.makeText(BogalPutawayDetailActivity.this, R.string.messageRemind, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        String size = globalEnty.sku_nums;
                        intent.putExtra("globalEnty", globalEnty);
                        intent.putExtra("UserEntity", userEntity);

                        // A null good_store throws here, and the catch below swallows the
                        // exception. This branch starts no activity; it only posts an out-of-stock
                        // message to the application handler.
                        if (globalEnty.good_store.contains("无")) {
                            MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，该商品没有库存").sendToTarget();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;


            case R.id.pickshopping_putaway_detail_buy:

                intent.putExtra("UserEntity", userEntity);
                intent.putExtra("GlobalEnty", globalEnty);

                intent.putExtra("producturl", url);
                intent.setClass(BogalPutawayDetailActivity.this, BogalNewGoodsBuy.class);
                startActivity(intent);

                break;

            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // The returned intent must carry extras with "data", or getExtras() throws here. The value
        // becomes the cart badge count.
        if (resultCode == Activity.RESULT_OK && requestCode == 314)
        {
            String data = intent.getExtras().getString("data");
            num_ll.setVisibility(View.VISIBLE);

            numTv.setText(data + "");

        }

        switch (requestCode) {
            case Constants.REQUEST_QQ_SHARE:
                if (resultCode == Activity.RESULT_OK) {
                    Tencent.handleResultData(intent, qqShareListener);
                }
                break;
            default:
                // Request code 0 with image data is passed to PhotoUtil. Any other unmatched code
                // is ignored.
                if (resultCode == Activity.RESULT_OK && requestCode == 0 && intent != null
                        && intent.getData() != null) {
                    PhotoUtil.processImage(this, intent.getData());
                }
        }

    }

    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            int type = shareType;
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }
    };

    public class SharePriceTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... arg0) {
            return fetchSharePrice(arg0);
        }

        @Override
        protected void onPostExecute(String result) {
                showSharePrice(result);
        }

        @SuppressWarnings("deprecation")
        protected String fetchSharePrice(String... values) {
            String result = null;
            // shareId is stored on the activity so getPriceTaskData can append it to the share URL
            // after the request completes.
            shareId = values[0];
            try {
                // The request only runs when a network was available at creation time. Otherwise
                // the result stays null and getPriceTaskData returns early, so no share sheet
                // appears.
                if (isWIFINO || isNet) {
                    JSONObject mapJson = new JSONObject();
                    mapJson.put("goodAction", "get_share_price");
                    mapJson.put("goods_id", shareId);
                    // userEntity must be non-null, or this throws. The catch below then returns
                    // null.
                    mapJson.put("seller_id", userEntity.getSeller_id());
                    String jsonString = mapJson.toString();
                    result = new HttpClient2().post(jsonString, ApiConstants.SHARE_PRICE_URL, ApiConstants.ENCODING);
                } else {
                    showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void showSharePrice(String result) {
            getPriceTaskData(result);
            findViewById(R.id.option_text).setEnabled(true);
        }
    }

    @SuppressWarnings("deprecation")
    private void getPriceTaskData(String string) {

        if (string == null)
            return;
        try {
            JSONObject errorRoot = new JSONObject(string);
            // getString throws when "Message" is absent, so the has() checks that follow never see
            // a missing key; the outer catch handles it instead.
            String message = errorRoot.getString("Message");

            if (errorRoot.has("Message") && errorRoot.getString("Message").equals("成功")) {
                String Data = errorRoot.getString("Data");
                String url = "";
                // The share link's base comes from the "producturl" pref, not from the url passed
                // to this screen. An empty pref cancels sharing silently.
                url = PrefsManager.getInstance().getPrefs().getString("producturl", null);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                String msg = "";
                // The server may send the literal text "null" for no price; in that case the
                // message shows only the product name.
                if (!TextUtils.isEmpty(Data) && !"null".equals(Data)) {
                    // For example, Data "12.5" is parsed to 12.5 and passed to PriceFormatter for
                    // display. A non-numeric value throws and is caught below.
                    double price = Double.parseDouble(Data);
                    String price_z = PriceFormatter.format(price);
                    // 是否特价商品
                    if (globalEnty.zis_special_price.equals("1")) {
                        msg = globalEnty.good_name + "\n特价：￥" + price_z;
                    } else {
                        msg = globalEnty.good_name + "\n￥" + price_z;
                    }
                } else {
                    msg = globalEnty.good_name;
                }

                String title = userEntity.getShop_name();
                // When the shop name is empty or "null", the app name is used as the share title.
                if (TextUtils.isEmpty(title) || "null".equals(title)) {
                    title = getString(com.tencent.imsdk.R.string.app_name);
                }
                int seller_id = PrefsManager.getInstance().getPrefs()
                        .getInt("seller_id", 0);

                new ShareHelper(BogalPutawayDetailActivity.this, globalEnty.img_url, api,
                        url + shareId, title, msg, shareType, shareId,
                        "1").show(findViewById(R.id.pickshopping_putaway_detail_rl));

            }
            else if (errorRoot.has("Message") && errorRoot.getString("Message").equals("数据错误")) {
                showToast(message);
            } else {
                showToast(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
