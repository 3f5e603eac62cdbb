package com.elvelin.framework.common.mvp_empty;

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
import com.selberix.asdsellerapk.R;

/**
 * Fragment side of the empty MVP screen; the presenter is created here but stored through
 * setPresenter.
 */
public class MVPEmptyFragment extends BaseMvpFragment implements MVPEmptyContract.View{

    MVPEmptyContract.Presenter presenter;

    @BindView(R.id.img)
    SimpleDraweeView img;

    /**
     * Base class works with untyped presenters, so these overrides cast to and from the contract
     * type.
     */
    @Override
    public Object getPresenter() {
        return getAttachedPresenter();
    }

    @Override
    public void setPresenter(Object presenter) {
        // Throws ClassCastException if handed anything other than an MVPEmptyContract.Presenter.
        attachPresenter((MVPEmptyContract.Presenter) presenter);
    }

    public void attachPresenter(MVPEmptyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public MVPEmptyContract.Presenter getAttachedPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the presenter attaches itself to this view
        new MVPEmptyPresenter(this, RepositoryProvider.getRepository(getContext()));
        // Read once at creation; later login changes are not picked up while this fragment lives.
        userEntity = UserUtils.getUserEntity();
    }

    UserEntity userEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.framelayout_empty, container, false);
        // Must run before initViews, since bound fields such as img stay null until binding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadData();
    }

    public void initViews(){

    }

    public void loadData(){

    }

    /**
     * The layout must contain a close view, or binding fails because this handler is required.
     */
    @OnClick(R.id.close)
    public void onFinish(){
        // getActivity() is null once detached, so this relies on clicks arriving only while
        // attached.
        getActivity().finish();
    }

    @Override
    public void showLoading(int pageNo) {
        showProgressDialog(getString(R.string.loading));
    }

    @Override
    public void stopLoading(int pageNo) {
        hideProgressDialog();
    }
}
