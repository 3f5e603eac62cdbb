/*
 * Serves three screens from one class, keyed by what target really is. updateSubmitState drives
 * RegActivity's confirm button, refresh reloads MainPageFragment's data, and accept drives
 * RewardAccountActivity's confirm button. Each method casts target, so calling one against a
 * different kind of target throws ClassCastException.
 */
package mainpage;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.main.my.TaskRecordCountsViewModel;
import com.selberix.asdsellerapk.user.reg.RegActivity;
import com.selberix.asdsellerapk.user.reward_account.RewardAccountActivity;

import app.share.TripleCallback;
import refresh.RefreshListener;
import util.StringUtils;

public final class MainPageBinder implements RefreshListener, TripleCallback {
    public final Object target;

    public MainPageBinder(Object fragment) {
        this.target = fragment;
    }

    public void updateSubmitState(Object phoneData, Object passwordData, Object codeData,
            Object agreedData, Object loadingData) {
        String phone = (String) phoneData;
        String passwordValue = (String) passwordData;
        String code = (String) codeData;
        // Boolean.TRUE.equals turns a null LiveData value into false rather than failing on
        // unboxing.
        boolean agreed = Boolean.TRUE.equals((Boolean) agreedData);
        boolean loading = Boolean.TRUE.equals((Boolean) loadingData);
        if (phone != null) {
            phone = phone.trim();
        }
        if (code != null) {
            code = code.trim();
        }
        // Phone and code are trimmed, but the password is not, so spaces count toward the
        // six-character minimum. For example, "12345" keeps the button inactive while "12345 "
        // enables it.
        boolean enabled = StringUtils.isNotEmpty(phone)
                && StringUtils.isNotEmpty(passwordValue)
                && passwordValue.length() >= 6
                && StringUtils.isNotEmpty(code)
                && agreed
                && !loading;
        ((RegActivity) target).confirmButton.setActivated(enabled);
    }

    @Override
    public void refresh() {
        // Refresh asks App to reload seller info, protocol and reward account, then reloads the
        // task counts through the fragment's view model.
        TaskRecordCountsViewModel viewModel = ((MainPageFragment) target).viewModel;
        App app = App.instance;
        app.loadSellerInfo(false);
        app.loadProtocol(false);
        app.loadRewardAccount(false);
        viewModel.loadCounts();
    }

    @Override
    public void accept(Object accountNameData, Object accountNumberData, Object loadingData) {
        String accountName = (String) accountNameData;
        String accountNumber = (String) accountNumberData;
        boolean loading = Boolean.TRUE.equals((Boolean) loadingData);
        // Trimming here means an account name of only spaces counts as empty and keeps the button
        // inactive.
        if (accountName != null) {
            accountName = accountName.trim();
        }
        if (accountNumber != null) {
            accountNumber = accountNumber.trim();
        }
        ((RewardAccountActivity) target).confirmButton.setActivated(
                StringUtils.isNotEmpty(accountName)
                        && StringUtils.isNotEmpty(accountNumber)
                        && !loading);
    }
}
