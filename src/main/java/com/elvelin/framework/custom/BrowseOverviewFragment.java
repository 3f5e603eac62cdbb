package com.elvelin.framework.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.custom.viewmodel.CustomerViewModel;
import com.elvelin.framework.custom.adapter.OverviewAdapter;
import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.custom.req.CustomerListReq;
import com.elvelin.framework.custom.response.CustomerResponse;
import com.elvelin.framework.customer.detail.CustomerDetailData;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 浏览总览
 */
public class BrowseOverviewFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh_widget)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.customer_count)
    TextView customer_count;
    @BindView(R.id.filter_txt)
    TextView filter_txt;
    @BindView(R.id.empty_view)
    LinearLayout empty_view;

    private UserEntity user;
    OverviewAdapter adapter;

    /**
     * Static, so every instance shares the view model handed to the most recent newInstance call;
     * a fragment recreated by the system keeps whatever value was stored last, or takes the host
     * activity's view model when none is stored (the process was killed).
     */
    private static CustomerViewModel customerViewModel;

    public static BrowseOverviewFragment newInstance(CustomerViewModel customerViewModel) {
        BrowseOverviewFragment fragment = new BrowseOverviewFragment();
        BrowseOverviewFragment.customerViewModel = customerViewModel;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (customerViewModel == null) customerViewModel = ViewModelProviders.of(getActivity()).get(CustomerViewModel.class);
        this.user = UserUtils.getUser();

        // Keeps rows in step with customer edits made elsewhere: a detail whose id matches a row's
        // customerid rewrites that row's nickname and follow flag in place, with no reload.
        ShopSession.observeCustomerDetails(this, new Observer<List<CustomerDetailData>>() {
            @Override
            public void onChanged(@Nullable List<CustomerDetailData> customerDetailDataList) {
                // Details can arrive before onViewCreated has built the adapter; they are dropped
                // here, not queued.
                if (adapter == null)
                    return;
                if (customerDetailDataList == null || customerDetailDataList.size() == 0) {
                    return;
                }
                if (adapter.getItems() == null || adapter.getItems().size() == 0)
                    return;
                for (CustomerDetailData customerDetailData : customerDetailDataList) {
                    // Entries without an id cannot be matched to a row, so they are skipped.
                    if (customerDetailData == null || TextUtils.isEmpty(customerDetailData.id)) {
                        continue;
                    }
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        ContactsEntity item = adapter.getItems().get(i);
                        if (item == null || TextUtils.isEmpty(item.customerid) || !TextUtils.equals(customerDetailData.id, item.customerid)) {
                            continue;
                        }
                        // Nickname and name are joined with a slash, e.g. "Amy" and "Li" give
                        // "Amy/Li"; with an empty name the result is "Amy" alone.
                        adapter.getItems().get(i).nick_name = StringUtil.nonNull(customerDetailData.nickName) +
                                ((TextUtils.isEmpty(customerDetailData.name)) ? "" : ("/" + customerDetailData.name));
                        // "1" marks a followed customer and an empty string an unfollowed one.
                        adapter.getItems().get(i).is_follow = customerDetailData.concern ? "1" : "";
                        // Each matching row is redrawn on its own, so a customer listed twice is
                        // updated in both places.
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_overview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OverviewAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);

        // Every new request clears the list and starts a load, so pull-to-refresh, the filter
        // toggle and the first load all pass through here.
        customerViewModel.getCustomerListReq().observe(getViewLifecycleOwner(), new Observer<CustomerListReq>() {
            @Override
            public void onChanged(@Nullable CustomerListReq customerListReq) {
                applyFilter(customerListReq);
            }

            public void applyFilter(@Nullable CustomerListReq req) {
                if (req == null)
                    return;
                adapter.getItems().clear();
                adapter.notifyDataSetChanged();
                // browse_type 1 shows the "max" filter label and any other value the "new" label.
                filter_txt.setText(req.browse_type == 1 ? R.string.customer_overview_filter_max : R.string.customer_overview_filter_new);
                customerViewModel.loadCustomers(req);
            }
        });

        customerViewModel.getCustomerResponse().observe(getViewLifecycleOwner(), new Observer<CustomerResponse>() {
            @Override
            public void onChanged(@Nullable CustomerResponse customerResponse) {
                onCustomersLoaded(customerResponse);
            }

            private void onCustomersLoaded(@Nullable CustomerResponse response) {
                // Ends the pull-to-refresh animation on both success and failure.
                mPtrFrame.refreshComplete();
                // On success the list is replaced wholesale, since this screen loads only one
                // page.
                if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                    customer_count.setText(String.format(getString(R.string.customer_overview_count), String.valueOf(response.Data.customer_count)));
                    adapter.getItems().clear();
                    adapter.getItems().addAll(response.Data.customer_list);
                    adapter.notifyDataSetChanged();
                    empty_view.setVisibility(adapter.getItems().size() > 0 ? View.GONE : View.VISIBLE);
                    return;
                }
                // A failure leaves the list empty, because applyFilter already cleared it; the
                // toast uses the server message when there is one.
                if (response != null && !TextUtils.isEmpty(response.Message))
                    showToast(response.Message);
                else showToast(R.string.requesterror);
            }
        });
        // The first load goes through loadData, which posts a request to the observer set up
        // above, so the observers must be registered before this call.
        loadData(0);
    }

    //mode 0 首次加载
    //mode 1 下拉刷新,沿用筛选条件重新查询
    private void loadData(int mode) {
        if (mode == 0) {
            submitQuery(1, "");
        } else if (mode == 1) {
            CustomerListReq req = customerViewModel.getCustomerListReq().getValue();
            if (req == null)
                return;
            submitQuery(req.browse_type, req.keyword);
        }
    }

    /**
     * Setting the value triggers applyFilter, which clears the list and calls loadCustomers.
     */
    private void submitQuery(int browse_type, String keyword) {
        CustomerListReq req = new CustomerListReq();
        req.seller_id = user.seller_id;
        req.browse_type = browse_type;
        req.keyword = keyword;

        customerViewModel.getCustomerListReq().setValue(req);
    }

    @OnClick(R.id.filter_layout)
    public void filter_layout() {
        CustomerListReq req = customerViewModel.getCustomerListReq().getValue();
        if (req == null)
            return;
        // Toggles browse_type between 1 and 2; any value other than 1 switches to 1. The keyword
        // is reset to empty.
        int browse_type = req.browse_type == 1 ? 2 : 1;
        submitQuery(browse_type, "");
    }

    @OnClick(R.id.search)
    public void search() {
        Intent intent = new Intent(getActivity(), ContactsSearchActivity.class);
        startActivity(intent);
    }
}
