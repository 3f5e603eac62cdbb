package com.elvelin.framework.base;

import androidx.fragment.app.Fragment;

/**
 * Makes the fragment that SuperActivity.addFragmentIfNotExist adds, and names its tag.
 */
public interface FragmentCreator {
    Fragment onCreateFragment();

    String getFragmentTag();
}
