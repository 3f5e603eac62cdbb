/*
 * Handles a tap on the settings header: copies its id text to the system clipboard and toasts a
 * short confirmation.
 */
package settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.selberix.asdsellerapk.setting.SettingActivity;

import app.compat2.CompatHelper;

/** Copies the seller id shown in the header to the clipboard. */
public final class TvClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public TvClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The header's whole text is copied, prefix included, as ObserverAdapter sets it to "id:"
        // plus the seller id.
        clipboard.setPrimaryClip(ClipData.newPlainText("id", activity.info.getText()));
        CompatHelper.showToastText("已复制");
    }
}
