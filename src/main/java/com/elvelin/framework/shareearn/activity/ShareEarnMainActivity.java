package com.elvelin.framework.shareearn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.task.WwqDownloadTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.shareearn.adapter.ShareEarnMainAdapter;
import com.elvelin.framework.shareearn.response.ShareEarnMainResponse;
import com.elvelin.framework.shareearn.response.ShareMainPopuWindowResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONObject;

public class ShareEarnMainActivity extends SuperActivity implements View.OnClickListener {
    private PtrClassicFrameLayout mPtrFrame;
    private RecyclerView mRecyclerView;
    private int lastVisibleItem;
    private LinearLayoutManager mLinearLayoutManager;
    private ShareEarnMainAdapter adapter;
    private View footerview;
    private View headerView;
    private ImageView shareeran_top_img;
    private LinearLayout linear_sy;
    private TextView ShareEran_my_revenue;
    private UserEntity userEntity;
    private LinearLayout linetar_nodata;
    private ShareMainPopupWindow mainPopuWindow;
    private String webUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareearn_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams param = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View CustomView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(CustomView,param);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.sharemain_title);
        this.userEntity = UserUtils.getUser();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_VIP_WWQ_DOWNLOAD");
        // The receiver is registered as not exported, so only broadcasts from this app reach it.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The shared Tencent instance and user info on the application object are rebuilt every
        // time this screen is created. Any code that reads them later gets this screen's context.
        MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        MaisidiApplication.getInstance().mInfo = new UserInfo(this, MaisidiApplication.getInstance().mTencent.getQQToken());

        initPopuWindow();
        initView();
    }

    /**
     * The popup request is sent before initView and runs separately from the list requests. The
     * order in which their replies arrive is not fixed.
     */
    private void initPopuWindow() {
        getImagePopuWindow();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            // The filter registers only this action, so the check here matters only if more
            // actions are added to the filter later.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_VIP_WWQ_DOWNLOAD")) {
                List goodsInfos = null;

                if (intent.hasExtra("list"))
                    goodsInfos = (List) intent.getSerializableExtra("list");

                // A missing, null or empty "list" extra is ignored without any message.
                if (goodsInfos == null || goodsInfos.size() == 0)
                    return;

                // Downloads need mounted external storage. Otherwise a toast is shown and nothing
                // is started.
                String ext = Environment.getExternalStorageState();
                if (!ext.equals(Environment.MEDIA_MOUNTED)) {
                    showToast(R.string.mounted_error);
                    return;
                }

                // The whole list is given to the download task as its single argument.
                new WwqDownloadTask().execute(new List[]{goodsInfos});
            }
        }
    };

    private int pageSize = 10;
    private boolean loadingMore;// 加载更多请求未返回

    private void initView() {
        linetar_nodata = (LinearLayout) findViewById(R.id.linetar_nodata);
        mPtrFrame = (PtrClassicFrameLayout) this.findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.shareearn_list);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrolledDistance = 0;


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only when scrolling stops with the last adapter position
                // visible. That count includes the footer row, so reaching the footer triggers it.
                // No second request is sent while a load-more is still pending.
                if (newState == recyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !loadingMore) {
                    loadListData(2);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDistance += dy;
                // Stores the first visible position. Only lastVisibleItem is read, by the
                // load-more check.
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }


        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new ShareEarnMainAdapter(this);
        footerview = getLayoutInflater().inflate(R.layout.footerview_new, null);
        adapter.setFooterView(footerview);
        headerView = getLayoutInflater().inflate(R.layout.activity_shareearn_main_top, null);
        ShareEran_my_revenue = (TextView) headerView.findViewById(R.id.my_revenue);
        linear_sy = (LinearLayout) headerView.findViewById(R.id.linear_sy);
        shareeran_top_img = (ImageView) headerView.findViewById(R.id.shareeran_top_img);
        linear_sy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShareEarnMainActivity.this, ShareEarnProfitActivity.class));
            }
        });

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // webUrl stays null until the first non-empty list reply, so tapping the header
                // before then opens the web screen with a null url.
                startActivity(new Intent(ShareEarnMainActivity.this, WebViewActivity.class).putExtra("url", webUrl).putExtra("title", getString(R.string.shareearn_mj)));
            }
        });
        adapter.setHeaderView(headerView);

        mRecyclerView.setAdapter(adapter);

        // A direct-share request is made only when all four extras are present. If any one is
        // missing, the others are ignored.
        if (getIntent().hasExtra("wwqid") && getIntent().hasExtra("goods_id") && getIntent().hasExtra("goods_name") && getIntent().hasExtra("img_url")) {
            String wwqid = getIntent().getStringExtra("wwqid");
            String goodsid = getIntent().getStringExtra("goods_id");
            String goodsname = getIntent().getStringExtra("goods_name");
            String img_url = getIntent().getStringExtra("img_url");
            adapter.requestWwqInfo(wwqid, goodsid, goodsname, img_url);
        }

        // Runs after the header and footer are attached, so the first reply can fill the header
        // views.
        loadListData(0);
    }

    /**
     * 返回按钮的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Matches the registration in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private int firstVisibleItem;// 当前第一个可见的Item

    /**
     * Hides both footer indicators before each request. Load-more then shows only the progress
     * bar.
     */
    private void resetView() {
        footerview.findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        footerview.findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * type selects the flow: 0 is the first load (modal progress dialog), 1 is pull-to-refresh
     * (list cleared when the reply arrives), 2 is load-more from the footer. Any other value is
     * handled like 0 except that no dialog is shown.
     */
    private void loadListData(final int type) {// 0初始 1刷新 2加载
        int currPage = 1;
        // The pull-to-refresh header is closed at once for every type except refresh. Refresh
        // keeps its header open until the reply handler calls refreshComplete.
        if (type != 1) {
            mPtrFrame.refreshComplete();
        }
        resetView();
        if (type == 0) {
            showProgressDialog(R.string.loading);
        }

        if (type == 2) {
            loadingMore = true;
            footerview.findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int itemcount = adapter.getGoodsList().size();
            // Next page number from the rows already held, at 10 per page. With 20 items the
            // division is exact and the next page is 3. With 25 items the last page was short, and
            // 25/10+2 gives 4.
            if (itemcount % pageSize > 0) {
                currPage = (itemcount / pageSize) + 2;
            } else {
                currPage = (itemcount / pageSize) + 1;
            }
        }

        getGoodsListAll(type, currPage);
    }

    /**
     * 分页获取分享商品列表
     *
     * @param type
     */
    private void getGoodsListAll(final int type, int currPage) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodAction", "get_Goods_share");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            // This literal must stay equal to the pageSize field, because loadListData works out
            // the next page from that field.
            jsonObject.put("pageSize", 10);
            jsonObject.put("curPage", currPage);
            AsyncHttpUtils utils = new AsyncHttpUtils();
            utils.request2(jsonObject.toString(), ApiConstants.GOODS_ACTION_URL, ApiConstants.GOODS_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String content, Throwable error) {
                    if (type == 0) {
                        hideProgressDialog();
                    }
                    if (type == 1) {
                        hideProgressDialog();
                        mPtrFrame.refreshComplete();
                        // The old rows are cleared only once the refresh reply arrives, so the
                        // list stays filled while the request is in flight. The clear runs even
                        // when the reply is empty or fails to parse, so a failed refresh empties
                        // the list.
                        adapter.getGoodsList().clear();
                    }
                    if (type == 2) {
                        loadingMore = false;
                        adapter.getFooterView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
                        adapter.getFooterView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
                    }
                    ShareEarnMainResponse r = JsonUtils.fromJson(content, ShareEarnMainResponse.class);
                    // The banner, web link and revenue are updated only when this page has goods.
                    // A reply with Data but an empty goods_list leaves the previous header values
                    // in place.
                    if (r != null && r.Data != null && r.Data.goods_list.size() != 0) {

                        ImageLoader2.loadImage(ShareEarnMainActivity.this, r.Data.share_img_url, shareeran_top_img, R.drawable.shareeran_banner_top, R.drawable.shareeran_banner_top, R.drawable.shareeran_banner_top, 0);
                        PrefsManager.getInstance().put("ShareEarn_Img", r.Data.share_makes_target);
                        webUrl = r.Data.share_makes_cheats;
                        ShareEran_my_revenue.setText(NetworkUtil.formatDecimal(r.Data.my_revenue, 2) + getString(R.string.bountytask_part_yuan));
                        linear_sy.setVisibility(View.VISIBLE);

                        adapter.getGoodsList().addAll(r.Data.goods_list);
                    } else {
                        // An empty or unreadable reply shows the no-data panel only for an initial
                        // load or a refresh. On load-more it just means there are no more pages,
                        // so the panel is hidden.
                        if (type == 0 || type == 1) {
                            linetar_nodata.setVisibility(View.VISIBLE);
                        } else {
                            linetar_nodata.setVisibility(View.GONE);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    resetListView();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The footer text is "no more" whenever the list has rows, after every reply. The loading text
     * is replaced as soon as a page arrives.
     */
    private void resetListView() {
        if (adapter.getGoodsList().size() == 0) {
            footerview.findViewById(R.id.more_text).setVisibility(View.GONE);
        } else {
            footerview.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            TextView tv = (TextView) footerview.findViewById(R.id.more_text);
            tv.setText(R.string.footerview_nomore);
        }
    }

    /**
     * 得到弹出窗口
     */
    private void getImagePopuWindow() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodAction", "get_sharemack_getinpop");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            AsyncHttpUtils utils = new AsyncHttpUtils();
            utils.request2(jsonObject.toString(), ApiConstants.GOODS_ACTION_URL, ApiConstants.GOODS_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String content, Throwable error) {
                    ShareMainPopuWindowResponse r = JsonUtils.fromJson(content, ShareMainPopuWindowResponse.class);
                    if (r != null && r.Data != null) {
                        try {
                            mainPopuWindow = new ShareMainPopupWindow(ShareEarnMainActivity.this, r.Data);
                            // A failure while building or showing the popup, for example after the
                            // screen has closed, is swallowed so the reply handler never throws.
                            mainPopuWindow.showAtLocation((View) ShareEarnMainActivity.this.findViewById(R.id.shareearn_parent), Gravity.CENTER, 0, 0);
                        } catch (Exception e) {

                        }

                    } else {
                        // A missing or unreadable popup reply is reported as a data error. This
                        // toast can appear on top of the list's own loading.
                        showToast(R.string.dataerr);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
