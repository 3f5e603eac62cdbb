/*
 * The screen keeps one model, data, a CustomerDetailData that starts with just the customer id
 * from the intent. onCreate selects the interaction tab and calls load(). load() sends
 * get_customer_detail, and right away also sends loadTab's first-page request for the open tab.
 * Every reply writes into data, and bind() redraws the header from it. After each successful
 * change, data is passed to ShopSession. All requests go through request(), which adds the seller
 * and customer ids. The tab field decides which adapter the list shows. It also decides which late
 * reply is still applied, so selectTab must run before loadTab.
 */
package com.elvelin.framework.customer.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.custom.adapter.RecordAdapter;
import com.elvelin.framework.custom.req.BrowseListReq;
import com.elvelin.framework.custom.response.RecordResponse;
import com.elvelin.framework.customer.label_manage.LabelManagementActivity;
import com.elvelin.framework.customer.sale_stastic.SaleOrdersStasticRes;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One customer of the seller: who it is, whether the seller follows it, its remark and labels, and
 * below three tabs: what it browsed in the shop, what it looked at on the seller's card, its orders.
 * Every change the seller makes here is handed to ShopSession, so the customer lists follow it.
 */
public class CustomerDetailActivity extends SuperActivity {

    /**
     * ButterKnife.bind in onCreate fills these views. Nothing here may touch them before that
     * call.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    AppBarLayout appBarLayout;
    View more;
    SimpleDraweeView portrait;
    TextView name;
    ImageView gender;
    ImageView vip;
    TextView nick_name;
    TextView score;
    ImageView concern1;
    ImageView concern2;
    TextView concernTv;
    TextView create_time;
    TextView source;
    View phone_layout;
    ViewGroup phone_container;
    View remark_layout;
    TextView remark;
    View set;
    View label_layout;
    ViewGroup label_container;
    View tab_interact;
    View tab_ai;
    View tab_order;
    TextView tab_interact_tv;
    TextView tab_order_tv;
    TextView tab_ai_tv;
    View line1;
    View line2;
    View line3;
    RecyclerView rv;

    /**
     * Tab ids. They pick the text colours and underline, the adapter, and which request loadTab
     * sends.
     */
    static final int TAB_INTERACT = 0, TAB_AI = 1, TAB_ORDER = 2;

    /**
     * The single model. load() fills it, the follow and remark saves change it, bind() draws it,
     * and ShopSession receives it after each change.
     */
    CustomerDetailData data;
    /**
     * The open tab. loadTab's callbacks compare their captured tab with this one and drop replies
     * for a tab the seller has since left.
     */
    int tab = TAB_INTERACT;
    RecordAdapter recordAdapter;
    CustomerOrderAdapter orderAdapter;

    /**
     * Starts the screen with the customer id as the only extra; onCreate reads it back under the
     * same key.
     */
    public static void withCustomerId(Context context, String customerId) {
        context.startActivity(new Intent(context, CustomerDetailActivity.class).putExtra("customerId", customerId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        ButterKnife.bind(this);
        data = new CustomerDetailData();
        // At first only the id is known; every other field arrives with get_customer_detail.
        data.id = getIntent().getStringExtra("customerId");
        recordAdapter = new RecordAdapter(this, false);
        orderAdapter = new CustomerOrderAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        // The tab is selected first so that loadTab, called inside load(), finds the field and
        // adapter already set.
        selectTab(TAB_INTERACT);
        load();
    }

    /** Back from another screen, such as the labels (more): the customer again, its labels as they now are. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // load() also reloads the first page of the open tab.
        load();
    }

    /**
     * Adds the signed-in seller id and this customer's id to any body, then sends it to
     * RetailMainService. A JSONException here is rethrown as an IllegalStateException.
     */
    private void request(JSONObject params, AsyncHttpUtils.OnResponseListener listener) {
        try {
            params.put("seller_id", UserUtils.getUser().seller_id);
            params.put("customerid", data.id);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new AsyncHttpUtils().request2(params.toString(), "RetailMainService", ApiConstants.RETAIL_URL, listener);
    }

    /** The customer, then the list of the open tab. */
    void load() {
        try {
            request(new JSONObject().put("RetailAction", "get_customer_detail"), new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String response, Throwable throwable) {
                    // The refresh spinner stops on every reply, whether it succeeded or not.
                    swipeRefreshLayout.setRefreshing(false);
                    CustomerDetailRes res = JsonUtils.fromJson(response, CustomerDetailRes.class);
                    // If the reply can't be parsed, reports failure or has no Data, the toast
                    // shows the backend's Message if there is one, or else the generic request
                    // error. The screen stays as it was.
                    if (res == null || !res.isSuccess() || res.Data == null) {
                        showToast(res != null && !TextUtils.isEmpty(res.Message) ? res.Message : getString(R.string.requesterror));
                        return;
                    }
                    CustomerDetailRes.Data d = res.Data;
                    data.name = d.Customer_Name;
                    data.portrait = d.head_portrait;
                    // Three states: TRUE for male, FALSE for female, and null for unknown, which
                    // bind() shows by hiding the gender icon.
                    data.male = d.isMale() ? Boolean.TRUE : d.isFemale() ? Boolean.FALSE : null;
                    data.vip = d.Is_Vip;
                    data.nickName = d.Customer_Nickname;
                    data.score = d.Integral;
                    // The customer counts as followed only when is_follow is exactly "1"; null or
                    // any other value means not followed.
                    data.concern = "1".equals(d.is_follow);
                    data.remark = d.Remarks;
                    data.source = d.Source;
                    data.labels = d.Label_List;
                    data.phones = d.phonenum;
                    data.createTime = d.DataTime;
                    data.tencentId = d.IMid;
                    // The screen is drawn before data is handed on, so the lists get the same
                    // state the screen shows.
                    bind();
                    ShopSession.setCustomerDetail(data);
                }
            });
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Sent right after the detail request without waiting for it. The two replies may arrive
        // in either order, since they write different fields of data.
        loadTab();
    }

    void bind() {
        ImageLoader2.load(portrait, data.portrait);
        // Shows the nickname when the customer has no name.
        name.setText(TextUtils.isEmpty(data.name) ? data.nickName : data.name);
        gender.setVisibility(data.male == null ? View.GONE : View.VISIBLE);
        if (data.male != null) {
            gender.setImageResource(data.male ? R.drawable.customer_ico_male : R.drawable.customer_ico_female);
        }
        vip.setVisibility(data.vip ? View.VISIBLE : View.GONE);
        // A missing nickname shows "-", and a missing score below shows "0".
        nick_name.setText(getString(R.string.customer_detail_nick_name, StringUtils.builder().appendOrDefault(data.nickName, "-").build()));
        score.setText(getString(R.string.customer_detail_score, StringUtils.builder().appendOrDefault(data.score, "0").build()));
        concern1.setVisibility(data.concern ? View.VISIBLE : View.GONE);
        concern2.setVisibility(data.concern ? View.GONE : View.VISIBLE);
        concernTv.setText(data.concern ? R.string.customer_detail_concerned : R.string.customer_detail_concern);
        create_time.setText(getString(R.string.customer_detail_create_time, StringUtils.builder().appendOrDefault(data.createTime, "-").build()));
        source.setText(getString(R.string.customer_detail_source, StringUtils.builder().appendOrDefault(data.source, "-").build()));
        phone_layout.setVisibility(data.phones == null || data.phones.isEmpty() ? View.GONE : View.VISIBLE);
        // Both containers are emptied before refilling. bind() runs after every load and change,
        // so without this the rows would pile up.
        phone_container.removeAllViews();
        // The loop condition also covers a null list, which adds nothing.
        for (int i = 0; data.phones != null && i < data.phones.size(); i++) {
            phone_container.addView(item(phone_container, data.phones.get(i)));
        }
        remark.setText(TextUtils.isEmpty(data.remark) ? getString(R.string.customer_detail_remark_none) : data.remark);
        label_container.removeAllViews();
        for (int i = 0; data.labels != null && i < data.labels.size(); i++) {
            label_container.addView(item(label_container, data.labels.get(i)));
        }
    }

    private View item(ViewGroup parent, String text) {
        // Inflated with the parent but not attached, so the layout params apply; the caller adds
        // the view.
        TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.item_customer_detail_tag, parent, false);
        view.setText(text);
        return view;
    }

    /**
     * Only changes the colours, underlines and adapter. The new tab's rows come from loadTab,
     * which callers run afterwards.
     */
    void selectTab(int tab) {
        this.tab = tab;
        int selected = getResources().getColor(R.color.black_custom4);
        int unselected = getResources().getColor(R.color.gray_custom);
        tab_interact_tv.setTextColor(tab == TAB_INTERACT ? selected : unselected);
        tab_ai_tv.setTextColor(tab == TAB_AI ? selected : unselected);
        tab_order_tv.setTextColor(tab == TAB_ORDER ? selected : unselected);
        line1.setVisibility(tab == TAB_INTERACT ? View.VISIBLE : View.INVISIBLE);
        line2.setVisibility(tab == TAB_AI ? View.VISIBLE : View.INVISIBLE);
        line3.setVisibility(tab == TAB_ORDER ? View.VISIBLE : View.INVISIBLE);
        // Both browse tabs share recordAdapter. After a switch between them, the old tab's records
        // stay shown until the new reply replaces them.
        rv.setAdapter(tab == TAB_ORDER ? orderAdapter : recordAdapter);
    }

    /** The first page of the open tab: the shop or card browse records, or the orders. */
    void loadTab() {
        // The tab is captured when the request is sent. For example, if the seller switches from
        // orders to the card tab before the orders arrive, loading no longer equals tab and the
        // orders are dropped.
        final int loading = tab;
        if (loading == TAB_ORDER) {
            try {
                request(new JSONObject().put("RetailAction", "get_customer_orders").put("page_index", 1), new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int statusCode, String response, Throwable throwable) {
                        SaleOrdersStasticRes res = JsonUtils.fromJson(response, SaleOrdersStasticRes.class);
                        if (res != null && res.isSuccess() && loading == tab) {
                            data.customerOrdersPage = 1;
                            // A missing Data becomes an empty list, so the adapter never gets
                            // null.
                            data.customerOrders = res.Data != null ? res.Data : new ArrayList<>();
                            orderAdapter.setOrders(data.customerOrders);
                        }
                    }
                });
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // Returns so the browse request below is not sent as well.
            return;
        }
        BrowseListReq req = new BrowseListReq();
        req.seller_id = UserUtils.getUser().seller_id;
        req.customerid = data.id;
        req.page_index = 1;
        // The AI tab asks for source "card", and the interaction tab for "shop".
        req.source = loading == TAB_AI ? "card" : "shop";
        new AsyncHttpUtils().request2(JsonUtils.toJson(req), "RetailMainService", ApiConstants.RETAIL_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String response, Throwable throwable) {
                RecordResponse res = JsonUtils.fromJson(response, RecordResponse.class);
                if (res != null && res.isSuccess() && loading == tab) {
                    data.customerBrowseRecordsPage = 1;
                    data.customerBrowseRecords = res.Data;
                    recordAdapter.setItems(res.Data);
                }
            }
        });
    }

    /**
     * Each tab handler switches first, so loadTab captures the new tab.
     */
    public void tabInteract() {
        selectTab(TAB_INTERACT);
        loadTab();
    }

    public void tabAI() {
        selectTab(TAB_AI);
        loadTab();
    }

    public void tabOrder() {
        selectTab(TAB_ORDER);
        loadTab();
    }

    /** Follows the customer, or stops following it; one change at a time. */
    public void changeConcern() {
        // Ignores taps while a follow request is in flight. The flag is cleared on every reply,
        // whether it succeeded or failed.
        if (data.isSettingConern) {
            return;
        }
        data.isSettingConern = true;
        // The target state is fixed at tap time, and data only takes it after the backend accepts
        // it.
        final boolean concern = !data.concern;
        try {
            request(new JSONObject().put("RetailAction", "set_customer_follow").put("is_follow", concern ? "1" : "0"), new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String response, Throwable throwable) {
                    data.isSettingConern = false;
                    BaseResponse res = JsonUtils.fromJson(response, BaseResponse.class);
                    if (res == null || !res.isSuccess()) {
                        showToast(res != null && !TextUtils.isEmpty(res.Message) ? res.Message : getString(R.string.requesterror));
                        return;
                    }
                    data.concern = concern;
                    bind();
                    ShopSession.setCustomerDetail(data);
                }
            });
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The remark and the labels (separated by commas) in a dialog, saved when confirmed. */
    public void edit() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_customer_remark, null);
        final EditText remarkEdit = view.findViewById(R.id.remark_edit);
        final EditText labelsEdit = view.findViewById(R.id.labels_edit);
        remarkEdit.setText(data.remark);
        // The labels field starts with the current labels as getLabelsStr renders them.
        labelsEdit.setText(data.getLabelsStr());
        new AlertDialog.Builder(this)
                .setTitle(R.string.customer_detail_edit)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) ->
                        saveRemark(remarkEdit.getText().toString().trim(), labelsEdit.getText().toString().trim()))
                .show();
    }

    void saveRemark(final String remarkText, final String labelsText) {
        final ArrayList<String> labels = new ArrayList<>();
        // Splits on ASCII or full-width commas, trims each part, and drops empty parts and
        // duplicates while keeping the first order. For example, " a, b,，a " splits into " a", "
        // b", "", "a " and gives [a, b].
        for (String label : Arrays.asList(labelsText.split("[,，]"))) {
            if (!label.trim().isEmpty() && !labels.contains(label.trim())) {
                labels.add(label.trim());
            }
        }
        try {
            // The labels go back joined with ASCII commas, whatever separator the seller typed.
            request(new JSONObject().put("RetailAction", "set_customer_remark").put("remark", remarkText)
                    .put("labels", StringUtils.join(labels, ',')), new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String response, Throwable throwable) {
                    BaseResponse res = JsonUtils.fromJson(response, BaseResponse.class);
                    if (res == null || !res.isSuccess()) {
                        showToast(res != null && !TextUtils.isEmpty(res.Message) ? res.Message : getString(R.string.requesterror));
                        return;
                    }
                    // The screen changes only after the backend succeeds, and it keeps exactly the
                    // values that were sent.
                    data.remark = remarkText;
                    data.labels = labels;
                    bind();
                    ShopSession.setCustomerDetail(data);
                }
            });
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The set view opens the same edit dialog as edit().
     */
    public void set() {
        edit();
    }

    /** The seller's labels. */
    public void more() {
        startActivity(new Intent(this, LabelManagementActivity.class));
    }

    /** A chat with the customer (elvelin's chat screen, named so this screen needs no more of it). */
    public void send() {
        // Without the IMid from the detail reply there is no chat to open, so a toast says so.
        // This is also the case before the first load finishes.
        if (TextUtils.isEmpty(data.tencentId)) {
            showToast(R.string.customer_detail_no_chat);
            return;
        }
        // The chat screen is named by class in this app's package, so this class needs no
        // compile-time reference to it.
        startActivity(new Intent().setClassName(this, "com.elvelin.framework.chat.ChatActivity").putExtra("chatId", data.tencentId));
    }

    public void close() {
        finish();
    }
}
