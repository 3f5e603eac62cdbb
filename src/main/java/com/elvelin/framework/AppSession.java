package com.elvelin.framework;

import com.elvelin.framework.util.LogUtil;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;

/**
 * Elvelin's view of the session: the confirmed role, the errors met on the way and what an
 * arriving push changes.
 */
public final class AppSession {
    private static RoleData role;

    private AppSession() {
    }

    public static RoleData getRole() {
        return role;
    }

    public static void setRole(RoleData roleData) {
        role = roleData;
    }

    /** An answer the app could not read, with what was asked. */
    public static void reportError(String message) {
        LogUtil.e("AppSession", message);
    }

    public static final class PushTypeHandler {
        private PushTypeHandler() {
        }

        /** A pushed message of a known type has arrived: one more unread message. */
        public static void handle(int pushType, boolean arrived) {
            if (arrived) {
                Integer count = ShopSession.unreadCount.getValue();
                ShopSession.unreadCount.postValue((count == null ? 0 : count) + 1);
            }
        }
    }
}
