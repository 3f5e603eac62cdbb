package com.selberix.asdsellerapk.v3.task.report;

import com.selberix.asdsellerapk.common.Image;

/**
 * One cell of the sales report's photo grid: the example photo (a path), a chosen photo, or the
 * cell that adds one.
 */
public final class UploadItem {
    public static final int EXAMPLE = 0;
    public static final int IMAGE = 1;
    public static final int ADD = 2;

    public final int type;
    public final String path;
    public final Image image;

    public UploadItem(String path) {
        this.type = EXAMPLE;
        this.path = path;
        this.image = null;
    }

    public UploadItem(Image image) {
        this.type = IMAGE;
        this.path = null;
        this.image = image;
    }

    public UploadItem() {
        this.type = ADD;
        this.path = null;
        this.image = null;
    }
}
