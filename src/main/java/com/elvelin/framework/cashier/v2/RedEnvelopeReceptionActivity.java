/*
 * Lists red envelope reception records for the current seller, one page at a time. getData posts a
 * JSON request for a page. On a successful reply, fillOrCreateOrderStasticsData folds the items
 * into the shared data object, and update merges that object into the wrapped list adapter. Pull
 * to refresh starts over at page 1, and the load-more footer requests data.page + 1. A saved
 * bundle holding "data" skips the first request and shows the stored records.
 */
package com.elvelin.framework.cashier.v2;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.response.RedEnvelopeReceptionRes;
import com.elvelin.framework.cashier.v2.adapter.RedEnvelopeReceptionAdapter;
import com.elvelin.framework.cashier.v2.model.RedEnvelopeReceptionData;
import com.elvelin.framework.common.adapter.LoadMoreAdapter;
import com.elvelin.framework.common.adapter.WrapperAdapter;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopeReceptionActivity extends SuperActivity {

    @BindView(R.id.swipe_refresh_widget)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Collected records and the last page loaded; it stays null until the first successful reply,
     * which also gates load-more.
     */
    RedEnvelopeReceptionData data;
    LoadMoreAdapter<HeaderAdapter<RedEnvelopeReceptionAdapter>> adapter;

    /**
     * Page size given to the load-more adapter; getData sends the same number as the rows string.
     */
    public static final int PAGE_SIZE = 10;

    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_red_envelope_reception);
        ButterKnife.bind(this);
        // initView must run before any update, since update goes through the adapter that initView
        // creates.
        initView();
        userEntity = UserUtils.getUserEntity();
        RedEnvelopeReceptionData data;
        if (savedInstanceState == null) {
            data = null;
        } else {
            data = (RedEnvelopeReceptionData) savedInstanceState.getSerializable("data");
        }
        if (data == null) {
            initData();
        } else {
            update(data);
        }
    }

    private void initData() {
        getData(1);
    }

    private void update(RedEnvelopeReceptionData data) {
        this.data = data;
        update();
    }

    private void update() {
        if (data != null) {
            // The adapter chain is LoadMoreAdapter over HeaderAdapter over
            // RedEnvelopeReceptionAdapter, so two getInnerAdapter calls reach the list adapter,
            // and its mergeItems result picks the footer state.
            if (adapter.getInnerAdapter().getInnerAdapter().mergeItems(data.data)) {
                adapter.setLoadState(0);
            } else {
                adapter.setLoadState(2);
            }
        }
    }

    private void initView() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoadMoreAdapter<>(new HeaderAdapter<>(new RedEnvelopeReceptionAdapter(this)), PAGE_SIZE, new LoadMoreAdapter.LoadMoreLIstener() {
            @Override
            public void onLoadMore() {
                // Before the first reply there is no page number to continue from, so load-more
                // does nothing.
                if (data != null) {
                    adapter.setLoadState(1);
                    getData(data.page + 1);
                }
            }
        });
        rv.setAdapter(adapter);
    }

    private void getData(final int page) {
        try {
            JSONObject data = new JSONObject();
            data.put("RedEpAction", "get_redep_r");
            // offset carries the page number, starting at 1, not an item offset.
            data.put("offset", String.valueOf(page));
            data.put("rows", "10");
            data.put("dxm", userEntity.seller_id);
            new AsyncHttpUtils().request(data.toString(), ApiConstants.redEnvelopeUrl, ApiConstants.baseUrl, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String response, Throwable errorResponse) {
                    // The refresh animation ends on every reply, including failures; a failed or
                    // unparsable reply leaves the data unchanged.
                    mPtrFrame.refreshComplete();
                    RedEnvelopeReceptionRes model = JsonUtils.fromJson(response, RedEnvelopeReceptionRes.class);
                    if (model != null && model.isSuccess() && model.Data != null) {
                        update(fillOrCreateOrderStasticsData(RedEnvelopeReceptionActivity.this.data, model.Data, page));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Page 1 replaces the list and later pages append: page 1 with 10 items gives 10, then page 2
     * with 4 gives 14 with page set to 2. A null item list clears the data on page 1. An existing
     * object is updated and returned.
     */
    private static RedEnvelopeReceptionData fillOrCreateOrderStasticsData(RedEnvelopeReceptionData data, List<RedEnvelopeReceptionRes.Item> model, int page) {
        if (data == null) {
            data = new RedEnvelopeReceptionData();
        }
        data.page = page;
        if (model != null) {
            if (page == 1) {
                data.data = new ArrayList<>(model.size());
            }
            data.data.addAll(model);
        } else {
            if (page == 1) {
                data.data = null;
            }
        }
        return data;
    }

    @OnClick(R.id.back)
    public void close() {
        finish();
    }

    /**
     * Supplies the header row layout; the rest of the wrapping comes from WrapperAdapter.
     */
    public static class HeaderAdapter<T extends RecyclerView.Adapter> extends WrapperAdapter<T> {

        public HeaderAdapter(T wrappedAdapter) {
            super(wrappedAdapter);
        }

        @Override
        protected int getHeaderLayoutId() {
            return R.layout.header_red_envelope_reception;
        }
    }
}
