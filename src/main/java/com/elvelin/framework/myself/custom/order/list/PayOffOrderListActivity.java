/*
 * onCreate wires back to finish and reads the seller id from the current user. It loads the tab
 * titles and gives the pager one PayoffOrderListFragment per title. The TabLayout then mirrors the
 * pager. The activity also answers the fragments' UserEntityOwner requests with the stored user.
 */
package com.elvelin.framework.myself.custom.order.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

/**
 * 买单订单 (opened from the "my" page): the seller's payoff orders in tabs, all of them and one tab
 * a status (the tab's position is the state the list asks for).
 */
public class PayOffOrderListActivity extends SuperActivity implements PayoffOrderListFragment.UserEntityOwner {

    /**
     * Set in onCreate; it is null before onCreate runs.
     */
    ViewPager pager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_off_order_list);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The id is read once and captured as final, so every fragment the adapter creates later
        // uses the same seller.
        final String sellerId = getUserEntity().getSeller_id();
        final String[] titles = getResources().getStringArray(R.array.payoff_order_tabs);
        pager = findViewById(R.id.viewpager);
        // With this behaviour only the visible fragment reaches the resumed state; the others stay
        // started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The tab position is passed as the list state. Tab 0 asks for state 0, and tab 2
                // for state 2, so the order of the title array fixes which state each tab shows.
                return PayoffOrderListFragment.newInstance(position, sellerId);
            }

            @Override
            public int getCount() {
                // The number of tabs is the length of the string array, so adding a title adds a
                // tab whose state is its index.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    public UserEntity getUserEntity() {
        return UserUtils.getUser();
    }
}
