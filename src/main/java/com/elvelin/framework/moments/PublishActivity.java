package com.elvelin.framework.moments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.bountytask.adapter.ImgAdapter;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.listener.OnResponseProgressListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.StorageUtil;
import com.elvelin.framework.util.UrlUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.FixedGridView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selberix.asdsellerapk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Screen for writing a moment with optional images; on publish it compresses each picked image,
 * Base64-encodes them off the main thread, then posts everything to the moments service.
 */
public class PublishActivity extends SuperActivity implements View.OnClickListener {

    private int max = 9;
    private ImgAdapter adapter;
    private FixedGridView gridview;
    private EditText et_content;
    private boolean addImage;
    private UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moments_pulish);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        v.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(v, layoutParams);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.moments_publish_title);

        findViewById(R.id.option_text).setOnClickListener(this);
        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.option_text)).setText(R.string.publish);

        et_content = findViewById(R.id.et_content);
        gridview = findViewById(R.id.gridview);
        userEntity = UserUtils.getCurrentUser();

        addImage = getIntent().getBooleanExtra("addImage", false);
        gridview.setVisibility(addImage ? View.VISIBLE : View.GONE);

        // The picker callback ignores maxcount and single and always opens the gallery in
        // single-selection mode, so each pick adds one image to the adapter list.
        adapter = new ImgAdapter(this, true, true, max, new ImgAdapter.ImgAdapterListener() {
            @Override
            public void pickImage(int maxcount, final boolean single) {
                PictureSelector.create(PublishActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(com.luck.helper.ImageEngineProvider.get())
                        .selectionMode(PictureConfig.SINGLE)
                        .isPreviewImage(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        gridview.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Only the gallery result is handled here, and only its first selected item is
                    // used, because the picker is always opened in single mode.
                    case 188:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList != null && selectList.size() != 0 && selectList.get(0) != null) {
                            String imgPath = com.luck.helper.LocalMediaPaths.getPath(selectList.get(0));
                            List<ImgEntity> list = new ArrayList<>();
                            ImgEntity entity = new ImgEntity();
                            entity.imgPath = imgPath;
                            list.add(entity);
                            // The new entry is appended to the adapter's own list, so the later
                            // publish step reads back the same list the grid shows.
                            adapter.getList().addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        NetworkUtil.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_text:
                NetworkUtil.hideKeyboard(this);
                String content = et_content.getText().toString().trim();
                List<ImgEntity> images = adapter.getList();
                // With no images, encoding runs over an empty list and the request goes out with
                // an empty imgfiles array.
                if (images == null || images.size() == 0) {
                    PublishTask task = new PublishTask();
                    task.execute(content, images);
                } else {
                    // Compression starts from the last image and walks down to index 0, and only
                    // the step for index 0 starts the upload.
                    compressTask(content, images, images.size() - 1);
                }
                break;
            case R.id.actionbar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Compresses list[i] and recurses to i - 1 from the success callback, so images are compressed
     * one at a time. i must be a valid index into list.
     */
    private void compressTask(final String content, final List<ImgEntity> list, final int i) {
        if (list == null || list.size() == 0) {
            showToast(R.string.load_image_error);
            return;
        }
        final String filePath = list.get(i).imgPath;
        // A missing or empty path stops the whole chain at that index, so no upload happens and
        // images already compressed are not sent.
        if (Strings.isNullOrEmpty(filePath) || !new File(filePath).exists()) {
            showToast(String.format(getString(R.string.load_image_error_pos), String.valueOf(i)));
            return;
        }

        // The compression library's ignoreBy threshold is given as 100, so smaller files may skip
        // compression. Output goes to the app image directory, and the entry's path is then
        // replaced with the result.
        Luban.with(this)
                .load(filePath)
                .ignoreBy(100)
                .setTargetDir(StorageUtil.getImageDir().getPath()).setCompressListener(new OnCompressListener() {

            @Override
            public void onStart() {
                LogUtil.d(tag, "compress start");
            }

            @Override
            public void onSuccess(File file) {
                LogUtil.d(tag, "compress success: " + file.getPath());
                // The path is rewritten in place, so the encoder later reads the compressed file
                // and not the picked original.
                list.get(i).imgPath = file.getPath();
                if (i == 0) {
                    PublishTask task = new PublishTask();
                    task.execute(content, list);
                } else {
                    compressTask(content, list, i - 1);
                }
            }

            // A compression failure is logged and reported with a toast, and the chain stops with
            // no upload.
            @Override
            public void onError(Throwable e) {
                LogUtil.d(tag, "compress error");
                showToast(R.string.load_image_error);
            }
        }).launch();
    }

    /**
     * Builds the set_moment_add request. Content is URL-encoded as UTF-8 and an empty text is sent
     * as "".
     */
    private void setMomentAdd(String content, List<ImgEntity> list) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("MomentsAction", "set_moment_add");
        jsonObject.addProperty("seller_id", userEntity.seller_id);
        jsonObject.addProperty("content", TextUtils.isEmpty(content) ? "" : UrlUtils.encode(content, "utf-8"));
        JsonArray imgfiles = new JsonArray();
        for (ImgEntity entity : list) {
            // Images whose Base64 string is empty are left out instead of failing the request.
            if (TextUtils.isEmpty(entity.imgstr)) {
                continue;
            }
            JsonObject imgfile = new JsonObject();
            imgfile.addProperty("name", NetworkUtil.generateFileName() + ".jpg");
            imgfile.addProperty("data", entity.imgstr);
            imgfile.addProperty("w", entity.w);
            imgfile.addProperty("h", entity.h);
            imgfiles.add(imgfile);
        }
        jsonObject.add("imgfiles", imgfiles);
        OnResponseProgressListener progressListener = new OnResponseProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                System.out.println(bytesRead);
                System.out.println(contentLength);
                System.out.println(done);
                // If contentLength is 0, this integer division throws ArithmeticException.
                System.out.format("%d%% done\n", (100 * bytesRead) / contentLength);
            }
        };
        AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils(progressListener);
        asyncHttpUtils.request2(jsonObject.toString(), ApiConstants.MOMENTS_SERVICE, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int requestId, String responseContent, Throwable error) {
                // Any parse failure is swallowed, and in that case the progress dialog may stay
                // visible if hideProgressDialog was never reached.
                try {
                    parseResponse(responseContent);
                } catch (Exception e) {
                }
            }

            private void parseResponse(String responseContent) throws Exception {
                hideProgressDialog();
                BaseResponse entity = JsonUtils.fromJson(responseContent, BaseResponse.class);
                // On success, both moment lists are told by broadcast to refresh before this
                // screen closes.
                if (entity != null && !TextUtils.isEmpty(entity.Code) && entity.isSuccess()) {
                    Intent intent = new Intent("com.selberix.asdsellerapk.ACTION_MYMOMENTS_REFRESH");
                    sendBroadcast(intent);
                    Intent intent2 = new Intent("com.selberix.asdsellerapk.ACTION_MOMENTS_REFRESH");
                    sendBroadcast(intent2);
                    finish();
                } else if (entity != null && !TextUtils.isEmpty(entity.Message)) {
                    showToast(entity.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            }
        });
    }

    /**
     * Raw AsyncTask: params are (String content, List<ImgEntity> images) in that order, and the
     * result is a Boolean telling whether every image was encoded.
     */
    private class PublishTask extends AsyncTask {
        private String content;
        private List<ImgEntity> images;

        @Override
        protected Object doInBackground(Object[] objects) {
            return encodeImages(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            onImagesEncoded((Boolean) o);
        }

        /**
         * Sets imgstr on every entry from its current imgPath. Any Exception or Error, including
         * running out of memory on large images, yields false.
         */
        protected Boolean encodeImages(Object... objects) {
            content = (String) objects[0];
            images = (List<ImgEntity>) objects[1];
            try {
                for (int i = 0; i < images.size(); i++) {
                    ImgEntity entity = images.get(i);
                    images.get(i).imgstr = NetworkUtil.readImageAsBase64(entity.imgPath);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(R.string.loading);
        }

        protected void onImagesEncoded(Boolean result) {
            // Runs on the main thread after the encoding work finishes. On failure the progress
            // dialog shown in onPreExecute is hidden here; on success it stays until the server
            // answers.
            super.onPostExecute(result);
            if (!result) {
                hideProgressDialog();
                showToast(R.string.moments_publish_img_error);
            } else
                setMomentAdd(content, images);
        }
    }
}
