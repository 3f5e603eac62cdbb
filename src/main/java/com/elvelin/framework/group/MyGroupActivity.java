package com.elvelin.framework.group;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds four status tabs, each a MyGroupSubFragment created for its tab index. Data is loaded when
 * a page becomes selected.
 */
public class MyGroupActivity extends SuperActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The order of the titles decides the index passed to each sub fragment and the tab position.
     * The adapter count follows the fragments list, which is built to the same length.
     */
    private String[] titles = new String[]{"全部", "拼团中", "已成团", "拼团失败"};
    private TabPagerAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        Toolbar toolbar = this.findViewById(com.luck.picture.lib.R.id.toolbar);
        // Reassigns the toolbar's own layout params. The cast throws unless the toolbar's parent
        // is an AppBarLayout.
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);
        // Get custom action bar
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams bar = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.getSupportActionBar().setCustomView(actionbarView, bar);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.group_my_title);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager = findViewById(R.id.pager);
        tabLayout.setOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);

        userEntity = UserUtils.getUserEntity();
        // With a limit of length - 1 = 3, all four fragments stay alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        for (int i = 0; i < titles.length; i++) {
            MyGroupSubFragment f = MyGroupSubFragment.newInstance(userEntity, i);
            fragments.add(f);
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }
        adapter = new TabPagerAdapter(getSupportFragmentManager(),
                titles, fragments);
        viewPager.setAdapter(adapter);
        // Tabs added in the loop above get replaced here by tabs built from the adapter's
        // getPageTitle. Titles and order come from the same array, so they match.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;
        private List<Fragment> fragments;

        public TabPagerAdapter(final FragmentManager fm, final String[] ts, final List<Fragment> fs) {
            super(fm);

            titles = ts;
            fragments = fs;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment f = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, f);
            return f;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Type 0 loads a fragment only once, so returning to a tab does not fetch it again. The
        // cast requires every entry in fragments to be a MyGroupSubFragment.
        MyGroupSubFragment fragment = (MyGroupSubFragment) fragments.get(position);
        fragment.loadData(0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
