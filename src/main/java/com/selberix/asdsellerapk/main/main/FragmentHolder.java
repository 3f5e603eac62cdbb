package com.selberix.asdsellerapk.main.main;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds a reference to the home fragment and follows its app bar: pull to refresh works only while
 * the app bar is fully expanded.
 */
public final class FragmentHolder implements AppBarLayout.OnOffsetChangedListener {
    public final HomeFragment2 fragment;

    public FragmentHolder(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        fragment.refreshLayout.setEnabled(verticalOffset == 0);
    }
}
