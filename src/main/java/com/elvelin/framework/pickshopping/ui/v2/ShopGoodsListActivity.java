package com.elvelin.framework.pickshopping.ui.v2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.CopyOfPickshoppingSearchActivity;
import com.elvelin.framework.pickshopping.ui.v2.adapter.GoodsListGridAdapter;
import com.elvelin.framework.pickshopping.ui.v2.response.GoodsResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;


/**
 * Paged goods list for the shop given by the "vid" extra, switchable between a one-column list and
 * a two-column grid.
 */
public class ShopGoodsListActivity extends SuperActivity implements View.OnClickListener {

    private int firstVisibleItem;
    private int lastVisibleItem;
    private boolean isLoading;
    private UserEntity userEntity;
    private int sort = 0;
    private GridLayoutManager mGridLayoutManager;
    private GoodsListGridAdapter adapter;
    /**
     * 1-based page index sent as CurPage; it is reset to 1 on first load and on refresh.
     */
    private int offset = 1;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private PtrClassicFrameLayout mPtrFrame;



    /**
     * Defaults to 0 when the intent has no "vid" extra.
     */
    private long vid ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_recyclerview);

        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View imageLayout = getLayoutInflater().inflate(R.layout.actionbar_view_base, null);
        imageLayout.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(imageLayout, layoutParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.search_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.option_search)).setText(R.string.goods_list_title);
        findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.icon_net);
        findViewById(R.id.option_icon).setOnClickListener(this);


        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);

        PtrHandler ptrHandler = new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadListData(1);

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        };

        mPtrFrame.setPtrHandler(ptrHandler);
        mPtrFrame.disableWhenHorizontalMove(true);


        mRecyclerView = (RecyclerView) findViewById(android.R.id.list);

        //滑动到底部时加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops with the last item, the footer,
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    loadListData(2);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each layout manager reports positions only while attached, so read from the one
                // that matches the current mode.
                if (adapter.isGridMode()) {
                    firstVisibleItem = mGridLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = mGridLayoutManager.findLastVisibleItemPosition();
                } else {
                    firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                }
            }
        });

        initLayoutManager();
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        adapter = new GoodsListGridAdapter(this);


        View haderView = getLayoutInflater().inflate(R.layout.footerview_new, null);
        ((TextView) haderView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        adapter.setFooterView(haderView);
        // The footer is set before the adapter is attached, so the item count always includes it
        // and the bottom check works.
        mRecyclerView.setAdapter(adapter);

        userEntity = UserUtils.getUser();

        vid = getIntent().getLongExtra("vid" , 0);

        loadListData(0);
    }

    /**
     * Both managers are built once and swapped in change(), which keeps each one's state between
     * toggles.
     */
    private void initLayoutManager() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        // 设置排列方向
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Two columns; the header and footer span both.
        mGridLayoutManager = new GridLayoutManager(this, 2);
        // 头部和底部占满一行
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //如同时存在头部和底部也得加上
                if ((adapter.getHeaderView() != null && position == 0) || (adapter.getHeaderView() != null && adapter.getFooterView() == null && position + 1 == adapter.getItemCount()) || (adapter.getHeaderView() == null && adapter.getFooterView() != null && position + 1 == adapter.getItemCount()) || (adapter.getHeaderView() != null && adapter.getFooterView() != null && position + 1 == adapter.getItemCount()))
                    return 2;
                else
                    return 1;
            }
        });
    }

    /**
     * @param type 回调 0:首次载入  1:下拉刷新   2:上拉加载更多
     */
    private void loadListData(final int type) {
        // Only one request runs at a time; a refresh that arrives during a load is ended right
        // away so the pull header does not stay stuck.
        if (isLoading) {
            mPtrFrame.refreshComplete();
            return;
        }

        if (type == 0) {
            showProgressDialog(R.string.loading);
            offset = 1;
        }
        if (type == 1) {//下拉刷新
            // The list is cleared before the request, so the screen stays empty until page 1
            // arrives.
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
            showProgressDialog(R.string.loading);
            offset = 1;
        }
        if (type == 2) {
            adapter.getFooterView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            adapter.getFooterView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
            // The page is advanced up front and rolled back in onResponse if this load returns
            // nothing or fails.
            offset++;
        }

        getGoodsListAll(type);
    }

    private void getGoodsListAll(final int type) {
        try {

            // Cleared in onResponse, or in the catch block if building the request throws.
            isLoading = true;

            JSONObject obron = new JSONObject();
            obron.put("ActionName", "get_all_goods");
            obron.put("seller_id", userEntity.getSeller_id());
            obron.put("CurPage", offset);
            // Ten goods per page.
            obron.put("PageSize", 10);
            obron.put("vid", vid);

            AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();

            asyncHttpUtils.request2(obron.toString(), "MainPage", ApiConstants.API_URL, new AsyncHttpUtils.OnResponseListener() {


                @Override
                public void onResponse(int code, String body, Throwable error) {
                    // Runs before parsing, so a bad body still re-enables loading and clears the
                    // spinners.
                    isLoading = false;
                    if (type == 0) {
                        hideProgressDialog();
                    }
                    if (type == 1) {//下拉刷新
                        hideProgressDialog();
                        mPtrFrame.refreshComplete();
                    }
                    if (type == 2) {
                        adapter.getFooterView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
                        adapter.getFooterView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
                    }

                    GoodsResponse entity = JsonUtils.fromJson(body, GoodsResponse.class);

                    // "0000" is the only success code; data is appended, never replaced, so
                    // refresh depends on the earlier clear.
                    if (entity != null && !TextUtils.isEmpty(entity.Code) && entity.Code.equals("0000")) {
                        if (entity.Data != null && entity.Data.size() != 0) {

                            adapter.getList().addAll(entity.Data);
                            adapter.notifyDataSetChanged();

                        } else {
                            // An empty page undoes the increment, so the next scroll asks for the
                            // same page again.
                            if (type == 2) {
                                offset--;
                            }
                        }


                    } else if (entity != null && !TextUtils.isEmpty(entity.Message)) {
                        if (type == 2) {
                            offset--;
                        }

                    } else {
                        if (type == 2) {
                            offset--;
                        }


                    }
                }
            });
        } catch (Exception e) {
            isLoading = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_icon:
                change();
                break;

            case R.id.search_layout:
                startActivity(new Intent(ShopGoodsListActivity.this , CopyOfPickshoppingSearchActivity.class).putExtra("vid" , vid));
                break;
        }
    }

    private void change() {
        // Flips the mode and re-sets the adapter so the rows are inflated again with the layout
        // for the new mode.
        boolean layout = !adapter.isGridMode();
        adapter.setGridMode(layout);
        if (layout) {
            ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.icon_list);
            mRecyclerView.setLayoutManager(mGridLayoutManager);
        } else {
            ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.icon_net);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
        }
        mRecyclerView.setAdapter(adapter);
        // Restores the first item seen before the switch so the user keeps roughly the same place.
        mRecyclerView.scrollToPosition(firstVisibleItem);
    }
}
