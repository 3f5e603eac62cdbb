package com.elvelin.framework.myred.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.myred.adapter.MyRedRemovedAdapter;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.MyRedEntityResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.config.ApiConstants;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Fragment listing the opened packets (is_use "1"), paged by the id of the last loaded item.
 */
public class MyRedRemovedActivity extends BaseFragment implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {
    ListView listView;
    MyRedRemovedAdapter myRedAdapter;
    UserEntity userEntity = new UserEntity();
    private PtrClassicFrameLayout mPtrFrame;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_red, container, false);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadListData(0);
    }
    private void initView(View view) {
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        // Lets the pull-to-refresh header key its last-update time to this fragment.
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
        // The user entity comes from the host activity's intent under the "UserEntity" extra.
        userEntity = (UserEntity) getActivity().getIntent().getSerializableExtra("UserEntity");
        listView = (ListView) view.findViewById(R.id.myfriend_listView);
        View footview = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footview.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        listView.setFooterDividersEnabled(false);
        // The footer is not selectable, and ListView counts it in getCount, which the broadcast
        // below relies on.
        listView.addFooterView(footview, null, false);
        listView.setOnScrollListener(this);
        myRedAdapter = new MyRedRemovedAdapter(getActivity());
        listView.setAdapter(myRedAdapter);
    }
    private void resetView() {
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }
    // position: 0 = first load, 1 = pull to refresh, 2 = load more
    private void loadListData(int position) {
        // Any refresh indicator still showing is stopped unless this call is the pull to refresh
        // itself, whose indicator getData stops.
        if (position != 1) {
            mPtrFrame.refreshComplete();
        }
        resetView();
        if (position == 0) {
            showProgressDialog(R.string.loading);
        }
        if (position == 2) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
        }
        get_red(position);
    }
    private void getData(int position, String result) {
        hideProgressDialog();
        resetView();
        if (position == 1) {
            mPtrFrame.refreshComplete();
        }
        MyRedEntityResponse response = null;
            // The response is parsed no matter the reply code; a failed request leads to a null
            // response and takes the "no more" branch.
            response = JsonUtils.fromJson(result, MyRedEntityResponse.class);
        // A first load or a refresh that got a reply replaces the list; load more appends to it.
        if ((position == 0 || position == 1) && response != null) {
            myRedAdapter.getList().clear();
        }
        if (response == null || response.Data == null || response.Data.size() == 0) {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        } else {
            myRedAdapter.getList().addAll(response.Data);
        }
        myRedAdapter.notifyDataSetChanged();
        resetListView();
        Intent intent = new Intent("com.selberix.asdsellerapk.ACTION_Removed");
        // getCount includes the single footer view, so subtracting 1 gives the number of loaded
        // packets.
        intent.putExtra("RedRemoved",listView.getCount()-1);
        getActivity().sendBroadcast(intent);
    }
    private void resetListView() {
        if (myRedAdapter.getList().size() == 0) {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.more_text)).setText("暂无已拆红包哦～");
        } else if (myRedAdapter.getList().size() < 10) {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
    }
    private void get_red(final int position) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ActivityAction", "get_red");
        jsonObject.addProperty("user_id", userEntity.getSeller_id());
        jsonObject.addProperty("user_type", "0");
        jsonObject.addProperty("is_use", "1");
        int size = myRedAdapter.getList().size();
        // Load more asks for items after the last loaded id; every other case, or an empty list,
        // starts over with rid 0.
        if (position == 2 && size > 0) {
            jsonObject.addProperty("rid", myRedAdapter.getList().get(size - 1).Id);
        } else {
            jsonObject.addProperty("rid", 0);
        }
        new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.RED_ACTION_URL, ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String s, Throwable throwable) {
                try {
                    getData(position, s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        loadListData(1);
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem counts the footer, so it exceeds the list size by 1 exactly when the
        // footer is on screen; scrolling to the bottom then loads the next page.
        if (lastVisibleItem - 1 == myRedAdapter.getList().size() && scrollState == SCROLL_STATE_IDLE) {
            loadListData(2);
        }

    }
    private int lastVisibleItem;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }
}
