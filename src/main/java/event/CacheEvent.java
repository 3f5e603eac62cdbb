package event;

/**
 * What ClearService reports on App.noticeData: the action it ran (ACTION_GET_CACHE_SIZE or
 * ACTION_CLEAR_CACHE), its state (1 running, 2 done with the size left, 3 failed) and the size.
 */
public class CacheEvent {
    public String action;
    public int state;
    public String size;

    public CacheEvent() {
    }

    public CacheEvent(String action, int state) {
        this.action = action;
        this.state = state;
    }
}
