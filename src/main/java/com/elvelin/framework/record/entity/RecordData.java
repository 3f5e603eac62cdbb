package com.elvelin.framework.record.entity;

import com.elvelin.framework.record.database.Record;

import java.util.List;

/** What RecordTask hands its listener: the records queried, and whether only the marked ones. */
public class RecordData {
    public List<Record> records;
    public boolean justSpecial;
}
