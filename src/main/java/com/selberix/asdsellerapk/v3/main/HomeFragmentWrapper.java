package com.selberix.asdsellerapk.v3.main;

/**
 * Holds the home fragment for the concern adapter.
 */
public final class HomeFragmentWrapper {
    public final HomeFragment fragment;

    public HomeFragmentWrapper(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
