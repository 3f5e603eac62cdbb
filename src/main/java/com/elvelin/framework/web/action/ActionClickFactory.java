/*
 * Builds click listeners for a web page's action-bar options. The listener checks its conditions
 * only when tapped, so a config whose share info arrives after the listener is created still
 * works. When sharing, it first sends a broadcast and then shows the share dialog on the
 * activity's fragment manager.
 */
package com.elvelin.framework.web.action;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elvelin.framework.bounty.response.ShareInfo;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.web.WebInitConfig;

/**
 * What a web page's action-bar option does, by its action id. Id 2 shares the page (the config's
 * share info) through the share panel; any other id does nothing.
 */
public class ActionClickFactory {

    /**
     * Only this id does anything on click. A listener built with any other id is a no-op.
     */
    public static final int ACTION_SHARE = 2;

    public static View.OnClickListener create(Context context, int actionId, WebInitConfig config) {
        // Passes a null option action.
        return create(context, actionId, config, null);
    }

    public static View.OnClickListener create(final Context context, final int actionId, final WebInitConfig config,
                                              WebInitConfig.OptionAction action) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be a FragmentActivity, because the dialog needs its support
                // fragment manager. With any other context, or with no config or share info, the
                // tap is silently ignored.
                if (actionId == ACTION_SHARE && config != null && config.shareInfo != null
                        && context instanceof FragmentActivity) {
                    ShareInfo share = config.shareInfo;
                    // setPackage limits the broadcast to receivers in this app's own package. It
                    // is sent before the dialog is shown.
                    context.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW")
                            .setPackage(context.getPackageName()));
                    ShareDialogFragment.newInstance(0, share.imgUrl, share.shareUrl, share.title, share.content, "")
                            .show(((FragmentActivity) context).getSupportFragmentManager(), ShareDialogFragment.class.getName());
                }
            }
        };
    }
}
