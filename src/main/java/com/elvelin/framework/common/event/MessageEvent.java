package com.elvelin.framework.common.event;

/**
 * What a view model tells its screen once: type 1 closes the screen, 2 shows data as a toast (a
 * string resource id or a text), 5 reports success; other types are the screen's own, with their
 * data. The co-user screens read the type as what and the data as obj.
 */
public class MessageEvent {
    public int status;
    public final int type;
    public final Object data;
    public final int what;
    public final Object obj;

    public MessageEvent(int type) {
        this(type, null);
    }

    public MessageEvent(int type, Object data) {
        this.type = this.what = type;
        this.data = this.obj = data;
    }

    /** A toast of a string resource. */
    public static MessageEvent of(int messageRes) {
        return new MessageEvent(2, messageRes);
    }

    /** A toast of a text. */
    public static MessageEvent of(String message) {
        return new MessageEvent(2, message);
    }

    public static MessageEvent success() {
        return new MessageEvent(5);
    }
}
