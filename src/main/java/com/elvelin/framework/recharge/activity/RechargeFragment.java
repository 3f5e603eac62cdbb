package com.elvelin.framework.recharge.activity;

import com.elvelin.framework.base.BaseFragment;

/**
 * The phone credit recharge tab.
 */
public class RechargeFragment extends BaseFragment {
}
