package com.elvelin.framework.web;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.response.ShareInfo;
import com.elvelin.framework.util.BlurUtils;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a WebViewFragment built from the intent extras, shows download and blur broadcasts, and
 * sends camera permission results to the fragment.
 */
public class WebViewActivity extends SuperActivity {
    public static final int RESULT_LOAD_URL = 10;
    WebViewFragment webViewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framelayout_empty);
        //这里注册QQ分享
        MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        MaisidiApplication.getInstance().mInfo = new UserInfo(this, MaisidiApplication.getInstance().mTencent.getQQToken());

        // After a re-creation the fragment manager brings back the old fragment by tag, so a
        // second one is not added.
        webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName());
        if (webViewFragment == null) {
            webViewFragment = WebViewFragment.newInstance(initData());
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.contentFrame, webViewFragment, WebViewFragment.class.getName());
            fragmentTransaction.commit();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW");
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE");
        // Registered in onCreate and removed in onDestroy; those two calls must stay paired.
        registerReceiver(receiver,filter);

    }

    /**
     * Builds the config from the intent extras. A non-null option list takes priority over the
     * single titleOptionActionId. A nonzero titlePicResId takes priority over the title, so a
     * title passed along with a picture id is dropped.
     */
    public WebInitConfig initData() {
        boolean hideTitle = getIntent().getBooleanExtra("hideTitle", false);
        boolean hideBack = getIntent().getBooleanExtra("hideBack", false);
        boolean pullToRefresh = getIntent().getBooleanExtra("pullToRefresh", false);
        String title = getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : null;
        int titlePicResId = getIntent().getIntExtra("titlePicResId", 0);
        // Read here but never put into the config.
        String titleOptionText = getIntent().getStringExtra("titleOption");
        int titleOptionActionId = getIntent().getIntExtra("titleOptionActionId", 0);
        // Defaults to true when the extra is missing, unlike the other flags.
        boolean showClose = getIntent().getBooleanExtra("showClose",true);
        ArrayList<WebInitConfig.OptionAction> optionActions = getIntent().getParcelableArrayListExtra("titleOptionActions");

        ShareInfo shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareInfo");
        String url = getIntent().getStringExtra("url");
        if (optionActions != null && titlePicResId == 0) {
            return new WebInitConfig(hideTitle, hideBack, title, pullToRefresh, optionActions, shareInfo, url,showClose);
        } else if (optionActions != null && titlePicResId != 0) {
            return new WebInitConfig(hideTitle, hideBack, titlePicResId, pullToRefresh, optionActions, shareInfo, url,showClose);
        } else if (titlePicResId == 0) {
            return new WebInitConfig(hideTitle, hideBack, title, pullToRefresh, titleOptionActionId, shareInfo, url,showClose);
        } else {
            return new WebInitConfig(hideTitle, hideBack, titlePicResId, pullToRefresh, titleOptionActionId, shareInfo, url,showClose);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back navigation first, going back through its history before it
        // finishes.
        if (webViewFragment != null) {
            webViewFragment.goBackOrFinish();
        } else {
            finish();
        }
    }
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // intent.getAction() is read without a null check, so a broadcast with no action would
            // throw.
            if(intent ==null) return;
            if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
                // The download id is read but not used; the toast gives the public Downloads
                // folder.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                showToast(String.format(getString(R.string.save_success_to_dir),dir));
            }
            else if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW")) {
                // Uses webViewFragment's view, which is null if the fragment has not created its
                // view yet.
                BlurUtils.add(WebViewActivity.this,(ViewGroup) webViewFragment.getView());
            }else if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE")){
                BlurUtils.remove((ViewGroup) webViewFragment.getView());
            }
        }
    };


    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Asks only for CAMERA. When it is granted, onPermissionsGrant opens the fragment's camera.
     */
    public void checkPermissions() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.CAMERA);

        checkPermissions(permissionList, false);
    }

    @Override
    public void onPermissionsGrant() {
        super.onPermissionsGrant();
        // The fragment is looked up again by tag here instead of using the field.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName());
        if (fragment instanceof WebViewFragment) {
            ((WebViewFragment) fragment).openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refused camera answers the page as a cancelled camera does.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            webViewFragment.onActivityResult(WebViewFragment.REQUEST_SELECT_CAMERA, Activity.RESULT_CANCELED, null);
        }
    }


}
