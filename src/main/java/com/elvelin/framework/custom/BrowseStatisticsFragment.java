package com.elvelin.framework.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.custom.viewmodel.CustomerViewModel;
import com.elvelin.framework.custom.adapter.StatisticsAdapter;
import com.elvelin.framework.custom.req.BrowseStatisticsReq;
import com.elvelin.framework.custom.response.StatisticsResponse;
import com.elvelin.framework.dateselect.DateSelectActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shows shop-browse, order, card-browse and upvote totals for one date range, plus an event list.
 * The selected range lives in the shared view model's request LiveData, so every tab click or date
 * pick goes through that value.
 */
public class BrowseStatisticsFragment extends BaseFragment {

    /**
     * Static, so the view model outlives this fragment and is shared by every instance.
     * newInstance sets it; a fragment the system rebuilt without it takes the activity's in onCreate.
     */
    private static CustomerViewModel viewModel;
    private UserEntity currentUser;
    private Observer requestObserver;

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

    @BindView(R.id.shop_browse_layout)
    LinearLayout shop_browse_layout;

    @BindView(R.id.shop_browse)
    TextView shop_browse;

    @BindView(R.id.order_count_layout)
    LinearLayout order_count_layout;

    @BindView(R.id.order_count)
    TextView order_count;

    @BindView(R.id.card_browse_layout)
    LinearLayout card_browse_layout;

    @BindView(R.id.card_browse)
    TextView card_browse;

    @BindView(R.id.upvote_layout)
    LinearLayout upvote_layout;

    @BindView(R.id.upvote)
    TextView upvote;

    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh_widget)
    PtrClassicFrameLayout mPtrFrame;


    /**
     * Sets the shared static view model before the fragment exists. A fragment recreated by the
     * system skips this call and keeps whatever view model was stored last, or takes the host
     * activity's when none is stored (the process was killed).
     */
    public static BrowseStatisticsFragment newInstance(CustomerViewModel viewModel) {
        BrowseStatisticsFragment.viewModel = viewModel;
        return new BrowseStatisticsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (viewModel == null) viewModel = ViewModelProviders.of(getActivity()).get(CustomerViewModel.class);
        // Read once per fragment creation. requestStatistics copies its seller_id into each
        // request, so a null user fails on the first load.
        this.currentUser = UserUtils.getCurrentUser();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_statistics, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pull-to-refresh header keys its last-updated time to this fragment.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull re-sends the current range and does not reset it to seven days.
                loadStatistics(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Disabled so the list scrolls with the outer pull-to-refresh container instead of on its
        // own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);

        StatisticsAdapter adapter = new StatisticsAdapter(getActivity(), viewModel);

        mRecyclerView.setAdapter(adapter);

        // observeForever is not tied to the lifecycle. The observer is removed in onDestroyView,
        // and applyRequest still checks isAdded before touching views.
        requestObserver = new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                applyRequest((BrowseStatisticsReq) o);
            }

            // Highlights the tab for req.interval, writes the date caption, then passes the
            // request to the view model. Interval "1" to "4" are the preset tabs, and any other
            // value, including "", is treated as a custom range.
            public void applyRequest(@Nullable BrowseStatisticsReq req) {
                if (req == null) {
                    return;
                }

                // Returns before viewModel.setBrowseRequest, so a request set while the fragment
                // is detached is never sent.
                if (!isAdded()) {
                    return;
                }

                // Every tab goes back to grey first, so only the one for this interval ends up
                // highlighted.
                resetTabColors();
                Calendar calendar = Calendar.getInstance();
                switch (req.interval) {
                    case "1":
                        today.setTextColor(getResources().getColor(R.color.black_custom4));
                        date_filter.setText(String.format(getString(R.string.customer_statistics_date_filter), DateUtils.format("yyyy-MM-dd")));
                        break;
                    case "2":
                        yesterday.setTextColor(getResources().getColor(R.color.black_custom4));
                        calendar.add(Calendar.DATE, -1);
                        date_filter.setText(String.format(getString(R.string.customer_statistics_date_filter), DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis())));
                        break;
                    case "3":
                        last_seven_day.setTextColor(getResources().getColor(R.color.black_custom4));
                        // Seven days back from now through today. For example, on the 15th the
                        // caption reads from the 8th to the 15th.
                        calendar.add(Calendar.DATE, -7);
                        date_filter.setText(String.format(getString(R.string.customer_statistics_date_filter),
                                DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis()) + "至" + DateUtils.format("yyyy-MM-dd")));
                        break;
                    case "4":
                        last_thirty_day.setTextColor(getResources().getColor(R.color.black_custom4));
                        // Thirty days back, giving a caption such as the 1st to the 31st of a
                        // 31-day month.
                        calendar.add(Calendar.DATE, -30);
                        date_filter.setText(String.format(getString(R.string.customer_statistics_date_filter),
                                DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis()) + "至" + DateUtils.format("yyyy-MM-dd")));
                        break;
                    default:
                        date_select_txt.setTextColor(getResources().getColor(R.color.black_custom4));
                        date_select_ico.setImageResource(R.drawable.ico_chakanrili_pressed);
                        // Custom ranges show the strings already formatted in onActivityResult as
                        // they are.
                        date_filter.setText(String.format(getString(R.string.customer_statistics_date_filter), req.begin_time + "至" + req.end_time));
                        break;
                }

                viewModel.setBrowseRequest(req);
            }
        };
        viewModel.getBrowseStatisticsReq().observeForever(requestObserver);

        // Unlike the request observer, this one is lifecycle-bound, so responses only reach the
        // views while the fragment is at least started.
        viewModel.getResponseLiveData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                applyResponse((StatisticsResponse) o);

            }

            public void applyResponse(@Nullable StatisticsResponse response) {
                // Stops the spinner before any checks, so it also stops when a request fails.
                mPtrFrame.refreshComplete();

                // A missing Code counts as a failure even if isSuccess would pass. The server's
                // Message is preferred, with a generic error string as the fallback.
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                    return;
                }

                shop_browse.setText(String.valueOf(response.Data.statistics.shop_browse));
                order_count.setText(String.valueOf(response.Data.statistics.order_count));
                card_browse.setText(String.valueOf(response.Data.statistics.card_browse));
                upvote.setText(String.valueOf(response.Data.statistics.upvote));

                // Replaces the list rather than appending to it, so repeated refreshes do not
                // duplicate events.
                adapter.getItems().clear();
                adapter.getItems().addAll(response.Data.statisticsevent);
                adapter.notifyDataSetChanged();
            }
        });

        // The first load is always the seven-day range, whatever request the shared view model
        // already holds.
        loadStatistics(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestObserver != null) {
            viewModel.getBrowseStatisticsReq().removeObserver(requestObserver);
            requestObserver = null;
        }
    }

    // 0: initial load of the last seven days, 1: pull-to-refresh with the current request
    private void loadStatistics(int type) {
        if (type == 0) {
            last_seven_day();
        } else if (type == 1) {
            // Without a current request, a refresh falls back to the seven-day range.
            BrowseStatisticsReq req = (BrowseStatisticsReq) viewModel.getBrowseStatisticsReq().getValue();
            if (req == null) {
                last_seven_day();
                return;
            }

            requestStatistics(req.begin_time, req.end_time, req.interval);
        }
    }

    @OnClick(R.id.today)
    public void today() {
        // Preset tabs send empty begin and end times, so the dates come from the interval code
        // alone.
        requestStatistics("", "", "1");
    }

    @OnClick(R.id.yesterday)
    public void yesterday() {
        requestStatistics("", "", "2");
    }

    @OnClick(R.id.last_seven_day)
    public void last_seven_day() {
        requestStatistics("", "", "3");
    }

    @OnClick(R.id.last_thirty_day)
    public void last_thirty_day() {
        requestStatistics("", "", "4");
    }

    @OnClick(R.id.date_select)
    public void date_select() {
        // The request code 1009 must match the one checked in onActivityResult.
        startActivityForResult(new Intent(getActivity(), DateSelectActivity.class), 1009);
    }

    @OnClick(R.id.shop_browse_layout)
    public void shop_browse_layout() {
        final Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        // Each detail screen gets its type and name from view tags set in the layout, plus the
        // current request. The request may be null if nothing has been requested yet.
        intent.putExtra("type", (String) shop_browse_layout.getTag());
        intent.putExtra("name", (String) shop_browse.getTag());
        intent.putExtra("browseStatisticsReq", (Serializable) viewModel.getBrowseStatisticsReq().getValue());
        startActivity(intent);
    }

    @OnClick(R.id.order_count_layout)
    public void order_count_layout() {
        final Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("type", (String) order_count_layout.getTag());
        intent.putExtra("name", (String) order_count.getTag());
        intent.putExtra("browseStatisticsReq", (Serializable) viewModel.getBrowseStatisticsReq().getValue());
        startActivity(intent);
    }

    @OnClick(R.id.card_browse_layout)
    public void card_browse_layout() {
        final Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("type", (String) card_browse_layout.getTag());
        intent.putExtra("name", (String) card_browse.getTag());
        intent.putExtra("browseStatisticsReq", (Serializable) viewModel.getBrowseStatisticsReq().getValue());
        startActivity(intent);
    }

    @OnClick(R.id.upvote_layout)
    public void upvote_layout() {
        final Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("type", (String) upvote_layout.getTag());
        intent.putExtra("name", (String) upvote.getTag());
        intent.putExtra("browseStatisticsReq", (Serializable) viewModel.getBrowseStatisticsReq().getValue());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1009 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra defaults to 0.
            int START_YEAR = data.getIntExtra("START_YEAR", 0);
            int START_MONTH = data.getIntExtra("START_MONTH", 0);
            int START_DAY = data.getIntExtra("START_DAY", 0);
            int END_YEAR = data.getIntExtra("END_YEAR", 0);
            int END_MONTH = data.getIntExtra("END_MONTH", 0);
            int END_DAY = data.getIntExtra("END_DAY", 0);

            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.set(Calendar.YEAR, START_YEAR);
            // The picker gives 1-based months, but Calendar months start at 0. For example,
            // START_MONTH 3 becomes Calendar.MARCH, which is 2.
            calendar.set(Calendar.MONTH, START_MONTH - 1);
            calendar.set(Calendar.DAY_OF_MONTH, START_DAY);
            final String begin_time = DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis());
            // The same Calendar is reused for the end date. Any hour fields left from the start
            // date do not matter, since only the date is formatted.
            calendar.set(Calendar.YEAR, END_YEAR);
            calendar.set(Calendar.MONTH, END_MONTH - 1);
            calendar.set(Calendar.DAY_OF_MONTH, END_DAY);
            final String end_time = DateUtils.format("yyyy-MM-dd", calendar.getTimeInMillis());

            // The empty interval sends this request through the default branch, which treats it as
            // a custom range.
            requestStatistics(begin_time, end_time, "");
        }
    }

    private void resetTabColors() {
        today.setTextColor(getResources().getColor(R.color.gray_custom));
        yesterday.setTextColor(getResources().getColor(R.color.gray_custom));
        last_seven_day.setTextColor(getResources().getColor(R.color.gray_custom));
        last_thirty_day.setTextColor(getResources().getColor(R.color.gray_custom));

        date_select_txt.setTextColor(getResources().getColor(R.color.gray_custom));

        date_select_ico.setImageResource(R.drawable.ico_chakanrili_normal);
    }

    /**
     * Building a new request and setting it on the LiveData is the only way to trigger a load. The
     * observer then updates the tabs and calls setBrowseRequest.
     */
    private void requestStatistics(String begin_time, String end_time, String interval) {
        BrowseStatisticsReq req = new BrowseStatisticsReq();
        req.seller_id = currentUser.seller_id;
        req.begin_time = begin_time;
        req.end_time = end_time;
        req.interval = interval;
        viewModel.getBrowseStatisticsReq().setValue(req);
    }
}
