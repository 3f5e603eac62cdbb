package com.elvelin.framework;

import androidx.lifecycle.MutableLiveData;

import com.elvelin.framework.util.LogUtil;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;

/**
 * Elvelin's view of the session: the confirmed role, the errors met on the way and what an
 * arriving push changes.
 */
public final class AppSession {
    private static RoleData role;

    /**
     * Set when an order changed (cancelled, paid, received ...) so that the order lists read it
     * again; observable.
     */
    public static final ChangeFlag orderState = new ChangeFlag();
    public static final ChangeFlag state = orderState;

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

    /** Whether something changed since the last look; observers hear each change. */
    public static final class ChangeFlag extends MutableLiveData<Boolean> {
        public ChangeFlag() {
            super(false);
        }

        public void setChanged(boolean changed) {
            setValue(changed);
        }

        public boolean isChanged() {
            return Boolean.TRUE.equals(getValue());
        }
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
