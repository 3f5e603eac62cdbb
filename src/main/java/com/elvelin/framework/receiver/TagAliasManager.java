/*
 * A single shared instance receives the push service's results for tag, tag check, alias and
 * mobile number operations. Each result method passes a label and the message to check. check logs
 * only when the error code is nonzero, so successful operations leave no trace in the log.
 */
package com.elvelin.framework.receiver;

import android.content.Context;

import com.elvelin.framework.util.LogUtil;

import cn.jpush.android.api.JPushMessage;

/**
 * Follows the push service's answers to the tag, alias and mobile number operations: each failure
 * is logged with its error code.
 */
public final class TagAliasManager {
    private static final TagAliasManager INSTANCE = new TagAliasManager();
    /**
     * The simple class name, used as the log tag.
     */
    private final String tag = getClass().getSimpleName();

    private TagAliasManager() {
    }

    public static TagAliasManager getInstance() {
        return INSTANCE;
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        check("tags", message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        check("tag check", message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        check("alias", message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        check("mobile number", message);
    }

    /**
     * message must not be null, since reading errorCode would throw NullPointerException.
     */
    private void check(String operation, JPushMessage message) {
        // Zero means success. For example, errorCode 12 on an alias call logs "alias failed: 12".
        if (message.errorCode != 0) {
            LogUtil.log(tag, operation + " failed: " + message.errorCode);
        }
    }
}
