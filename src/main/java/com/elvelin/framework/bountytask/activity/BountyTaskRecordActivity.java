/*
 * Builds a five-page pager of record lists with a tab strip whose labels come from TITLES, and
 * starts on the page the starter asks for. The adapter maps each position to its fragment, so
 * positions, fragments and titles must stay in the same order. The back button in the custom bar
 * finishes the activity.
 */
package com.elvelin.framework.bountytask.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.base.SuperActivity;
import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

/**
 * The seller's reward task records in tabs: all, in review, rejected, closed, finished. The extra
 * "item" is the tab shown first (1 in review, 2 rejected, 4 finished; none: all).
 */
public class BountyTaskRecordActivity extends SuperActivity implements View.OnClickListener {
    /**
     * Index i is the tab title of page i in getItem, so adding a tab means adding to both in the
     * same place.
     */
    private static final int[] TITLES = {R.string.bountytask_record_all, R.string.bountytask_record_review,
            R.string.bountytask_record_rejected, R.string.bountytask_record_close, R.string.bountytask_record_finish};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bountytask_record_tabs);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.record);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Keeps all five pages alive off screen, so switching tabs does not recreate their lists;
        // only the current one is resumed.
        pager.setOffscreenPageLimit(TITLES.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 1:
                        return new BountyNewTaskRecordReviewFragment();
                    case 2:
                        return new BountyNewTaskRecordRejectedFragment();
                    case 3:
                        return new BountyNewTaskRecordCloseFragment();
                    case 4:
                        return new BountyNewTaskRecordFinishFragment();
                    default:
                        // Position 0, and any position not listed above, gives the all-records
                        // list.
                        return new BountyNewTaskRecordAllFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(pager);
        // Set after the tab strip is joined to the pager, so the strip follows to the chosen page;
        // for example, 3 opens the closed list.
        pager.setCurrentItem(getIntent().getIntExtra("item", 0));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back) {
            finish();
        }
    }
}
