package callback;

import android.text.TextUtils;

import com.selberix.asdsellerapk.user.nickName.ModifyNickNameActivity;

import modifypsw.ModifyPswByAuthFragment;

import app.share.PairCallback;

/**
 * Gets the latest pair of a screen's watched values and enables its confirm button: kind 27, the
 * nickname screen's typed name and its loading state (a name and not loading); kind 22, the
 * password-by-ID-card tab's reply and its busy state (not busy). Also known as FragmentCallback.
 */
public final class IndexedCallback implements PairCallback {
    public final Object target;
    public final int kind;

    public IndexedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object name, Object loading) {
        if (kind == 22) {
            ((ModifyPswByAuthFragment) target).confirmButton.setActivated(!Boolean.TRUE.equals(loading));
            return;
        }
        ((ModifyNickNameActivity) target).confirmButton.setActivated(
                !TextUtils.isEmpty((String) name) && !Boolean.TRUE.equals(loading));
    }
}
