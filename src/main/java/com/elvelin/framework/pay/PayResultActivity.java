/*
 * Shows the outcome of a payment and the paid order's details. It reads the order data from the
 * launching Intent and sets the title, buttons and visible sections by order type. It then asks
 * the pay service for the order and fills in the address, amount, recharge and goods rows. When a
 * successful payment has order type 0 or 2, it next requests a shop red-packet, whose image dialog
 * can open a share dialog. A receiver, registered in onCreate and unregistered in onDestroy,
 * drives the red-packet icon and a blur overlay, and clicks are routed by view id and order type
 * to order screens, the home tab, a recharge check or a card-password popup.
 */
package com.elvelin.framework.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cardpwd.CardPwdPopupWindow;
import com.elvelin.framework.cardpwd.response.CardPwdResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ImageDialogFragment;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.group.GroupActivity;
import com.elvelin.framework.http.response.ShoppingShareResponse;
import com.elvelin.framework.http.response.entity.ShoppingShareEntity;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.entity.OrderManagerDetailEntity;
import com.elvelin.framework.myshop.order.management.ui.OrderManagementFragmentActivity;
import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pay.entity.ProductEntity;
import com.elvelin.framework.pay.response.PayOrderResponse;
import com.elvelin.framework.pickshopping.ui.v2.entity.SubmitEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.BlurUtils;
import com.elvelin.framework.util.ImageLoader;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 交易结果页面
 */
public class PayResultActivity extends SuperActivity implements View.OnClickListener{

    /**
     * Root layout. Its tag holds the OrderManagerDetailEntity built after a successful order-info
     * response; the receiver and the image dialog's close listener both check that tag before
     * acting.
     */
    private RelativeLayout layout_main;
    /**
     * Red-packet icon. The image dialog's close listener and the receiver's show and dismiss
     * actions switch its visibility.
     */
    private ImageView fhb;
    private ImageView state_icon;
    private TextView state_text;
    private TextView state_desc;
    private TextView btn_left;
    private TextView btn_right;

    private LinearLayout address_layout;
    private TextView accept_name;
    private TextView mobile;
    private TextView payable_amount_title;
    private TextView payable_amount;
    private TextView card_no;
    private TextView address;
    private LinearLayout card_no_layout;

    private LinearLayout recharge_layout;
    private TextView recharge_mobile;
    private TextView recharge_amount;
    private TextView payable_amount2;

    private LinearLayout linear_km;

    private TextView payable_amount_cp;
    private LinearLayout goods_layout;

    /**
     * Action string passed by the caller. The red-packet request runs only when it equals the
     * success action.
     */
    private String payState;
    /**
     * Defaults to 0 when the extra is absent. It picks the title, the visible sections, the button
     * texts and what each button does.
     */
    private int ordertype;
    private String orderNo;
    private double pay_amount;
    /**
     * Stays null when the Intent has no urlEntity extra, because of the hasExtra check below.
     */
    private SubmitEntity.WebpayUrlEntity urlEntity;

    /**
     * Supplies the seller id that every request in this class sends, so it must be set before
     * getPayOrderInfo runs.
     */
    private UserEntity userEntity;
    private String pay_orderId;
    /**
     * Read with the field's current value as the fallback, so it stays 0 when the extra is
     * missing.
     */
    private long groupon_id;

    /**
     * Assigned a new popup each time the card-password request returns a non-empty card list.
     */
    public CardPwdPopupWindow cardPwdPopupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);

        // The toolbar is looked up through an id from a library's R class. Its layout params are
        // read and set back as they are.
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        AppBarLayout.LayoutParams toolbarLayoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(toolbarLayoutParams);

        setSupportActionBar(toolbar);
        // With DISPLAY_SHOW_CUSTOM as the only option, the action bar shows just the custom view
        // inflated and attached below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);// 自定义
        LayoutInflater mInflater = getLayoutInflater();
        View mCustomView = mInflater.inflate(R.layout.actionbar_view, null);
        mCustomView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);// 居中显示
        getSupportActionBar().setCustomView(mCustomView, lp);

        // The back and option views sit inside the custom action bar view, so findViewById can
        // reach them only after setCustomView has attached it.
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.pay_result_title);
        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.option_text)).setText(R.string.pay_v2_pay_result_txt);
        findViewById(R.id.option_text).setOnClickListener(this);

        layout_main = (RelativeLayout) findViewById(R.id.main);
        state_icon = (ImageView) findViewById(R.id.state_icon);
        state_text = (TextView) findViewById(R.id.state_text);
        state_desc = (TextView) findViewById(R.id.state_desc);
        address_layout = (LinearLayout) findViewById(R.id.address_layout);
        accept_name = (TextView) findViewById(R.id.accept_name);
        mobile = (TextView) findViewById(R.id.mobile);
        card_no = (TextView) findViewById(R.id.card_no);
        address = (TextView) findViewById(R.id.address);

        payable_amount_title = (TextView) findViewById(R.id.payable_amount_title);
        payable_amount = (TextView) findViewById(R.id.payable_amount);

        card_no_layout = (LinearLayout) findViewById(R.id.card_no_layout);
        recharge_layout = (LinearLayout) findViewById(R.id.recharge_layout);
        recharge_mobile = (TextView) findViewById(R.id.recharge_mobile);
        recharge_amount = (TextView) findViewById(R.id.recharge_amount);
        payable_amount2 = (TextView) findViewById(R.id.payable_amount2);
        goods_layout = (LinearLayout) findViewById(R.id.goods_layout);


        btn_left = (TextView) findViewById(R.id.btn_left);
        btn_right = (TextView) findViewById(R.id.btn_right);
        fhb = (ImageView) findViewById(R.id.fhb);

        // Missing string extras come back as null, and missing numeric extras take the defaults
        // given here.
        payState = getIntent().getStringExtra("payState");
        ordertype = getIntent().getIntExtra("ordertype", 0);
        orderNo = getIntent().getStringExtra("orderNo");
        pay_orderId = getIntent().getStringExtra("pay_orderId");
        pay_amount = getIntent().getDoubleExtra("pay_amount", 0);
        groupon_id = getIntent().getLongExtra("groupon_id", groupon_id);
        urlEntity = getIntent().hasExtra("urlEntity") ? (SubmitEntity.WebpayUrlEntity)getIntent().getSerializableExtra("urlEntity") : null;

        linear_km = (LinearLayout) findViewById(R.id.linear_km);
        payable_amount_cp = (TextView) findViewById(R.id.payable_amount_cp);

        // Title by order type: 0 and 7 give pay_v2_pay_result_title, and 2 and 5 give title2. Any
        // other non-zero type keeps the pay_result_title text set earlier.
        if (ordertype != 0){
            if (ordertype == 2 || ordertype ==5){
                ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.pay_v2_pay_result_title2);
            }else if (ordertype == 7){
                ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.pay_v2_pay_result_title);
            }
        }else {
            ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.pay_v2_pay_result_title);
        }

        // Types 0, 6 and 7 show the notice and address section, type 2 shows the recharge section,
        // and type 13 shows only linear_km. Every other type hides the address and recharge
        // sections and leaves the buttons with their layout text.
        if (ordertype == 0 || ordertype == 6|| ordertype == 7){
            btn_left.setText(R.string.pay_v2_pay_result_btn_order);
            btn_right.setText(R.string.pay_v2_pay_result_btn_go);
            state_desc.setVisibility(View.VISIBLE);
            address_layout.setVisibility(View.VISIBLE);
            recharge_layout.setVisibility(View.GONE);
        }else if (ordertype == 2){
            btn_left.setText(R.string.pay_v2_pay_result_btn_go);
            btn_right.setText(R.string.pay_v2_pay_result_btn_recharge_again);
            state_desc.setVisibility(View.GONE);
            address_layout.setVisibility(View.GONE);
            recharge_layout.setVisibility(View.VISIBLE);
        }else if(ordertype==13){
            btn_left.setText(R.string.pay_v2_pay_result_btn_go);
            btn_right.setText(R.string.cp_tq_paysucess);
            state_desc.setVisibility(View.GONE);
            address_layout.setVisibility(View.GONE);
            recharge_layout.setVisibility(View.GONE);
            linear_km.setVisibility(View.VISIBLE);
        }else {
            address_layout.setVisibility(View.GONE);
            recharge_layout.setVisibility(View.GONE);
        }

        // Fetched before the request below, because every request body reads the seller id from
        // this user.
        userEntity = UserUtils.getUser();

        // The receiver handles five app-specific actions. Because it is registered on every
        // onCreate and unregistered in onDestroy, each registration has a matching unregister.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_FHB_CLICK");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_FHB_DIALOG_SHOW");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_FHB_DIALOG_DISMISS");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE");
        registerReceiver(receiver,intentFilter);

        // Started last, because its callback writes into the views and fields assigned above.
        getPayOrderInfo();
    }

    /**
     * Posts orderAction, zpay_orderid, order_type and seller_id as JSON to
     * PAY_HOST/PAY_ORDER_PATH. The progress dialog shown here is hidden first in the callback,
     * whatever the outcome. A failure while building the JSON is only printed, and no request is
     * sent.
     */
    private void getPayOrderInfo(){
        try {
            showProgressDialog(R.string.loading);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderAction","get_pay_order_info");
            jsonObject.put("zpay_orderid",pay_orderId);
            jsonObject.put("order_type",ordertype);
            jsonObject.put("seller_id", userEntity.getSeller_id());

            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.PAY_HOST,ApiConstants.PAY_ORDER_PATH,new AsyncHttpUtils.OnResponseListener(){
                @Override
                public void onResponse(int status,String str,Throwable e){
                    try {
                        hideProgressDialog();
                        // A Code of "0000" counts as success. Otherwise a non-empty Message is
                        // shown as a toast, and if there is none, including when parsing gives
                        // null, a generic error toast is shown.
                        PayOrderResponse response = JsonUtils.fromJson( str , PayOrderResponse.class);
                        if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")){
                            // The goods rows are cleared before refilling, so a repeated response
                            // doesn't add the products a second time.
                            goods_layout.removeAllViews();
                            // A null product list becomes an empty one, so the loop below runs
                            // zero times instead of throwing.
                            if (response.Data.products == null) response.Data.products = new ArrayList<ProductEntity>();

                            // Builds the entity that the receiver later uses for the red-packet
                            // request. For example, payable_amount "12.50" is parsed to 12.5. A
                            // value that can't be parsed throws into the catch below, so nothing
                            // after this point is filled in.
                            OrderManagerDetailEntity entity = new OrderManagerDetailEntity();
                            entity.order_no = orderNo;
                            entity.payable_amount = Double.parseDouble(response.Data.order_head.payable_amount);
                            layout_main.setTag(entity);

                            // The red packet runs only for a success state with type 0 or 2. A
                            // successful type 6 order, for example, gets no dialog.
                            if (!TextUtils.isEmpty(payState) && payState.equals("com.selberix.asdsellerapk.ACTION_SUCCESS") && (ordertype == 0 || ordertype == 2)){
                                showFHBDialog( response.Data.order_head.payable_amount);
                            }

                            state_desc.setText(response.Data.order_head.notion);

                            accept_name.setText(response.Data.order_head.accept_name);
                            mobile.setText(response.Data.order_head.mobile);
                            card_no.setText(response.Data.order_head.card_no);
                            address.setText(response.Data.order_head.address);
                            // When wait_downPay is 1, the title shows the formatted down-payment
                            // rate with "%" and the amount shows the down payment. Otherwise the
                            // full payable amount string is shown exactly as received.
                            if (response.Data.order_head.wait_downPay == 1){
                                payable_amount_title.setText(String.format(getString(R.string.pay_v2_pay_result_payable_amount_stage), PriceFormatter.format(response.Data.order_head.downpay_rate) + "%"));
                                payable_amount.setText(getString(R.string.money) + PriceFormatter.format(response.Data.order_head.downpay));
                            }else {
                                payable_amount_title.setText(R.string.pay_v2_pay_result_payable_amount);
                                payable_amount.setText(getString(R.string.money) + response.Data.order_head.payable_amount);
                            }

                            // All three sections are filled whichever one is visible, and the card
                            // section and recharge section both show the payable amount.
                            payable_amount_cp.setText(getString(R.string.money) + response.Data.order_head.payable_amount);

                            recharge_mobile.setText(response.Data.order_head.recharge_mobile);
                            recharge_amount.setText(getString(R.string.money) + response.Data.order_head.recharge_amount);
                            payable_amount2.setText(getString(R.string.money) + response.Data.order_head.payable_amount);

                            // One row is inflated for each product, with no parent, and appended
                            // to goods_layout in list order.
                            for(ProductEntity productEntity : response.Data.products){
                                View view = getLayoutInflater().inflate(R.layout.activity_pay_result_goods_item,null);
                                ImageView img = (ImageView) view.findViewById(R.id.img);
                                TextView name = (TextView) view.findViewById(R.id.name);
                                TextView cost_price = (TextView) view.findViewById(R.id.cost_price);
                                TextView spec = (TextView) view.findViewById(R.id.spec);
                                TextView market_price = (TextView) view.findViewById(R.id.market_price);
                                TextView goods_nums = (TextView) view.findViewById(R.id.goods_nums);

                                ImageLoader.getInstance().load(PayResultActivity.this,productEntity.img,img,R.drawable.transparent);
                                name.setText(productEntity.name);
                                cost_price.setText(getString(R.string.money) + productEntity.cost_price);
                                spec.setText(productEntity.spec);
                                // The strike-through flag is ORed onto the existing paint flags,
                                // so the market price is crossed out and other flags stay as they
                                // were.
                                market_price.getPaint().setFlags(market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                market_price.setText(getString(R.string.money) + productEntity.market_price);
                                goods_nums.setText(productEntity.goods_nums + "");
                                goods_layout.addView(view);
                            }
                        }else if(response != null && !TextUtils.isEmpty(response.Message)){
                            showToast(response.Message);
                        }else{
                            showToast(R.string.requesterror);
                        }
                    }catch (Exception e1){
                        e1.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts fc_action send_shop_red with the order number, the amount string and the seller id to
     * PROMOTION_SERVICE/SHOP_RED_PATH. On a "0000" response it opens the image dialog through
     * showShareDialog, and on other responses it toasts the same way getPayOrderInfo does.
     */
    private void showFHBDialog(final String order_amount){
        try {
            showProgressDialog(R.string.loading);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fc_action","send_shop_red");
            jsonObject.put("order_id",orderNo);
            jsonObject.put("order_amount",order_amount);
            jsonObject.put("seller_id", userEntity.getSeller_id());

            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.PROMOTION_SERVICE,ApiConstants.SHOP_RED_PATH,new AsyncHttpUtils.OnResponseListener(){
                @Override
                public void onResponse(int status,String str,Throwable e){
                    // The progress dialog is hidden before parsing, so it also closes when the
                    // response can't be parsed.
                    hideProgressDialog();
                    try {
                        ShoppingShareResponse response = JsonUtils.fromJson( str , ShoppingShareResponse.class);
                        if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")){
                            showShareDialog(response.Data);
                        }else if(response != null && !TextUtils.isEmpty(response.Message)){
                            showToast(response.Message);
                        }else{
                            showToast(R.string.requesterror);
                        }
                    }catch (Exception e1){
                        e1.printStackTrace();
                    }
                }

                // Shows the red-packet publicity image at 250 by 394. Tapping the image first
                // broadcasts the blur-show action and then opens the share dialog with the
                // entity's image, url, title and content. Closing the dialog reveals the fhb icon
                // only if the root layout's tag is set, which getPayOrderInfo does before calling
                // showFHBDialog.
                private void showShareDialog(final ShoppingShareEntity shareEntity){
                    ImageDialogFragment imageDialogFragment = ImageDialogFragment.newInstance(shareEntity.publicity_img, 250 , 394);
                    imageDialogFragment.setOnImageClickListener(new ImageDialogFragment.OnClickListener(){
                        @Override
                        public void onClick(){
                            // This activity's own receiver picks up this action and adds the blur
                            // over the main layout behind the share dialog.
                            sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"));
                            ShareDialogFragment d = ShareDialogFragment.newInstance( 1 , shareEntity.img , shareEntity.url , shareEntity.title , shareEntity.content , "" );
                            d.show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
                        }
                    });
                    imageDialogFragment.setOnCloseListener(new ImageDialogFragment.OnCloseListener(){
                        @Override
                        public void onClose(){
                            if (layout_main.getTag() != null){
                                fhb.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    imageDialogFragment.show( getSupportFragmentManager() , ImageDialogFragment.class.getName());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, which matches the single registration made in
        // onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. Only the back and option views get this listener in code shown
        // here, and the other ids reach this method through whatever registers it for them.
        switch (v.getId()){
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_text:
                // Opens order management and closes this page, so going back doesn't return to the
                // payment result.
                startActivity(new Intent(this, OrderManagementFragmentActivity.class));
                finish();
                break;
            case R.id.btn_left:
                // Types 0, 6 and 7 open the order detail for orderNo. Types 2 and 13 broadcast a
                // switch to tab item 0 with smooth scrolling, then return to TabActivity. Other
                // types do nothing.
                if (ordertype == 0|| ordertype == 6|| ordertype == 7){
                    startActivity(new Intent(PayResultActivity.this, OrderManagerDetailActivity.class).putExtra("order_no",orderNo));
                    finish();
                }else if (ordertype == 2){
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM").putExtra("item", 0).putExtra("smoothScroll", true));
                    ActivityStack.getInstance().backTo(com.elvelin.framework.activity.TabActivity.class);
                    finish();
                }else if (ordertype == 13){
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM").putExtra("item", 0).putExtra("smoothScroll", true));
                    ActivityStack.getInstance().backTo(com.elvelin.framework.activity.TabActivity.class);
                    finish();
                }
                break;
            case R.id.btn_right:
                // These are three separate if statements, each checked in turn. Since they test
                // different types, at most one runs: 0, 6 and 7 go back to the home tab, 2 shows a
                // loading dialog and checks whether recharge is enabled, and 13 fetches the card
                // passwords.
                if (ordertype == 0 || ordertype == 6|| ordertype == 7){
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM").putExtra("item", 0).putExtra("smoothScroll", true));
                    ActivityStack.getInstance().backTo(com.elvelin.framework.activity.TabActivity.class);
                    finish();
                }if (ordertype == 2){
                    LoadingDialogUtil.show(this, getString(R.string.loading));
                    new CommonTask(this).getRechargeEnable();
                }if (ordertype == 13){//订购游戏点卡
                    GetGoodSellerInfo();
                }
                break;
            case R.id.fhb:
                // The activity's own receiver handles this broadcast and sends the red-packet
                // request for the stored order.
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_FHB_CLICK"));
                break;
            case R.id.group_goods:
                // The tag must be a Long goods id. A null tag or any other type ends the click
                // here.
                if (v.getTag() == null || !(v.getTag() instanceof Long))return;

                long id = (long)v.getTag();
                new CommonTask(this).getGrouponGoodsInfo(true,String.valueOf(id));
                break;
            case R.id.btn_home:
                ActivityStack.getInstance().backTo(TabActivity.class);
                break;
            case R.id.btn_go:
                ActivityStack.getInstance().startActivity(this,GroupActivity.class,null);
                break;
        }
    }
    /**
     * Posts ActionName get_cardrecharge_orderpwd with the seller id and orderNo to
     * CARD_RECHARGE_ACTION/CARD_PWD_PATH. A "0000" response with a non-empty card list opens the
     * password popup at the bottom of the root layout. A successful response with no cards shows
     * nothing and no toast.
     */
    private void GetGoodSellerInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName","get_cardrecharge_orderpwd");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            jsonObject.put("order_no", orderNo);
            new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.CARD_RECHARGE_ACTION,ApiConstants.CARD_PWD_PATH,new AsyncHttpUtils.OnResponseListener(){
                @Override
                public void onResponse(int status,String str,Throwable e){
                    hideProgressDialog();

                    CardPwdResponse response = JsonUtils.fromJson( str , CardPwdResponse.class);
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")){

                        if(response.Data!=null&&response.Data.cards!=null&&response.Data.cards.size()!=0){
                            cardPwdPopupWindow = new CardPwdPopupWindow( PayResultActivity.this,response.Data.cards, response.Data.cardbuy_url);
                            cardPwdPopupWindow.showAtLocation(layout_main, Gravity.BOTTOM, 0, 0);
                        }
                    }else if(response != null && !TextUtils.isEmpty(response.Message)){
                        showToast(response.Message);
                    }else{
                        showToast(R.string.requesterror);
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Handles the red-packet and blur actions that this activity and its dialogs broadcast. A
     * missing or empty action is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context,Intent intent){
            if (intent == null || TextUtils.isEmpty(intent.getAction())) return;

            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_FHB_CLICK")){
                // Ignored until getPayOrderInfo has stored the order entity as a tag, so a click
                // before a successful response sends no request.
                if (layout_main.getTag() == null || !(layout_main.getTag() instanceof OrderManagerDetailEntity)) return;

                OrderManagerDetailEntity orderEntity = (OrderManagerDetailEntity)layout_main.getTag();
                CommonTask commonTask = new CommonTask(PayResultActivity.this);
                // Sends the stored order number and the amount parsed as a double, not the raw
                // string that showFHBDialog used.
                commonTask.sendShopRed(orderEntity.order_no,orderEntity.payable_amount);
            }else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_FHB_DIALOG_SHOW")){
                // The icon is hidden while the red-packet dialog is showing and made visible again
                // when it is dismissed.
                fhb.setVisibility(View.INVISIBLE);
            }else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_FHB_DIALOG_DISMISS")){
                fhb.setVisibility(View.VISIBLE);
            }else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW")){
                // The blur is added to, and later removed from, the same root view group with id
                // main.
                BlurUtils.add(PayResultActivity.this, (ViewGroup) findViewById(R.id.main));
            }else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE")){
                BlurUtils.remove( (ViewGroup) findViewById(R.id.main));
            }
        }
    };
}
