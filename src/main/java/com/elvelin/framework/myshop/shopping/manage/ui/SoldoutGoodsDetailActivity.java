package com.elvelin.framework.myshop.shopping.manage.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.pickshopping.util.ShareHelper;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PhotoUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.web.WebViewSettings;
import com.elvelin.framework.widget.AlwaysMarqueeTextView;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Detail screen for a sold-out item. From here the seller can edit it, put it back on sale, delete
 * it or share it, while the product page is shown in a WebView.
 */
public class SoldoutGoodsDetailActivity extends SuperActivity implements View.OnClickListener {
    private String tag = getClass().getSimpleName();
    Button edtBtn,addGoodsbtn,delBtn,goodsShowBtn;
    WebView webView;
    String state,shareId;
    UserEntity userEntity;
    GlobalEnty merchandiseEntity;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_manager_soldout_detail);
        //获取toolbar
        final Toolbar mTopToolbar = (Toolbar) findViewById( R.id.toolbar );
        //把toolbar设置到Activity中
        setSupportActionBar( mTopToolbar );
        getSupportActionBar().show();

        final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        final View titleView = getLayoutInflater().inflate(R.layout. actionbar_view2, null);
        getSupportActionBar().setCustomView(titleView, layoutParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        initView();
        addlistener();
        // getData must run before the title is set, because merchandiseEntity is only assigned
        // inside getData.
        getData(getIntent());
        final AlwaysMarqueeTextView titleTv = ((AlwaysMarqueeTextView) findViewById(R.id.actionbar_title));
        titleTv.setText(merchandiseEntity.getShopTitle());
    }

    @Override
    public void onNewIntent(Intent data) {
        super.onNewIntent(data);
        getData(data);
    }

    private void getData(Intent data) {

        // The WeChat api and the QQ Tencent/UserInfo instances are recreated on every call,
        // including from onNewIntent. The share dialog later uses this api field.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        MaisidiApplication.getInstance().mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER",this);
        MaisidiApplication.getInstance().mInfo =new UserInfo(this,MaisidiApplication.getInstance().mTencent.getQQToken());

        // getExtras() must be non-null and carry both "MerchandiseEntity" and "UserEntity". Nearly
        // every later step reads merchandiseEntity or userEntity without a null check.
        merchandiseEntity = (GlobalEnty) data.getExtras().getSerializable("MerchandiseEntity");
        userEntity = (UserEntity) data.getExtras().getSerializable("UserEntity");
        if(data.hasExtra("state")){
            state = data.getStringExtra("state");
        }else{
            state=null;
        }

        // An empty "produbasecturl" is logged and nothing is loaded. Otherwise the base is
        // concatenated to goods_id.
        String url = PrefsManager.getInstance().getPreferences().getString("produbasecturl",null);
        if (TextUtils.isEmpty(url)){
            LogUtil.logWarning("产品展示地址为空",url);
            return;
        }
        loadWebView(url + merchandiseEntity.getGoods_id());

    }

    private void initView() {
        webView = (WebView) findViewById(R.id.goods_manager_soldout_detail_webView);
        edtBtn = (Button) findViewById(R.id.goods_manager_soldout_detail_goodsEdtBtn);
        addGoodsbtn = (Button) findViewById(R.id.goods_manager_soldout_detail_undercarriagebtn);
        delBtn = (Button) findViewById(R.id.goods_manager_soldout_detail_delBtn);
        goodsShowBtn = (Button) findViewById(R.id.goods_manager_soldout_detail_goodsShowBtn);
    }

    private void addlistener() {
        edtBtn.setOnClickListener(this);
        addGoodsbtn.setOnClickListener(this);
        delBtn.setOnClickListener(this);
        goodsShowBtn.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView(String url) {
        WebViewSettings.applySettings(webView);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page stays blank instead of
                // showing insecure content.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows is loaded in this same WebView rather than handed to
                // an external browser.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    boolean isWIFINO = NetworkUtil.isWifi();
    boolean isNet = NetworkUtil.isNetworkAvailable();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.goods_manager_soldout_detail_goodsEdtBtn:
                String sku = merchandiseEntity.getSku_nums();
                //跳转到编辑商品
                Intent intent = new Intent();
                intent.putExtra("MerchandiseEntity", merchandiseEntity);
                intent.putExtra("UserEntity", userEntity);
                intent.putExtra("state", state);
                // A store text containing "无" means no stock. Editing is refused with a message
                // instead of opening an editor.
                if (merchandiseEntity.getStore().contains("无")){
                	//无库存
                	MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没有库存哦").sendToTarget();
                }else if (Integer.parseInt(sku)>1){//多规格商品
                	intent.setClass(this, GoodsEdtMoreActivity.class);
                    startActivity(intent);
                }else{//单规格
                	intent.setClass(this, NewGoodsEdtOneActivity.class);
                	startActivity(intent);
                }
                break;
            case R.id.goods_manager_soldout_detail_undercarriagebtn:
                // Argument order is goods_id, state, commend_id. State "0" puts the item back on
                // sale.
                new PriceStateTask().execute(new String[]{merchandiseEntity.getGoods_id(),"0",merchandiseEntity.getCommend_id()});
                break;
            case R.id.goods_manager_soldout_detail_delBtn:
                DialogInterface.OnClickListener oncListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // State "1" deletes the item, and is only sent after the user confirms the
                        // dialog.
                        new PriceStateTask().execute(new String[]{merchandiseEntity.getGoods_id(),"1",merchandiseEntity.getCommend_id()});
                    }
                };
                new AlertDialog.Builder(this).setTitle("亲，您确定删除该商品吗")
                        .setPositiveButton("确定", oncListener).setNegativeButton("取消", null).show();
                break;
            case R.id.goods_manager_soldout_detail_goodsShowBtn://分享
                new SharePriceTask().execute(new String[]{merchandiseEntity.getGoods_id()});
                // This is disabled until SharePriceTask finishes so repeated taps cannot start
                // parallel share requests. applySharePrice re-enables it even when the request
                // failed.
                goodsShowBtn.setEnabled(false);
                break;
        }
    }

    class PriceStateTask extends AsyncTask{
        /**
         * Set in doInBackground and read in onPostExecute. AsyncTask makes the background write
         * visible on the UI thread.
         */
        String pricingState;
        @Override
        protected Object doInBackground(Object[] objects) {
            return requestPriceStateChange((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleUndercarriageResult((String) o);
        }

        /**
         * Returns null when there is no network or the request throws. The caller then sees no
         * result to parse.
         */
        protected String requestPriceStateChange(String... strings){
            String result = null;
            try{
                boolean wifi = NetworkUtil.isWifi();
                boolean network = NetworkUtil.isNetworkAvailable();
                if (wifi || network){
                    String str_id = strings[0];
                    pricingState = strings[1];
                    JSONObject json = new JSONObject();
                    json.put("goodAction", "setgood_pricestate");
                    json.put("goods_id",str_id);
                    json.put("state",pricingState);
                    json.put("seller_id",userEntity.getSeller_id());
                    json.put("com_id",strings[2]);
                    JSONArray objs = new JSONArray();
                    json.put("products",objs);
                    String jsonString = json.toString();
                    result = new HttpClient2().post(jsonString, ApiConstants.GOODS_SERVICE, ApiConstants.PRICE_STATE_PATH);
                }else{
                    showToast("亲，没网络哦");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return result;
        }
        protected void handleUndercarriageResult(String str){
            getUndercarriageTask(str,pricingState);
        }
    }
    private void getUndercarriageTask(String str,String pricingState) {
        JSONObject json;
        try {
            // A null or non-JSON result throws here, and the failure is shown to the user.
            json = new JSONObject(str);
            if (json.has("Message") && json.getString("Message").equals("成功")) {
                // The broadcast lets other screens update their lists: "0" adds the goods back,
                // "1" removes them.
                if (pricingState.equals("0")){
                    //发送一个广播
                    Intent intent = new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS");
                    intent.putExtra("entity",merchandiseEntity);
                    sendBroadcast(intent);
                }else if(pricingState=="1"){
                    Intent intent = new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE2");
                    intent.putExtra("entity",merchandiseEntity);
                    sendBroadcast(intent);
                }
                // The toast goes through the application handler, so it still shows after finish()
                // closes this screen.
                if (pricingState.equals("0")){
                  MaisidiApplication.getInstance().handler.obtainMessage(0, "上架成功").sendToTarget();
                }else if(pricingState.equals("1")){
                  MaisidiApplication.getInstance().handler.obtainMessage(0, "删除成功").sendToTarget();
                }
                // This screen only closes on a "成功" reply. Any other Message stays here and is
                // toasted.
                finish();
            }else if(json.has("Message") && json.getString("Message").equals("数据错误")){
                showToast(json.getString("Message"));
            }else{
                showToast(json.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("操作失败，请稍后重试");
        }
    }

    public class SharePriceTask extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] objects) {
            return requestSharePrice((String[])objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            applySharePrice((String)o);
        }

        protected String requestSharePrice(String... strings){
            // Kept in a field because getPriceTaskData builds the share link from it after the
            // task returns.
            shareId = strings[0];
            String result=null;
            try {
                boolean wifi = NetworkUtil.isWifi();
                boolean network = NetworkUtil.isNetworkAvailable();
                if (wifi || network){
                    JSONObject json = new JSONObject();
                    json.put("goodAction", "get_share_price");
                    json.put("goods_id", shareId);
                    json.put("seller_id", userEntity.getSeller_id());
                    String jsonString = json.toString();
                    HttpClient2 client = new HttpClient2();
                    result = client.post(jsonString, ApiConstants.GOODS_SERVICE, ApiConstants.SHARE_PRICE_PATH);
                }else{
                    showToast("亲，没网络哦");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return result;
        }
        protected void applySharePrice(String jsonString){
            getPriceTaskData(jsonString);
            goodsShowBtn.setEnabled(true);
        }
    }

    private void getPriceTaskData(String result) {
        // A null result means no network or a failed request. Returning here still lets
        // applySharePrice re-enable the share button.
        if (result == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String message = json.getString("Message");
            if (json.has("Message") && json.getString("Message").equals("成功")) {
                String data = json.getString("Data");
                // Without a product base url no share link can be built, so sharing is silently
                // skipped.
                String url = PrefsManager.getInstance().getPreferences().getString("producturl",null);
                if (TextUtils.isEmpty(url)){
                    return;
                }
                String shareTitle;
                // A missing price, or the literal text "null", gives a title-only share. Otherwise
                // the formatted price is appended on a second line. For example, Data "12.5" with
                // zis_special_price "1" gives "<title>\n特价：￥" followed by the formatted 12.5.
                if (TextUtils.isEmpty(data) || "null".equals(data)) {
                    shareTitle = merchandiseEntity.getShopTitle();
                } else{
                    data = PriceFormatter.format(Double.parseDouble(data));//格式
                    if (merchandiseEntity.getZis_special_price().equals("1")){
                        shareTitle = merchandiseEntity.getShopTitle() + "\n特价：￥" + data ;
                    }else{
                        shareTitle = merchandiseEntity.getShopTitle() + "\n￥" + data;
                    }
                }
                //分享的title
                String shopName = userEntity.getShop_name();
                String shareWebTitle;
                // Falls back to the app name when the shop has no name, or when the stored name is
                // the text "null".
                if (TextUtils.isEmpty(shopName) || "null".equals(shopName))
                    shareWebTitle = getString(R.string.app_name);
                else
                    shareWebTitle = shopName;
                PrefsManager.getInstance().getPreferences().getInt("seller_id", 0);
                // The shared link is the product base url followed by the goods id, e.g. base +
                // "123".
                ShareHelper shareHelper = new ShareHelper(this, merchandiseEntity.getPath(),api, url+shareId,shareWebTitle, shareTitle,shareType,shareId,"1");
                shareHelper.show(findViewById(R.id.goods_manager_soldout_detail_main_rl));
            }else if(json.has("Message") && json.getString("Message").equals("数据错误")){
                showToast(message);
            }else{
                showToast(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    IUiListener qqShareListener = new IUiListener() {@Override public void onCancel() {
    }
        @Override
        public void onComplete(Object response) {
        }
        @Override
        public void onError(UiError e) {
        }
    };
    private IWXAPI api;
    private int shareType = 1;
    // request code used by the QQ share SDK
    private static final int REQUEST_CODE_QQ_SHARE = 10103;
    private static final int REQUEST_CODE_SELECTED_PHOTO = 0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ SDK result is only forwarded on RESULT_OK, so cancelled shares never reach
        // qqShareListener.
        if (requestCode==REQUEST_CODE_QQ_SHARE) {
            if (resultCode== RESULT_OK) {
                Tencent.handleResultData(data, qqShareListener);
            }
        } else {
            // Request code 0 is a photo pick. Both an intent and its data Uri are required before
            // the photo is handled.
            if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECTED_PHOTO && data != null && data.getData() != null){
                PhotoUtil.handlePickedPhoto(this, data.getData());
            }
        }
    }


}
