package com.elvelin.framework.shareearn.v2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.share.ImageShareHelper;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.shareearn.v2.adapter.WeaponImageAdapter;
import com.elvelin.framework.shareearn.v2.response.entity.WeaponEntity;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.BitmapUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.FileUriUtil;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.StorageUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.vip.entity.WwqEntity;
import com.elvelin.framework.vip.response.WwqResponse;
import com.elvelin.framework.zxing.utils.QrCodeUtils;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

/**
 * 传入wwq_id，获取文案和图片列表
 * 图片从fresco磁盘缓存复制到公共目录，截图
 * 生成二维码
 * 分享，复制
 */
public class CreateShareActivity extends SuperActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private UserEntity userEntity;
    private View layout_invisible;
    private TextView title;
    private TextView coupon_amount;
    private ImageView img_url;
    private LinearLayout key_words;
    private ImageView qrcode;
    private TextView sell_price;
    private TextView pay_price;
    private TextView date;
    private String weapons_id;
    private EditText TEXT_DESCRIPTION;
    private float density;
    private LinearLayout qrcode_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareearn_v2_createshare);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(params);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(view, layoutParams);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.share_earn_v2_createshare);

        mRecyclerView = (RecyclerView) findViewById(android.R.id.list);
        TEXT_DESCRIPTION = (EditText) findViewById(R.id.TEXT_DESCRIPTION);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        layout_invisible = findViewById(R.id.layout_invisible);
        title = (TextView) findViewById(R.id.title);
        coupon_amount = (TextView) findViewById(R.id.coupon_amount);
        img_url = (ImageView) findViewById(R.id.img_url);
        key_words = (LinearLayout) findViewById(R.id.key_words);
        qrcode_layout = (LinearLayout) findViewById(R.id.qrcode_layout);
        qrcode = (ImageView) findViewById(R.id.qrcode);
        sell_price = (TextView) findViewById(R.id.sell_price);
        pay_price = (TextView) findViewById(R.id.pay_price);
        date = (TextView) findViewById(R.id.date);

        // img_url is sized to a square as wide as the screen, so the captured poster has a
        // predictable layout.
        int w = NetworkUtil.getScreenSize()[0];
        density = NetworkUtil.getScreenDensity();
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(w, w);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        img_url.setLayoutParams(layoutParams1);

        weapons_id = getIntent().getStringExtra("weapons_id");
        userEntity = UserUtils.getCurrentUser();
        getWwqInfo(weapons_id);
    }

    private void getWwqInfo(String wwq_id) {
        try {
            showProgressDialog(R.string.loading);
            JSONObject paramJsonObject = new JSONObject();
            paramJsonObject.put("sellerAction", "get_wwq_info");
            paramJsonObject.put("seller_id", userEntity.getSeller_id());
            paramJsonObject.put("wwq_id", wwq_id);
            new AsyncHttpUtils().post(paramJsonObject.toString(), ApiConstants.SELLER_SERVICE_PATH, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int status, String result, Throwable e) {
                    hideProgressDialog();
                    try {
                        parseResponse(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                private void parseResponse(String result) throws Exception {
                    WwqResponse model = JsonUtils.fromJson(result, WwqResponse.class);
                    // Only Code "0000" counts as success. Otherwise the server's Message is shown
                    // if there is one, or a generic request error. Exceptions while parsing are
                    // printed and swallowed.
                    if (model != null && !TextUtils.isEmpty(model.Code) && model.Code.equals("0000")) {
                        //初始化商品列表
                        final WeaponImageAdapter adapter = new WeaponImageAdapter(CreateShareActivity.this, model.Data.IMG_LIST);
                        adapter.setOnChangeListener(new WeaponImageAdapter.OnChangeListener() {
                            @Override
                            public void onChange() {
                                //显示选中的图片
                                for (int i = adapter.getList().size() - 1; i >= 0; i--) {
                                    ImgEntity checkEntity = adapter.getList().get(i);
                                    if (checkEntity.check) {
                                        //获得图片缓存
                                        File cacheFile = getCacheFile(checkEntity.img_url);
                                        if (cacheFile != null && cacheFile.exists()) {
                                            img_url.setImageURI(FileUriUtil.getUri(cacheFile));
                                        }
                                        // The loop stops at the first checked item from the end,
                                        // even when that image is not cached yet.
                                        break;
                                    }
                                }
                            }
                        });
                        mRecyclerView.setAdapter(adapter);
                        // The share link is kept as the EditText's tag and read back by
                        // share_lianjie. It stays null until a successful response, so the copy is
                        // skipped before then.
                        TEXT_DESCRIPTION.setTag(model.Data.SHARE_GOODS_URL);
                        TEXT_DESCRIPTION.setText(model.Data.TEXT_DESCRIPTION);

                        initWeapon(model.Data);

                        // The QR code is generated from the same SHARE_GOODS_URL and lives in
                        // qrcode_layout, which share_erweima captures and saves.
                        Bitmap qrcodeBitmap = QrCodeUtils.createQrCode(model.Data.SHARE_GOODS_URL, 0);
                        if (qrcodeBitmap != null) {
                            qrcode.setImageBitmap(qrcodeBitmap);
                        }

                    } else if (model != null && !TextUtils.isEmpty(model.Message)) {
                        showToast(model.Message);
                    } else showToast(R.string.requesterror);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initWeapon(WwqEntity entity) {
        title.setText(entity.goods_name);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.money) + entity.coupon_amount);
        // Only the first character, the currency sign, is shrunk to 12dp. The amount keeps the
        // view's own size.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) (density * 12)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字号，0和1之间的字体大小
        coupon_amount.setText(spannableStringBuilder);

        // Keywords are added with every call and are never removed first. Each one gets an equal
        // share of the row's width through weight 1 and a fixed height of 38dp.
        if (entity.key_words != null && entity.key_words.size() != 0) {
            key_words.setVisibility(View.VISIBLE);
            for (WeaponEntity.KeywordEntity keyword : entity.key_words) {
                TextView textView = (TextView) getLayoutInflater().inflate(R.layout.textview, null);
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int) (38 * density), 1);
                textView.setBackgroundColor(getResources().getColor(R.color.transparent));
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setTextSize(14);
                textView.setText(keyword.key_words);
                key_words.addView(textView, layoutParams);
            }
        } else {
            key_words.setVisibility(View.GONE);
        }
        sell_price.setText(getString(R.string.share_earn_v2_share_market_price) + entity.sell_price);
        // The pay price is the sell price minus the coupon amount. For example, 99.9 with a 20
        // coupon gives 79.9 after formatting.
        String pay_price_str = getString(R.string.money) + PriceFormatter.format(entity.sell_price - entity.coupon_amount);
        spannableStringBuilder = new SpannableStringBuilder(pay_price_str);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) (density * 12)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字号，0和1之间的字体大小
        // The digits from the last "." onward are shrunk as well, leaving the integer part large,
        // so "¥79.90" has "¥" and ".90" small. Without a dot, only the sign is shrunk.
        int index = pay_price_str.lastIndexOf(".");
        if (index >= 0) {
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) (density * 12)), index, pay_price_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字号
        }
        pay_price.setText(spannableStringBuilder);

        // The times arrive wrapped, such as "/Date(1500000000000)/". The digits between the first
        // "(" and the last ")" are parsed as a millisecond timestamp. A value without both
        // brackets makes substring or Long.valueOf throw.
        String begin_time = entity.coupon_begin_time.substring(entity.coupon_begin_time.indexOf("(") + 1, entity.coupon_begin_time.lastIndexOf(")"));//提取数字字符串
        String end_time = entity.coupon_end_time.substring(entity.coupon_end_time.indexOf("(") + 1, entity.coupon_end_time.lastIndexOf(")"));//提取数字字符串
        String begin_date = DateUtils.format("yyyy.MM.dd", Long.valueOf(begin_time));
        String end_date = DateUtils.format("yyyy.MM.dd", Long.valueOf(end_time));
        date.setText(String.format(getString(R.string.share_earn_v2_share_market_date), begin_date, end_date));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.share_weibo:
            case R.id.share_wechat:
            case R.id.share_pyq:
            case R.id.share_qqzone:
            case R.id.share_qq:
                String shareWord = TEXT_DESCRIPTION.getText().toString().trim();
                // The adapter is set by a successful get_wwq_info response. It is null before
                // that, so the share is skipped.
                WeaponImageAdapter imageAdapter = (WeaponImageAdapter) mRecyclerView.getAdapter();
                if (imageAdapter == null) {
                    break;
                }
                final List<ImgEntity> imgList = imageAdapter.getList();
                List<ImgEntity> checkImgList = new ArrayList<>();
                for (ImgEntity entity : imgList) {
                    if (entity.check)
                        checkImgList.add(entity);
                }
                // An empty selection returns here, before the progress dialog is shown.
                if (checkImgList.size() == 0) {
                    showToast(R.string.share_earn_v2_createshare_select_image_tip);
                    return;
                }
                //显示最后一张图片，方便截图
                File cacheFile = getCacheFile(checkImgList.get(checkImgList.size() - 1).img_url);
                if (cacheFile != null && cacheFile.exists()) {
                    img_url.setImageURI(FileUriUtil.getUri(cacheFile));
                } else {
                    showToast(R.string.loading_image);
                    return;
                }
                showProgressDialog(R.string.loading);

                new ShareTask().execute(v.getId(), shareWord, checkImgList);
                break;
            case R.id.share_lianjie:
                if (TEXT_DESCRIPTION.getTag() != null && TEXT_DESCRIPTION.getTag() instanceof String) {
                    PriceFormatter.copy(this, (String) TEXT_DESCRIPTION.getTag());
                }
                break;
            case R.id.share_duanxin:
                ImageShareHelper.shareSms(this, TEXT_DESCRIPTION.getText().toString().trim());
                break;
            case R.id.copy:
                PriceFormatter.copy(this, TEXT_DESCRIPTION.getText().toString().trim());
                break;
            case R.id.share_erweima:
                //二维码截图保存
                try {
                    Bitmap qrcodeBitmap = BitmapUtils.captureView(qrcode_layout);
                    if (qrcodeBitmap != null) {
                        // A fixed file name is used, so each save replaces the previous qrcode.jpg
                        // in Downloads.
                        String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "qrcode.jpg";
                        if (BitmapUtils.saveBitmap(qrcodeBitmap, filepath)) {
                            showToast(getString(R.string.save_success) + filepath);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * This looks up the encoded image Fresco stored on disk for the given URL, using the same key
     * Fresco used when it downloaded the image. It returns null when the image has not been cached
     * yet. The cast assumes the main file cache hands out FileBinaryResource.
     */
    private File getCacheFile(String img_url) {
        ImageRequest imageRequest = ImageRequest.fromUri(img_url);
        CacheKey encodedCacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        BinaryResource binaryResource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(encodedCacheKey);
        return binaryResource != null ? ((FileBinaryResource) binaryResource).getFile() : null;
    }

    private class ShareTask extends AsyncTask {
        private int shareTarget;
        private String shareText;

        @Override
        protected Object doInBackground(Object[] params) {
            return prepareImages(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            dispatchShare((ArrayList<Uri>) result);
        }

        /**
         * This runs on the background thread. It copies each selected image from the Fresco disk
         * cache into StorageUtil's directory, so the share target receives a file outside the
         * app's cache. Images with no cache file, or whose copy throws, are skipped, so the
         * returned list can be shorter than imgList or empty.
         */
        protected ArrayList<Uri> prepareImages(Object... params) {
            ArrayList<Uri> uriList = new ArrayList<>();
            // The parameter order must match the execute call in onClick: view id, share text,
            // selected image list.
            shareTarget = (int) params[0];
            shareText = (String) params[1];
            List<ImgEntity> imgList = (List<ImgEntity>) params[2];
            for (ImgEntity checkEntity : imgList) {
                //获得图片缓存
                File cacheFile = getCacheFile(checkEntity.img_url);
                if (cacheFile != null && cacheFile.exists()) {
                    try {
                        //拷贝到可分享的公共目录
                        String name = checkEntity.img_url.substring(checkEntity.img_url.lastIndexOf("/") + 1);
                        String filepath = StorageUtil.getStorageDir().getPath() + File.separator + name;
                        File destFile = new File(filepath);
                        FileUtils.copyFile(cacheFile, destFile, true);

                        uriList.add(FileUriUtil.getUri(destFile));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return uriList;
        }

        protected void dispatchShare(ArrayList<Uri> uriList) {
            // Runs on the main thread after prepareImages, so the view capture and the share
            // intents below happen only after every selected image has been copied.
            super.onPostExecute(uriList);

            //分享前要截图，获得截图的图片路径并添加到uriList
            Bitmap captureBitmap = BitmapUtils.captureView(layout_invisible);
            if (captureBitmap != null) {
                String filepath = StorageUtil.getStorageDir().getPath() + File.separator + NetworkUtil.generateUniqueName() + ".jpg";
                if (BitmapUtils.saveBitmap(captureBitmap, filepath)) {
                    // The poster already contains the last selected image, so its plain copy is
                    // dropped and the poster takes its place at the end. With three images
                    // selected, two plain images go out, followed by one poster.
                    if (uriList != null && uriList.size() > 0) {
                        //最后一张不分享
                        uriList.remove(uriList.size() - 1);
                    }
                    // If the capture is null or saving fails, uriList keeps all copied images and
                    // no poster is added.
                    uriList.add(FileUriUtil.getUri(new File(filepath)));
                }
            }

            hideProgressDialog();
            // shareTarget is the view id passed from onClick. The share_weibo, share_wechat,
            // share_pyq, share_qqzone and share_qq ids are the only ones that reach here, so the
            // switch needs no default.
            switch (shareTarget) {
                case R.id.share_wechat:
                    // When the target app is missing, the message goes to the application handler
                    // and the method returns. The copied files and the poster stay in the storage
                    // directory.
                    if (!AppInstallChecker.isInstalled("com.tencent.mm")) {
                        MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.noweixin).sendToTarget();
                        return;
                    }
                    // The text is placed on the clipboard before sharing to WeChat and QQ, while
                    // Moments, Weibo and Qzone receive shareText directly as an argument.
                    PriceFormatter.copy(CreateShareActivity.this, shareText);
                    ImageShareHelper.shareWechat(CreateShareActivity.this, uriList);
                    break;
                case R.id.share_pyq:
                    if (!AppInstallChecker.isInstalled("com.tencent.mm")) {
                        MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.noweixin).sendToTarget();
                        return;
                    }
                    ImageShareHelper.shareMoments(CreateShareActivity.this, shareText, uriList);
                    break;
                case R.id.share_weibo:
                    if (!AppInstallChecker.isInstalled("com.sina.weibo")) {
                        MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.noweibo).sendToTarget();
                        return;
                    }
                    ImageShareHelper.shareWeibo(CreateShareActivity.this, shareText, uriList);
                    break;
                case R.id.share_qq:
                    if (!AppInstallChecker.isInstalled("com.tencent.mobileqq")) {
                        MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.noqq).sendToTarget();
                        return;
                    }
                    PriceFormatter.copy(CreateShareActivity.this, shareText);
                    ImageShareHelper.shareQq(CreateShareActivity.this, uriList);
                    break;
                case R.id.share_qqzone:
                    if (!AppInstallChecker.isInstalled("com.qzone")) {
                        MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.noqzone).sendToTarget();
                        return;
                    }
                    ImageShareHelper.shareQzone(CreateShareActivity.this, shareText, uriList);
                    break;
            }
        }
    }
}
