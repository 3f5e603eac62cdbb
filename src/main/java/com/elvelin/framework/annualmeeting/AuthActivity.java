package com.elvelin.framework.annualmeeting;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.annualmeeting.Entity.AuthResponse;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.FileUriUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.PreferenceUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.HttpClient2;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.soundcloud.android.crop.Crop;
import com.selberix.asdsellerapk.R;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthActivity extends SuperActivity implements View.OnClickListener {

    private static final String IMAGENAME = "headerimg.jpg";//上传商家logo时的图片文件名

    private UserEntity userEntity;

    private SimpleDraweeView annualmeeting_auth_top;

    private ImageView annualmeeting_auth_login;
    private ImageView annualmeeting_auth_upload;

    private TextView annualmeeting_auth_confirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annualmeeting_auth);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams p = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(actionbarView, p);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.annualmeeting_auth_title);

        initView();
        initEvent();
    }

    private void initEvent() {
        annualmeeting_auth_login.setOnClickListener(this);
        annualmeeting_auth_upload.setOnClickListener(this);
        annualmeeting_auth_confirm.setOnClickListener(this);
    }

    private void initView() {
        userEntity = UserUtils.getUserEntity();

        annualmeeting_auth_top = (SimpleDraweeView) findViewById(R.id.annualmeeting_auth_top);
        annualmeeting_auth_login = (ImageView) findViewById(R.id.annualmeeting_auth_login);
        annualmeeting_auth_upload = (ImageView) findViewById(R.id.annualmeeting_auth_upload);
        annualmeeting_auth_confirm = (TextView) findViewById(R.id.annualmeeting_auth_confirm);

        // The saved flag decides the starting state of the login button; its tag mirrors the flag
        // so onClick can read it without touching preferences again.
        boolean authed = PreferenceUtils.getInstance().getSharedPreferences().getBoolean("is_annualmeeting_auth", false);
        annualmeeting_auth_login.setEnabled(!authed);
        annualmeeting_auth_login.setImageResource(authed ? R.drawable.annualmeeting_auth_login1 : R.drawable.annualmeeting_auth_login);
        annualmeeting_auth_login.setTag(authed);

        // Upload state is restored the same way; the tag on this button is what the login and
        // confirm checks read, so it must stay a Boolean.
        boolean uploaded = PreferenceUtils.getInstance().getSharedPreferences().getBoolean("is_annualmeeting_upload", false);
        annualmeeting_auth_upload.setEnabled(!uploaded);
        annualmeeting_auth_upload.setImageResource(uploaded ? R.drawable.annualmeeting_auth_upload1 : R.drawable.annualmeeting_auth_upload);
        annualmeeting_auth_upload.setTag(uploaded);

        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo,
                                        Animatable animatable) {
                setTopImageSize(id, imageInfo, animatable);
            }

            //设置banner宽高
            public void setTopImageSize(String id, ImageInfo imageInfo, Animatable animatable) {
                // Fresco may deliver no image info; the banner then keeps its layout size.
                if (imageInfo == null) {
                    return;
                }
                int w = imageInfo.getWidth();
                int h = imageInfo.getHeight();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) annualmeeting_auth_top.getLayoutParams();
                lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // Height keeps the image's aspect ratio at full screen width, taking index 0 of
                // getScreenSize as that width; e.g. a 1080 screen and a 750x300 image give
                // 1080*300/750 = 432. A zero width from the image info would make the float
                // division infinite before the int cast.
                lp.height = (int) (NetworkUtil.getScreenSize()[0] * (float) h / (float) w);
                annualmeeting_auth_top.setLayoutParams(lp);
            }
        };
        Uri uri = Uri.parse("https://cdn.example/imgs/index_back_top.png");
        AbstractDraweeController cc = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener).setUri(uri).build();
        annualmeeting_auth_top.setController(cc);
    }

    //获取服务端响应
    private void getData(String response) throws Exception {
        // The progress dialog is hidden before parsing, so a parse failure still clears it; any
        // exception thrown here is caught and only printed by the calling task.
        hideProgressDialog();
        AuthResponse ar = JsonUtils.fromJson(response, AuthResponse.class);
        // Only code "0000" counts as success; otherwise the server message is shown if present,
        // else a generic error. A null response from a failed request falls through to the generic
        // error.
        if (null != ar && !TextUtils.isEmpty(ar.Code) && ar.Code.equals("0000")) {
            showToast(ar.Data.msg);
            // Any is_auth value other than 1, 2 or 3 leaves the login button as it was after the
            // toast.
            switch (ar.Data.is_auth) {
                case 1://认证成功
                    // The stored flag makes the login button start disabled on the next visit.
                    PreferenceUtils.getInstance().putBoolean("is_annualmeeting_auth", true);//用户认证成功，则保存标志，下次进入页面禁用登录功能
                    PreferenceUtils.getInstance().putString("annualmeeting_auth_name", ar.Data.user_name);//用户姓名
                    annualmeeting_auth_login.setEnabled(false);
                    annualmeeting_auth_login.setImageResource(R.drawable.annualmeeting_auth_login1);
                    annualmeeting_auth_login.setTag(true);
                    break;
                // Case 3 has no break: after opening the bind dialog it falls through to case 2,
                // so the login button is also re-enabled.
                case 3://显示绑定OA帐号弹框，并恢复登录按钮
                    showDialog();
                case 2://恢复登录按钮
                    annualmeeting_auth_login.setEnabled(true);
                    annualmeeting_auth_login.setImageResource(R.drawable.annualmeeting_auth_login);
                    annualmeeting_auth_login.setTag(false);
                    break;
            }
        } else if (null != ar && !TextUtils.isEmpty(ar.Message)) {
            showToast(ar.Message);
        } else {
            showToast(R.string.requesterror);
        }
    }

    //绑定OA帐号弹框
    private void showDialog() {
        final AppCompatDialog dialog = new AppCompatDialog(this);
        // Not cancelable, so the dialog closes only through its own cancel or confirm buttons.
        dialog.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_auth, null);
        final EditText dialog_user = (EditText) view.findViewById(R.id.dialog_user);
        final EditText dialog_pwd = (EditText) view.findViewById(R.id.dialog_pwd);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input of only spaces counts as empty and is refused
                // before any request.
                String user = dialog_user.getText().toString().trim();
                String pwd = dialog_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(user)) {
                    showToast(R.string.annualmeeting_auth_oa_user_tip);
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToast(R.string.annualmeeting_auth_oa_pwd_tip);
                    return;
                }
                // The dialog is closed before the request starts; the result comes back through
                // getData, which may open it again on is_auth 3.
                dialog.dismiss();
                showProgressDialog(R.string.loading);
                new BindOaAccountTask().execute(user, pwd);
            }
        });
        dialog.setContentView(view);
        dialog.setTitle(R.string.annualmeeting_auth_oa);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.annualmeeting_auth_upload://上传商家logo
                if (!NetworkUtil.isSdCardMounted()) {//检查SD卡
                    showToast(R.string.annualmeeting_auth_upload_mounted_error);
                    return;
                }
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", 1);
                // 选择模式
                intent.putExtra("select_count_mode", 0);
                // 9162 is the request code matched in onActivityResult to start cropping the
                // picked image.
                startActivityForResult(intent, 9162);
                break;
            case R.id.annualmeeting_auth_login:
                // Login needs a prior successful logo upload; the tag is checked for null and type
                // before unboxing, so a missing or non-Boolean tag counts as not uploaded.
                if (null == annualmeeting_auth_upload.getTag() ||
                        !(annualmeeting_auth_upload.getTag() instanceof Boolean) ||
                        !(boolean) annualmeeting_auth_upload.getTag()) {
                    showToast(R.string.annualmeeting_auth_upload_tip);
                    return;
                }
                showProgressDialog(R.string.loading);
                new QueryAccountTask().execute();
                break;
            case R.id.annualmeeting_auth_confirm:
                // Confirm needs both steps done: upload first, then login, each read from its
                // button's Boolean tag.
                if (null == annualmeeting_auth_upload.getTag() ||
                        !(annualmeeting_auth_upload.getTag() instanceof Boolean) ||
                        !(boolean) annualmeeting_auth_upload.getTag()) {
                    showToast(R.string.annualmeeting_auth_upload_tip);
                    return;
                }
                if (null == annualmeeting_auth_login.getTag() ||
                        !(annualmeeting_auth_login.getTag() instanceof Boolean) ||
                        !(boolean) annualmeeting_auth_login.getTag()) {
                    showToast(R.string.annualmeeting_auth_login_tip);
                    return;
                }
                // Tells listeners of this action to refresh before the page closes.
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_DISCOVERY_AUTO_REFRESH"));
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 6709 is the request code handled as the crop result, read through Crop.getOutput.
            case 6709://裁剪结果
                if (resultCode == RESULT_OK) {
                    //裁剪成功
                    showProgressDialog(R.string.loading);
                    Uri uri = Crop.getOutput(data);
                    String filePath = uri.getPath();
                    File f = new File(filePath);
                    if (f.exists()) {
                        String base64Image = NetworkUtil.encodeImage(filePath);
                        // An encoding that yields null or an empty string is reported as a pick
                        // error and nothing is sent.
                        if (null == base64Image || TextUtils.isEmpty(base64Image)) {
                            hideProgressDialog();
                            showToast(R.string.annualmeeting_auth_upload_pick_error);
                            return;
                        }
                        new UploadLogoTask().execute(base64Image);
                    } else {
                        hideProgressDialog();
                    }
                }
                break;
            case 9162:
                // Only the first selected path is used, matching the max count of 1 set when the
                // picker was opened.
                if (resultCode == RESULT_OK) {
                    // 获取返回的图片列表
                    List<String> path = data.getStringArrayListExtra("select_result");
                    // do crop
                    NetworkUtil.startCrop(this, FileUriUtil.fromFile(new File(path.get(0))));
                }
                break;
        }
    }

    //上传Logo
    public class UploadLogoTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Stays null when building the request fails, and is passed on as is.
            String result = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UploadAction", "seller_add_logo");
                jsonObject.put("seller_id", userEntity.getSeller_id());
                jsonObject.put("logoName", IMAGENAME);
                jsonObject.put("logofile", params[0]);
                String data = jsonObject.toString();
                HttpClient2 cloudClient = new HttpClient2();
                result = cloudClient.post(data, ApiConstants.UPLOAD_SERVICE, ApiConstants.UPLOAD_URL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(String result) {
            try {
                getData(result);
            } catch (Exception e) {//不做处理
                e.printStackTrace();
            }
        }

        //获取服务端响应
        private void getData(String response) {
            hideProgressDialog();
            StringResponse sr = JsonUtils.fromJson(response, StringResponse.class);
            if (null != sr && !TextUtils.isEmpty(sr.Code) && sr.Code.equals("0000")) {
                PreferenceUtils.getInstance().putBoolean("is_annualmeeting_upload", true);//logo上传成功，则保存标志，下次进入页面禁用上传功能
                annualmeeting_auth_upload.setEnabled(false);
                annualmeeting_auth_upload.setImageResource(R.drawable.annualmeeting_auth_upload1);
                annualmeeting_auth_upload.setTag(true);
            } else if (null != sr && !TextUtils.isEmpty(sr.Message)) {
                showToast(sr.Message);
            } else {
                showToast(R.string.requesterror);
            }
        }
    }

    //绑定OA帐号
    private class BindOaAccountTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("AnnualMeetingAction", "set_oa_elvelin_account");
                jsonObject.put("seller_id", userEntity.getSeller_id());
                jsonObject.put("asd_user_no", params[0]);
                jsonObject.put("asd_pwd", params[1]);
                String data = jsonObject.toString();
                result = new HttpClient2().post(data, ApiConstants.ANNUAL_MEETING_SERVICE, ApiConstants.ANNUAL_MEETING_URL);
            } catch (Exception e) {//不做处理
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(String result) {
            try {
                getData(result);
            } catch (Exception e) {//不做处理
                e.printStackTrace();
            }
        }
    }

    //查询OA帐号
    private class QueryAccountTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("AnnualMeetingAction", "get_elvelin_account");
                jsonObject.put("seller_id", userEntity.getSeller_id());
                jsonObject.put("authtype", 2);
                String data = jsonObject.toString();
                result = new HttpClient2().post(data, ApiConstants.ANNUAL_MEETING_SERVICE, ApiConstants.ANNUAL_MEETING_URL);
            } catch (Exception e) {//不做处理
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(String result) {
            try {
                getData(result);
            } catch (Exception e) {//不做处理
                e.printStackTrace();
            }
        }
    }

}
