/*
 * Fragment for the offline-payment screen that inflates its layout, binds the image view and the
 * close button, and finishes the host activity when close is tapped. Its presenter slot is filled
 * only through setPresenter, which casts the argument to PayOfflineContract.Presenter.
 * getPresenter reads that slot back, so it returns null until setPresenter has been called.
 * Loading is shown as a progress dialog, whatever mode is passed.
 */
package com.elvelin.framework.myself.custom.payoff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseMvpFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.repository.RepositoryProvider;
import com.elvelin.framework.util.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.R;

public class PayOfflineFragment extends BaseMvpFragment implements PayOfflineContract.View {
    PayOfflineContract.Presenter presenter;
    @BindView(R.id.image)
    SimpleDraweeView image;
    UserEntity userEntity;

    @Override
    public Object getPresenter() {
        return currentPresenter();
    }

    @Override
    public void setPresenter(Object presenter) {
        assignPresenter((PayOfflineContract.Presenter) presenter);
    }

    public void assignPresenter(PayOfflineContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public PayOfflineContract.Presenter currentPresenter() {
        return this.presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The new presenter is kept in no local variable or field here; the presenter field is set
        // only if setPresenter is called on this fragment.
        new PayOfflinePresenter(this, RepositoryProvider.getRepository(getContext()));

        // Read once at creation; userEntity is not refreshed afterwards by this fragment.
        userEntity = UserUtils.getCurrentUser();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(com.selberix.asdsellerapk.R.layout.pay_offline, container, false);
        // Binds the image field and the close click handler from the inflated root, so this must
        // run before those views are used.
        ButterKnife.bind(PayOfflineFragment.this,root);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        loadData();
    }

    @OnClick(com.selberix.asdsellerapk.R.id.close)
    public void onFinish() {
        getActivity().finish();
    }
    @Override
    public void showLoading(int mode) {
        showProgressDialog(getString(com.selberix.asdsellerapk.R.string.loading));
    }

    @Override
    public void stopLoading(int mode) {
        hideProgressDialog();
    }

    public void initViews() {
    }

    public void loadData() {
    }

}
