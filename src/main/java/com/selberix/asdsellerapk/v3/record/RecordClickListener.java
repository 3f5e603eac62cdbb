package com.selberix.asdsellerapk.v3.record;

import androidx.fragment.app.Fragment;

/**
 * Hands the record list page to its rows' clicks, which open a record's detail there. Written with
 * the members the code in the build uses; its page comes with its part.
 */
public final class RecordClickListener {
    public final Fragment fragment;

    public RecordClickListener(Fragment fragment) {
        this.fragment = fragment;
    }
}
