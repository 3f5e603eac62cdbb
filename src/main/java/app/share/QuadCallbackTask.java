package app.share;

public final class QuadCallbackTask implements Runnable {
    public final HandlerQuadCallback owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public QuadCallbackTask(HandlerQuadCallback owner, Object first, Object second, Object third, Object fourth) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        // Exceptions from the delegate are caught and logged, so they never leave the handler's
        // run.
        try {
            this.owner.delegate.accept(this.first, this.second, this.third, this.fourth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
