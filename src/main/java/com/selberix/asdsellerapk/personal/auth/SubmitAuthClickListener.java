/*
 * Click handler that resubmits a rejected auth record. progressState doubles as a busy flag. When
 * it is free, the handler sets a progress text and sends a RewardTaskRequest for the record's Id
 * with 1. The result is bound into the view model's mediator through an AuthResponseHandler with
 * the same 1.
 */
package com.selberix.asdsellerapk.personal.auth;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.auth.AuthResponseHandler;
import app.auth.AuthViewModel;

import network.NetworkClient;

import request.RewardTaskRequest;

public final class SubmitAuthClickListener implements View.OnClickListener {
    public final UserAuthResponse.UserAuthEntity entity;
    public final AccountButtonUpdater owner;

    public SubmitAuthClickListener(AccountButtonUpdater owner, UserAuthResponse.UserAuthEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {

        RealNameAuthActivity activity = this.owner.activity;
        {
            {
                AuthViewModel viewModel = activity.viewModel;
                // entity is never null here, because AccountButtonUpdater creates this listener
                // only in a branch reached with a non-null record.
                long authId = entity.Id;
                {
                    MutableLiveData progressState = viewModel.progressState;
                    // ignore clicks while a submission is in progress
                    if (null != progressState.getValue()) return;
                    // Setting the text before the request starts means a second tap arriving
                    // before the response returns early at the check above.
                    progressState.setValue("信息提交中...");
                    {
                        NetworkClient.execute(new RewardTaskRequest(authId, 1), true).bindSource(viewModel.mediator,
                                new AuthResponseHandler(viewModel, 1));
                    }
                }
            }
            
        }
    }
}
