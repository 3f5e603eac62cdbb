/*
 * Shows the payment channels offered for one order, starts the payment the user picks, and routes
 * the outcome back by order type. onCreate registers a receiver for the three result actions and
 * reads orderId and ordertype from the launching intent, then getPaychannelInfo fetches the
 * channel list and adds one clickable image per channel. A tap calls getPayInfo, which asks the
 * endpoint for that order type for channel data and hands it to the WeChat SDK, to AlipayPayTask
 * or to WebViewPayActivity, or, for payment id 20, calls getAlitransferInfo. Alipay outcomes are
 * turned into the result broadcasts here, and the receiver acts on whichever of the three arrives
 * before closing the activity.
 */
package com.elvelin.framework.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.RewardTaskEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.goldticket.activity.OrderDetailActivity;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pay.entity.AlipayPayData;
import com.elvelin.framework.pay.entity.BankPayData;
import com.elvelin.framework.pay.entity.PayResult;
import com.elvelin.framework.pay.entity.PrepayData;
import com.elvelin.framework.pay.response.PayChannelResponse;
import com.elvelin.framework.pickshopping.ui.AlipayTransfersActivity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UrlUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.vip.VipPayResultActivity;
import com.elvelin.framework.web.WebViewPayActivity;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

public class GoldTicketPayActivity extends SuperActivity implements View.OnClickListener {

    /**
     * Read from the launching intent with a default of 0; the values 9, 8, 10 and 5 each select a
     * request in getPayInfo and a follow-up in the receiver, and any other value reaches neither.
     */
    private int ordertype;
    private UserEntity userEntity;
    /**
     * WeChat SDK handle created in onCreate; getPayInfo sends the prepay request through it
     * without a null check.
     */
    private IWXAPI api;
    private LinearLayout notice_layout;
    /**
     * Container that gets one ImageView per returned channel, in the server's order.
     */
    private LinearLayout pay_channels;
    private TextView noticeTv;
    /**
     * Order key from the launching intent; it is sent under a different field name per order type
     * and passed on to the follow-up screens.
     */
    private String orderId;
    private RewardTaskEntity rewardTaskEntity;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it hears the success, fail and
     * cancel actions only while this activity exists.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            // Only the three registered actions lead anywhere, and each of them ends with
            // finish(), whatever the order type, including types with no branch below.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SUCCESS") || intent.getAction().equals("com.selberix.asdsellerapk.ACTION_FAIL") || intent.getAction().equals("com.selberix.asdsellerapk.ACTION_CANCEL")) {
                // Each order type reports the payment result to its own screens
                if (ordertype == 9) {
                    // Maps the action to the status the return page is given: success 1, fail -1,
                    // cancel stays 0.
                    int paystats = 0;
                    if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SUCCESS"))
                        paystats = 1;
                    else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_FAIL"))
                        paystats = -1;
                    // Stored login values fill the return URL; missing keys fall back to empty
                    // strings, and usertype to "0".
                    SharedPreferences sharedPreferences = PrefsManager.getInstance().getPreferences();
                    String euserName = sharedPreferences.getString("euserName", "");
                    String epwd = sharedPreferences.getString("epwd", "");
                    String usertype = sharedPreferences.getString("usertype", "0");
                    // Example: seller 12, order A1 and a success give
                    // "...?seller_id=12&username=...&paystats=1&payid=A1#!/payReturn"; only the
                    // password is URL-encoded, the other values go in as they are.
                    final String url = ApiConstants.WEB_BASE_URL + "/b_baby/indiana/app.html?seller_id=" + userEntity.getSeller_id() + "&username=" + euserName + "&pwd=" + UrlUtils.encode(epwd, "utf-8") + "&usetype=" + usertype + "&paystats=" + paystats + "&payid=" + orderId + "#!/payReturn";
                    // setPackage limits the reload request to this app, and the built address
                    // travels as the extra named url.
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_WEBVIEW_RELOAD").setPackage(getPackageName()).putExtra("url", url));
                } else if (ordertype == 8) {
                    // Both gold ticket lists are told to refresh before the order detail screen
                    // opens for the same orderId, for success, fail and cancel alike.
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_REFRESH1"));
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_REFRESH2"));
                    startActivity(new Intent(GoldTicketPayActivity.this,
                            OrderDetailActivity.class)
                            .putExtra("orderId", orderId));
                } else if (ordertype == 10) {
                    // The new-task commit screen is told to finish on every outcome, but the task
                    // list refresh is sent only on success.
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.FINISH_NEWTASK_COMMIT"));
                    if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SUCCESS"))
                        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_NEWTASK_LIST_REFRESH"));
                } else if (ordertype == 5) {
                    // The VIP success broadcast goes out only on success; the result screen opens
                    // for every outcome and receives the raw action string as payState.
                    if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SUCCESS")) {
                        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_VIP_PAY_SUCCESS"));
                    }
                    startActivity(new Intent(GoldTicketPayActivity.this, VipPayResultActivity.class)
                            .putExtra("orderId", orderId)
                            .putExtra("ordertype", ordertype)
                            .putExtra("payState", intent.getAction()));
                }
                // Every handled action closes the screen, so after any result the user leaves this
                // page.
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_order_activity);

        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();

        // The custom view fills the whole bar, and DISPLAY_SHOW_CUSTOM replaces the default title,
        // so the back button and title shown come from actionbar_view.
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);

        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);

        actionbarView.setBackgroundResource(R.drawable.dot_white_line_bottom);

        getSupportActionBar().setCustomView(actionbarView, layout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.pay);

        notice_layout = (LinearLayout) findViewById(R.id.notice_layout);

        pay_channels = (LinearLayout) findViewById(R.id.pay_channels);

        noticeTv = (TextView) findViewById(R.id.notice);

        // The receiver is registered as not exported, so only broadcasts from within the app reach
        // it; this happens before any payment can start, since channels only become tappable after
        // the list loads.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SUCCESS");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_FAIL");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_CANCEL");
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // getPayInfo and getAlitransferInfo take the seller id from this user, while the channel
        // request reads seller_id from preferences.
        userEntity = UserUtils.getUser();

        orderId = getIntent().getStringExtra("orderId");
        ordertype = getIntent().getIntExtra("ordertype", 0);
        rewardTaskEntity = getIntent().hasExtra("rewardTaskEntity") ? (RewardTaskEntity) getIntent().getSerializableExtra("rewardTaskEntity") : null;

        // The dialog stays up until the channel response arrives; its callback hides it before
        // doing anything else.
        showProgressDialog(R.string.loading);
        getPaychannelInfo();
    }

    /**
     * Fetches the channel list for the current ordertype and builds one tappable image per
     * channel.
     */
    private void getPaychannelInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AliTransferAction", "get_paychannel_info");
            // Read from preferences with a default of 0 when the key is absent.
            jsonObject.put("seller_id", PrefsManager.getInstance().getPreferences().getInt("seller_id", 0));
            jsonObject.put("ordertype", ordertype);
            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.ALI_TRANSFER_ACTION, ApiConstants.ALI_TRANSFER_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String s, Throwable throwable) {
                    try {
                        // Hidden before parsing so that a failed or unreadable response does not
                        // leave the dialog showing.
                        hideProgressDialog();
                        PayChannelResponse response = JsonUtils.fromJson(s, PayChannelResponse.class);
                        // Success means Code "0000"; otherwise a server Message is toasted when
                        // present and no channels appear.
                        if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                            if (response != null && !TextUtils.isEmpty(response.Message)) {
                                showToast(response.Message);
                            }
                            return;
                        }
                        if (response.Data == null)
                            return;
                        // The notice block becomes visible only when the server supplies text.
                        if (!TextUtils.isEmpty(response.Data.notice)) {
                            notice_layout.setVisibility(View.VISIBLE);
                            noticeTv.setText(response.Data.notice);
                        }
                        // With no channel list the notice may still show, but the container stays
                        // empty.
                        if (response.Data.PayChannels == null)
                            return;
                        for (int j = 0; j < response.Data.PayChannels.size(); j++) {
                            // Null entries are skipped without leaving a gap.
                            final PayChannelResponse.PayChannelEntity payChannel = response.Data.PayChannels.get(j);
                            if (payChannel == null)
                                continue;
                            ImageView imageView = new ImageView(GoldTicketPayActivity.this);
                            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so each image spans the
                            // container's width.
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            // 9 WeChat, 7 Alipay, 16 bank card, 17 oohua, 20 Alipay transfer
                            if (String.valueOf(payChannel.payment_id).equals("9")) {
                                // An isRecommend of 1 picks the plain drawable and any other value
                                // the variant ending in 1; a payment_id with no branch here still
                                // gets an image, without a background, that is added and
                                // clickable.
                                imageView.setBackgroundResource(payChannel.isRecommend == 1 ? R.drawable.pay_weixin : R.drawable.pay_weixin1);
                            } else if (String.valueOf(payChannel.payment_id).equals("7")) {
                                imageView.setBackgroundResource(payChannel.isRecommend == 1 ? R.drawable.pay_alipay : R.drawable.pay_alipay1);
                            } else if (String.valueOf(payChannel.payment_id).equals("16")) {
                                imageView.setBackgroundResource(payChannel.isRecommend == 1 ? R.drawable.pay_yhk : R.drawable.pay_yhk1);
                            } else if (String.valueOf(payChannel.payment_id).equals("17")) {
                                imageView.setBackgroundResource(payChannel.isRecommend == 1 ? R.drawable.pay_oohua : R.drawable.pay_oohua1);
                            } else if (String.valueOf(payChannel.payment_id).equals("20")) {
                                imageView.setBackgroundResource(payChannel.isRecommend == 1 ? R.drawable.pay_zhifubaozhuanzhang : R.drawable.pay_zhifubaozhuanzhang1);
                            }
                            // Each listener keeps its own final payChannel, so a tap uses the id
                            // of the image tapped.
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog shown here is hidden by the callback of the
                                    // request it starts.
                                    showProgressDialog(R.string.loading);
                                    if (!String.valueOf(payChannel.payment_id).equals("20"))
                                        getPayInfo(String.valueOf(payChannel.payment_id));
                                    else
                                        getAlitransferInfo();
                                }
                            });
                            pay_channels.addView(imageView);
                        }
                    } catch (Exception e) {
                        // Parsing or view errors are only logged, leaving the dialog hidden and
                        // the list empty or partial.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the action-bar back button uses this listener; it closes the screen without sending
        // any result broadcast.
        if (v.getId() == R.id.actionbar_back) {
            finish();
        }
    }

    /**
     * Requests channel-specific payment data for orderId and launches the matching payment flow;
     * payment_id is the channel id as a string.
     */
    private void getPayInfo(final String payment_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            String action = null, method = null;
            // Each order type uses its own action key, its own field name for orderId and its own
            // endpoint.
            if (ordertype == 9) {
                jsonObject.put("ActivityAction", "Get_GoldSpPay_InfoByJson");
                jsonObject.put("goldwinOrderId", orderId);
                action = ApiConstants.GOLD_ACTIVITY_ACTION;
                method = ApiConstants.GOLD_ACTIVITY_URL;
            } else if (ordertype == 8) {
                jsonObject.put("GoldStampAction", "get_goldsporder_payinfo");
                jsonObject.put("goldstampOrderId", orderId);
                action = "GoldStempMain";
                method = ApiConstants.GOLD_STAMP_URL;
            } else if (ordertype == 10) {
                jsonObject.put("RewardTaskAction", "get_reward_task_pay_json");
                jsonObject.put("pay_id", orderId);
                action = ApiConstants.REWARD_TASK_ACTION;
                method = ApiConstants.REWARD_TASK_URL;
            } else if (ordertype == 5) {
                jsonObject.put("sellerAction", "get_pay_info_json");
                jsonObject.put("pay_id", orderId);
                action = ApiConstants.SELLER_ACTION;
                method = ApiConstants.SERVER_URL;
            }
            // These two fields are shared by all order types and are added after the type-specific
            // ones.
            jsonObject.put("payment_id", payment_id);
            jsonObject.put("seller_id", userEntity.getSeller_id());
            new AsyncHttpUtils().request2(jsonObject.toString(), action, method, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String s, Throwable throwable) {
                    try {
                        hideProgressDialog();
                        StringResponse response = JsonUtils.fromJson(s, StringResponse.class);
                        // Same success rule as the channel request: Code "0000", otherwise any
                        // server Message is toasted.
                        if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                            if (response != null && !TextUtils.isEmpty(response.Message))
                                showToast(response.Message);
                            return;
                        }
                        // response.Data is itself a JSON string, parsed a second time into the
                        // type for the chosen channel.
                        if (!TextUtils.isEmpty(payment_id) && payment_id.equals("9")) {
                            PrepayData prepayData = JsonUtils.fromJson(response.Data, PrepayData.class);
                            if (prepayData != null) {
                                // Every PayReq field, the signature included, is copied unchanged
                                // from the server's prepay data.
                                PayReq req = new PayReq();
                                req.appId = prepayData.appid;
                                req.partnerId = prepayData.partnerid;
                                req.prepayId = prepayData.prepayid;
                                req.nonceStr = prepayData.noncestr;
                                req.timeStamp = prepayData.timestamp;
                                req.packageValue = prepayData.mpackage;
                                req.sign = prepayData.sign;
                                // No toast follows; this screen then waits until a result
                                // broadcast or the back button closes it.
                                api.sendReq(req);
                                return;
                            } else if (!TextUtils.isEmpty(response.Message)) {
                                showToast(response.Message);
                            }
                        } else if (!TextUtils.isEmpty(payment_id) && payment_id.equals("7")) {
                            AlipayPayData alipayPayData = JsonUtils.fromJson(response.Data, AlipayPayData.class);
                            if (alipayPayData != null) {
                                // The order string joins the fields with & in this fixed key
                                // order, with sign and sign_type last, and appends each value
                                // without encoding.
                                StringBuffer stringBuffer = new StringBuffer();
                                stringBuffer.append("_input_charset=").append(alipayPayData._input_charset)
                                        .append("&body=").append(alipayPayData.body)
                                        .append("&notify_url=").append(alipayPayData.notify_url)
                                        .append("&out_trade_no=").append(alipayPayData.out_trade_no)
                                        .append("&partner=").append(alipayPayData.partner)
                                        .append("&payment_type=").append(alipayPayData.payment_type)
                                        .append("&seller_id=").append(alipayPayData.seller_id)
                                        .append("&service=").append(alipayPayData.service)
                                        .append("&subject=").append(alipayPayData.subject)
                                        .append("&total_fee=").append(alipayPayData.total_fee)
                                        .append("&sign=").append(alipayPayData.sign)
                                        .append("&sign_type=").append(alipayPayData.sign_type);
                                // The SDK pay call blocks, so it runs in AlipayPayTask off the
                                // main thread.
                                new AlipayPayTask().execute(stringBuffer.toString());
                            } else if (!TextUtils.isEmpty(response.Message)) {
                                showToast(response.Message);
                            }
                        } else if (!TextUtils.isEmpty(payment_id) && (payment_id.equals("16") || payment_id.equals("17"))) {
                            BankPayData bankPayData = JsonUtils.fromJson(response.Data, BankPayData.class);
                            // All three URLs must be non-empty to open the web payment; the two
                            // remaining extras may be null.
                            if (bankPayData != null && !TextUtils.isEmpty(bankPayData.yeepayurl) && !TextUtils.isEmpty(bankPayData.yeesuccessurl) && !TextUtils.isEmpty(bankPayData.yeewebbackurl)) {
                                // The web payment screen opens on top, and this activity stays
                                // open underneath it.
                                startActivity(new Intent(GoldTicketPayActivity.this, WebViewPayActivity.class)
                                        .putExtra("url", bankPayData.yeepayurl)
                                        .putExtra("successUrl", bankPayData.yeesuccessurl)
                                        .putExtra("callbackUrl", bankPayData.yeewebbackurl)
                                        .putExtra("mucfcName", bankPayData.mucfcName)
                                        .putExtra("mucfcUrl", bankPayData.mucfcUrl)
                                );
                            } else if (!TextUtils.isEmpty(response.Message)) {
                                showToast(response.Message);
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
     * Runs the Alipay SDK's blocking pay call in the background and turns its status code into the
     * app's result broadcasts or toasts back on the main thread.
     */
    private class AlipayPayTask extends AsyncTask<String, Object, String> {

        @Override
        protected String doInBackground(String... params) {
            return pay2(params);
        }

        /**
         * Returns null when the SDK throws, which broadcastPayStatus treats as a failure toast.
         */
        protected String pay2(String... params) {
            String result = null;
            try {
                PayTask aliPay = new PayTask(GoldTicketPayActivity.this);
                // params[0] is the order string built in getPayInfo; the true flag lets the SDK
                // show its own loading view.
                result = aliPay.pay(params[0], true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so the toasts and broadcasts below happen
            // there.
            handlePayResult(result);
        }

        protected void handlePayResult(String result) {
            try {
                // Wrapped so that a result that PayResult cannot handle is only logged.
                broadcastPayStatus(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void broadcastPayStatus(String result) {
            // An empty result gets a toast and no broadcast, so the activity stays open.
            if (TextUtils.isEmpty(result)) {
                showToast("支付宝支付失败");
                return;
            }
            PayResult payResult = new PayResult(result);
            String resultStatus = payResult.getResultStatus();
            // Only 9000, 4000 and 6001 send broadcasts the receiver acts on; for example 6001
            // sends the cancel action, which still finishes the activity, while 6002, 8000 and
            // unknown codes only toast and leave the screen open.
            if (TextUtils.equals(resultStatus, "9000")) {
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SUCCESS"));
            } else if (TextUtils.equals(resultStatus, "4000")) {
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_FAIL"));
            } else if (TextUtils.equals(resultStatus, "6001")) {
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_CANCEL"));
            } else if (TextUtils.equals(resultStatus, "6002")) {
                showToast("连接支付宝出错");
            } else if (TextUtils.equals(resultStatus, "8000")) {
                showToast("支付结果确认中");
            } else {
                showToast("支付宝支付未知异常");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Requests transfer details for orderId and hands the raw response to AlipayTransfersActivity.
     */
    private void getAlitransferInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AliTransferAction", "get_alitransfer_info");
            jsonObject.put("orderNo", orderId);
            jsonObject.put("seller_id", userEntity.getSeller_id());
            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.ALI_TRANSFER_ACTION, ApiConstants.ALI_TRANSFER_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String s, Throwable throwable) {
                    try {
                        hideProgressDialog();
                        // An empty body gets a toast instead of reaching the JSON parser.
                        if (TextUtils.isEmpty(s)) {
                            showToast("支付宝转账失败");
                            return;
                        }
                        JSONObject json = new JSONObject(s);
                        // getString throws when Code or Message is absent, and the catch below
                        // only logs it, so the user then sees no message.
                        String Code = json.getString("Code");
                        String Message = json.getString("Message");
                        if (Code.equals("0000")) {
                            // The new screen gets every extra this activity was started with, plus
                            // the whole response as Result and the order id as OrderNo; this
                            // activity then finishes, so its result receiver no longer applies.
                            Intent intent = new Intent(getApplicationContext(), AlipayTransfersActivity.class).putExtras(getIntent()).putExtra("Result", s).putExtra("OrderNo", orderId);
                            startActivity(intent);
                            finish();
                        } else {
                            showToast(Message);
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
}
