package observers;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.selberix.asdsellerapk.setting.SettingActivity;
import com.selberix.asdsellerapk.store.create.CreateStoreActivity;

import app.share.SingleCallback;
import event.CacheEvent;

/**
 * One value for a screen. Kind 15: the settings screen's cache row follows ClearService's reports
 * (the size it measured). Kind 19: the store form comes back from the location settings and
 * locates again, without prompting a second time.
 */
public final class ValueObserver implements SingleCallback, ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public ValueObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        CacheEvent event = (CacheEvent) value;
        if (event != null && event.state == 2) {
            ((SettingActivity) target).tv4.setText(event.size);
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        ((CreateStoreActivity) target).startLocating(false);
    }
}
