package com.selberix.asdsellerapk.main.sort_list;

public final class SortListActivityRef {

public final SortListActivity activity;

public SortListActivityRef(SortListActivity activity) {
  this.activity = activity;
}
}
