package com.google.common.math;

import com.selberix.asdsellerapk.v3.task.report.UploadItem;

import java.util.function.Function;

/** The app's mapping functions; kind 3: a photo cell of the sales report grid to its photo. */
public final class UploadImageFunction implements Function<Object, Object> {
    public final int kind;

    public UploadImageFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        return ((UploadItem) value).image;
    }
}
