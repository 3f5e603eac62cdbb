package com.selberix.asdsellerapk.main.sort_list;

public interface SortListBridge {
}
