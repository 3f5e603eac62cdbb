package com.elvelin.framework.myred.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myred.adapter.MyRedExpiredAdapter;
import com.elvelin.framework.myred.entiy.MyRedEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.MyRedEntityResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

/**
 * Fragment used as the expired tab in MyRedActivity. It pages expired red packets, using the last
 * entry's Id as the cursor.
 */
public class MyRedExpiredActivity extends BaseFragment implements AbsListView.OnScrollListener,
        SwipeRefreshLayout.OnRefreshListener {
    ListView listView;
    MyRedExpiredAdapter redExpiredAdapter;
    UserEntity userEntity = new UserEntity();
    private PtrClassicFrameLayout mPtrFrame;
    private RedExpiredTask task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_red, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Loading starts in onViewCreated, because resetView and the footer lookups use getView(),
        // which is only non-null from this point.
        loadListData(0);
    }

    private void initView(View v) {
        mPtrFrame = (PtrClassicFrameLayout) v.findViewById(R.id.swipe_refresh_widget);

        // The last-updated time of the pull header is keyed to this fragment.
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
        // The user is read from the host activity's intent, not from fragment arguments.
        userEntity = (UserEntity) getActivity().getIntent().getSerializableExtra("UserEntity");
        listView = (ListView) v.findViewById(R.id.myfriend_listView);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        view.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        listView.setFooterDividersEnabled(false);
        listView.addFooterView(view, null, false);
        listView.setOnScrollListener(this);
        redExpiredAdapter = new MyRedExpiredAdapter(getActivity());
        listView.setAdapter(redExpiredAdapter);
    }


    private void resetView() {
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * Same load modes as the detail screen: 0 first load with a dialog, 1 pull-refresh, 2
     * load-more. A running task is cancelled first.
     */
    private void loadListData(int loadMode) {
        if (task != null) {
            if (loadMode != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        if (loadMode == 0) {
            showProgressDialog(R.string.loading);
        }

        if (loadMode == 2) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
        }
        task = new RedExpiredTask();
        task.execute(loadMode);
    }


    public class RedExpiredTask extends AsyncTask<Integer, Object, String> {
        private int loadMode;

        @Override
        protected String doInBackground(Integer... p) {
            loadMode = p[0];
            String result = null;
            try {

                JSONObject requestObject = new JSONObject();
                requestObject.put("ActivityAction",
                        "get_red");
                requestObject.put("user_id", userEntity.getSeller_id());
                requestObject.put("user_type", "0");
                // is_use "2" limits the server results to expired packets, per the inline note.
                requestObject.put("is_use", "2");//已过期
                // Load-more sends the last entry's Id as rid. Other modes send 0 to get the first
                // page.
                if (loadMode == 2) {
                    int size = redExpiredAdapter.getList().size();
                    requestObject.put("rid", ((MyRedEntity) redExpiredAdapter.getList().get(size - 1)).Id);
                } else {
                    requestObject.put("rid", 0);
                }
                String cmd = requestObject.toString();
                HttpClient2 httpClient2 = new HttpClient2();
                result = httpClient2.sendRequest(cmd, ApiConstants.SERVICE_PATH, ApiConstants.SERVICE_URL);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }


        @Override
        protected void onPostExecute(String str) {
            try {
                getData(loadMode, str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getData(int loadMode, String result) {
        hideProgressDialog();
        resetView();
        if (loadMode == 1) {
            mPtrFrame.refreshComplete();
        }
        MyRedEntityResponse response = JsonUtils.fromJson(result, MyRedEntityResponse.class);
        // Modes 0 and 1 replace the list when a reply came. Mode 2 appends to it.
        if ((loadMode == 0 || loadMode == 1) && response != null) {
            redExpiredAdapter.getList().clear();
        }
        if (response != null && response.Data != null && response.Data.size() != 0) {
            redExpiredAdapter.getList().addAll(response.Data);
        } else {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
        redExpiredAdapter.notifyDataSetChanged();

        resetListView();

        Intent ReduExpired = new Intent("com.selberix.asdsellerapk.ACTION_RedExpired");
        // getCount includes the single footer, so subtracting 1 gives the number of loaded
        // entries. For example, 12 entries plus the footer gives a count of 13, and 12 is
        // broadcast.
        ReduExpired.putExtra("RedExpired", listView.getCount() - 1);
        getActivity().sendBroadcast(ReduExpired);
    }

    private void resetListView() {
        if (redExpiredAdapter.getList().size() == 0) {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.more_text)).setText("暂无过期红包哦～");
        } else if (redExpiredAdapter.getList().size() < 10) {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
    }

    @Override
    public void onRefresh() {
        loadListData(1);
    }

    private int lastVisibleItem;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem includes the footer row. It equals the list size plus 1 only when the
        // footer is visible.
        if (lastVisibleItem - 1 == redExpiredAdapter.getList().size() &&
                scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }


}
