/*
 * Reads the state list from the intent and builds one RecordListFragment per state, passing that
 * state as the "data" argument. The tabs are labelled with each state's Value through
 * setupWithViewPager. The pager adapter keeps the list it captured in onCreate, so the set of
 * pages is fixed once the screen is built.
 */
package com.selberix.asdsellerapk.v3.record;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.v3.main.GetTaskStatusRes;

import java.util.ArrayList;
import java.util.List;

import app.views.CloseClickListener;
import base.BaseActivity;
import recordlist.RecordListFragment;

/**
 * The v3 screen of the seller's task records: one page (recordlist.RecordListFragment) per record
 * state of the "list" extra (the person tab's states), opened at "currentItem". Missing from the
 * first commit: written from its callers (HomeClickHandler, CloseClickListener kind 7).
 */
public class RecordListActivity extends BaseActivity {
    public static final int CODE = 0;

    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_record_list);
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this, 7));
        // The extra may be absent; a null list becomes an empty one, so getCount returns 0 instead
        // of failing.
        List<GetTaskStatusRes.Data> states = (List<GetTaskStatusRes.Data>) getIntent().getSerializableExtra("list");
        List<GetTaskStatusRes.Data> pages = states == null ? new ArrayList<>() : states;
        viewPager = findViewById(R.id.viewPager);
        // Only the shown page is resumed. Neighbouring pages are created but held at STARTED, so
        // work tied to resume runs on the visible page alone.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Fragment getItem(int position) {
                RecordListFragment fragment = new RecordListFragment();
                Bundle arguments = new Bundle();
                arguments.putSerializable("data", pages.get(position));
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages.get(position).Value;
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        // The tabs are wired first so the tab strip follows this jump. It happens without
        // animation, and ViewPager clamps an index past the last page to the last one.
        viewPager.setCurrentItem(getIntent().getIntExtra("currentItem", 0), false);
    }
}
