/*
 * Click handler for a verified user's account row. It opens the account screen on the owner's
 * activity with the flags false and true.
 */
package com.selberix.asdsellerapk.personal.auth;

import android.view.View;

public final class BindAccountClickListener implements View.OnClickListener {
    
    public final AccountButtonUpdater owner;

    public BindAccountClickListener(AccountButtonUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        RealNameAuthActivity.openAccount(this.owner.activity, false, true);
    }
}
