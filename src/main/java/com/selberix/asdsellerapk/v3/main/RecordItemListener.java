package com.selberix.asdsellerapk.v3.main;

import androidx.fragment.app.Fragment;

/**
 * Hands the person tab to its record grid's clicks, which open the record list there.
 */
public final class RecordItemListener {
    public final Fragment fragment;

    public RecordItemListener(Fragment fragment) {
        this.fragment = fragment;
    }
}
