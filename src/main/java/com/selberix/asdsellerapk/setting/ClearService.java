/*
 * Measures or empties the app's cache directories on the service's worker thread, choosing the
 * work by intent action. Each request first posts a state 1 event to the app-wide notice data. It
 * then posts a state 2 event carrying the action and the formatted cache size, or a state 3 event
 * if the work throws. getCacheSizeText adds the external cache to the internal one when storage is
 * mounted and formats the total in B, KB or MB.
 */
package com.selberix.asdsellerapk.setting;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import androidx.annotation.Nullable;

import com.selberix.asdsellerapk.App;

import event.CacheEvent;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class ClearService extends IntentService {

    public ClearService() {
        super("ClearService");
    }


    @Override
    public final void onHandleIntent(@Nullable Intent intent)
    {
        // State 1 goes out before any file work begins.
        App.instance.noticeData.postValue(new CacheEvent(intent.getAction(), 1));

        // Stays empty for an action that is neither of the two handled ones, so such a request
        // ends in state 2 with an empty size.
        String cacheSize = "";
        try {
            if ("ACTION_GET_CACHE_SIZE".equals(intent.getAction()))
            {
                cacheSize = getCacheSizeText();
            }
            else if ("ACTION_CLEAR_CACHE".equals(intent.getAction()))
            {
                File cacheDir = getCacheDir();
                // A failure while cleaning one directory is swallowed, so the external cache is
                // still tried and a size is still reported.
                try {
                    FileUtils.cleanDirectory(cacheDir);
                } catch (Exception e) {
                    e.toString();
                }

                // The external cache is touched only while storage is mounted.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
                {
                    File externalCacheDir = getExternalCacheDir();
                    try {
                        FileUtils.cleanDirectory(externalCacheDir);
                    } catch (Exception e) {
                        e.toString();
                    }
                }
                // Measured again after cleaning, so the reported size is what remains.
                cacheSize = getCacheSizeText();
            }
            CacheEvent event = new CacheEvent();
            event.action = intent.getAction();
            event.state = 2;
            event.size = cacheSize;
            App.instance.noticeData.postValue(event);

        } catch (Exception e) {
            e.toString();
            // Any exception while measuring ends in state 3 instead of state 2.
            App.instance.noticeData.postValue(new CacheEvent(intent.getAction(), 3));
        }
    }

    public final String getCacheSizeText()
    {
        File cacheDir = getCacheDir();
        // Each directory counts as the total size of its contents, and a missing directory counts as 0.
        long cacheSize = cacheDir.exists() ? FileUtils.sizeOfDirectory(cacheDir) : 0;
        long total = cacheSize;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            File externalCacheDir = getExternalCacheDir();
            total += externalCacheDir.exists() ? FileUtils.sizeOfDirectory(externalCacheDir) : 0;
        }

        //工具类转换成MB格式，数据展示
        if (total < 1024) {
            // Totals below 1024 bytes are shown as they are, so 500 gives "500B".
            return total + "B";
        } else if (total < 1024 * 1024) {
            // Float division keeps the fraction, so 1536 bytes give "1.5KB".
            return total * 1F / 1024 + "KB";
        } else {
            // For example, 3145728 bytes give "3.0MB"; the float is printed unrounded.
            return total * 1F / 1024 / 1024 + "MB";
        }
    }
}
