/*
 * Configures the account row on the real-name screen from the user's auth record and the
 * guide-account data. accept casts both arguments and then picks a branch by the record's State.
 * With no record, Id 0 or state 5, the row depends on whether an Alipay account exists. A verified
 * state, state 2 and states 3 or 7 each lock the input and hide the hint and arrow, and differ
 * only in the click listener attached. The listeners keep this updater so they can reach the
 * activity.
 */
package com.selberix.asdsellerapk.personal.auth;

import android.view.View;

import app.share.PairCallback;

import authstate.AuthStateChecker;

import com.selberix.asdsellerapk.user.reward_account.GuideAccountResponse;

public final class AccountButtonUpdater implements PairCallback {
    
    public final RealNameAuthActivity activity;

    public AccountButtonUpdater(RealNameAuthActivity activity) {
        this.activity = activity;
    }

    /**
     * Each argument must be null or of its cast type; any other type throws ClassCastException. A
     * record with a non-zero Id and a state that no branch matches leaves the row as it was.
     */
    @Override
    public final void accept(Object entity1, Object guide) {
        UserAuthResponse.UserAuthEntity entity = (UserAuthResponse.UserAuthEntity) entity1;
        GuideAccountResponse.GuideAccountData groups = (GuideAccountResponse.GuideAccountData) guide;
        GuideAccountResponse.GuideAccountEntity aliPay = null;
        {
            if (null == entity || 0 == entity.Id || 5 == entity.State) {
                if (null != groups && null != groups.acount) {
                    // The first Alipay entry wins. A null groups or list leaves aliPay null, which
                    // is treated as unbound.
                    for (GuideAccountResponse.GuideAccountEntity account : groups.acount) {
                        if (account.isAliPay()) {
                            aliPay = account;
                            break;
                        }
                    }
                }
                if (aliPay != null) {
                    // 绑定过
                    activity.accountHint.setVisibility(View.GONE);
                    activity.accountInput.setEnabled(false);
                    activity.accountArrow.setVisibility(View.GONE);
                } else { // 未绑定过
                    activity.accountHint.setVisibility(View.VISIBLE);
                    activity.accountInput.setEnabled(true);
                    activity.accountArrow.setVisibility(View.VISIBLE);
                }
                // The listener passes aliPay == null to openAccount, so an unbound user opens the
                // account screen with the first flag true and a bound user with it false.
                activity.accountRow.setOnClickListener(new AlipayAccountClickListener(this, aliPay));
            } else if (AuthStateChecker.isVerified(entity.State)) {
                // 审核完成
                activity.accountHint.setVisibility(View.GONE);
                activity.accountInput.setEnabled(false);
                activity.accountArrow.setVisibility(View.GONE);
                // Verified users get a listener that opens the account screen with the flags false
                // and true.
                activity.accountRow.setOnClickListener(new BindAccountClickListener(this));
                
            } else if (2 == entity.State) {
                // 待审核
                
                activity.accountHint.setVisibility(View.GONE);
                activity.accountInput.setEnabled(false);
                activity.accountArrow.setVisibility(View.GONE);
                // Removing the listener leaves the row with no click action while this state
                // lasts.
                activity.accountRow.setOnClickListener(null);
                
            } else if (3 == entity.State || 7 == entity.State) {
                // 驳回
                
                activity.accountHint.setVisibility(View.GONE);
                activity.accountInput.setEnabled(false);
                activity.accountArrow.setVisibility(View.GONE);
                // The record is handed over so that a click resubmits it by its Id.
                activity.accountRow.setOnClickListener(new SubmitAuthClickListener(this, entity));
                
            }
            
        }
    }
}
