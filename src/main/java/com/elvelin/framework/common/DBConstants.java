package com.elvelin.framework.common;

/**
 * The app's database.
 */
public interface DBConstants {
    String DB_NAME = "elvelin.db";
    int DB_VERSION = 1;
}
