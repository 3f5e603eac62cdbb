package com.selberix.asdsellerapk.main.main;

/**
 * Holds a reference to the home fragment.
 */
public final class FragmentHolder {
    public final HomeFragment2 fragment;

    public FragmentHolder(HomeFragment2 fragment) {
        this.fragment = fragment;
    }
}
