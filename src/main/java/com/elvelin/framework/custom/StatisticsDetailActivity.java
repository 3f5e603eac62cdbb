package com.elvelin.framework.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.elvelin.framework.custom.adapter.StatisticsDetailAdapter;
import com.elvelin.framework.custom.adapter.StatisticsProductAdapter;
import com.elvelin.framework.custom.adapter.StatisticsServiceAdapter;
import com.elvelin.framework.custom.entity.ContactsEntity;
import com.elvelin.framework.custom.req.BrowseStatisticsReq;
import com.elvelin.framework.custom.req.GetSellerProductListReq;
import com.elvelin.framework.custom.req.StatisticsDetailReq;
import com.elvelin.framework.custom.req.StoreServiceListReq;
import com.elvelin.framework.custom.response.SellerProductListResponse;
import com.elvelin.framework.custom.response.StatisticsDetailResponse;
import com.elvelin.framework.custom.response.StoreServiceListResponse;
import com.elvelin.framework.customer.detail.CustomerDetailData;
import com.elvelin.framework.dateselect.DateSelectActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.DateUtils;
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

public class StatisticsDetailActivity extends SuperActivity {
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

    @BindView(R.id.more_progressbar)
    ContentLoadingProgressBar more_progressbar;
    @BindView(R.id.more_text)
    TextView more_text;
    @BindView(R.id.count_text)
    TextView count_text;
    @BindView(R.id.date_filter)
    TextView date_filter;
    @BindView(R.id.actionbar_title)
    TextView actionbar_title;
    @BindView(R.id.arrow_icon)
    ImageView arrow_icon;
    @BindView(R.id.swipe_refresh_widget)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.topList)
    RecyclerView topList;
    @BindView(R.id.detailList)
    RecyclerView detailList;
    @BindView(R.id.arrow_layout)
    LinearLayout arrow_layout;

    private int page_index = 1;

    private UserEntity userEntity;
    private StatisticsDetailViewModel statisticsDetailModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_statistics_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(params);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        v.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams ll = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(v, ll);
        ButterKnife.bind(this);
        userEntity = UserUtils.getUserEntity();
        statisticsDetailModel = ViewModelProviders.of(this, new StatisticsDetailViewModel.Factory(this.getApplication())).get(StatisticsDetailViewModel.class);
        if (getIntent() != null) {
            if (getIntent().hasExtra("type")) {
                // browse_type selects which statistics are fetched. If it is absent,
                // getStatisticsDetail sends nothing and the product and service lists are skipped.
                statisticsDetailModel.getBrowseType().setValue(getIntent().getStringExtra("type"));
            }
            if (getIntent().hasExtra("name")) {
                actionbar_title.setText(getIntent().getStringExtra("name"));
            }
            if (getIntent().hasExtra("browseStatisticsReq")) {
                BrowseStatisticsReq browseStatisticsReq = (BrowseStatisticsReq) getIntent().getSerializableExtra("browseStatisticsReq");
                // Setting this value triggers the request observer once it is registered below,
                // which starts the first load.
                statisticsDetailModel.getBrowseStatisticsReq().setValue(browseStatisticsReq);
            }
        }
        //PTR setting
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
        //ScrollView OnScrollChangeListener
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires when the bottom of the only child comes into view. It can fire on many
                // scroll events in a row, so the isLoading check in loadListData is what stops
                // repeated page requests.
                if (scrollY + v.getHeight() >= v.getChildAt(0).getMeasuredHeight()) {
                    loadListData(2);
                }
            }
        });
        //store product and service list
        topList.setHasFixedSize(true);
        topList.setItemAnimator(new DefaultItemAnimator());
        topList.setLayoutManager(new LinearLayoutManager(this));
        topList.setNestedScrollingEnabled(false);
        //customer detail list
        detailList.setHasFixedSize(true);
        detailList.setItemAnimator(new DefaultItemAnimator());
        detailList.setLayoutManager(new LinearLayoutManager(this));
        detailList.setNestedScrollingEnabled(false);
        final StatisticsDetailAdapter detailAdapter = new StatisticsDetailAdapter(this);
        detailList.setAdapter(detailAdapter);
        ShopSession.observeCustomerDetails(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                updateContacts((List<CustomerDetailData>) o);
            }

            // Merges changed contact data into rows already shown, matched by customer id. It does
            // nothing before the first page has loaded, and entries with an empty id are skipped.
            private void updateContacts(@Nullable List<CustomerDetailData> customerDetailData) {
                if (customerDetailData == null || customerDetailData.size() == 0) {
                    return;
                }
                if (detailAdapter.getItems() == null || detailAdapter.getItems().size() == 0) {
                    return;
                }
                for (final CustomerDetailData data : customerDetailData) {
                    if (data == null || TextUtils.isEmpty(data.id)) {
                        continue;
                    }
                    for (int i = 0; i < detailAdapter.getItems().size(); i++) {
                        final ContactsEntity entity = detailAdapter.getItems().get(i);
                        if (entity != null) {
                            if (!TextUtils.isEmpty(entity.customerid)) {
                                if (TextUtils.equals(data.id, entity.customerid)) {
                                    // The display name becomes the formatted nickname, plus
                                    // "/name" only when a name is set, for example "Nick/Li".
                                    // is_follow is "1" when followed and an empty string
                                    // otherwise.
                                    detailAdapter.getItems().get(i).nick_name = StringUtil.formatNickName(data.nickName) + (TextUtils.isEmpty(data.name) ? "" : ("/" + data.name));
                                    detailAdapter.getItems().get(i).is_follow = data.concern ? "1" : "";
                                    detailAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
            }
        });
        //statistics detail observe
        statisticsDetailModel.getBrowseStatisticsReq().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onStatisticsReqChanged((BrowseStatisticsReq) o);
            }

            private void onStatisticsReqChanged(@Nullable BrowseStatisticsReq browseStatisticsReq) {
                if (browseStatisticsReq == null) {
                    return;
                }
                // All filter labels are greyed first, so only the active one is highlighted
                // afterwards.
                reset();
                Calendar calendar = Calendar.getInstance();
                //1为今天，2为昨天，3为最近7天,4为最近30天,其他为自选日期
                switch (browseStatisticsReq.interval) {
                    case "1":
                        today.setTextColor(getResources().getColor(R.color.black_custom4));
                        date_filter.setText(DateUtils.format("yyyy-MM-dd"));
                        break;
                    case "2":
                        yesterday.setTextColor(getResources().getColor(R.color.black_custom4));
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        date_filter.setText(DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis()));
                        break;
                    case "3":
                        last_seven_day.setTextColor(getResources().getColor(R.color.black_custom4));
                        // The range runs from 7 days back to today, so on the 10th it shows the
                        // 3rd to the 10th, which is eight calendar dates. The 30-day case works
                        // the same way.
                        calendar.add(Calendar.DAY_OF_MONTH, -7);
                        date_filter.setText(DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis()) + "至" + DateUtils.format("yyyy-MM-dd"));
                        break;
                    case "4":
                        last_thirty_day.setTextColor(getResources().getColor(R.color.black_custom4));
                        calendar.add(Calendar.DAY_OF_MONTH, -30);
                        date_filter.setText(DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis()) + "至" + DateUtils.format("yyyy-MM-dd"));
                        break;
                    default:
                        date_select_txt.setTextColor(getResources().getColor(R.color.black_custom4));
                        date_select_ico.setImageResource(R.drawable.ico_chakanrili_pressed);
                        date_filter.setText(browseStatisticsReq.begin_time + "至" + browseStatisticsReq.end_time);
                        break;
                }
                // The type and service/product lists load only on a first-page request or when the
                // interval differs from the stored one; paging keeps the same interval, so page 2
                // and later fetch only the customer detail list.
                if (page_index == 1 || !TextUtils.equals(browseStatisticsReq.interval, statisticsDetailModel.getBrowseStatisticsReq().getValue().interval)) {
                    getSellerProductList(browseStatisticsReq.begin_time, browseStatisticsReq.end_time, browseStatisticsReq.interval);
                    getStoreServiceList(browseStatisticsReq.begin_time, browseStatisticsReq.end_time, browseStatisticsReq.interval);
                }
                getStatisticsDetail(browseStatisticsReq.begin_time, browseStatisticsReq.end_time, browseStatisticsReq.interval);
            }
        });
        statisticsDetailModel.getStatisticsDetailResponse().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onStatisticsDetailChanged((StatisticsDetailResponse) o);
            }

            private void onStatisticsDetailChanged(@Nullable StatisticsDetailResponse response) {
                // The header is released on every result, including errors, so pull-to-refresh
                // never stays stuck open.
                mPtrFrame.refreshComplete();
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                }
                if (response != null && response.Data != null) {
                    // customer_count is the total from the server, not the number of rows loaded
                    // so far.
                    count_text.setText(String.format(getString(R.string.times_param), String.valueOf(response.Data.customer_count)));
                }
                // Page 1 replaces the list, and later pages append. The clear happens even when
                // the response failed, so a failed refresh leaves the list empty.
                if (page_index == 1) {
                    detailAdapter.getItems().clear();
                }
                // An empty or failed page moves page_index back by one, so the next "more" request
                // asks for the same page again rather than skipping it. Page 1 never goes below 1.
                if (response == null || response.Data == null || response.Data.customer_list == null || response.Data.customer_list.size() == 0) {
                    if (page_index > 1) {
                        page_index--;
                    }
                } else {
                    detailAdapter.getItems().addAll(response.Data.customer_list);
                }
                detailAdapter.notifyDataSetChanged();
                // The more text is shown only when at least one row exists, and INVISIBLE keeps
                // its space in the layout.
                more_text.setVisibility(detailAdapter.getItems().size() > 0 ? View.VISIBLE : View.INVISIBLE);
                more_progressbar.setVisibility(View.INVISIBLE);
            }
        });
        statisticsDetailModel.getSellerProductListResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onSellerProductListChanged((SellerProductListResponse) o);
            }

            private void onSellerProductListChanged(@Nullable SellerProductListResponse response) {
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }
                if (response.Data == null || response.Data.size() == 0) {
                    return;
                }
                // A fresh adapter is built for each result, so the expand state on arrow_icon's
                // tag is reset here to collapsed, matching the first five items shown.
                arrow_icon.setTag(false);
                arrow_icon.setImageResource(R.drawable.customer_ico_opendown);
                StatisticsProductAdapter adapter = new StatisticsProductAdapter(StatisticsDetailActivity.this, statisticsDetailModel, response.Data);
                adapter.getDisplayedProducts().clear();
                List temp = new ArrayList<>();
                for (int i = 0; i < Math.min(5, adapter.getProducts().size()); i++) {
                    temp.add(adapter.getProducts().get(i));
                }
                adapter.getDisplayedProducts().addAll(temp);
                // Products and services share topList, and whichever response arrives last
                // replaces the other. The browse_type checks below mean only one of them is
                // requested.
                topList.setAdapter(adapter);
                // The expand arrow appears only when there are more than five items to hide, for
                // example 6 or more.
                arrow_layout.setVisibility(adapter.getProducts().size() > 5 ? View.VISIBLE : View.GONE);
            }
        });
        statisticsDetailModel.getStoreServiceListResult().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onStoreServiceListChanged((StoreServiceListResponse) o);
            }

            private void onStoreServiceListChanged(@Nullable StoreServiceListResponse response) {
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }
                if (response.Data == null || response.Data.size() == 0) {
                    return;
                }
                arrow_icon.setTag(false);
                arrow_icon.setImageResource(R.drawable.customer_ico_opendown);
                StatisticsServiceAdapter adapter = new StatisticsServiceAdapter(StatisticsDetailActivity.this, statisticsDetailModel, response.Data);
                adapter.getDisplayedServices().clear();
                List temp = new ArrayList<>();
                for (int i = 0; i < Math.min(5, adapter.getServices().size()); i++) {
                    temp.add(adapter.getServices().get(i));
                }
                adapter.getDisplayedServices().addAll(temp);
                topList.setAdapter(adapter);
                arrow_layout.setVisibility(adapter.getServices().size() > 5 ? View.VISIBLE : View.GONE);
            }
        });

    }

    private void loadListData(int load) {
        // A request is already running, so the pull-to-refresh header is released right away and
        // the page index is left unchanged; this keeps a scroll-triggered page from being counted
        // twice.
        if (statisticsDetailModel.isLoading().getValue() != null && statisticsDetailModel.isLoading().getValue()) {
            mPtrFrame.refreshComplete();
            return;
        }
        // load 1 (pull down) and 0 restart at page 1; any other value, such as 2 from scrolling to
        // the bottom or the more button, asks for the next page and shows the spinner in place of
        // the more text.
        if (load == 1 || load == 0) {
            page_index = 1;
        } else {
            page_index++;
            more_text.setVisibility(View.INVISIBLE);
            more_progressbar.setVisibility(View.VISIBLE);
        }
        BrowseStatisticsReq browseStatisticsReq = statisticsDetailModel.getBrowseStatisticsReq().getValue();
        // With no stored request, an empty range with interval "3" (last 7 days) is sent. Setting
        // the LiveData triggers the request observer, which performs the actual loading.
        init(browseStatisticsReq == null ? "" : browseStatisticsReq.begin_time, browseStatisticsReq == null ? "" : browseStatisticsReq.end_time, browseStatisticsReq == null ? "3" : browseStatisticsReq.interval);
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

    public String getActionBarTitle() {
        return actionbar_title.getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1009 is the request code used in date_select for DateSelectActivity.
        if (requestCode == 1009) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    int startYear = data.getIntExtra("START_YEAR", 0);
                    int startMonth = data.getIntExtra("START_MONTH", 0);
                    int startDay = data.getIntExtra("START_DAY", 0);
                    int endYear = data.getIntExtra("END_YEAR", 0);
                    int endMonth = data.getIntExtra("END_MONTH", 0);
                    int endDay = data.getIntExtra("END_DAY", 0);
                    // Only the date fields are formatted, so the time of day taken from
                    // getInstance does not matter.
                    Calendar date = Calendar.getInstance(Locale.CHINA);
                    date.set(Calendar.YEAR, startYear);
                    // Calendar months are zero-based while the extras are one-based, for example 3
                    // (March) becomes 2. A missing extra defaults to 0 and turns into month -1,
                    // which Calendar rolls back into the previous year.
                    date.set(Calendar.MONTH, startMonth - 1);
                    date.set(Calendar.DAY_OF_MONTH, startDay);
                    long starttime = date.getTimeInMillis();
                    date.set(Calendar.YEAR, endYear);
                    date.set(Calendar.MONTH, endMonth - 1);
                    date.set(Calendar.DAY_OF_MONTH, endDay);
                    long endtime = date.getTimeInMillis();
                    String s = DateUtils.format("yyyy-MM-dd", starttime);
                    String e = DateUtils.format("yyyy-MM-dd", endtime);
                    // An empty interval sends the observer to the custom-range branch.
                    switchDate(s, e, "");
                }
            }
        }
    }

    private void reset() {
        today.setTextColor(getResources().getColor(R.color.gray_custom));
        yesterday.setTextColor(getResources().getColor(R.color.gray_custom));
        last_seven_day.setTextColor(getResources().getColor(R.color.gray_custom));
        last_thirty_day.setTextColor(getResources().getColor(R.color.gray_custom));
        date_select_txt.setTextColor(getResources().getColor(R.color.gray_custom));
        date_select_ico.setImageResource(R.drawable.ico_chakanrili_normal);
    }

    private void init(String begin_time, String end_time, String interval) {
        BrowseStatisticsReq browseStatisticsReq = new BrowseStatisticsReq();
        // seller_id comes from the user captured in onCreate, and every request built here carries
        // it.
        browseStatisticsReq.seller_id = userEntity.seller_id;
        browseStatisticsReq.begin_time = begin_time;
        browseStatisticsReq.end_time = end_time;
        browseStatisticsReq.interval = interval;
        statisticsDetailModel.getBrowseStatisticsReq().setValue(browseStatisticsReq);
    }

    /**
     * This does nothing until an initial request exists, meaning one came from the intent or a
     * load has already run. The existing request object is mutated and posted again, so the
     * observer's interval comparison sees the new value.
     */
    private void switchDate(String begin_time, String end_time, String interval) {
        BrowseStatisticsReq browseStatisticsReq = statisticsDetailModel.getBrowseStatisticsReq().getValue();
        if (browseStatisticsReq == null) {
            return;
        }
        // Scrolling to the top comes first, so the bottom-of-scroll listener does not immediately
        // request page 2 for the new range.
        scrollView.scrollTo(0, 0);
        page_index = 1;
        // The loading flag is cleared so the refresh started by autoRefresh is not rejected by
        // loadListData's busy check; the new range is set first, so the refresh loads it.
        statisticsDetailModel.isLoading().setValue(false);
        browseStatisticsReq.begin_time = begin_time;
        browseStatisticsReq.end_time = end_time;
        browseStatisticsReq.interval = interval;
        mPtrFrame.autoRefresh();
        statisticsDetailModel.getBrowseStatisticsReq().setValue(browseStatisticsReq);
    }

    private void getStatisticsDetail(String begin_time, String end_time, String interval) {
        if (statisticsDetailModel.getBrowseType().getValue() != null) {
            StatisticsDetailReq statisticsDetailReq = new StatisticsDetailReq();
            statisticsDetailReq.seller_id = userEntity.seller_id;
            statisticsDetailReq.browse_type = statisticsDetailModel.getBrowseType().getValue();
            statisticsDetailReq.begin_time = begin_time;
            statisticsDetailReq.end_time = end_time;
            statisticsDetailReq.interval = interval;
            statisticsDetailReq.pageIndex = page_index;
            statisticsDetailModel.loadStatisticsDetail(statisticsDetailReq);
        }
    }

    private void getSellerProductList(String begin_time, String end_time, String interval) {
        final String browse_type = statisticsDetailModel.getBrowseType().getValue();
        //只有商品才调用
        if (!TextUtils.isEmpty(browse_type) && TextUtils.equals(browse_type, "TE47,TE48")) {
            GetSellerProductListReq getSellerProductListReq = new GetSellerProductListReq();
            getSellerProductListReq.seller_id = userEntity.seller_id;
            getSellerProductListReq.interval = interval;
            getSellerProductListReq.begin_time = begin_time;
            getSellerProductListReq.end_time = end_time;
            statisticsDetailModel.loadSellerProductList(getSellerProductListReq);
        }
    }

    private void getStoreServiceList(String begin_time, String end_time, String interval) {
        final String browse_type = statisticsDetailModel.getBrowseType().getValue();
        //只有服务才调用
        if (!TextUtils.isEmpty(browse_type) && TextUtils.equals(browse_type, "TE32,TE33")) {
            StoreServiceListReq req = new StoreServiceListReq();
            req.seller_id = userEntity.seller_id;
            req.interval = interval;
            req.begin_time = begin_time;
            req.end_time = end_time;
            statisticsDetailModel.loadStoreServiceList(req);
        }
    }

    @OnClick(R.id.date_select)
    public void date_select() {
        Intent intent = new Intent(this, DateSelectActivity.class);
        startActivityForResult(intent, 1009);
    }

    @OnClick(R.id.arrow_layout)
    public void arrow_layout() {
        if (topList.getAdapter() instanceof StatisticsProductAdapter) {
            ((StatisticsProductAdapter) topList.getAdapter()).getDisplayedProducts().clear();
            List temp = new ArrayList<>();
            // The tag records the expanded state, with null meaning collapsed. Tapping toggles
            // between showing every item and showing the first five.
            if (arrow_icon.getTag() == null || !(boolean) arrow_icon.getTag()) {
                arrow_icon.setTag(true);
                arrow_icon.setImageResource(R.drawable.customer_ico_closeup);
                ((StatisticsProductAdapter) topList.getAdapter()).getDisplayedProducts().addAll(((StatisticsProductAdapter) topList.getAdapter()).getProducts());
            } else {
                arrow_icon.setTag(false);
                arrow_icon.setImageResource(R.drawable.customer_ico_opendown);
                for (int i = 0; i < Math.min(5, ((StatisticsProductAdapter) topList.getAdapter()).getProducts().size()); i++) {
                    temp.add(((StatisticsProductAdapter) topList.getAdapter()).getProducts().get(i));
                }
                ((StatisticsProductAdapter) topList.getAdapter()).getDisplayedProducts().addAll(temp);
            }
            topList.getAdapter().notifyDataSetChanged();
        } else if (topList.getAdapter() instanceof StatisticsServiceAdapter) {
            ((StatisticsServiceAdapter) topList.getAdapter()).getDisplayedServices().clear();
            List temp = new ArrayList<>();
            if (arrow_icon.getTag() == null || !(boolean) arrow_icon.getTag()) {
                arrow_icon.setTag(true);
                arrow_icon.setImageResource(R.drawable.customer_ico_closeup);
                ((StatisticsServiceAdapter) topList.getAdapter()).getDisplayedServices().addAll(((StatisticsServiceAdapter) topList.getAdapter()).getServices());
            } else {
                arrow_icon.setTag(false);
                arrow_icon.setImageResource(R.drawable.customer_ico_opendown);
                for (int i = 0; i < Math.min(5, ((StatisticsServiceAdapter) topList.getAdapter()).getServices().size()); i++) {
                    temp.add(((StatisticsServiceAdapter) topList.getAdapter()).getServices().get(i));
                }
                ((StatisticsServiceAdapter) topList.getAdapter()).getDisplayedServices().addAll(temp);
            }
            topList.getAdapter().notifyDataSetChanged();
        }
    }

    @OnClick(R.id.more_layout)
    public void more_layout() {
        loadListData(2);
    }
}
