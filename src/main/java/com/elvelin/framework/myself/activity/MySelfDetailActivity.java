/*
 * Shows the detail records the server returns for the seller in the launching intent, in a
 * sticky-header list with pull to refresh and paging from the footer. Loads go through
 * loadListData with a key: 0 for the first load with a progress dialog, 1 for a pull refresh, 2
 * for the next page. DetailLoadTask posts a seller_get_allearns request off the main thread and
 * hands the reply to getData. getData parses it into MySelfDetailEntityResponse and replaces or
 * extends the adapter's list. Tapping a record of type 11 or 21 that carries an order number opens
 * that order's detail screen.
 */
package com.elvelin.framework.myself.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.adapter.MySelfDetailAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.entry.MySelfDetailEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.MySelfDetailEntityResponse;
import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MySelfDetailActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    private PtrClassicFrameLayout mPtrFrame;
    private StickyListHeadersListView stickyList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olocation);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // A pull starts a key 1 load, and PtrDefaultHandler only lets it begin while the content
        // cannot scroll further up.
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

        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().show(); // 显示actionbar
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        v.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(v, lp);
        // setDisplayOptions replaces every display flag with this mask, so only the custom title
        // view shows.
        getSupportActionBar().setDisplayOptions(
                getSupportActionBar().DISPLAY_SHOW_CUSTOM | getSupportActionBar().DISPLAY_SHOW_CUSTOM);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.myselfdetail); // 和actionbar同一个位置
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        initView();
        addListener();
    }

    /**
     * Replaced in initView by the UserEntity extra; its seller id goes into each request, and the
     * whole entity is passed to the order screen.
     */
    UserEntity userEntity = new UserEntity();
    MySelfDetailEntity mDetailEntity;

    private void initView() {

        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        stickyList = (StickyListHeadersListView) findViewById(R.id.list);

        View footview = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
        footview.findViewById(R.id.more_text).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loads the next page. getData also reports the end of the list in this
                        // same footer text.
                        loadListData(2);
                    }
                }
        );
        stickyList.addFooterView(footview, null, false);
        // addListener runs after initView and sets its own item listener, which replaces this one.
        stickyList.setOnItemClickListener(this);
        stickyList.setOnHeaderClickListener(this);
        stickyList.setOnStickyHeaderChangedListener(this);
        stickyList.setOnStickyHeaderOffsetChangedListener(this);
        stickyList.setOnScrollListener(this);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);

        adapter = new MySelfDetailAdapter(this);
        stickyList.setAdapter(adapter);
        loadListData(0);
    }

    private void resetView() {
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    private DetailLoadTask task;

    /**
     * Cancelling keeps a stale reply out, since a cancelled AsyncTask never reaches onPostExecute.
     * A cancelled pull refresh would then never close its header, so keys 0 and 2 close it here.
     * Key 1 leaves it open for the new reply's getData to close.
     */
    private void loadListData(int key) {
        if (task != null) {
            if(key != 1){
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();

        if (key == 0) {// 初始化加载
            showProgressDialog(R.string.loading);
        }
        if (key == 2) {// 加载更多
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
        }
        task = new DetailLoadTask();
        // Passing an Integer[] makes doInBackground's varargs array an Integer[] at run time, so
        // its cast succeeds.
        task.execute(new Integer[]{key});
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back)
            finish();
    }

    private MySelfDetailAdapter adapter;
    /**
     * Only rows of type 11 or 21 with a non-empty order_no open OrderManagerDetailActivity. That
     * screen receives the user, the row's statetxt as order_state and the order number. Other taps
     * do nothing.
     */
    private void addListener() {
        stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                String type = adapter.getList().get(position).type;
                if (type.equals("11") || type.equals("21")) {
                    String order_no = adapter.getList().get(position).order_no;
                    if (!TextUtils.isEmpty(order_no)) {
                        Intent intent = new Intent(MySelfDetailActivity.this, OrderManagerDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("UserEntity", userEntity);
                        bundle.putString("order_state", adapter.getList().get(position).statetxt);
                        bundle.putString("order_no", order_no);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Gets the reply on the main thread, or null when the request threw or no network was found.
     * Keys 0 and 1 clear the rows before the parsed reply is checked. A refresh whose reply has
     * null or empty Data therefore leaves the list empty, and resetListView then replaces the
     * end-of-list text with the no-detail text.
     */
    private void getData(int key, String jsonString) {
        hideProgressDialog();
        resetView();
        if(key == 1){
            mPtrFrame.refreshComplete();
        }
        MySelfDetailEntityResponse data = JsonUtils.parse(jsonString,MySelfDetailEntityResponse.class);

        if (key == 0 || key == 1) {
            adapter.getList().clear();
        }
        if (data == null || data.Data == null || data.Data.size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text))
                    .setText(R.string.footerview_nomore);
        } else {
            adapter.getList().addAll(data.Data);
        }
        adapter.notifyDataSetChanged();
        resetListView();
    }

    /**
     * Sets the footer from the total row count: none shows the no-detail text, fewer than 10 shows
     * end of list, and 10 or more keeps what getData chose. After 30 rows and a last page of 4 the
     * footer stays hidden; after a single page of 6 it reads end of list.
     */
    private void resetListView() {
        if (adapter.getList().size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text))
                    .setText("暂无明细数据哦～");
        } else if (adapter.getList().size() < 10) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text))
                    .setText(R.string.footerview_nomore);
        }
    }

    public class DetailLoadTask extends AsyncTask<Object, Object, String> {

        /**
         * Key of the load that started this task, read again in applyResult so the reply is
         * handled as that kind of load.
         */
        private int key;

        @Override
        protected String doInBackground(Object... params) {
            return requestPage((Integer[]) params);
        }

        @Override
        protected void onPostExecute(String result) {
            applyResult(result);
        }

        /**
         * Builds the request on the background thread. Keys 0 and 1 send offset_id 0; key 2 sends
         * the id of the last row shown, so the server continues after it. Any exception leaves the
         * result null.
         */
        protected String requestPage(Integer... params) {
            this.key = params[0];
            String tempResult = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject jobject = new JSONObject();

                    jobject.put("sellerAction", "seller_get_allearns");

                    jobject.put("seller_id", userEntity.getSeller_id());
                    String id = "0";
                    if(key == 2){
                        int size = adapter.getList().size();

                        if(size > 0){
                            id = adapter.getList().get(size-1).getId();
                        }
                    }
                    jobject.put("offset_id", id);

                    String s = jobject.toString();
                    HttpClient2 httpClient = new HttpClient2();
                    tempResult = httpClient.post(s, ApiConstants.SELLER_ACTION_URL,ApiConstants.HOST_URL);

                } else {
                    // No request is made. The networkerr string id goes to the application's
                    // handler as message 0, and getData still receives a null result.
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return tempResult;
        }

        /**
         * Exceptions from getData are printed and dropped, leaving the footer and dialog as
         * getData last set them.
         */
        protected void applyResult(String result) {
            try {
                getData(key, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Not reached for row taps once addListener has replaced this listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header,
                              int itemPosition, long headerId, boolean currentlySticky) {

    }


    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
                                            View header, int offset) {

    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l,
                                      View header, int itemPosition, long headerId) {

    }

    /**
     * Position one past the last visible row, kept by onScroll.
     */
    private int lastVisibleItem;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops and the last visible position equals the row count, the
        // footer's place after the rows. With 12 rows and positions 8 to 12 visible,
        // lastVisibleItem is 8 + 5 = 13, and 13 - 1 equals 12.
        if(lastVisibleItem-1==adapter.getList().size() && scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        lastVisibleItem=firstVisibleItem+visibleItemCount;
    }
}
