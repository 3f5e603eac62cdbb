package com.elvelin.framework.login;

import android.provider.BaseColumns;

public interface SQLConstants extends BaseColumns, DBConstants {
	
	/**
	 * Together with the columns below this builds the statement that creates the "record" table,
	 * and it leaves an existing table in place.
	 */
	static final String CREATE_TABLE = "create table if not exists ";
	static final String COLUMN_RECORD = "(_id integer primary key autoincrement,account text, dateStr text) ";
	static final String CREATE_TABLE_RECORD = CREATE_TABLE + "record" + COLUMN_RECORD;
	
}
