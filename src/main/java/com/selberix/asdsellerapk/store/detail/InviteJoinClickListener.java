package com.selberix.asdsellerapk.store.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.store.join.InviteJoinStoreActivitiy;

/**
 * Opens the invite screen; only attached when the user created the store and Shop_State is 1.
 */
public final class InviteJoinClickListener implements View.OnClickListener {
    public final StoreDetailBinder binder;

    public InviteJoinClickListener(StoreDetailBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        Context context = binder.activity;
        context.startActivity(new Intent(context, InviteJoinStoreActivitiy.class));
    }
}
