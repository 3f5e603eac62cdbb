/*
 * Shows the details of one reward-task app passed in the launching Intent, and lets the user
 * download, share to WeChat or show as a QR code an APK address fetched from the seller server.
 * onCreate reads the intent extras, binds the views, wires the button listeners and then starts
 * FetchApkUrlTask, whose onPostExecute stores the parsed reply in the shared response field. Every
 * button click checks that field first, so no action works until the request has returned code
 * "0000" with a non-empty url. A download runs ApkDownloadTask, which drives the shared
 * progressDialog and hands the saved file to ApkInstaller.
 */
package com.elvelin.framework.reward.task.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.Closeables;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.entiy.RewardTaskAppEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.ImageCache;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.util.QrCodeGenerator;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.ApkInstaller;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.StorageUtil;
import com.elvelin.framework.util.ToastUtils;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardTaskAppDetailActivity extends SuperActivity implements View.OnClickListener{

    /**
     * Read from the "RewardTaskAppEntity" intent extra in getData; initView and both tasks
     * dereference it, so the launching Intent must carry it.
     */
    RewardTaskAppEntity rewardTaskAppEntity;
    UserEntity userEntity;
    TextView appNameTv;
    TextView versionsTv;
    Button downloadTv;
    Button appShareTv;
    Button two_dimension_codeTv;
    Button fast_passTv;
    TextView introductionTv;
    ImageView appImg;
    ViewPager viewPager;
    ArrayList<View> list;
    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Index of the first screenshot page to show: the intent's image-position extra, replaced by
     * the saved STATE_POSITION after the activity is recreated.
     */
    int pagerPosition;
    private IWXAPI api;
    /**
     * Stays null until FetchApkUrlTask returns a non-empty body; it is written in that task's
     * onPostExecute on the main thread and read by onClick.
     */
    ApkUrlResponse response;

    /**
     * Created anew on each download click; ApkDownloadTask works through this field, not its own
     * reference, to set the maximum, advance progress and dismiss.
     */
    private ProgressDialog progressDialog;

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_task_app_list_detail);
        setSupportActionBar((Toolbar) this.findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        (this.getSupportActionBar()).setCustomView(mActionBarView, layoutParams);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) this.findViewById(R.id.actionbar_title)).setText("App详情");
        api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false);
        // getExtras() must be non-null here, so the Intent needs at least one extra; with no
        // position extra the first screenshot (0) is shown.
        pagerPosition = getIntent().getExtras().getInt("com.elvelin.framework.variable.universalimageloader.IMAGE_POSITION", 0);
        // Saved state takes precedence over the intent extra, so recreation keeps the page the
        // user was on.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        // The order matters: initView reads the entity set by getData, addlistener needs the
        // buttons found by initView, and the fetch uses userEntity and the entity's task id.
        getData();
        initView();
        addlistener();
        new FetchApkUrlTask().execute();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Relies on viewPager having been assigned in initView during onCreate.
        outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
    }

    private void getData(){
        Intent intent = getIntent();
        rewardTaskAppEntity = (RewardTaskAppEntity)intent.getSerializableExtra("RewardTaskAppEntity");

        userEntity = (UserEntity) intent.getSerializableExtra("UserEntity");

    }

    DisplayImageOptions options;

    private void initView(){
        appNameTv = (TextView) findViewById(R.id.reward_task_app_detail_appName);
        versionsTv = (TextView) findViewById(R.id.reward_task_app_detail_versions);
        downloadTv = (Button) findViewById(R.id.reward_task_app_detail_app_content_download);
        appShareTv = (Button) findViewById(R.id.reward_task_app_detail_app_content_share);
        two_dimension_codeTv = (Button) findViewById(R.id.reward_task_app_detail_app_content_two_dimension_code);
        fast_passTv = (Button) findViewById(R.id.reward_task_app_detail_app_content_fast_pass);
        introductionTv = (TextView) findViewById(R.id.reward_task_app_detail_introduction);
        appImg = (ImageView) findViewById(R.id.reward_task_app_detail_app_image);
        viewPager = (ViewPager) findViewById(R.id.reward_task_app_detail_image_appimage_ViewPager);
        ((TextView) this.findViewById(R.id.actionbar_title)).setText(rewardTaskAppEntity.getAppName());
        appNameTv.setText(rewardTaskAppEntity.getAppName());//APP名字
        versionsTv.setText("版本 ："+rewardTaskAppEntity.getVersion());//APP版本
        introductionTv.setText(rewardTaskAppEntity.getContent());//APP简介

        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher).resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();
        // Expected to be a JSON object with an "img" array of names; each name is appended to
        // getImgprefix(), e.g. prefix "P/" and name "a.png" give "P/a.png".
        String promotion_imgs_url = rewardTaskAppEntity.getImgs();//json 格式 数据


        String[] urls = null;
        JSONArray obj = null;
        // Malformed JSON or a missing "img" key is caught here, urls stays null, and the adapter
        // then reports zero pages.
        try {
           obj = new JSONObject(promotion_imgs_url).getJSONArray("img");
           urls = new String[obj.length()];
           for(int i = 0 ; i < obj.length() ; i++){
               urls[i] = rewardTaskAppEntity.getImgprefix()+obj.get(i).toString();
           }
       } catch (JSONException e) {
            e.printStackTrace();
        }
        viewPager.setAdapter(new ImagePagerAdapter(urls));
        viewPager.setCurrentItem(pagerPosition);

        // The header image URL is the same prefix joined with getTitle_imageUrl().
        ImageLoader2.loadImage(getApplicationContext(), rewardTaskAppEntity.getImgprefix()+rewardTaskAppEntity.getTitle_imageUrl(), appImg);//加载APP图片

    }

    private void addlistener(){
        downloadTv.setOnClickListener(this);
        appShareTv.setOnClickListener(this);
        two_dimension_codeTv.setOnClickListener(this);
        fast_passTv.setOnClickListener(this);
    }

    /**
     * All four buttons share this handler. The guards reject a click when no reply has arrived
     * yet, when the reply's code is anything other than "0000" (the server's message is shown), or
     * when the url is empty.
     */
    public void onClick(View v){
        if (response == null) {
            ToastUtils.showMessage("没有获取到赏金地址");
            return;
        }
        if (TextUtils.isEmpty(response.code) || !response.code.equals("0000")) {
            ToastUtils.showMessage(response.message);
            return;
        }
        final String url = response.url;
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showMessage("地址为空");
            return;
        }
        switch (v.getId()){
            case R.id.reward_task_app_detail_app_content_download://立即下载
                try {
                    // Each click builds a new task and dialog; the dialog cannot be dismissed by
                    // Back, so its cancel button is the way to stop, dismissing it and calling
                    // cancel(true) on the task.
                    final ApkDownloadTask task = new ApkDownloadTask(this);
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setMessage(getString(R.string.common_download));
                    progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                            task.cancel(true);
                        }
                    });
                    progressDialog.show();


                    //start the download
                    task.execute(url, "Download");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.reward_task_app_detail_app_content_share://APP分享
                // Sends the APK url to WeChat as a web page, with the app name as title and the
                // app content as description.
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = url;

                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                msg.title = rewardTaskAppEntity.getAppName();
                msg.description = rewardTaskAppEntity.getContent();

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // With an empty type the transaction id is just the current millisecond count as
                // text.
                req.transaction = buildTransaction("");
                req.message = msg;
                api.sendReq(req);
                break;
            case R.id.reward_task_app_detail_app_content_two_dimension_code://APP二维码
                // The QR code encodes the APK url itself.
                showDialog(QrCodeGenerator.createQrCode(url));
                break;
            case R.id.reward_task_app_detail_app_content_fast_pass://APP快捷通道
                break;

        }
    }

    /**
     * Inflates the dialog layout, puts the bitmap into its ImageView and, after show(), rewrites
     * the window attributes to a fixed 400 by 400 pixels.
     */
    @SuppressLint("InflateParams")  public void showDialog(Bitmap bitmap) {
        View view = LayoutInflater.from(this).inflate(R.layout.rewardtask_detail_dialog, null);
        ImageView image = (ImageView) view.findViewById(R.id.rewardtask_detail_dialog);
        image.setImageBitmap(bitmap);
        AlertDialog.Builder Builder = new AlertDialog.Builder(this);
        AlertDialog Dialog = Builder.setView(view).create();
        Dialog.show();//在按键响应事件中显示此对话框
        //调整dialog背景大小
        WindowManager.LayoutParams params= Dialog.getWindow().getAttributes();
        params.width=400;
        params.height=400;
        Dialog.getWindow().setAttributes(params);
    }



    /**
     * Appends the current time in milliseconds to type, or uses the time alone when type is null;
     * e.g. type "img" at 1700 ms gives "img1700".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * One page per URL; each page is inflated when needed and removed from the pager on destroy,
     * and no page state is kept.
     */
    private class ImagePagerAdapter extends PagerAdapter{

        private String[] urls;
        private LayoutInflater inflater;

        ImagePagerAdapter(String[] urls){
            setUrls(urls);
            inflater = getLayoutInflater();
        }

        /**
         * A null array leaves urls null, which getCount turns into zero pages.
         */
        private void setUrls(String[] urls){
            if(urls != null) this.urls = urls;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // The page is inflated without attaching it and then added explicitly; the object
            // returned is that same view.
            View imageLayout = inflater.inflate(R.layout.reward_detail_item_pager_image,view, false);
            NetworkImageView mImageView = (NetworkImageView)imageLayout.findViewById(R.id.reward_detail_item_pager_image);

            mImageView.setDefaultImageResId(R.drawable.app_share_intro_default);
            mImageView.setErrorImageResId(R.drawable.app_share_intro_default);
            // A Volley ImageLoader with a new ImageCache is created for each page, sharing the
            // application's request queue; pending and failed loads show the default intro image.
            mImageView.setImageUrl(urls[position],new ImageLoader(MaisidiApplication.getInstance().getRequestQueue(),new ImageCache()));
            ((ViewPager) view).addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so comparing the two is
            // enough.
            return view.equals(object);
        }

        /**
         * Nothing is restored because pages are rebuilt from urls.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

    }

    /**
     * Takes a URL and a subfolder name, returns the saved file's path or null, and publishes the
     * size of each chunk read, which updateProgress sums into downloaded.
     */
    class ApkDownloadTask extends AsyncTask<String, Integer, String>{

        /**
         * Running count of bytes read; since the dialog's maximum is the Content-Length, the bar
         * reaches its end when all bytes are in.
         */
        private int downloaded;
        /** 上下文 */
        private Context context;

        public ApkDownloadTask(Context context){
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            return downloadFile(sUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            updateProgress(progress);
        }

        /**
         * Only an HTTP 200 reply with a positive Content-Length is saved; otherwise path stays
         * null and handleResult reports an error. The body is buffered fully in memory and written
         * to the file in one call.
         */
        protected String downloadFile(String... params){
            String path = null;
            HttpURLConnection urlConnection = null;
            InputStream in = null;
            FileOutputStream fos = null;
            try {
                String url = params[0];
                String saveFileName = params[1];
                URL downloadUrl = new URL(url);
                urlConnection = (HttpURLConnection) downloadUrl.openConnection();
                urlConnection.setConnectTimeout(10000);
                urlConnection.connect();

                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    int totalSize = urlConnection.getContentLength();
                    // A missing or unknown length (-1) returns null, so such responses are never
                    // saved.
                    if(totalSize <= 0) return path;
                    progressDialog.setMax(totalSize);
                    in = urlConnection.getInputStream();
                    File baseDir = new File(StorageUtil.getAppDirectory().getPath() + File.separator + saveFileName);
                    // getFile() is the URL path plus any query, so "/apk/a.apk?v=1" becomes
                    // ".../Download/apk/a.apk?v=1".
                    String target = baseDir.getPath() + File.separator + downloadUrl.getFile();
                    File file = new File(target);
                    // Checked before any directory or file is created; an outside path raises
                    // IOException into the catch below while path is still null.
                    if (!isInsideDirectory(file, baseDir)) {
                        throw new IOException("Invalid download path");
                    }
                    path = target;
                    File directory = new File(file.getParent());
                    directory.mkdirs();
                    file.createNewFile();
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while(true){
                        len = in.read(buffer);
                        if(len == -1) break;
                        // Publishes this chunk's length, not the total; the running sum is kept in
                        // updateProgress.
                        publishProgress(len);
                        outStream.write(buffer, 0, len);
                    }
                    outStream.close();
                    in.close();
                    byte[] data = outStream.toByteArray();
                    fos = new FileOutputStream(file);

                    fos.write(data);
                    fos.close();

                }
            } catch (Exception e) {
                // Any failure closes the dialog and posts the download_err string resource as
                // message 0 to the application's handler.
                progressDialog.dismiss();
                MaisidiApplication.getInstance().handler.obtainMessage(0,R.string.download_err).sendToTarget();
                e.printStackTrace();
            } finally {
                // Runs on every exit, including the early return for a missing length, releasing
                // the stream, file and connection.
                Closeables.closeQuietly(in);
                Closeables.closeQuietly(fos);
                if (urlConnection != null) urlConnection.disconnect();
            }
            return path;
        }

        /**
         * Compares canonical paths, with ".." and links resolved, against the directory plus a
         * trailing separator: for dir ".../Download", ".../Download/../x.apk" resolves to
         * ".../x.apk" and fails, and the separator stops ".../Download2/x.apk" from matching.
         */
        private boolean isInsideDirectory(File file, File dir) throws IOException {
            String dirPath = dir.getCanonicalPath();
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        }

        /**
         * Runs on the main thread through onProgressUpdate and adds each chunk to the total shown
         * in the dialog.
         */
        protected void updateProgress(Integer... progress){
            super.onProgressUpdate(progress);
            downloaded += progress[0];
            progressDialog.setProgress(downloaded);
        }

        /**
         * A null or empty path posts the error message; an existing file posts the success message
         * and is passed to ApkInstaller with the activity context; if the path does not exist,
         * nothing is shown.
         */
        protected void handleResult(String result){
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (TextUtils.isEmpty(result)){
                MaisidiApplication.getInstance().handler.obtainMessage(0,R.string.download_err).sendToTarget();
            }else {
                File file = new File(result);
                if (file.exists()) {

                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.download_success).sendToTarget();

                    ApkInstaller.installApk(file, result, context);

                }
            }
        }
    }

    /**
     * Posts a seller_get_apkurl request for this seller and task and returns the raw reply body,
     * or null when offline or when the request throws.
     */
    public class FetchApkUrlTask extends AsyncTask<String,String,String>
    {

        @Override
        protected String doInBackground(String... params)
        {
            return requestApkUrl(params);
        }

        protected String requestApkUrl(String... params) {
            String jsonResponse = null;
            try {
                boolean net = NetworkUtil.isWifiConnected();
                boolean netState = NetworkUtil.isMobileConnected();
                // Either a Wi-Fi or a mobile connection is enough to send the request.
                if (net == true || netState == true) {
                    JSONObject msg = new JSONObject();
                    msg.put("sellerAction", "seller_get_apkurl");
                    msg.put("seller_id", userEntity.getSeller_id());
                    msg.put("task_id",rewardTaskAppEntity.getTask_id());
                    msg.put("urltype", "2");
                    jsonResponse = new HttpClient2().post(msg.toString(), ApiConstants.SELLER_ACTION_URL, ApiConstants.SELLER_HOST);
                } else {
                    // Offline, null is returned, so response stays null and every click shows the
                    // no-address toast.
                    showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonResponse;
        }
        @Override
        protected void onPostExecute(String s)
        {
            saveResponse(s);
        }

        /**
         * A null or empty body leaves response as it was; otherwise JsonUtils maps the JSON fields
         * onto ApkUrlResponse by name.
         */
        protected void saveResponse(String jsonResponse) {
            if (TextUtils.isEmpty(jsonResponse))
                return;

            response = JsonUtils.fromJson(jsonResponse, ApkUrlResponse.class);
        }
    }

    /**
     * onClick proceeds only when code equals "0000" and url is non-empty, and shows message
     * otherwise.
     */
    public class ApkUrlResponse {
        public String code;
        public String message;
        public String url;
    }
}
