package com.elvelin.framework.annualmeeting;

import android.os.AsyncTask;

import com.elvelin.framework.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps a prize the shake won (its JSON) as a file in the AnnualMeeting folder, from where
 * UploadWriteLogService uploads each file and deletes it once the backend took it.
 */
public class SaveRewardTask extends AsyncTask<String, Void, File> {

    @Override
    protected File doInBackground(String... params) {
        try {
            File dir = new File(StorageUtil.getBaseFile().getParentFile(), "AnnualMeeting");
            dir.mkdirs();
            File file = new File(dir, "reward_" + System.currentTimeMillis() + ".log");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(params[0].getBytes(StandardCharsets.UTF_8));
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
