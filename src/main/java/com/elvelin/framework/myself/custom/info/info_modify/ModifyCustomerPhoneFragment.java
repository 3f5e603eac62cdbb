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
import butterknife.Unbinder;

import com.elvelin.framework.base.BaseMvpFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.custom.CustomStatus;
import com.elvelin.framework.repository.RepositoryProvider;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

/**
 * Screen for editing one text value and saving it for the current user's seller id. The starting
 * value comes from the "data" argument set by newInstance.
 */
public class ModifyCustomerPhoneFragment extends BaseMvpFragment implements ModifyCustomerInfoContract.View {
  @BindView(R.id.et)           EditText et;
  @BindView(R.id.clear)        View     clear;
  ModifyCustomerInfoContract.Presenter presenter;
  UserEntity userEntity;
  private Unbinder unbinder;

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
    // The presenter is constructed but not stored here. The field is filled only if that
    // constructor calls back into setPresenter; until then, save() would hit a null presenter.
    new ModifyCustomerInfoPresenter(this, RepositoryProvider.provide(getContext()));
    // The user is read once, at creation. save() dereferences it without a null check.
    userEntity = UserUtils.getUser();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View root = inflater.inflate(R.layout.modify_phone, container, false);
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The watcher is attached before the initial text is filled in. That way the setText below
    // also runs afterTextChanged, and the clear button starts out matching the initial value.
    initTextWatcher();
    fillPhoneFromArguments();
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
        // INVISIBLE rather than GONE keeps the button's space, so the input field does not shift
        // when the user types the first character.
        if (s.toString().length() > 0) {
          clear.setVisibility(View.VISIBLE);
        } else {
          clear.setVisibility(View.INVISIBLE);
        }
      }
    });
  }

  public void fillPhoneFromArguments() {
    // Arguments must have been set, as newInstance does. Without them getArguments() returns null
    // and this throws. A missing "data" key gives an empty field.
    et.setText(getArguments().getString("data"));
  }

  @OnClick(R.id.clear)
  public void clear() {
    // Setting null text empties the field and fires the watcher, which hides the clear button.
    et.setText(null);
  }

  @OnClick(R.id.save)
  public void save() {
    // Input that is blank after trimming is rejected. A non-blank value is sent untrimmed, with
    // its surrounding spaces kept.
    if (TextUtils.isEmpty(et.getText().toString().trim())) {
      showToast(R.string.tip_mobile);
      return;
    }
    // In the alternate mode the change is either skipped or saved for the current seller
    if(CustomStatus.enabled) {
      // In mode 1 the screen closes without saving and without setting RESULT_OK. In any mode
      // other than 1 or 2 nothing happens at all.
      if(CustomStatus.mode == 1)
        onFinish();
      else if(CustomStatus.mode == 2){
        presenter.savePhone(userEntity.getSeller_id(),et.getText().toString());
      }
    }else {
      presenter.savePhone(userEntity.getSeller_id(), et.getText().toString());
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

  /**
   * The parameter is stored under "data", which fillPhoneFromArguments reads back.
   */
  public static ModifyCustomerPhoneFragment newInstance(String address) {

    Bundle args = new Bundle();
    args.putString("data", address);
    ModifyCustomerPhoneFragment fragment = new ModifyCustomerPhoneFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onSaved() {
    // The result is set before finishing so the calling activity receives RESULT_OK.
    getActivity().setResult(Activity.RESULT_OK);
    onFinish();
  }
}
