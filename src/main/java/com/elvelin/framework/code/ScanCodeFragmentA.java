package com.elvelin.framework.code;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperOldActivity;
import com.elvelin.framework.cashier.v2.CartActivity;
import com.elvelin.framework.cashier.v2.SettlementActivity;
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
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DecimalUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.LD;
import com.elvelin.framework.util.MoneyFormatter;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScanCodeFragmentA extends ScanCodeFragment {
    int[] lineLocation = new int[2];
    int[] viewLocation = new int[2];
    int lineWidth;
    int lineHeight;
    ScanCodeViewModel viewModel;

    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.prompt)
    TextView prompt;
    @BindView(R.id.total_count)
    TextView total_count;
    @BindView(R.id.total_amount)
    TextView total_amount;
    @BindView(R.id.settlement)
    TextView settlement;
    @BindView(R.id.cart)
    ImageView cart;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.product)
    TextView product;
    @BindView(R.id.coupon)
    TextView coupon;
    @BindView(R.id.take)
    TextView take;
    @BindView(R.id.bottom_layout)
    View bottom_layout;

    int unselectedColor = 0xffb6bdcc;
    int selectedColor = 0xffffffff;
    ProgressDialog progressDialog;

    private UserEntity userEntity;

    private List<ProductEntity> products = new ArrayList<>();
    private String orderId;
    private String memberId;
    private int totalCount; // 总件数
    private double totalAmount; // 总金额(原价)
    private double totalSaleAmount; // 总金额(特价)

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;


            if (TextUtils.equals(intent.getAction(), "com.selberix.asdsellerapk.ACTION_CASHIER_CART_REFRESH")) {
                // The cart screen sends back the whole edited list. It replaces the local list
                // entirely, and totals are recomputed from it.
                List<ProductEntity> list = intent.hasExtra("list") ? (List<ProductEntity>) intent.getSerializableExtra("list") : null;

                // A missing list leaves the current cart untouched rather than emptying it.
                if (list == null)
                    return;

                products.clear();
                products.addAll(list);

                updateTotals();

            } else if (TextUtils.equals(intent.getAction(), "com.selberix.asdsellerapk.ACTION_CASHIER_MEMBER_ADD")) {
                memberId = intent.getStringExtra("memberid");
            } else if (TextUtils.equals(intent.getAction(), "com.selberix.asdsellerapk.ACTION_CASHIER_MEMBER_CLEAR")) {
                memberId = null;
            } else if (TextUtils.equals(intent.getAction(), "com.selberix.asdsellerapk.ACTION_CASHIER_ORDER_REFRESH")) {
                // A missing extra clears the order id, so a later back press finishes the activity
                // instead of cancelling an order.
                orderId = intent.hasExtra("orderid") ? intent.getStringExtra("orderid") : null;
            }
        }
    };


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (products.size() > 0)
            updateTotals();

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Skipping equal values stops a loop: setInput triggers handleScanResult, which
                // calls setText only when the text differs, which in turn fires this watcher.
                if (!StringUtils.isSame(viewModel.getInput().getValue(), text))
                    viewModel.setInput(text);
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Returning false still lets the default
                // editor-action handling run.
                if(actionId== EditorInfo.IME_ACTION_DONE){
                    request();
                }
                return false;
            }
        });
        // Posted so that layout has run and the positions and sizes read here are real rather than
        // zero.
        view.post(new Runnable() {
            @Override
            public void run() {
                getView().getLocationOnScreen(viewLocation);
                line.getLocationOnScreen(lineLocation);
                // Converts the line's screen position into an offset from the fragment's root
                // view, which is what the crop mapping expects.
                lineLocation[0] = lineLocation[0] - viewLocation[0];
                lineLocation[1] = lineLocation[1] - viewLocation[1];
                lineWidth = line.getWidth();
                lineHeight = line.getHeight();
            }
        });


        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("请稍后...");


        userEntity = UserUtils.getUser();



        // Scoped to the activity. The tab-color observer below listens to this instance's mode.
        viewModel = ViewModelProviders.of(getActivity()).get(ScanCodeViewModel.class);
        viewModel.getMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer tab) {
                updateTabColors(tab);
            }
        });


        IntentFilter it = new IntentFilter();
        it.addAction("com.selberix.asdsellerapk.ACTION_CASHIER_CART_REFRESH");
        it.addAction("com.selberix.asdsellerapk.ACTION_CASHIER_MEMBER_ADD");
        it.addAction("com.selberix.asdsellerapk.ACTION_CASHIER_MEMBER_CLEAR");
        it.addAction("com.selberix.asdsellerapk.ACTION_CASHIER_ORDER_REFRESH");

        // Not exported, so only broadcasts sent from inside this app reach the receiver. It is
        // unregistered in onDestroyView, which keeps the pairing with this view lifecycle.
        ContextCompat.registerReceiver(getContext(), receiver, it, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the cart, order and member handed over through newInstance. Totals are computed
        // in onViewCreated, once views are bound, only when there is something to count.
        List<ProductEntity> list = (List<ProductEntity>) getArguments().getSerializable("list");
        orderId = getArguments().getString("orderid");
        memberId = getArguments().getString("memberid");

        if (list != null && list.size() > 0) {
            products.addAll(list);
        }
    }

    /**
     * The list must be Serializable, since it is put into the argument Bundle and read back in
     * onCreate.
     */
    public static ScanCodeFragmentA newInstance(List<ProductEntity> list, String orderid, String memberid) {
        Bundle b = new Bundle();
        b.putSerializable("list", (Serializable) list);
        b.putString("orderid", orderid);
        b.putString("memberid", memberid);
        ScanCodeFragmentA fragment = new ScanCodeFragmentA();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Must match the registration in onViewCreated. A second unregister of the same receiver
        // throws.
        getContext().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // From here on viewModel is the activity-scoped instance, shared with other fragments of
        // the same activity. The observer registered in onViewCreated is on this same instance.
        viewModel = ViewModelProviders.of(getActivity()).get(ScanCodeViewModel.class);

        viewModel.getInput().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String text) {
                handleScanResult(text);
            }
        });


        viewModel.getMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer mode) {
                if (mode == null)
                    return;

                // The scan line, and with it the cropped decoding region, exists only in modes 0
                // and 1.
                line.setVisibility(mode == 0 || mode == 1 ? View.VISIBLE : View.GONE);

                int hint = 0;
                int text = 0;
                if (mode == 0) {
                    hint = R.string.cashier_v2_scansn_input_hint;
                    text = R.string.cashier_v2_scansn_text;
                } else if (mode == 1) {
                    hint = R.string.cashier_v2_scansn_input_hint2;
                    text = R.string.cashier_v2_scansn_text2;
                } else if (mode == 2) {
                    hint = R.string.cashier_v2_scansn_input_hint3;
                    text = R.string.cashier_v2_scansn_text3;
                }

                input.setHint(hint);
                prompt.setText(text);
            }
        });


        LD.observe(viewModel.getMode(), cameraParams, this, new LD.OnChanged2<Integer, Camera.Parameters>() {
            @Override
            public void onChanged(@Nullable Integer integer, @Nullable Camera.Parameters parameters) {
                if (integer == null || parameters == null)
                    return;

                // In modes 0 and 1 only the strip under the scan line is decoded. Any other mode
                // uses the whole frame in its native orientation.
                if (integer == 0 || integer == 1) {
                    // Crop the preview to the scan line area, mapped from view to preview coordinates
                    dataWidth = parameters.getPreviewSize().height;
                    dataHeight = parameters.getPreviewSize().width;
                    // The preview frame is landscape while the view is portrait, so preview height
                    // serves as data width and preview width as data height. Each view coordinate
                    // is scaled by data size over view size; for example, a line at x=90 in a
                    // 720-wide view, with a preview height of 1080, gives cropLeft = 90 * 1080 /
                    // 720 = 135.
                    cropLeft = (int) (lineLocation[0] * 1.0 * dataWidth / viewWidth);
                    cropTop = (int) (lineLocation[1] * 1.0 * dataHeight / viewHeight);
                    cropWidth = (int) (lineWidth * 1.0 * dataWidth / viewWidth);
                    cropHeight = (int) (lineHeight * 1.0 * dataHeight / viewHeight);
                } else {
                    dataWidth = parameters.getPreviewSize().width;
                    dataHeight = parameters.getPreviewSize().height;
                    cropLeft = 0;
                    cropTop = 0;
                    cropWidth = dataWidth;
                    cropHeight = dataHeight;
                }

                Log.e("ScanCodeFragment", "left：" + cropLeft + ";top:" + cropTop + ";height:" + cropHeight + ";width:" + cropWidth);

            }
        });
    }

    private void handleScanResult(@Nullable String text) {
        // Only writes when the text differs, so the afterTextChanged watcher does not push the
        // same value back into the view model.
        if (!StringUtils.isSame(text, input.getText().toString())) {
            input.setText(text);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_scan_code;
    }


    private void updateTabColors(Integer tab) {
        if (tab == null)
            return;

        // Mode 0 highlights the product tab, 1 the coupon tab and 2 the take tab. The cart bar is
        // shown only for modes 0 and 1.
        product.setTextColor(tab == 0 ? selectedColor : unselectedColor);
        coupon.setTextColor(tab == 1 ? selectedColor : unselectedColor);
        take.setTextColor(tab == 2 ? selectedColor : unselectedColor);
        bottom_layout.setVisibility(tab == 0 || tab == 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.request)
    public void request() {
        submitInput();
    }

    @OnClick(R.id.back)
    public void back() {
        // With an empty cart there is nothing to hold, so the screen just closes.
        if (products == null || products.size() == 0) {
            getActivity().finish();
            return;
        }

        ConfirmDialog d = ConfirmDialog.newInstance(
                getString(R.string.cashier_hank_dialog_title),
                getString(R.string.cashier_hank_dialog_msg),
                getString(R.string.cashier_hank_dialog_hank),
                getString(R.string.cashier_hank_item_cancel),
                true);

        // Confirm submits the cart as an order via submitOrder. Cancel drops it: an existing order
        // is cancelled on the server before closing, and with no order id the screen simply
        // closes.
        d.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                submitOrder();
            }
        });
        d.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                if (TextUtils.isEmpty(orderId)) {
                    getActivity().finish();
                    return;
                }

                cancelOrder(orderId);
            }
        });


        d.show(getChildFragmentManager(), ConfirmDialog.class.getName());
    }

    public void submitInput() {
        // This local variable shadows the EditText field of the same name and holds the view-model
        // text.
        String input = viewModel.getInput().getValue();

        if (input == null)
            return;


        // Whitespace-only input is ignored. Mode 0 looks the code up as an IMEI or serial number,
        // and mode 1 as a card or coupon code.
        input = input.trim();
        if (input.length() == 0)
            return;


        Integer mode = viewModel.getMode().getValue();
        if (mode == null)
            return;


        if (mode == 0) {
            requestByImei(input);
        } else if (mode == 1) {
            requestByCardCode(input);
        } else if (mode == 2) {
        }
    }

    @OnClick(R.id.product)
    public void product() {
        viewModel.setMode(0);
    }


    @OnClick(R.id.coupon)
    public void coupon() {
        viewModel.setMode(1);
    }


    @OnClick(R.id.take)
    public void take() {
        viewModel.setMode(2);
    }


    /**
     * Recomputes count, list-price total and sale-price total from scratch. DecimalUtils keeps
     * sums like 2 × 19.9 at exactly 39.8 instead of drifting in binary floating point.
     */
    private void updateTotals() {
        int count = 0;
        double total = 0;
        double total2 = 0;

        for (ProductEntity item : products) {
            count += item.count;
            total = DecimalUtils.add(total, item.price * item.count).doubleValue();
            total2 = DecimalUtils.add(total2, item.saleprice * item.count).doubleValue();
        }

        totalCount = count;
        totalAmount = total;
        totalSaleAmount = total2;

        total_count.setText(String.valueOf(count));
        String totalAmountText = String.format(getString(R.string.cashier_v2_scansn_total_amount), MoneyFormatter.format(total));

        SpannableStringBuilder ssb = new SpannableStringBuilder(totalAmountText);

        // A non-empty cart shows the red badge and enables settlement with the item count. An
        // empty cart greys everything out and disables settlement.
        if (products.size() > 0) {
            cart.setImageResource(R.drawable.cashier_v2_shoppingcart1);
            total_count.setBackgroundResource(R.drawable.shape_oval_red_custom7);
            total_count.setVisibility(View.VISIBLE);

            int color = getResources().getColor(R.color.black_custom7);
            // Colors the amount from character offset 3 to the end, leaving the leading label in
            // its own color. The formatted string must be at least 3 characters long.
            ssb.setSpan(new ForegroundColorSpan(color), 3, totalAmountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            settlement.setEnabled(true);
            // Uses the total piece count, not the number of list rows. Two rows with counts 1 and
            // 3 show 4.
            settlement.setText(String.format(getString(R.string.cashier_v2_scansn_settlement), String.valueOf(totalCount)));
        } else {
            cart.setImageResource(R.drawable.cashier_v2_shoppingcart);
            total_count.setBackgroundResource(R.drawable.shape_oval_gray_custom10);
            total_count.setVisibility(View.INVISIBLE);

            int color = getResources().getColor(R.color.gray_custom10);
            ssb.setSpan(new ForegroundColorSpan(color), 3, totalAmountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            settlement.setEnabled(false);
            settlement.setText(R.string.cashier_v2_scansn_settlement_default);
        }

        total_amount.setText(ssb);
    }


    private void requestByImei(final String imei) {
        ((SuperOldActivity)getActivity()).showProgressDialog(R.string.loading);

        JsonObject jb = new JsonObject();
        jb.addProperty("RetailAction", "get_salegoods");
        jb.addProperty("imeisn", imei);
        jb.addProperty("shopkeeperid", ShopSession.getShop().getValue().shopkeeperid);
        jb.addProperty("storageid", ShopSession.getStorage().getValue().storageid);

        AsyncHttpUtils h = new AsyncHttpUtils();
        h.request2(jb.toString(), "RetailMainService", ApiConstants.API_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                // Exceptions thrown while parsing or updating the UI are only printed, and the
                // cart stays as it was.
                try {
                    handleResponse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(final String s) throws Exception {
                ((SuperOldActivity)getActivity()).hideProgressDialog();

                ProductsResponse response = JsonUtils.fromJson(s, ProductsResponse.class);
                // A null response, an empty Code, or an unsuccessful result shows the server
                // message if there is one, and a generic error otherwise.
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        ((SuperOldActivity)getActivity()).showToast(response.Message);
                    } else {
                        ((SuperOldActivity)getActivity()).showToast(R.string.requesterror);
                    }

                    return;
                }


                if (response.Data == null || response.Data.size() == 0)
                    return;


                // One match is added directly. Several matches are shown to the user, who picks
                // one.
                if (response.Data.size() == 1) {
                    // Scanned goods start at list price, so their discount (price minus saleprice)
                    // is zero.
                    response.Data.get(0).saleprice = response.Data.get(0).price;

                    // Type 1 goods are tracked per IMEI. Scanning an IMEI already in the cart is
                    // ignored rather than adding a second unit.
                    if (response.Data.get(0).type == 1) {
                        for (ProductEntity item : products) {
                            if (item.type == 1 && TextUtils.equals(item.imei, imei))
                                return;
                        }
                        // The IMEI is stored on the entity so indexOfProduct can match serial
                        // goods by it.
                        response.Data.get(0).imei = imei;
                    }

                    // Non-serial goods with the same goodsid are merged by adding counts, not
                    // added as a new row.
                    int index = indexOfProduct(response.Data.get(0));

                    if (index >= 0) {
                        products.get(index).count += response.Data.get(0).count;
                    } else {
                        products.add(response.Data.get(0));
                    }

                    updateTotals();
                } else {
                    SelectProductFragment fragment = SelectProductFragment.newInstance(
                            getString(R.string.cashier_v2_scansn_dialog_select_product_title),
                            response.Data,
                            getString(R.string.confirm),
                            getString(R.string.cancel));
                    fragment.setOnConfirmListener(new SelectProductFragment.OnConfirmListener() {
                        @Override
                        public void onConfirm(ProductEntity entity) {
                            entity.saleprice = entity.price;

                            if (entity.type == 1) {
                                for (ProductEntity item : products) {
                                    if (item.type == 1 && TextUtils.equals(item.imei, imei))
                                        return;
                                }
                                entity.imei = imei;
                            }

                            int index = indexOfProduct(entity);

                            if (index >= 0) {
                                products.get(index).count += entity.count;
                            } else {
                                products.add(entity);
                            }

                            updateTotals();
                        }
                    });
                    fragment.setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                    fragment.show(getChildFragmentManager(), SelectProductFragment.class.getName());
                }
            }
        });
    }


    /**
     * Returns the cart row matching item, or -1. Type 1 goods match by IMEI, so item.imei must be
     * non-null for them. Other goods match by goodsid.
     */
    private int indexOfProduct(ProductEntity item) {
        for (int i = 0; i < products.size(); i ++) {
            ProductEntity pe = products.get(i);

            if ((item.type != 1 && TextUtils.equals(pe.goodsid, item.goodsid))
                    || (item.type == 1 && item.imei.equals(pe.imei))) {
                return i;
            }
        }

        return -1;
    }


    private void requestByCardCode(String code) {
        ((SuperOldActivity)getActivity()).showProgressDialog(R.string.loading);

        JsonObject jb = new JsonObject();
        jb.addProperty("RetailAction", "get_salegoods_card");
        jb.addProperty("code", code);
        jb.addProperty("shop", ShopSession.getShop().getValue().shopkeeperid);
        jb.addProperty("storage", ShopSession.getStorage().getValue().storageid);

        AsyncHttpUtils h = new AsyncHttpUtils();
        h.request2(jb.toString(), "RetailMainService", ApiConstants.API_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                try {
                    handleResponse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(final String s) throws Exception {
                ((SuperOldActivity)getActivity()).hideProgressDialog();

                CouponMemberGoodsResponse response = JsonUtils.fromJson(s, CouponMemberGoodsResponse.class);
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        ((SuperOldActivity)getActivity()).showToast(response.Message);
                    } else {
                        ((SuperOldActivity)getActivity()).showToast(R.string.requesterror);
                    }

                    return;
                }


                if (response.Data == null) {
                    return;
                }

                // Coupon, member card and at least one goods item are all required. Each missing
                // part shows its own tip and stops here.
                if (response.Data.coupon == null) {
                    ((SuperOldActivity)getActivity()).showToast(R.string.cashier_v2_scansn_tip3);
                    return;
                }

                if (response.Data.member == null || TextUtils.isEmpty(response.Data.member.card)) {
                    ((SuperOldActivity)getActivity()).showToast(R.string.cashier_v2_scansn_tip4);
                    return;
                }

                if (response.Data.goods == null || response.Data.goods.size() == 0) {
                    ((SuperOldActivity)getActivity()).showToast(R.string.cashier_v2_scansn_tip5);
                    return;
                }

                // Keep only the first goods item
                for (int i = response.Data.goods.size() - 1; i >= 0; i--) {
                    response.Data.goods.get(i).saleprice = response.Data.goods.get(i).price;

                    if (i != 0) {
                        response.Data.goods.remove(i);
                    }
                }

                // The coupon's reduction is set to the full price of the single remaining item.
                // For example, an item priced 299 gets a 299 reduction.
                response.Data.coupon.reduce_cost_yuan = response.Data.goods.get(0).price;

                startActivity(new Intent(getContext(), SettlementActivity.class).putExtra("entity", response.Data));
            }
        });
    }


    @OnClick(R.id.cart)
    public void cart() {
        if (products == null || products.size() == 0) {
            return;
        }

        // 跳转到购物车列表
        startActivity(new Intent(getContext(), CartActivity.class)
                .putExtra("list", (Serializable) products)
                .putExtra("orderid", orderId)
                .putExtra("memberid", memberId));
    }


    @OnClick(R.id.settlement)
    public void settlement() {
        if (products == null || products.size() == 0) {
            return;
        }

        // 跳转到结算页面
        startActivity(new Intent(getContext(), SettlementActivity.class)
                .putExtra("list", (Serializable) products)
                .putExtra("orderid", orderId)
                .putExtra("memberid", memberId));
    }


    private void submitOrder() {
        ((SuperOldActivity)getActivity()).showProgressDialog(R.string.loading);

        JsonObject jb = new JsonObject();
        jb.addProperty("RetailAction", "set_shopsaleorder");
        jb.addProperty("ordersource", "erdj");
        // Empty strings are sent in place of null, so the keys are always present. An empty
        // orderid presumably asks for a new order.
        jb.addProperty("orderid", TextUtils.isEmpty(orderId) ? "" : orderId);
        jb.addProperty("storageid", ShopSession.getStorage().getValue().storageid);
        jb.addProperty("shopseller", ShopSession.getSaleShop().getValue().id);
        jb.addProperty("shopkeeperid", ShopSession.getShop().getValue().shopkeeperid);
        jb.addProperty("shopkeepername", ShopSession.getShop().getValue().shopkeepername);
        jb.addProperty("memberid", Strings.isNullOrEmpty(memberId) ? "" : memberId);
        jb.addProperty("mobile", "");
        jb.addProperty("score", 0);
        jb.addProperty("seller", ShopSession.getSaleShop().getValue().id);
        jb.addProperty("remark", "");


        JsonArray ja = new JsonArray();
        for (ProductEntity item: products) {
            JsonObject jb2 = new JsonObject();
            jb2.addProperty("imei", TextUtils.isEmpty(item.imei) ? "" : item.imei);
            jb2.addProperty("goodsid", item.goodsid);
            jb2.addProperty("goodsname", item.goodsname);
            jb2.addProperty("lotnumber", item.lotnumber);
            jb2.addProperty("count", item.count);
            jb2.addProperty("adviceprice", item.price);
            // Per-item discount is list price minus sale price. For example, 100 - 85 gives an
            // agiomoney of 15.
            jb2.addProperty("agiomoney", DecimalUtils.subtract(item.price, item.saleprice).doubleValue());
            jb2.addProperty("serinalcode", "");
            jb2.addProperty("saleprice", item.saleprice);
            ja.add(jb2);
        }
        jb.add("goods", ja);


        // Order totals come from the last updateTotals run. With a total of 100 and a sale total
        // of 80, agiomoney is 20, inceptmoney and acceptmoney are both 80, and no change is given.
        jb.addProperty("totalmoney", totalAmount);
        jb.addProperty("agiomoney", DecimalUtils.subtract(totalAmount, totalSaleAmount).doubleValue());
        jb.addProperty("inceptmoney", totalSaleAmount);
        jb.addProperty("acceptmoney", totalSaleAmount);
        jb.addProperty("changemoney", 0);


        // submit to server
        AsyncHttpUtils h = new AsyncHttpUtils();
        h.request2(jb.toString(), "RetailMainService", ApiConstants.API_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                try {
                    handleResponse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String s) throws Exception {
                ((SuperOldActivity)getActivity()).hideProgressDialog();

                OrderResponse response = JsonUtils.fromJson(s, OrderResponse.class);

                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        ((SuperOldActivity)getActivity()).showToast(response.Message);
                    } else {
                        ((SuperOldActivity)getActivity()).showToast(R.string.requesterror);
                    }

                    return;
                }


                // On success the activity stack unwinds back to TabActivity rather than finishing
                // only this screen.
                ActivityStack.getInstance().backTo(TabActivity.class);
            }
        });
    }



    private void cancelOrder(String orderid) {
        CommonTask task = new CommonTask(getContext());
        // The activity closes only after the cancel task reports it has finished.
        task.cancelSaleOrder(orderid, new CommonTask.OnFinishListener() {
            @Override
            public void onFinish() {
                getActivity().finish();
            }
        });
    }
}
