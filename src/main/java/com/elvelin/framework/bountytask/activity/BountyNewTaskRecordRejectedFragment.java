package com.elvelin.framework.bountytask.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bountytask.adapter.BountyPartUserRecordAdapter;
import com.elvelin.framework.bountytask.response.BountyPartUserRecordResponse;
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

import org.json.JSONObject;

/**
 * Lists the reward-task join records requested with state "2", with pull-to-refresh, a footer that
 * loads the next page, and load-more when scrolling stops at the end.
 */
public class BountyNewTaskRecordRejectedFragment extends BaseFragment implements AbsListView.OnScrollListener {

    private int item_id;
    private String StrName;
    private ListView mListView;
    private View footerView;
    private Bitmap mBitmap;
    private int lastVisibleItem;
    private PtrClassicFrameLayout mPtrFrame;
    private LinearLayout linear_nonedata;
    BountyPartUserRecordAdapter adapter;
    /**
     * Page size used to work out the next page number. The request always sends "10", so the two
     * must be changed together.
     */
    private int pageSize = 10;
    private boolean isLoadingMore;
    UserEntity userEntity = new UserEntity();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Runs from onViewCreated, so getView() is non-null for the resetView call in the first
     * loadListData(0).
     */
    private void initView(View view) {
        userEntity = UserUtils.getUserEntity();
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
        mListView = (ListView) view.findViewById(android.R.id.list);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);

            }
        });
        // The footer is added as not selectable. The ListView counts it as one extra row, which
        // the scroll check relies on.
        mListView.addFooterView(footerView, null, false);
        mListView.setFooterDividersEnabled(false);
        mListView.setOnScrollListener(this);
        adapter = new BountyPartUserRecordAdapter(getActivity());
        mListView.setAdapter(adapter);
        // The first load shows the progress dialog instead of the pull-to-refresh header.
        loadListData(0);
    }

    private void resetView() {
        getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    // loadType: 0 first load, 1 pull-to-refresh, 2 load more
    private void loadListData(int loadType) {
        if (loadType == 2) {
            if (isLoadingMore) {
                return;
            }
            isLoadingMore = true;
        }
        // For first load and load more, any running pull-to-refresh is ended first. A pull refresh
        // is ended only when its response arrives.
        if ((loadType != 1)) {
            mPtrFrame.refreshComplete();
        }
        int curPage = 1;
        resetView();
        if (loadType == 0)
            showProgressDialog(R.string.loading);
        if (loadType == 2) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int count = adapter.getList().size();
            // Works out the next page from the rows already held. 20 rows gives page 3 and 15 rows
            // also gives page 3, so a partial last page is requested again.
            curPage = count % pageSize > 0 ? (count / pageSize + 2) : (1 + count / pageSize);
        }
        UpdateTask(loadType, curPage);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (i == SCROLL_STATE_IDLE) {
            // The footer counts as a row, so when it is visible the last visible position is the
            // row count plus one. For example, 10 rows plus the footer gives 11.
            if (lastVisibleItem - 1 == adapter.getList().size()) {
                loadListData(2);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Exclusive end of the visible range, kept for onScrollStateChanged.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    /**
     * Fetches one page. loadType decides whether the reply replaces the list (0 or 1) or is
     * appended (2).
     */
    private void UpdateTask(final int loadType, int curpage) {
        try {

            JSONObject dataJson = new JSONObject();

            dataJson.put("RewardTaskAction", "get_reward_task_join_list");
            dataJson.put("seller_id", userEntity.getSeller_id());
            dataJson.put("curPage",curpage);
            // Sent as the literal "10", not taken from pageSize.
            dataJson.put("pageSize", "10");
            dataJson.put("state", "2");

            String url = ApiConstants.REWARD_TASK_URL;

            AsyncHttpUtils ahu = new AsyncHttpUtils();
            // The listener runs later. Any exception while handling the reply is printed and hides
            // the load-more bar.
            ahu.request2(dataJson.toString(), url, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String response, Throwable error) {
                    try {
                        handleResponseData(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        View moreBar = footerView.findViewById(R.id.more_progressbar);
                        if (moreBar != null) {
                            moreBar.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    } finally {
                        if (loadType == 2) {
                            isLoadingMore = false;
                        }
                    }

                }

                private void handleResponseData(String response) throws Exception {

                    hideProgressDialog();
                    // Only a pull refresh is ended here. The other load types already ended it
                    // before the request.
                    if (loadType == 1) {
                        mPtrFrame.refreshComplete();
                    }
                    BountyPartUserRecordResponse _response = JsonUtils.fromJson(response,BountyPartUserRecordResponse.class);
                    if ((loadType == 0 || loadType == 1) && _response != null && _response.Data != null) {
                        // The list is cleared only after a reply that parsed arrives, so rows stay
                        // visible while a refresh is pending or when it fails.
                        adapter.getList().clear();
                    }
                    // A null response, a missing Data field or an empty page all end in the same
                    // "no more" footer text.
                    if (_response == null || _response.Data== null || _response.Data.size() == 0) {
                        footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
                        ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
                    } else {
                        adapter.getList().addAll(_response .Data);
                        ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_more);

                    }
                    adapter.notifyDataSetChanged();
                    // Decides between the empty-data view and the footer, based only on the total
                    // row count after this reply.
                    resetListView();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (loadType == 2) {
                isLoadingMore = false;
            }
        }

    }


    /**
     * With no rows, the footer text is hidden and the empty view is shown. Otherwise the footer
     * reads "no more" after a short page and the empty view is hidden.
     */
    private void resetListView() {
        if (adapter.getList().size() == 0) {
            footerView.findViewById(R.id.more_text).setVisibility(View.GONE);
            getView().findViewById(R.id.more_progressbar).setVisibility(View.GONE);
            linear_nonedata.setVisibility(View.VISIBLE);
        } else {
            footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            if (adapter.getList().size() % pageSize != 0) {
                ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
            }
            getView().findViewById(R.id.more_progressbar).setVisibility(View.GONE);
            linear_nonedata.setVisibility(View.GONE);
        }
    }

}
