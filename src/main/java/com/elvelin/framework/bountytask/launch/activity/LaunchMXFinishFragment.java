package com.elvelin.framework.bountytask.launch.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bountytask.adapter.LaunchPartMXAdapter;
import com.elvelin.framework.bountytask.response.LaunchPartMXResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

/**
 * List of one page of join details for the task id stored under "launch_mx_tid", requested with
 * state "5". The only difference from the sibling list fragments is that state value.
 */
public class LaunchMXFinishFragment extends BaseFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private PtrClassicFrameLayout mPtrFrame;
    private LaunchPartMXAdapter adapter;
    private int lastVisibleItem;
    private ListView listView;
    private View footerView;
    private boolean loadingMore;

    /**
     * Must match the "pageSize" sent in UpdateTask, or the next-page number in loadListData will
     * be wrong.
     */
    private int pageSize = 10;
    private LinearLayout linear_nonedata;

    
    UserEntity userEntity = new UserEntity();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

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
        listView = (ListView) view.findViewById(android.R.id.list);

        // Inflated with no parent, so the footer takes no layout params from the list.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });

        // Not selectable, so tapping the footer never reaches onItemClick. The footer counts as
        // one item in onScrollStateChanged.
        listView.addFooterView(footerView, null, false);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);
        listView.setOnScrollListener(this);
        adapter = new LaunchPartMXAdapter(getActivity());
        listView.setAdapter(adapter);
        loadListData(0);
    }

    private void resetView() {
        getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * The tag is 0 for the first load with a progress dialog, 1 for a pull-down refresh, and 2 for
     * loading more. Tags 0 and 1 replace the rows and tag 2 appends to them.
     */
    private void loadListData(int tag) {
        if (tag == 2 && loadingMore) return;
        // A refresh keeps its header animation until the response arrives. Any other load ends a
        // running refresh now.
        if (tag != 1) mPtrFrame.refreshComplete();
        resetView();
        if (tag == 0) {
            showProgressDialog(R.string.loading);
        }
        int currentPage = 1;
        if (tag == 2) {
            loadingMore = true;
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int currentSize = adapter.getList().size();
            // For 20 loaded rows this gives page 3, and for 25 rows it gives 25/10+2 = 4. An empty
            // list gives page 1.
            currentPage = currentSize % pageSize > 0 ? currentSize / pageSize + 2 : currentSize / pageSize + 1;
        }
        // If no task id is stored, an empty t_id is sent.
        UpdateTask(tag, currentPage, PrefsManager.getInstance().getPreferences().getString("launch_mx_tid", ""));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer adds one to lastVisibleItem. With 10 rows the value is 11 when the footer is
        // visible and the list is at rest.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem - 1 == adapter.getList().size()) {
            loadListData(2);
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is one past the last visible index, with the footer included.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    private void UpdateTask(final int tag, int page, String tid) {
        try {
            JSONObject json = new JSONObject();
            json.put("RewardTaskAction", "get_join_detail_for_seller");
            json.put("seller_id", userEntity.getSeller_id());

            json.put("state", "5");
            json.put("curPage", page);
            // Sent as a string. Keep it equal to the pageSize field.
            json.put("pageSize", "10");
            json.put("t_id", tid);

            json.toString();
            AsyncHttpUtils http = new AsyncHttpUtils();
            http.request2(json.toString(), ApiConstants.REWARD_TASK_ACTION, ApiConstants.SERVICE_URL,
                    new AsyncHttpUtils.OnResponseListener() {
                        @Override
                        public void onResponse(int statusCode, String content,
                                               Throwable error) {
                            if (tag == 2) loadingMore = false;
                            try {
                                hideProgressDialog();
                                // Ends the pull-down started by tag 1, whose completion was
                                // deferred until now.
                                if (tag == 1) mPtrFrame.refreshComplete();
                                // This runs even on a failed request. A null response keeps the
                                // existing rows for every tag.
                                LaunchPartMXResponse response = JsonUtils.fromJson(content,
                                        LaunchPartMXResponse.class);
                                // The list is cleared only once the response arrives, so the old
                                // rows stay until then.
                                if ((tag == 0 || tag == 1) && null != response) {
                                    adapter.getList().clear();
                                }
                                if (null != response && null != response.Data && response.Data.size() != 0) {
                                    adapter.getList().addAll(response.Data);
                                }
                                adapter.notifyDataSetChanged();
                                resetListView();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            if (tag == 2) loadingMore = false;
            e.printStackTrace();
        }
    }
    
    /**
     * With no rows the no-data panel shows and the footer text hides. Otherwise the footer shows
     * the no-more text.
     */
    private void resetListView() {
        if (adapter.getList().size() == 0) {
            footerView.findViewById(R.id.more_text).setVisibility(View.GONE);
            linear_nonedata.setVisibility(View.VISIBLE);
        } else {
            footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
            getView().findViewById(R.id.more_progressbar).setVisibility(View.GONE);
            linear_nonedata.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
