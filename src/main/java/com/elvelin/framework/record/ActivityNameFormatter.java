package com.elvelin.framework.record;

import com.elvelin.framework.record.database.RemoteRecord;
import com.selberix.asdsellerapk.MaisidiApplication;

/**
 * The request log: keeps each request through RecordService, and names screens for the log.
 */
public class ActivityNameFormatter {

    public static void saveRecord(RemoteRecord record) {
        RecordService.recordRemote(MaisidiApplication.getContext(), record);
    }

    /** The simple name of a screen's class name. */
    public static String format(String name) {
        return name == null ? "" : name.substring(name.lastIndexOf('.') + 1);
    }
}
