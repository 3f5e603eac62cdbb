/*
 * Holds three MediatorLiveData streams for area data and status text, together with the
 * application context. The constructor makes trigger a source of data, posts a status message, and
 * starts a remote GET whose FieldElement callback receives this repository and a local map
 * LiveData. It then adds map as a source of trigger. Each link uses its own PlacesObserver index.
 * The static helpers read a whole stream into one string and write a string into a file in the
 * cache directory.
 */
package com.selberix.asdsellerapk.pca;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MediatorLiveData;

import app.places.PlacesObserver;
import app.task.SoapClient;

import app.callback.FieldElement;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AreaRepository {
    public static AreaRepository instance;

    public final MediatorLiveData trigger = new MediatorLiveData();
    public final MediatorLiveData data = new MediatorLiveData();
    public final MediatorLiveData message = new MediatorLiveData();

    /**
     * Application context. saveToFile resolves the cache directory through it, so it must be set
     * before any save.
     */
    public final Context context;

    public AreaRepository(Application application) {
        context = application.getApplicationContext();
        
        data.addSource(trigger, new PlacesObserver(this, 0));
        MediatorLiveData map = new MediatorLiveData();
        postMessage("获取远程区域版本链接数据...");
        SoapClient.getRequest("https://files.example/text/cityCode.txt", new FieldElement(this,20,map, false));
        // map is attached only after the request has started. The FieldElement callback and
        // trigger share the same map instance.
        trigger.addSource(map, new PlacesObserver(this, 1));

    }

    /**
     * Uses postValue, so this may be called from any thread. If several messages are posted before
     * the main thread dispatches them, observers see only the last one.
     */
    public final void postMessage(String text) {
        message.postValue(text);
    }

    /**
     * Reads line by line and appends each line with no separator, so line breaks are lost: the
     * lines "a" and "b" give "ab". Any exception during reading returns null. The reader is closed
     * whenever it was created, and closing it closes the wrapped stream as well.
     */
    public static String readStream(InputStream is) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            e.toString();
        } finally {
            if (null != reader) try {
                reader.close();
            } catch (IOException e) {
                e.toString();
            }
        }
        return null;
    }

    /**
     * Creates or overwrites the file fileName in the app cache directory with json. Any failure is
     * absorbed, so the caller gets no signal either way.
     */
    public static void saveToFile(AreaRepository repository, String json, String fileName) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(repository.context.getCacheDir(), fileName));
            writer.write(json);
        } catch (Exception e) {
            e.toString();
        } finally {
            if (null != writer) try {
                writer.close();
            } catch (IOException e) {
                e.toString();
            }
        }
    }
}
