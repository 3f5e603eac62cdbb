package com.elvelin.framework.myred.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.myred.adapter.MyRedUnRemovedAdapter;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.MyRedEntityResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.widget.RedpacketDialog;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

/**
 * Fragment listing the unopened packets (is_use "0"); tapping one opens RedpacketDialog.
 */
public class MyRedUnRemovedActivity extends BaseFragment implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {
    ListView listView;
    MyRedUnRemovedAdapter unRemovedAdapter;
    UserEntity userEntity = new UserEntity();
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * When a packet is opened from the dialog, the list reloads from the start and the host is
     * told, with the user entity, to update its unopened count.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_RedDialog")) {
                loadListData(0);
                Intent intent2 = new Intent("com.selberix.asdsellerapk.ACTION_UnRemoved");
                intent2.setPackage(context.getPackageName());
                intent2.putExtra("UserEntity",userEntity);
                getActivity().sendBroadcast(intent2);
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_red, container, false);
        return view;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadListData(0);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_RedDialog");
        // Registered in onCreate and removed in onDestroy so the receiver lives as long as the
        // fragment.
        getActivity().registerReceiver(receiver,intentFilter);
    }
    private void initView(View view) {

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
        userEntity = (UserEntity) getActivity().getIntent().getSerializableExtra("UserEntity");
        listView = (ListView) view.findViewById(R.id.myfriend_listView);
        View footview = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footview.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        listView.setFooterDividersEnabled(false);
        listView.addFooterView(footview, null, false);
        listView.setOnScrollListener(this);
        unRemovedAdapter = new MyRedUnRemovedAdapter(getActivity());
        listView.setAdapter(unRemovedAdapter);
        addlistener();
    }
    private void resetView() {
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }
    // position: 0 = first load, 1 = pull to refresh, 2 = load more
    private void loadListData(int position) {
        // Only one task runs at a time: a pending task is cancelled so its result cannot overwrite
        // the new load.
        if (task != null){
            if (position != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        if (position == 0) {
            this.showProgressDialog(R.string.loading);
        }
        if (position == 2) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
        }
        task = new UnRemovedRedDataTask();
        // Passing position to the task lets getData tell a refresh from an append when the reply
        // arrives.
        task.execute(new Integer[]{position});
    }
    /**
     * Like loadListData but with no progress dialog for a first load.
     */
    private void loadRedDialog(int position) {
        if (task != null) {
            if (position != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        if (position == 2) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
        }
        task = new UnRemovedRedDataTask();
        task.execute(new Integer[]{position});
    }
    private UnRemovedRedDataTask task;
    public class UnRemovedRedDataTask extends AsyncTask<Integer, Void, String> {
        private int position;
        @Override
        protected String doInBackground(Integer... params) {
            String result = null;
            // Position is stored on the task because onPostExecute receives only the result
            // string.
            position = params[0];
            try {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("ActivityAction", "get_red");
                jsonObject.put("user_id", userEntity.getSeller_id());
                jsonObject.put("user_type", "0");
                jsonObject.put("is_use","0");
                // Load more reads the last loaded id; with an empty list, get(size-1) throws, the
                // exception is caught, and result stays null.
                if (position==2){
                    int size = unRemovedAdapter.getList().size();
                    jsonObject.put("rid",unRemovedAdapter.getList().get(size-1).Id);
                }else{
                    jsonObject.put("rid",0);
                }

                String json = jsonObject.toString();
                result = new HttpClient2().post(json, ApiConstants.RED_ACTION_URL, ApiConstants.SERVICE_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }
        private void handleResult(String result) {
            try {
                getData(position,result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void getData(int position, String result) {
        hideProgressDialog();
        resetView();
        if (position == 1) {
            mPtrFrame.refreshComplete();
        }
        MyRedEntityResponse response = null;
            // A null or malformed result gives a null response and shows the "no more" footer
            // instead of failing.
            response = JsonUtils.fromJson(result, MyRedEntityResponse.class);
        if ((position == 0 || position == 1) && result != null) {
            unRemovedAdapter.getList().clear();
        }
        if (response == null || response.Data == null || response.Data.size() == 0) {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        } else {
            unRemovedAdapter.getList().addAll(response.Data);
        }
        unRemovedAdapter.notifyDataSetChanged();
        resetListView();
    }
    private void resetListView() {
        if (unRemovedAdapter.getList().size() == 0) {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.more_text)).setText("暂无未拆红包哦～");
        } else if (unRemovedAdapter.getList().size() < 10) {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
    }
    private void addlistener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RedpacketDialog mFragment = new RedpacketDialog();
                Bundle mBundle = new Bundle();
                // position comes from the list view, which works because the only footer follows
                // the data rows; the footer is not selectable, so it is never clicked.
                mBundle.putString("cid",String.valueOf(unRemovedAdapter.getList().get(position).Id));
                mBundle.putString("redamount",String.valueOf(unRemovedAdapter.getList().get(position).amount));
                mBundle.putSerializable("UserEntity",userEntity);
                mFragment.setArguments(mBundle);
                // The child fragment manager ties the dialog to this fragment's lifecycle.
                mFragment.show(getChildFragmentManager(), RedpacketDialog.class.getSimpleName());
            }
        });
    }
    @Override
    public void onRefresh() {
        loadListData(1);
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer makes lastVisibleItem one more than the list size when the bottom is reached.
        if (lastVisibleItem - 1 == unRemovedAdapter.getList().size() && scrollState == SCROLL_STATE_IDLE) {
            loadListData(2);
        }

    }
    private int lastVisibleItem;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }
}
