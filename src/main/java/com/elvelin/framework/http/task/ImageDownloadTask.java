/*
 * Downloads each address of the list passed to execute into the image folder, one file per address
 * named by the current time, on a background thread. It then shows the number saved in a toast on
 * the main thread.
 */
package com.elvelin.framework.http.task;

import android.os.AsyncTask;

import com.elvelin.framework.util.StorageUtil;
import com.elvelin.framework.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * Saves the pictures of the addresses given into the picture folder and tells how many were saved.
 */
public class ImageDownloadTask extends AsyncTask<List<String>, Void, Integer> {
    @Override
    protected Integer doInBackground(List<String>... params) {
        int saved = 0;
        // Only the first list passed to execute is read; any further lists are ignored.
        for (String url : params[0]) {
            File file = new File(StorageUtil.getImageDir(), System.currentTimeMillis() + ".jpg");
            // The try-with-resources block closes both streams whether the copy ends or fails.
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // The copy stops once read returns -1 at the end of the stream; each chunk holds
                // up to 8192 bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // An address counts only when its whole copy ends without an exception. A failure
                // is logged and the loop moves on, so three addresses with one failing give 2.
                saved++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return saved;
    }

    @Override
    protected void onPostExecute(Integer saved) {
        // Runs on the main thread with the count doInBackground returned.
        ToastUtils.show("已保存" + saved + "张图片");
    }
}
