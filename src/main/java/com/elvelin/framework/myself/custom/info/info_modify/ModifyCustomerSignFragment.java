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
import android.widget.TextView;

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
 * Screen for editing a text value with a live character count shown in num.
 */
public class ModifyCustomerSignFragment extends BaseMvpFragment implements ModifyCustomerInfoContract.View {
  @BindView(R.id.et)           EditText et;
  @BindView(R.id.clear)        View     clear;
  @BindView(R.id.num)          TextView num;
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
    new ModifyCustomerInfoPresenter(this, RepositoryProvider.provide(getContext()));
    userEntity = UserUtils.getUser();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.modify_sign, container, false);
    ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The watcher is attached first so filling the text below also sets the clear button's
    // visibility.
    initTextWatcher();
    fillSignFromArguments();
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
        int sLen = s.toString().length();
        // The count is the Java string length in UTF-16 units. One emoji may count as 2.
        num.setText(String.valueOf(sLen));
        if (sLen > 0) {
          clear.setVisibility(View.VISIBLE);
        } else {
          clear.setVisibility(View.INVISIBLE);
        }
      }
    });
  }

  public void fillSignFromArguments() {
    String sign = getArguments().getString("data");
    et.setText(sign);
    // This sets the count that the watcher has already set, since setText fires the watcher. A
    // null argument shows "0".
    num.setText(sign == null ? "0" : String.valueOf(sign.length()));
  }

  @OnClick(R.id.clear)
  public void clear() {
    et.setText(null);
  }

  @OnClick(R.id.save)
  public void save() {
    // A value that is only whitespace is refused. An accepted value is saved without trimming.
    if (TextUtils.isEmpty(et.getText().toString().trim())) {
      showToast(R.string.tip_sign);
      return;
    }
    // In the alternate mode the change is either skipped or saved for the current seller
    if(CustomStatus.enabled) {
      // Mode 1 closes without saving or RESULT_OK. Modes other than 1 or 2 do nothing.
      if(CustomStatus.mode == 1)
        onFinish();
      else if(CustomStatus.mode == 2){
        presenter.saveSign(userEntity.getSeller_id(),et.getText().toString());
      }
    }else {
      presenter.saveSign(userEntity.getSeller_id(), et.getText().toString());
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

  public static ModifyCustomerSignFragment newInstance(String address) {

    Bundle args = new Bundle();
    args.putString("data", address);
    ModifyCustomerSignFragment fragment = new ModifyCustomerSignFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onSaved() {
    // RESULT_OK is set before finish so the caller sees it.
    getActivity().setResult(Activity.RESULT_OK);
    onFinish();
  }
}
