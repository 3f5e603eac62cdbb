package com.elvelin.framework.record;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.elvelin.framework.record.database.ActivityRecord;
import com.elvelin.framework.record.database.Record;
import com.elvelin.framework.record.database.RecordDatabase;
import com.elvelin.framework.record.database.RemoteRecord;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class RecordService extends IntentService {
    /**
     * Each action string selects one handler in onHandleIntent; the extras keys are shared between
     * actions.
     */
    private static final String ACTION_REMOTE = "com.elvelin.framework.record.action.remote";
    private static final String ACTION_CLEAR = "com.elvelin.framework.record.action.clear";
    private static final String ACTION_ACTIVITY = "com.elvelin.framework.record.action.activity";
    private static final String ACTION_SPEC = "com.elvelin.framework.record.action.spec";

    private static final String EXTRA_DATA = "com.elvelin.framework.record.extra.PARAM1";
    private static final String EXTRA_PARAM = "com.elvelin.framework.record.extra.PARAM2";

    public RecordService() {
        super("RecordService");
    }

    /**
     * All writes go through this service so database work runs off the main thread, one intent at
     * a time in arrival order.
     */
    public static void recordRemote(Context context, RemoteRecord remoteRecord) {
        Intent intent = new Intent(context, RecordService.class);
        intent.setAction(ACTION_REMOTE);
        // Records travel as Serializable extras and are read back with getSerializableExtra, so
        // each record type must stay serializable.
        intent.putExtra(EXTRA_DATA, remoteRecord);
        context.startService(intent);
    }

    public static void recordActivity(Context context, ActivityRecord activityRecord) {
        Intent intent = new Intent(context, RecordService.class);
        intent.setAction(ACTION_ACTIVITY);
        intent.putExtra(EXTRA_DATA, activityRecord);
        context.startService(intent);
    }

    public static void markRecordSpecial(Context context, Record record, boolean special) {
        Intent intent = new Intent(context, RecordService.class);
        intent.setAction(ACTION_SPEC);
        intent.putExtra(EXTRA_DATA, record);
        intent.putExtra(EXTRA_PARAM, special);
        context.startService(intent);
    }

    public static void clear(Context context, boolean justSpecial) {
        Intent intent = new Intent(context, RecordService.class);
        intent.setAction(ACTION_CLEAR);
        intent.putExtra(EXTRA_PARAM, justSpecial);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with an unknown action or no action are dropped silently.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_REMOTE.equals(action)) {
                final RemoteRecord remoteRecord = (RemoteRecord) intent.getSerializableExtra(EXTRA_DATA);
                handleActionRemote(remoteRecord);
            } else if (ACTION_ACTIVITY.equals(action)) {
                final ActivityRecord activityRecord = (ActivityRecord) intent.getSerializableExtra(EXTRA_DATA);
                handleActionActivity(activityRecord);
            } else if (ACTION_CLEAR.equals(action)) {
                // A clear without the flag defaults to true.
                final boolean justSpecial = intent.getBooleanExtra(EXTRA_PARAM, true);
                handleActionClear(justSpecial);
            } else if (ACTION_SPEC.equals(action)) {
                final Record record = (Record) intent.getSerializableExtra(EXTRA_DATA);
                // A spec request without the flag defaults to unmarking.
                final boolean special = intent.getBooleanExtra(EXTRA_PARAM, false);
                handleActionSpec(record, special);
            }
        }
    }

    private void handleActionSpec(Record record, boolean special) {
        RecordDatabase database = RecordDatabase.getInstance(this);
        database.markSpecial(record, special);
    }

    private void handleActionClear(boolean justSpecial) {
        RecordDatabase database = RecordDatabase.getInstance(this);
        database.clear(justSpecial);
    }

    private void handleActionRemote(RemoteRecord remoteRecord) {
        RecordDatabase database = RecordDatabase.getInstance(this);
        database.saveRemote(remoteRecord);
    }

    private void handleActionActivity(ActivityRecord activityRecord) {
        RecordDatabase database = RecordDatabase.getInstance(this);
        database.saveActivity(activityRecord);
    }
}
