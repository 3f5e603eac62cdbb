package com.elvelin.framework.record;

import android.content.Context;
import android.os.AsyncTask;

import com.elvelin.framework.record.database.Record;
import com.elvelin.framework.record.database.RecordDatabase;
import com.elvelin.framework.record.entity.RecordData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Optional clear or mark step followed by a query, all in the background; results go to the
 * Context only when it implements EventListener.
 */
public class RecordTask extends AsyncTask {

    /**
     * Weak so a pending task does not keep a finished Activity alive; a collected context means no
     * work and no delivery.
     */
    WeakReference<Context> contextRef;
    int type;

    public RecordTask(Context context, int type) {
        contextRef = new WeakReference<Context>(context);
        this.type = type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Context context = contextRef.get();
        if (context instanceof EventListener) {
            ((EventListener) context).onLoadingState(true);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadData(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverData((RecordData) o);
    }

    /**
     * params: [0] justSpecial flag, [1] action (0 query only, 1 clear, 2 mark), [2] clear flag or
     * Record, [3] mark flag; missing or null entries count as false.
     */
    protected RecordData loadData(Object... params) {
        boolean justSpecial = false;
        if (params != null && params.length > 0 && params[0] != null && (Boolean) params[0]) {
            justSpecial = true;
        }
        int action = 0;
        if (params != null && params.length > 1) {
            // Must be an Integer when present or the unboxing cast throws.
            action = (int) params[1];
        }
        Context context = contextRef.get();
        if (context != null) {
            if (action == 1) {
                boolean spec = false;
                if (params != null && params.length > 2 && params[2] != null && (Boolean) params[2]) {
                    spec = true;
                }
                RecordDatabase.getInstance(context).clear(spec);
            } else if (action == 2) {
                Record record = null;
                if (params != null && params.length > 2) {
                    record = (Record) params[2];
                }
                boolean mark = false;
                if (params != null && params.length > 3 && params[3] != null && (Boolean) params[3]) {
                    mark = true;
                }
                if (record != null) {
                    RecordDatabase.getInstance(context).markSpecial(record, mark);
                }
            }
            // The empty list is replaced by the query result straight away.
            RecordData data = new RecordData();
            data.records = new ArrayList<>();
            data.records = RecordDatabase.getInstance(context).query(justSpecial);
            data.justSpecial = justSpecial;
            return data;
        }
        // Null reaches deliverData, so listeners must accept null data.
        return null;
    }

    protected void deliverData(RecordData data) {
        Context context = contextRef.get();
        if (context instanceof EventListener) {
            EventListener listener = (EventListener) context;
            listener.onData(data);
            // Loading stops only after the data is handed over.
            listener.onLoadingState(false);
        }
    }

    public interface EventListener {
        void onData(RecordData data);
        void onLoadingState(boolean stop);
    }
}
