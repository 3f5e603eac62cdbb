package com.elvelin.framework.achievement;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.achievement.entity.Achievement;
import com.elvelin.framework.achievement.entity.AchievementDatum;
import com.elvelin.framework.achievement.entity.Tab;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.util.DateParser;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.AchivementPercentView2;
import com.selberix.asdsellerapk.R;

public class AchievementFragment extends BaseFragment {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.week_day)
    TextView week_day;
    @BindView(R.id.month_day)
    TextView month_day;
    @BindView(R.id.percent)
    TextView percent;
    @BindView(R.id.percentView)
    AchivementPercentView2 percentView;
    @BindView(R.id.space)
    Space space;
    @BindView(R.id.rv)
    RecyclerView rv;

    public AchievementDatum datum;

    AchievementRvGridAdapter adapter;

    /**
     * The "shouldSpace" flag only sets the visibility of the space view; "data" is read again by
     * loadArguments when no saved datum exists.
     */
    public static AchievementFragment newInstance(AchievementDatum datum, boolean shouldSpace) {
        Bundle args = new Bundle();
        args.putSerializable("data", datum);
        args.putSerializable("shouldSpace", shouldSpace);
        AchievementFragment fragment = new AchievementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not restored from saved state: a page the pager makes anew for new items gets the saved
        // state of the page it replaces, with the old datum. onViewCreated reads the arguments.
        datum = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", datum);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_achievement, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The space is shown only when the argument is present and true; missing arguments hide
        // it.
        space.setVisibility(getArguments() != null && getArguments().getBoolean("shouldSpace", false) ? View.VISIBLE : View.GONE);
        adapter = new AchievementRvGridAdapter(getContext());
        adapter.setOnSelectAchievementListener(new AchievementRvGridAdapter.OnSelectAchievementListener() {
            @Override
            public void onSelectAchievement(Achievement achievement) {
                openRank(achievement);
            }
        });

        GridLayoutManager m = new GridLayoutManager(getContext(), 2);
        m.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Row items take both columns of the 2-span grid; all other items take one column.
                return adapter.getItem(position).isRow() ? 2 : 1;
            }
        });
        rv.setLayoutManager(m);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            // With 5dp edges, the gap between two cells is 2.5dp + 2.5dp, so the middle gap
            // matches the outer edge. Integer division rounds an odd pixel count down.
            int edgeSpacing = NetworkUtil.dip2px(getContext(), 5);
            int centerSpacing = edgeSpacing / 2;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (!adapter.getItem(position).isRow()) {
                    // Items are counted from the nearest row header above them. An even offset is
                    // the left cell, taking the wide left inset; an odd offset is the right cell,
                    // taking the wide right inset. With no header above, the row start is -1, so
                    // position 0 counts as offset 1.
                    boolean odd = (position - findRowStart(position)) % 2 == 0; // 找到起始
                    outRect.set(odd ? centerSpacing : edgeSpacing, 0, odd ? edgeSpacing : centerSpacing, 0);
                }
            }

            private int findRowStart(int position) {
                int count = adapter.getItemCount();
                // Scans upward from the item above; if no row item is found, -1 is returned.
                for (int i = position - 1; i >= 0 && i < count; i--) {
                    if (adapter.getItem(i).isRow())
                        return i;
                }
                return -1;
            }
        });
        rv.setFocusable(false);
        rv.setAdapter(adapter);
        // A datum already read (the view made again) is bound directly; otherwise the datum comes
        // from the fragment arguments.
        if (datum == null) {
            loadArguments();
        } else {
            bindData();
        }
    }

    private void loadArguments() {
        setDatum(getArguments() != null ? (AchievementDatum) getArguments().getSerializable("data") : null);
    }

    private void setDatum(AchievementDatum datum) {
        this.datum = datum;
        bindData();
    }

    private void bindData() {
        // The views stay unfilled when no datum is available.
        if (datum == null)
            return;
        name.setText(StringUtils.create().appendAll(datum.name, " | ").appendAll(datum.shopName).build());
        AchievementDatum.DateDescription d = datum.getDateDescription();
        date.setText(d.yearMonth);
        week_day.setText(d.dayOfWeek);
        month_day.setText(d.dayOfMonth);
        float p = DateParser.getMonthPercent();
        percentView.setPercent(p);
        // The fraction is truncated, not rounded, for display: 0.456 shows as "45%".
        percent.setText((int) (p * 100) + "%");

        adapter.setItems(datum.achievements);
    }


    @OnClick(R.id.info)
    public void showRank() {
        // A null achievement opens the rank screen with no preselected tab.
        openRank((Achievement) null);
    }

    public void openRank(Achievement achievement) {
        // Does nothing until a datum is loaded, since the shop id comes from it.
        if (datum != null) {
            startActivity(new Intent(getContext(), RankActivity.class)
                    .putExtra("shopId", datum.shopId)
                    .putExtra("isShop", !UserUtils.getUser().isSeller())
                    .putExtra("tab", achievement != null ? new Tab(achievement) : null)
            );
        }
    }
}
