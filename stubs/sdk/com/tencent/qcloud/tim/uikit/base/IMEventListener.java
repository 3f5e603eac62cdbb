// Stand-in for TUIKit (the Tencent IM UI kit and its demo screens), which no package registry serves:
// there is no IM service here, so sign-in reports an error and no conversation arrives.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMConversation;

import java.util.List;

public class IMEventListener {
    public void onForceOffline() {
    }

    public void onDisconnected(int code, String desc) {
    }

    public void onWifiNeedAuth(String name) {
    }

    public void onConnected() {
    }

    public void onRefreshConversation(List<TIMConversation> conversations) {
    }
}
