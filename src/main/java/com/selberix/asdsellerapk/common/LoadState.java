package com.selberix.asdsellerapk.common;

/**
 * The loading states track a first load and a next-page load separately.
 */
public enum LoadState { NORMAL_HAS_MORE, NORMAL_NO_MORE, LOADING_INIT, LOADING_MORE }
