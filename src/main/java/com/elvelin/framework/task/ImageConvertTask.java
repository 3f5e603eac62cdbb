/*
 * Decodes an image file off the main thread, optionally stamps a text watermark built from device,
 * app, seller and location details, re-encodes it as JPEG at quality 50 into a newly named file in
 * the image directory, and hands an ImgEntity describing the result to a listener. The optional
 * progress bar is shown in onPreExecute and hidden in onCancelled or after the result is posted.
 * The caller passes the source path as the first execute argument and may pass "1" as the second
 * to record the file's timestamp.
 */
package com.elvelin.framework.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.BitmapUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * <h1>图片处理任务</h1>
 */
public class ImageConvertTask extends AsyncTask<String, Integer, ImgEntity> {
    private Context context;
    private ContentLoadingProgressBar progressBar;
    private boolean addWatermark;
    /**
     * Captured once in the constructor, so the watermark reflects the user stored at construction
     * time, not at execution time.
     */
    private UserEntity userEntity;

    public interface OnResponseListener {
        void onResponse(ImgEntity imgEntity);
    }

    private OnResponseListener listener;

    public ImageConvertTask(Context context, ContentLoadingProgressBar progressBar, boolean addWatermark, OnResponseListener listener) {
        this.context = context;
        this.progressBar = progressBar;
        this.addWatermark = addWatermark;
        this.listener = listener;
        userEntity = UserUtils.getUserEntity();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ImgEntity doInBackground(String... params) {
        return convertImage(params);
    }

    /**
     * Every exception is caught, so the method returns a possibly partly filled entity rather than
     * null; without a watermark, an undecodable path makes decodeFile return null and compress
     * throw before imgname and imgPath are set.
     */
    protected ImgEntity convertImage(String... params) {
        ImgEntity entity = null;
        try {
            entity = new ImgEntity();
            String imgUrl = params[0];//图片路径
            String cre_time = null;
            // Only an exact "1" in the second argument records the source file's time, formatted
            // to minutes; the same value is also appended to the watermark text.
            if (params.length >= 2 && "1".equals(params[1])) {
                cre_time = DateUtils.format("yyyy-MM-dd HH:mm", StorageUtil.getFileTime(imgUrl));
                entity.create_time = cre_time;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel instead of four, halving decode memory, at the
            // cost of the alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            Bitmap srcBitmap;
            if (addWatermark) {
                Bitmap bitmap = BitmapFactory.decodeFile(imgUrl, options);
                String BRAND = android.os.Build.BRAND;
                String MANUFACTURER = android.os.Build.MANUFACTURER;
                String MODEL = android.os.Build.MODEL;
                String PRODUCT = android.os.Build.PRODUCT;
                String VERSION_RELEASE = android.os.Build.VERSION.RELEASE;
                String channel = AppInstallChecker.getChannel();
                String versionName = String.valueOf(AppInstallChecker.getVersion());
                int sellerId = userEntity.seller_id;
                String sellerName = userEntity.seller_name;
                String userTel = userEntity.mobile;
                // Falls back to an empty string when no address was saved, so the watermark keeps
                // its field separators.
                String location = PrefsManager.getInstance().getPreferences().getString("addrLoaction", "");
                String createTime = DateUtils.getNowTime();

                // Each value is followed by a single space, including the last one, so the
                // watermark text ends with a trailing space.
                StringBuilder builder = new StringBuilder();
                builder.append(BRAND).append(" ")
                        .append(MANUFACTURER).append(" ")
                        .append(MODEL).append(" ")
                        .append(PRODUCT).append(" ")
                        .append(VERSION_RELEASE).append(" ")
                        .append(channel).append(" ")
                        .append(versionName).append(" ")
                        .append(sellerId).append(" ")
                        .append(sellerName).append(" ")
                        .append(userTel).append(" ")
                        .append(location).append(" ")
                        .append(createTime).append(" ");
                if (!TextUtils.isEmpty(cre_time)) {
                    builder.append(cre_time).append(" ");
                }

                srcBitmap = BitmapUtils.addWatermark(context, bitmap, builder.toString());
            } else {
                srcBitmap = BitmapFactory.decodeFile(params[0], options);
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 50 trades detail for a smaller file, and the source format is discarded in
            // favour of JPEG.
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] bytes = baos.toByteArray();
            // imgname holds only the file name; imgPath below receives the full path only after
            // the write succeeds.
            entity.imgname = NetworkUtil.generateId() + ".jpg";
            File imgDirFile = StorageUtil.getImageDir();
            File imgFile = new File(imgDirFile, entity.imgname);
            FileUtils.writeByteArrayToFile(imgFile, bytes);
            entity.imgPath = imgFile.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onPostExecute(ImgEntity entity) {
        postResult(entity);
    }

    protected void postResult(ImgEntity entity) {
        // The listener receives the entity even when conversion failed partway, so it must cope
        // with unset fields.
        super.onPostExecute(entity);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (listener != null) listener.onResponse(entity);
    }
}
