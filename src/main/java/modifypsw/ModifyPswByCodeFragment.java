package modifypsw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import app.actions.SwitchingTextWatcher;
import app.ui.handlers.SwitchObserver;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.user.UserEntity;
import com.selberix.asdsellerapk.user.modify_psw.ModifyPswActivity;

import authstate.AuthStateChecker;
import util.StringUtils;

/**
 * Resets the password with an SMS code sent to the phone.
 */
public class ModifyPswByCodeFragment extends Fragment {
    public ModifyPswViewModel viewModel;
    public EditText mobileInput;    // 手机号
    public EditText codeInput;      // 验证码
    public EditText pwdInput;       // 新密码
    public EditText pwdAgainInput;  // 确认新密码
    public TextView getCodeButton;  // 获取验证码按钮
    public View confirmButton;      // 确定按钮

    public final MutableLiveData resultStore = new MutableLiveData();

    //region viewCreated
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.modify_psw_by_code_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Default values
        UserEntity user = (UserEntity) App.instance.sellerInfoData.getValue();
        // 手机号
        mobileInput = (EditText) view.findViewById(R.id.mobile);
        // When a mobile number is known, the field shows the formatted number and is locked, and
        // the raw number is kept in the tag for both listeners.
        if (user != null && StringUtils.isNotEmpty(user.mobile)) {
            mobileInput.setTag(user.mobile);
            mobileInput.setText(AuthStateChecker.formatMobile(user.mobile));
            // 锁定手机号
            mobileInput.setEnabled(false);
        }

        // 短信验证码
        codeInput = (EditText) view.findViewById(R.id.code);
        // Reacts to code input changes.
        codeInput.addTextChangedListener(new SwitchingTextWatcher(this, 3));
        // 获取验证码
        getCodeButton = (TextView) view.findViewById(R.id.getCode);
        // Pressing this button requests an SMS code; repeats are throttled by secondsLeft.
        getCodeButton.setOnClickListener(new ModifyPswGetCodeListener(this));
        // 新密码
        pwdInput = (EditText) view.findViewById(R.id.pwd);
        // 确认新密码
        pwdAgainInput = (EditText) view.findViewById(R.id.pwd_again);

        // 确认按钮
        confirmButton = view.findViewById(R.id.confirm);
        // Marked active from the start; the submit listener checks the inputs itself.
        confirmButton.setActivated(true);
        confirmButton.setOnClickListener(new ModifyPswByCodeSubmitListener(this));
    }
    //endregion

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The view model is taken from the host activity, which must be a ModifyPswActivity, so it
        // outlives this fragment.
        super.onActivityCreated(savedInstanceState);
        viewModel = ((ModifyPswActivity) requireActivity()).viewModel;
        // secondsLeft is observed for the lifetime of this view.
        viewModel.secondsLeft.observe(
                getViewLifecycleOwner(),    // Lifecycle owner
                new SwitchObserver(this, 8)
        );
    }
}
