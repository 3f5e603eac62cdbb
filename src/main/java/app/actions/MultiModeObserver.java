package app.actions;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.StringResponse;
import com.selberix.asdsellerapk.store.create.CreateStoreViewModel;

import app.auth.AuthViewModel;
import app.auth.AuthResponseHandler;
import app.compat2.CompatHelper;
import network.NetworkClient;
import app.task.TaggedObserver;
import com.selberix.asdsellerapk.user.reward_account.BindRewardAccountReq;
import util.StringUtils;
import authstate.AuthStateChecker;
import base.BaseViewModel;
import base.Resource;

// Observer shared by several screens; mode selects how the observed value is handled.
public final class MultiModeObserver implements Observer {
    /**
     * Field meaning depends on mode; each constructor fills the fields its mode reads.
     */
    public Object extra;
    public Object holder;
    public final int mode;
    public Object target;

    public MultiModeObserver(BaseViewModel holder, Object target, Object extra, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.target = target;
        this.extra = extra;
    }

    public MultiModeObserver(TextView textView, TextView textView2, EditText editText) {
        this.mode = 0;
        this.target = textView;
        this.extra = textView2;
        this.holder = editText;
    }

    public MultiModeObserver() {
        this.mode = 1;
    }

    @Override
    public void onChanged(Object o) {
        switch (this.mode) {
            case 0: {
                Boolean checked = (Boolean) o;
                ((TextView) this.target).setCompoundDrawablesRelativeWithIntrinsicBounds(checked.booleanValue() ? R.drawable.dxm_massage_singlechoose_press : R.drawable.dxm_massage_singlechoose_normal, 0, 0, 0);
                ((TextView) this.extra).setCompoundDrawablesRelativeWithIntrinsicBounds(!checked.booleanValue() ? R.drawable.dxm_massage_singlechoose_press : R.drawable.dxm_massage_singlechoose_normal, 0, 0, 0);
                ((EditText) this.holder).setVisibility(checked.booleanValue() ? View.GONE : View.VISIBLE);
                return;
            }
            case 1: {
                // detach the source from the mediator once, then forward the value
                MediatorLiveData mediator = (MediatorLiveData) this.target;
                LiveData source = (LiveData) this.extra;
                // Removes the source's registration so this one-shot forward never fires again.
                mediator.removeSource(source);
                ((Observer) this.holder).onChanged(o);
                return;
            }
            case 2: {
                StringResponse response = (StringResponse) o;
                String targetText = (String) this.target;
                AuthViewModel authViewModel = (AuthViewModel) this.holder;
                // Clears the progress text before looking at the result, so failures also end it.
                authViewModel.progressState.setValue(null);
                if (response != null && response.isSuccess()) {
                    // Without target text the flow ends here; otherwise a second submit request
                    // runs.
                    if (TextUtils.isEmpty(targetText)) {
                        CompatHelper.showToastText(StringUtils.orDefault(response.Data, "成功"));
                        authViewModel.postEvent(Resource.success(null));
                    } else {
                        String extraText = (String) this.extra;
                        authViewModel.progressState.setValue("信息提交中...");
                        NetworkClient.execute(new BindRewardAccountReq(extraText, targetText), true).bindSource(authViewModel.mediator, new AuthResponseHandler(authViewModel, 0));
                    }
                }
                return;
            }
            default: {
                String path = (String) o;
                CreateStoreViewModel createStoreViewModel = (CreateStoreViewModel) this.holder;
                // A null path clears the message and resets the flag; a non-null path starts an
                // upload.
                if (path == null) {
                    createStoreViewModel.messageData.setValue(null);
                    ((MutableLiveData) this.target).setValue(Boolean.FALSE);
                } else {
                    createStoreViewModel.messageData.setValue(createStoreViewModel.getApplication().getString(R.string.progressing));
                    createStoreViewModel.mediator.addSource(AuthStateChecker.processImage(createStoreViewModel.getApplication(), path), new TaggedObserver(this, 15, path, false));
                }
                return;
            }
        }
    }
}
