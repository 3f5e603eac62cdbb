/*
 * Handles taps on the back ID photo, doing nothing while resultState holds a value. Otherwise the
 * App's current auth record decides. No record, Id 0, or states 5, 3, 7 or verified open the
 * picker for slot 1. State 2 only previews the stored back image, and any other state does
 * nothing.
 */
package com.selberix.asdsellerapk.personal.auth;

import android.view.View;

import authstate.AuthStateChecker;

import com.selberix.asdsellerapk.App;

import com.selberix.asdsellerapk.common.Image;

public final class BackPhotoClickListener implements View.OnClickListener {
    public final RealNameAuthActivity activity;

    public BackPhotoClickListener(RealNameAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.viewModel.resultState.getValue()) return;
        {
            UserAuthResponse.UserAuthEntity entity = (UserAuthResponse.UserAuthEntity) App.instance.rewardAccountData.getValue();
            if (null == entity || 0 == entity.Id || 5 == entity.State ||
                    3 == entity.State || 7 == entity.State || AuthStateChecker.isVerified(entity.State))
                activity.pickPhoto(1,"上传证件照片");
            else if (2 == entity.State)
                activity.previewPhoto((Image) activity.viewModel.backState.getValue());
            
        }
    }
}
