package com.elvelin.framework.custom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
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
import com.elvelin.framework.custom.adapter.RecordAdapter;
import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.custom.req.BrowseListReq;
import com.elvelin.framework.custom.response.RecordResponse;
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
 * 浏览记录
 */
public class BrowseRecordFragment extends BaseFragment {

    @BindView(com.yalantis.ucrop.R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.swipe_refresh_widget)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    LinearLayout empty_view;
    @BindView(R.id.more_text)
    TextView more_text;
    @BindView(R.id.more_progressbar)
    ContentLoadingProgressBar more_progressbar;

    private UserEntity user;
    RecordAdapter adapter;

    /**
     * Static and shared across instances in the same way as in BrowseOverviewFragment; the most
     * recent newInstance call wins, and a page rebuilt with none stored takes the host activity's.
     */
    private static CustomerViewModel customerViewModel;
    /**
     * This is the page most recently requested, 1-based. A failed or empty next-page load steps it
     * back so the same page is requested again.
     */
    private int pageIndex = 1;

    public static BrowseRecordFragment newInstance(CustomerViewModel customerViewModel) {
        BrowseRecordFragment fragment = new BrowseRecordFragment();
        BrowseRecordFragment.customerViewModel = customerViewModel;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (customerViewModel == null) customerViewModel = ViewModelProviders.of(getActivity()).get(CustomerViewModel.class);
        this.user = UserUtils.getUser();
        // Applies customer detail changes to rows that are already loaded, matching on customerid,
        // and leaves every other row untouched.
        ShopSession.observeCustomerDetails(this, new Observer<List<CustomerDetailData>>() {
            @Override
            public void onChanged(@Nullable List<CustomerDetailData> customerDetailDataList) {
                if (adapter == null)
                    return;
                if (customerDetailDataList == null || customerDetailDataList.size() == 0) {
                    return;
                }
                if (adapter.getItems() == null || adapter.getItems().size() == 0)
                    return;
                for (CustomerDetailData customerDetailData : customerDetailDataList) {
                    if (customerDetailData == null || TextUtils.isEmpty(customerDetailData.id)) {
                        continue;
                    }
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        ContactsEntity item = adapter.getItems().get(i);
                        if (item == null || TextUtils.isEmpty(item.customerid) || !TextUtils.equals(customerDetailData.id, item.customerid)) {
                            continue;
                        }
                        adapter.getItems().get(i).nick_name = StringUtil.nonNull(customerDetailData.nickName) +
                                ((TextUtils.isEmpty(customerDetailData.name)) ? "" : ("/" + customerDetailData.name));
                        adapter.getItems().get(i).is_follow = customerDetailData.concern ? "1" : "";
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_record, container, false);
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
                loadPage(1);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires when the scroll reaches the bottom of the scroll view's first child.
                // Repeated firing is held back only by the loading check in loadPage.
                if (scrollY + view.getHeight() >= view.getChildAt(0).getMeasuredHeight()) {
                    loadPage(2);
                }
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so the outer NestedScrollView drives scrolling and its
        // bottom check works.
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new RecordAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);

        customerViewModel.getBrowseListReq().observe(getViewLifecycleOwner(), new Observer<BrowseListReq>() {
            @Override
            public void onChanged(@Nullable BrowseListReq browseListReq) {
                onBrowseRequested(browseListReq);
            }

            public void onBrowseRequested(@Nullable BrowseListReq req) {
                if (req == null)
                    return;
                customerViewModel.loadBrowseRecords(req);
            }
        });

        customerViewModel.getRecordResponse().observe(getViewLifecycleOwner(), new Observer<RecordResponse>() {
            @Override
            public void onChanged(@Nullable RecordResponse recordResponse) {
                onRecordsLoaded(recordResponse);
            }

            private void onRecordsLoaded(@Nullable RecordResponse response) {
                mPtrFrame.refreshComplete();
                // An error is shown as a toast, but the code below still runs so that paging state
                // and visibility stay consistent.
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message))
                        showToast(response.Message);
                    else showToast(R.string.requesterror);
                }

                // Page 1 replaces the list and later pages append to it.
                if (pageIndex == 1)
                    adapter.getItems().clear();

                if (response != null && response.Data != null && response.Data.size() != 0) {
                    adapter.getItems().addAll(response.Data);
                } else {
                    // After an empty or failed page beyond the first, pageIndex goes back, e.g.
                    // from 3 to 2, so the next "more" request asks for page 3 again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                adapter.notifyDataSetChanged();
                // The "more" label appears only once rows are present.
                more_text.setVisibility(adapter.getItems().size() > 0 ? View.VISIBLE : View.INVISIBLE);
                more_progressbar.setVisibility(View.INVISIBLE);
                empty_view.setVisibility(adapter.getItems().size() > 0 ? View.GONE : View.VISIBLE);
            }
        });

        loadPage(0);
    }

    private void loadPage(int mode) {
        // A load already in flight blocks a new one, and a pull-to-refresh that started is ended
        // at once.
        if (customerViewModel.getLoading().getValue() != null && customerViewModel.getLoading().getValue()) {
            mPtrFrame.refreshComplete();
            return;
        }
        BrowseListReq req = new BrowseListReq();
        req.seller_id = user.seller_id;
        // Modes 0 and 1, the first load and pull-to-refresh, restart from page 1. Any other mode
        // requests the next page and shows the progress bar in place of the "more" label.
        if (mode == 0 || mode == 1)
            pageIndex = 1;
        else {
            pageIndex += 1;
            more_text.setVisibility(View.INVISIBLE);
            more_progressbar.setVisibility(View.VISIBLE);
        }
        req.page_index = pageIndex;

        customerViewModel.getBrowseListReq().setValue(req);
    }

    @OnClick(R.id.more_layout)
    public void more_layout() {
        loadPage(2);
    }
}
