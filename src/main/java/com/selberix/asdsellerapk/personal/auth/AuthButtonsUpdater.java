/*
 * Enables or locks the name and ID-number inputs from the auth record and an upload flag. With no
 * record, Id 0, state 5, or states 3 and 7, the inputs stay editable unless an upload is running.
 * A verified state or state 2 locks them. Any other state leaves them unchanged.
 */
package com.selberix.asdsellerapk.personal.auth;

import app.share.PairCallback;

import authstate.AuthStateChecker;

public final class AuthButtonsUpdater implements PairCallback {
    public final RealNameAuthActivity activity;

    public AuthButtonsUpdater(RealNameAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object entity1, Object guide) {
        UserAuthResponse.UserAuthEntity entity = (UserAuthResponse.UserAuthEntity) entity1;
        Boolean uploading = (Boolean) guide;
        // Only Boolean.TRUE counts as uploading. A null guide gives loadingImage true, which
        // enables editing, while TRUE gives false.
        boolean loadingImage = (!Boolean.TRUE.equals(uploading));
        if (null == entity || 0 == entity.Id) {
            activity.nameInput.setEnabled(loadingImage);
            activity.idNumberInput.setEnabled(loadingImage);
        } else {
            if (entity.State == 5) {
                activity.nameInput.setEnabled(loadingImage);
                activity.idNumberInput.setEnabled(loadingImage);
            } else if (AuthStateChecker.isVerified(entity.State)) {
                activity.nameInput.setEnabled(false);
                activity.idNumberInput.setEnabled(false);
            } else if (entity.State == 2) {
                activity.nameInput.setEnabled(false);
                activity.idNumberInput.setEnabled(false);
            } else if (entity.State == 3 || entity.State == 7) {
                activity.nameInput.setEnabled(loadingImage);
                activity.idNumberInput.setEnabled(loadingImage);
            }
        }
    }
}
