/*
 * Lists the shop's sale orders in a ViewPager of OrderFragment pages linked to a TabLayout, one
 * page per entry of STATES. Each page is created with its index and state filter. As a page
 * attaches, it is given a listener that rewrites its own tab's title with a count. The intent's
 * "item" extra chooses the starting page, and the back button finishes the screen.
 */
package com.elvelin.framework.cashier.v2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.fragment.OrderFragment;
import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

/**
 * The shop's sale orders by state, one tab each (all, to pay, held, done); "item" picks the tab
 * shown first. The tabs of orders to pay and held orders show how many there are.
 */
public class OrderListActivity extends SuperActivity {

    /**
     * STATES and TITLES are parallel arrays, so index i of each describes the same tab. Both must
     * keep the same length and order. The empty string is the filter handed to the all-orders
     * page.
     */
    private static final String[] STATES = {"", "9", "0", "3"};
    private static final int[] TITLES = {R.string.cashier_v2_order_all, R.string.cashier_v2_order_state_topay,
            R.string.cashier_v2_order_state_hank, R.string.cashier_v2_order_state_done};

    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_v2_order_list);
        tabLayout = findViewById(R.id.tabLayout);
        ViewPager pager = findViewById(R.id.pager);
        // A limit equal to the page count keeps every page alive while the user swipes, so no
        // order list is rebuilt or reloaded on a tab change.
        pager.setOffscreenPageLimit(STATES.length);
        // With this behaviour only the visible page is resumed, and the other pages stop at
        // STARTED.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return OrderFragment.newInstance(position, STATES[position]);
            }

            @Override
            public int getCount() {
                return STATES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        tabLayout.setupWithViewPager(pager);
        // A missing "item" gives 0, which opens the all-orders tab.
        pager.setCurrentItem(getIntent().getIntExtra("item", 0));
        findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * This runs for every fragment attached to the activity, including pages restored after a
     * re-creation, so restored pages get the title listener too.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof OrderFragment) {
            ((OrderFragment) fragment).setOnUpdateTitleListener(new OrderFragment.OnUpdateTitleListener() {
                @Override
                public void onUpdateTitle(int index, String count) {
                    // The index is the page's tab position. getTabAt gives null for an index
                    // outside the tabs, and then the update is skipped.
                    TabLayout.Tab tab = tabLayout.getTabAt(index);
                    if (tab != null) {
                        // The title is rebuilt from TITLES on every call, so counts never pile up.
                        // For example, index 1 with count "5" shows the to-pay title followed by
                        // "(5)".
                        tab.setText(getString(TITLES[index]) + "(" + count + ")");
                    }
                }
            });
        }
    }
}
