package com.elvelin.framework.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.custom.viewmodel.StatisticsDetailViewModel;
import com.elvelin.framework.custom.adapter.ServiceAdapter;
import com.elvelin.framework.custom.adapter.StatisticsDetailAdapter;
import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.custom.entity.StoreServiceEntity;
import com.elvelin.framework.custom.req.BrowseStatisticsReq;
import com.elvelin.framework.custom.req.StatisticsDetailReq;
import com.elvelin.framework.custom.req.StoreServiceListReq;
import com.elvelin.framework.customer.detail.CustomerDetailData;
import com.elvelin.framework.dateselect.DateSelectActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Screen listing per-customer browse statistics for one browse type. An optional pinned service is
 * shown at the top. All filter state lives in the view model's browseStatisticsReq, whose observer
 * redraws the date chips and issues the detail request.
 */
public class ServiceDetailActivity extends SuperActivity {

    @BindView(R.id.actionbar_title)
    TextView actionbar_title;

    //当前日期
    @BindView(R.id.today)
    TextView today;

    @OnClick(R.id.today)
    public void today() {
        // Interval codes used throughout: "1" today, "2" yesterday, "3" last 7 days, "4" last 30
        // days, "" custom range with explicit begin and end times.
        switchDate("", "", "1");
    }

    //最近1日
    @BindView(R.id.yesterday)
    TextView yesterday;

    @OnClick(R.id.yesterday)
    public void yesterday() {
        switchDate("", "", "2");
    }

    //最近7日
    @BindView(R.id.last_seven_day)
    TextView last_seven_day;

    @OnClick(R.id.last_seven_day)
    public void last_seven_day() {
        switchDate("", "", "3");
    }

    //最近30日
    @BindView(R.id.last_thirty_day)
    TextView last_thirty_day;

    @OnClick(R.id.last_thirty_day)
    public void last_thirty_day() {
        switchDate("", "", "4");
    }

    //日期选中
    @BindView(R.id.date_select_txt)
    TextView date_select_txt;

    //日期图标
    @BindView(R.id.date_select_ico)
    ImageView date_select_ico;

    //日期范围
    @BindView(R.id.date_filter)
    TextView date_filter;

    //返回按钮
    @OnClick(R.id.actionbar_back)
    public void actionbar_back() {
        onBackPressed();
    }

    /**
     * Holds the request LiveData; each setValue on browseStatisticsReq triggers a fresh detail
     * fetch through the observer registered in onCreate.
     */
    private StatisticsDetailViewModel statisticsDetailModel;

    //统计次数
    @BindView(R.id.count_text)
    TextView count_text;

    private UserEntity userEntity;

    @BindView(R.id.swipe_refresh_widget)
    PtrClassicFrameLayout mPtrFrame;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.topList)
    RecyclerView topList;

    /**
     * 1-based page number sent as pageIndex. Reset to 1 on refresh or date switch, incremented on
     * load-more, and stepped back when a later page comes back empty.
     */
    @BindView(R.id.detailList)
    RecyclerView detailList;

    /**
     * 分页
     */
    private int page_index = 1;

    //点击加载更多
    @BindView(R.id.more_text)
    TextView more_text;

    //加载中
    @BindView(R.id.more_progressbar)
    ContentLoadingProgressBar more_progressbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after both setContentView and the custom action bar inflation,
        // because actionbar_title and actionbar_back live in the custom action bar view.
        setContentView(R.layout.activity_customer_statistics_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(params);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        View actionbar_view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbar_view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams lp1 = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(actionbar_view, lp1);

        ButterKnife.bind(this);

        userEntity = UserUtils.getUser();

        statisticsDetailModel = ViewModelProviders.of(this, new StatisticsDetailViewModel.Factory(getApplication())).get(StatisticsDetailViewModel.class);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("type")) {
                // Without a "type" extra, browseType stays null and getStatisticsDetail never
                // sends a request.
                statisticsDetailModel.getBrowseType().setValue(intent.getStringExtra("type"));
            }
            if (intent.hasExtra("service")) {
                StoreServiceEntity storeService = (StoreServiceEntity) intent.getSerializableExtra("service");
                statisticsDetailModel.storeService().setValue(storeService);
            }
            if (intent.hasExtra("name")) {
                actionbar_title.setText(intent.getStringExtra("name"));
            }
            // The initial request is taken from the launching screen. If it is absent, nothing
            // loads until a refresh or load-more calls init, which falls back to the last 7 days.
            if (intent.hasExtra("browseStatisticsReq")) {
                BrowseStatisticsReq browseStatisticsReq = (BrowseStatisticsReq) intent.getSerializableExtra("browseStatisticsReq");
                statisticsDetailModel.getBrowseStatisticsReq().setValue(browseStatisticsReq);
            }
        }

        //置顶的服务
        statisticsDetailModel.storeService().observe(this, storeService -> {
            // The pinned list always holds exactly one service; a null value leaves the previous
            // adapter in place.
            if (storeService == null) {
                return;
            }
            List<StoreServiceEntity> list = new ArrayList<>();
            list.add(storeService);
            ServiceAdapter adapter = new ServiceAdapter(ServiceDetailActivity.this, list);
            topList.setAdapter(adapter);
        });

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads from page 1 with the current filter.
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // Load-more fires when the bottom of the scroll content is reached. It can fire repeatedly
        // while the user stays at the bottom; the loading() guard in loadListData is what stops
        // duplicate requests.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滑到底部时加载下一页
                if (scrollY + view.getHeight() >= view.getChildAt(0).getMeasuredHeight()) {
                    loadListData(2);
                }
            }
        });

        //顶部的推荐服务
        topList.setHasFixedSize(true);
        topList.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        topList.setLayoutManager(mLayoutManager);
        topList.setNestedScrollingEnabled(false);

        //底部的列表
        detailList.setHasFixedSize(true);
        detailList.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        detailList.setLayoutManager(mLayoutManager2);
        detailList.setNestedScrollingEnabled(false);
        StatisticsDetailAdapter detailAdapter = new StatisticsDetailAdapter(this);
        detailList.setAdapter(detailAdapter);

        // Patches nickname and follow state into rows that are already loaded when customer
        // details change elsewhere. The patch is skipped while the list is empty, so rows loaded
        // afterwards keep the server values.
        ShopSession.observeCustomerDetails(this, customerDetailDatas -> {
            if (customerDetailDatas == null || customerDetailDatas.size() == 0) {
                return;
            }

            if (detailAdapter.getItems() == null || detailAdapter.getItems().size() == 0) {
                return;
            }

            for (CustomerDetailData customerDetailData : customerDetailDatas) {
                if (customerDetailData != null && !TextUtils.isEmpty(customerDetailData.id)) {
                    for (int i = 0; i < detailAdapter.getItems().size(); i++) {
                        ContactsEntity contactsEntity = detailAdapter.getItems().get(i);
                        if (contactsEntity == null || TextUtils.isEmpty(contactsEntity.customerid)) {
                            continue;
                        }

                        if (TextUtils.equals(customerDetailData.id, contactsEntity.customerid)) {
                            // For example, a nickname "Tom" with name "Li" becomes "<getNickName
                            // result>/Li"; with an empty name, only the nickname part is shown.
                            detailAdapter.getItems().get(i).nick_name = StringUtil.getNickName(customerDetailData.nickName) + (TextUtils.isEmpty(customerDetailData.name) ? "" : "/" + customerDetailData.name);
                            detailAdapter.getItems().get(i).is_follow = customerDetailData.concern ? "1" : "";
                            detailAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        });

        // Single place where the filter is rendered and fetched. reset() clears all chip
        // highlights before exactly one is re-highlighted below.
        statisticsDetailModel.getBrowseStatisticsReq().observe(this, browseStatisticsReq -> {
            if (browseStatisticsReq == null) {
                return;
            }
            //重置日期选项的选中状态
            reset();

            //当前的日期
            Calendar calendar = Calendar.getInstance();

            //选择文字颜色
            //选择对应的日期
            //请求的日期
            switch (browseStatisticsReq.interval) {
                case "1":
                    today.setTextColor(getResources().getColor(R.color.black_custom4));
                    date_filter.setText(DateUtils.format("yyyy-MM-dd"));
                    break;
                case "2":
                    yesterday.setTextColor(getResources().getColor(R.color.black_custom4));
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    // Yesterday shows a single date, not a range.
                    date_filter.setText(DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis()));
                    break;
                case "3":
                    last_seven_day.setTextColor(getResources().getColor(R.color.black_custom4));
                    // "Last 7 days" spans today minus 7 through today. For example, on the 10th it
                    // shows the 3rd至the 10th, which is 8 calendar dates inclusive.
                    calendar.add(Calendar.DAY_OF_MONTH, -7);
                    date_filter.setText(DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis()) + "至" + DateUtils.format("yyyy-MM-dd"));
                    break;
                case "4":
                    last_thirty_day.setTextColor(getResources().getColor(R.color.black_custom4));
                    calendar.add(Calendar.DAY_OF_MONTH, -30);
                    date_filter.setText(DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis()) + "至" + DateUtils.format("yyyy-MM-dd"));
                    break;
                // Custom ranges show the server-side begin_time and end_time strings exactly as
                // stored.
                default:
                    date_select_txt.setTextColor(getResources().getColor(R.color.black_custom4));
                    date_select_ico.setImageResource(R.drawable.ico_chakanrili_pressed);
                    date_filter.setText(browseStatisticsReq.begin_time + "至" + browseStatisticsReq.end_time);
                    break;
            }

            //默认获取列表数据
            getStatisticsDetail(browseStatisticsReq.begin_time, browseStatisticsReq.end_time, browseStatisticsReq.interval);
        });

        // refreshComplete runs on every response, success or failure, so the pull header never
        // stays stuck.
        statisticsDetailModel.getStatisticsDetailResponse().observe(this, statisticsDetailResponse -> {
            mPtrFrame.refreshComplete();
            if (statisticsDetailResponse == null || TextUtils.isEmpty(statisticsDetailResponse.Code) || !statisticsDetailResponse.isSuccess()) {
                if (statisticsDetailResponse != null && !TextUtils.isEmpty(statisticsDetailResponse.Message)) {
                    showToast(statisticsDetailResponse.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            }

            if (statisticsDetailResponse != null && statisticsDetailResponse.Data != null) {
                count_text.setText(String.format(getString(R.string.times_param), String.valueOf(statisticsDetailResponse.Data.customer_count)));
            }

            // Page 1 replaces the list, while later pages append. An empty later page undoes the
            // page_index++ so the next load-more requests the same page again.
            if (page_index == 1) {
                detailAdapter.getItems().clear();
            }
            if (statisticsDetailResponse == null || statisticsDetailResponse.Data == null || statisticsDetailResponse.Data.customer_list == null || statisticsDetailResponse.Data.customer_list.size() == 0) {
                if (page_index > 1) {
                    page_index--;
                }
            } else {
                detailAdapter.getItems().addAll(statisticsDetailResponse.Data.customer_list);
            }
            detailAdapter.notifyDataSetChanged();
            // The "more" text stays hidden while the list is empty.
            more_text.setVisibility(detailAdapter.getItems().size() > 0 ? View.VISIBLE : View.INVISIBLE);
            more_progressbar.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * type 0 or 1 restarts at page 1; any other value loads the next page. Either way the request
     * goes out by re-posting browseStatisticsReq through init.
     */
    private void loadListData(int type) {
        //正在加载中则不重复请求
        if (statisticsDetailModel.isLoading().getValue() != null && statisticsDetailModel.isLoading().getValue()) {
            mPtrFrame.refreshComplete();
            return;
        }
        //重置分页
        if (type == 0 || type == 1) {
            page_index = 1;
        } else {
            page_index++;

            //加载更多
            more_text.setVisibility(View.INVISIBLE);
            more_progressbar.setVisibility(View.VISIBLE);
        }
        //请求
        BrowseStatisticsReq browseStatisticsReq = statisticsDetailModel.getBrowseStatisticsReq().getValue();
        //默认获取最新7天
        init(browseStatisticsReq == null ? "" : browseStatisticsReq.begin_time, browseStatisticsReq == null ? "" : browseStatisticsReq.end_time, browseStatisticsReq == null ? "3" : browseStatisticsReq.interval);
    }

    //日历按钮
    @OnClick(R.id.date_select)
    public void date_select() {
        // Request code 1009 is matched in onActivityResult.
        startActivityForResult(new Intent(this, DateSelectActivity.class), 1009);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!(requestCode == 1009 && resultCode == RESULT_OK && data != null)) {
            return;
        }
        // Months come back 1-based and are shifted to Calendar's 0-based MONTH. For example,
        // START_MONTH 3 becomes MONTH 2, which is March.
        int start_year = data.getIntExtra("START_YEAR", 0);
        int start_month = data.getIntExtra("START_MONTH", 0);
        int start_day = data.getIntExtra("START_DAY", 0);

        int end_year = data.getIntExtra("END_YEAR", 0);
        int end_month = data.getIntExtra("END_MONTH", 0);
        int end_day = data.getIntExtra("END_DAY", 0);

        // Hour and minute are left at the current time; only the formatted date part is used.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);

        calendar.set(Calendar.YEAR, start_year);
        calendar.set(Calendar.MONTH, start_month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, start_day);
        String begin_time = DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis());

        calendar.set(Calendar.YEAR, end_year);
        calendar.set(Calendar.MONTH, end_month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, end_day);
        String end_time = DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis());
        //刷新日期列表
        switchDate(begin_time, end_time, "");
    }

    //重置日期选项的选中状态
    private void reset() {
        today.setTextColor(getResources().getColor(R.color.gray_custom));
        yesterday.setTextColor(getResources().getColor(R.color.gray_custom));
        last_seven_day.setTextColor(getResources().getColor(R.color.gray_custom));
        last_thirty_day.setTextColor(getResources().getColor(R.color.gray_custom));

        date_select_txt.setTextColor(getResources().getColor(R.color.gray_custom));
        date_select_ico.setImageResource(R.drawable.ico_chakanrili_normal);
    }

    /**
     * Builds a new request with the user's seller_id; posting it triggers the observer and
     * therefore a fetch.
     */
    private void init(String begin_time, String end_time, String interval) {
        BrowseStatisticsReq browseStatisticsReq = new BrowseStatisticsReq();
        browseStatisticsReq.seller_id = userEntity.seller_id;
        browseStatisticsReq.begin_time = begin_time;
        browseStatisticsReq.end_time = end_time;
        browseStatisticsReq.interval = interval;
        statisticsDetailModel.getBrowseStatisticsReq().setValue(browseStatisticsReq);
    }

    /**
     * 切换日期重新刷新列表
     */
    private void switchDate(String begin_time, String end_time, String interval) {
        // No-op until an initial request exists, so the date chips do nothing on a screen opened
        // without browseStatisticsReq.
        BrowseStatisticsReq browseStatisticsReq = statisticsDetailModel.getBrowseStatisticsReq().getValue();
        if (browseStatisticsReq == null) {
            return;
        }

        // The current request object is mutated in place and then re-posted. setValue still
        // notifies observers even though it is the same instance.
        scrollView.scrollTo(0, 0);

        page_index = 1;
        // Clears the loading flag so the autoRefresh started below is not swallowed by the
        // in-flight guard in loadListData; the new range is set first, so the refresh loads it.
        statisticsDetailModel.isLoading().setValue(false);
        {
            browseStatisticsReq.begin_time = begin_time;
            browseStatisticsReq.end_time = end_time;
            browseStatisticsReq.interval = interval;
            mPtrFrame.autoRefresh();
            statisticsDetailModel.getBrowseStatisticsReq().setValue(browseStatisticsReq);
        }
    }

    /**
     * Sends nothing when browseType is unset. targetID is added only when a pinned service is
     * present.
     */
    private void getStatisticsDetail(String begin_time, String end_time, String interval) {
        if (statisticsDetailModel.getBrowseType().getValue() == null) {
            return;
        }

        StatisticsDetailReq statisticsDetailReq = new StatisticsDetailReq();
        statisticsDetailReq.seller_id = userEntity.seller_id;
        statisticsDetailReq.browse_type = statisticsDetailModel.getBrowseType().getValue();

        statisticsDetailReq.begin_time = begin_time;
        statisticsDetailReq.end_time = end_time;
        statisticsDetailReq.interval = interval;
        statisticsDetailReq.pageIndex = page_index;
        if (statisticsDetailModel.storeService().getValue() != null) {
            statisticsDetailReq.targetID = statisticsDetailModel.storeService().getValue().storeServiceId;
        }

        statisticsDetailModel.loadStatisticsDetail(statisticsDetailReq);
    }

    /**
     * @param begin_time 开始时间
     * @param end_time   结束时间
     * @param interval   时间区间
     */
    private void getStoreServiceList(String begin_time, String end_time, String interval) {
        // Only the combined type "TE32,TE33" requests the store service list; every other type
        // returns early.
        String type = statisticsDetailModel.getBrowseType().getValue();
        if (type == null || TextUtils.isEmpty(type)) {
            return;
        }
        if (!TextUtils.equals(type, "TE32,TE33")) {
            return;
        }
        StoreServiceListReq storeServiceListReq = new StoreServiceListReq();
        storeServiceListReq.seller_id = userEntity.seller_id;
        storeServiceListReq.interval = interval;
        storeServiceListReq.begin_time = begin_time;
        storeServiceListReq.end_time = end_time;

        statisticsDetailModel.loadStoreServiceList(storeServiceListReq);
    }

    @OnClick(R.id.more_layout)
    public void more_layout() {
        loadListData(2);
    }
}
