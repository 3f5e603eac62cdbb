package com.elvelin.framework.myshop.shopping.manage.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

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
import com.elvelin.framework.util.UserUtils;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingManageActivity extends com.elvelin.framework.base.SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ShopManagerSellingGoodsAdapter.OnOperationListener, OnItemMovedListener {
    public ShopManagerSellingGoodsAdapter adapter;
    GlobalEnty merchandiseEntity;
    private int lastVisibleItem;
    private com.nhaarman.listviewanimations.itemmanipulation.DynamicListView mListView;
    private UserEntity userEntity;
    private in.srain.cube.views.ptr.PtrClassicFrameLayout mPtrFrame;
    private GoodsListTask task;
    private int shareType = 1;
    private IWXAPI api;
    private int pageSize = 10;
    private int loadedPages = 0;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent
                    .getAction()
                    .equals("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS")) {
                if (!intent.hasExtra("entity")) {
                    return;
                }
                GlobalEnty merchandiseEntity = (GlobalEnty) intent
                        .getSerializableExtra("entity");
                if (merchandiseEntity == null) {
                    return;
                }
                // A newly added good goes to the top of both adapter lists, and they are kept in
                // the same order.
                adapter.getList().add(0, merchandiseEntity);
                adapter.getItems().add(0, merchandiseEntity);
                adapter.notifyDataSetChanged();
                resetListView();
            } else if (intent
                    .getAction()
                    .equals("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE")
                    || intent
                    .getAction()
                    .equals("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE")) {
                if (!intent.hasExtra("entity")) {
                    return;
                }

                GlobalEnty merchandiseEntity = (GlobalEnty) intent
                        .getSerializableExtra("entity");
                if (merchandiseEntity == null) {
                    return;
                }
                // The match is by goods id. The same index is removed from both adapter lists.
                for (int i = 0; i < adapter.getList().size(); i++) {
                    if (merchandiseEntity.getGoods_id().equals(
                            adapter.getList().get(i).getGoods_id())) {
                        adapter.getList().remove(i);
                        adapter.getItems().remove(i--);
                    }
                }
                adapter.notifyDataSetChanged();
                resetListView();
                // Once fewer than a page of rows remains, the first page is reloaded to refill the
                // list.
                if (adapter.getList().size() < pageSize) {
                    loadListData(1);
                }

            } else if (intent
                    .getAction()
                    .equals("com.selberix.asdsellerapk.ACTION_SHOPPING_MODIFICATION")) {
                // A modified good triggers a full reload of page 1 instead of a local update.
                loadListData(1);
            } else if (intent
                    .getAction()
                    .equals("com.selberix.asdsellerapk.ACTION_SHOPPING_SORT")) {
                // Sort mode makes rows sortable, enables drag and drop, and routes long presses to
                // onItemLongClick to start a drag.
                adapter.setSortable(true);
                adapter.notifyDataSetChanged();
                mListView.enableDragAndDrop();
                mListView.setOnItemMovedListener(ShoppingManageActivity.this);
                mListView.setOnItemLongClickListener(ShoppingManageActivity.this);

            } else if (intent
                    .getAction()
                    .equals("com.selberix.asdsellerapk.ACTION_SHOPPING_SORT_FINISH")) {
                adapter.setSortable(false);
                adapter.notifyDataSetChanged();
                mListView.disableDragAndDrop();
                mListView.setOnItemLongClickListener(null);
                // The order is uploaded only when the finishing broadcast carries save=true.
                // Cancel paths send false and keep the local order without saving it.
                if (intent.getBooleanExtra("save", false)) {
                    showProgressDialog(R.string.loading);
                    new GoodsSortTask().execute();
                }
            } else if (intent
                    .getAction()
                    .equals("com.selberix.asdsellerapk.ACTION_SHOPPINGMANAGER_TAB_UNSELECT_ALL")) {
                ((CheckBox) findViewById(R.id.shopping_manager_check))
                        .setChecked(false);
            } else if (intent
                    .getAction()
                    .equals("com.selberix.asdsellerapk.ACTION_SHOPPINGMANAGER_ONSELL_EDIT")) {
                findViewById(R.id.shopping_manager_bottom_edit)
                        .setVisibility(intent.getBooleanExtra("show", false) ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_refresh_shopping_manager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(v, lp);
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_icon_left).setOnClickListener(this);
        findViewById(R.id.option_text).setOnClickListener(this);
        findViewById(R.id.option_text_left).setOnClickListener(this);
        findViewById(R.id.option_icon_left).setVisibility(View.VISIBLE);
        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.option_text)).setText(R.string.edit);
        ((TextView) findViewById(R.id.actionbar_title)).setText("店铺商品");
        ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        ((ImageView) findViewById(R.id.option_icon_left)).setImageResource(R.drawable.order_manager_title_search);
        userEntity = UserUtils.getUserEntity();

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The Tencent instance and the UserInfo built from its token are stored on the application
        // object, not on this activity.
        MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                ShoppingManageActivity.this);
        MaisidiApplication.getInstance().mInfo = new UserInfo(
                ShoppingManageActivity.this,
                MaisidiApplication.getInstance().mTencent.getQQToken());
        initView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS");
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE");
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE");
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_MODIFICATION");
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_SORT");
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_SORT_FINISH");
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPINGMANAGER_TAB_UNSELECT_ALL");
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPINGMANAGER_ONSELL_EDIT");
        // The receiver is not exported, so only broadcasts from this app reach it. It is
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Mode 0 is the first load and shows the full-screen progress bar.
        loadListData(0);
    }

    private void initView() {
        mPtrFrame = (in.srain.cube.views.ptr.PtrClassicFrameLayout) this.findViewById(R.id.swipe_refresh_widget);
        // The last update time and the time label
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                loadListData(1);
            }


            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        mListView = (com.nhaarman.listviewanimations.itemmanipulation.DynamicListView) findViewById(android.R.id.list);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.shopping_manager_recommend).setOnClickListener(this);
        findViewById(R.id.shopping_manager_totop).setOnClickListener(this);
        findViewById(R.id.shopping_manager_undercarriage).setOnClickListener(this);
        findViewById(R.id.shopping_manager_delete).setOnClickListener(this);
        View v = LayoutInflater.from(ShoppingManageActivity.this)
                .inflate(R.layout.footerview_new, null);
        v.findViewById(R.id.more_text).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadListData(2);

                    }
                });
        mListView.setFooterDividersEnabled(false);
        mListView.addFooterView(v, null, false);
        findViewById(R.id.shopping_manager_check).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The checkbox state is copied into the adapter's selectAll and into every
                        // loaded row.
                        boolean isCheck = ((CheckBox) findViewById(R.id.shopping_manager_check))
                                .isChecked();
                        adapter.setSelectAll(isCheck);
                        for (int i = 0; i < adapter.getList().size(); i++) {
                            adapter.getList().get(i).checked = isCheck;
                        }
                        adapter.notifyDataSetChanged();

                    }
                });
        adapter = new ShopManagerSellingGoodsAdapter(ShoppingManageActivity.this);
        adapter.setOperationListener(this);
        mListView.setAdapter(adapter);
    }

    /**
     * Hides all three loading indicators. Callers then show the one for their mode.
     */
    private void resetView() {
        findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    // if mode == 0 is init mode; mode == 1 is refresh mode, mode == 2 is more
    private void loadListData(int mode) {
        // Only one list load runs at a time, so the previous task is cancelled before a new one
        // starts. The pull header is released here except in mode 1, where the pull itself started
        // this load and handleList completes it.
        if (task != null) {
            if (mode != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        if (mode == 0) {
            findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        // Modes 0 and 1 always ask for page 1. Only mode 2 computes a later page.
        int index = 1;
        if (mode == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            // The 1-based page number sent as dataFrom follows the count of server pages already
            // loaded, so rows added or removed locally do not shift it.
            index = loadedPages + 1;
        }
        task = new GoodsListTask();
        task.execute(mode, index);
    }

    /**
     * With no rows, the empty view replaces the footer text.
     */
    private void resetListView() {
        if (adapter.getList().size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
            findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            findViewById(R.id.emptyview).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void edit(int position) {
        // Guards against a stale position after rows were removed. Position equal to or beyond the
        // size is ignored.
        if (position + 1 > adapter.getList().size()) {
            return;
        }
        merchandiseEntity = adapter.getList().get(position);

        String sku_nums = merchandiseEntity.getSku_nums();
        Intent intent = new Intent();
        intent.putExtra("MerchandiseEntity", merchandiseEntity);
        intent.putExtra("UserEntity", userEntity);
        intent.putExtra("state", "0");
        // Goods whose stock text contains this marker cannot be edited. A message is posted
        // instead.
        if (merchandiseEntity.getStore().contains("无")) {
            MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没有库存哦").sendToTarget();
        } else {
            // Goods with more than one SKU open the multi-SKU editor. Integer.parseInt throws if
            // sku_nums is not numeric.
            if (Integer.parseInt(sku_nums) > 1) {
                intent.setClass(ShoppingManageActivity.this,
                        GoodsEdtMoreActivity.class);
            } else {
                intent.setClass(ShoppingManageActivity.this,
                        NewGoodsEdtOneActivity.class);
            }
            startActivity(intent);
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
                // The row is read when the dialog is confirmed, not when it was opened. The chosen
                // entity is kept in merchandiseEntity for the broadcast sent after the result.
                merchandiseEntity = adapter.getList().get(position);
                new GoodsStateTask().execute(merchandiseEntity.getGoods_id(),
                        "2", merchandiseEntity.getCommend_id());
            }
        };
        new AlertDialog.Builder(ShoppingManageActivity.this)
                .setTitle("亲，您确定下架该商品吗").setPositiveButton("确定", listener)
                .setNegativeButton("取消", null).show();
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
                new GoodsStateTask().execute(merchandiseEntity.getGoods_id(),
                        "1", merchandiseEntity.getCommend_id());
            }
        };
        new AlertDialog.Builder(ShoppingManageActivity.this)
                .setTitle("亲，您确定删除该商品吗").setPositiveButton("确定", listener)
                .setNegativeButton("取消", null).show();
    }

    @Override
    public void share(int position) {
        if (position + 1 > adapter.getList().size()) {
            return;
        }
        merchandiseEntity = adapter.getList().get(position);
        showProgressDialog(R.string.loading);
        getShareInfo(merchandiseEntity.getGoods_id());
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_icon_left:
                startActivity(new Intent(ShoppingManageActivity.this,
                        ShoppingManageSearchActivity.class).putExtra(
                        "UserEntity", userEntity));
                break;
            case R.id.option_text:
                // The label text on option_text is what tells edit mode apart from complete mode.
                if (((TextView) findViewById(R.id.option_text)).getText()
                        .toString().equals(getString(R.string.edit))) {
                    findViewById(R.id.shopping_manager_bottom).setVisibility(View.VISIBLE);
                    showEdit(true);
                    // Sort mode starts through a broadcast, which this activity's own receiver
                    // handles.
                    sendBroadcast(new Intent(
                            "com.selberix.asdsellerapk.ACTION_SHOPPING_SORT"));
                } else if (((TextView) findViewById(R.id.option_text)).getText()
                        .toString().equals(getString(R.string.complete))) {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            ShoppingManageActivity.this)
                            .setCancelable(false)
                            .setTitle("亲，您确定保存当前顺序吗").setPositiveButton(
                                    R.string.confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            showEdit(false);
                                            sendBroadcast(new Intent(
                                                    "com.selberix.asdsellerapk.ACTION_SHOPPING_SORT_FINISH")
                                                    .putExtra("save", true));
                                        }
                                    }).setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            showEdit(false);
                                            sendBroadcast(new Intent(
                                                    "com.selberix.asdsellerapk.ACTION_SHOPPING_SORT_FINISH")
                                                    .putExtra("save", false));
                                        }
                                    }).create();
                    alertDialog.show();
                    // The bottom bar is hidden as soon as the confirm dialog opens. Both dialog
                    // buttons leave edit mode.
                    findViewById(R.id.shopping_manager_bottom).setVisibility(View.GONE);
                }
                break;
            case R.id.option_text_left:
                showEdit(false);
                sendBroadcast(new Intent(
                        "com.selberix.asdsellerapk.ACTION_SHOPPING_SORT_FINISH")
                        .putExtra("save", false));
                findViewById(R.id.shopping_manager_bottom).setVisibility(View.GONE);
                break;
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.shopping_manager_bottom_addbtn:
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TAB_CURRENTITEM").putExtra("item", 0));
                finish();
                break;
            case R.id.shopping_manager_recommend:
                if (adapter.getList().size() <= 0) {
                    showToast(R.string.emptyview_no_data);
                    return;
                }
                AlertDialog recommendDialog = new AlertDialog.Builder(
                        ShoppingManageActivity.this).setCancelable(false)
                        .setTitle("亲，您确定推荐所选商品吗").setPositiveButton(
                                R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        showProgressDialog(R.string.loading);
                                        new BatchGoodsTask()
                                                .execute(
                                                        ((CheckBox) findViewById(R.id.shopping_manager_check))
                                                                .isChecked(), 99);
                                    }
                                }).setNegativeButton(R.string.cancel, null)
                        .create();
                recommendDialog.show();
                break;
            case R.id.shopping_manager_totop:
                if (adapter.getList().size() <= 0) {
                    showToast(R.string.emptyview_no_data);
                    return;
                }
                List<GlobalEnty> items = new ArrayList<GlobalEnty>();
                // Walks backwards so each removal leaves the indices still to be visited
                // unchanged. Checked rows are collected last-first.
                for (int i = adapter.getList().size() - 1; i >= 0; i--) {
                    GlobalEnty entity = adapter.getList().get(i);
                    if (entity.checked) {
                        entity.checked = false;
                        items.add(entity);
                        // Every insert and remove is applied to both getItems() and getList() at
                        // the same index, which keeps the two lists in step.
                        adapter.getItems().remove(i);
                        adapter.getList().remove(i);
                    }
                }
                if (items.size() <= 0) {
                    showToast(R.string.select_none);
                    return;
                }
                // Each collected row is inserted at index 0. Because the rows were collected in
                // reverse, they end up at the top in their original relative order. For example,
                // with B at index 1 and D at index 3 checked, items is [D,B], and the list becomes
                // [B,D,…].
                for (int i = 0; i < items.size(); i++) {
                    adapter.getItems().add(0, items.get(i));
                    adapter.getList().add(0, items.get(i));
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.shopping_manager_undercarriage:
                if (adapter.getList().size() <= 0) {
                    showToast(R.string.emptyview_no_data);
                    return;
                }
                AlertDialog undercarriageDialog = new AlertDialog.Builder(
                        ShoppingManageActivity.this).setCancelable(false)
                        .setTitle("亲，您确定下架所选商品吗").setPositiveButton(
                                R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        showProgressDialog(R.string.loading);
                                        new BatchGoodsTask()
                                                .execute(
                                                        ((CheckBox) findViewById(R.id.shopping_manager_check))
                                                                .isChecked(), 2);
                                    }
                                }).setNegativeButton(R.string.cancel, null)
                        .create();
                undercarriageDialog.show();
                break;
            case R.id.shopping_manager_delete:
                if (adapter.getList().size() <= 0) {
                    showToast(R.string.emptyview_no_data);
                    return;
                }
                AlertDialog deleteDialog = new AlertDialog.Builder(
                        ShoppingManageActivity.this).setCancelable(false)
                        .setTitle("亲，您确定删除所选商品吗").setPositiveButton(
                                R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        showProgressDialog(R.string.loading);
                                        new BatchGoodsTask()
                                                .execute(
                                                        ((CheckBox) findViewById(R.id.shopping_manager_check))
                                                                .isChecked(), 1);
                                    }
                                }).setNegativeButton(R.string.cancel, null)
                        .create();
                deleteDialog.show();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && lastVisibleItem == adapter.getList().size() + 1) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Stored for onScrollStateChanged, which only receives the scroll state and not the
        // positions.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    // 商品单点事件监听
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        GlobalEnty merchandiseEntity = adapter.getList().get(position);
        String sku_nums = merchandiseEntity.getSku_nums();
        Intent intent = new Intent();
        intent.putExtra("MerchandiseEntity", merchandiseEntity);
        intent.putExtra("UserEntity", userEntity);
        intent.putExtra("state", "0");
        if (merchandiseEntity.getStore().contains("无")) {
            MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没有库存哦").sendToTarget();
        } else {
            if (Integer.parseInt(sku_nums) > 1) {
                intent.setClass(ShoppingManageActivity.this,
                        GoodsEdtMoreActivity.class);
            } else {
                intent.setClass(ShoppingManageActivity.this,
                        NewGoodsEdtOneActivity.class);
            }
            startActivity(intent);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ share results are handed to the Tencent SDK with qqShareListener.
        // Other results with code 0 and a data URI go to PhotoUtil.
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, qqShareListener);
            }
        } else if (resultCode == RESULT_OK && requestCode == 0
                && data != null && data.getData() != null) {
            PhotoUtil.handlePhotoResult(this, data.getData());
        }
    }

    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onCancel() {
            int currentShareType = shareType;
        }

        @Override
        public void onError(UiError e) {
        }
    };

    public void onItemMoveCancel(int i) {
        mPtrFrame.setEnabled(true);
    }

    @Override
    public void onItemMoved(int originalPosition, int newPosition) {
        // Pull-to-refresh was disabled when the drag started in onItemLongClick. It is turned back
        // on whether the drop lands here or in onItemMoveCancel.
        mPtrFrame.setEnabled(true);
        {
            // The entity is read before the list changes. Moving it down inserts at newPosition +
            // 1 before removing the original, so the removal does not shift the target. For
            // example, moving index 1 to 3 in [A,B,C,D] gives [A,B,C,D,B] and then [A,C,D,B].
            // Moving it up removes first, then inserts at newPosition.
            GlobalEnty temp = adapter.getList().get(originalPosition);
            if (originalPosition < newPosition) {
                adapter.getList().add(newPosition + 1, temp);
                adapter.getList().remove(originalPosition);
            }
            if (originalPosition > newPosition) {
                adapter.getList().remove(originalPosition);
                adapter.getList().add(newPosition, temp);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Disables pull-to-refresh so the vertical drag is not taken as a pull gesture.
        mPtrFrame.setEnabled(false);
        if (mListView != null) {
            // The adapter position includes header views, so the header count is subtracted to get
            // the row index the drag needs.
            mListView.startDragging(position - mListView.getHeaderViewsCount());
        }
        return true;
    }

    private void getShareInfo(String goodsId) {
        try {
            JSONObject object = new JSONObject();
            object.put("goodAction", "get_share_info");
            object.put("goods_id", goodsId);
            object.put("seller_id", userEntity.getSeller_id());

            new AsyncHttpUtils().post(object.toString(), ApiConstants.GOODS_PATH, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    hideProgressDialog();
                    ShareGoodsResponse data = JsonUtils.fromJson(content, ShareGoodsResponse.class);
                    // Share info is accepted only with Code "0000". Otherwise the server Message
                    // is shown, or a generic request error if there is none.
                    if (data == null || TextUtils.isEmpty(data.Code) || !data.Code.equals("0000")) {
                        if (data == null || TextUtils.isEmpty(data.Message)) {
                            showToast(R.string.requesterror);
                        } else {
                            showToast(data.Message);
                        }
                        return;
                    }
                    // The share text is the goods name, a newline, then a special-price label only
                    // when zis_special_price trims to "1", and finally the currency label followed
                    // by the server's price.
                    String desc = merchandiseEntity.good_name + "\n" +
                            (merchandiseEntity.zis_special_price != null && merchandiseEntity.zis_special_price.trim().equals("1") ? getString(R.string.goods_detail_special_price) + "：" : "") +
                            getString(R.string.money) + data.Data.price;

                    ShareHelper shareHelper = new ShareHelper(ShoppingManageActivity.this, merchandiseEntity.getPath(), api, data.Data.url, data.Data.title, desc, shareType, goodsId, "1");
                    shareHelper.show(findViewById(R.id.shopping_manager_grounding_main_rl));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEdit(boolean show) {
        findViewById(R.id.option_icon_left).setVisibility(show ? View.GONE : View.VISIBLE);
        findViewById(R.id.option_text_left).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        ((TextView) findViewById(R.id.option_text)).setText(show ? R.string.complete : R.string.edit);
        ((TextView) findViewById(R.id.option_text_left)).setText(show ? getString(R.string.cancel) : "");
        // The bottom edit bar follows edit mode through this broadcast, which the receiver
        // handles.
        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPINGMANAGER_ONSELL_EDIT").putExtra("show", show));
    }

    // 下架、删除、推荐上传
    class BatchGoodsTask extends AsyncTask<Object, Object, String> {
        private String tag = getClass().getSimpleName();
        /**
         * state is set in doInBackground and read in onPostExecute, which runs afterwards.
         */
        int state = 0;
        JSONObject checkedItems = new JSONObject();

        @Override
        protected String doInBackground(Object... params) {
            String result = null;
            try {
                boolean isSelectAll = (Boolean) params[0];
                // The state code decides the action. Here 1 is delete, 2 is take off sale, and 99
                // is recommend, as handleResult shows.
                state = (Integer) params[1];
                if (NetworkUtil.isWifiConnected() || NetworkUtil.isMobileConnected()) {
                    JSONArray goodIds = new JSONArray();
                    // With select-all checked, no ids are collected and goods is sent as an empty
                    // array. Otherwise at least one checked row is required, or the request is not
                    // sent.
                    if (!isSelectAll) {
                        for (int position = 0; position < adapter.getList().size(); position++) {
                            if (adapter.getList().get(position).checked) {
                                checkedItems.put(String.valueOf(position), true);
                                goodIds.put(Long.parseLong(adapter.getList().get(position).getGoods_id()));
                            }
                        }
                        if (goodIds.length() == 0) {
                            MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.select_none).sendToTarget();
                            return null;
                        }
                    }

                    JSONObject object = new JSONObject();
                    object.put("goodAction", "one_key");
                    object.put("seller_id", userEntity.getSeller_id());
                    object.put("goods", goodIds);
                    object.put("state", state);
                    String con = object.toString();
                    result = new HttpClient2().post(con, ApiConstants.SHOP_GOODS_PATH, ApiConstants.BASE_URL);
                } else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦").sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result, state);
        }

        private void handleResult(String result, int state) {
            hideProgressDialog();
            BaseResponse response = JsonUtils.fromJson(result, BaseResponse.class);
            // A failed or unparsable response ends silently after the progress dialog is hidden,
            // and the list is left unchanged.
            if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                return;
            }
            switch (state) {
                case 1:
                case 2: {
                    List<GlobalEnty> items = new ArrayList<GlobalEnty>();
                    if (adapter.getList().size() > 0) {
                        // Checked rows are removed backwards for the same index reason as above.
                        // They are then broadcast as one list so other screens can drop them too.
                        for (int i = adapter.getList().size() - 1; i >= 0; i--) {
                            GlobalEnty entity = adapter.getList().get(i);
                            if (entity.checked) {
                                entity.checked = false;
                                items.add(entity);
                                adapter.getItems().remove(i);
                                adapter.getList().remove(i);
                            }
                        }
                    }
                    if (state == 1) {
                        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE_MULTI").putExtra("list", (Serializable) items));
                    } else if (state == 2) {
                        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE_MULTI").putExtra("list", (Serializable) items));
                    }
                    adapter.notifyDataSetChanged();
                    if (adapter.getList().size() < pageSize) {
                        loadListData(1);
                    }
                    break;
                }
                // Recommending removes nothing locally, so page 1 is reloaded to show the server
                // state.
                case 99: {
                    loadListData(1);
                    break;
                }
            }
        }
    }


    // 删除、下架商品
    class GoodsStateTask extends AsyncTask<String, String, String> {

        String state;

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                boolean wifiConnected = NetworkUtil.isWifiConnected();
                boolean mobileConnected = NetworkUtil.isMobileConnected();
                if (wifiConnected || mobileConnected) {
                    String goodId = params[0];
                    // state is stored on the task so handleResult knows which broadcast and
                    // message to send.
                    state = params[1];
                    JSONObject object = new JSONObject();
                    object.put("goodAction", "setgood_pricestate");
                    object.put("goods_id", goodId);
                    object.put("state", state);
                    object.put("seller_id", userEntity.getSeller_id());
                    // params[2] is the good's commend_id, passed as com_id.
                    object.put("com_id", params[2]);
                    object.put("products", new JSONArray());
                    String con = object.toString();
                    result = new HttpClient2().post(con, ApiConstants.GOODS_PATH, ApiConstants.MAIN_URL);
                } else {
                    showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Any parse failure, including a null result when offline, is only logged.
            try {
                handleResult(result, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleResult(String result, String state) {
            try {
                // A null result makes this constructor throw, and that exception is caught below.
                JSONObject object = new JSONObject(result);
                if (object.has("Message")
                        && object.getString("Message").equals("成功")) {
                    if (state == "2") {
                        sendBroadcast(new Intent(
                                "com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE")
                                .putExtra("entity", merchandiseEntity));
                    } else if (state == "1") {
                        sendBroadcast(new Intent(
                                "com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE")
                                .putExtra("entity", merchandiseEntity));
                    }
                    if (state.equals("2"))
                        MaisidiApplication.getInstance().handler.obtainMessage(0,
                                "下架成功").sendToTarget();
                    else if (state.equals("1"))
                        MaisidiApplication.getInstance().handler.obtainMessage(0,
                                "删除成功").sendToTarget();
                } else if (object.has("Message")
                        && object.getString("Message").equals("数据错误")) {
                    showToast(object.getString("Message"));
                } else {
                    showToast(object.getString("Message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // load the goods list
    class GoodsListTask extends AsyncTask<Integer, Integer, String> {
        private int loadMode;

        @Override
        protected String doInBackground(Integer... params) {
            String result = null;
            loadMode = params[0];
            try {
                boolean wifiConnected = NetworkUtil.isWifiConnected();
                boolean mobileConnected = NetworkUtil.isMobileConnected();
                if (wifiConnected || mobileConnected) {
                    JSONObject object = new JSONObject();
                    object.put("goodAction", "getgood_seller");
                    object.put("seller_id", userEntity.getSeller_id());
                    object.put("state", "0");
                    object.put("dataFrom", params[1]);
                    object.put("dataLength", pageSize);
                    object.put("keyword", "");
                    String con = object.toString();
                    result = new HttpClient2().post(con, ApiConstants.GOODS_PATH, ApiConstants.MAIN_URL);

                } else {
                    showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                handleList(loadMode, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleList(int state, String result) {
            resetView();
            mPtrFrame.refreshComplete();
            List<GlobalEnty> temp = new ArrayList<GlobalEnty>();
            boolean failed = false;
            try {
                JSONObject object = new JSONObject(result);
                // Success is recognised by the Message text, not a code. Any other message is
                // shown to the user as is.
                if (object.has("Message")
                        && object.getString("Message").equals("成功")) {
                    String data = object.getString("Data");
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        GlobalEnty merchandiseEntity = new GlobalEnty();
                        merchandiseEntity.setGoods_id(json.getString("id"));
                        merchandiseEntity.setPath(json.getString("img"));
                        merchandiseEntity
                                .setProfitMoney(json.getString("profit"));
                        merchandiseEntity.setMarketPrice(json
                                .getString("market_price"));
                        merchandiseEntity.setSellingPrice(json
                                .getString("sell_price"));
                        merchandiseEntity.setShopTitle(json.getString("name"));
                        merchandiseEntity.setStore(json
                                .getString("store_nums"));
                        merchandiseEntity.setSku_nums(json.getString("sku"));
                        merchandiseEntity.setMin_sell(json
                                .getString("min_sell"));
                        merchandiseEntity.setMin_profit(json
                                .getString("min_profit"));
                        merchandiseEntity.setSell_person(json
                                .getString("sellnum"));
                        // copy_good_id and is_virtual are optional in the response and default to
                        // null and "" respectively. A missing required field throws and ends the
                        // parse, keeping only the rows built so far.
                        merchandiseEntity.setCopy_good_id(json.has("copy_good_id") ? json
                                .getString("copy_good_id") : null);
                        merchandiseEntity
                                .setCommend_id(json
                                        .getString("commend_id"));
                        merchandiseEntity.setPrice_type(json
                                .getString("price_type"));
                        merchandiseEntity.setZis_special_price(json
                                .getString("zis_special_price"));
                        // Start and end dates are read only when zis_special_price is "1" or "2".
                        // For any other value they are left unset.
                        if (merchandiseEntity.getZis_special_price().equals(
                                "1")
                                || merchandiseEntity.getZis_special_price()
                                .equals("2")) {
                            merchandiseEntity.setZbegin_date(DateUtils.formatDate(
                                    json.getString("zbegin_date")));
                            merchandiseEntity.setZend_date(DateUtils.formatDate(
                                    json.getString("zend_date")));
                        }
                        if (json.has("is_xg")) {
                            String is_xg = json.getString("is_xg");
                            // 是否设置限购（0不是，1是）
                            merchandiseEntity.setIs_xg(is_xg);
                            // 当is_xg 为1是，不为0是，返回值，否则不传
                            if (is_xg.equals("1")) {
                                // Limit dates are read only when is_xg is "1". A missing is_xg is
                                // stored as "0".
                                merchandiseEntity.setXg_begindate(DateUtils.formatDate(json.getString("xg_begindate")));
                                merchandiseEntity.setXg_enddate(DateUtils.formatDate(json.getString("xg_enddate")));
                            }
                        } else {
                            merchandiseEntity.setIs_xg("0");
                        }
                        merchandiseEntity.setIs_virtual(json.has("is_virtual") ? json
                                .getString("is_virtual") : "");
                        // Rows from a new page take the current select-all state, so pages loaded
                        // while everything is selected arrive already checked.
                        merchandiseEntity.checked = adapter.selectAll;
                        temp.add(merchandiseEntity);
                    }
                } else if (object.has("Message")
                        && object.getString("Message").equals("数据错误")) {
                    showToast(object.getString("Message"));
                } else {
                    showToast(object.getString("Message"));
                }
            } catch (Exception e) {
                failed = true;
                e.printStackTrace();
            }
            // Modes 0 and 1 replace the list unless the response failed before giving a row.
            // Mode 2 appends to it.
            if ((state == 0 || state == 1) && (!failed || temp.size() > 0)) {
                adapter.getList().clear();
                adapter.getItems().clear();
                loadedPages = 0;
            }
            // An empty page, including a failed or unparsable response, switches the footer to the
            // no-more text.
            if (temp.size() == 0) {
                ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
            } else {
                ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_more);
                loadedPages++;
            }
            adapter.getList().addAll(temp);
            adapter.getItems().addAll(temp);
            adapter.notifyDataSetChanged();
            resetListView();
        }
    }

    public class GoodsSortTask extends AsyncTask<Object, Object, String> {
        private String tag = getClass().getSimpleName();

        @Override
        protected String doInBackground(Object... params) {
            String result = null;
            try {
                JSONArray goodsIds = new JSONArray();
                // The whole current list order is sent, so the server sees the order left on
                // screen after dragging.
                for (int i = 0; i < adapter.getList().size(); i++) {
                    goodsIds.put(Integer.parseInt(adapter.getList().get(i)
                            .getGoods_id()));
                }
                if (NetworkUtil.isWifiConnected() || NetworkUtil.isMobileConnected()) {
                    JSONObject object = new JSONObject();
                    object.put("goodAction", "goods_sort");
                    object.put("seller_id", userEntity.getSeller_id());
                    object.put("goods", goodsIds);
                    String con = object.toString();
                    result = new HttpClient2().post(con, ApiConstants.SHOP_GOODS_PATH,
                            ApiConstants.MAIN_URL);
                } else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦").sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                hideProgressDialog();
                handleSortResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleSortResult(String result) {
            BaseResponse response = JsonUtils.fromJson(result, BaseResponse.class);
            // Only Code "0000" counts as success. A null or unparsable result shows the failure
            // toast.
            if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                showToast(R.string.myshop_shoppingManage_goods_sort_success);
            } else {
                showToast(R.string.myshop_shoppingManage_goods_sort_fail);
            }
        }
    }
}
