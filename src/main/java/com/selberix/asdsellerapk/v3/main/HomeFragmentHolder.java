package com.selberix.asdsellerapk.v3.main;

/**
 * Holds the home fragment for the menu adapter.
 */
public final class HomeFragmentHolder {
    public final HomeFragment fragment;

    public HomeFragmentHolder(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
