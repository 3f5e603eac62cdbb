package com.elvelin.framework.login;

/**
 * The database of the accounts signed in on this device.
 */
public interface DBConstants {
    String DB_NAME = "login.db";
    int DB_VERSION = 1;
}
