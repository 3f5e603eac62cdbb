package com.elvelin.framework.common;

import androidx.fragment.app.Fragment;

import com.elvelin.framework.base.FragmentCreator;

/**
 * A FragmentCreator for a fragment class with a public no-argument constructor, tagged with the
 * class name.
 */
public class FragmentSpec implements FragmentCreator {
    private final Class<? extends Fragment> fragmentClass;

    public FragmentSpec(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    @Override
    public Fragment onCreateFragment() {
        try {
            return fragmentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(fragmentClass.getName(), e);
        }
    }

    @Override
    public String getFragmentTag() {
        return fragmentClass.getName();
    }
}
