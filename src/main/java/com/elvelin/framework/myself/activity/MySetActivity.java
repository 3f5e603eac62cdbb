/*
 * Runs the seller app's settings screen. It sets up a custom toolbar, rows that open other
 * screens, a switch saved as the "sign_timetick" preference, cache size display and clearing,
 * logout, and a version-check row that starts CheckUpdateService. The activity registers a
 * receiver for the app-update broadcast in onCreate and unregisters it in onDestroy; a successful
 * response either shows a toast or opens an update dialog. Accepting that dialog runs
 * UpdateDownloadTask, which saves the APK under the storage dir's "Update" folder, drives the
 * progress dialog held in the progressDialog and progressView fields, and hands the file to
 * ApkInstaller. CacheSizeTask refreshes the cache-size label on every resume and after
 * ClearCacheTask finishes.
 */
package com.elvelin.framework.myself.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBar.LayoutParams;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.LoginRedirect;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.chat.ChatMyShopActivity;
import com.elvelin.framework.http.response.UpdateResponse;
import com.elvelin.framework.myhelp.webview.MySetHelpActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.service.CheckUpdateService;
import com.elvelin.framework.util.ApkInstaller;
import com.elvelin.framework.util.CacheManager;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.StorageUtil;
import com.elvelin.framework.widget.MySelfSwitchButton;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * The activity itself is the click listener for the back arrow, the logout button and every
 * settings row, so onClick tells them apart only by view id.
 */
public class MySetActivity extends SuperActivity implements OnClickListener {

    /**
     * The default instance is replaced in initView by the intent's "UserEntity" extra, which is
     * null when the caller did not supply one; the value is only forwarded to the advice screen.
     */
    UserEntity userEntity = new UserEntity();
    private LinearLayout llyt_setting_phone;
    private LinearLayout llyt_setting_help;
    private LinearLayout mLlyt_setting_about;
    private LinearLayout mLlyt_setting_pushset;
    private LinearLayout mLlyt_setting_sug;
    private LinearLayout mLlyt_setting_version;
    private Button mLogout;

    /**
     * Both fields are created in the update dialog's positive-button handler before the download
     * task starts, because the task looks up its progress bar and labels through progressView.
     */
    private AppCompatDialog progressDialog;
    private View progressView;

    private MySelfSwitchButton timeswitch_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        // The custom view fills the whole bar and is centered; setting DISPLAY_SHOW_CUSTOM alone
        // turns off the default title and home display, so the inflated layout supplies both.
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View cView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        cView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(cView, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
        actionbar_title.setText(R.string.myself_set);
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_APP_UPDATE");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the registration is
        // undone in onDestroy.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // initView must run first because initEvent dereferences the fields it assigns; swapping
        // the calls would throw a NullPointerException.
        initView();
        initEvent();
    }

    private void initEvent() {
        mLogout.setOnClickListener(this);
        mLlyt_setting_pushset.setOnClickListener(this);
        mLlyt_setting_about.setOnClickListener(this);
        mLlyt_setting_sug.setOnClickListener(this);
        mLlyt_setting_version.setOnClickListener(this);
        llyt_setting_help.setOnClickListener(this);
        llyt_setting_phone.setOnClickListener(this);
        // The clear-cache row has no field, so its listener is attached through a direct lookup.
        findViewById(R.id.llyt_setting_clearcache).setOnClickListener(this);
    }

    private void initView() {
        // getSerializableExtra returns null when the extra is absent, so userEntity may be null
        // from here on.
        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");

        mLogout = (Button) findViewById(R.id.ll_setting_logout);
        mLlyt_setting_pushset = (LinearLayout) findViewById(R.id.llyt_setting_pushset);
        mLlyt_setting_about = (LinearLayout) findViewById(R.id.llyt_setting_about);
        mLlyt_setting_sug = (LinearLayout) findViewById(R.id.llyt_setting_sug);
        mLlyt_setting_version = (LinearLayout) findViewById(R.id.llyt_setting_version);
        llyt_setting_help = (LinearLayout) findViewById(R.id.llyt_setting_help);
        llyt_setting_phone = (LinearLayout) findViewById(R.id.llyt_setting_phone);

        // 首次在安装时进行判断是否开启或关闭时间戳
        timeswitch_btn = (MySelfSwitchButton) findViewById(R.id.timeswitch_btn);
        // The preference is kept as the strings "true" and "false" rather than a boolean.
        String sign_timetick = PrefsManager.getInstance().getPreferences().getString("sign_timetick", null);
        if ((sign_timetick == null) || TextUtils.isEmpty("sign_timetick")) {
            // When nothing is stored yet, "true" is written but the switch is not touched, so on
            // this first visit it shows the state the layout gives it.
            PrefsManager.getInstance().saveString("sign_timetick", "true");
        } else {
            // Any stored value other than "true" leaves the switch unchecked.
            if (sign_timetick.equals("true")) {
                timeswitch_btn.setChecked(true);
            } else {
                timeswitch_btn.setChecked(false);
            }
        }
        // The listener is attached after the saved state is applied, so restoring the switch does
        // not write the preference again.
        timeswitch_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {// 接口带上时间戳
                    PrefsManager.getInstance().saveString("sign_timetick", "true");
                } else {// 接口不带时间戳
                    PrefsManager.getInstance().saveString("sign_timetick", "false");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size is recomputed on each resume, so coming back from another screen shows a fresh
        // value.
        new CacheSizeTask().execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.llyt_setting_about:
                startActivity(new Intent(getApplicationContext(), MySetAboutActivity.class));
                break;
            case R.id.llyt_setting_pushset:
                startActivity(new Intent(getApplicationContext(), MySetPushActivity.class));
                break;
            case R.id.llyt_setting_sug:
                Intent intent = new Intent(getApplicationContext(), MySetAdviceActivity.class);
                intent.putExtra("UserEntity", userEntity);
                startActivity(intent);
                break;
            case R.id.llyt_setting_clearcache:
                // Clearing runs off the main thread; ClearCacheTask then starts a CacheSizeTask to
                // refresh the label.
                new ClearCacheTask().execute();
                break;
            case R.id.ll_setting_logout:
                LoginRedirect.logout(this, true);
                break;
            case R.id.llyt_setting_version:
                // The check is delegated to the service; this screen reacts only when an update
                // broadcast reaches receiver.
                startService(new Intent(this, CheckUpdateService.class));
                break;
            case R.id.llyt_setting_help:
                startActivity(new Intent(getApplicationContext(), MySetHelpActivity.class));
                break;
            case R.id.llyt_setting_phone:
                startActivity(new Intent(getApplicationContext(), ChatMyShopActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Balances the single registration made in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras are read only for the update action, and the "response" extra is optional.
            if (intent == null) return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_APP_UPDATE")) {
                UpdateResponse response = null;
                if (intent.hasExtra("response")) response = (UpdateResponse) intent.getSerializableExtra("response");
                // Only a response whose Code is "0000" goes on; a missing extra, a null or empty
                // code, or any other code is ignored without feedback.
                if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) return;
                // A description with no url means there is nothing to download, so only the text
                // is shown; a url opens the dialog; if Data is null or both fields are empty,
                // nothing happens.
                if (response.Data != null && TextUtils.isEmpty(response.Data.url) && !TextUtils.isEmpty(response.Data.describe)) {
                    showToast(response.Data.describe);
                } else if (response.Data != null && !TextUtils.isEmpty(response.Data.url)) {
                    showUpdateDialog(response.Data);
                }
            }
        }
    };

    /**
     * The dialog cannot be dismissed with back; the cancel button is added only when isupdate is
     * 0, so any other value leaves the update button as the only way out. One task instance is
     * built per dialog because an AsyncTask can execute only once.
     */
    private void showUpdateDialog(final UpdateResponse.UpdateEntity updateEntity) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setTitle(R.string.app_update_title);
        if (!TextUtils.isEmpty(updateEntity.describe))
            dialog.setMessage(updateEntity.describe);
        final UpdateDownloadTask updateDownloadTask = new UpdateDownloadTask(this);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.app_update_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog = new AppCompatDialog(MySetActivity.this);
                progressDialog.setTitle(R.string.app_update_downloading);
                progressDialog.setCancelable(false);
                progressView = getLayoutInflater().inflate(R.layout.dialog_update, null);
                progressDialog.setContentView(progressView);
                // The progress dialog's cancel button is shown only when isdown is 0.
                progressView.findViewById(R.id.dialog_update_cancel).setVisibility(updateEntity.isdown == 0 ? View.VISIBLE : View.GONE);
                progressView.findViewById(R.id.dialog_update_cancel).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.dismiss();
                        // A cancelled AsyncTask does not call onPostExecute, so no install is
                        // attempted after the user cancels.
                        updateDownloadTask.cancel(true);
                    }
                });
                progressDialog.show();
                // The parameter order is fixed: the download URL first, then the subfolder name
                // that doInBackground appends to the storage dir.
                updateDownloadTask.execute(updateEntity.url, "Update");
            }
        });
        if (updateEntity.isupdate == 0)
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        dialog.show();
    }

    /**
     * Downloads one file. Progress values are chunk sizes in bytes, and the result is the saved
     * path, or null on any failure.
     */
    class UpdateDownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        /**
         * totalBytes comes from Content-Length and is -1 when the server omits it; downloadedBytes
         * is summed on the main thread in onProgressUpdate.
         */
        private int totalBytes, downloadedBytes;
        private String totalSizeText;

        public UpdateDownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Canonical paths resolve ".." and symbolic links. Adding the separator keeps a sibling
         * such as "/x/UpdateOld/a.apk" from matching the base "/x/Update".
         */
        private boolean isInsideFolder(File folder, File file) throws IOException {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        }

        /**
         * Below one MiB, whole kilobytes are shown by integer division, for example 5000 gives
         * "4K"; above it, megabytes with up to two decimals, for example 1572864 gives "1.5M".
         * Zero or the unknown length -1 yields null.
         */
        private String formatSize(int bytes) {
            String result = null;
            if (bytes > 0 && bytes < 1024 * 1024)
                result = bytes / 1024 + "K";
            else if (bytes > 1024 * 1024) {
                DecimalFormat format = new DecimalFormat(".##");
                result = format.format(bytes / 1024d / 1024d) + "M";
            }
            return result;
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            HttpURLConnection connection = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                String path = strings[0];
                String saveFolder = strings[1];
                URL url = new URL(path);
                String saveDirPath = StorageUtil.getStorageDir().getPath() + File.separator + saveFolder;
                String savePath = saveDirPath + File.separator + url.getFile();
                File file = new File(savePath);
                // A path that resolves outside the Update folder, for example through "..", is
                // rejected before any connection is opened.
                if (!isInsideFolder(new File(saveDirPath), file)) {
                    throw new IOException("Invalid update file path: " + url.getFile());
                }
                connection = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set; reads use the connection's default.
                connection.setConnectTimeout(10 * 1000);
                connection.connect();
                // Any status other than 200 leaves result null, which onPostExecute reports as a
                // download error.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    totalBytes = connection.getContentLength();
                    totalSizeText = formatSize(totalBytes);
                    if (totalBytes > 0)
                        ((ContentLoadingProgressBar) progressView.findViewById(R.id.dialog_update_progressbar)).setMax(totalBytes);
                    is = connection.getInputStream();
                    // Creates the Update folder and any subfolders taken from the URL path.
                    File parentFile = new File(file.getParent());
                    parentFile.mkdirs();
                    file.createNewFile();

                    // The whole body is buffered in memory and written in a single call, so the
                    // file gets its content only after the stream ends.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        // Each call publishes only this chunk's length; onProgressUpdate adds it
                        // to the running total.
                        publishProgress(len);
                        baos.write(buffer, 0, len);
                    }
                    baos.close();
                    is.close();
                    byte[] data = baos.toByteArray();
                    fos = new FileOutputStream(file);
                    fos.write(data);
                    fos.close();
                    result = savePath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // These closes cover the paths where an exception left a stream open before its
                // close in the try block.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) connection.disconnect();
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Example: with totalBytes 2048000 and 1024000 bytes received, percent is 0.5, so the
            // labels read "50%" and "1000K/1.95M".
            downloadedBytes += values[0];
            if (totalBytes > 0) {
                double total = downloadedBytes, percent = total / (double) totalBytes;
                ((ContentLoadingProgressBar) progressView.findViewById(R.id.dialog_update_progressbar)).setProgress(downloadedBytes);
                ((TextView) progressView.findViewById(R.id.dialog_update_percent)).setText((int) (percent * 100) + "%");
                ((TextView) progressView.findViewById(R.id.dialog_update_size)).setText(formatSize(downloadedBytes) + "/" + totalSizeText);
            } else {
                ((TextView) progressView.findViewById(R.id.dialog_update_size)).setText(formatSize(downloadedBytes));
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog is dismissed first so that neither the error nor the installer
            // ends up behind it.
            progressDialog.dismiss();
            if (TextUtils.isEmpty(result)) {
                // A null path is posted to the application's handler as message 0, carrying the
                // error string id.
                MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.app_update_download_error).sendToTarget();
                return;
            }
            File file = new File(result);
            // The installer is called only if the saved file exists.
            if (file.exists()) {
                ApkInstaller.installApk(file, result, context);
            }
        }
    }

    /**
     * Reads the cache size on a worker thread and writes it into the setting_cachesize label on
     * the main thread.
     */
    public class CacheSizeTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return loadCacheSize(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showCacheSize(result);
        }

        /**
         * 缓存大小
         */
        protected String loadCacheSize(String... params) {
            // The params are ignored; the size string comes straight from CacheManager.
            return CacheManager.getInstance().getCacheSize();
        }

        protected void showCacheSize(String result) {
            TextView setting_cachesize = (TextView) findViewById(R.id.setting_cachesize);
            setting_cachesize.setText(result);
        }
    }

    /**
     * Clears the cache on a worker thread, then reports the outcome on the main thread.
     */
    public class ClearCacheTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            return clearCache(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onCacheCleared(result);
        }

        /**
         * 清除缓存
         */
        protected Boolean clearCache(String... params) {
            // The params are ignored; the outcome comes straight from CacheManager.
            return CacheManager.getInstance().clearCache();
        }

        protected void onCacheCleared(Boolean result) {
            // The outcome only picks the toast text; the size is refreshed either way.
            if (result) {
                showToast("清除成功");
            } else {
                showToast("清除出现异常");
            }
            // A new instance is needed because an AsyncTask can execute only once.
            new CacheSizeTask().execute();
        }
    }
}
