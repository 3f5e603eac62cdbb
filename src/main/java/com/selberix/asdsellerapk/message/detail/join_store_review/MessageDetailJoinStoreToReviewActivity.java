package com.selberix.asdsellerapk.message.detail.join_store_review;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.LayoutBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.selberix.asdsellerapk.R;

import app.actions.JoinStoreClickListener;
import app.actions.JoinStoreReviewViewModel;
import app.actions.MultiModeObserver;
import app.actions.ReviewCloseClickListener;
import app.actions.ReviewDetailObserver;
import app.actions.ReviewOpenClickListener;
import app.actions.SwitchingTextWatcher;
import base.BaseActivity;
import viewmodel.ActivityViewModelFactory;

/**
 * A request to join the seller's store, opened from a message (extra "data", a MessageItem): the
 * applicant's details, and while it is pending, approve or reject (with a reason) and submit.
 */
public class MessageDetailJoinStoreToReviewActivity extends BaseActivity {
    public JoinStoreReviewViewModel viewModel;
    /** Approve (true) or reject (false); the submit dialog reads the same value as agreeLiveData. */
    public final MutableLiveData<Boolean> approveSelected = new MutableLiveData<>();
    public final MutableLiveData<Boolean> agreeLiveData = approveSelected;
    /** Whether a reason has been typed. */
    public final MutableLiveData<Boolean> reasonEntered = new MutableLiveData<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_join_store_to_review_activity);
        setupViews();
        View content = findViewById(R.id.content);
        TextView info = findViewById(R.id.info);
        TextView approve = findViewById(R.id.approve);
        TextView reject = findViewById(R.id.reject);
        EditText reason = findViewById(R.id.reason);
        TextView submit = findViewById(R.id.submit);
        viewModel = new ViewModelProvider(this, new ActivityViewModelFactory(this, 2)).get(JoinStoreReviewViewModel.class);
        approve.setOnClickListener(new ReviewOpenClickListener(this));
        reject.setOnClickListener(new ReviewCloseClickListener(this));
        reason.addTextChangedListener(new SwitchingTextWatcher(this, 0));
        // The submit dialog finds this screen in fifth and the reason input in third.
        submit.setOnClickListener(new JoinStoreClickListener(new LayoutBinding(content, reason, submit, this, 18)));
        approveSelected.observe(this, new MultiModeObserver(approve, reject, reason));
        viewModel.resultLiveData.observe(this, new ReviewDetailObserver(this, content, info, reason, submit, reject, approve));
        viewModel.loading.observe(this, busy -> {
            if (Boolean.TRUE.equals(busy)) {
                showLoading(R.string.progressing);
            } else {
                hideLoading();
            }
        });
    }
}
