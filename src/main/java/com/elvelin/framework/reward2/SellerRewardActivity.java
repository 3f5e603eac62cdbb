/*
 * Shows one month's reward summary for the logged-in seller: amount, total, achievement and factor
 * in the header, with detail cards in a list, all loaded from RetailMainService. The month is the
 * "date" extra or, when that is absent, the current year and month. It is sent as the request
 * month and kept in SellerRewardData. createDataByRes turns a response into SellerRewardData,
 * update stores it, and updateView writes the header views and hands the items to
 * SellerRewardAdapter. Saved state restores the last data without a request, pull-to-refresh
 * reloads the same month, and the more button opens RewardHistoryActivity.
 */
package com.elvelin.framework.reward2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerRewardActivity extends AppCompatActivity {
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.achievement)
    TextView achievement;
    @BindView(R.id.factor)
    TextView factor;
    @BindView(R.id.title)
    TextView title;

    SellerRewardAdapter adapter;

    /**
     * Holds the last successful result; a failed response leaves this field and the views as they
     * were.
     */
    SellerRewardData data;

    private UserEntity userEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_seller_reward);
        ButterKnife.bind(this);

        userEntity = UserUtils.getUserEntity();

        initView();

        // This local shadows the field. Restored data is shown as it is, with no request.
        SellerRewardData data = savedInstanceState == null ? null : (SellerRewardData) savedInstanceState.getSerializable("data");
        if (data == null) {
            initData();
        } else {
            update(data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", data);
    }

    private void initData() {
        // The month is the intent's date extra, with getDefaultDate passed as the fallback, so a
        // refresh asks for the same month again.
        initData(StringUtils.valueOrDefault(getIntent().getStringExtra("date"), getDefaultDate()));
    }

    @NonNull
    private String getDefaultDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. The month is not zero-padded, so the third
        // month of a year Y gives "Y-3".
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) +1);
    }

    /**
     * month is final so the callback can store the same value as data.date, which updateView later
     * compares with getDefaultDate.
     */
    private void initData(final String month) {
        try {
            JSONObject p = new JSONObject();
            p.put("RetailAction", "get_emple_royalty");
            p.put("dxm_seller", userEntity.seller_id);
            p.put("month", month);

            swipeRefreshLayout.setRefreshing(true);
            new AsyncHttpUtils().request2(p.toString(), "RetailMainService", ApiConstants.key, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String response, Throwable tr) {
                    swipeRefreshLayout.setRefreshing(false);
                    SellerRewardRes res = JsonUtils.fromJson(response, SellerRewardRes.class);
                    // The screen changes only when the response parses, reports success and
                    // carries Data; otherwise just the spinner stops.
                    if (res != null && res.isSuccess() && res.Data != null) {
                        SellerRewardData data = createDataByRes(month, res.Data);
                        SellerRewardActivity.this.update(data);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each salesarr entry becomes a RewardDetail with three sub-rows: snum as it is, profit
     * through formatAmount, and rindex with a "%" suffix, "0" being given as its default. The
     * header follows the same pattern for ach_r.
     */
    private SellerRewardData createDataByRes(String date,SellerRewardRes.Data data) {
        if (data == null) {
            return null;
        }
        // items stays null when salesarr is null, and the adapter then receives a null list.
        List<RewardItem> items = null;
        if (data.salesarr != null) {
            items = new ArrayList<>();
            for (SellerRewardRes.Data.RewardItem rewardItem : data.salesarr) {
                // The icon here is the response's String, whereas createExampleData passes
                // drawable ids; RewardDetail has a constructor for each.
                SellerRewardData.RewardDetail item = new SellerRewardData.RewardDetail(rewardItem.icon, rewardItem.name, rewardItem.royalty, Arrays.asList(
                        new SellerRewardData.RewardDetail.SubItem("销量", rewardItem.snum),
                        new SellerRewardData.RewardDetail.SubItem("毛利（元）", NumberUtils.formatAmount(rewardItem.profit)),
                        new SellerRewardData.RewardDetail.SubItem("提成率", StringUtils.builder().appendOrDefault(rewardItem.rindex, "0").append("%").build())
                ));
                items.add(item);
            }
        }

        // month_rty and hstry_rty are formatted as amounts for amount and total, and ach_i is
        // passed unchanged as factor.
        return new SellerRewardData(date, NumberUtils.formatAmount(data.month_rty), NumberUtils.formatAmount(data.hstry_rty),
                StringUtils.builder().appendOrDefault(data.ach_r,"0").append("%").build(), data.ach_i, items);
    }

    private SellerRewardData createExampleData() {
        return new SellerRewardData(getDefaultDate(), "1,234.00", "12,345.00", "80%", "1", Arrays.asList(
                new SellerRewardData.RewardDetail(R.drawable.nr_commission_ico_sjgrxstc, "手机个人销售提成", "2,345.00", Arrays.asList(
                        new SellerRewardData.RewardDetail.SubItem("销量（台）", "1"),
                        new SellerRewardData.RewardDetail.SubItem("毛利（元）", "3,456.00"),
                        new SellerRewardData.RewardDetail.SubItem("提成率", "20%")
                )),
                new SellerRewardData.RewardDetail(R.drawable.nr_commission_ico_pjgrxstc, "配件个人销售提成", "450.00", Arrays.asList(
                        new SellerRewardData.RewardDetail.SubItem("销量（台）", "2"),
                        new SellerRewardData.RewardDetail.SubItem("毛利（元）", "4,567.00"),
                        new SellerRewardData.RewardDetail.SubItem("提成率", "23%")
                )),
                new SellerRewardData.RewardDetail(R.drawable.nr_commission_ico_zzywxstc, "增值业务销售提成", "4,655.00", Arrays.asList(
                        new SellerRewardData.RewardDetail.SubItem("销量（笔）", "3"),
                        new SellerRewardData.RewardDetail.SubItem("毛利（元）", "5,678.00"),
                        new SellerRewardData.RewardDetail.SubItem("提成率", "35%")
                )),
                new SellerRewardData.RewardRemark(R.drawable.nr_commission_ico_bcsm, "补充说明", "这些补充说明补充说明补充说明补充说明补充说明")));
    }

    private void update(SellerRewardData data) {
        this.data = data;
        updateView();
    }

    private void updateView() {
        if (data != null) {
            // The plain title is used only when data.date equals getDefaultDate as a string. A
            // date written as "Y-03" never equals "Y-3", so it gets the dated title even for the
            // current month.
            title.setText(StringUtils.isEqual(data.date, getDefaultDate())? "我的奖金" : data.getDateDesc());
            amount.setText(data.amount);
            total.setText(data.total);
            achievement.setText(data.achievement);
            factor.setText(data.factor);
            // Replaces the adapter's list outright, and the list may be null.
            adapter.setItems(data.items);
        }
    }

    private void initView() {
        initRefreshView();
        initListView();
    }

    private void initListView() {
        adapter = new SellerRewardAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    private void initRefreshView() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative while it
                // collapses, so a pull can start a refresh only with the header fully shown.
                swipeRefreshLayout.setEnabled(verticalOffset >= 0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the month from the intent, not data.date; the two match because the
                // callback stores that same month.
                initData();
            }
        });
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    @OnClick(R.id.more)
    public void more() {
        // Rows in the history screen open this activity again, with their month as the "date"
        // extra.
        startActivity(new Intent(this, RewardHistoryActivity.class));
    }

    /**
     * Values are display-ready strings, built by createDataByRes, and the object is Serializable
     * so it can be saved into the Bundle. items may mix RewardDetail and RewardRemark.
     */
    public static class SellerRewardData implements Serializable {
        public String date;
        public String amount;
        public String total;
        public String achievement;
        public String factor;
        public List<RewardItem> items;

        public SellerRewardData(String date, String amount, String total, String achievement, String factor, List<RewardItem> items) {
            this.date = date;
            this.amount = amount;
            this.total = total;
            this.achievement = achievement;
            this.factor = factor;
            this.items = items;
        }

        /**
         * Splits on "-" and rebuilds the date as year 年 month 月, so "Y-3" gives "Y年3月". A date
         * without "-" makes index 1 throw, and a null date throws too; the catch then returns date
         * unchanged.
         */
        public String getDateDesc() {
            try {
                String[] splieArr = date.split("-");
                return splieArr[0] + "年" + splieArr[1] + "月";
            } catch (Exception e) {
                return date;
            }
        }

        public static class RewardDetail extends RewardItem {
            public String amount;
            public List<SubItem> subItems;

            public RewardDetail(int icon, String title, String amount, List<SubItem> subItems) {
                super(icon, title);
                this.amount = amount;
                this.subItems = subItems;
            }

            public RewardDetail(String icon, String title, String amount, List<SubItem> subItems) {
                super(icon, title);
                this.amount = amount;
                this.subItems = subItems;
            }

            /**
             * The type numbers tell the two RewardItem kinds apart: 1 here and 2 for RewardRemark.
             */
            @Override
            public int getType() {
                return 1;
            }

            /**
             * A label and value pair shown under a detail card, such as a volume, an amount or a
             * rate.
             */
            public static class SubItem implements Serializable {
                public String name;
                public String value;

                public SubItem(String name, String value) {
                    this.name = name;
                    this.value = value;
                }
            }
        }

        /**
         * A titled block of free text, marked with type 2.
         */
        public static class RewardRemark extends RewardItem {
            public String content;

            public RewardRemark(int icon, String title, String content) {
                super(icon, title);
                this.content = content;
            }

            @Override
            public int getType() {
                return 2;
            }
        }
    }
}
