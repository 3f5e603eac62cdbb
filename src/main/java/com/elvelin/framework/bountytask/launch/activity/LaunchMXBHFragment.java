package com.elvelin.framework.bountytask.launch.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bountytask.adapter.LaunchPartMXAdapter;
import com.elvelin.framework.bountytask.response.LaunchPartMXResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

/**
 * Same as the all-records list, but it requests join details with state "4". The task id comes
 * from the shared preference "launch_mx_tid".
 */
public class LaunchMXBHFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private View footerView;
    private LaunchPartMXAdapter adapter;
    private ListView listView;
    UserEntity userEntity = new UserEntity();

    private LinearLayout linear_nonedata;
    private PtrClassicFrameLayout mPtrFrame;
    private int lastVisibleItem;
    private boolean loadingMore;
    //每页条数
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        userEntity=UserUtils.getUser();
        linear_nonedata = (LinearLayout) view.findViewById(R.id.linear_nonedata);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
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

        listView = (ListView) view.findViewById(android.R.id.list);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        // The non-selectable footer still counts in onScroll's totals, which the bottom check
        // relies on.
        listView.addFooterView(footerView, null, false);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);
        listView.setOnScrollListener(this);
        adapter = new LaunchPartMXAdapter(getActivity());
        listView.setAdapter(adapter);
        loadListData(0);

    }

    private void resetView() {
        this.getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        this.getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        this.getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }


    /**
     * Mode 0 is the first load with a dialog, 1 is pull-to-refresh, and 2 is load more. Only mode
     * 2 computes a page, and only modes 0 and 1 clear the list when the response arrives.
     */
    private  void loadListData(int readonly) {
        int curpage = 1;
        if (readonly == 2) {
            if (loadingMore) return;
            loadingMore = true;
        }
        if (readonly != 1) {
            // Outside pull-to-refresh, any open header is closed right away. The refresh case
            // closes it in the response.
            mPtrFrame.refreshComplete();
        }
        resetView();
        if (readonly == 0) {  // 首次加载
            showProgressDialog(R.string.loading);
        }
        if (readonly == 2) { // 加载更多
            this.getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            curpage = adapter.getList().size();
            // 20 loaded items gives page 3, and 23 items also gives page 3, so a partial last page
            // is requested again.
            if (curpage % pageSize > 0)
                curpage = curpage / pageSize + 2;
            else
                curpage = curpage / pageSize + 1;
        }
        SharedPreferences shared= PrefsManager.getInstance().getPreferences();
        String tid = shared.getString("launch_mx_tid","");
        UpdateTask(readonly, curpage,tid);
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时
        if (scrollState == SCROLL_STATE_IDLE) {
            int totalItemCount = adapter.getList().size();
            // 判断是否滚动到底部
            if (lastVisibleItem - 1 == totalItemCount) {
                // 加载更多功能的代码
                loadListData(2);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void UpdateTask(final int readonly, int curPage,String tid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("RewardTaskAction", "get_join_detail_for_seller");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            jsonObject.put("state","4");
            jsonObject.put("curPage",curPage);
            // This fixed "10" must match pageSize for the next-page arithmetic to hold.
            jsonObject.put("pageSize","10");
            jsonObject.put("t_id", tid);
            jsonObject.toString();
            AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
            asyncHttpUtils.request2(jsonObject.toString(), ApiConstants.URL_REWARD_TASK, ApiConstants.KEY_SIGN, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int code, String response, Throwable error) {
                    try {
                        // The callback runs whatever the outcome. A null parse result adds
                        // nothing and leaves the list as it was.
                        if (readonly == 2) loadingMore = false;
                        parseResponse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseResponse(String response) throws Exception {
                    hideProgressDialog();
                    if (readonly == 1) {
                        mPtrFrame.refreshComplete();
                    }

                    LaunchPartMXResponse responses = JsonUtils.fromJson(response, LaunchPartMXResponse.class);

                    if ((readonly == 0 || readonly == 1) && responses != null) {
                        adapter.getList().clear();
                    }
                    if (responses != null &&responses.Data != null && responses.Data.size() != 0 )
                        adapter.getList().addAll(responses.Data);
                    adapter.notifyDataSetChanged();
                    resetListView();

                }
            });
        } catch (Exception e) {
            if (readonly == 2) loadingMore = false;
            e.printStackTrace();
        }
    }

    /**
     * With any items present, the footer reads "no more" regardless of whether the server has
     * further pages.
     */
    private void resetListView() {
        if (adapter.getList().size() == 0) {
            footerView.findViewById(R.id.more_text).setVisibility(View.GONE);
            linear_nonedata.setVisibility(View.VISIBLE);
        } else {
            footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
            this.getView().findViewById(R.id.more_progressbar).setVisibility(View.GONE);
            linear_nonedata.setVisibility(View.GONE);
        }
    }
}
