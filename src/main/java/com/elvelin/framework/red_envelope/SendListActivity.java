package com.elvelin.framework.red_envelope;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.model.RedEnvelopeViewModel;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.red_envelope.response.SendResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

/**
 * Paged list of red-envelope sends; action 0 is the first load, 1 a refresh and 2 loading the next
 * page.
 */
public class SendListActivity extends SuperActivity {
    private RedEnvelopeViewModel redEnvelopeModel;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView.OnScrollListener onScrollListener;
    private UserEntity userEntity;
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.actionbar_back)
    ImageView actionbar_back;
    @BindView(R.id.actionbar_title)
    TextView actionbar_title;

    private int lastVisibleItem;

    private SendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_red_envelope_list);
        Toolbar toolbar = (Toolbar) this.findViewById(com.luck.picture.lib.R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.getSupportActionBar().setCustomView(view, layoutParams);
        ButterKnife.bind(this);
        actionbar_title.setText(R.string.red_envelope_v2_text);
        userEntity = UserUtils.getUserEntity();
        redEnvelopeModel = ViewModelProviders.of(this, new RedEnvelopeViewModel.RedEnvelopeViewModelFactory(getApplication())).get(RedEnvelopeViewModel.class);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Load the next page once scrolling stops at the last item
        onScrollListener = onScrollListener == null ? new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling has stopped and the last visible position is the final
                // item, e.g. position 19 of 20 items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    loadListData(2);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tracked while scrolling because the idle callback has no position of its own.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        } : onScrollListener;
        mRecyclerView.removeOnScrollListener(onScrollListener);
        mRecyclerView.addOnScrollListener(onScrollListener);
        adapter = new SendAdapter(this);
        mRecyclerView.setAdapter(adapter);
        loadListData(0);
    }

    private void loadListData(int action) {
        // Ignores new requests while one is in flight, which stops the scroll trigger from asking
        // for the same page twice.
        if (redEnvelopeModel.getLoading() != null && redEnvelopeModel.getLoading().getValue() != null && redEnvelopeModel.getLoading().getValue())
            return;
        redEnvelopeModel.setAction(action);
        switch (action) {
            case 0:
            case 1:
                redEnvelopeModel.setPage(1);
                break;
            case 2:
                // A missing page value is treated as 1, so the next page asked for is 2.
                int page = redEnvelopeModel.getPage() != null && redEnvelopeModel.getPage().getValue() != null ?
                        redEnvelopeModel.getPage().getValue() : 1;
                redEnvelopeModel.setPage( page + 1);
                break;
        }
        get_pagereward();
    }

    private void get_pagereward() {
        // Set before sending and cleared first thing in the response, even when parsing later
        // fails.
        redEnvelopeModel.setLoading(true);
        JsonObject params = new JsonObject();
        params.addProperty("RedEnvelopeAction", "get_pagereward");
        params.addProperty("dxm_seller", userEntity.getSeller_id());
        params.addProperty("page", redEnvelopeModel.getPage() != null && redEnvelopeModel.getPage().getValue() != null ?
                redEnvelopeModel.getPage().getValue() : 1);
        new AsyncHttpUtils().request2(params.toString(), "RewardMainService", ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String responseString, Throwable error) {
                redEnvelopeModel.setLoading(false);
                try {
                    parseResponse(responseString);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    rollBackPage();
                    showToast(R.string.requesterror);
                }
            }

            private void parseResponse(String responseString) throws Exception {
                SendResponse response = JsonUtils.fromJson(responseString, SendResponse.class);
                if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                    // A missing action is treated as 1, so the list is replaced rather than
                    // appended.
                    int action = redEnvelopeModel.getAction() != null && redEnvelopeModel.getAction().getValue() != null ?
                            redEnvelopeModel.getAction().getValue() : 1;
                    switch (action) {
                        case 0:
                        case 1:
                            // First load and refresh replace the current entries, while page loads
                            // append to them.
                            adapter.getEntities().clear();
                            break;
                        case 2:
                            // An empty next page rolls the counter back, so the following scroll
                            // asks for the same page again rather than skipping past it.
                            if (response.Data.list == null || response.Data.list.size() == 0) {
                                rollBackPage();
                            }
                            break;
                    }
                    if (response.Data.list != null) {
                        adapter.getEntities().addAll(response.Data.list);
                    }
                    adapter.notifyDataSetChanged();
                } else if (response != null && !TextUtils.isEmpty(response.Message)) {
                    rollBackPage();
                    showToast(response.Message);
                } else {
                    rollBackPage();
                    showToast(R.string.requesterror);
                }
            }
        });
    }

    private void rollBackPage() {
        if (redEnvelopeModel.getAction() != null && redEnvelopeModel.getAction().getValue() != null
                && redEnvelopeModel.getAction().getValue() == 2
                && redEnvelopeModel.getPage() != null && redEnvelopeModel.getPage().getValue() != null) {
            redEnvelopeModel.setPage(redEnvelopeModel.getPage().getValue() - 1);
        }
    }

    @OnClick({R.id.actionbar_back})
    public void actionbar_back() {
        onBackPressed();
    }
}
