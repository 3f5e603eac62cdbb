package com.elvelin.framework.couponcenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.couponcenter.adapter.CouponCenterSubAdapter;
import com.elvelin.framework.couponcenter.entity.CouponCenterSubEntity;
import com.elvelin.framework.couponcenter.response.CouponCenterSubResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONObject;

public class CouponSubFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener {
    private ListView listView;
    private View footerView;
    private CouponCenterSubAdapter adapter;
    private String catalog_id;
    private PtrClassicFrameLayout mPtrFrame;
    private boolean isEnd;
    private String pageid;
    private TabLayout tabLayout;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action.equals("com.selberix.asdsellerapk.ACTION_COUPONCENTER_REFRESH")) {
                loadListData(0);
            }
        }
    };

    private void setPageId(String pageid) {
        this.pageid = pageid;
    }

    /**
     * tabLayout is kept only in a field, not in the arguments Bundle, so a fragment
     * recreated by the system has it null.
     */
    public static CouponSubFragment newInstance(TabLayout tabLayout, String pageid, String catalog_Id) {
        CouponSubFragment subFragment = new CouponSubFragment();
        subFragment.setPageId(pageid);
        subFragment.setTabLayout(tabLayout);
        Bundle bundle = new Bundle();
        bundle.putString("catalog_Id", catalog_Id);
        bundle.putString("pageid", pageid);
        subFragment.setArguments(bundle);
        return subFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_couponcenter_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**
         * 注册广播
         */
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_COUPONCENTER_REFRESH");
        // The receiver is registered on the activity, so onDestroyView has to unregister it or the
        // activity keeps a reference to this fragment.
        getActivity().registerReceiver(receiver, filter);

        pageid = getArguments().getString("pageid");
        // The stored page id is one more than this tab's pageid.
        PrefsManager.getInstance().putString("COUPON_PAGEID", String.valueOf(Integer.parseInt(pageid) + 1));
        catalog_id = getArguments().getString("catalog_Id");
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

        listView = (ListView) view.findViewById(R.id.listView);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        listView.setFooterDividersEnabled(false);
        // The footer is not selectable and is never counted in the adapter list, which the scroll
        // check depends on.
        listView.addFooterView(footerView, null, false);
        listView.setOnScrollListener(this);

        adapter = new CouponCenterSubAdapter(getActivity(), catalog_id);
        listView.setAdapter(adapter);
        loadListData(0);
    }


    private void resetView() {
        footerView.findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        footerView.findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * type 0 is the first or broadcast-triggered load with a progress dialog, 1 is
     * pull-to-refresh, and 2 appends the next page.
     */
    private void loadListData(int type) {
        // A pull-to-refresh keeps its header showing until the response arrives; every other load
        // ends any refresh still shown.
        if (type != 1)
            mPtrFrame.refreshComplete();

        if (type == 1 || type == 0)
            isEnd = false;

        // Once a short page has set isEnd, a load-more request never reaches the server; a
        // reload (type 0 or 1) clears isEnd first.
        if (isEnd && type == 2) {
            // At the end of this tab's list: move on to the next tab after a short delay
            final int nextPage = Integer.parseInt(pageid) + 1;
            if (tabLayout != null && nextPage < tabLayout.getTabCount()) {
                ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.couponcenter_intent);
                // The Handler is bound to the thread that calls this, the main thread for scroll
                // and click events.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(nextPage).select();
                    }
                }, 2000);
            }
        } else {
            resetView();
            if (type == 0)
                showProgressDialog(R.string.loading);
            if (type == 2)
                footerView.findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            getSubInfo(catalog_id, type);
        }
    }

    private void getSubInfo(String catalog_id, final int type) {
        try {
            JSONObject object = new JSONObject();
            object.put("CouponsAction", "get_couponcenter_content");
            object.put("seller_id", PrefsManager.getInstance().getPreferences().getString("euserId", ""));
            object.put("catalog_id", catalog_id);
            String offset_id = "0";
            // Paging is keyed on the content_Id of the last loaded item, not on a page number;
            // refreshes and first loads always start from "0".
            if (type == 2) {
                int size = adapter.getList().size();
                if (size > 0) {
                    List<CouponCenterSubEntity> list = adapter.getList();
                    offset_id = list.get(size - 1).content_Id;
                }
            }
            object.put("offset_id", offset_id);
            String jsonRequest = object.toString();

            AsyncHttpUtils utils = new AsyncHttpUtils();
            utils.request2(jsonRequest, ApiConstants.COUPON_SERVICE, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String response, Throwable error) {
                    try {
                        handleResponse(response, type);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

                private void handleResponse(String response, final int type) {
                    // The dialog is hidden for every load type, not only for type 0, which is the
                    // only type that shows it.
                    hideProgressDialog();
                    resetView();
                    if (type == 1)
                        mPtrFrame.refreshComplete();
                    // The list is cleared only when the reply arrives, so the old rows stay
                    // visible while a reload is in flight.
                    if (type == 0 || type == 1)
                        adapter.getList().clear();
                    CouponCenterSubResponse subResponse = JsonUtils.fromJson(response, CouponCenterSubResponse.class);
                    // An empty or unparsable reply adds nothing, but it still goes through
                    // resetListView so the footer shows the end or no-data text.
                    if (subResponse != null && subResponse.Data.size() != 0) {
                        adapter.getList().addAll(subResponse.Data);
                        adapter.notifyDataSetChanged();
                    }
                    resetListView(subResponse == null ? 0 : subResponse.Data.size());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetListView(int size) {
        footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
        // This tests the whole adapter list rather than the last page, so "no data" shows only
        // when nothing is loaded at all.
        if (adapter.getList().size() == 0) {
            ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.nodata);
        } else if (size < 10) {
            isEnd = true;
            ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        } else {
            ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.mylistview_footer_hint_normal);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem counts visible rows including the footer, so with 10 items the bottom is
        // reached when first + visible is 11; a drag that ends elsewhere loads nothing.
        if (lastVisibleItem - 1 == adapter.getList().size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            loadListData(2);
        }
    }

    private int lastVisibleItem;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }

    public void setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
}
