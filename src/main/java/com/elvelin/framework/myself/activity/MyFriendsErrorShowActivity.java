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

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.MyFriendsEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.adapter.MyFriendsAdapter;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Same friend list layout as MyFriendsActivity, but without pull-to-refresh. No load happens on
 * create, so data arrives only through footer or scroll load-more. The summary area opens
 * ToMakeMoneyActivity.
 */
public class MyFriendsErrorShowActivity extends SuperActivity implements View.OnClickListener,
        AbsListView.OnScrollListener{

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
        this.setContentView(R.layout.activity_myfriendserror);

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
    }

    private void initView() {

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
     * Keeps at most one fetch running. A cancelled task's onPostExecute is not called, so only the
     * newest response reaches getData.
     */
    private void loadListData(int mode) {

        if (task != null) {
            task.cancel(true);
        }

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

                if(id == R.id.actionbar_back){
                    finish();
                }else if (id == R.id.friendLinearshow){
                    Intent intent = new Intent(this,ToMakeMoneyActivity.class);
                    intent.putExtra("UserEntity", userEntity);
                    startActivity(intent);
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

                // The position maps straight into the adapter list. This holds because there are
                // no header views and the footer cannot be clicked.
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
     * The raw response is null if the request threw. A null response keeps the list and lets the
     * footer text retry. An unparsable or non-"0000" response yields an empty parsed list. Modes 0
     * and 1 still clear the list.
     */
    private void getData(int mode, String result) {

        hideProgressDialog();

        // 重置底部加载状态
        resetView();

        if (result == null) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText("加载失败，点击重试");
            return;
        }

        // 解析返回数据
        List<MyFriendsEntity> list = new ArrayList<MyFriendsEntity>();

        // A missing key stops parsing at that point. Friends parsed earlier are kept.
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
     * Fewer than 10 rows is treated as the last page. For example, 7 rows show the no-more text.
     * An empty list shows the summary link and a no-income message.
     */
    private void resetListView() {

        // 没有数据时隐藏汇总条目并显示提示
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

    private int lastVisibleItem;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem includes the footer row. With 20 friends it reaches 21 when the footer
        // is visible, which triggers load-more once scrolling is idle.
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
            // This is set on the background thread and read in onPostExecute. AsyncTask makes the
            // write visible there.
            loadMode = params[0];

            String url;
            String backString = null;
            try {
                JSONObject object = new JSONObject();
                object.put("sellerAction", "seller_get_1downsellers");
                object.put("seller_id", userEntity.getSeller_id());

                // down_id is the paging cursor. "0" asks for the first page, and load-more sends
                // the last shown seller_id.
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
