package com.elvelin.framework.myself.custom.order.list;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelin.framework.base.BaseMvpFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.custom.order.PayoffOrderEntity;
import com.elvelin.framework.myself.custom.order.detail.PayoffOrderDetailActivity;
import com.elvelin.framework.repository.RepositoryProvider;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * One tab of payoff orders, identified by the "position" argument, paged ten at a time for one
 * seller.
 */
public class PayoffOrderListFragment extends BaseMvpFragment implements PayOffOrderListContract.View {

    @BindView(R.id.swipeRefreshLayout)
    PtrClassicFrameLayout swipeRefreshLayout;
    @BindView(R.id.lv)
    ListView lv;

    public PayoffOrderListAdpater adapter;
    int position;
    boolean loading;
    boolean noMore;
    int page = 0;
    PayOffOrderListContract.Presenter presenter;

    View footerView;
    private TextView footerText;
    public View footerProgress;
    String sellerId;

    @Override
    public Object getPresenter() {
        return currentPresenter();
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((PayOffOrderListContract.Presenter) presenter);
    }

    public void bindPresenter(PayOffOrderListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public PayOffOrderListContract.Presenter currentPresenter() {
        return this.presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is assumed to register itself through setPresenter, since its reference is
        // not kept here.
        new PayOffOrderListPresenter(this, RepositoryProvider.getInstance(getContext()));
        // Arguments must come from newInstance; without them getArguments returns null and this
        // throws.
        position = getArguments().getInt("position");
        sellerId = getArguments().getString("sellerId");

        adapter = new PayoffOrderListAdpater(getContext(), new PayoffOrderListAdpater.OrderListListener() {
            @Override
            public void onCancleOrder(final PayoffOrderEntity entity) {
                new AlertDialog.Builder(getContext()).setTitle(R.string.order_cancel_toast).setPositiveButton( R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.cancelOrder(sellerId,entity);
                    }
                }).setNegativeButton(R.string.cancel,null).show();
            }

            @Override
            public void onRemoveOrder(final PayoffOrderEntity entity) {
                new AlertDialog.Builder(getContext()).setTitle(R.string.order_remove_toast).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.removeOrder(sellerId,entity);
                    }
                }).setNegativeButton( R.string.cancel,null).show();
            }

            @Override
            public UserEntity getUserEntity() {
                return getActivity() instanceof UserEntityOwner ? ((UserEntityOwner) getActivity()).getUserEntity() : null;
            }

            @Override
            public void goDetail(PayoffOrderEntity entity) {
                getActivity().startActivityForResult(new Intent(getActivity(), PayoffOrderDetailActivity.class)
                        .putExtra("data", entity.order_no), 8);
            }

        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_pay_off_order_list, container, false);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadFirstPage();
    }

    private void initViews() {

        swipeRefreshLayout.setLastUpdateTimeRelateObject(this);
        swipeRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
                // Refresh completes at once, before the first page has arrived, because loading is
                // asynchronous.
                swipeRefreshLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });


        swipeRefreshLayout.disableWhenHorizontalMove(true);

        lv.setAdapter(adapter);

        footerView = LayoutInflater.from(getContext())
                .inflate(R.layout.footerview2, null);
        footerProgress = footerView.findViewById(R.id.progressbar);
        footerText = footerView.findViewById(R.id.tv);
        lv.addFooterView(footerView);

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean isLastItemVisible;

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling stops with the last row visible and no
                // load or end of data pending.
                if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE != scrollState || !isLastItemVisible || noMore || loading) {
                    return;
                }
                presenter.getOrderList(sellerId,position,page + 1,10);
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer counts in totalItemCount, so it being visible counts as reaching the
                // end.
                isLastItemVisible = firstVisibleItem + visibleItemCount >= totalItemCount;
            }
        });
    }

    private void loadFirstPage() {
        // Resetting page to 0 lets updateList accept page 1 again, replacing the current list.
        page = 0;
        noMore = false;

        presenter.getOrderList(sellerId, position, page + 1, 10);
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(getLogTag(), getLogTag() + ":" + position + ",isVisibleToUser>" + isVisibleToUser);
    }

    @Override
    public void showLoading(int type) {
        // type 3 loads a further page and is shown in the list footer
        if (type == 3) {
            loading = true;
            updateFooter();
        } else {
            showProgressDialog("加载中...");
        }

    }

    @Override
    public void stopLoading(int type) {
        if (type == 3) {
            loading = false;
            updateFooter();
        } else {
            hideProgressDialog();
        }
    }


    private void updateFooter() {

        // With fewer than ten orders only one partial page exists, so the footer is hidden
        // entirely.
        if (adapter.getCount() < 10) {
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.GONE);
        } else {
            if (loading) {
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(R.string.loadings);
            } else {
                if (noMore) {
                    footerProgress.setVisibility(View.GONE);
                    footerText.setVisibility(View.VISIBLE);
                    footerText.setText(R.string.footerview_nomore);
                } else {
                    footerProgress.setVisibility(View.GONE);
                    footerText.setVisibility(View.VISIBLE);
                    footerText.setText(R.string.footerview_more);
                }
            }
        }
    }

    public interface UserEntityOwner {
        UserEntity getUserEntity();
    }

    public static PayoffOrderListFragment newInstance(int position, String sellerId) {
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putString("sellerId", sellerId);
        PayoffOrderListFragment fragment = new PayoffOrderListFragment();
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    public void updateList(List<PayoffOrderEntity> list, int page) {

        // ignore results for pages that are not newer than the last one shown
        if (this.page >= page) {
            return;
        }
        this.page = page;

        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        // A page shorter than the page size of ten marks the end, which stops further scroll
        // loading.
        if (list == null || list.size() < 10) {
            noMore = true;
        }
        updateFooter();
    }

    @Override
    public void onCancleSuccess(PayoffOrderEntity entity) {
        // After cancel or remove the whole list is reloaded from page 1.
        reload();
    }

    @Override
    public void onRemoveSuccess(PayoffOrderEntity entity) {
        reload();
    }

    public void reload() {
        loadFirstPage();
    }
}
