package com.elvelin.framework.goldticket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.goldticket.activity.adapter.GoldTicketAdapter;
import com.elvelin.framework.goldticket.activity.entity.GoldStampEntity;
import com.elvelin.framework.goldticket.activity.response.GoldTicketResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 冻结
 */
public class GoldFreezeFragment extends BaseFragment implements AbsListView.OnScrollListener {

    /**
     * Shows the gold stamps of type 1 in the same kind of list as the bound tab. Its first load
     * waits until the tab becomes visible.
     */
    private UserEntity userEntity;
    private PtrClassicFrameLayout mPtrFrame;
    private ListView listView;
    private GoldTicketAdapter adapter;
    private View headerView;
    private int lastVisibleItem;

    /**
     * Sent with every request, added to the refresh action name, and passed to the adapter. It
     * must stay 1 for all three to match.
     */
    private int goldStamp_type = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userEntity = UserUtils.getUser();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frag = inflater.inflate(R.layout.fragment_list, container, false);
        return frag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        IntentFilter filter = new IntentFilter();
        // Listens only for the type 1 refresh action. A broadcast that arrives before the first
        // visible load still triggers a full load.
        filter.addAction("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_REFRESH" + goldStamp_type);
        getActivity().registerReceiver(receiver, filter);
        // A tab the pager marked shown before its view existed loads here. The menu flag is not kept
        // for a restored tab; the visible hint the pager sets with it is.
        if (getUserVisibleHint() && !loaded) {
            loaded = true;
            loadListData(0);
        }
    }

    private void initView(View view) {

        mPtrFrame = view.findViewById(R.id.swipe_refresh_widget);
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

        listView = view.findViewById(android.R.id.list);
        listView.setDividerHeight(0);
        listView.setSelector(R.color.transparent);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_goldticket_top, null);
        listView.setHeaderDividersEnabled(false);
        listView.addHeaderView(headerView, null, false);

        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        listView.setFooterDividersEnabled(false);
        listView.addFooterView(footerView, null, false);

        listView.setOnScrollListener(this);

        adapter = new GoldTicketAdapter(getActivity(), userEntity, goldStamp_type);
        // A recreated view starts with an empty list, so its first showing loads again.
        loaded = false;
        // No initial load happens here. Being shown starts the first one, so a pager that
        // creates this tab off-screen does not request it early.
        listView.setAdapter(adapter);
    }

    private boolean loaded;

    /**
     * A pager calls this as tabs switch. loaded makes sure the first load runs only once for each
     * view of the tab, the first time it is shown.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible && !loaded && getView() != null) {
            loaded = true;
            loadListData(0);
        }
    }

    private GoldFreezeLoadTask task;

    private void resetView() {
        try {
            getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_more);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // loadMode: 0 = initial load, 1 = pull-to-refresh, 2 = load more
    private void loadListData(int loadMode) {
        // Cancels the running request. If this is not the pull-to-refresh, an open refresh header
        // is closed, because the cancelled task will not finish it.
        if (task != null) {
            if (loadMode != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }

        resetView();

        if (loadMode == 0) {
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
            getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        if (loadMode == 1) {
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
        }
        if (loadMode == 2) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
        }
        // Cursor for paging is the last item's goldSpId. It is 0 when the list was just cleared by
        // mode 0 or 1, which asks for the first page.
        int size = adapter.getList().size();
        long lastId = 0;
        if (size > 0) {
            lastId = ((GoldStampEntity) adapter.getList().get(size - 1)).goldSpId;
        }

        task = new GoldFreezeLoadTask();
        task.execute(loadMode, lastId);
    }

    @Override
    public void onDestroyView() {
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Runs one request with (loadMode, lastId). Cancelling it prevents onPostExecute, so a stale
     * reply never reaches the adapter.
     */
    private class GoldFreezeLoadTask extends AsyncTask {

        private int loadMode;


        @Override
        protected Object doInBackground(Object[] params) {
            return requestGoldStamps(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onPostResult((String) o);
        }

        protected String requestGoldStamps(Object... params) {

            int loadMode = (Integer) params[0];
            this.loadMode = loadMode;
            String jsonStr = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("GoldStampAction", "get_goldstamp");
                jsonObject.put("seller_id", userEntity.getSeller_id());
                jsonObject.put("goldStampId", params[1]);
                jsonObject.put("goldStamp_type", goldStamp_type);

                HttpClient2 httpClient = new HttpClient2();
                jsonStr = httpClient.request(jsonObject.toString(), "GoldStempMain",
                        ApiConstants.URL);

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return jsonStr;
        }

        protected void onPostResult(String result) {
            // The result is applied on the UI thread. Exceptions, such as getView() returning null
            // after the view is destroyed, are printed and dropped.
            super.onPostExecute(result);
            try {
                applyResult(loadMode, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void applyResult(int loadMode, String result) {
            // Indicators are cleared before the response is checked, so even a failed request
            // stops the spinners.
            resetView();
            if (loadMode == 1) {
                mPtrFrame.refreshComplete();
            }
            if (loadMode == 2) {
                getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            }

            GoldTicketResponse response = JsonUtils.fromJson(result, GoldTicketResponse.class);
            // Success requires Code "0000" after trimming and non-null Data. Otherwise the current
            // list is kept.
            if (response == null || TextUtils.isEmpty(response.Code)
                    || !response.Code.trim().equals("0000") || response.Data == null) {
                return;
            }

            // Sends the per-type totals to listeners on every successful load of this tab.
            getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_NUM_REFRESH").putExtra("entity", response.Data.goldStampTypeNum));

            // Mode 2 appends and shows "no more" when the page comes back empty. The other modes
            // clear and refill the list.
            if (loadMode == 2) {
                if (response.Data.goldstamps == null || response.Data.goldstamps.size() == 0) {
                    ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
                }
            } else {
                adapter.getList().clear();
            }
            if (response.Data.goldstamps != null) {
                adapter.getList().addAll(response.Data.goldstamps);
            }
            adapter.notifyDataSetChanged();
            headerView.findViewById(R.id.text).setVisibility(View.VISIBLE);
            ((TextView) headerView.findViewById(R.id.text)).setText(response.Data.illus);

        }

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_REFRESH" + goldStamp_type)) {
                loadListData(0);
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Counts the header and footer rows. For example, 5 items give 7 rows, so load-more
            // fires when the scroll stops with row 7 visible.
            if (lastVisibleItem == (adapter.getList().size() + 2)) {
                loadListData(2);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Holds the 1-based index of the last visible row for the idle check in
        // onScrollStateChanged.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }
}
