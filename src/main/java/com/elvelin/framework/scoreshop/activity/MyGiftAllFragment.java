/*
 * Shows the seller's prizes as a pull-to-refresh list with a footer for more. A load is the first
 * show with a centre progress bar, a pull refresh, or the next page, asked by tapping the footer
 * or by scrolling to rest on it. Each load cancels the task in flight and starts an AllGiftTask
 * that posts get_prize for one page. Its reply goes to getData on the main thread, which replaces
 * or appends the adapter's rows and sets the footer text and the empty view. The host activity
 * must implement IUserData, which supplies the seller.
 */
package com.elvelin.framework.scoreshop.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.scoreshop.adapter.MyGiftFragmentAdapter;
import com.elvelin.framework.scoreshop.response.ScoreShopGiftEntityResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

/**
 * The first gift tab: the seller's prizes in every state (get_prize without a state), ten a page,
 * like the finished and unfinished tabs beside it.
 */
public class MyGiftAllFragment extends BaseFragment implements AbsListView.OnScrollListener {
    /**
     * Load kinds: the first show, a pull refresh and the next page; they pick the progress
     * indicator, the page asked and whether rows are replaced.
     */
    private static final int LOAD_TYPE_NORMAL = 0;
    private static final int LOAD_TYPE_REFRESH = 1;
    private static final int LOAD_TYPE_MORE = 2;

    private PtrClassicFrameLayout mPtrFrame;
    /**
     * The load in flight; each new load cancels it, and a cancelled AsyncTask does not run
     * onPostExecute, so its reply is not applied.
     */
    private AllGiftTask task;
    /**
     * Rows per server page; the request doesn't send it, it only turns the rows held into the next
     * page number.
     */
    private int pageSize = 10;
    private int lastVisibleItem;
    MyGiftFragmentAdapter adapter;
    IUserData iUserData;
    UserEntity userEntity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement IUserData; any other activity throws ClassCastException here.
        iUserData = (IUserData) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userEntity = iUserData.getUserData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_refresh_order_manager, null);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadListData(LOAD_TYPE_REFRESH);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        listView.setOnScrollListener(this);
        View footerView = inflater.inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(LOAD_TYPE_MORE);
            }
        });
        listView.setFooterDividersEnabled(false);
        listView.addFooterView(footerView, null, false);
        adapter = new MyGiftFragmentAdapter(getActivity(), userEntity);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The first load waits until the view exists, since loadListData and resetView look up
        // views through getView().
        loadListData(LOAD_TYPE_NORMAL);
    }

    private void resetView() {
        getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /** A new load cancels the one in flight; "more" asks for the page after the rows shown. */
    private void loadListData(int loadType) {
        // An earlier pull refresh would have ended its header in getData; once cancelled it
        // cannot, so any load other than a new refresh ends the header here.
        if (task != null) {
            if (loadType != LOAD_TYPE_REFRESH) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        int page = 1;
        if (loadType == LOAD_TYPE_NORMAL) {
            getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        } else if (loadType == LOAD_TYPE_MORE) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int size = adapter.getList().size();
            // The page after the rows held: 20 rows give 20/10 + 1 = 3, and 13 rows give 13/10 + 2
            // = 3.
            page = size % pageSize > 0 ? size / pageSize + 2 : size / pageSize + 1;
        }
        task = new AllGiftTask(loadType);
        task.execute(page);
    }

    private void getData(int loadType, String responseString) {
        resetView();
        // A refresh's header is ended when its reply arrives; other kinds never started it.
        if (loadType == LOAD_TYPE_REFRESH) {
            mPtrFrame.refreshComplete();
        }
        ScoreShopGiftEntityResponse response = JsonUtils.fromJson(responseString, ScoreShopGiftEntityResponse.class);
        // A null reply means the request failed, and the rows and footer text are kept; otherwise
        // the first load and a refresh replace the rows, while more appends.
        if (loadType != LOAD_TYPE_MORE && responseString != null) {
            adapter.getList().clear();
        }
        // A page with prizes keeps offering more; an empty page from a reply says there is no
        // more.
        if (response != null && response.Data != null && !response.Data.isEmpty()) {
            adapter.getList().addAll(response.Data);
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_more);
        } else if (responseString != null) {
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
        adapter.notifyDataSetChanged();
        boolean empty = adapter.getList().isEmpty();
        getView().findViewById(R.id.more_text).setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        getView().findViewById(R.id.emptyview).setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * With 10 prizes the footer is position 10; when it is the last row seen, lastVisibleItem is
     * 11 and scrolling to rest loads the next page.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // the footer is the one row beyond the prizes
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem - 1 == adapter.getList().size()) {
            loadListData(LOAD_TYPE_MORE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    /** One page of the seller's prizes, all states. */
    private class AllGiftTask extends AsyncTask<Integer, Void, String> {
        private final int loadType;

        AllGiftTask(int loadType) {
            this.loadType = loadType;
        }

        @Override
        protected String doInBackground(Integer... page) {
            try {
                if (!NetworkUtil.isNetworkAvailable()) {
                    showToast("亲，没网络哦");
                    return null;
                }
                JSONObject json = new JSONObject();
                json.put("ActivityAction", "get_prize");
                json.put("user_id", userEntity.getSeller_id());
                json.put("user_type", "0");
                // offset_id carries the page number, starting at 1.
                json.put("offset_id", page[0]);
                json.put("state", "");
                return new HttpClient2().post(json.toString(), ApiConstants.PRIZE_API_URL, ApiConstants.PRIZE_TOKEN);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Any exception from getData is printed and dropped, leaving the list as it stood.
                getData(loadType, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
