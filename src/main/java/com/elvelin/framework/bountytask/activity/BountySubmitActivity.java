package com.elvelin.framework.bountytask.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.bountytask.adapter.ImgAdapter;
import com.elvelin.framework.bountytask.photo.activity.PhotoActivity;
import com.elvelin.framework.bountytask.photo.activity.PhotoCache;
import com.elvelin.framework.bountytask.photo.activity.PhotoSaver;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.BitmapUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.FixedGridView;
import com.elvelin.framework.zxing.activity.CaptureActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selberix.asdsellerapk.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BountySubmitActivity extends SuperActivity implements TextWatcher, View.OnClickListener {

    private FixedGridView noScrollgridview;
    private ImgAdapter adapter;
    private EditText scan_input;
    private TextView shenh_date;
    private TextView submit_date;
    private TextView start_date;
    private TextView bountytask_show;
    private EditText bountytxt;
    private ImageView record_liucheng;
    private TextView countdown;
    private TextView submit_but;
    private String staticStr;
    private EditText consumername;
    private EditText consumerphone;
    private String stateType;
    private String t_id;
    private String detail_id;
    private int min_img;
    private int imageNum;
    private String type;
    private List<ImgEntity> mSelectList;
    UserEntity userEntity = new UserEntity();
    private String task_state = "";
    private TextView txtnumshow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bountytask_submit);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View mCustomView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(mCustomView, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        //获取到自定义actionbar的返回按钮
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        //设置背景
        mCustomView.setBackgroundResource(R.drawable.shape_bg_actionbar);
        ((ImageView) findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ic_menu_back_red);
        ((TextView) findViewById(R.id.actionbar_title)).setTextColor(getResources().getColor(R.color.white));

        // The receiver listens both for a request from elsewhere to close this screen and for scan
        // results; it is unregistered in onDestroy, so the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_CLOSE_SUBMIT");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SCANNER_SUCCESS");
        registerReceiver(receiver, intentFilter);
        this.initView();
        this.initEvent();
        Init();
    }

    private void initEvent() {
        submit_but.setOnClickListener(this);
        bountytxt.addTextChangedListener(this);
    }


    private void initView() {
        userEntity = UserUtils.getUser();
        stateType = getIntent().getStringExtra("stateType");
        scan_input = (EditText) findViewById(R.id.scan_input);
        consumername = (EditText) findViewById(R.id.consumername);
        consumerphone = (EditText) findViewById(R.id.consumerphone);
        bountytxt = (EditText) findViewById(R.id.bountytxt);
        bountytask_show = (TextView) findViewById(R.id.bountytask_show);
        start_date = (TextView) findViewById(R.id.start_date);
        submit_date = (TextView) findViewById(R.id.submit_date);
        shenh_date = (TextView) findViewById(R.id.shenh_date);
        submit_but = (TextView) findViewById(R.id.bountytask_success_but);
        countdown = (TextView) findViewById(R.id.countdown);
        record_liucheng = (ImageView) findViewById(R.id.record_liucheng);
        txtnumshow = (TextView) findViewById(R.id.txtnumshow);
        ((TextView) findViewById(R.id.actionbar_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.actionbar_title)).setPadding(20, 0, 10, 0);

        // The task description arrives as JSON under "BountySubmitDesc" in the preferences, not
        // through the intent; when it is empty every field below keeps its default.
        Data = PrefsManager.getInstance().getPrefs().getString("BountySubmitDesc", "");
        if (!TextUtils.isEmpty(Data)) {
            try {
                JSONObject jsonObject = new JSONObject(Data);
                task_state = jsonObject.getString("task_state");
                min_img = jsonObject.getInt("min_num_img"); //最小上传图片数
                staticStr = jsonObject.getString("state");
                // stateType "3" stores the task id in "t_id" and the detail id in "id"; every
                // other entry point stores the task id in "id" and the detail id in "d_id".
                if (stateType.equals("3")) {
                    t_id = jsonObject.getString("t_id");
                    detail_id = jsonObject.getString("id");
                } else {
                    t_id = jsonObject.getString("id");
                    detail_id = jsonObject.getString("d_id");
                }
                // Only "0" and "1" change the text box; any other value leaves its visibility and
                // hint as set in the layout.
                if (jsonObject.getString("input_visible").equals("0")) {
                    bountytxt.setVisibility(View.GONE);
                } else if (jsonObject.getString("input_visible").equals("1")) {
                    bountytxt.setVisibility(View.VISIBLE);
                    bountytxt.setHint(jsonObject.getString("text_title"));
                }
                bountytask_show.setText(jsonObject.getString("remark"));
                PrefsManager.getInstance().put("BountySubmitimage", jsonObject.getString("img_count"));
                // stateType "5" always shows the start image, whatever task_state says; the
                // task_state checks below apply only to other entry points.
                if (stateType.equals("5")) {
                    record_liucheng.setImageResource(R.drawable.bountytask_kaishi);
                } else {
                    // A closed task locks the text box so its content cannot be changed, and shows
                    // the close date next to the label.
                    if (jsonObject.getString("task_state").equals("5")) {  //已结束
                        record_liucheng.setImageResource(R.drawable.bountytask_wancheng);
                        String date = jsonObject.getString("close_date");  //结束时间
                        countdown.setText(getString(R.string.bountytask_record_successdate) + NetworkUtil.formatDate(date));
                        bountytxt.setEnabled(false);
                        bountytxt.setFocusable(false);
                    }
                    if (jsonObject.getString("task_state").equals("2")) {  //审核中
                        double date = Double.parseDouble(jsonObject.getString("last_review_time"));
                        record_liucheng.setImageResource(R.drawable.bountytask_shenhezhong);
                    }
                    if (jsonObject.getString("task_state").equals("4")) {  //待提交
                        record_liucheng.setImageResource(R.drawable.bountytask_tijiao);
                    }
                    if (jsonObject.getString("task_state").equals("8")) {  //进行中
                        record_liucheng.setImageResource(R.drawable.bountytask_kaishi);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The count comes back out of the preferences, where it was written a few lines above from
        // "img_count", so the grid limit matches the task description that was last stored.
        String imgCount = PrefsManager.getInstance().getPrefs().getString("BountySubmitimage", "");
        if (!TextUtils.isEmpty(imgCount)) {
            imageNum = Integer.parseInt(imgCount);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                // Leaving asks for confirmation first; the negative button only closes the dialog.
                new AlertDialog.Builder(BountySubmitActivity.this)
                        .setMessage(getString(R.string.bountytask_submit_back))
                        .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton(getString(R.string.bountytask_new_dialog_negative), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
                break;
            // Submitting needs three things in order: a non-empty scan field, a network
            // connection, and at least min_img selected pictures. Each failing check stops the
            // submit; without a connection nothing happens and no message is shown.
            case R.id.bountytask_success_but:
                if (TextUtils.isEmpty(scan_input.getText().toString().trim())) {
                    showToast(R.string.bountytask_submit_tip);
                    return;
                }
                if (NetworkUtil.isNetworkAvailable()) {

                    if (mSelectList != null) {
                        // With min_img at 2 and one picture picked, the message reads
                        // "<imgNum1>2<imgNum2>" and nothing is uploaded.
                        if (mSelectList.size() < min_img) {
                            showToast(getString(R.string.bountytask_submit_imgNum1) + min_img + getString(R.string.bountytask_submit_imgNum2));
                        } else {
                            LoadImagesAndSubSure();
                        }
                    } else {
                        showToast(getString(R.string.bountytask_submit_imgNum1) + min_img + getString(R.string.bountytask_submit_imgNum2));
                    }
                }
                break;
            case R.id.scan:
                // The "from" extra tells the scanner which screen to return the result to; the
                // receiver below checks it.
                startActivity(new Intent(BountySubmitActivity.this, CaptureActivity.class).putExtra("from", BountySubmitActivity.class.getName()));
                break;
        }
    }

    private String Data;

    public void Init() {
        noScrollgridview = (FixedGridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ImgAdapter(this, true, true, imageNum, new ImgAdapter.ImgAdapterListener() {
            @Override
            public void pickImage(int position, boolean inVideo) {
                // Request code 188 must match the case in onActivityResult, or the picked image is
                // ignored.
                PictureSelector.create(BountySubmitActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(com.luck.helper.ImageEngineProvider.get())
                        .selectionMode(PictureConfig.SINGLE)
                        .isPreviewImage(true)
                        .forResult(188);
            }
        });
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // The last cell, at index PhotoCache.bitmaps.size(), is the add button, so only
                // earlier cells open the photo viewer.
                if (position != PhotoCache.bitmaps.size()) {
                    Intent intent = new Intent(BountySubmitActivity.this, PhotoActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });

    }

    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;

        /**
         * 显示选中
         */
        private int selectedPosition = -1;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        /**
         * One extra cell for the add button: with 3 cached images the grid has 4 cells.
         */
        public int getCount() {
            return (PhotoCache.bitmaps.size() + 1);
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (position == PhotoCache.bitmaps.size()) {
                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.icon_addpic_unfocused));
                // Once the image count reaches imageNum, the add cell is hidden so no more
                // pictures can be added.
                if (position == imageNum) {
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                holder.imageView.setImageBitmap(PhotoCache.bitmaps.get(position));
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView imageView;
        }


        /**
         * Messages with what 1 refresh the activity's adapter on the main thread, since the loader
         * thread cannot touch views.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * The worker decodes cached paths one by one from PhotoCache.loadedCount, saves each under its
         * file name without extension, and posts a refresh after every image and once more at the
         * end. For "/x/abc.jpg" the saved name is "abc".
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        if (PhotoCache.loadedCount == PhotoCache.paths.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            try {
                                String path = PhotoCache.paths
                                        .get(PhotoCache.loadedCount);
                                Bitmap bm = PhotoCache.loadBitmap(path);
                                PhotoCache.bitmaps.add(bm);
                                String newStr = path.substring(
                                        path.lastIndexOf("/") + 1,
                                        path.lastIndexOf("."));
                                PhotoSaver.saveBitmap(bm, "" + newStr);
                                PhotoCache.loadedCount++;

                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows remaining characters out of 500: after 120 typed it reads "380/500".
        // It updates only while the box has focus and hides when the box is empty.
        int sum = 500;
        int last = sum - bountytxt.getText().toString().length();
        if (bountytxt.hasFocus()) {
            if (!TextUtils.isEmpty(bountytxt.getText().toString())) {
                txtnumshow.setVisibility(View.VISIBLE);
                txtnumshow.setText(last + "/" + 500);
            } else {
                txtnumshow.setVisibility(View.GONE);
            }

        }
    }

    public String getString(String str) {
        if (str == null) return "";
        for (int i = str.length() - 1; i > 0; i++) {
            str.charAt(i);
        }
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    public class SubmitTask extends AsyncTask<Object, Object, String> {

        private String result = null;

        @Override
        protected String doInBackground(Object... params) {
            return this.submitRequest(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResponse(result);
        }

        /**
         * Parameters are read by position: 0 t_id, 1 detail_id, 2 content, 3 type, 4 image array,
         * 5 name, 6 phone. Null name or phone is sent as an empty string.
         */
        protected String submitRequest(Object... params) {
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("RewardTaskAction", "submit_task");
                jsonObject.put("seller_id", userEntity.getSeller_id());
                jsonObject.put("t_id", params[0]);
                jsonObject.put("detail_id", params[1]);
                jsonObject.put("content", params[2]);
                jsonObject.put("type", params[3]);
                jsonObject.put("imglist", params[4]);
                jsonObject.put("consumername", params[5] == null ? "" : params[5]);
                jsonObject.put("consumerphone", params[6] == null ? "" : params[6]);
                String str_json = jsonObject.toString();

                // The request body is the JSON text; if building it fails, result stays null and
                // processResult takes the error branch.
                result = new HttpClient2().post(str_json, ApiConstants.REWARD_TASK_PATH, ApiConstants.BASE_URL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResponse(String result) {
            // Any exception while handling the reply is only logged; in that case the progress
            // dialog may stay open.
            try {
                processResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void processResult(String result) {
            hideProgressDialog();

            BaseResponse response = JsonUtils.fromJson(result, BaseResponse.class);
            // Success needs a parsed response, a non-empty Code and isSuccess. On failure the
            // server message is preferred, and the generic request error is shown only when none
            // was returned.
            if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                if (response != null && !TextUtils.isEmpty(response.Message)) {
                    showToast(response.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            } else {
                // On success the saved photos are cleared and the detail screen is told to refresh
                // before this one closes, so it shows the new state.
                showToast(response.Message);
                PhotoSaver.clearSaved();
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TASKDETAIL_REFRESH"));  //刷新上一层页面
                finish();
            }
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Only the two actions registered in onCreate reach this receiver, so any other action
            // falls through with no effect.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_CLOSE_SUBMIT")) {
                finish();
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SCANNER_SUCCESS")) {
                String fromClass = intent.getStringExtra("from");
                if (TextUtils.isEmpty(fromClass)) {
                    return;
                }

                // Scan results are broadcast to every listener, so a result is applied only when
                // the scan was started from this screen, matching the "from" extra set when
                // CaptureActivity is launched.
                if (!fromClass.equals(BountySubmitActivity.class.getName())) {//非本页面的扫描
                    return;
                }
                String result = intent.getStringExtra("result");
                if (TextUtils.isEmpty(result)) {//扫描结果为空
                    return;
                }
                scan_input.setText(result);
            }
        }
    };

    // 点击提交，先处理图片（加水印并转成字符串）
    private class UploadImagesTask extends AsyncTask<String, Object, JSONArray> {
        @Override
        protected JSONArray doInBackground(String... strings) {
            return buildImageJson(strings);
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray) {
            showConfirmDialog(jsonArray);
        }

        /**
         * Entries with an empty path are skipped, so the array can be shorter than mSelectList.
         * Each image gets a watermark built from device, app, seller, stored address and current
         * time, and is then sent as Base64 with a timestamp file name.
         */
        protected JSONArray buildImageJson(String... params) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mSelectList.size(); i++) {
                if (TextUtils.isEmpty(mSelectList.get(i).imgPath)) {
                    continue;
                }
                JSONObject jsonObject;
                Bitmap bitmap;
                try {
                    jsonObject = new JSONObject();
                    bitmap = BitmapFactory.decodeFile(mSelectList.get(i).imgPath);
                    String waterMark = Build.BRAND + " " + Build.MANUFACTURER  // 品牌 制造商
                            + " " + Build.MODEL + " " + Build.PRODUCT + " " + Build.VERSION.RELEASE   // model ,产品名
                            + " " + AppInstallChecker.getVersionName() + " " + AppInstallChecker.getVersionCode() + " "  // app 版本
                            + userEntity.seller_id + " " + userEntity.seller_name + " " + userEntity.mobile + " "  //seller_id, seller_name, 手机
                            + PrefsManager.getInstance().getPrefs().getString("addrLoaction", "")  //address
                            + " " + DateUtils.getNowTime();  //时间
                    jsonObject.put("imgstr", BitmapUtils.toBase64(BitmapUtils.addWatermark(getApplicationContext(), bitmap, waterMark)));
                    // Names come from a timestamp, so two images encoded within the same tick can
                    // share a name.
                    jsonObject.put("imgname", NetworkUtil.getTimeStamp() + ".JPEG");
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return jsonArray;
        }

        protected void showConfirmDialog(JSONArray jsonArray) {
            super.onPostExecute(jsonArray);
            hideProgressDialog();

            new AlertDialog.Builder(BountySubmitActivity.this)
                    .setMessage(R.string.bountytask_submit_is)
                    .setPositiveButton(getString(R.string.pickshopping_sure), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            showProgressDialog(R.string.loading);

                            // state "4" submits with type "1"; every other state submits with type
                            // "0".
                            if (staticStr.equals("4")) {
                                type = "1";
                            } else {
                                type = "0";
                            }
                            String content = scan_input.getText().toString();
                            try {
                                // The scan text is URL-encoded as UTF-8 before it goes into the
                                // JSON body. A field such as "a b" is sent as "a+b".
                                content = URLEncoder.encode(content, "utf-8");
                                String name = consumername.getText().toString().trim();  //姓名
                                String phone = consumerphone.getText().toString().trim();  //手机
                                // Only task_state "4" passes the stored detail id; otherwise an
                                // empty string is passed in that position.
                                if (task_state.equals("4")) {
                                    new SubmitTask().execute(t_id, detail_id, content, type, jsonArray, name, phone);
                                } else {
                                    new SubmitTask().execute(t_id, "", content, type, jsonArray, name, phone);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }
                    }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            }).create().show();

        }
    }

    /**
     * The progress dialog is shown before the background work starts and is hidden in
     * showConfirmDialog once the images are encoded.
     */
    private void LoadImagesAndSubSure() {
        showProgressDialog(R.string.loading);

        new UploadImagesTask().execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                if (resultCode != RESULT_OK) {
                    return;
                }

                // Only the single picked picture is expected, since selection mode is SINGLE; a
                // new pick replaces the whole list rather than adding to it.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList == null || selectList.size() == 0 || selectList.get(0) == null) {
                    return;
                }
                // The adapter's list and mSelectList are rebuilt together so that the grid and the
                // upload list hold the same entries.
                adapter.getList().clear();
                mSelectList = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {
                    ImgEntity imgEntity = new ImgEntity();
                    imgEntity.imgPath = com.luck.helper.LocalMediaPaths.getPath(localMedia);
                    mSelectList.add(imgEntity);
                }

                adapter.getList().addAll(mSelectList);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the registration in onCreate; without it the receiver would
        // outlive the activity.
        super.onDestroy();
        unregisterReceiver(receiver);
    }

}
