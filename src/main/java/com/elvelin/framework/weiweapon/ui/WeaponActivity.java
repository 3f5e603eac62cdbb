package com.elvelin.framework.weiweapon.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.myshop.util.QrCodeGenerator;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.ApkInstaller;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.StorageUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.weiweapon.entity.WeaponArm;
import com.elvelin.framework.weiweapon.entity.WeaponGoods;
import com.elvelin.framework.weiweapon.adapter.WeaponGridViewAdapter;
import com.elvelin.framework.widget.MyGridView;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeaponActivity extends SuperActivity implements OnClickListener {
    //添加视图
    LinearLayout addView_ll;
    //二维码图片
    ImageView downLoad_invite_img, downLoad_shopimg;
    //二维码图片下载按钮
    TextView downLoad_shopTv, downLoad_invite_Tv;
    //复制的linearLayout
    LinearLayout downLoad_imgUrl_ll;
    //复制的linearLayout的布局
    RelativeLayout downLoad_imgUrl_title_rl;
    UserEntity userEntity;
    //宣传图
    ArrayList<String> listStr;
    //单击条目的位置
    int position;
    //二维码链接
    String shopurl, shareurl;
    TextView shop_urlTv, share_urlTv;
    //复制短连接
    TextView shop_copyTv, share_copyTv;
    Bitmap shopimg, invite_img;
    Bitmap logoBitmap;
    //微武器短链接
    String short_shopurl, short_shareurl;
    int superPosition;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_weapon_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().show();
        View custom = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(custom, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        findViewById(R.id.option_icon).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_search);
        ((TextView) findViewById(R.id.actionbar_title)).setText("微武器");
        //获取用户信息
        userEntity = UserUtils.getUser();
        //加载微武器类型数据
        new LoadArmsTask().execute();
        // The dialog is shown after the task starts, but the result is always handled on the main
        // thread after onCreate returns, so no dismiss can run before show.
        LoadingDialogUtil.show(this, "正在加载，请稍候...");

        //视图注册
        initView();
        //点击事件注册
        addlistener();
    }

    //点击事件注册
    private void addlistener() {
        //下载商品二维码图片
        downLoad_shopTv.setOnClickListener(this);
        //下载分享二维码图片
        downLoad_invite_Tv.setOnClickListener(this);
        //复制商品短链接
        shop_copyTv.setOnClickListener(this);
        //复制分享短链接
        share_copyTv.setOnClickListener(this);


    }

    //视图注册
    private void initView() {
        //添加视图
        addView_ll = (LinearLayout) findViewById(R.id.weapon_activity_addView);
        //商品二维码图片
        downLoad_shopimg = (ImageView) findViewById(R.id.weapon_activity_downLoad_img);
        //分享二维码图片
        downLoad_invite_img = (ImageView) findViewById(R.id.weapon_activity_downLoad_invite_img);
        //下载商品二维码图片
        downLoad_shopTv = (TextView) findViewById(R.id.weapon_activity_downLoad_shop);
        //下载分享二维码图片
        downLoad_invite_Tv = (TextView) findViewById(R.id.weapon_activity_downLoad_invite);
        //复制linearLayout布局
        downLoad_imgUrl_title_rl = (RelativeLayout) findViewById(R.id.weapon_activity_downLoad_imgUrl_title_rl);
        //复制linearLayout
        downLoad_imgUrl_ll = (LinearLayout) findViewById(R.id.weapon_activity_downLoad_imgUrl_ll);
        //复制商品短链接
        shop_copyTv = (TextView) findViewById(R.id.weapon_activity_downLoad_shop_copy);
        //复制分享短链接
        share_copyTv = (TextView) findViewById(R.id.weapon_activity_downLoad_invite_copy);
        //商品短链接
        shop_urlTv = (TextView) findViewById(R.id.weapon_activity_downLoad_imgUrl);
        //分享短链接
        share_urlTv = (TextView) findViewById(R.id.weapon_activity_downLoad_invite_imgUrl);

    }

    //点击事件监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.weapon_activity_downLoad_shop://下载商品二维码图片
                //商品二维码图片文件名
                String shopPath = "shop_img" + userEntity.getSeller_id();
                //调用存储图片方法
                saveQrCodePicture(shopimg, downLoad_shopTv, shopPath);
                break;

            case R.id.weapon_activity_downLoad_invite://下载分享二维码图片
                //分享二维码图片文件名
                String sharePath = "share_img" + userEntity.getSeller_id();
                //调用存储图片方法
                saveQrCodePicture(invite_img, downLoad_invite_Tv, sharePath);
                break;
            case R.id.weapon_activity_downLoad_shop_copy://复制商品短连接
                PriceFormatter.copyToClipboard(WeaponActivity.this, short_shopurl);
                break;
            case R.id.weapon_activity_downLoad_invite_copy://复制分享短连接
                PriceFormatter.copyToClipboard(WeaponActivity.this, short_shareurl);
                break;
            default:
                break;
        }
    }

    /**
     * 一键上架商品
     */
    public class OneKeyTask extends AsyncTask<ArrayList<String>, Void, String> {
        JSONObject checkedItems = new JSONObject();

        private String tag = this.getClass().getSimpleName();

        @Override
        protected String doInBackground(ArrayList<String>... params) {
            return requestOneKey(params);
        }

        @Override
        protected void onPostExecute(String result) {
            //隐藏dialog
            handleOneKeyResult(result);

        }

        protected String requestOneKey(ArrayList<String>... params) {
            String result = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONArray goods = new JSONArray();
                    // Each goods id is parsed as a long. One non-numeric id throws, sends no
                    // request, and leaves the result null.
                    for (int i = 0; i < params[0].size(); i++) {
                        // checkedItems maps each index, as text, to true, for example
                        // {"0":true,"1":true}. It is sent in the broadcast after a successful
                        // listing.
                        checkedItems.put(String.valueOf(i), true);
                        goods.put(Long.parseLong(params[0].get(i)));
                    }
                    JSONObject reqJson = new JSONObject();
                    reqJson.put("goodAction", "one_key");
                    reqJson.put("seller_id", userEntity.getSeller_id());
                    reqJson.put("goods", goods);
                    // state and parentid are always sent as 0 by this request.
                    reqJson.put("state", 0);
                    reqJson.put("parentid", 0);

                    String str = reqJson.toString();
                    HttpClient2 httpClient = new HttpClient2();
                    result = httpClient.post(str, ApiConstants.GOODS_ACTION_PATH, ApiConstants.GOODS_BASE_URL);

                } else {
                    // The no-network message goes through the application handler, because this
                    // method runs off the main thread and cannot show a toast directly.
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦").sendToTarget();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            return result;
        }

        //隐藏dialog
        protected void handleOneKeyResult(String result) {
            LoadingDialogUtil.dismiss();
            getData(result, checkedItems);
        }
    }

    //上报分享并更新分享次数
    public class ShareArmTask extends AsyncTask<String, Void, String> {
        JSONObject extraParams = new JSONObject();

        private String tag = this.getClass().getSimpleName();

        @Override
        protected String doInBackground(String... params) {
            return requestShare(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleShare(result);

        }

        protected String requestShare(String... params) {
            String result = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {

                    JSONObject reqJson = new JSONObject();
                    reqJson.put("ActivityAction", "share_micro_arms");
                    reqJson.put("seller_id", userEntity.getSeller_id());
                    reqJson.put("micro_arms_id", params[0]);

                    String str = reqJson.toString();
                    HttpClient2 httpClient = new HttpClient2();
                    result = httpClient.post(str, ApiConstants.ACTIVITY_ACTION_PATH, ApiConstants.ACTIVITY_BASE_URL);

                } else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦").sendToTarget();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            return result;
        }

        //数据为空时隐藏dialog
        protected void handleShare(String result) {
            // An empty result also covers the null returned on a failed request or when there is
            // no network.
            if (TextUtils.isEmpty(result)) {
                showToast("数据为空");
                LoadingDialogUtil.dismiss();
                return;
            }
            getOnClickTask(result);
        }
    }

    //分享次数更新回调
    private void getOnClickTask(String result) {
        JSONObject object;
        try {
            object = new JSONObject(result);
            if (object.has("Message") && object.getString("Message").equals("成功")) {
                String data = object.getString("Data");
                // A "null" text counts as no data, because getString returns JSON null as the text
                // "null".
                if (!TextUtils.isEmpty(data) && !"".equals(data) && !"null".equals(data)) {
                    // Locates the row by the superPosition and position fields, which the download
                    // click stored just before ShareArmTask started.
                    View Weapon_super_item_ll = addView_ll.getChildAt(superPosition);
                    LinearLayout Weapon_super_item_addll = (LinearLayout) Weapon_super_item_ll.findViewById(R.id.weapon_super_item_addll);
                    View child_view = Weapon_super_item_addll.getChildAt(position);
                    //显示转发次数
                    TextView share_times = (TextView) child_view.findViewById(R.id.weapon_item_share_times);
                    share_times.setText("已有" + data + "人分享");
                } else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, object.getString("Message")).sendToTarget();
                }
            } else if (object.has("Message") && object.getString("Message").equals("数据错误")) {
                showToast(object.getString("Message"));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    //加载微武器数据
    public class LoadArmsTask extends AsyncTask<Boolean, Void, String> {
        JSONObject extraParams = new JSONObject();

        private String tag = this.getClass().getSimpleName();

        @Override
        protected String doInBackground(Boolean... params) {
            return requestArms(params);
        }

        @Override
        protected void onPostExecute(String result) {
            //处理返回数据
            handleArms(result);

        }

        protected String requestArms(Boolean... params) {
            String result = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject reqJson = new JSONObject();
                    reqJson.put("ActivityAction", "get_micro_arms");
                    reqJson.put("seller_id", userEntity.getSeller_id());

                    String str = reqJson.toString();
                    HttpClient2 httpClient = new HttpClient2();
                    result = httpClient.post(str, ApiConstants.ACTIVITY_ACTION_PATH, ApiConstants.ACTIVITY_BASE_URL);

                } else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没网络哦").sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        //处理返回数据，数据为空时隐藏dialog
        protected void handleArms(String result) {
            // An empty result ends loading here and closes the dialog. Otherwise getData closes
            // it, on a reply without the weapons at once, else after the logo image has loaded.
            if (TextUtils.isEmpty(result)) {
                showToast("数据为空");
                LoadingDialogUtil.dismiss();
                return;
            }
            getData(result);
        }
    }

    @SuppressLint("InflateParams")
    private View addView(WeaponArm weaponArmBean, int position, int superPosition) {
        View child_view = LayoutInflater.from(this).inflate(R.layout.weapon_item, null);
        //宣传语
        TextView tv = (TextView) child_view.findViewById(R.id.weapon_item_propaganda);
        //复制宣传语
        TextView propaganda_copy = (TextView) child_view.findViewById(R.id.weapon_item_propaganda_copy);
        //添加到小店
        TextView shop_add = (TextView) child_view.findViewById(R.id.weapon_item_shop_add);
        //宣传图下载
        TextView img_downLoad = (TextView) child_view.findViewById(R.id.weapon_item_img_downLoad);
        //宣传图展示
        MyGridView propaganda_gridView = (MyGridView) child_view.findViewById(R.id.weapon_item_propaganda_gridView);
        ImageView icon = (ImageView) child_view.findViewById(R.id.weapon_item_tv);
        TextView share_times = (TextView) child_view.findViewById(R.id.weapon_item_share_times);
        // Only the first row in each section hides the icon.
        if (position == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
        }
        //判断微武器是否包含商品
        String is_checkOnsell = weaponArmBean.getIsCheckOnsell();
        ArrayList<String> list = new ArrayList<String>();
        // When the flag is "1", the grid shows goods images, and the listing button appears only
        // if at least one item is unlisted, that is, onSell is "0".
        if (is_checkOnsell.equals("1")) {
            //包含商品
            ArrayList<WeaponGoods> goodobjList = weaponArmBean.getGoodsList();
            ArrayList<String> listStr = new ArrayList<String>();
            for (int j = 0; j < goodobjList.size(); j++) {
                WeaponGoods weaponGoods = goodobjList.get(j);
                list.add(weaponGoods.getImgUrl());
                if (weaponGoods.getOnSell().equals("0")) {//商品未上架
                    listStr.add(weaponGoods.getGoodId());
                }
            }
            if (listStr.size() == 0) {
                shop_add.setVisibility(View.GONE);
            } else {
                shop_add.setVisibility(View.VISIBLE);
            }
        } else {
            //不包含商品
            list = weaponArmBean.getPicList();
            shop_add.setVisibility(View.GONE);
        }

        // Column count follows the picture count: 0 or 1 pictures give one column, 2 give two, and
        // 3 or more give three.
        if (list.size() < 2) {
            //一列
            propaganda_gridView.setNumColumns(1);
        } else if (list.size() == 2) {
            //两列
            propaganda_gridView.setNumColumns(2);

        } else {
            //三列
            propaganda_gridView.setNumColumns(3);
        }
        //宣传语
        String propaganda = weaponArmBean.getDesc() + weaponArmBean.getShareUrl();
        tv.setText(propaganda);
        share_times.setText("已有" + weaponArmBean.getShareTimes() + "人分享");
        WeaponGridViewAdapter adapter_gridView = new WeaponGridViewAdapter(this);
        propaganda_gridView.setAdapter(adapter_gridView);
        adapter_gridView.getList().addAll(list);
        adapter_gridView.notifyDataSetChanged();
        //宣传语复制
        final String finalPropaganda1 = propaganda;
        propaganda_copy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //复制路径
                PriceFormatter.copyToClipboard(WeaponActivity.this, finalPropaganda1);
            }
        });
        final int position1 = position;
        final int superPosition1 = superPosition;
        shop_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The unlisted ids are gathered again at click time from the bean, rather than
                // taken from the list built when the row was created.
                ArrayList<WeaponGoods> goodobjList = weaponArmBean.getGoodsList();
                ArrayList<String> listStr = new ArrayList<String>();
                for (int j = 0; j < goodobjList.size(); j++) {
                    WeaponGoods weaponGoods = goodobjList.get(j);
                    if (weaponGoods.getOnSell().equals("0")) {//商品未上架
                        listStr.add(weaponGoods.getGoodId());
                    }
                }
                OneKeyTask oneKeyTask = new OneKeyTask();
                oneKeyTask.execute(listStr);
                // The row and section indices are stored only after the task starts; they are read
                // back in onPostExecute on the main thread, so they are set before the result
                // handler runs. If another row's button is tapped before the result arrives, the
                // result updates that later row instead.
                WeaponActivity.this.position = position1;
                WeaponActivity.this.superPosition = superPosition1;
            }
        });
        //图片下载
        img_downLoad.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The row is looked up through the container by section and row index, so it
                // relies on getData adding every section and row at the index it was built with.
                View superChildLl = addView_ll.getChildAt(superPosition);
                LinearLayout superChildLl1 = (LinearLayout) superChildLl.findViewById(R.id.weapon_super_item_addll);
                View childLl = superChildLl1.getChildAt(position);
                MyGridView gridViewview = (MyGridView) childLl.findViewById(R.id.weapon_item_propaganda_gridView);
                WeaponGridViewAdapter adapter = (WeaponGridViewAdapter) gridViewview.getAdapter();
                HashSet<String> urls = adapter.getUrls();
                // Saving starts only once every image URL in the grid has been recorded by the
                // adapter. For example, with three pictures and two recorded URLs, the user is
                // asked to wait instead.
                if (urls.size() == adapter.getList().size()) {
                    // Indices are stored before the save and share tasks start, because both
                    // result handlers locate the row through these shared fields rather than
                    // through their own parameters.
                    WeaponActivity.this.position = position1;
                    WeaponActivity.this.superPosition = superPosition1;
                    new SaveImagesTask().execute(urls);
                    new ShareArmTask().execute(weaponArmBean.getArmid());
                } else {
                    showToast("图片正在加载，请稍候...");
                }
            }
        });
        return child_view;
    }

    //保存宣传图
    public class SaveImagesTask extends AsyncTask<HashSet<String>, Void, Boolean> {
        String savedPath = null;
        File savedFile = null;

        @Override
        protected Boolean doInBackground(HashSet<String>... params) {
            return downloadImages(params);

        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleDownloaded(result);


            super.onPostExecute(result);
        }

        /**
         * Each URL is read as a local file path, and its name plus ".jpg" becomes the saved name.
         * The result reflects only the last file, so an earlier failure followed by a success
         * still reports success.
         */
        protected Boolean downloadImages(HashSet<String>... params) {
            boolean isSuccessful = false;


            Iterator<String> iterator = params[0].iterator();
            while (iterator.hasNext()) {
                String url = iterator.next();
                try {

                    File file = new File(url);
                    // savedPath and savedFile keep the last file written. handleDownloaded passes
                    // only that one to the media store.
                    savedPath = StorageUtil.getImageDir().getPath() + File.separator + file.getName()
                            + ".jpg";
                    savedFile = new File(savedPath);
                    new File(savedFile.getParent()).mkdirs();
                    // Parent folders are created first, so createNewFile does not fail on a
                    // missing directory.
                    savedFile.createNewFile();

                    byte[] temp = FileUtils.readFileToByteArray(file);
                    FileUtils.writeByteArrayToFile(savedFile, temp);

                    // 使系统相册中显示出新添加的图片
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.parse("file://" + savedPath);
                    intent.setData(uri);
                    sendBroadcast(intent);

                    isSuccessful = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccessful = false;
                }

            }


            return isSuccessful;
        }

        protected void handleDownloaded(Boolean result) {


            // Success disables the button and shows the downloaded icon. The drawable needs
            // explicit bounds, or setCompoundDrawables draws nothing.
            if (result) {
                showToast("图片保存成功");
                View Weapon_super_item_ll = addView_ll.getChildAt(superPosition);
                LinearLayout Weapon_super_item_addll = (LinearLayout) Weapon_super_item_ll.findViewById(R.id.weapon_super_item_addll);
                View child_view = Weapon_super_item_addll.getChildAt(position);
                TextView textView = (TextView) child_view.findViewById(R.id.weapon_item_img_downLoad);
                textView.setEnabled(false);
                textView.setText("保存成功");
                Drawable downLoad = getApplicationContext().getResources().getDrawable(R.drawable.wwq_downloaded_icon);
                downLoad.setBounds(0, 0, downLoad.getMinimumWidth(), downLoad.getMinimumHeight());
                textView.setCompoundDrawables(null, downLoad, null, null);
                //通知图库更新
                ApkInstaller.addToMediaStore(savedFile, savedPath, WeaponActivity.this);
            }

        }
    }


    //获取微武器大小类型数据
    private void getData(String result) {
        JSONObject object;
        try {
            object = new JSONObject(result);
            if (object.has("Message") && object.getString("Message").equals("成功")) {
                String data = object.getString("Data");
                // The Data field is itself a JSON string that is parsed again below. Empty,
                // missing-as-"null" or blank data ends processing here, and the server message is
                // posted instead.
                if (TextUtils.isEmpty(data) || "".equals(data) || "null".equals(data)) {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, object.getString("Message")).sendToTarget();
                    LoadingDialogUtil.dismiss();
                    return;
                }
                JSONObject object2 = new JSONObject(data);
                shopurl = object2.getString("shopurl");
                shareurl = object2.getString("shareurl");
                //将链接中的#替换为&
                shopurl = shopurl.replaceAll("#", "&");
                shareurl = shareurl.replaceAll("#", "&");
                JSONArray armList = object2.getJSONArray("armList");


                for (int i = 0; i < armList.length(); i++) {
                    JSONObject obj = armList.getJSONObject(i);
                    //大类型
                    String type_name = obj.getString("type_name");

                    JSONArray microArm = obj.getJSONArray("MicroArm");
                    ArrayList<View> viewList = new ArrayList<View>();
                    ArrayList<WeaponArm> weaponArms = new ArrayList<WeaponArm>();
                    for (int j = 0; j < microArm.length(); j++) {
                        JSONObject obj_child = microArm.getJSONObject(j);
                        //创建实体类对象
                        WeaponArm weaponArmBean = new WeaponArm();
                        weaponArmBean.setArmid(obj_child.getString("armid"));
                        weaponArmBean.setArmsType(obj_child.getString("arms_type"));
                        //小类型
                        weaponArmBean.setTypeName(obj_child.getString("type_name"));
                        weaponArmBean.setShareUrl(obj_child.getString("share_url"));
                        weaponArmBean.setDesc(obj_child.getString("desc"));
                        weaponArmBean.setShareTimes(obj_child.getString("share_times"));
                        String str = obj_child.getString("is_checkOnsell");
                        // An empty is_checkOnsell leaves the flag unset on the bean, and addView
                        // later calls equals on that flag.
                        if (!TextUtils.isEmpty(str)) {
                            weaponArmBean.setIsCheckOnsell(str);
                            if (str.equals("1")) {//包含商品
                                ArrayList<WeaponGoods> weaponGoodsList = new ArrayList<WeaponGoods>();
                                JSONArray goodobjList = obj_child.getJSONArray("goodobjList");
                                for (int k = 0; k < goodobjList.length(); k++) {
                                    WeaponGoods weaponGoods = new WeaponGoods();
                                    JSONObject goodobj = goodobjList.getJSONObject(k);
                                    //商品id
                                    weaponGoods.setGoodId(goodobj.getString("goodID"));
                                    weaponGoods.setImgUrl(goodobj.getString("imgUrls"));
                                    //判断商品是否上架
                                    weaponGoods.setOnSell(goodobj.getString("onSell"));
                                    weaponGoodsList.add(weaponGoods);
                                }
                                weaponArmBean.setGoodsList(weaponGoodsList);
                            } else {//不包含商品
                                ArrayList<String> img = new ArrayList<String>();
                                //图片为空时返回
                                if (obj_child.getString("imgUrls") == null) {
                                    return;
                                }
                                JSONArray imgUrls = obj_child.getJSONArray("imgUrls");
                                for (int l = 0; l < imgUrls.length(); l++) {
                                    Object o = imgUrls.get(l);
                                    img.add(o.toString());
                                }
                                weaponArmBean.setPicList(img);
                            }
                        }
                        weaponArms.add(weaponArmBean);

                    }
                    // Rows are built with their index within the section and the section index i.
                    // The click handlers later use those indices to find the row views again.
                    for (int m = 0; m < weaponArms.size(); m++) {
                        viewList.add(addView(weaponArms.get(m), m, i));

                    }
                    // Each section is inserted at index i, which keeps child order in addView_ll
                    // equal to the order of armList.
                    addSuperView(type_name, viewList, i);
                }

                //加载店铺logo并生成二维码图片
                //logo图片尺寸
                ImageSize size_code = new ImageSize((int) (NetworkUtil.getScreenScale() * 720.0F), (int) (NetworkUtil.getScreenScale() * 360.0F));
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
                SharedPreferences preferences = PrefsManager.getInstance().getPreferences();
                String shopLogo = preferences.getString("ShopImgUrl", null);
                // All three outcomes build both QR codes and close the loading dialog. On failure
                // or cancel, the bundled logo image is used instead of the shop logo.
                ImageLoader.getInstance().loadImage(shopLogo, size_code, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        logoBitmap = BitmapFactory.decodeResource(WeaponActivity.this.getResources(), R.drawable.logo);
                        try {
                            shopimg = QrCodeGenerator.encode(shopurl, logoBitmap);
                            invite_img = QrCodeGenerator.encode(shareurl, logoBitmap);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                        downLoad_shopimg.setImageBitmap(shopimg);
                        downLoad_invite_img.setImageBitmap(invite_img);
                        LoadingDialogUtil.dismiss();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        super.onLoadingCancelled(imageUri, view);
                        logoBitmap = BitmapFactory.decodeResource(WeaponActivity.this.getResources(), R.drawable.logo);
                        try {
                            shopimg = QrCodeGenerator.encode(shopurl, logoBitmap);
                            invite_img = QrCodeGenerator.encode(shareurl, logoBitmap);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                        downLoad_shopimg.setImageBitmap(shopimg);
                        downLoad_invite_img.setImageBitmap(invite_img);
                        LoadingDialogUtil.dismiss();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        logoBitmap = loadedImage;
                        try {
                            shopimg = QrCodeGenerator.encode(shopurl, logoBitmap);
                            invite_img = QrCodeGenerator.encode(shareurl, logoBitmap);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                        downLoad_shopimg.setImageBitmap(shopimg);
                        downLoad_invite_img.setImageBitmap(invite_img);
                        LoadingDialogUtil.dismiss();
                    }
                });
                //判断是否含有短链接
                if (object2.has("short_shopurl")) {
                    //短链接
                    downLoad_imgUrl_title_rl.setVisibility(View.VISIBLE);
                    downLoad_imgUrl_ll.setVisibility(View.VISIBLE);
                    short_shopurl = object2.getString("short_shopurl");
                    short_shareurl = object2.getString("short_shareurl");
                    shop_urlTv.setText(short_shopurl);
                    share_urlTv.setText(short_shareurl);
                }
            } else if (object.has("Message") && object.getString("Message").equals("数据错误")) {
                showToast(object.getString("Message"));
                LoadingDialogUtil.dismiss();
            } else {
                LoadingDialogUtil.dismiss();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            LoadingDialogUtil.dismiss();
        }
    }

    private void addSuperView(String type_name, ArrayList<View> listView, int position) {
        View child_view = LayoutInflater.from(this).inflate(R.layout.weapon_super_item, null);
        TextView tv = (TextView) child_view.findViewById(R.id.weapon_super_item_theme);
        LinearLayout ll = (LinearLayout) child_view.findViewById(R.id.weapon_super_item_addll);
        tv.setText(type_name);
        for (int i = 0; i < listView.size(); i++) {
            ll.addView(listView.get(i), i);
        }
        addView_ll.addView(child_view, position);
    }

    //一键上架结果回调
    private void getData(String result, JSONObject extraParams) {
        hideProgressDialog();
        BaseResponse response = JsonUtils.fromJson(result, BaseResponse.class);
        // Only the code "0000" counts as success. Any other code, a null code or an unparsable
        // response leaves the row unchanged.
        if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
            showToast("上架成功");

            // Locates the row through the shared superPosition and position fields, which were set
            // when the one-key button was tapped.
            View Weapon_super_item_ll = addView_ll.getChildAt(superPosition);
            LinearLayout Weapon_super_item_addll = (LinearLayout) Weapon_super_item_ll.findViewById(R.id.weapon_super_item_addll);
            View child_view = Weapon_super_item_addll.getChildAt(position);
            TextView textView = (TextView) child_view.findViewById(R.id.weapon_item_shop_add);
            textView.setText("已上架");
            textView.setEnabled(false);
            // The broadcast carries the index map from OneKeyTask, not the goods ids themselves,
            // with selection disabled.
            sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDALLGOODS_OTHER").putExtra("goodsIds", extraParams.toString()).putExtra("selectable", false));
        } else {
            return;
        }
    }

    //保存图片
    private void saveQrCodePicture(Bitmap bitmap, TextView textView, String path) {//二维码图片存储
        try {
            // The image is written as JPEG at quality 100 into the shared image folder, under the
            // given name plus ".jpg".
            String saveImageName = StorageUtil.getImageDir().getPath() + File.separator + path + ".jpg";
            File saveImageFile = new File(saveImageName);
            new File(saveImageFile.getParent()).mkdirs();
            saveImageFile.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(saveImageFile);
            // A missing bitmap, such as when QR encoding failed or the logo has not loaded yet,
            // leaves an empty file behind and shows a failure message.
            if (bitmap == null) {
                outputStream.close();
                Toast.makeText(this, "图片下载失败", Toast.LENGTH_SHORT).show();
                return;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            outputStream.flush();
            outputStream.close();

            Toast.makeText(this, "图片下载成功", Toast.LENGTH_SHORT).show();
            textView.setText("下载成功");
            textView.setEnabled(false);
            textView.setTextColor(getApplicationContext().getResources().getColor(R.color.order_item_textSize));
            // 使系统相册中显示出新添加的图片
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The media scan broadcast and the media store insert both run, so the new file shows
            // up in the gallery.
            Uri uri = Uri.parse("file://" + saveImageName);
            intent.setData(uri);
            sendBroadcast(intent);
            //通知图库更新
            ApkInstaller.addToMediaStore(saveImageFile, saveImageName, getApplicationContext());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
