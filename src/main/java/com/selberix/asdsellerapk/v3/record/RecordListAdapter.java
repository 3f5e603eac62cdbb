package com.selberix.asdsellerapk.v3.record;

/**
 * The rows of the record list page. Written with the members the code in the build uses (the
 * listener its rows' clicks read); its page comes with its part.
 */
public class RecordListAdapter {
    public RecordClickListener listener;
}
