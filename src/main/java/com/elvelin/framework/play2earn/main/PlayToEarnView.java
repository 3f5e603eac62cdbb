package com.elvelin.framework.play2earn.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseMvpFragment;
import com.elvelin.framework.common.KeyValue;
import com.elvelin.framework.myself.activity.ToMakeMoneyActivity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.play2earn.info.PlayToEarnPersonInfoActivity;
import com.elvelin.framework.repository.RepositoryProvider;
import com.elvelin.framework.repository.bean.response.PlayToEarnResponse;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.widget.Bottom2TopTextSwitcher;
import com.elvelin.framework.widget.PageScrollView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the play-to-earn page. The presenter is made in onCreate and the views are bound in
 * onCreateView, so data callbacks must not arrive before the view exists.
 */
public class PlayToEarnView extends BaseMvpFragment implements PlayToEarnContract.View {


    PlayToEarnContract.Presenter presenter;
    /**
     * Highest rank page bound so far. It starts at 0, so the first page received is 1, and it
     * guards against binding the same or an older page twice.
     */
    int currentPage;
    @BindView(R.id.pageSv)
    PageScrollView pageSv;
    @BindView(R.id.contentlayout)
    LinearLayout contentlayout;
    @BindView(R.id.tvIncoming)
    TextView tvIncoming;
    @BindView(R.id.tvRank)
    TextView tvRank;
    @BindView(R.id.tvLastFlavor)
    TextView tvLastFlavor;
    @BindView(R.id.tvNewFlavor)
    TextView tvNewFlavor;
    @BindView(R.id.tsHeaderInCircle)
    Bottom2TopTextSwitcher tsHeaderInCircle;
    @BindView(R.id.tvRankTitle)
    TextView tvRankTitle;
    @BindView(R.id.lvRank)
    ListView lvRank;
    @BindView(R.id.ico_rank_more)
    View ico_rank_more;
    @BindView(R.id.grdvActEntry)
    GridLayout grdvActEntry;
    private PlayToEarnRankAdapter rankAdapter;
    private ActEntriesAdapter actEntriesAdapter;
    final int gridColumns = 4;

    @Override
    public PlayToEarnContract.Presenter getPresenter() {
        return getPresenterInstance();
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((PlayToEarnContract.Presenter) presenter);
    }

    public void attachPresenter(PlayToEarnContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public PlayToEarnContract.Presenter getPresenterInstance() {
        return this.presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor is expected to call setPresenter on this view. The next line
        // reads presenter right away, so it would throw if that call did not happen.
        new PlayToEarnPresenter(this, RepositoryProvider.provide(this.getContext()));
        rankAdapter = new PlayToEarnRankAdapter(presenter.getUserEntity());
        rankAdapter.setRankAdapterListener(new PlayToEarnRankAdapter.RankAdapterListener() {
            @Override
            public void onUserClick(PlayToEarnResponse.Top user) {
                startActivity(new Intent(getContext(), PlayToEarnPersonInfoActivity.class).putExtra("id", user.user_id));
            }

            @Override
            public void onInviteFriends() {
                startActivity(new Intent(getContext(), ToMakeMoneyActivity.class).putExtra("UserEntity", presenter.getUserEntity()));
            }

            @Override
            public void seeMoreRank() {
                loadMoreRank();
            }
        });
        actEntriesAdapter = new ActEntriesAdapter(this, presenter.getUserEntity());
        // Registered on the context in onCreate and unregistered in onDestroy. The two calls must
        // stay paired, or the receiver leaks or unregister throws.
        this.getContext().registerReceiver(userReceiver, new IntentFilter("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN"));
    }

    @Override
    public void onDestroy() {
        getContext().unregisterReceiver(userReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver userReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, so the check just repeats it. After a tourist
            // login, both adapters get the fresh user entity from the presenter.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
                presenter.onLogin();
                rankAdapter.setUserEntity(presenter.getUserEntity());
                actEntriesAdapter.setUserEntity(presenter.getUserEntity());
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_to_earn, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible)
            loadData();
    }

    private void loadData() {
        presenter.subscribe();
    }

    @OnClick(R.id.personInfoLayout)
    public void seeUserPlayToEarnInfo(){
        startActivity(new Intent(getContext(), PlayToEarnPersonInfoActivity.class).putExtra("id", presenter.getUserEntity().seller_id));
    }


    public void loadMoreRank() {
        // Asks for the page after the last one bound. currentPage only moves forward in bindRank
        // once that page arrives.
        presenter.subscribe(currentPage + 1);
    }

    private void setupViews() {
        lvRank.setAdapter(rankAdapter);
        lvRank.setOnScrollListener(new PlayToEarnListScrollListener());
        grdvActEntry.setColumnCount(gridColumns);
        pageSv.registerNestedScrollableView(lvRank);
        tsHeaderInCircle.setGravity(Gravity.CENTER_VERTICAL);
        tsHeaderInCircle.setLines(1);
        tsHeaderInCircle.setTextColor(getResources().getColor(R.color.black_custom4));
        tsHeaderInCircle.setTextSize(12);
        tsHeaderInCircle.setTextStillTime(4500);
    }


    @Override
    public void onGotData(PlayToEarnResponse.Data data, int pageNo) {
        // Callbacks can land after the fragment is detached. Touching views then would fail, so
        // the result is dropped.
        if (getActivity() == null) return;
        // The summary, header texts and entry grid come only with page 1. Later pages add rank
        // rows only.
        if (pageNo == 1) {
            bindProfitSummary(data.F1);
            bindHeaderTexts(data.F2);
            bindActEntries(data.F4);
        }
        bindRank(data.F3, data.F4, pageNo);
    }

    private void bindProfitSummary(final PlayToEarnResponse.F1 f1) {
        String strings = PriceFormatter.format(f1.profit);
        String text = "收益：￥" + strings + "元";
        SpannableString spannableString = new SpannableString(text);
        // Colours only the amount. It starts after the 4-character prefix "收益：￥" and spans the
        // formatted price, e.g. "12.50" colours indices 4 to 8.
        spannableString.setSpan(new ForegroundColorSpan(0xFFF33E45), 4, 4 + strings.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvIncoming.setText(spannableString);
        tvRank.setText("排名：" + f1.top);
        tvLastFlavor.setText(String.valueOf(f1.liked));
        if (f1.new_liked == 0) {
            tvNewFlavor.setVisibility(View.GONE);
        } else {
            // Counts above 999 are capped at "999+". A count of 0 hides the badge entirely.
            tvNewFlavor.setText(f1.new_liked > 999 ? "999+" : String.valueOf(f1.new_liked));
            tvNewFlavor.setVisibility(View.VISIBLE);
        }
    }

    private void bindHeaderTexts(final List<PlayToEarnResponse.F2> headers) {
        if (headers != null && headers.size() > 0) {
            List<String> strings = new ArrayList<>(headers.size());
            for (PlayToEarnResponse.F2 h : headers) {
                strings.add(h.title);
            }
            tsHeaderInCircle.setTextList(strings);
            tsHeaderInCircle.setData(headers);
            tsHeaderInCircle.setOnItemClickListener(new Bottom2TopTextSwitcher.OnItemClickListener() {
                // One click listener is created per bind and shared by every header item. The cast
                // below requires each F2 to be a KeyValue.
                ActEntryClickListener clickListener = new ActEntryClickListener(getActivity(), PlayToEarnView.this, null,presenter.getUserEntity());

                @Override
                public void onItemClick(View view, int position) {
                    clickListener.onClick(view, (KeyValue) headers.get(position));
                }
            });
            tsHeaderInCircle.startAutoScroll();
        }
    }

    private void bindActEntries(final List<PlayToEarnResponse.F4> actEntries) {
        actEntriesAdapter.setData(actEntries);
        grdvActEntry.removeAllViews();
        // Each cell is an even quarter of the screen width, e.g. 1080 px / 4 = 270 px.
        int w = (int) (NetworkUtil.getScreenSize()[0] * 1.0 / gridColumns);
        for (int i = 0; i < actEntries.size(); i++) {
            View v = actEntriesAdapter.getView(i, null, grdvActEntry);
            grdvActEntry.addView(v, new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void bindRank(PlayToEarnResponse.F3 f3, List<PlayToEarnResponse.F4> actEntries, int pageNo) {
        // Stale or repeated pages, such as the reload on each menu-visibility change, are ignored
        // here. Rows are therefore appended at most once per page.
        if (currentPage >= pageNo) return;
        currentPage = pageNo;
        if (pageNo == 1) {
            tvRankTitle.setText(f3.title);

            // Grid rows, rounded up. For example, 5 entries in 4 columns gives 2 rows; 0 entries
            // gives 0 rows, which makes extraFactor 0.
            int rows = Double.valueOf(Math.ceil(actEntries.size() * 1.0 / gridColumns)).intValue();
            // This is 0 when there are no rows, otherwise always 0.5.
            float extraFactor = Math.min(0.5f, rows);

            View header = LayoutInflater.from(getContext()).inflate(R.layout.header_play_to_earn_rank, null);
            // The header and a single row are measured offscreen with a loose bound, only to get
            // their natural heights.
            header.measure(View.MeasureSpec.makeMeasureSpec(99999, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(99999, View.MeasureSpec.AT_MOST));
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_play_to_earn_rank, null);
            item.measure(View.MeasureSpec.makeMeasureSpec(99999, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(99999, View.MeasureSpec.AT_MOST));
            int headerHeight = header.getMeasuredHeight();
            int itemHeight = item.getMeasuredHeight();
            // h is the target list height: the header plus one and a half rows.
            int upExtra = (int) (itemHeight * 1.5);
            int h = upExtra + headerHeight;
            final int[] screenSize = NetworkUtil.getScreenSize();
            // Column width here uses 86.8% of the screen width, unlike the full width in
            // bindActEntries. For example, 1080 × 0.868 / 4 = 234 px.
            int colWidth = (int) (screenSize[0] * 0.868 / gridColumns);
            int lowerExtra = extraFactor == 0 ? 0 : (int) (extraFactor * colWidth);
            int fixExtra = rows == 0 ? 0 : (int) (colWidth * 1.0 * (rows - 0.5));
            // The cap for shrinking to h. For example, with 2 rows it is h + 1.5 × colWidth.
            int maxH = (int) (h + colWidth * 1.0 * (rows - 0.5));
            // fit the rank list into the space left by the other children of the content layout
            ViewGroup.LayoutParams params = lvRank.getLayoutParams();
            // This relies on pageSv and contentlayout already being laid out. Before layout,
            // getHeight returns 0 and the result is meaningless.
            params.height = pageSv.getHeight() - lowerExtra;
            for (int i = 0; i < contentlayout.getChildCount(); i++) {
                View child = contentlayout.getChildAt(i);
                if (child.getId() != R.id.grdvActEntry) {
                    params.height -= child.getHeight();
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                    params.height -= lp.topMargin;
                    params.height -= lp.bottomMargin;
                }
            }
            // The loop above also subtracted the list's own current height, so that height is
            // added back here.
            params.height += lvRank.getHeight();//目前高度修正
            // Space that exceeds h by at most the grid allowance is set to exactly h. Anything
            // larger is reduced by fixExtra. Space of h or less is left unchanged.
            if (params.height > h) {
                if (params.height > h && params.height <= maxH) {
                    params.height = h;
                } else if (params.height > maxH) {
                    params.height -= fixExtra;
                }
            }
            lvRank.setLayoutParams(params);
        }
        rankAdapter.addData(f3.top_list);
    }

    @Override
    public void showLoading(int action) {
        // Unsubscribe shows the in-list rank loading row. Subscribe shows a blocking dialog.
        if (action == PlayToEarnContract.ACTION_UNSUBSCRIBE) {
            rankAdapter.setLoadingRank(true);
        } else if (action == PlayToEarnContract.ACTION_SUBSCRIBE) {
            showProgressDialog(R.string.loading);
        }
    }

    @Override
    public void stopLoading(int action) {
        if (action == PlayToEarnContract.ACTION_UNSUBSCRIBE) {
            rankAdapter.setLoadingRank(false);
        } else if (action == PlayToEarnContract.ACTION_SUBSCRIBE) {
            hideProgressDialog();
        }
    }


    public static PlayToEarnView newInstance() {
        return new PlayToEarnView();
    }

    class PlayToEarnListScrollListener implements AbsListView.OnScrollListener {
        /**
         * The last row counts as fully shown if it ends within 20 dp below the list's bottom edge.
         */
        int moreHeight = NetworkUtil.dpToPx(getContext(), 20);

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // When the top is in view and rows remain below, the more-indicator is shown.
            if (firstVisibleItem == 0 && firstVisibleItem + visibleItemCount < totalItemCount) {
                View firstItem = lvRank.getChildAt(0);
                if (firstItem != null) {
                    firstItem.getTop();
                }
                ico_rank_more.setVisibility(View.VISIBLE);
            } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                View lastItem = lvRank.getChildAt(lvRank.getChildCount() - 1);
                // The more-indicator is hidden only when the final row is in view and its bottom
                // fits within the slack.
                if (lastItem != null && lastItem.getBottom() <= lvRank.getHeight() + moreHeight) {
                    ico_rank_more.setVisibility(View.INVISIBLE);
                } else {
                    ico_rank_more.setVisibility(View.VISIBLE);
                }
            } else {
                ico_rank_more.setVisibility(View.VISIBLE);
            }

        }
    }


}
