package com.elvelin.framework.achievement;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elvelin.framework.achievement.entity.AchievementDatum;

import java.util.List;

/**
 * The state adapter destroys pages that are off screen, so a page's fragment is created again from
 * its datum.
 */
public class AchievementVpAdapter extends FragmentStatePagerAdapter {
    List<AchievementDatum> items;
    OnCurrentFragmentChangedListener listener;

    public void setItems(List<AchievementDatum> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public AchievementVpAdapter(FragmentManager fm, OnCurrentFragmentChangedListener listener) {
        super(fm);
        this.listener = listener;
    }


    @Override
    public Fragment getItem(int position) {
        // The second argument tells each page whether it shares the pager with other pages.
        return AchievementFragment.newInstance(items.get(position), getCount() > 1);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Called on every layout pass, not only on page changes, so the listener can fire
        // repeatedly for the same fragment.
        super.setPrimaryItem(container, position, object);
        if (object instanceof Fragment && listener != null) {
            listener.onCurrentFragmentChanged((Fragment) object);
        }
    }


    public interface OnCurrentFragmentChangedListener {
        void onCurrentFragmentChanged(Fragment fragment);
    }
}
