package com.elvelin.framework.myshop.my.setting_ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.entity.MyShopEntity;
import com.elvelin.framework.myshop.util.ImagePickerUtil;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.util.ImageCompressUtil;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lets the seller replace the shop signboard image: pick or shoot a photo, crop it, compress it on
 * a background thread, then upload the compressed result. Nothing is sent until a compressed image
 * exists.
 */
public class MyshopSetSignboard extends SuperActivity implements View.OnClickListener{

    RelativeLayout take_photoTv_ll, pick_photoTv_ll;
    ImageView signboardImg;
    MyShopEntity myShopEntity;
    UserEntity userEntity;
    /**
     * URL of the current signboard, passed in by the caller. It is reloaded into the image view if
     * compression fails, so the preview never shows a half-processed picture.
     */
    String signboardUrl;
    /**
     * Compressed image string produced by CompressTask and sent as "paperdata". It stays null
     * until a compression succeeds, which is how the "完成" button tells whether there is anything
     * to upload.
     */
    String imgbase;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myshop_set_signboard);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View mTitleView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(mTitleView, layout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_text).setOnClickListener(this);
        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.actionbar_title)).setText("店铺招牌");
        ((TextView) findViewById(R.id.option_text)).setText("完成");

        // initView must run before getData, because getData loads the existing signboard into
        // signboardImg and needs the view already found.
        initView();
        getData();
        addListener();
    }

    private void getData() {
        Intent intent = getIntent();
        // getExtras() must be non-null, so the caller has to pass at least one extra or this
        // throws.
        signboardUrl = intent.getExtras().getString("Signboard");
        userEntity = (UserEntity) intent.getExtras().getSerializable("UserEntity");

        if (!TextUtils.isEmpty(signboardUrl) && !"".equals(signboardUrl)) {
            ImageLoader2.load(getApplicationContext(), signboardUrl, signboardImg);
        }
    }

    private void initView() {
        signboardImg = findViewById(R.id.myshop_set_shop_signboard_imageView);
        take_photoTv_ll = findViewById(R.id.myshop_set_shop_signboard_take_photo_RelativeLayout);
        pick_photoTv_ll = findViewById(R.id.myshop_set_shop_signboard_pick_photo_RelativeLayout);
    }

    private void addListener() {
        take_photoTv_ll.setOnClickListener(this);
        pick_photoTv_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                this.finish();
                break;
            case R.id.option_text:
                // With no compressed image, the screen closes with RESULT_OK and a failure toast,
                // without contacting the server.
                if (TextUtils.isEmpty(imgbase) || "".equals(imgbase) || "null".equals(imgbase)) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                    showToast("修改招牌失败");
                    return;
                }
                // The task reads imgbase and userEntity from the activity, not from execute
                // arguments, so it is started with none.
                new UploadTask().execute();
                LoadingDialogUtil.show(this, "正在上传，请稍候...");
                break;
            case R.id.myshop_set_shop_signboard_take_photo_RelativeLayout:
                checkPermissions();
                break;
            case R.id.myshop_set_shop_signboard_pick_photo_RelativeLayout:
                ImagePickerUtil.pickPhoto(this);
                break;
        }
    }

    public void checkPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        checkPermissions(permissions, false);
    }

    @Override
    public void onPermissionsGrant() {
        super.onPermissionsGrant();
        start();
    }

    private void start() {
        ImagePickerUtil.takePhoto(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera, gallery or crop step leaves the current preview and imgbase
        // unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {

            // picked from the gallery
            case 5002:
                if (data != null && data.getData() != null) {
                    // The 3 and 1 passed to crop are kept the same for both sources, so gallery
                    // and camera images reach the crop step with the same arguments.
                    ImagePickerUtil.crop(this, data.getData(), 3, 1);
                }
                break;

            // taken with the camera
            case 5001:
                // The camera result is read from the URI that ImagePickerUtil stored before
                // launching the camera, not from the returned intent.
                if (ImagePickerUtil.cameraUri != null) {
                    ImagePickerUtil.crop(this, ImagePickerUtil.cameraUri, 3, 1);
                }
                break;

            // cropped image ready
            case 5003:
                // Both this case and onImageCompressed read the static cropUri. A later crop that
                // replaces it before compression finishes would change which image is previewed.
                if (ImagePickerUtil.cropUri != null) {
                    CompressTask task = new CompressTask();
                    task.execute(ImagePickerUtil.cropUri);
                    LoadingDialogUtil.show(this, "正在处理，请稍候...");
                }

                break;

            default:
                break;
        }
    }

    /**
     * Compresses the cropped image off the UI thread, then updates the preview on the UI thread.
     */
    public class CompressTask extends AsyncTask<Uri, Void, String> {

        @Override
        protected String doInBackground(Uri... params) {
            return compressPickedImage(params);
        }

        @Override
        protected void onPostExecute(String s) {
            onImageCompressed(s);
        }

        protected String compressPickedImage(Uri... params) {
            // Only the first URI is used. 80.0F is passed straight to ImageCompressUtil.compress.
            return ImageCompressUtil.compress(params[0], 80.0F, MyshopSetSignboard.this);
        }

        protected void onImageCompressed(String result) {
            LoadingDialogUtil.dismiss();
            // An empty or null result counts as failure. The original signboard is restored and
            // imgbase keeps its previous value.
            if (TextUtils.isEmpty(result)) {
                ImageLoader2.load(getApplicationContext(), signboardUrl, signboardImg);
                showToast("图片处理失败,请稍候重试");
            } else {
                imgbase = result;
                signboardImg.setImageURI(ImagePickerUtil.cropUri);
            }
        }
    }

    /**
     * Posts seller_id and the compressed image as JSON. It returns the raw response, or null when
     * there is no network or an exception occurs.
     */
    public class UploadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return upload(params);
        }

        @Override
        protected void onPostExecute(String s) {
            onUploadResult(s);
        }

        protected String upload(String... params) {
            String result = null;
            try {
                boolean wifi = NetworkUtil.isWifiConnected();
                boolean mobile = NetworkUtil.isMobileConnected();
                if (wifi || mobile) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    jsonObject.put("papername", ".jpg");
                    jsonObject.put("paperdata", imgbase);

                    String waybillListStr = jsonObject.toString();
                    HttpClient2 client = new HttpClient2();
                    return client.post(waybillListStr, ApiConstants.SIGNBOARD_UPLOAD_ACTION, ApiConstants.SIGNBOARD_UPLOAD_URL);
                } else {
                    // This runs on the background thread, so showToast must be able to handle
                    // being called off the UI thread.
                    showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onUploadResult(String result) {
            getSubmitTaskData(result);
        }
    }

    /**
     * Handles the upload response. A null or non-JSON response makes the JSONObject constructor
     * throw, so the exception is logged and the loading dialog has already been dismissed.
     */
    private void getSubmitTaskData(String strJson) {
        try {
            LoadingDialogUtil.dismiss();
            JSONObject jsonRes = new JSONObject(strJson);
            // Success is recognised only by the exact "Message" value "成功". Any other message is
            // shown to the user as-is.
            if (jsonRes.has("Message") && jsonRes.getString("Message").equals("成功")) {
                setResult(RESULT_OK, new Intent());
                finish();
                // The success notice goes through the application handler, so it still shows after
                // this activity has finished.
                MaisidiApplication.getInstance().handler.obtainMessage(0, "上传招牌图片成功").sendToTarget();
            } else if (jsonRes.has("Message") && jsonRes.getString("Message").equals("数据错误")) {// 提交失败
                showToast(jsonRes.getString("Message"));
            } else {
                showToast(jsonRes.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("修改招牌失败");
        }
    }
}
