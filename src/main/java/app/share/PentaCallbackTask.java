package app.share;

public final class PentaCallbackTask implements Runnable {
    public final HandlerSourceHolder owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public PentaCallbackTask(HandlerSourceHolder owner, Object first, Object second, Object third, Object fourth, Object fifth) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void run() {
        // Exceptions are caught and reported, so a failing update never leaves the handler's run.
        try {
            this.owner.source.updateSubmitState(this.first, this.second, this.third, this.fourth, this.fifth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
