/*
 * Renders the auth record onto the real-name screen whenever the record changes. Both photo marks
 * are hidden first. For a record with a non-zero Id and a state other than 5, the marks are shown
 * and the front and back photo URLs are wrapped as Image values in the view model. The name and
 * card number are filled, and the submit label is chosen by state. Without such a record the label
 * is the plain submit text.
 */
package com.selberix.asdsellerapk.personal.auth;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import authstate.AuthStateChecker;

import binding.ObservableValue;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.HtmlFormUploadImageResponse;

import com.selberix.asdsellerapk.common.Image;

public final class AuthViewUpdater implements Observer<UserAuthResponse.UserAuthEntity> {
    public final RealNameAuthActivity activity;

    public AuthViewUpdater(RealNameAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(UserAuthResponse.UserAuthEntity data) {
        ObservableValue imagesViews = activity.photoMarks;
        MutableLiveData text = activity.submitText;
        ((ImageView) imagesViews.frontMark).setVisibility(View.GONE);
        ((ImageView) imagesViews.backMark).setVisibility(View.GONE);
        // The marks stay hidden with no record or in state 5.
        if (null != data && 0 != data.Id && 5 != data.State) {
            ((ImageView) imagesViews.frontMark).setVisibility(View.VISIBLE);
            ((ImageView) imagesViews.backMark).setVisibility(View.VISIBLE);
            activity.viewModel.faceState.setValue(new Image(new HtmlFormUploadImageResponse.Data(data.Photozm)));
            activity.viewModel.backState.setValue(new Image(new HtmlFormUploadImageResponse.Data(data.Photobm)));
            
            activity.nameInput.setText(data.Name);
            activity.idNumberInput.setText(data.Cardid);

            // The checks run in order and return early, so a verified state takes the modify label
            // before 2, 3 and 7 are tested. A state matching none of them returns without touching
            // the label, which keeps its previous text.
            if (AuthStateChecker.isVerified(data.State)) {
                text.setValue(activity.getString(R.string.modify_auth));
                return;
            }
            if (2 == data.State) {
                text.setValue("待审核");
                return;
            }
            if (3 == data.State || 7 == data.State) {
                text.setValue(activity.getString(R.string.redraw_auth));
                
            }
            return;
        }
        text.setValue(activity.getString(R.string.submit));
    }
}
