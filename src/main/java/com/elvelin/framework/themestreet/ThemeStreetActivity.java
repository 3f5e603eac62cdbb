package com.elvelin.framework.themestreet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperOldActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.SearchActivity;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

/**
 * 主题街Activity
 */
public class ThemeStreetActivity extends SuperOldActivity {

    /**
     * Key for the theme state, kept in both intent extras and saved instance state.
     */
    public static final String STATE = "STATE";
    public static final String STATE_DEFAULT = "44";
    public static final String TITLE = "TITLE";

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.title)
    TextView title;

    UserEntity userEntity;
    public String mState;
    ThemeStreetContentView themeStreetContentView;
    ThemeStreetSideView themeStreetSideView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_street);
        ButterKnife.bind(this);
        userEntity = UserUtils.getUserEntity();
        initState(savedInstanceState);
        initView();
    }

    /**
     * Saved state wins over the intent so a recreated activity keeps its current state rather than
     * the one it was launched with.
     */
    private void initState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mState = savedInstanceState.getString(STATE, STATE_DEFAULT);
        } else {
            mState = getIntent().hasExtra(STATE) ? getIntent().getStringExtra(STATE) : STATE_DEFAULT;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE, mState);
    }

    private void initView() {
        title.setText(getIntent().hasExtra(TITLE) ? getIntent().getStringExtra(TITLE) : "主题馆");
        // 内容显示
        themeStreetContentView = (ThemeStreetContentView) getSupportFragmentManager().findFragmentByTag(ThemeStreetContentView.class.getName());
        if (themeStreetContentView == null) {
            themeStreetContentView = ThemeStreetContentView.newInstance(mState);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, themeStreetContentView, ThemeStreetContentView.class.getName());
            transaction.commit();
        }
        // 筛选框
        themeStreetSideView = (ThemeStreetSideView) getSupportFragmentManager().findFragmentByTag(ThemeStreetSideView.class.getName());
        if (themeStreetSideView == null) {
            themeStreetSideView = ThemeStreetSideView.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.drawerFrame, themeStreetSideView, ThemeStreetSideView.class.getName());
            transaction.commit();
        }
        // 侧滑事件
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                themeStreetSideView.updateFilterView();
            }
        });
    }

    @OnClick(R.id.search)
    public void search() {
        // Search opens only after a product URL has been stored in preferences; with none, the tap
        // does nothing.
        String url = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
        if (TextUtils.isEmpty(url)) return;
        startActivity(new Intent(this, SearchActivity.class).putExtra("UserEntity", userEntity).putExtra("producturl", url));
    }

    @OnClick(R.id.close)
    public void onFinish() {
        finish();
    }


    /**
     * The drawer opens only once the side fragment exists.
     */
    public void onFilterTabClick() {
        if (themeStreetSideView != null) {
            drawerLayout.openDrawer(Gravity.END);
            themeStreetSideView.onFilterTabClick();
        }
    }

    public void onFilterCloseClick() {
        drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Throws if called before initView has set the content fragment.
     */
    public boolean isLoading() {
        return themeStreetContentView.isLoading();
    }


    /**
     * 调用ThemeStreetContentView的initData方法
     */
    public void initData() {
        themeStreetContentView.initData();
    }

    public ThemeStreetSideView.FilterInfo getFilterInfo() {
        return themeStreetSideView.getFilterInfo();
    }
}
