/*
 * Shows the result of a join-store review. A JoinStoreReviewViewModel (factory key 1) passes its
 * resultLiveData to ReviewResultObserver along with the content, action and status views, and its
 * loading flag drives the progress dialog.
 */
package com.selberix.asdsellerapk.message.detail.join_store_review;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.selberix.asdsellerapk.R;

import app.actions.JoinStoreReviewViewModel;
import app.actions.ReviewResultObserver;
import base.BaseActivity;
import viewmodel.ActivityViewModelFactory;

/**
 * The outcome of the seller's own request to join a store, opened from a message (extra "data",
 * a MessageItem); a failed request can be submitted again.
 */
public class MessageDetailJoinStoreReviewResultActivity extends BaseActivity {
    public JoinStoreReviewViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_join_store_review_result_activity);
        setupViews();
        // The views are looked up before the observer is registered, since LiveData hands it any
        // current value as soon as the screen starts.
        View content = findViewById(R.id.content);
        TextView action = findViewById(R.id.action);
        TextView status = findViewById(R.id.status);
        viewModel = new ViewModelProvider(this, new ActivityViewModelFactory(this, 1)).get(JoinStoreReviewViewModel.class);
        viewModel.resultLiveData.observe(this, new ReviewResultObserver(this, content, action, status));
        viewModel.loading.observe(this, busy -> {
            // Boolean.TRUE.equals treats null like false, so an unset flag hides the dialog
            // without an unboxing error.
            if (Boolean.TRUE.equals(busy)) {
                showLoading(R.string.progressing);
            } else {
                hideLoading();
            }
        });
    }
}
