package com.elvelin.framework.co_user.index;

/**
 * A tab of the main screen: its title and the fragment it shows.
 */
public class TabItem {
    public final int titleRes;
    public final Class<?> fragmentClass;

    public TabItem(int titleRes, Class<?> fragmentClass) {
        this.titleRes = titleRes;
        this.fragmentClass = fragmentClass;
    }
}
