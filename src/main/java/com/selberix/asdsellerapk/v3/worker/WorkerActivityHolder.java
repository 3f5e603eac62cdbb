package com.selberix.asdsellerapk.v3.worker;

public final class WorkerActivityHolder {

    /**
     * Lets the adapter reach the activity's launcher without holding the activity type directly.
     */
    public final WorkerActivity activity;

    public WorkerActivityHolder(WorkerActivity activity) {
        this.activity = activity;
    }
}
