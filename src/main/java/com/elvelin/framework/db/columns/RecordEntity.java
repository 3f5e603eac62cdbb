package com.elvelin.framework.db.columns;

import java.io.Serializable;

/**
 * One search-history text, as returned by DatabaseHelper.queryRecords.
 */
public class RecordEntity implements Serializable {
    public String record;
}
