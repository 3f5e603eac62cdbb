package com.elvelin.framework.scoreshop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.scoreshop.adapter.MyGiftFragmentAdapter;
import com.elvelin.framework.scoreshop.response.ScoreShopGiftEntityResponse;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Pages through the gifts requested with state "1", ten at a time, with pull-to-refresh and a
 * footer that loads more.
 */
public class MyGiftfinishFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private String tag = this.getClass().getSimpleName();

    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;

    MyGiftFragmentAdapter adapter;
    UserEntity userEntity;
    private int lastVisibleItem;
    private int pageSize = 10;
    AddressEntity addressEntity;

    IUserData iUserData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having already run. The host activity must implement IUserData, or
        // the cast in onAttach throws.
        userEntity = iUserData.getUserData();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_refresh_order_manager, null);
        initView(v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.loadListData(LOAD_TYPE_NORMAL);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        iUserData = (IUserData) activity;
    }

    private void initView(View v) {
        mPtrFrame = (PtrClassicFrameLayout) v.findViewById(R.id.swipe_refresh_widget);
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
        mListView = (ListView) v.findViewById(android.R.id.list);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(LOAD_TYPE_MORE);
            }
        });
        mListView.setFooterDividersEnabled(false);
        mListView.addFooterView(footerView, null, false);
        adapter = new MyGiftFragmentAdapter(getActivity(), userEntity);
        mListView.setAdapter(adapter);
    }

    private void resetView() {
        getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {

    }

    private static final int LOAD_TYPE_NORMAL = 0;
    private static final int LOAD_TYPE_REFRESH = 1;
    private static final int LOAD_TYPE_MORE = 2;

    /**
     * Only one request runs at a time. A new load cancels the one in flight. The refresh header is
     * closed here only when the new load is not itself a refresh, because that refresh stays open
     * until its own result arrives.
     */
    private void loadListData(int type) {
        if (task != null) {
            if (type != LOAD_TYPE_REFRESH) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        if (type == LOAD_TYPE_NORMAL) {
            getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        int page = 1;
        if (type == LOAD_TYPE_MORE) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int curSize = adapter.getList().size();
            // Example with pageSize 10: 20 items give page 3 and 25 items give page 4. So a short
            // last page is counted as a full one and the next page number is requested.
            if ((curSize % pageSize) > 0) {// 有多余的那一页
                page = (curSize / pageSize) + 2;
            } else {
                page = (curSize / pageSize) + 1;
            }
        }
        task = new ListDataTask();
        task.execute(new Integer[]{type, page});
    }

    private ListDataTask task;

    public class ListDataTask extends AsyncTask {

        private int loadType;

        @Override
        protected Object doInBackground(Object[] params) {
            // This runs on a background thread. requestPage reads the type and page that
            // loadListData passed in as {type, page}.
            return requestPage((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            this.processResult((String) o);
        }

        protected void processResult(String o) {
            try {
                // Any error while the result is applied, for example a missing view after the
                // fragment is detached, is only printed and then dropped.
                if (o == null) {
                    resetView();
                    if (loadType == LOAD_TYPE_REFRESH) {
                        mPtrFrame.refreshComplete();
                    }
                    resetListView();
                    MyGiftfinishFragment.this.showToast("加载失败，请重试");
                    return;
                }
                getData(loadType, o);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String requestPage(Integer... params) {
            // loadType is stored here on the background thread and read back in onPostExecute, so
            // the result is handled with the type of its own request.
            loadType = params[0];
            String responseResult = null;
            try {
                boolean iswifiAvailable = NetworkUtil.isWifiConnected();
                boolean phoneNetAvailable = NetworkUtil.isMobileConnected();

                if (!iswifiAvailable && !phoneNetAvailable) {
                    // This toast is called from the background thread. When there is no network,
                    // null is returned, and processResult reports it as a failed load.
                    MyGiftfinishFragment.this.showToast("亲，没网络哦");
                } else {
                    JSONObject params1 = new JSONObject();

                    params1.put("ActivityAction", "get_prize");
                    params1.put("user_id", userEntity.getSeller_id());
                    params1.put("user_type", "0");
                    // offset_id carries the page number worked out in loadListData, not an item
                    // id.
                    params1.put("offset_id", params[1]);
                    params1.put("state", "1");
                    String params1Str = params1.toString();
                    responseResult = new HttpClient2().post(params1Str, ApiConstants.ACTIVITY_URL, ApiConstants.SERVER_URL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseResult;
        }
    }

    @SuppressLint("InflateParams")
    private void getData(int loadType, String o) {
        resetView();
        if (loadType == LOAD_TYPE_REFRESH) {
            mPtrFrame.refreshComplete();
        }
        ScoreShopGiftEntityResponse response = JsonUtils.fromJson(o, ScoreShopGiftEntityResponse.class);
        // A normal load or a refresh replaces the list. A load-more appends, so an empty page
        // keeps the rows already shown.
        if (loadType == LOAD_TYPE_NORMAL || loadType == LOAD_TYPE_REFRESH) {
            adapter.getList().clear();
        }
        if (response == null || response.Data == null || response.Data.size() == 0) {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        } else {
            adapter.getList().addAll(response.Data);
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_more);
        }
        adapter.notifyDataSetChanged();
        // This runs after the "no more" handling. It shows the empty view only when the list is
        // empty and hides the footer text in that case.
        resetListView();
    }

    private void resetListView() {
        if (adapter.getList().size() == 0) {
            getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.emptyview).setVisibility(View.VISIBLE);

        } else {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.emptyview).setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getDate(String time) {
        // Expects text like "/Date(1234)/". It takes the digits between the parentheses as epoch
        // milliseconds and formats them in the device time zone. The input must contain both
        // parentheses.
        long milliseconds = Long.valueOf(time.substring(time.indexOf("(") + 1, time.indexOf(")")));
        Date d = new Date();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        d.setTime(milliseconds);
        return f.format(d);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem counts the footer, so it is one more than the data rows. Example: with
        // 10 rows, it loads more once the scroll is idle and position 11 is in view.
        if (scrollState == 0 && lastVisibleItem - 1 == adapter.getList().size()) {
            loadListData(LOAD_TYPE_MORE);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
