package com.elvelin.framework.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.group.entity.F1Entity;
import com.elvelin.framework.group.response.GroupResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupActivity extends SuperActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private GroupPagerAdapter adapter;
    // Raised on each rebuild so the pager tags new pages apart from earlier ones.
    private long pageGeneration;

    private List<Fragment> fragments = new ArrayList<>();
    private UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        // The toolbar id is taken from the picture library's R class; the layout must use that
        // same id, or the cast below fails on null.
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(params);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);

        getSupportActionBar().setCustomView(view, layoutParams);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((ImageView) findViewById(R.id.actionbar_center)).setImageResource(R.drawable.top_younipintuan_48_196);

        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.option_text)).setText(R.string.group_my_title);
        findViewById(R.id.option_text).setOnClickListener(this);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        viewPager = findViewById(R.id.pager);

        tabLayout.setOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);

        userEntity = UserUtils.getUserEntity();
        // Loads once here and again on every onNewIntent, each rebuilding all tabs and pages.
        getGrouponList();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getGrouponList();
    }

    private void getGrouponList() {
        try {
            showProgressDialog(R.string.loading);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "get_groupon_list");
            jsonObject.put("curpage", 1);
            // Empty type_id together with page 1 requests the tab list rather than one category.
            jsonObject.put("type_id", "");
            jsonObject.put("seller_id", userEntity.getSeller_id());

            new AsyncHttpUtils().request(jsonObject.toString(), ApiConstants.GROUP_ENDPOINT, ApiConstants.SERVICE_URL,
                    new AsyncHttpUtils.OnResponseListener() {
                        @Override
                        public void onResponse(int statusCode, String result, Throwable throwable) {
                            // Dismissed before parsing, so the dialog closes even when the
                            // response fails or throws. The status code and throwable are not
                            // read; a failed request reaches the parser with whatever result
                            // holds.
                            hideProgressDialog();
                            try {
                                parseResponse(result);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        private void parseResponse(String json) throws Exception {

                            GroupResponse response = JsonUtils.fromJson(json, GroupResponse.class);

                            // Only Code "0000" counts as success; otherwise the server Message is
                            // shown, or a generic error when there is none.
                            if (response == null || TextUtils.isEmpty(response.Code) ||
                                    !response.Code.equals("0000")) {
                                if (response != null && !TextUtils.isEmpty(response.Message)) {
                                    showToast(response.Message);
                                } else {
                                    showToast(R.string.requesterror);
                                }
                                return;
                            }


                            // An empty tab list returns early and leaves the previous tabs and
                            // pages in place.
                            if (response.Data.F1 == null || response.Data.F1.size() == 0) {
                                return;
                            }

                            // Keeps every page alive, e.g. 5 categories give a limit of 4, so
                            // switching tabs does not recreate fragments.
                            viewPager.setOffscreenPageLimit(response.Data.F1.size() - 1);

                            // The old pages and tabs are cleared before rebuilding, so a repeated
                            // load does not append duplicates.
                            fragments.clear();
                            tabLayout.removeAllTabs();
                            viewPager.removeAllViews();

                            // Up to 4 tabs share the width; more than 4 scroll.
                            tabLayout.setTabMode(response.Data.F1.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);

                            for (int i = 0; i < response.Data.F1.size(); i++) {
                                F1Entity entity = response.Data.F1.get(i);
                                // Fragment i and tab i come from the same F1 entry, so positions
                                // in fragments, tabs and titles line up.
                                fragments.add(GroupSubFragment.newInstance(userEntity, entity.type_id, i));
                                tabLayout.addTab(tabLayout.newTab().setText(entity.type_name));
                            }

                            pageGeneration++;
                            adapter = new GroupPagerAdapter(getSupportFragmentManager(), response.Data.F1, fragments);
                            viewPager.setAdapter(adapter);
                            // setupWithViewPager recreates tabs from the adapter's page titles,
                            // replacing those added in the loop; titles come from the same
                            // type_name, so the result matches.
                            tabLayout.setupWithViewPager(viewPager);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_text:
                startActivity(new Intent(this, MyGroupActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onPageSelected(int position) {
        // Every page switch asks the new page to load from 0, so returning to a tab refreshes it.
        // The cast assumes every page is a GroupSubFragment.
        GroupSubFragment groupSubFragment = (GroupSubFragment) fragments.get(position);
        groupSubFragment.loadData(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Shares the activity's fragments list by reference; clearing or refilling that list changes
     * what this adapter returns.
     */
    private class GroupPagerAdapter extends FragmentPagerAdapter {

        private List<F1Entity> tabEntities;
        private List<Fragment> pageFragments;
        private final long generation = pageGeneration;


        public GroupPagerAdapter(FragmentManager fm, List<F1Entity> tabEntities, List<Fragment> fragments) {
            super(fm);
            this.tabEntities = tabEntities;
            this.pageFragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return this.pageFragments.get(i);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public long getItemId(int position) {
            return (generation << 32) + position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.tabEntities.get(position).type_name;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment f = (Fragment) super.instantiateItem(container, position);
            pageFragments.set(position, f);
            return f;
        }
    }
}
