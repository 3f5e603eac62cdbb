package modifypsw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import app.share.LiveDataBinder;
import callback.IndexedCallback;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.user.UserEntity;
import com.selberix.asdsellerapk.user.modify_psw.ModifyPswActivity;

import authstate.AuthStateChecker;
import util.StringUtils;

/**
 * Resets the password by phone, real name and ID card number.
 */
public class ModifyPswByAuthFragment extends Fragment {

    public ModifyPswViewModel viewModel;
    public EditText mobileInput;
    public EditText nameInput;
    public EditText idCardInput;
    public EditText pwdInput;
    public EditText pwdAgainInput;
    public View confirmButton;

    //region Response
    public final MutableLiveData resultStore = new MutableLiveData();
    //endregion

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.modify_psw_by_auth_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Default values
        UserEntity user = (UserEntity) App.instance.sellerInfoData.getValue();
        // 手机号
        mobileInput = (EditText) view.findViewById(R.id.mobile);
        // With a stored mobile number, the field is filled, locked, and the raw number is put in
        // the tag for the submit listener.
        if (user != null && StringUtils.isNotEmpty(user.mobile)) {
            mobileInput.setTag(user.mobile);
            mobileInput.setText(AuthStateChecker.formatMobile(user.mobile));
            // 锁定手机号
            mobileInput.setEnabled(false);
        }
        // 真实姓名
        nameInput = (EditText) view.findViewById(R.id.name);
        // 身份证号
        idCardInput = (EditText) view.findViewById(R.id.id_card);
        // 新密码
        pwdInput = (EditText) view.findViewById(R.id.pwd);
        // 确认新密码
        pwdAgainInput = (EditText) view.findViewById(R.id.pwd_again);
        // 确认按钮
        confirmButton = view.findViewById(R.id.confirm);
        // The listener is attached here, after every input field is assigned, because it reads
        // those fields on click.
        confirmButton.setActivated(true);
        confirmButton.setOnClickListener(new ModifyPswByAuthSubmitListener(this));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // This runs after the view setup, and it takes the view model from the host activity, so
        // both tabs share its busy state.
        super.onActivityCreated(savedInstanceState);
        // The host must be a ModifyPswActivity, or this cast fails.
        viewModel = ((ModifyPswActivity) requireActivity()).viewModel;
        /*region Response */
        LiveDataBinder.observeBoth(
                resultStore,
                viewModel.loading,    // busy state
                getViewLifecycleOwner(),
                new IndexedCallback(this, 22)
        );
        //endregion
    }
}
