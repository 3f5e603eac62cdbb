package com.elvelin.framework.myself.custom.info.info_modify;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseMvpFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.custom.CustomStatus;
import com.elvelin.framework.repository.RepositoryProvider;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

/**
 * Screen for editing the current user's email. The change goes through
 * ModifyCustomerInfoContract.Presenter, and on success the hosting activity finishes with
 * RESULT_OK.
 */
public class ModifyCustomerEmailFragment extends BaseMvpFragment implements ModifyCustomerInfoContract.View {

    @BindView(R.id.et)
    EditText et;

    @BindView(R.id.clear)
    View clear;

    ModifyCustomerInfoContract.Presenter presenter;

    UserEntity user;

    @Override
    public Object getPresenter() {
        return obtainContractPresenter();
    }

    @Override
    public void setPresenter(Object presenter) {
        this.attachPresenter((ModifyCustomerInfoContract.Presenter) presenter);
    }

    public void attachPresenter(ModifyCustomerInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public ModifyCustomerInfoContract.Presenter obtainContractPresenter() {
        return this.presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The new presenter is not assigned here; it is expected to attach itself through
        // setPresenter, so presenter is null until that happens.
        new ModifyCustomerInfoPresenter(this, RepositoryProvider.provideRepository(getContext()));
        // Read once at creation; save() dereferences it outside test mode, so a null user there
        // would crash.
        user = UserUtils.getCurrentUser();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.modify_email, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupTextWatcher();
        // The watcher is attached before the text is set, so the clear button reflects the initial
        // email.
        loadData();
    }

    public void setupTextWatcher() {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void loadData() {
        Bundle bundle = getArguments();
        String data = bundle.getString("data");

        et.setText(data);
    }

    @OnClick(R.id.clear)
    public void clear() {
        et.setText(null);
    }

    @OnClick(R.id.save)
    public void save() {
        // Only blank input is rejected; the email format is not checked here. The text passed on
        // afterwards is not trimmed.
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            showToast(R.string.tip_email);
            return;
        }

        // In test mode, action 1 closes without saving and action 2 saves under a fixed id; any
        // other action value does nothing.
        if (CustomStatus.testMode) {
            if (CustomStatus.testAction == 1) {
                onFinish();
            } else if (CustomStatus.testAction == 2) {
                presenter.saveEmail("3081715", et.getText().toString());
            }
        } else {
            presenter.saveEmail(user.getSeller_id(), et.getText().toString());
        }
    }

    @OnClick(R.id.close)
    public void onFinish() {
        // Finishes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void showLoading(int type) {
        showProgressDialog(getString(R.string.loading));

    }

    @Override
    public void stopLoading(int type) {
        hideProgressDialog();
    }

    public static ModifyCustomerEmailFragment newInstance(String data) {
        Bundle args = new Bundle();
        args.putString("data", data);

        ModifyCustomerEmailFragment fragment = new ModifyCustomerEmailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaved() {
        // The result must be set before finish() for the caller to receive RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        this.onFinish();
    }
}
