package com.elvelin.framework.cashier.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.fragment.SelectProductFragment;
import com.elvelin.framework.cashier.v2.response.CouponMemberGoodsResponse;
import com.elvelin.framework.cashier.v2.response.OrderResponse;
import com.elvelin.framework.cashier.v2.response.ProductsResponse;
import com.elvelin.framework.cashier.v2.response.entity.ProductEntity;
import com.elvelin.framework.cashier.v2.response.entity.SaleShopsEntity;
import com.elvelin.framework.cashier.v2.response.entity.ShopStorageEntity;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.listener.OnCancelListener;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.order.OrderRepository;
import com.elvelin.framework.repository.bean.response.TakeBySelfOrderDetailResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DecimalUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.MoneyFormatter;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.zxing.camera.CameraManager;
import com.elvelin.framework.zxing.utils.BeepManager;
import com.elvelin.framework.zxing.utils.CaptureActivityHandler;
import com.elvelin.framework.zxing.utils.InactivityTimer;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.Result;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫码
 */
public final class ScanSNActivity extends SuperActivity implements SurfaceHolder.Callback, CaptureActivityHandler.Host {
    private static final String TAG = ScanSNActivity.class.getSimpleName();

    @BindView(R.id.capture_crop_view)
    RelativeLayout scanCropView;
    @BindView(R.id.capture_container)
    RelativeLayout scanContainer;
    @BindView(R.id.capture_scan_line)
    ImageView scanLine;
    @BindView(R.id.capture_preview)
    SurfaceView scanPreview;
    @BindView(R.id.real_crop_view)
    RelativeLayout realsSanCropView;
    @BindView(R.id.cart)
    ImageView cart;
    @BindView(R.id.total_count)
    TextView total_count;
    @BindView(R.id.total_amount)
    TextView total_amount;
    @BindView(R.id.settlement)
    TextView settlement;
    @BindView(R.id.scansn_tip)
    TextView scansn_tip;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.code_type_layout)
    LinearLayout code_type_layout;
    @BindView(R.id.code_type_goods)
    TextView code_type_goods;
    @BindView(R.id.code_type_coupon)
    TextView code_type_coupon;
    @BindView(R.id.code_type_pickup)
    TextView code_type_pickup;

    private InactivityTimer inactivityTimer;
    private CaptureActivityHandler handler;
    private Rect mCropRect = null;
    private boolean isHasSurface = false;
    private BeepManager beepManager;
    public Handler getHandler() {
        return handler;
    }
    private CameraManager cameraManager;
    private UserEntity userEntity;
    private String orderid;
    private String memberid;
    private List<ProductEntity> list = new ArrayList<>();
    private int total_count_value;
    private double total_amount_value;
    private double sale_amount_value;

    /**
     * Cart, member and order changes made on other screens come back through these local
     * broadcasts. The cart list is replaced only when a non-null list is sent.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @SuppressWarnings("Duplicates")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null){
                return;
            }

            if (TextUtils.equals(intent.getAction(),"com.selberix.asdsellerapk.ACTION_CASHIER_CART_REFRESH")) {//购物车改变

                List<ProductEntity> list = null;
                if (intent.hasExtra("list")) {
                    list = (List<ProductEntity>) intent.getSerializableExtra("list");

                }
                if (list == null) {
                    return;
                }
                ScanSNActivity.this.list.clear();
                ScanSNActivity.this.list.addAll(list);

                calculate();
            } else if (TextUtils.equals(intent.getAction(), "com.selberix.asdsellerapk.ACTION_CASHIER_MEMBER_ADD")) {//会员
                memberid = intent.getStringExtra("memberid");
            } else if (TextUtils.equals(intent.getAction(), "com.selberix.asdsellerapk.ACTION_CASHIER_MEMBER_CLEAR")) {//清除会员
                memberid = null;
            } else if (TextUtils.equals(intent.getAction(), "com.selberix.asdsellerapk.ACTION_CASHIER_ORDER_REFRESH")) {//订单id
                // An order refresh without an orderid clears the id, so back no longer cancels an
                // order.
                orderid = intent.hasExtra("orderid") ? intent.getStringExtra("orderid") : null;
            }

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_cashier_v2_scansn);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().show();

        final ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);

        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(actionbarView, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.cashier_scan_title);

        ButterKnife.bind(this);

        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        // The scan line moves from one parent height above to one below, restarting every 4.5
        // seconds.
        final TranslateAnimation move = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                -1, Animation.RELATIVE_TO_PARENT, 1);
        move.setDuration(4500);
        move.setRepeatCount(Animation.INFINITE);
        move.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(move);

        userEntity = UserUtils.getUserEntity();

        // Goods code is the starting type, matching the tag values that request reads.
        code_type_layout.setTag(0);//设置tag值

        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the keyboard submits the code, the same as the confirm button.
                // Returning false lets the default editor action still run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ScanSNActivity.this.request();
                }
                return false;
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_CASHIER_CART_REFRESH");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_CASHIER_MEMBER_ADD");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_CASHIER_MEMBER_CLEAR");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_CASHIER_ORDER_REFRESH");
        // RECEIVER_NOT_EXPORTED limits these actions to broadcasts sent from inside this app. The
        // receiver is unregistered in onDestroy.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        List<ProductEntity> list = (List<ProductEntity>) getIntent().getSerializableExtra("list");
        // orderid and memberid default to an empty string when the extra is absent. Later checks
        // treat empty and null the same way.
        orderid = getIntent().hasExtra("orderid") ? getIntent().getStringExtra("orderid") : "";
        memberid = getIntent().hasExtra("memberid") ? getIntent().getStringExtra("memberid") : "";
        // The cart passed in is copied into the activity's own list, so later changes do not touch
        // the caller's list.
        if (list != null && list.size() > 0){
            this.list.addAll(list);
            calculate();
        }
    }

    private void request(){
        final String code = input.getText().toString().trim();
        if (Strings.isNullOrEmpty(code)) {
            return;
        }
        // The tag on code_type_layout holds the chosen code type: 0 for goods, 1 for gift or
        // coupon, anything else for a pickup order. A missing or non-Integer tag falls through to
        // the pickup lookup.
        if (code_type_layout.getTag() != null && (code_type_layout.getTag() instanceof Integer)){
            int tag = (int) code_type_layout.getTag();
            if (tag == 0){
                get_salegoods(code);
            }else if (tag == 1){
                get_salegoods_card(code);
            }else {
                getOrderInfo(code);
            }
        }else {
            getOrderInfo(code);
        }
        // The input is cleared right after the request is dispatched, before any response comes
        // back. A quick second entry therefore sends a separate request.
        input.setText("");
    }

    private void getOrderInfo(final String code){
        if (ShopSession.getShop().getValue() == null){
            showToast(R.string.cashier_v2_scansn_tip1);
            return;
        }
        showProgressDialog(R.string.loading);
        // The pickup code is looked up as an order for the current shop and seller. On success,
        // the mall order detail screen opens with yngorderno.
        OrderRepository.getTakeBySelfOrderDetail(code,
                ShopSession.getShop().getValue().shopkeeperid,
                userEntity.getSeller_id()
        ).observe(this, new Observer<TakeBySelfOrderDetailResponse>() {
            @Override
            public void onChanged(@Nullable TakeBySelfOrderDetailResponse takeBySelfOrderDetailResponse) {
                hideProgressDialog();
                if (takeBySelfOrderDetailResponse == null) {
                    ToastUtils.show(R.string.requesterror);
                    return;
                }
                if (!takeBySelfOrderDetailResponse.isSuccess()) {
                    ToastUtils.show(takeBySelfOrderDetailResponse.Message);
                    return;
                }
                // A successful response with no data ends without any message.
                if (takeBySelfOrderDetailResponse.Data == null) return;
                com.elvelin.framework.order.detail.mall_order.OrderDetailActivity
                        .startWith(
                                ScanSNActivity.this,
                                takeBySelfOrderDetailResponse.Data.yngorderno
                        );
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    /**
     * A new CameraManager is made on every resume, and handler is cleared so that initCamera
     * builds a fresh one. If the surface already exists the camera opens now; otherwise
     * surfaceCreated opens it later.
     */
    private void resume(){
        cameraManager = new CameraManager(getApplication());
        handler = null;
        if (isHasSurface) {
            initCamera(scanPreview.getHolder());
        } else {
            scanPreview.getHolder().addCallback(this);
        }
        inactivityTimer.onResume();
    }

    @Override
    public void onPause() {
        pause();
        super.onPause();
    }

    /**
     * The handler is stopped before the driver is closed, so no decode runs against a closed
     * camera. The callback is removed only when no surface exists, matching where resume added it.
     */
    private void pause(){
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        inactivityTimer.onPause();
        cameraManager.closeDriver();
        if (!isHasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver registered in onCreate is removed here.
        inactivityTimer.shutdown();
        beepManager.close();
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag stops a second camera open when the callback fires again after resume has
        // already opened the camera.
        if (!isHasSurface) {
            isHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isHasSurface = false;
    }


    /**
     * 处理扫码结果
     */
    public void handleDecode(Result result, Bundle barcode) {
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();

        String resultString = result.getText();
        // mCropRect is set in initCrop, which runs after the camera opens. A decode result can
        // only arrive once the handler exists, and the handler is created in that same step.
        barcode.putInt("width", mCropRect.width());
        barcode.putInt("height", mCropRect.height());
        barcode.putString("result", resultString);

        Log.i(TAG, "result:" + resultString);
        input.setText(resultString);

        // Restarting goes through pause and resume so that a new CameraManager and a new handler
        // are built and the preview scans again after each hit. The decoded text stays in the
        // input box for the user to submit.
        pause();
        resume();
    }

    /**
     * 赠品码
     */
    private void get_salegoods_card(final String code) {

        // Gift codes need both a shop and a storage chosen in the session. Each missing one gets
        // its own tip.
        if (ShopSession.getShop().getValue() == null){
            showToast(R.string.cashier_v2_scansn_tip1);
            return;
        }
        if (ShopSession.getStorage().getValue() == null){
            showToast(R.string.cashier_v2_scansn_tip2);
            return;
        }
        showProgressDialog(R.string.loading);

        JsonObject jr = new JsonObject();
        jr.addProperty("RetailAction", "get_salegoods_card");
        jr.addProperty("code", code);
        jr.addProperty("shop",  ShopSession.getShop().getValue().shopkeeperid);
        jr.addProperty("storage", ShopSession.getStorage().getValue().storageid);

        new AsyncHttpUtils().sendRequest(jr.toString(), "RetailMainService", ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String result, Throwable error) {
                try {
                    parseResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResponse(String responseBody) throws Exception {
                hideProgressDialog();
                CouponMemberGoodsResponse response = JsonUtils.fromJson(responseBody, CouponMemberGoodsResponse.class);

                // A null response, an empty Code or a failed result all show the server's Message
                // if it has one, and otherwise a generic error. hideProgressDialog runs first, so
                // the dialog closes on every path that parses.
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()){

                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }

                if (response.Data == null){
                    return;
                }

                // The coupon, a member with a card, and at least one goods item are each required.
                // Each missing one shows its own tip.
                if (response.Data.coupon == null){
                    showToast(R.string.cashier_v2_scansn_tip3);
                    return;
                }
                if (response.Data.member == null || TextUtils.isEmpty(response.Data.member.card)){
                    showToast(R.string.cashier_v2_scansn_tip4);
                    return;
                }
                if (response.Data.goods==null || response.Data.goods.size() == 0){
                    showToast(R.string.cashier_v2_scansn_tip5);
                    return;
                }

                // The loop walks backward so that removing item i does not shift the indexes still
                // to be visited. Every item gets saleprice set from price, but only the item at
                // index 0 is kept.
                for (int i = response.Data.goods.size() - 1; i >= 0 ; i--) {
                    //处理商品价格
                    response.Data.goods.get(i).saleprice = response.Data.goods.get(i).price;//默认等于原价

                    //只保留第一个商品
                    if (i != 0){
                        response.Data.goods.remove(i);
                    }
                }

                //在coupon实体类存放商品原价
                response.Data.coupon.reduce_cost_yuan = response.Data.goods.get(0).price;
                startActivity(new Intent(getApplicationContext(), SettlementActivity.class).putExtra("entity", response.Data));

            }
        });
    }

    /**
     * 商品码
     */
    private void get_salegoods(final String code) {

        if (ShopSession.getShop().getValue() == null){
            showToast(R.string.cashier_v2_scansn_tip1);
            return;
        }
        if (ShopSession.getStorage().getValue() == null){
            showToast(R.string.cashier_v2_scansn_tip2);
            return;
        }
        showProgressDialog(R.string.loading);

        JsonObject jr = new JsonObject();
        jr.addProperty("RetailAction", "get_salegoods");
        jr.addProperty("imeisn", code);
        jr.addProperty("shopkeeperid", ShopSession.getShop().getValue().shopkeeperid);
        jr.addProperty("storageid", ShopSession.getStorage().getValue().storageid);

        new AsyncHttpUtils().sendRequest(jr.toString(), "RetailMainService", ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String result, Throwable error) {

                try {
                    parseResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResponse(String responseBody) throws Exception {
                hideProgressDialog();

                ProductsResponse response = JsonUtils.fromJson(responseBody, ProductsResponse.class);

                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()){
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }

                // An empty result closes the dialog and gives no message.
                if (response.Data == null || response.Data.size() == 0 ){
                    return;
                }

                // A single match goes straight into the cart. Several matches open a picker, and
                // only the chosen entity is added.
                if (response.Data.size() == 1) {
                    //处理商品价格
                    response.Data.get(0).saleprice = response.Data.get(0).price;//默认等于原价

                    //串码处理
                    if (response.Data.get(0).type == 1) {
                        for (ProductEntity entity : list) {
                            if (entity.type == 1 && TextUtils.equals(entity.imei, code)) {
                                return;
                            }
                        }
                        response.Data.get(0).imei = code;
                    }
                    //若在购物车中已存在，累加数量
                    if (getIndex(response.Data.get(0)) >= 0) {
                        list.get(getIndex(response.Data.get(0))).count = list.get(getIndex(response.Data.get(0))).count + response.Data.get(0).count;
                    } else {
                        ScanSNActivity.this.list.add(response.Data.get(0));
                    }
                    calculate();

                } else {
                    final SelectProductFragment selectProductFragment = SelectProductFragment.newInstance(getString(R.string.cashier_v2_scansn_dialog_select_product_title), response.Data, getString(R.string.confirm), getString(R.string.cancel));
                    selectProductFragment.setOnConfirmListener(new SelectProductFragment.OnConfirmListener() {
                        @Override
                        public void onConfirm(ProductEntity entity) {


                            //处理商品价格
                            entity.saleprice = entity.price;//默认等于原价

                            //串码处理
                            if (entity.type == 1) {
                                for (ProductEntity exist : list) {
                                    if (exist.type == 1 && TextUtils.equals(exist.imei, code)) {
                                        return;
                                    }
                                }
                                entity.imei = code;
                            }

                            //若已存在，累加数量
                            if (getIndex(entity) >= 0) {
                                list.get(getIndex(entity)).count = list.get(getIndex(entity)).count + entity.count;
                            } else {
                                ScanSNActivity.this.list.add(entity);
                            }
                            calculate();

                        }
                    });
                    selectProductFragment.setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    });

                    selectProductFragment.show(getSupportFragmentManager(), SelectProductFragment.class.getName());

                }

            }
        });
    }

    /**
     * Returns the index of the cart line that matches the entity, or -1 if none does. Type 1 goods
     * match on imei; all other types match on goodsid. The first match wins.
     */
    private int getIndex(ProductEntity entity){
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            ProductEntity exist = list.get(i);
            if ((entity.type != 1 && TextUtils.equals(exist.goodsid, entity.goodsid))
                    || (entity.type == 1 && entity.imei.equals(exist.imei))){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 计算购物车数量、金额
     */
    private void calculate() {
        // Totals are summed with DecimalUtils so that money amounts do not pick up binary floating
        // point drift. amount is the sum of price * count, and sale is the sum of saleprice *
        // count.
        int total_count = 0;
        double total_amount = 0;
        double sale_amount = 0;
        for (ProductEntity entity : list) {
            total_count = total_count + entity.count;
            total_amount = DecimalUtils.add(total_amount, entity.price * entity.count).doubleValue();
            sale_amount = DecimalUtils.add(sale_amount, entity.saleprice * entity.count).doubleValue();
        }

        // The cached totals are what set_shopsaleorder later sends. calculate must run after every
        // change to the cart so that they stay current.
        total_count_value = total_count;
        total_amount_value = total_amount;
        sale_amount_value = sale_amount;
        this.total_count.setText(String.valueOf(total_count));
        String text = String.format(getString(R.string.cashier_v2_scansn_total_amount), MoneyFormatter.format(total_amount));
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (list.size() > 0) {
            cart.setImageResource(R.drawable.cashier_v2_shoppingcart1);
            this.total_count.setBackgroundResource(R.drawable.shape_oval_red_custom7);
            this.total_count.setVisibility(View.VISIBLE);

            // The colour span starts at index 3, so the first three characters of the formatted
            // total_amount string keep their default colour. The string resource must have at
            // least three characters before the amount.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_custom7)), 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            settlement.setEnabled(true);
            settlement.setText(String.format(getString(R.string.cashier_v2_scansn_settlement), String.valueOf(total_count)));
        } else {
            cart.setImageResource(R.drawable.cashier_v2_shoppingcart);
            this.total_count.setBackgroundResource(R.drawable.shape_oval_gray_custom10);
            this.total_count.setVisibility(View.INVISIBLE);

            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_custom10)), 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            settlement.setEnabled(false);
            settlement.setText(R.string.cashier_v2_scansn_settlement_default);
        }
        this.total_amount.setText(builder);
    }

    /**
     * 打开相机
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // The camera may already be open when a surface callback arrives late. In that case the
        // existing session is kept.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                // The handler is created once per resume and receives the camera manager. The 768
                // is passed through as given.
                handler = new CaptureActivityHandler(this, cameraManager, 768);
            }
            initCrop();
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
        }
    }

    /**
     * Any failure to open the camera shows this dialog. Both the OK button and cancelling finish
     * the activity.
     */
    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("相机打开出错，请稍后重试");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }


    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            // Message 5 is a what-code understood by CaptureActivityHandler. It is only sent when
            // a handler exists, that is, between camera open and pause.
            handler.sendEmptyMessageDelayed(5, delayMS);
        }
    }

    public Rect getCropRect() {
        return mCropRect;
    }

    private void initCrop(){
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;

        int location[] = new int[2];
        realsSanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // getLocationInWindow counts from the top of the window, so the status bar height is
        // subtracted to measure from the top of the container. If the height cannot be read,
        // nothing is subtracted.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = realsSanCropView.getWidth();
        int cropHeight = realsSanCropView.getHeight();

        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        // The crop view's position and size are scaled from container pixels into camera pixels.
        // The camera resolution is read with x and y swapped because the preview is shown in
        // portrait. For example, a container 1080 wide, a camera width of 720 and a crop left of
        // 270 give x = 270 * 720 / 1080 = 180.
        int x = cropLeft * cameraWidth / containerWidth;
        int y = cropTop * cameraHeight / containerHeight;

        int width = cropWidth * cameraWidth / containerWidth;
        int height = cropHeight * cameraHeight / containerHeight;
        mCropRect = new Rect(x, y, width + x, height + y);
    }

    private int getStatusBarHeight() {
        try {
            // Reads the platform's internal status_bar_height dimension id by reflection, then
            // resolves it to pixels. Any failure on the way returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @SuppressWarnings("Duplicates")
    private void back(){
        // An empty cart exits at once. Otherwise the user chooses to hold the sale as an order or
        // to drop it.
        if (list == null || list.size() == 0){
            finish();
            return;
        }

        ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.cashier_hank_dialog_title), getString(R.string.cashier_hank_dialog_msg), getString(R.string.cashier_hank_dialog_hank), getString(R.string.cashier_hank_item_cancel), true);
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {//保存
                set_shopsaleorder();
            }
        });

        dialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {//取消
                // Dropping a cart that already has an order id cancels that order on the server
                // first, then finishes. Without an id it just finishes.
                if (TextUtils.isEmpty(orderid)){
                    finish();
                }else {
                    cancel(orderid);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), ConfirmDialog.class.getName());
    }

    @OnClick(R.id.actionbar_back)
    public void actionbar_back(){
        back();
    }

    @OnClick(R.id.cart)
    public void cart(){
        // The cart and settlement screens receive the live list as a Serializable extra, together
        // with the current order and member ids.
        if (list == null || list.size() == 0) {
            return;
        }
        startActivity(new Intent(getApplicationContext(), CartActivity.class).putExtra("list", (Serializable) list).putExtra("orderid", orderid).putExtra("memberid", memberid));
    }

    @OnClick(R.id.settlement)
    public void settlement(){
        if (list == null || list.size() == 0) {
            return;
        }
        startActivity(new Intent(getApplicationContext(), SettlementActivity.class).putExtra("list", (Serializable) list).putExtra("orderid", orderid).putExtra("memberid", memberid));
    }

    @OnClick(R.id.confirm)
    public void confirm(){
        request();
    }

    @OnClick(R.id.code_type_goods)
    public void code_type_goods(){
        // Each type button sets its tag and hint, and highlights itself while dimming the other
        // two. The tag values must match the branches in request.
        input.setHint(R.string.cashier_v2_scansn_input_hint);
        scansn_tip.setText(R.string.cashier_v2_scansn_text);
        code_type_layout.setTag(0);

        code_type_goods.setTextColor(getResources().getColor(R.color.white));
        code_type_coupon.setTextColor(getResources().getColor(R.color.gray_custom15));
        code_type_pickup.setTextColor(getResources().getColor(R.color.gray_custom15));

        code_type_goods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        code_type_coupon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        code_type_pickup.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        code_type_goods.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        code_type_coupon.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        code_type_pickup.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @OnClick(R.id.code_type_coupon)
    public void code_type_coupon(){
        input.setHint(R.string.cashier_v2_scansn_input_hint2);
        scansn_tip.setText(R.string.cashier_v2_scansn_text2);
        code_type_layout.setTag(1);

        code_type_goods.setTextColor(getResources().getColor(R.color.gray_custom15));
        code_type_coupon.setTextColor(getResources().getColor(R.color.white));
        code_type_pickup.setTextColor(getResources().getColor(R.color.gray_custom15));

        code_type_goods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        code_type_coupon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        code_type_pickup.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        code_type_goods.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        code_type_coupon.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        code_type_pickup.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @OnClick(R.id.code_type_pickup)
    public void code_type_pickup(){
        input.setHint(R.string.cashier_v2_scansn_input_hint3);
        scansn_tip.setText(R.string.cashier_v2_scansn_text3);
        code_type_layout.setTag(2);

        code_type_goods.setTextColor(getResources().getColor(R.color.gray_custom15));
        code_type_coupon.setTextColor(getResources().getColor(R.color.gray_custom15));
        code_type_pickup.setTextColor(getResources().getColor(R.color.white));

        code_type_goods.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        code_type_coupon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        code_type_pickup.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        code_type_goods.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        code_type_coupon.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        code_type_pickup.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Saves the cart as a held sale order. An empty orderid creates a new order, and a set orderid
     * targets that order. The discount (agiomoney) is price minus saleprice, per line and in
     * total. The amounts received and accepted both equal the sale total, and the change is 0.
     */
    private void set_shopsaleorder(){
        showProgressDialog(R.string.loading);

        JsonObject jr = new JsonObject();
        jr.addProperty("RetailAction", "set_shopsaleorder");
        jr.addProperty("ordersource", "erdj");
        jr.addProperty("orderid", TextUtils.isEmpty(orderid) ? "" : orderid);
        // This reads the storage, sale shop and shop from the session without null checks, so all
        // three must be set before this is called.
        jr.addProperty("storageid", ShopSession.getStorage().getValue().storageid);
        jr.addProperty("shopseller", ShopSession.getSaleShop().getValue().id);
        jr.addProperty("shopkeeperid", ShopSession.getShop().getValue().shopkeeperid);
        jr.addProperty("shopkeepername", ShopSession.getShop().getValue().shopkeepername);
        jr.addProperty("memberid", Strings.isNullOrEmpty(memberid) ? "" : memberid);
        jr.addProperty("mobile", "");
        jr.addProperty("score", 0);
        jr.addProperty("seller", ShopSession.getSaleShop().getValue().id);
        jr.addProperty("remark", "");

        JsonArray goods = new JsonArray();
        for (ProductEntity entity : list) {
            JsonObject goodsJr = new JsonObject();
            goodsJr.addProperty("imei", TextUtils.isEmpty(entity.imei) ? "" : entity.imei);
            goodsJr.addProperty("goodsid", entity.goodsid);
            goodsJr.addProperty("goodsname", entity.goodsname);
            goodsJr.addProperty("lotnumber", entity.lotnumber);
            goodsJr.addProperty("count", entity.count);
            // For example, a price of 10.00 and a saleprice of 8.50 give a line agiomoney of 1.50.
            goodsJr.addProperty("adviceprice", entity.price);
            goodsJr.addProperty("agiomoney", DecimalUtils.sub(entity.price, entity.saleprice).doubleValue());
            goodsJr.addProperty("serinalcode", "");
            goodsJr.addProperty("saleprice", entity.saleprice);
            goods.add(goodsJr);
        }
        jr.add("goods", goods);
        jr.addProperty("totalmoney", total_amount_value);
        jr.addProperty("agiomoney", DecimalUtils.sub(total_amount_value, sale_amount_value).doubleValue());
        jr.addProperty("inceptmoney", sale_amount_value);
        jr.addProperty("acceptmoney", sale_amount_value);
        jr.addProperty("changemoney", 0);

        new AsyncHttpUtils().sendRequest(jr.toString(), "RetailMainService", ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {

            @Override
            public void onResponse(int code, String result, Throwable error) {

                try {
                    parseResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseResponse(String responseBody) throws Exception {

                hideProgressDialog();
                OrderResponse response = JsonUtils.fromJson(responseBody, OrderResponse.class);
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }
                // On success, every activity above the tab screen is closed.
                ActivityStack.getInstance().backTo(TabActivity.class);

            }
        });
    }

    private void cancel(String orderid) {
        new CommonTask(this).cancelSaleOrder(orderid, new CommonTask.OnFinishListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });
    }
}
