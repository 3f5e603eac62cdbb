package app.share;

import androidx.lifecycle.Observer;

// Unpacks the first four combined values and hands them to the target.
public final class ArgsObserver implements Observer {
    public final HandlerQuadCallback target;
    public final int kind;

    public ArgsObserver(HandlerQuadCallback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object args) {
        switch (this.kind) {
            case 0: {
                Object[] payload = (Object[]) args;
                // A null payload is skipped, so the target never sees an empty call.
                if (payload != null) {
                    this.target.accept(payload[0], payload[1], payload[2], payload[3]);
                }
                return;
            }
            default: {
                Object[] data = (Object[]) args;
                if (data != null) {
                    this.target.accept(data[0], data[1], data[2], data[3]);
                }
                return;
            }
        }
    }
}
