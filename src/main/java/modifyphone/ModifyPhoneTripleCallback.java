package modifyphone;

import android.text.TextUtils;

import com.selberix.asdsellerapk.personal.modify_phone_num.ModifyPhoneNumActivity;
import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity;

import app.share.SingleCallback;
import app.share.TripleCallback;
import base.Resource;

/**
 * Kind 0: enables the change-phone screen's confirm button from its phone text, code text and
 * loading state (both trimmed texts filled and not loading). Kind 5: closes the quick sale upload
 * screen once its upload succeeded.
 */
public final class ModifyPhoneTripleCallback implements TripleCallback, SingleCallback {
    public final Object target;
    public final int kind;

    public ModifyPhoneTripleCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object phone, Object code, Object loading) {
        boolean enabled = phone != null && !TextUtils.isEmpty(((String) phone).trim())
                && code != null && !TextUtils.isEmpty(((String) code).trim())
                && !Boolean.TRUE.equals(loading);
        ((ModifyPhoneNumActivity) target).confirmButton.setActivated(enabled);
    }

    @Override
    public void accept(Object value) {
        Resource resource = (Resource) value;
        if (resource != null && resource.status == Resource.SUCCESS) {
            ((DalteLioUploadActivity) target).finish();
        }
    }
}
