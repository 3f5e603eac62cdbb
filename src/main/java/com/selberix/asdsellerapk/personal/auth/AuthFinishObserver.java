/*
 * Final step after a successful submission. It clears the progress text, then opens the store list
 * when a record exists whose Shop_State is not 1, and finishes the activity in every case. The
 * activity is reached through the AuthResultObserver that created this observer.
 */
package com.selberix.asdsellerapk.personal.auth;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.store.list.StoreListAcitivity;

public final class AuthFinishObserver implements Observer<UserAuthResponse.UserAuthEntity> {
    public final AuthResultObserver holder;

    public AuthFinishObserver(AuthResultObserver holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(UserAuthResponse.UserAuthEntity entity) {
        RealNameAuthActivity activity = holder.activity;
        activity.viewModel.progressState.setValue(null);
        if (null != entity && 1 != entity.Shop_State) {
            activity.startActivity(new Intent(activity, StoreListAcitivity.class));
        }
        activity.finish();

    }
}
