/*
 * Loads the seller's customers through CustomerViewModel and shows them in a pull-to-refresh list.
 * Every load goes through load(type), which records the browse type, marks the matching header,
 * moves the underline and asks the view model. Results arrive through the LiveData observer, which
 * ends the refresh, fills both count labels and replaces the adapter's rows. comprehensive and
 * order switch the type, and a pull reloads the current one.
 */
package com.elvelin.framework.myself.custom.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.custom.adapter.ContactsAdapter;
import com.elvelin.framework.custom.req.CustomerListReq;
import com.elvelin.framework.custom.response.CustomerResponse;
import com.elvelin.framework.custom.viewmodel.CustomerViewModel;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * The seller's customers (get_customer_list): the first header lists them by their latest browsing
 * (comprehensive), the second by how much they browsed (order); each header shows how many there
 * are, the line marks the chosen one. A row opens the customer.
 */
public class CustomerFragment extends BaseFragment {

    PtrClassicFrameLayout swipeRefreshLayout;
    LinearLayout llyt_customer_num;
    TextView customer_num;
    TextView customer_num_tv;
    LinearLayout llyt_customer_num2;
    TextView customer_num2;
    TextView customer_num2_tv;
    View line;
    NestedScrollView scrollView;
    RecyclerView mRecyclerView;
    View footerView;

    private ContactsAdapter adapter;
    private CustomerViewModel viewModel;
    /** CustomerListReq's browse_type: 2 newest browsing, 1 most browsing. */
    private int browseType = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh header's last update time is tied to this fragment.
        swipeRefreshLayout.setLastUpdateTimeRelateObject(this);
        swipeRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only while the scroll view, not the list, is at its top,
                // because the list itself does not scroll.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load(browseType);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the NestedScrollView scrolls the list as part of its content.
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new ContactsAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);

        // The view model is scoped to this fragment, while the observer follows the view's
        // lifecycle and stops when the view is destroyed.
        viewModel = ViewModelProviders.of(this).get(CustomerViewModel.class);
        viewModel.getCustomerResponse().observe(getViewLifecycleOwner(), new Observer<CustomerResponse>() {
            @Override
            public void onChanged(@Nullable CustomerResponse response) {
                // The refresh indicator ends on every result, whether it succeeded or failed.
                swipeRefreshLayout.refreshComplete();
                if (response != null && response.isSuccess() && response.Data != null) {
                    // Both headers show the same total, whichever browse type was requested.
                    customer_num.setText(String.valueOf(response.Data.customer_count));
                    customer_num2.setText(String.valueOf(response.Data.customer_count));
                    // Rows are replaced, not appended: each load discards the previous list, and a
                    // missing customer_list leaves it empty.
                    adapter.getItems().clear();
                    if (response.Data.customer_list != null) {
                        adapter.getItems().addAll(response.Data.customer_list);
                    }
                    adapter.notifyDataSetChanged();
                    // The footer first appears after a successful load and stays hidden while
                    // loads fail.
                    footerView.setVisibility(View.VISIBLE);
                } else if (response != null && !TextUtils.isEmpty(response.Message)) {
                    showToast(response.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            }
        });
        // The first load uses the initial type 2, so the newest-browsing header starts selected.
        load(browseType);
    }

    private void load(int type) {
        // The type is stored first, so a later pull to refresh reloads the same type.
        browseType = type;
        customer_num_tv.setSelected(type == 2);
        customer_num2_tv.setSelected(type == 1);
        // The underline moves to the chosen header's left edge: type 1 uses the second header and
        // anything else the first. Before the first layout getLeft returns 0, so the initial call
        // leaves the line at 0.
        line.setTranslationX(type == 1 ? llyt_customer_num2.getLeft() : llyt_customer_num.getLeft());
        CustomerListReq req = new CustomerListReq();
        req.seller_id = UserUtils.getUser().seller_id;
        req.browse_type = type;
        req.keyword = "";
        viewModel.loadCustomers(req);
    }

    /**
     * Switches to type 2 and reloads at once; the counts and rows change only when the reply
     * arrives.
     */
    public void comprehensive() {
        load(2);
    }

    /**
     * Switches to type 1 and reloads at once, marking the second header before the reply arrives.
     */
    public void order() {
        load(1);
    }

    /**
     * Closes the host activity, leaving the customers screen.
     */
    public void onFinish() {
        getActivity().finish();
    }
}
