/*
 * Handles taps on the front ID photo and matches the back-photo handler's state logic, using slot
 * 0. Unlike that handler, it ignores taps while errorState holds a value or uploadingState is
 * TRUE, instead of checking resultState. Editable states open the picker, state 2 previews the
 * stored front image, and any other state does nothing.
 */
package com.selberix.asdsellerapk.personal.auth;

import android.view.View;

import authstate.AuthStateChecker;

import com.selberix.asdsellerapk.App;

import com.selberix.asdsellerapk.common.Image;

public final class FrontPhotoClickListener implements View.OnClickListener {
    public final RealNameAuthActivity activity;

    public FrontPhotoClickListener(RealNameAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        {
            if (null != activity.viewModel.errorState.getValue() || Boolean.TRUE.equals(activity.viewModel.uploadingState.getValue()))
                return;
            {
                UserAuthResponse.UserAuthEntity entity = (UserAuthResponse.UserAuthEntity) App.instance.rewardAccountData.getValue();
                if (null == entity || 0 == entity.Id || 5 == entity.State ||
                        3 == entity.State || 7 == entity.State || AuthStateChecker.isVerified(entity.State))
                    activity.pickPhoto(0, "上传证件照片");
                else if (2 == entity.State)
                    activity.previewPhoto((Image) activity.viewModel.faceState.getValue());
                
            }
        }
    }
}
