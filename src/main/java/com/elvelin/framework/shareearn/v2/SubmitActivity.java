package com.elvelin.framework.shareearn.v2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.bountytask.adapter.ImgAdapter;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.shareearn.v2.response.SubmitResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.FileUriUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.BitmapUtils;
import com.elvelin.framework.util.StorageUtil;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.widget.FixedGridView;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selberix.asdsellerapk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Form for applying as an authorised seller. It collects QQ and WeChat IDs, an optional daily
 * income, and optional WeChat group details with screenshots. Images are compressed one at a time
 * before the whole form is posted.
 */
public class SubmitActivity extends SuperActivity implements View.OnClickListener {

    private EditText et_qq;
    private EditText et_wechat;
    private EditText et_daily_income;
    private RadioGroup rg_taoke;
    private RadioGroup rg_wechatgroup;
    private EditText et_wechatgroup_count;
    private FixedGridView gridview;

    private UserEntity userEntity;

    private ImgAdapter adapter;
    private List<ImgEntity> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shareearn_v2_submit);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppBarLayout.LayoutParams params1 = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(params1);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        actionBar.setCustomView(view, params);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.share_earn_v2_submit_title);

        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.option_text)).setTextColor(getResources().getColor(R.color.orange_red));
        ((TextView) findViewById(R.id.option_text)).setText(R.string.share_earn_v2_submit_txt);
        findViewById(R.id.option_text).setOnClickListener(this);

        et_qq = (EditText) findViewById(R.id.et_qq);
        et_wechat = (EditText) findViewById(R.id.et_wechat);
        et_daily_income = (EditText) findViewById(R.id.et_daily_income);
        et_wechatgroup_count = (EditText) findViewById(R.id.et_wechatgroup_count);
        rg_taoke = (RadioGroup) findViewById(R.id.rg_taoke);
        rg_wechatgroup = (RadioGroup) findViewById(R.id.rg_wechatgroup);
        gridview = (FixedGridView) findViewById(R.id.gridview);

        // Both radio listeners must be attached before the default checks below, so those checks
        // also set the initial visibility.
        rg_taoke.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                findViewById(R.id.layout_daily_income).setVisibility(checkedId == R.id.taoke_yes ? View.VISIBLE : View.GONE);
            }
        });
        rg_wechatgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                findViewById(R.id.layout_wechatgroup_count).setVisibility(checkedId == R.id.wechatgroup_yes ? View.VISIBLE : View.GONE);
                findViewById(R.id.layout_wechatgroup_img_title).setVisibility(checkedId == R.id.wechatgroup_yes ? View.VISIBLE : View.GONE);
                findViewById(R.id.gridview).setVisibility(checkedId == R.id.wechatgroup_yes ? View.VISIBLE : View.GONE);
            }
        });

        //默认选中
        rg_taoke.check(R.id.taoke_yes);
        rg_wechatgroup.check(R.id.wechatgroup_yes);

        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The grid holds up to 9 images. The picker starts with request code 188, single select.
        adapter = new ImgAdapter(this, true, true, 9, new ImgAdapter.ImgAdapterListener() {
            @Override
            public void pickImage(int position, boolean isCamera) {
                PictureSelector.create(SubmitActivity.this).openGallery(PictureMimeType.ofImage())// 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(com.luck.helper.ImageEngineProvider.get())// 外部传入图片加载引擎，必传项
                        .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                        .isPreviewImage(true)// 是否可预览图片
                        .forResult(188);
            }
        });
        gridview.setAdapter(adapter);

        userEntity = UserUtils.getUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 188 comes from the picker above, and its images are appended to the grid.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (medias != null) {
                for (LocalMedia media : medias) {
                    ImgEntity imgEntity = new ImgEntity();
                    imgEntity.imgPath = com.luck.helper.LocalMediaPaths.getPath(media);
                    adapter.getList().add(imgEntity);
                }
                adapter.notifyDataSetChanged();
            }
        }
        // Request 9162 is handled below.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            // flag 1 means a multi-select result. Every entry with a local imgPath is removed,
            // walking backwards so the indices stay valid, and then the new selection is appended.
            // Entries without imgPath are kept.
            if (data.getIntExtra("flag", 0) == 1) {
                for (int i = adapter.getList().size(); i > 0; i--) {
                    if (!TextUtils.isEmpty(adapter.getList().get(i - 1).imgPath)) {
                        adapter.getList().remove(i - 1);
                    }
                }
                List<String> selectImages = data.getStringArrayListExtra("select_result");
                List<ImgEntity> list = new ArrayList<>();
                for (String s : selectImages) {
                    ImgEntity imgEntity = new ImgEntity();
                    imgEntity.imgPath = s;
                    list.add(imgEntity);
                }
                adapter.getList().addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                List<String> selectImages = data.getStringArrayListExtra("select_result");
                // Otherwise the result is taken as a single captured photo, and the media scanner
                // is told about it.
                NetworkUtil.notifyMediaScanner(SubmitActivity.this, FileUriUtil.getUriForFile(new File(selectImages.get(0))));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_text:
                String qq = et_qq.getText().toString().trim();
                if (TextUtils.isEmpty(qq)) {
                    showToast(R.string.share_earn_v2_submit_qq_tip);
                    return;
                }

                String wechat = et_wechat.getText().toString().trim();
                if (TextUtils.isEmpty(wechat)) {
                    showToast(R.string.share_earn_v2_submit_wechat_tip);
                    return;
                }

                String daily_income = et_daily_income.getText().toString().trim();
                // Daily income is required only when the taoke "yes" option is checked.
                if (rg_taoke.getCheckedRadioButtonId() == R.id.taoke_yes && TextUtils.isEmpty(daily_income)) {
                    showToast(R.string.share_earn_v2_submit_daily_income_tip);
                    return;
                }

                // Without a WeChat group, the form posts straight away with an empty count and no
                // images, skipping compression.
                if (rg_wechatgroup.getCheckedRadioButtonId() == R.id.wechatgroup_no) {
                    addAuthSeller(qq, wechat,
                            rg_taoke.getCheckedRadioButtonId() == R.id.taoke_yes ? "1" : "0",
                            daily_income,
                            rg_wechatgroup.getCheckedRadioButtonId() == R.id.wechatgroup_yes ? "1" : "0",
                            "", "");
                    return;
                }

                String wechatgroup_count = et_wechatgroup_count.getText().toString().trim();
                if (TextUtils.isEmpty(wechatgroup_count)) {
                    showToast(R.string.share_earn_v2_submit_wechat_group_count_tip);
                    return;
                }

                list = adapter.getList();
                // At least one grid entry is required. If the adapter list contains an add-image
                // placeholder, this check can pass without a real picture.
                if (list == null || list.size() == 0) {
                    showToast(R.string.share_earn_v2_submit_img);
                    return;
                }

                showProgressDialog(R.string.loading);
                // Compression starts at the last index, list.size() - 1, and counts down to 0.
                // Each task starts the next one, so images are handled strictly one after another.
                new CompressImageTask().execute(qq, wechat,
                        rg_taoke.getCheckedRadioButtonId() == R.id.taoke_yes ? "1" : "0",
                        daily_income,
                        rg_wechatgroup.getCheckedRadioButtonId() == R.id.wechatgroup_yes ? "1" : "0",
                        wechatgroup_count,
                        list.size() - 1,
                        list);
                break;
        }
    }

    /**
     * Posts the add_auth_seller action. On success it returns the response Data as the "entity"
     * extra with RESULT_OK and closes the screen.
     */
    private void addAuthSeller(String qq, String wechat, String taoke, String daily_income,
                               String wechat_group, String wechat_group_count, String img_str) {
        try {
            showProgressDialog(R.string.loading);
            final JSONObject o = new JSONObject();
            o.put("goodAction", "add_auth_seller");
            o.put("seller_id", userEntity.getSeller_id());
            o.put("QQ", qq);
            o.put("WeChat", wechat);
            o.put("TaoKe", taoke);
            o.put("daily_income", daily_income);
            o.put("wechat_group", wechat_group);
            o.put("wechat_group_count", wechat_group_count);
            o.put("img_str", img_str);

            final AsyncHttpUtils hu = new AsyncHttpUtils();
            hu.request2(o.toString(), ApiConstants.SELLER_ACTION, ApiConstants.GOODS_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    hideProgressDialog();
                    try {
                        SubmitResponse response = JsonUtils.fromJson(content, SubmitResponse.class);
                        if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                            Intent i = new Intent();
                            i.putExtra("entity", response.Data);
                            setResult(RESULT_OK, i);
                            finish();
                        } else if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the image at one index. Remote images (img_url set) and local files under 512 KiB
     * pass as they are. Larger files are scaled by width and height times the square root of
     * 524288 divided by the file size, then saved to the image cache.
     */
    private class CompressImageTask extends AsyncTask<Object, String, Boolean> {
        private String compressedPath;
        private List<ImgEntity> list;
        private int index;

        public String wechatGroup;
        public String wechatGroupCount;
        private String qq;
        private String wechat;
        private String taoke;
        private String daily_income;

        @Override
        protected Boolean doInBackground(Object... objects) {
            boolean flag = false;
            try {
                qq = (String) objects[0];
                wechat = (String) objects[1];
                taoke = (String) objects[2];
                daily_income = (String) objects[3];
                wechatGroup = (String) objects[4];
                wechatGroupCount = (String) objects[5];
                // Argument order matches both execute calls: six strings, the index as an Integer,
                // then the list.
                index = (int) objects[6];
                list = (List<ImgEntity>) objects[7];
                ImgEntity imgEntity = list.get(index);
                if (imgEntity != null) {
                    //如果已经是网络图片，则跳过
                    if (!TextUtils.isEmpty(imgEntity.img_url)) {
                        return true;
                    }
                    if (TextUtils.isEmpty(imgEntity.imgPath)) {
                        return false;
                    }
                    File in = new File(imgEntity.imgPath);
                    if (!in.exists() || !in.isFile()) {
                        return false;
                    }

                    // 524288 is 512 × 1024. Anything smaller is sent unchanged.
                    if (in.length() < 524288L) {
                        return true;
                    }
                    //缩至500k左右
                    float ratio = (float) Math.sqrt(524288.0D / in.length());

                    Bitmap bitmap = BitmapFactory.decodeFile(in.getPath());
                    // OPTIONS_RECYCLE_INPUT frees the full-size decoded bitmap once the thumbnail
                    // is made.
                    Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, (int) (bitmap.getWidth() * ratio), (int) (bitmap.getHeight() * ratio),
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

                    File dir = StorageUtil.getImageCacheDir();
                    dir.mkdirs();
                    compressedPath = dir.getPath() + File.separator + NetworkUtil.generateFileName();
                    BitmapUtils.saveBitmap(thumb, compressedPath);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is reached only when the entry is null or an exception was thrown. Both cases
            // count as failure for this index.
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        protected void handleResult(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                // The compressed copy is used when one was made, otherwise the original path. For
                // a remote-only entry imgPath can be empty here.
                String imgPath = !TextUtils.isEmpty(compressedPath) ? compressedPath : list.get(index).imgPath;

                list.get(index).imgPath = imgPath;
                // ".jpg" is appended to the generated or original file name, even if the name
                // already has an extension.
                list.get(index).imgname = new File(imgPath).getName() + ".jpg";
                list.get(index).imgstr = NetworkUtil.getBase64(imgPath);

                // Index 0 is the last one processed, so the whole list, now carrying base64 image
                // strings, is serialized as img_str and submitted.
                if (index == 0) { //处理完成
                    // The dialog is hidden here, but addAuthSeller shows its own straight away for
                    // the request.
                    hideProgressDialog();
                    addAuthSeller(qq, wechat, taoke, daily_income, wechatGroup, wechatGroupCount, JsonUtils.toJson(list));
                } else {
                    new CompressImageTask().execute(qq, wechat, taoke, daily_income, wechatGroup, wechatGroupCount, index - 1, list);
                }
            } else {
                hideProgressDialog();
                // The message shows a 1-based image number. Processing stops at the first failure,
                // and no later images are sent.
                showToast(String.format(getString(R.string.bountytask_new_desc_img_tip), String.valueOf(index + 1)));
            }
        }
    }
}
