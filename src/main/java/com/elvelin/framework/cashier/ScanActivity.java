package com.elvelin.framework.cashier;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.response.OrderStateResponse;
import com.elvelin.framework.cashier.response.StageResponse;
import com.elvelin.framework.cashier.response.entity.StageEntity;
import com.elvelin.framework.cashier.v2.OrderListActivity;
import com.elvelin.framework.cashier.v2.response.PayResponse;
import com.elvelin.framework.cashier.v2.viewmodel.Pay3AmountVM;
import com.elvelin.framework.cashier.v2.viewmodel.PayResultVM;
import com.elvelin.framework.event.bus.EventBus;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.listener.OnCancelListener;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.MoneyFormatter;
import com.elvelin.framework.util.NumberParser;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.zxing.camera.CameraManager;
import com.elvelin.framework.zxing.utils.BeepManager;
import com.elvelin.framework.zxing.utils.CaptureActivityHandler;
import com.elvelin.framework.zxing.utils.InactivityTimer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.Result;
import com.selberix.asdsellerapk.R;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 扫描
 */
public final class ScanActivity extends SuperActivity implements SurfaceHolder.Callback, View.OnClickListener, CaptureActivityHandler.Host {
    private static final String TAG = ScanActivity.class.getSimpleName();
    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    private SurfaceView scanPreview = null;
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;
    private ImageView scanLine;
    private Rect mCropRect = null;
    private boolean isHasSurface = false;

    private UserEntity userEntity;
    private ImageView icon;
    private TextView amount;
    private ImageView actionbar_back;

    private double amount_value;
    private String orderNo;
    private String pay_type;

    private Pay3AmountVM.Params payParams;

    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is kept on so the preview does not stop during a scan.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_cashier_scan);

        //激活ToolBar
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();

        //定制ToolBar
        androidx.appcompat.app.ActionBar.LayoutParams layout = new androidx.appcompat.app.ActionBar.LayoutParams(androidx.appcompat.app.ActionBar.LayoutParams.FILL_PARENT, androidx.appcompat.app.ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(view, layout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionbar_back = findViewById(R.id.actionbar_back);
        actionbar_back.setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.cashier_scan_title);

        scanPreview = findViewById(R.id.capture_preview);
        scanContainer = findViewById(R.id.capture_container);
        scanCropView = findViewById(R.id.capture_crop_view);
        scanLine = findViewById(R.id.capture_scan_line);
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        // The scan line sweeps from one parent height above to one below over 4.5 seconds,
        // repeating without end.
        animation.setDuration(4500);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);

        amount = findViewById(R.id.amount);
        icon = findViewById(butterknife.R.id.icon);

        // Extras come from one of two sources. With "params", pay type, amount and order id are
        // taken from the serialized object. Without it, they are read from separate extras, and
        // the amount defaults to 0.
        payParams = getIntent().hasExtra("params") ? (Pay3AmountVM.Params) getIntent().getSerializableExtra("params") : null;
        if (payParams == null) {
            pay_type = getIntent().getStringExtra("pay_type");
            amount_value = getIntent().getDoubleExtra("amount", 0.00);
            orderNo = getIntent().getStringExtra("orderNo");
        } else {
            pay_type = payParams.payWay.id;
            amount_value = NumberParser.parseDouble(payParams.payAmount);
            orderNo = payParams.params.orderId;
        }

        amount.setText(String.format(getString(R.string.money_param), MoneyFormatter.format(amount_value)));
        userEntity = UserUtils.getUser();
        // pay_type is dereferenced here, so a start without either "params" or "pay_type" throws
        // at this point. Only type "31" loads the stage list.
        if (pay_type.equals("20")) {
            icon.setImageResource(R.drawable.cashier_weixin);
        } else if (pay_type.equals("21")) {
            icon.setImageResource(R.drawable.cashier_zhifubao);
        } else if (pay_type.equals("31")) {
            icon.setImageResource(R.drawable.cashier_huabei);
            fundsharelist();
        }
    }

    private void fundsharelist() {
        showProgressDialog(R.string.loading);
        JsonObject requestData = new JsonObject();
        requestData.addProperty("RetailAction", "get_hb_stage");

        AsyncHttpUtils mHttpUtils = new AsyncHttpUtils();
        mHttpUtils.request2(requestData.toString(), "RetailMainService", ApiConstants.RETAIL_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String response, Throwable error) {
                try {
                    //请求：以扫码的方式发起花呗支付时,分期接口
                    hideProgressDialog();
                    StageResponse stageResponse = JsonUtils.fromJson(response, StageResponse.class);
                    if (stageResponse != null && !TextUtils.isEmpty(stageResponse.Code)) {
                        if (stageResponse.isSuccess()) {
                            // On success, the stage sheet is shown. Going back from the sheet
                            // closes this screen.
                            StageBottomDialogFragment mDialogFragment = StageBottomDialogFragment.newInstance(stageResponse.Data);
                            mDialogFragment.setOnBackListener(new StageBottomDialogFragment.OnBackListener() {
                                @Override
                                public void onBack() {
                                    finish();
                                }
                            });
                            mDialogFragment.setOnSelectListener(new StageBottomDialogFragment.OnSelectListener() {
                                @Override
                                public void onSelect(StageEntity entity) {
                                    if (entity == null) return;
                                    // The fee is a percentage of the base amount. For example, an
                                    // amount of 100 with rate "2.5" gives a poundage of 2.5 and a
                                    // total_amount of 102.5. The total is rounded through
                                    // PriceFormatter and parsed back, so it carries the
                                    // formatter's precision.
                                    entity.poundage = amount_value * NumberParser.parseDouble(entity.rate) / 100;
                                    entity.total_amount = NumberParser.parseDouble(PriceFormatter.format(amount_value + entity.poundage));

                                    amount.setText("￥" + entity.total_amount);
                                    // The chosen stage is kept on the icon's tag. Both
                                    // isHuabeiStageNull and the stage fields in
                                    // set_shopsaleorderpayed read it from there, so replacing the
                                    // tag changes both.
                                    icon.setTag(entity);

                                }
                            });

                            mDialogFragment.show(getSupportFragmentManager(), StageBottomDialogFragment.class.getName());
                        } else {
                            if (stageResponse != null && !TextUtils.isEmpty(stageResponse.Message)) {
                                showToast(stageResponse.Message);
                            } else {
                                showToast(R.string.requesterror);
                            }

                            // A failed or empty stage response closes the screen, because type
                            // "31" cannot proceed without stages.
                            finish();
                        }
                    } else {
                        if (stageResponse != null && !TextUtils.isEmpty(stageResponse.Message)) {
                            showToast(stageResponse.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }

                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    private void resume() {
        // A new CameraManager is built on every resume, so pause must always close the driver of
        // the current instance first.
        cameraManager = new CameraManager(getApplication());
        handler = null;
        // If the surface survived a pause, the camera is opened at once. Otherwise opening waits
        // for surfaceCreated.
        if (isHasSurface) {
            initCamera(scanPreview.getHolder());
        } else {
            scanPreview.getHolder().addCallback(this);
        }

        inactivityTimer.onResume();
    }

    private boolean isHuabeiStageNull() {
        // This is true only for type "31" when no StageEntity has been stored on the icon tag. It
        // is always false for other types.
        return pay_type.equals("31") && (icon.getTag() == null || ((icon.getTag() instanceof StageEntity) == false));
    }

    @Override
    public void onPause() {
        pause();
        super.onPause();
    }

    private void pause() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        inactivityTimer.onPause();
        cameraManager.closeDriver();
        // The callback is removed only while no surface exists. If the surface is alive, the
        // callback stays registered so that surfaceDestroyed can still clear the flag.
        if (!isHasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        beepManager.close();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag guards against opening the camera twice when resume and this callback both see
        // the surface.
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

    public void handleDecode(Result rawResult, Bundle bundle) {
        inactivityTimer.onActivity();

        String resultString = rawResult.getText();
        bundle.putInt("width", mCropRect.width());
        bundle.putInt("height", mCropRect.height());
        bundle.putString("result", resultString);
        Log.i(TAG, "result received");

        // For pay type "31", a decoded code is discarded and scanning restarts until a stage has
        // been selected. This means no payment request goes out without stage data.
        if (isHuabeiStageNull()) {
            resetScan();
            return;
        }

        beepManager.playBeepSound();
        set_shopsaleorderpayed(resultString);
    }

    /**
     * The amount and summoney sent here are the base amount. The stage fee appears only in the
     * totalamount field added below.
     */
    private void set_shopsaleorderpayed(String code) {
        showProgressDialog(R.string.loading);
        JsonObject requestData = new JsonObject();
        requestData.addProperty("RetailAction", "set_shopsaleorderpayed");
        requestData.addProperty("seller_id", userEntity.seller_id);
        requestData.addProperty("orderid", orderNo);
        requestData.addProperty("amount", amount_value);
        requestData.addProperty("paycode", code);

        JsonArray array = new JsonArray();
        JsonObject object = new JsonObject();
        object.addProperty("paytype", pay_type);
        object.addProperty("summoney", amount_value);
        array.add(object);

        requestData.add("paydetail", array);

        String clientip = PrefsManager.getInstance().getPreferences().getString("ip", "");
        requestData.addProperty("clientip", TextUtils.isEmpty(clientip) ? "0.0.0.0" : clientip);

        //分期
        if (icon.getTag() != null && (icon.getTag() instanceof StageEntity)) {
            StageEntity stage = (StageEntity) icon.getTag();
            if (stage != null) {
                requestData.addProperty("stage", stage.num);
                requestData.addProperty("totalamount", stage.total_amount);
            }
        }

        if (requestData.has("totalamount")) {
            requestData.get("totalamount").getAsDouble();
        }

        AsyncHttpUtils mHttpUtils = new AsyncHttpUtils();
        mHttpUtils.request2(requestData.toString(), "RetailMainService", ApiConstants.RETAIL_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String response, Throwable error) {
                try {
                    hideProgressDialog();
                    // From the first payment response onward, the back key asks for confirmation
                    // instead of leaving. This stops the screen from being closed while a charge
                    // may be pending.
                    actionbar_back.setTag(true);

                    PayResponse payResponse = JsonUtils.fromJson(response, PayResponse.class);
                    if (payResponse != null && !TextUtils.isEmpty(payResponse.Code)) {
                        if (payResponse.isSuccess()) {
                            if (payResponse.Data == null) {
                                showToast(R.string.requesterror);
                                resetScan();
                            } else {
                                // Only these three message codes lead to a status query. Any other
                                // code sends a cancel request, and the cancel response is also
                                // judged by getOrderState.
                                if ("000000".equals(payResponse.Data.message_code) || "BD".equals(payResponse.Data.message_code) || "WP".equals(payResponse.Data.message_code)) {
                                    get_retailorder_paystate();
                                } else {
                                    set_retailorder_paycancel();
                                }
                            }
                        } else {
                            if (payResponse != null && !TextUtils.isEmpty(payResponse.Message)) {
                                showToast(payResponse.Message);
                            } else {
                                showToast(R.string.requesterror);
                            }
                            resetScan();
                        }
                    } else {
                        if (payResponse != null && !TextUtils.isEmpty(payResponse.Message)) {
                            showToast(payResponse.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                        resetScan();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This restarts the camera by running the full pause and resume cycle. It creates a new
     * CameraManager and drops the decode handler, so scanning starts fresh.
     */
    private void resetScan() {
        pause();
        resume();
    }

    private void get_retailorder_paystate() {
        showProgressDialog(R.string.loading);
        JsonObject requestData = new JsonObject();
        requestData.addProperty("RetailAction", "get_retailorder_paystate");
        requestData.addProperty("seller_id", userEntity.seller_id);
        requestData.addProperty("orderid", orderNo);
        requestData.addProperty("paytype", pay_type);

        AsyncHttpUtils mHttpUtils = new AsyncHttpUtils();
        mHttpUtils.request2(requestData.toString(), "RetailMainService", ApiConstants.RETAIL_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String response, Throwable error) {
                try {
                    getOrderState(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getOrderState(String response) throws Exception {
        hideProgressDialog();
        OrderStateResponse orderStateResponse = JsonUtils.fromJson(response, OrderStateResponse.class);
        if (orderStateResponse != null && !TextUtils.isEmpty(orderStateResponse.Code)) {
            if (orderStateResponse.isSuccess()) {
                // Only states 1 and 2 end the flow. State 1 is posted as result 2 and state 2 as
                // result 3, then the screen closes. Any other or missing state asks the user
                // whether the payment has finished.
                if (orderStateResponse.Data != null && (orderStateResponse.Data.state == 1 || orderStateResponse.Data.state == 2)) {
                    // The result is posted only when the activity was started with the "params"
                    // extra; the screen closes either way.
                    if (payParams != null) {
                        EventBus.post(new Pair<>(payParams, new PayResultVM.PayResultData(payParams.payAmount, orderStateResponse.Data.state == 1 ? 2 : 3)));
                    }
                    finish();
                } else {
                    showPayStateDialog();
                }

            } else {
                if (orderStateResponse != null && !TextUtils.isEmpty(orderStateResponse.Message)) {
                    showToast(orderStateResponse.Message);
                } else {
                    showToast(R.string.requesterror);
                }
                resetScan();
            }
        } else {
            if (orderStateResponse != null && !TextUtils.isEmpty(orderStateResponse.Message)) {
                showToast(orderStateResponse.Message);
            } else {
                showToast(R.string.requesterror);
            }
            resetScan();
        }
    }

    /**
     * Confirming polls the order state again. Cancelling does not cancel yet; it first shows a
     * second prompt.
     */
    private void showPayStateDialog() {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.app_tip), getString(R.string.cashier_scan_dialog_pay_finish_msg),
                "收款完成", "取消收款");
        confirmDialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                get_retailorder_paystate();
            }
        });
        confirmDialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                showCancelTipDialog();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), ConfirmDialog.class.getName());
    }

    /**
     * Only the cancel button of this second prompt sends the cancel request. Confirming goes back
     * to polling the state.
     */
    private void showCancelTipDialog() {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.app_tip), getString(R.string.cashier_scan_dialog_pay_cancel_msg),
                "继续收款", "确认取消");
        confirmDialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                get_retailorder_paystate();
            }
        });
        confirmDialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                set_retailorder_paycancel();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), ConfirmDialog.class.getName());
    }

    private void set_retailorder_paycancel() {
        showProgressDialog(R.string.loading);
        JsonObject requestData = new JsonObject();
        requestData.addProperty("RetailAction", "set_retailorder_paycancel");
        requestData.addProperty("seller_id", userEntity.seller_id);
        requestData.addProperty("orderid", orderNo);
        requestData.addProperty("paytype", pay_type);

        AsyncHttpUtils mHttpUtils = new AsyncHttpUtils();
        mHttpUtils.request2(requestData.toString(), "RetailMainService", ApiConstants.RETAIL_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String response, Throwable error) {
                try {
                    //请求：取消支付
                    getOrderState(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A late surface callback can arrive after the camera is already open, so a second open is
        // skipped.
        if (cameraManager.isOpen()) {
            Log.w(TAG,"initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                // The handler is created only once per resume, and resume sets it to null
                // beforehand.
                handler = new CaptureActivityHandler(this, cameraManager, 768);
            }
            // The crop rectangle is computed only after the driver is open, because it needs the
            // camera resolution. handleDecode reads mCropRect, so no decode can arrive before this
            // runs.
            initCrop();
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            // Both IO and runtime failures when opening the camera end the screen through a
            // dialog. Dismissing or cancelling that dialog also finishes the activity.
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(com.tencent.imsdk.R.string.app_name));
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

    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            // Message 5 is posted to the capture handler after the delay. Nothing is posted while
            // the camera is stopped, because the handler is null.
            handler.sendEmptyMessageDelayed(5, delayMS);
        }
    }

    public Rect getCropRect() {
        return mCropRect;
    }

    /** 初始化截取的矩形区域*/
    private void initCrop() {
        // The camera resolution is read with x and y swapped because the preview is shown in
        // portrait while the sensor reports a landscape size. The crop rectangle is therefore
        // measured in portrait camera pixels.
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;

        /** 获取布局中扫描框的位置信息 */
        int[] location = new int[2];

        scanCropView.getLocationInWindow(location);
        int cropLeft = location[0];
        // getLocationInWindow includes the status bar, but the container is laid out below it.
        // Subtracting the bar height puts cropTop in the same space as containerHeight.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        /** 获取布局容器的宽高 */
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        /** 计算最终截取的矩形的左上角顶点x坐标 */
        int x = cropLeft * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的左上角顶点y坐标 */
        int y = cropTop * cameraHeight / containerHeight;
        /** 计算最终截取的矩形的宽度 */
        int width = cropWidth * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的高度 */
        int height = cropHeight * cameraHeight / containerHeight;
        /** 生成最终的截取的矩形 */
        mCropRect = new Rect(x, y, width + x, height + y);
    }

    private int getStatusBarHeight() {
        try {
            // The status bar height is looked up by reflection on the platform's internal dimen
            // class. Any failure falls through and returns 0, which leaves the crop offset by the
            // bar height instead of crashing.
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

    private void back() {
        // The back key asks for confirmation only after the tag has been set to true by a payment
        // response. Before that, back exits normally.
        if (actionbar_back.getTag() != null && (actionbar_back.getTag() instanceof Boolean) && (boolean) actionbar_back.getTag()) {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.cashier_scan_dialog_title), getString(R.string.cashier_scan_dialog_msg),
                    getString(R.string.cashier_scan_dialog_confirm), getString(R.string.cashier_scan_dialog_cancel));
            confirmDialog.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming checks the payment state. Cancelling resumes scanning.
                    get_retailorder_paystate();
                }
            });
            confirmDialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel() {
                    resetScan();
                }
            });
            confirmDialog.show(getSupportFragmentManager(), ConfirmDialog.class.getName());
        } else {
            super.onBackPressed();
        }
    }

    //打开订单列表
    private void toOrderList() {
        // The stack is unwound to TabActivity first, so the order list opens on top of it.
        ActivityStack.getInstance().backTo(TabActivity.class);
        startActivity(new Intent(this, OrderListActivity.class).putExtra("item", 1));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.actionbar_back) {
            back();
        } else if (id == R.id.code) {
            //花呗收款二维码
            if (pay_type.equals("31")) {
                if (isHuabeiStageNull()) {
                    return;
                }
                StageEntity entity = (StageEntity) icon.getTag();
                precreate(entity, null);
            } else {
                // For other types, the flow moves to the code screen and this scanner closes.
                startActivity(new Intent(this, CodeFinishActivity.class).putExtra("amount", amount_value).putExtra("pay_type", pay_type));
                finish();
            }
        }
    }

    /**
     * auth_code优先使用
     */
    private void precreate(StageEntity entity, String auth_code) {
        showProgressDialog(R.string.loading);
        JsonObject requestData = new JsonObject();
        // An empty auth_code creates a precreate request, while a non-empty one makes it a barcode
        // payment that carries the code.
        if (TextUtils.isEmpty(auth_code)) {
            requestData.addProperty("AliPayAction", "precreate");
        } else {
            requestData.addProperty("AliPayAction", "barcode");
        }
        requestData.addProperty("seller_id", userEntity.seller_id);
        requestData.addProperty("shopid", userEntity.shopid);
        // total_amount is the base amount; the stage total shown on screen goes as totalamount.
        requestData.addProperty("total_amount", amount_value);
        requestData.addProperty("subject", "花呗分期收款");
        requestData.addProperty("payclientid", userEntity.clientid);
        //分期
        requestData.addProperty("stage", entity.num);
        requestData.addProperty("totalamount", entity.total_amount);
        if (!TextUtils.isEmpty(auth_code)) {
            requestData.addProperty("auth_code", auth_code);
        }

        AsyncHttpUtils mHttpUtils = new AsyncHttpUtils();
        mHttpUtils.request2(requestData.toString(), "AlipayMain", ApiConstants.ALIPAY_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String response, Throwable error) {
                try {
                    hideProgressDialog();
                    StringResponse stringResponse = JsonUtils.fromJson(response, StringResponse.class);
                    if (stringResponse != null && !TextUtils.isEmpty(stringResponse.Code)) {
                        if (stringResponse.isSuccess()) {
                            // Only precreate opens the code screen with the returned Data. A
                            // successful barcode response leaves the screen as it is.
                            if (TextUtils.isEmpty(auth_code)) {
                                startActivity(new Intent(ScanActivity.this, HuabeiCodeFinishActivity.class).putExtra("amount", amount_value).putExtra("pay_type", pay_type).putExtra("url", stringResponse.Data).putExtra("orderNo", orderNo));
                                finish();
                            }
                        } else {
                            if (stringResponse != null && !TextUtils.isEmpty(stringResponse.Message)) {
                                showToast(stringResponse.Message);
                            } else {
                                showToast(R.string.requesterror);
                            }
                        }
                    } else {
                        if (stringResponse != null && !TextUtils.isEmpty(stringResponse.Message)) {
                            showToast(stringResponse.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
