package com.elvelin.framework.base;

/**
 * The older screens' base; it behaves as SuperActivity.
 */
public class SuperOldActivity extends SuperActivity {
}
