// Stand-in for TUIKit (the Tencent IM UI kit and its demo screens), which no package registry serves:
// there is no IM service here, so sign-in reports an error and no conversation arrives.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.ArrayList;
import java.util.List;

public final class TUIKit {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();
    private static final List<IMEventListener> LISTENERS = new ArrayList<>();

    private TUIKit() {
    }

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }

    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
    }

    public static void login(String userId, String userSig, IUIKitCallBack callback) {
        callback.onError("TUIKit", -1, "IM sign-in is not available");
    }

    public static void addIMEventListener(IMEventListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeIMEventListener(IMEventListener listener) {
        LISTENERS.remove(listener);
    }
}
