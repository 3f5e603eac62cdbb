// Stand-in for TUIKit (the Tencent IM UI kit and its demo screens), which no package registry serves:
// there is no IM service here, so sign-in reports an error and no conversation arrives.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();
    private final List<MessageUnreadWatcher> watchers = new ArrayList<>();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** The watcher gets the unread count at once: none, as no message arrives here. */
    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        watchers.add(watcher);
        watcher.updateUnread(0);
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
