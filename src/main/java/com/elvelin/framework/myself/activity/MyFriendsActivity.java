package com.elvelin.framework.myself.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.MyFriendsEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.adapter.MyFriendsAdapter;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen listing the seller's first-level friends with summary counts. Pages come in by mode: 0 is
 * the first load with a progress dialog, 1 is pull-to-refresh, 2 is load-more from the list
 * footer.
 */
public class MyFriendsActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    private PtrClassicFrameLayout mPtrFrame;

    UserEntity userEntity = new UserEntity();
    ListView listView;
    MyFriendsAdapter adapter;

    private TextView tDownaccound, tDownaccound2;
    private RelativeLayout mfriendRelat;
    private LinearLayout mfriendLinearshow;
    private TextView mDown1_Commis, mDown2_Commis, mDown1_Integral, mDown2_Integral;
    private LoadFriendsTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_myfriends);

        //载入toolbar
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().show();

        //自定义标题栏
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View customActionBarView = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        customActionBarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        this.getSupportActionBar().setCustomView(customActionBarView, layoutParams);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // 修改标题
        ((TextView) this.findViewById(R.id.actionbar_title)).setText(R.string.myself_partner);
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        initView();
        addListener();

        // 获取列表
        loadListData(0);
    }

    private void initView() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // Pulling down reloads from the start (mode 1). checkCanDoRefresh only lets the pull begin
        // when the list is scrolled to its top.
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

        // 初始化View
        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        tDownaccound = (TextView) findViewById(R.id.downaccount);
        tDownaccound2 = (TextView) findViewById(R.id.downaccound2);
        listView = (ListView) findViewById(R.id.myfriend_listView);
        mfriendLinearshow = (LinearLayout) findViewById(R.id.friendLinearshow);
        mfriendRelat = (RelativeLayout) findViewById(R.id.friendRelat);
        mDown1_Commis = (TextView) findViewById(R.id.down1_Commis);
        mDown2_Commis = (TextView) findViewById(R.id.down2_Commis);
        mDown1_Integral = (TextView) findViewById(R.id.down1_Integral);
        mDown2_Integral = (TextView) findViewById(R.id.down2_Integral);

        // 注册加载更多
        View footerview = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
        footerview.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });

        listView.setFooterDividersEnabled(false);
        // The footer is added as not selectable, so item clicks never reach it. It still counts as
        // one row in the list's item count, which the scroll check relies on.
        listView.addFooterView(footerview, null, false);
        listView.setOnScrollListener(this);

        // 初始化适配器
        adapter = new MyFriendsAdapter(this);
        listView.setAdapter(adapter);
    }

    private void resetView() {
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * Starts one fetch at a time. Any running task is cancelled first, so a stale response cannot
     * overwrite newer data. A cancelled AsyncTask gets onCancelled instead of onPostExecute.
     */
    private void loadListData(int mode) {

        if (task != null) {
            // For modes 0 and 2 a pull header may still be showing from a refresh that will now
            // never finish, so it is closed here. Mode 1 leaves it open because this call is that
            // refresh.
            if (mode != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }

        // Hides the footer's progress and text before the mode-specific indicator is shown.
        resetView();

        // 首次加载状态显示加载框
        if (mode == 0) {
            showProgressDialog(R.string.loading);
        }
        // 加载更多状态显示正在加载
        if (mode == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
        }

        task = new LoadFriendsTask();
        task.execute(new Integer[]{mode});
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.actionbar_back) {
            finish();
        }
    }

    private void addListener() {

        mfriendLinearshow.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                    long arg3) {

                String count;
                String friendItem;
                String friendItemId;
                String frienditmMobile;

                // The position maps straight into the adapter list. This holds because the list
                // has no header views, and the footer row cannot be clicked.
                count = adapter.getList().get(position).getDownNums();
                friendItem = adapter.getList().get(position).getSeller_name();
                friendItemId = adapter.getList().get(position).getSeller_id();
                frienditmMobile = adapter.getList().get(position).getMobile();

                // A friend with "0" downline members only gets a toast. Otherwise the detail
                // screen opens for that friend.
                if (count.equals("0")) {
                    showToast(friendItem + "还没有小伙伴哦！");
                } else {
                    Intent intent = new Intent(getApplicationContext(),
                            MyFriendsItemActivity.class);
                    intent.putExtra("frienditme", friendItem);
                    intent.putExtra("frienditmid", friendItemId);
                    intent.putExtra("UserEntity", userEntity);
                    intent.putExtra("frienditmMobile", frienditmMobile);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Runs on the main thread with the raw response, which is null if the request threw. A null
     * response keeps the list and lets the footer text retry. An unparsable or non-"0000" response
     * leaves the parsed list empty. In that case modes 0 and 1 still clear the shown list.
     */
    private void getData(int mode, String result) {

        hideProgressDialog();

        // 重置底部加载状态
        resetView();

        // Only a refresh started by the pull needs its header closed here. Other modes closed it
        // earlier or never opened it.
        if (mode == 1) {
            mPtrFrame.refreshComplete();
        }

        if (result == null) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText("加载失败，点击重试");
            return;
        }

        // 解析返回数据
        List<MyFriendsEntity> list = new ArrayList<MyFriendsEntity>();

        // Any missing key aborts the parse at that point. Friends parsed before the failure are
        // still kept and shown.
        try {
            JSONObject object = new JSONObject(result);
            String code = object.getString("Code");
            object.getString("Message");

            if (code.equals("0000")) {

                String userDetailMsg = object.getString("Data");
                JSONObject objectDetail = new JSONObject(userDetailMsg);

                // 好友数
                String downCount = objectDetail.getString("downCount");
                String deownCount2 = objectDetail.getString("down2Count");
                tDownaccound.setText(downCount + "人");
                tDownaccound2.setText(deownCount2 + "人");
                mDown1_Commis.setText(objectDetail.getString("down1_Commis"));
                mDown1_Integral.setText(objectDetail.getString("down1_Integral"));
                mDown2_Commis.setText(objectDetail.getString("down2_Commis"));
                mDown2_Integral.setText(objectDetail.getString("down2_Integral"));
                String jarray = objectDetail.getString("downList");
                JSONArray jsonArray = new JSONArray(jarray);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objectfirend = jsonArray.getJSONObject(i);

                    MyFriendsEntity friendsEntity = new MyFriendsEntity();
                    friendsEntity.setDownNums(objectfirend.getString("downNums"));
                    friendsEntity.setLevel(objectfirend.getString("level"));
                    friendsEntity.setRank(objectfirend.getString("rank"));
                    friendsEntity.setReg_time(NetworkUtil.formatTime(objectfirend.getString("reg_time")));
                    friendsEntity.setSeller_id(objectfirend.getString("seller_id"));
                    friendsEntity.setSeller_name(objectfirend.getString("seller_name"));
                    friendsEntity.setShopName(objectfirend.getString("shopName"));
                    friendsEntity.setMobile(objectfirend.getString("mobile"));
                    friendsEntity.setLogo_url(objectfirend.getString("logo_url"));
                    friendsEntity.setLeveldis(objectfirend.getString("leveldis"));
                    friendsEntity.setIs_Withdrawal(objectfirend.getString("is_Withdrawal"));
                    list.add(friendsEntity);

                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // 首次加载或刷新时清空列表
        if (mode == 0 || mode == 1) {
            adapter.getList().clear();
        }

        // 增加数据
        if (list.size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        } else {
            adapter.getList().addAll(list);
        }

        // 更新数据
        adapter.notifyDataSetChanged();

        // 重置列表
        resetListView();

    }

    /**
     * Fewer than 10 rows in total is treated as having no further page. For example, 7 rows show
     * the no-more text, while 10 rows leave the footer hidden.
     */
    private void resetListView() {

        // 没有数据时隐藏汇总条目并显示提示
        mfriendRelat.setVisibility(View.VISIBLE);
        mfriendLinearshow.setVisibility(View.GONE);
        if (adapter.getList().size() == 0) {
            mfriendRelat.setVisibility(View.INVISIBLE);
            mfriendLinearshow.setVisibility(View.VISIBLE);
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText(R.string.noshouru);
        } else if (adapter.getList().size() < 10) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
    }

    @Override
    public void onRefresh() {
        loadListData(1);
    }

    private int lastVisibleItem;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem counts the footer row. With 20 friends it is 21 once the footer is on
        // screen, so 21 - 1 == 20 triggers load-more when scrolling stops.
        if (lastVisibleItem - 1 == adapter.getList().size()
                && scrollState == SCROLL_STATE_IDLE) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    /**
     * Raw AsyncTask whose params are a single Integer mode. The result is the response string or
     * null.
     */
    public class LoadFriendsTask extends AsyncTask {

        private int loadMode;

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchFriends((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResponse((String) result);
        }

        protected String fetchFriends(Integer... params) {
            // This is written on the background thread and read in onPostExecute. AsyncTask makes
            // the write visible there.
            loadMode = params[0];

            String url;
            String backString = null;
            try {
                JSONObject object = new JSONObject();
                object.put("sellerAction", "seller_get_1downsellers");
                object.put("seller_id", userEntity.getSeller_id());

                // down_id acts as a cursor. "0" asks for the first page, and load-more passes the
                // seller_id of the last row shown. This reads the adapter list from the background
                // thread.
                String id = "0";

                // 加载更多的条件下
                if (loadMode == 2) {
                    int count = adapter.getList().size();
                    if (count > 0) {
                        id = adapter.getList().get(count - 1).getSeller_id();
                    }
                }
                object.put("down_id", id);
                url = object.toString();
                HttpClient2 httpClient = new HttpClient2();
                backString = httpClient.post(url, ApiConstants.SELLER_URL,
                        ApiConstants.BASE_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return backString;
        }

        protected void handleResponse(String result) {
            try {
                getData(loadMode, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
