/*
 * Shows the seller's on-sale goods in a pull-to-refresh list that can be drag-sorted, and runs
 * single and batch actions on them against the seller goods API. LoadListTask fetches pages of
 * pageSize rows, and getData(int, String) parses them into GlobalEnty rows appended to both
 * adapter.getList() and adapter.getItems(), which adds, removals and the move-to-top action change
 * together at the same indexes. Single off-shelf and delete go through GoodsStateTask, batch
 * off-shelf, delete and recommend through MultiGoodsTask, and a saved drag order through
 * GoodsSortTask. A receiver registered in onCreateView and unregistered in onDestroyView lets
 * broadcasts add rows, remove rows, reload, or switch sort mode. Single-item results are broadcast
 * with actions this receiver also listens for, so the row is removed there rather than in the
 * task.
 */
package com.elvelin.framework.myshop.shopping.manage.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.adapter.ShopManagerSellingGoodsAdapter;
import com.elvelin.framework.pickshopping.ui.v2.response.ShareGoodsResponse;
import com.elvelin.framework.pickshopping.util.DateUtils;
import com.elvelin.framework.pickshopping.util.ShareHelper;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PhotoUtil;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.OnItemMovedListener;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingSampleFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ShopManagerSellingGoodsAdapter.OnOperationListener, OnItemMovedListener {
    private String tag = getClass().getSimpleName();
    private DynamicListView mListView;
    private PtrClassicFrameLayout mPtrFrame;
    public ShopManagerSellingGoodsAdapter adapter;
    UserEntity userEntity;
    /**
     * The row last acted on by edit, soldOut, delete or share. GoodsStateTask's result handler and
     * the share callback read this field after their request returns, so they use whichever row
     * was stored last.
     */
    GlobalEnty merchandiseEntity;
    /**
     * One past the index of the last visible list row, counting the footer. onScroll writes it and
     * onScrollStateChanged compares it with the row count to decide on load-more.
     */
    private int lastVisibleItem;

    /**
     * The most recent list load. loadListData cancels it before starting another, so at most one
     * page request is handled at a time.
     */
    private LoadListTask task;
    private IWXAPI api;
    /**
     * Passed unchanged to ShareHelper and not modified anywhere in this class.
     */
    private int shareType = 1;

    /**
     * The host activity, set in onAttach and read in onCreate for the current user.
     */
    IUserData iUserData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // In the fragment lifecycle onAttach runs before onCreate, so iUserData is already set
        // when getUserData is called below. The Tencent and UserInfo objects are stored on the
        // application singleton and are replaced each time this fragment is created.
        super.onCreate(savedInstanceState);
        api= WXAPIFactory.createWXAPI(getActivity(),"YOUR_WX_APP_ID",false);

        MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getActivity());//初始化Tencent对象【com.tencent.tauth.Tencent】
        MaisidiApplication.getInstance().mInfo =new UserInfo (getActivity(), MaisidiApplication.getInstance().mTencent.getQQToken()); //初始化QQ info【com.tencent.connect.UserInfo】
        userEntity = iUserData.getUserData();
    }
    /**
     * Handles the GoodsSortTask response. Only a BaseResponse whose Code is "0000" counts as
     * success. Any other outcome, including a response that yields no BaseResponse, shows the
     * sort-failed toast.
     */
    private void getData(String jsonStr) {
        BaseResponse baseResponse = JsonUtils.fromJson(jsonStr, BaseResponse.class);
        if (null != baseResponse && !TextUtils.isEmpty(baseResponse.Code) && baseResponse.Code.equals("0000")) {
            showToast(R.string.myshop_shoppingManage_goods_sort_success);
        } else {
            showToast(R.string.myshop_shoppingManage_goods_sort_fail);
        }
    }
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public ShoppingSampleFragment() {
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If inflating or registering throws, the exception is printed and whatever view was
        // assigned is returned, which can be null.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_list_refresh_shopping_manager, null);
            initView(view);
            IntentFilter filter=new IntentFilter();
            filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS");
            filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE");
            filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE");
            filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_MODIFICATION");
            filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_SORT");
            filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_SORT_FINISH");
            filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPINGMANAGER_TAB_UNSELECT_ALL");
            filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPINGMANAGER_ONSELL_EDIT");
            // From Android 13 the receiver is registered as not exported, so only broadcasts from
            // this app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(receiver, filter);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The first load waits until the view exists because loadListData and getData look up
        // views through getView().
        loadListData(0);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView so the receiver does not outlive the views
        // it updates.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement IUserData, or this cast throws ClassCastException.
        iUserData = (IUserData) activity;
    }

    @SuppressLint("InflateParams")
    private void initView(final View view) {
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads from page 1 in mode 1, which replaces the list.
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may only start when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Horizontal finger movement does not start a pull, which keeps horizontal gestures inside
        // rows working.
        mPtrFrame.disableWhenHorizontalMove(true);
        mListView = (DynamicListView) view.findViewById(android.R.id.list);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        view.findViewById(R.id.shopping_manager_bottom).setVisibility(View.VISIBLE);
        view.findViewById(R.id.shopping_manager_bottom_addbtn).setOnClickListener(this);
        view.findViewById(R.id.shopping_manager_recommend).setOnClickListener(this);
        view.findViewById(R.id.shopping_manager_totop).setOnClickListener(this);
        view.findViewById(R.id.shopping_manager_undercarriage).setOnClickListener(this);
        view.findViewById(R.id.shopping_manager_delete).setOnClickListener(this);
        // The footer holds the load-more text and progress bar that resetView, loadListData and
        // resetListView toggle. Tapping the text loads the next page.
        final View footerView=LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        mListView.setFooterDividersEnabled(false);
        // The footer is added before setAdapter below; older Android versions require that order.
        // Passing false for isSelectable keeps the footer from being delivered as an item click.
        mListView.addFooterView(footerView, null, false);
        view.findViewById(R.id.shopping_manager_check).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The select-all box sets the adapter's selectAll flag, which getData copies onto
                // rows loaded later. It also ticks or unticks every row already loaded.
                boolean checked = ((CheckBox)view.findViewById(R.id.shopping_manager_check)).isChecked();
                adapter.setSelectAll(checked);
                for (int i = 0; i < adapter.getList().size(); i++) {
                    GlobalEnty temp = adapter.getList().get(i);
                    temp.checked = checked;
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter=new ShopManagerSellingGoodsAdapter(getActivity());
        adapter.setOperationListener(this);
        mListView.setAdapter(adapter);
    }

    private void resetView() {
        // Hides all three loading indicators. Callers then show only the one their state needs.
        getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }
    // mode: 0 first load, 1 refresh, 2 load more
    private void loadListData(int mode) {
        // cancel(true) stops the earlier task's onPostExecute from running, so a stale page cannot
        // overwrite this load. For first load and load-more the pull header is closed here. In
        // mode 1 the header started this load, so it stays open until getData closes it.
        if (null != task) {
            if (mode != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        if (mode == 0) {
            getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        // Modes 0 and 1 always request page 1. For example, after two non-empty pages loadedPages
        // is 2, so load-more asks for page 3.
        int pageIndex = 1;
        if (mode == 2) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int size = adapter.getList().size();
            // Page number is one-based and follows the count of server pages already loaded, with
            // pageSize 10, so rows added or removed locally do not shift it.
            pageIndex = loadedPages + 1;
        }
        // An AsyncTask instance runs only once, so each load creates a new one. The mode and page
        // become params[0] and params[1] in requestGoodsList.
        task = new LoadListTask();
        task.execute(mode, pageIndex);
    }
    private void getData(int mode, String jsonStr) {
        resetView();
        // The pull header is closed on every response, whatever mode started the load.
        mPtrFrame.refreshComplete();
        ArrayList<GlobalEnty> tempList=new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonStr);
            // Rows are parsed only when Message equals the server's success text. Data holds the
            // row array as a string, which is parsed separately.
            if(json.has("Message") && json.getString("Message").equals("成功")){
                JSONArray jArray = new JSONArray(json.getString("Data"));
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    // This local shadows the field, so parsing does not change the row that
                    // pending actions use.
                    final GlobalEnty merchandiseEntity = new GlobalEnty();
                    merchandiseEntity.setGoods_id(jObject.getString("id")); // 商品ID
                    merchandiseEntity.setPath(jObject.getString("img")); // 商品头像
                    merchandiseEntity.setProfitMoney(jObject.getString("profit")); // 预计利润
                    merchandiseEntity.setMarketPrice(jObject.getString("market_price")); // 市场价
                    merchandiseEntity.setSellingPrice(jObject.getString("sell_price")); // 零售价
                    merchandiseEntity.setShopTitle(jObject.getString("name")); // 商品标题
                    merchandiseEntity.setStore(jObject.getString("store_nums")); // 库存
                    merchandiseEntity.setSku_nums(jObject.getString("sku")); // sku总数
                    merchandiseEntity.setMin_sell(jObject.getString("min_sell")); // 最低售价
                    merchandiseEntity.setMin_profit(jObject.getString("min_profit")); // 最低利润
                    merchandiseEntity.setSell_person(jObject.getString("sellnum"));
                    // copy_good_id is optional and becomes null when absent. The other keys use
                    // getString, which throws JSONException if a key is missing; the catch below
                    // then keeps only the rows parsed so far. For example, a missing key on the
                    // fifth row keeps rows one to four.
                    merchandiseEntity.setCopy_good_id(jObject.has("copy_good_id") ? jObject.getString("copy_good_id") : null);
                    merchandiseEntity.setCommend_id(jObject.getString("commend_id"));
                    merchandiseEntity.setPrice_type(jObject.getString("price_type"));
                    merchandiseEntity.setZis_special_price(jObject.getString("zis_special_price"));
                    // Special-price dates are read only when zis_special_price is "1" or "2";
                    // otherwise they stay unset.
                    if (merchandiseEntity.getZis_special_price().equals("1") || merchandiseEntity.getZis_special_price().equals("2")) {
                        merchandiseEntity.setZbegin_date(DateUtils.formatDate(jObject.getString("zbegin_date")));
                        merchandiseEntity.setZend_date(DateUtils.formatDate(jObject.getString("zend_date")));
                    }
                    // A missing is_xg is stored as "0". The purchase-limit dates are read only
                    // when it is "1".
                    if (jObject.has("is_xg")) { // 是否限购
                        String is_xg = jObject.getString("is_xg");
                        merchandiseEntity.setIs_xg(is_xg);
                        if (is_xg.equals("1")) { // 限购
                            merchandiseEntity.setXg_begindate(DateUtils.formatDate(jObject.getString("xg_begindate"))); // 限购开始时间
                            merchandiseEntity.setXg_enddate(DateUtils.formatDate(jObject.getString("xg_enddate"))); // 限购结束时间
                        }
                    } else {
                        merchandiseEntity.setIs_xg("0");
                    }
                    merchandiseEntity.setIs_virtual(jObject.has("is_virtual") ? jObject.getString("is_virtual") : "");
                    // Rows loaded while select-all is ticked arrive already ticked.
                    merchandiseEntity.checked = adapter.selectAll;
                    tempList.add(merchandiseEntity);
                }
            }
            else if (json.has("Message") && json.getString("Message").equals("数据错误")){
                // Both failure branches show the server's Message. A response without Message
                // throws in getString and falls through to the catch.
                showToast(json.getString("Message"));
            }
            else {
                showToast(json.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A first load or refresh empties both lists and the page counter even when the response
        // failed or was null. In that case tempList is empty, so the empty view appears.
        if (mode == 0 || mode == 1) {
            adapter.getList().clear();
            adapter.getItems().clear();
            loadedPages = 0;
        }
        // An empty page shows the no-more text and leaves loadedPages unchanged, so the next
        // load-more asks for the same page again. For example, with three pages loaded an empty
        // page 4 keeps loadedPages at 3, and the next request is page 4 again.
        if (tempList.size() == 0) {
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        } else {
            loadedPages++;
        }
        adapter.getList().addAll(tempList);
        adapter.getItems().addAll(tempList);
        adapter.notifyDataSetChanged();
        resetListView();
    }
    private void resetListView() {
        // With no rows the empty view replaces the footer text; otherwise the footer text shows
        // and the empty view hides.
        if (adapter.getList().size() == 0) {
            getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.emptyview).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles a GoodsStateTask response, where state "2" comes from soldOut and "1" comes from
     * delete. On success it broadcasts the stored merchandiseEntity so the receiver removes rows
     * with that goods id, then posts a result text to the application handler. Any failure shows
     * the server's Message, and parse errors are printed.
     */
    private void getUndercarriageTask(String jsonStr,String state) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            if(json.has("Message") && json.getString("Message").equals("成功")){
                if (state == "2") {
                    getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE").putExtra("entity", merchandiseEntity));
                }
                else if (state == "1") {
                    getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE").putExtra("entity", merchandiseEntity));
                }
                if (state.equals("2")) {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "下架成功").sendToTarget();
                }
                else if (state.equals("1")) {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "删除成功").sendToTarget();
                }
            }
            else if(json.has("Message") && json.getString("Message").equals("数据错误")){
                showToast(json.getString("Message"));
            }
            else {
                showToast(json.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void edit(int position) {
        // Ignores positions outside the loaded rows. For example, with 5 rows, position 5 gives 6
        // > 5 and returns.
        if (position + 1 > adapter.getList().size()) {
            return;
        }
        merchandiseEntity = adapter.getList().get(position);
        String sku_nums = merchandiseEntity.getSku_nums();
        Intent intent=new Intent();
        intent.putExtra("MerchandiseEntity", merchandiseEntity);
        intent.putExtra("UserEntity",userEntity);
        intent.putExtra("state", "0");
        // A stock string containing 无 blocks editing with a notice, and the intent built above is
        // never started.
        if (merchandiseEntity.getStore().contains("无")) {
            MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没有库存哦").sendToTarget();
            return;
        }
        else {
            // More than one SKU opens GoodsEdtMoreActivity; "1" or "0" opens
            // NewGoodsEdtOneActivity. A non-numeric count makes parseInt throw
            // NumberFormatException.
            if (Integer.parseInt(sku_nums) > 1) {
                intent.setClass(getActivity(), GoodsEdtMoreActivity.class);
            }
            else {
                intent.setClass(getActivity(), NewGoodsEdtOneActivity.class);
            }
            getActivity().startActivity(intent);
        }
    }
    @Override
    public void soldOut(final int position) {
        if (position + 1 > adapter.getList().size()) {
            return;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row is read when the user confirms, not when the dialog opens, and it is
                // stored in the field that getUndercarriageTask later broadcasts.
                merchandiseEntity = adapter.getList().get(position);
                // Arguments become params[0..2] in requestStateChange: goods id, state "2" for
                // off-shelf, and commend id.
                new GoodsStateTask().execute(merchandiseEntity.getGoods_id(), "2",merchandiseEntity.getCommend_id());
            }
        };
        new AlertDialog.Builder(getActivity()).setTitle("亲，您确定下架该商品吗").setPositiveButton("确定",listener).setNegativeButton("取消",null).show();
    }
    @Override
    public void delete(final int position) {
        if (position + 1 > adapter.getList().size()) {
            return;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                merchandiseEntity = adapter.getList().get(position);
                // Same flow as soldOut, but with state "1", which getUndercarriageTask treats as
                // delete.
                new GoodsStateTask().execute(merchandiseEntity.getGoods_id(), "1",merchandiseEntity.getCommend_id());
            }
        };
        new AlertDialog.Builder(getActivity()).setTitle("亲，您确定删除该商品吗").setPositiveButton("确定",listener).setNegativeButton("取消",null).show();
    }
    @Override
    public void share(int position) {
        if (position + 1 > adapter.getList().size()) {
            return;
        }
        merchandiseEntity = adapter.getList().get(position);
        // The progress dialog is hidden in getShareInfo's response callback.
        showProgressDialog(R.string.loading);
        getShareInfo(merchandiseEntity.getGoods_id());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopping_manager_bottom_addbtn:
                // Asks another screen, through a broadcast, to switch to tab 0, then closes the
                // host activity.
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM").putExtra("item", 0));
                getActivity().finish();
                break;
            case R.id.shopping_manager_undercarriage:
                if (adapter.getList().size() <= 0) {
                    showToast(R.string.emptyview_no_data);
                    return;
                }
                new AlertDialog.Builder(getActivity())
                        .setCancelable(false)
                        .setTitle("亲，您确定下架所选商品吗")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showProgressDialog(R.string.loading);
                                // Sends the select-all box state and action code 2 (off-shelf).
                                // The codes 1 and 99 below request delete and recommend.
                                // MultiGoodsTask reads these as params[0] and params[1].
                                new MultiGoodsTask().execute(((CheckBox)getView().findViewById(R.id.shopping_manager_check)).isChecked(), 2);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
            case R.id.shopping_manager_delete:
                if (adapter.getList().size() <= 0) {
                    showToast(R.string.emptyview_no_data);
                    return;
                }
                new AlertDialog.Builder(getActivity())
                        .setCancelable(false)
                        .setTitle("亲，您确定删除所选商品吗")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showProgressDialog(R.string.loading);
                                new MultiGoodsTask().execute(((CheckBox)getView().findViewById(R.id.shopping_manager_check)).isChecked(), 1);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
            case R.id.shopping_manager_totop:
                if (adapter.getList().size() <= 0) {
                    showToast(R.string.emptyview_no_data);
                    return;
                }
                // Moves ticked rows to the top locally and sends no request. The loop runs from
                // the end so removals do not shift rows still to be visited. For example, with
                // A,B,C,D and B and D ticked, it collects D then B and leaves A,C; inserting each
                // at 0 gives B,D,A,C. Moved rows keep their relative order and are unticked.
                List<GlobalEnty> tempList = new ArrayList<GlobalEnty>();
                for (int i = adapter.getList().size() - 1; i >= 0; i--) {
                    GlobalEnty temp = adapter.getList().get(i);
                    if (temp.checked) {
                        temp.checked = false;
                        tempList.add(temp);
                        adapter.getItems().remove(i);
                        adapter.getList().remove(i);
                    }
                }
                if (tempList.size() <= 0) {
                    showToast(R.string.select_none);
                    return;
                }
                for (int i = 0; i < tempList.size(); i++) {
                    adapter.getItems().add(0, tempList.get(i));
                    adapter.getList().add(0, tempList.get(i));
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.shopping_manager_recommend:
                if (adapter.getList().size() <= 0) {
                    showToast(R.string.emptyview_no_data);
                    return;
                }
                new AlertDialog.Builder(getActivity())
                        .setCancelable(false)
                        .setTitle("亲，您确定推荐所选商品吗")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showProgressDialog(R.string.loading);
                                new MultiGoodsTask().execute(((CheckBox)getView().findViewById(R.id.shopping_manager_check)).isChecked(), 99);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
            default:
                break;
        }
    }
    /**
     * Sends one batch request for off-shelf, delete or recommend, and hands the response to
     * getMultiGoodsTaskData on the main thread.
     */
    class MultiGoodsTask extends AsyncTask<Object, Void, String>{
        private String tag = getClass().getSimpleName();
        JSONObject checkedItems = new JSONObject();
        /**
         * Set in the background step and read in onPostExecute, so the result handler knows which
         * action was requested.
         */
        int state = 0;
        @Override
        protected String doInBackground(Object... params) {
            return requestMultiGoods(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String requestMultiGoods(Object... params) {
            String result = null;
            try {
                boolean checked = (boolean) params[0];
                state = (int) params[1];
                // Batch operations go ahead on Wi-Fi or mobile data. Without a connection the
                // notice says there is no network.
                boolean wifi = NetworkUtil.isWifiConnected();
                if (wifi || NetworkUtil.isNetworkConnected()) {
                    JSONArray array = new JSONArray();
                    // When select-all is ticked, no ids are collected and an empty goods array is
                    // sent. Only an unticked box collects ticked rows and checks for an empty
                    // selection.
                    if (!checked) {
                        for (int i = 0; i < adapter.getList().size(); i++) {
                            if (adapter.getList().get(i).checked) {
                                checkedItems.put(String.valueOf(i), true);
                                // Goods ids are sent as longs. A non-numeric id throws, the catch
                                // prints it, and null is returned.
                                array.put(Long.parseLong(adapter.getList().get(i).getGoods_id()));
                            }
                        }
                        if (array.length() == 0) {
                            MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.select_none).sendToTarget();
                            // Returning null still runs onPostExecute, whose handler closes the
                            // progress dialog before it finds no successful response.
                            return null;
                        }
                    }
                    JSONObject json = new JSONObject();
                    json.put("goodAction", "one_key");
                    json.put("seller_id", userEntity.getSeller_id());
                    json.put("goods", array);
                    json.put("state", state);
                    String jsonStr = json.toString();
                    result = new HttpClient2().request(jsonStr, ApiConstants.Api_SellerGoodsBatch,ApiConstants.Api_Method);
                }
                else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦").sendToTarget();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            getMultiGoodsTaskData(result, state);
        }
    }

    private void getMultiGoodsTaskData(String jsonStr, int state) {
        // The dialog is hidden first, so it closes on every outcome. Any response other than Code
        // "0000" returns without changing the list.
        hideProgressDialog();
        BaseResponse baseResponse = JsonUtils.fromJson(jsonStr, BaseResponse.class);
        if (null != baseResponse && !TextUtils.isEmpty(baseResponse.Code) && baseResponse.Code.equals("0000")) {
        } else {
            return;
        }
        if (state == 1 || state == 2) {
            List<GlobalEnty> tempList = new ArrayList<GlobalEnty>();
            if (adapter.getList().size() > 0) {
                // Removes the ticked rows from both lists, walking backwards so indexes stay
                // valid. The removed rows are gathered for the broadcast below.
                for (int i = adapter.getList().size() - 1; i >= 0; i--) {
                    GlobalEnty temp = adapter.getList().get(i);
                    if (temp.checked) {
                        temp.checked = false;
                        tempList.add(temp);
                        adapter.getItems().remove(i);
                        adapter.getList().remove(i);
                    }
                }
            }
            if (state == 1) {
                // tempList is an ArrayList, so the cast to Serializable holds.
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE_MULTI").putExtra("list", (Serializable) tempList));
            } else if (state == 2) {
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE_MULTI").putExtra("list", (Serializable) tempList));
            }
            adapter.notifyDataSetChanged();
            // A list left below one page is refilled from page 1. For example, 10 rows with 3
            // removed leaves 7 < 10, which triggers a refresh. Recommend (99) always reloads.
            if (adapter.getList().size() < pageSize) {
                loadListData(1);
            }
        } else if (state == 99) {
            loadListData(1);
        }
    }

    /**
     * Fetches share data for one goods id asynchronously. The callback hides the progress dialog
     * on every outcome, shows the server Message or a generic error on failure, and otherwise
     * opens ShareHelper with the returned url, title and price. Exceptions while building the
     * request are printed.
     */
    private void getShareInfo(final String goods_id) {
        try {
            JSONObject json = new JSONObject();
            json.put("goodAction", "get_share_info");
            json.put("goods_id", goods_id);
            json.put("seller_id", userEntity.getSeller_id());
            AsyncHttpUtils utils = new AsyncHttpUtils();
            utils.request2(json.toString(), ApiConstants.Api_SellerGoods, ApiConstants.Api_Method, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String result, Throwable error) {
                    hideProgressDialog();
                    ShareGoodsResponse shareResponse = JsonUtils.fromJson(result, ShareGoodsResponse.class);
                    if (null != shareResponse && !TextUtils.isEmpty(shareResponse.Code) && shareResponse.Code.equals("0000")) {
                    } else if (null != shareResponse && !TextUtils.isEmpty(shareResponse.Message)) {
                        showToast(shareResponse.Message);
                        return;
                    } else {
                        showToast(R.string.requesterror);
                        return;
                    }
                    // Content is the stored row's name, a newline, a special-price label only when
                    // zis_special_price trims to "1", then the money label and price. For example,
                    // name "Tea" with special price and 9.9 gives "Tea", a newline, then the label
                    // and 9.9.
                    String shareContent = merchandiseEntity.good_name
                            + "\n" +
                            (merchandiseEntity.zis_special_price != null && merchandiseEntity.zis_special_price.trim().equals("1") ?
                                    getString(R.string.goods_detail_special_price) + "：" : "") +
                            getString(R.string.money) + shareResponse.Data.price;
                    ShareHelper shareHelper = new ShareHelper(getActivity(), merchandiseEntity.getPath(), api, shareResponse.Data.url, shareResponse.Data.title, shareContent, shareType, goods_id, "1");
                    // The share UI is anchored to a view in the host activity's layout.
                    shareHelper.show(getActivity().findViewById(R.id.shopping_manager_grounding_main_rl));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a single-item state change and hands the response, with the requested state, to
     * getUndercarriageTask.
     */
    class GoodsStateTask extends AsyncTask<String, Void, String>{
        /**
         * Stored in the background step so handleResult can tell off-shelf from delete.
         */
        String state;
        @Override
        protected String doInBackground(String... params) {
            return requestStateChange(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String requestStateChange(String...params) {
            String result = null;
            try {
                boolean mNetWork = NetworkUtil.isNetworkConnected();
                boolean wifi = NetworkUtil.isWifiConnected();
                if(mNetWork||wifi){
                    String goods_id = params[0];
                    state = params[1];
                    JSONObject json = new JSONObject();
                    json.put("goodAction", "setgood_pricestate");
                    json.put("goods_id", goods_id);
                    json.put("state", state);
                    json.put("seller_id", userEntity.getSeller_id());
                    json.put("com_id", params[2]);
                    // The request always carries an empty products array.
                    json.put("products", new JSONArray());
                    String jsonStr = json.toString();
                    result = new HttpClient2().request(jsonStr, ApiConstants.Api_SellerGoods,ApiConstants.Api_GoodsMethod);
                }
                else {
                    showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            try {
                getUndercarriageTask(result,state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rows requested per page. Removal paths also use it as the threshold below which the list is
     * refreshed.
     */
    private int pageSize = 10;
    /**
     * Number of non-empty pages appended since the last first load or refresh; loadListData
     * derives the next page number from it.
     */
    private int loadedPages = 0;
    class LoadListTask extends AsyncTask<Integer, Void, String> {
        /**
         * Kept from params[0] so onPostExecute knows whether to replace the list or append to it.
         */
        private int loadMode;
        @Override
        protected String doInBackground(Integer... params) {
            return requestGoodsList(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String requestGoodsList(Integer... params) {
            loadMode = params[0];
            String result = null;
            try {
                boolean mNetWork = NetworkUtil.isNetworkConnected();
                boolean wifi = NetworkUtil.isWifiConnected();
                if(mNetWork||wifi){
                    JSONObject json = new JSONObject();
                    json.put("goodAction", "getgood_seller");
                    json.put("seller_id", userEntity.getSeller_id());
                    json.put("state", "0");
                    // dataFrom carries the one-based page number from loadListData, and dataLength
                    // carries the page size.
                    json.put("dataFrom", params[1]);
                    json.put("dataLength", pageSize);
                    json.put("keyword", "");
                    String jsonStr = json.toString();
                    result = new HttpClient2().request(jsonStr, ApiConstants.Api_SellerGoods,ApiConstants.Api_GoodsMethod);
                }
                else {
                    showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        protected void handleResult(String result) {
            try {
                getData(loadMode,result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles broadcasts for the actions registered in onCreateView. It adds a broadcast row at
     * the top, removes rows by goods id, reloads after a modification, turns drag sorting on or
     * off and can save the order, unticks select-all, or swaps the add and edit bottom bars.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS")) {
                // An add broadcast without a non-null entity is ignored.
                if (!intent.hasExtra("entity")) {
                    return;
                }
                GlobalEnty entity = (GlobalEnty) intent.getSerializableExtra("entity");
                if (entity == null) {
                    return;
                }
                // New goods go to the top of both lists so the two stay aligned.
                adapter.getList().add(0, entity);
                adapter.getItems().add(0, entity);
                adapter.notifyDataSetChanged();
                resetListView();
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE") || intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE")) {
                if (!intent.hasExtra("entity")) {
                    return;
                }
                GlobalEnty entity = (GlobalEnty) intent.getSerializableExtra("entity");
                if (entity == null) {
                    return;
                }
                // Removes every row whose goods id matches the broadcast entity.
                for (int i = 0; i < adapter.getList().size(); i++) {
                    if (entity.getGoods_id().equals(adapter.getList().get(i).getGoods_id())) {
                        adapter.getList().remove(i);
                        // Decrementing i after a removal re-checks the row that shifted into slot
                        // i. For example, with matches at indexes 2 and 3, removing index 2 moves
                        // the old index 3 into 2, and the loop tests it again.
                        adapter.getItems().remove(i--);
                    }
                }
                adapter.notifyDataSetChanged();
                resetListView();
                // As with batch removals, a list left below one page is refilled from page 1.
                if (adapter.getList().size() < pageSize) {
                    loadListData(1);
                }
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_MODIFICATION")) {
                loadListData(1);
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_SORT")) {
                // Sort mode enables dragging and routes long-presses to onItemLongClick, which
                // starts a drag.
                adapter.setSortable(true);
                adapter.notifyDataSetChanged();
                mListView.enableDragAndDrop();
                mListView.setOnItemMovedListener(ShoppingSampleFragment.this);
                mListView.setOnItemLongClickListener(ShoppingSampleFragment.this);
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_SORT_FINISH")) {
                adapter.setSortable(false);
                adapter.notifyDataSetChanged();
                mListView.disableDragAndDrop();
                // The new order is sent to the server only when the finishing broadcast carries
                // save=true; otherwise the reordered list stays local.
                boolean save = intent.getBooleanExtra("save", false);
                if (save) {
                    showProgressDialog(R.string.loading);
                    new GoodsSortTask().execute();
                }
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPINGMANAGER_TAB_UNSELECT_ALL")) {
                ((CheckBox)getView().findViewById(R.id.shopping_manager_check)).setChecked(false);
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPINGMANAGER_ONSELL_EDIT")) {
                // show=true displays the edit bar and hides the add bar; show=false, the default,
                // does the reverse.
                getView().findViewById(R.id.shopping_manager_bottom_add).setVisibility(intent.getBooleanExtra("show", false) ? View.INVISIBLE : View.VISIBLE);
                getView().findViewById(R.id.shopping_manager_bottom_edit).setVisibility(intent.getBooleanExtra("show", false) ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem counts the footer, so it equals rows + 1 when the footer is on screen.
        // For example, with 10 rows, first visible 5 and 6 visible, 11 == 10 + 1, and stopping the
        // scroll loads the next page.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size() + 1) {
            loadListData(2);
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same routing as edit(), but without a range check. The local entity shadows the
        // field, so a click does not change the row that pending actions use.
        GlobalEnty merchandiseEntity= adapter.getList().get(position);
        String sku_nums=merchandiseEntity.getSku_nums();
        Intent intent=new Intent();
        intent.putExtra("MerchandiseEntity", merchandiseEntity);
        intent.putExtra("UserEntity",userEntity);
        intent.putExtra("state","0");
        if (merchandiseEntity.getStore().contains("无")) {
            MaisidiApplication.getInstance().handler.obtainMessage(0,"亲，没有库存哦").sendToTarget();
            return;
        }
        else {
            if (Integer.parseInt(sku_nums)>1) {
                intent.setClass(getActivity(), GoodsEdtMoreActivity.class);
            }
            else {
                intent.setClass(getActivity(), NewGoodsEdtOneActivity.class);
            }
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ share request carries its result, which is passed to qqShareListener.
        // Request code 0 with a returned URI is treated as a picked photo.
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            if (resultCode == Activity.RESULT_OK) {
                // The QQ SDK parses the returned data and reports to qqShareListener.
                Tencent.handleResultData(data, qqShareListener);
            }
        } else {
            if (resultCode == Activity.RESULT_OK && requestCode == 0 && data != null && data.getData() != null) {
                Uri uri = data.getData();
                PhotoUtil.handlePhotoResult(getActivity(), uri);
            }
        }
    }

    /**
     * All three callbacks are empty, so a QQ share result brings no feedback on this screen.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError e) {

        }
    };

    public void onItemMoveCancel(int position) {
        // Turns pull-to-refresh back on after onItemLongClick turned it off for a drag.
        mPtrFrame.setEnabled(true);
    }

    @Override
    public void onItemMoved(int originPosition, int newPosition) {
        mPtrFrame.setEnabled(true);
        // Only getList() is reordered; getItems() keeps its old order. Moving down inserts at
        // newPosition + 1 before removing. For example, A,B,C,D with 1→3 becomes A,B,C,D,B, then
        // A,C,D,B. Moving up removes first. For example, 3→1 gives A,B,C, then A,D,B,C.
        GlobalEnty tempItem = adapter.getList().get(originPosition);
        if (originPosition < newPosition) {
            adapter.getList().add(newPosition + 1, tempItem);
            adapter.getList().remove(originPosition);
        }
        if (originPosition > newPosition) {
            adapter.getList().remove(originPosition);
            adapter.getList().add(newPosition,tempItem);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Pull-to-refresh is turned off so the vertical drag does not start a pull. The adapter
        // position is shifted by the header count to get the drag index, and returning true
        // consumes the long-press.
        mPtrFrame.setEnabled(false);
        if (mListView != null){
            mListView.startDragging(position - mListView.getHeaderViewsCount());
        }
        return true;
    }

    /**
     * Sends the current row order and hands the response to getData(String), which shows success
     * or failure.
     */
    public class GoodsSortTask extends AsyncTask<Object, Void, String>{
        private String tag = getClass().getSimpleName();
        @Override
        protected String doInBackground(Object... params) {
            return requestSortGoods(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String requestSortGoods(Object... params) {
            String result = null;
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < adapter.getList().size(); i++) {
                    // The sort request sends every loaded goods id in the current list order,
                    // parsed as int. It is sent over Wi-Fi or mobile data.
                    array.put(Integer.parseInt(adapter.getList().get(i).getGoods_id()));
                }
                boolean wifi = NetworkUtil.isWifiConnected();
                if(wifi || NetworkUtil.isNetworkConnected()) {
                    JSONObject json = new JSONObject();
                    json.put("goodAction", "goods_sort");
                    json.put("seller_id", userEntity.getSeller_id());
                    json.put("goods", array);
                    String jsonStr = json.toString();
                    result = new HttpClient2().request(jsonStr, ApiConstants.Api_SellerGoodsBatch, ApiConstants.Api_GoodsMethod);
                }
                else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0,"亲，没网络哦").sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            try {
                // The dialog is hidden before parsing so it closes on every outcome.
                hideProgressDialog();
                getData(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
