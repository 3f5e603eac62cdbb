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
                    Object value1 = payload[0];
                    Object value2 = payload[1];
                    Object value3 = payload[2];
                    Object value4 = payload[3];
                    this.target.accept(value1, value2, value3, value4);
                }
                return;
            }
            default: {
                Object[] data = (Object[]) args;
                if (data != null) {
                    Object value1 = data[0];
                    Object value2 = data[1];
                    Object value3 = data[2];
                    Object value4 = data[3];
                    this.target.accept(value1, value2, value3, value4);
                }
                return;
            }
        }
    }
}
