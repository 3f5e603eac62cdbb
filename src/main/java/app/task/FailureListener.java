package app.task;

public interface FailureListener {

    /**
     * serviceName may be null, as when postRequest fails before enqueuing.
     */
    void onFailure(String serviceName, Throwable e);

}
