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
 * 已绑货
 */
public class GoldBindFragment extends BaseFragment implements AbsListView.OnScrollListener {

    /**
     * Shows the gold stamps of type 0 in a pull-to-refresh list, with a header showing the
     * server's illus text and a footer for loading more.
     */
    private UserEntity userEntity;
    private PtrClassicFrameLayout mPtrFrame;
    private ListView listView;
    private GoldTicketAdapter adapter;
    private View headerView;
    private int lastVisibleItem;


    /**
     * Sent with every request, added to the refresh action name this fragment listens for, and
     * passed to the adapter, so all three stay in step.
     */
    private int goldStamp_type = 0;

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
        // The action carries goldStamp_type, so only a refresh aimed at type 0 reloads this list;
        // the receiver is unregistered again in onDestroyView.
        filter.addAction("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_REFRESH" + goldStamp_type);
        getActivity().registerReceiver(receiver, filter);
    }


    private void initView(View view) {

        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Mode 1 clears the list first, so the request goes out with lastId 0 and brings
                // back the first page.
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setDividerHeight(0);
        listView.setSelector(R.color.transparent);

        // Added as a non-selectable header, so list positions are shifted by one against the
        // adapter's items.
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
        // The footer makes a second extra row, which the load-more check in onScrollStateChanged
        // counts.
        listView.addFooterView(footerView, null, false);

        listView.setOnScrollListener(this);

        adapter = new GoldTicketAdapter(getActivity(), userEntity, goldStamp_type);
        listView.setAdapter(adapter);

        // This fragment loads as soon as its view exists, unlike the freeze tab.
        loadListData(0);
    }

    private GoldBindLoadTask task;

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
        // A new request replaces any running one. Unless this is the pull-to-refresh itself, a
        // pending refresh spinner is closed, because the cancelled task will never reach
        // onPostExecute to close it.
        if (task != null) {
            if (loadMode != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }

        // Hides both progress bars and the more text before the mode-specific indicator is shown
        // again below.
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
        // The id of the last loaded item is the paging cursor for the next page. With an empty
        // list, as after mode 0 or 1, it is 0.
        int size = adapter.getList().size();
        long lastId = 0;
        if (size > 0) {
            lastId = ((GoldStampEntity) adapter.getList().get(size - 1)).goldSpId;
        }

        task = new GoldBindLoadTask();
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
     * Args are (loadMode, lastId). A cancelled task skips onPostExecute, so only the newest
     * request updates the list.
     */
    private class GoldBindLoadTask extends AsyncTask {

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
            // Calls the base onPostExecute and then applies the result on the UI thread. Any
            // exception, such as a null view after the fragment is detached, is printed and
            // ignored.
            super.onPostExecute(result);
            try {
                applyResult(loadMode, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void applyResult(int loadMode, String result) {
            resetView();
            // Loading indicators are reset before the response is checked, so a failed or empty
            // response still clears them.
            if (loadMode == 1) {
                mPtrFrame.refreshComplete();
            }
            if (loadMode == 2) {
                getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            }

            GoldTicketResponse response = JsonUtils.fromJson(result, GoldTicketResponse.class);
            // Only Code "0000" with non-null Data counts as success. Anything else, including a
            // null body from a failed request, leaves the list as it was.
            if (response == null || TextUtils.isEmpty(response.Code)
                    || !response.Code.trim().equals("0000") || response.Data == null) {
                return;
            }

            // The per-type counts are broadcast so other screens can update their totals on every
            // successful load.
            getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_NUM_REFRESH").putExtra("entity", response.Data.goldStampTypeNum));

            // Load-more appends to the list and shows "no more" on an empty page. The other modes
            // replace the list, so a late reply cannot produce duplicates.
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
            // The list holds the header, the items and the footer. For example, with 10 items the
            // last row is at 12, so a stop with 12 rows fully scrolled in triggers load-more.
            if (lastVisibleItem == (adapter.getList().size() + 2)) {
                loadListData(2);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is the count of rows up to the last visible one, which onScrollStateChanged
        // compares against the item count plus 2.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }
}
