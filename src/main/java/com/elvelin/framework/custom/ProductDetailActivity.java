package com.elvelin.framework.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.custom.viewmodel.StatisticsDetailViewModel;
import com.elvelin.framework.custom.adapter.ProductAdapter;
import com.elvelin.framework.custom.adapter.StatisticsDetailAdapter;
import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.custom.entity.SellerProductEntity;
import com.elvelin.framework.custom.req.BrowseStatisticsReq;
import com.elvelin.framework.custom.req.GetSellerProductListReq;
import com.elvelin.framework.custom.req.StatisticsDetailReq;
import com.elvelin.framework.custom.response.StatisticsDetailResponse;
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
 * Screen listing the customers behind one product's browse statistics, filtered by a date range,
 * with pull-to-refresh for page 1 and scroll-to-bottom or "more" for later pages.
 */
public class ProductDetailActivity extends SuperActivity {

    @BindView(R.id.actionbar_title)
    TextView actionbar_title;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.yesterday)
    TextView yesterday;
    @BindView(R.id.last_seven_day)
    TextView last_seven_day;
    @BindView(R.id.last_thirty_day)
    TextView last_thirty_day;
    @BindView(R.id.date_select_txt)
    TextView date_select_txt;
    @BindView(R.id.date_select_ico)
    ImageView date_select_ico;
    @BindView(R.id.date_filter)
    TextView date_filter;

    @BindView(R.id.count_icon)
    ImageView count_icon;
    @BindView(R.id.count_text)
    TextView count_text;
    @BindView(R.id.swipe_refresh_widget)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.topList)
    RecyclerView topList;
    @BindView(R.id.detailList)
    RecyclerView detailList;
    @BindView(R.id.more_text)
    TextView more_text;
    @BindView(R.id.more_progressbar)
    ContentLoadingProgressBar more_progressbar;

    private StatisticsDetailViewModel statisticsDetailModel;
    private UserEntity userEntity;
    /**
     * 1-based page currently requested; reset to 1 on refresh or date change, incremented for
     * "load more", and stepped back when a later page comes back empty.
     */
    private int page_index = 1;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_statistics_detail);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(params);
        setSupportActionBar(toolbar);
        // Only the custom view is shown, so the title comes from actionbar_title in the inflated
        // layout, not from the toolbar's own title.
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(view, layoutParams);

        // Must run after setContentView and the custom action bar view are in place, since
        // actionbar_title lives in that inflated view.
        ButterKnife.bind(this);

        userEntity = UserUtils.getUserEntity();

        // The product observer, the date observer and the response observer all read this model,
        // so it is created before any of them is registered.
        statisticsDetailModel = ViewModelProviders.of(this, new StatisticsDetailViewModel.Factory(getApplication())).get(StatisticsDetailViewModel.class);
        if (getIntent() != null) {
            if (getIntent().hasExtra("type")) {
                // Without a "type" extra, getStatisticsDetail returns early and no list request is
                // ever sent.
                statisticsDetailModel.getBrowseType().setValue(getIntent().getStringExtra("type"));
            }
            if (getIntent().hasExtra("product")) {
                SellerProductEntity product = (SellerProductEntity) getIntent().getSerializableExtra("product");
                statisticsDetailModel.getProduct().setValue(product);
            }
            if (getIntent().hasExtra("name")) {
                actionbar_title.setText(getIntent().getStringExtra("name"));
            }
            // Setting the request here, before its observer is registered, still triggers that
            // observer once it starts, so the first load runs from the intent's date range.
            if (getIntent().hasExtra("browseStatisticsReq")) {
                BrowseStatisticsReq req = (BrowseStatisticsReq) getIntent().getSerializableExtra("browseStatisticsReq");
                statisticsDetailModel.getBrowseStatisticsReq().setValue(req);
            }
        }

        statisticsDetailModel.getProduct().observe(this, new Observer<SellerProductEntity>() {
            @Override
            public void onChanged(@Nullable SellerProductEntity entity) {
                if (entity == null) {
                    return;
                }
                // The top list always holds exactly the one product this screen is about.
                List<SellerProductEntity> top = new ArrayList<>();
                top.add(entity);
                ProductAdapter topListAdapter = new ProductAdapter(ProductDetailActivity.this, top);
                topList.setAdapter(topListAdapter);
            }
        });

        // 下拉刷新
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads page 1 with the current date range.
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滑到底部时加载下一页
                if (scrollY + v.getHeight() >= v.getChildAt(0).getMeasuredHeight()) {
                    loadListData(2);
                }
            }
        });
        topList.setHasFixedSize(true);
        topList.setItemAnimator(new DefaultItemAnimator());
        topList.setLayoutManager(new LinearLayoutManager(this));
        topList.setNestedScrollingEnabled(false);
        detailList.setHasFixedSize(true);
        detailList.setItemAnimator(new DefaultItemAnimator());
        detailList.setLayoutManager(new LinearLayoutManager(this));
        detailList.setNestedScrollingEnabled(false);

        count_icon.setVisibility(View.VISIBLE);
        count_text.setVisibility(View.VISIBLE);

        final StatisticsDetailAdapter adapter = new StatisticsDetailAdapter(ProductDetailActivity.this);
        detailList.setAdapter(adapter);

        ShopSession.observeCustomerDetails(this, new Observer<List<CustomerDetailData>>() {
            @Override
            public void onChanged(@Nullable List<CustomerDetailData> contacts) {
                // Merges nickname and follow state from the shared customer details into rows
                // already loaded; rows arriving later are not updated by this pass.
                if (contacts == null || contacts.size() == 0) {
                    return;
                }
                if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                    return;
                }
                for (CustomerDetailData data : contacts) {
                    if (data == null || TextUtils.isEmpty(data.id)) {
                        continue;
                    }
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        ContactsEntity contactsData = adapter.getItems().get(i);
                        if (contactsData != null && !TextUtils.isEmpty(contactsData.customerid) && TextUtils.equals(data.id, contactsData.customerid)) {
                            // For example nickName "Amy" and name "Li" display as "Amy/Li"; an
                            // empty name leaves only the nickname.
                            adapter.getItems().get(i).nick_name = StringUtil.toDisplayText(data.nickName) + (TextUtils.isEmpty(data.name) ? "" : "/" + data.name);
                            // "1" marks a followed customer; an empty string marks not followed.
                            adapter.getItems().get(i).is_follow = data.concern ? "1" : "";

                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        });

        statisticsDetailModel.getBrowseStatisticsReq().observe(this, new Observer<BrowseStatisticsReq>() {
            @Override
            public void onChanged(@Nullable BrowseStatisticsReq req) {
                if (req == null) {
                    return;
                }
                // Clears the highlight on every range button first, so only the one matching this
                // interval stays marked.
                reset();
                Calendar calendar = Calendar.getInstance();
                switch (req.interval) {
                    case "1":
                        today.setTextColor(getResources().getColor(R.color.black_custom4));
                        date_filter.setText(DateUtils.formatNow("yyyy-MM-dd"));
                        break;
                    case "2":
                        yesterday.setTextColor(getResources().getColor(R.color.black_custom4));
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        date_filter.setText(DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis()));
                        break;
                    case "3":
                        last_seven_day.setTextColor(getResources().getColor(R.color.black_custom4));
                        calendar.add(Calendar.DAY_OF_MONTH, -7);
                        // The 7- and 30-day ranges end today and start that many days back, for
                        // example 2024-05-01 back 7 days shows 2024-04-24 to 2024-05-01.
                        date_filter.setText(DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis()) + "\u81f3" + DateUtils.formatNow("yyyy-MM-dd"));
                        break;
                    case "4":
                        last_thirty_day.setTextColor(getResources().getColor(R.color.black_custom4));
                        calendar.add(Calendar.DAY_OF_MONTH, -30);
                        date_filter.setText(DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis()) + "\u81f3" + DateUtils.formatNow("yyyy-MM-dd"));
                        break;
                    // Any other interval, including the "" used for a custom date pick, is shown
                    // as the explicit begin and end dates.
                    default:
                        date_select_txt.setTextColor(getResources().getColor(R.color.black_custom4));
                        date_select_ico.setImageResource(R.drawable.ico_chakanrili_pressed);
                        date_filter.setText(req.begin_time + "\u81f3" + req.end_time);
                        break;
                }
                // Every change of the request, whether a date switch or a page load through init,
                // ends in this fetch using the current page_index.
                getStatisticsDetail(req.begin_time, req.end_time, req.interval);
            }
        });

        statisticsDetailModel.getStatisticsDetailResponse().observe(this, new Observer<StatisticsDetailResponse>() {
            @Override
            public void onChanged(@Nullable StatisticsDetailResponse response) {
                // Stops the pull-to-refresh animation whether or not the request succeeded.
                mPtrFrame.refreshComplete();
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                }
                if (response != null && response.Data != null) {
                    count_text.setText(String.format(getString(R.string.times_param), String.valueOf(response.Data.customer_count)));
                }
                // Page 1 replaces the list; later pages are appended.
                if (page_index == 1) {
                    adapter.getItems().clear();
                }
                // An empty or failed later page undoes the increment, so the next "load more" asks
                // for the same page again.
                if (response == null || response.Data == null || response.Data.customer_list == null || response.Data.customer_list.size() == 0) {
                    if (page_index > 1) {
                        page_index--;
                    }
                } else {
                    adapter.getItems().addAll(response.Data.customer_list);
                }
                adapter.notifyDataSetChanged();
                // The "more" row is hidden while the list is empty.
                more_text.setVisibility(adapter.getItems().size() <= 0 ? View.INVISIBLE : View.VISIBLE);
                more_progressbar.setVisibility(View.INVISIBLE);
            }
        });
    }

    // type 为 0 或 1 时重新加载第一页，其他值加载下一页
    private void loadListData(int type) {
        // While a page is loading, both refresh and load-more stop here; switchDate clears this
        // flag.
        Boolean completed = statisticsDetailModel.isLoading().getValue();
        if (completed != null && completed) {
            mPtrFrame.refreshComplete();
            return;
        }
        if (type == 0 || type == 1) {
            page_index = 1;
        } else {
            page_index++;
            more_text.setVisibility(View.INVISIBLE);
            more_progressbar.setVisibility(View.VISIBLE);
        }
        BrowseStatisticsReq req = statisticsDetailModel.getBrowseStatisticsReq().getValue();
        String begin_time = req == null ? "" : req.begin_time;
        String end_time = req == null ? "" : req.end_time;
        // With no request yet, falls back to interval "3", the last-seven-days range.
        String interval = req == null ? "3" : req.interval;
        // Builds a fresh request, and the date observer then sends the fetch.
        init(begin_time, end_time, interval);
    }

    @OnClick(R.id.today)
    public void today() {
        switchDate("", "", "1");
    }

    @OnClick(R.id.yesterday)
    public void yesterday() {
        switchDate("", "", "2");
    }

    @OnClick(R.id.last_seven_day)
    public void last_seven_day() {
        switchDate("", "", "3");
    }

    @OnClick(R.id.last_thirty_day)
    public void last_thirty_day() {
        switchDate("", "", "4");
    }

    @OnClick(R.id.actionbar_back)
    public void actionbar_back() {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1009:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Months from the picker are 1-based, which is why 1 is subtracted for
                    // Calendar's 0-based MONTH field.
                    int start_year = data.getIntExtra("START_YEAR", 0);
                    int start_month = data.getIntExtra("START_MONTH", 0);
                    int start_day = data.getIntExtra("START_DAY", 0);
                    int end_year = data.getIntExtra("END_YEAR", 0);
                    int end_month = data.getIntExtra("END_MONTH", 0);
                    int end_day = data.getIntExtra("END_DAY", 0);
                    Calendar calendar = Calendar.getInstance(Locale.CHINA);
                    calendar.set(Calendar.YEAR, start_year);
                    calendar.set(Calendar.MONTH, start_month - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, start_day);
                    // The start date is formatted before the same Calendar is reused for the end
                    // date.
                    String begin = DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis());
                    calendar.set(Calendar.YEAR, end_year);
                    calendar.set(Calendar.MONTH, end_month - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, end_day);
                    String end = DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis());
                    // An empty interval sends the observer to its default branch, which shows the
                    // picked dates.
                    switchDate(begin, end, "");
                }
                break;
            default:
                break;
        }
    }

    /* --------------------------------------- 自定义函数 --------------------------------------- */

    private void reset() {
        today.setTextColor(getResources().getColor(R.color.gray_custom));
        yesterday.setTextColor(getResources().getColor(R.color.gray_custom));
        last_seven_day.setTextColor(getResources().getColor(R.color.gray_custom));
        last_thirty_day.setTextColor(getResources().getColor(R.color.gray_custom));
        date_select_txt.setTextColor(getResources().getColor(R.color.gray_custom));
        date_select_ico.setImageResource(R.drawable.ico_chakanrili_normal);
    }

    /**
     * Publishes a new request built from the signed-in seller and the given range; the date
     * observer reacts by fetching.
     */
    private void init(String begin, String end, String interval) {
        BrowseStatisticsReq req = new BrowseStatisticsReq();
        req.seller_id = userEntity.seller_id;
        req.begin_time = begin;
        req.end_time = end;
        req.interval = interval;
        statisticsDetailModel.getBrowseStatisticsReq().setValue(req);
    }

    /**
     * Does nothing until a request exists; otherwise returns to the top, resets paging and
     * loading, and republishes the same request object with the new range.
     */
    private void switchDate(String begin, String end, String interval) {
        BrowseStatisticsReq req = statisticsDetailModel.getBrowseStatisticsReq().getValue();
        if (req == null) {
            return;
        }
        scrollView.scrollTo(0, 0);
        page_index = 1;
        // Cleared so the refresh autoRefresh starts is not swallowed by loadListData's busy check;
        // the new range is set first, so the refresh loads it.
        statisticsDetailModel.isLoading().setValue(false);
        req.begin_time = begin;
        req.end_time = end;
        req.interval = interval;
        mPtrFrame.autoRefresh();
        statisticsDetailModel.getBrowseStatisticsReq().setValue(req);
    }

    private void getStatisticsDetail(String begin, String end, String interval) {
        // Without a browse type the request is not sent.
        if (statisticsDetailModel.getBrowseType().getValue() == null) {
            return;
        }
        StatisticsDetailReq req = new StatisticsDetailReq();
        req.seller_id = userEntity.seller_id;
        req.browse_type = statisticsDetailModel.getBrowseType().getValue();
        req.begin_time = begin;
        req.end_time = end;
        req.interval = interval;
        req.pageIndex = page_index;
        // When a product is set, its id narrows the statistics to that product.
        if (statisticsDetailModel.getProduct().getValue() != null) {
            req.targetID = statisticsDetailModel.getProduct().getValue().product_ID;
        }
        statisticsDetailModel.loadStatisticsDetail(req);
    }

    private void getSellerProductList(String begin, String end, String interval) {
        String detailItems = statisticsDetailModel.getBrowseType().getValue();
        // Only the combined browse type "TE47,TE48" asks for the seller's product list.
        if (TextUtils.isEmpty(detailItems) || !TextUtils.equals(detailItems, "TE47,TE48")) {
            return;
        }
        GetSellerProductListReq req = new GetSellerProductListReq();
        req.seller_id = userEntity.seller_id;
        req.interval = interval;
        req.begin_time = begin;
        req.end_time = end;
        statisticsDetailModel.loadSellerProductList(req);
    }

    @OnClick(R.id.date_select)
    public void date_select() {
        // 1009 is the request code onActivityResult checks to read the picked range.
        startActivityForResult(new Intent(this, DateSelectActivity.class), 1009);
    }

    @OnClick(R.id.more_layout)
    public void more_layout() {
        loadListData(2);
    }

}
