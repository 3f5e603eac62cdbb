package com.elvelin.framework.recharge.activity;

import com.elvelin.framework.base.BaseFragment;

/**
 * The mobile data recharge tab.
 */
public class FlowFragment extends BaseFragment {
}
