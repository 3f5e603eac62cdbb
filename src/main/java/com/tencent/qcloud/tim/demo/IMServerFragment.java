package com.tencent.qcloud.tim.demo;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.imsdk.TIMConversation;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.List;

/**
 * Base for fragments that show IM connection state. Subclasses get onNormal when the link is up or
 * conversations refresh, and onInfo with a message otherwise.
 */
public abstract class IMServerFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TUIKit.addIMEventListener(listener);
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so the global TUIKit listener list holds no reference to
        // a destroyed fragment.
        TUIKit.removeIMEventListener(listener);
        super.onDestroy();
    }

    private IMEventListener listener = new IMEventListener() {

        @Override
        public void onRefreshConversation(List<TIMConversation> conversations) {
            onNormal();
        }


        @Override
        public void onConnected() {
            onNormal();
        }

        @Override
        public void onDisconnected(int i, String s) {
            // Disconnect text comes straight from the SDK and is flagged not important, unlike
            // wifi auth and forced offline.
            onInfo(s, false);
        }

        @Override
        public void onWifiNeedAuth(String s) {
            onInfo("wifi需要认证", true);
        }

        @Override
        public void onForceOffline() {
            onInfo("您的帐号已在其它终端登录", true);
        }
    };

    /**
     * important is true only for wifi authentication and login on another device.
     */
    protected abstract void onInfo(String info, boolean important);

    protected abstract void onNormal();

}
