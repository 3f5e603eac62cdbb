package debounce;

import android.os.Handler;

/**
 * Runs only the last task posted within delayMs: each post drops the one still waiting. The kind
 * tells its users apart (6: the sales upload screen's IMEI lookups).
 */
public final class Debouncer {
    public final int kind;
    public Handler handler;
    public long delayMs;
    public Runnable pending;

    public Debouncer(int kind) {
        this.kind = kind;
    }

    public void post(Runnable task) {
        if (pending != null) handler.removeCallbacks(pending);
        pending = task;
        handler.postDelayed(task, delayMs);
    }
}
