package app.actions;

import android.text.Editable;
import android.text.TextUtils;

import com.selberix.asdsellerapk.message.detail.join_store_review.MessageDetailJoinStoreToReviewActivity;
import com.selberix.asdsellerapk.user.nickName.ModifyNickNameActivity;
import com.selberix.asdsellerapk.v3.wallet.export.ExportFlowActivity;
import com.selberix.asdsellerapk.v3.worker.WorkerActivity;

import modifypsw.ModifyPswByCodeFragment;
import util.StringUtils;
import watcher.TextWatcherAdapter;

// Text watcher shared by several screens; mode selects which screen the target is.
public final class SwitchingTextWatcher extends TextWatcherAdapter {
    public final int mode;
    public final Object target;

    public SwitchingTextWatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // mode picks the target type: 0 review screen, 1 export, 2 worker, 3 password fragment,
        // any other value nickname; a mismatched target gives ClassCastException.
        switch (this.mode) {
            case 0:
                ((MessageDetailJoinStoreToReviewActivity) this.target).reasonEntered.setValue(Boolean.valueOf(editable.toString().trim().length() > 0));
                return;
            case 1: {
                ExportFlowActivity exportFlowActivity = (ExportFlowActivity) this.target;
                // Confirm is activated only for non-blank input.
                if (TextUtils.isEmpty(exportFlowActivity.binding.inputEdit.getText().toString().trim())) {
                    exportFlowActivity.binding.confirmView.setActivated(false);
                } else {
                    exportFlowActivity.binding.confirmView.setActivated(true);
                }
                return;
            }
            case 2: {
                WorkerActivity workerActivity = (WorkerActivity) this.target;
                String text = androidx.concurrent.futures.TextHelper.textOf(workerActivity.binding.inputEdit);
                workerActivity.binding.submitView.setActivated(StringUtils.isNotEmpty(text));
                return;
            }
            case 3:
                ((ModifyPswByCodeFragment) this.target).resultStore.setValue(editable.toString().trim());
                return;
            default:
                ((ModifyNickNameActivity) this.target).nameData.setValue(editable.toString().trim());
                return;
        }
    }
}
