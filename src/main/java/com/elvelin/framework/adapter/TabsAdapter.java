package com.elvelin.framework.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Keeps a TabHost and a ViewPager in step. Tab changes move the pager, and page changes move the
 * tab. Page fragments are built on demand from the stored class and arguments.
 */
public class TabsAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
    private final Context mContext;
    private final TabHost mTabHost;
    private final ViewPager mViewPager;
    private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    private OnPageSelectedListener onPageSelectedListener;

    public TabsAdapter(FragmentActivity activity, TabHost tabhost, ViewPager pager) {
        super(activity.getSupportFragmentManager());
        mContext = activity;
        mTabHost = tabhost;
        mViewPager = pager;

        // Listeners are wired here, so the adapter must be created after both views exist.
        // Creating it also sets itself as the pager's adapter.
        mTabHost.setOnTabChangedListener(this);
        mViewPager.setAdapter(this);
        mViewPager.addOnPageChangeListener(this);
    }

    public void addTab(TabHost.TabSpec tabspec, Class<?> clss, Bundle args) {
        // TabHost requires content for every tab. An empty, zero-size view fills that slot while
        // the pager shows the real page.
        tabspec.setContent(new DummyTabFactory(mContext));
        String tag = tabspec.getTag();

        TabInfo info = new TabInfo(tag, clss, args);
        mTabs.add(info);
        mTabHost.addTab(tabspec);
        notifyDataSetChanged();
    }

    /**
     * Adds a page without adding a tab to the TabHost. Page and tab indexes then no longer match
     * for later entries.
     */
    public void addTab2(TabHost.TabSpec tabspec, Class<?> clss, Bundle args) {
        tabspec.setContent(new DummyTabFactory(mContext));
        String tag = tabspec.getTag();

        TabInfo info = new TabInfo(tag, clss, args);
        mTabs.add(info);
        notifyDataSetChanged();
    }

    public int getCount() {
        return mTabs.size();
    }

    public Fragment getItem(int position) {
        TabInfo info = mTabs.get(position);
        // Creates a fresh fragment each time. The args Bundle is passed as given.
        return Fragment.instantiate(mContext, info.clazz.getName(), info.args);
    }

    public void onTabChanged(String tabId) {
        int position = mTabHost.getCurrentTab();
        mViewPager.setCurrentItem(position);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        if (this.onPageSelectedListener != null)
            this.onPageSelectedListener.onPageSelected(position);
        // Descendant focus is blocked while switching tabs so the tab widget does not take focus
        // away from the pager. The old setting is then restored.
        TabWidget widget = mTabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // setCurrentTab calls onTabChanged, which sets the pager to the same position, so the loop
        // ends there.
        mTabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
    }

    public void onPageScrollStateChanged(int state) {

    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
    }

    final class TabInfo {
        private final String tag;
        private final Class<?> clazz;
        private final Bundle args;

        TabInfo(String _tag, Class<?> _class, Bundle _args) {
            tag = _tag;
            clazz = _class;
            args = _args;
        }
    }

    class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        public DummyTabFactory(Context context) {
            mContext = context;
        }

        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }
}
