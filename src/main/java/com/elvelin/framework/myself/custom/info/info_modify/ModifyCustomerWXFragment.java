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
 * Screen for editing one text value and saving it through saveWX for the current seller.
 */
public class ModifyCustomerWXFragment extends BaseMvpFragment implements ModifyCustomerInfoContract.View {
  @BindView(R.id.et)           EditText et;
  @BindView(R.id.clear)        View     clear;
  ModifyCustomerInfoContract.Presenter presenter;
  UserEntity userEntity;

  @Override
  public Object getPresenter() {
    return getTypedPresenter();
  }

  @Override
  public void setPresenter(Object presenter) {
    setTypedPresenter((ModifyCustomerInfoContract.Presenter) presenter);
  }

  public void setTypedPresenter(ModifyCustomerInfoContract.Presenter presenter) {
    this.presenter = presenter;
  }

  public ModifyCustomerInfoContract.Presenter getTypedPresenter() {
    return presenter;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter is created here and reaches this fragment only if its constructor calls
    // setPresenter.
    new ModifyCustomerInfoPresenter(this, RepositoryProvider.provide(getContext()));
    userEntity = UserUtils.getUser();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.modify_wx, container, false);
    ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Adding the watcher before filling the text makes the initial value set the clear button's
    // visibility.
    initTextWatcher();
    fillWXFromArguments();
  }

  public void initTextWatcher() {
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
          // INVISIBLE keeps the layout steady as the field goes from empty to non-empty.
          clear.setVisibility(View.INVISIBLE);
        }
      }
    });
  }

  public void fillWXFromArguments() {
    // Arguments are required; a missing key leaves the field empty.
    et.setText(getArguments().getString("data"));
  }

  @OnClick(R.id.clear)
  public void clear() {
    et.setText(null);
  }

  @OnClick(R.id.save)
  public void save() {
    // Blank input is rejected; non-blank input is saved with its spaces intact.
    if (TextUtils.isEmpty(et.getText().toString().trim())) {
      showToast(R.string.tip_wechat);
      return;
    }
    // In the alternate mode the change is either skipped or saved for the current seller
    if(CustomStatus.enabled) {
      // Mode 1 exits without saving and without RESULT_OK. Any other mode besides 2 ignores the
      // tap.
      if(CustomStatus.mode == 1)
        onFinish();
      else if(CustomStatus.mode == 2){
        presenter.saveWX(userEntity.getSeller_id(),et.getText().toString());
      }
    }else {
      presenter.saveWX(userEntity.getSeller_id(), et.getText().toString());
    }
  }

  @OnClick(R.id.close)
  public void onFinish() {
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

  public static ModifyCustomerWXFragment newInstance(String address) {

    Bundle args = new Bundle();
    args.putString("data", address);
    ModifyCustomerWXFragment fragment = new ModifyCustomerWXFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onSaved() {
    // Setting the result before finishing passes RESULT_OK back to the caller.
    getActivity().setResult(Activity.RESULT_OK);
    onFinish();
  }
}
