package com.elvelin.framework.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.GuidePagerAdapter;
import com.elvelin.framework.base.SuperOldActivity;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.dialog.ProtocolDialog;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.listener.OnCancelListener;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.TouristChecker;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Launch screen: after protocol consent and permissions, it records screen and config values,
 * starts analytics and location, then routes by login state.
 */
public class GuideActivity extends SuperOldActivity implements ActivityCompat.OnRequestPermissionsResultCallback, ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private LinearLayout llyt_dots;
    private GuidePagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Permissions are requested only after the protocol is agreed. Agreement is stored, so the
        // dialog appears only on the first launch.
        if (PrefsManager.getInstance().getSharedPreferences().getBoolean("PROTOCAL_AGREE", false)) {
            checkPermissions();
        } else {
            ProtocolDialog dialog = new ProtocolDialog();
            dialog.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    PrefsManager.getInstance().put("PROTOCAL_AGREE", true);
                    checkPermissions();
                }
            });
            dialog.show(getSupportFragmentManager(), ProtocolDialog.class.getName());
        }
    }

    public void checkPermissions() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_PHONE_STATE);
        permissionList.add(Manifest.permission.CAMERA);

        // The base class requests these permissions and calls onPermissionsGrant once they are
        // granted.
        checkPermissions(permissionList, true);
    }

    @Override
    public void onPermissionsGrant() {
        super.onPermissionsGrant();

        start();
    }

    private void start() {
        init();
        parseXml();
        UMConfigure.setEncryptEnabled(true);

        TCAgent.init((Context) this);
        TCAgent.setReportUncaughtExceptions(true);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        llyt_dots = (LinearLayout) findViewById(R.id.llyt_dots);
        mViewPager.addOnPageChangeListener(this);
        new CommonTask(this).checkIp();
        MaisidiApplication.getInstance().requestLocationUpdates();
        SharedPreferences pref = PrefsManager.getInstance().getSharedPreferences();
        int sellerId = pref.getInt("seller_id", 0);
        // A stored seller id of 0 means no seller has logged in on this device.
        if (sellerId == 0) {
            NetworkUtil.reportEvent("10", "10000000004", "0", "PASSWORD_HASH_PLACEHOLDER", "10", String.valueOf(0), "", String.valueOf(1));
        }

        // Non-tourist users go straight to the main tabs. Tourists go to the WeChat entry screen,
        // and either way this screen finishes.
        if (!TouristChecker.isTourist()) {
            startActivity(new Intent(this, TabTransitionActivity.class));
            finish();
            return;
        }

        startActivity(new Intent(GuideActivity.this, WXEntryActivity.class).putExtra("isTourist", true));

        finish();
    }

    private void init() {
        int[] ws = NetworkUtil.getScreenSize();
        int screenWidth = ws[0];
        int screenHeight = ws[1];
        PrefsManager prefsManager = PrefsManager.getInstance();
        prefsManager.put("screenWidth", screenWidth);
        prefsManager.put("screenHeight", screenHeight);
        // Stored as "width*height", e.g. "1080*1920".
        prefsManager.put("phone_wh", screenWidth + "*" + screenHeight);
    }

    private void parseXml() {
        XmlResourceParser pullparer = null;
        try {
            pullparer = getResources().getXml(R.xml.config);
            int type = pullparer.getEventType();
            // The loop walks the whole config XML.
            while (type != XmlResourceParser.END_DOCUMENT) {
                String name = pullparer.getName();
                if (type == XmlResourceParser.START_TAG) {
                    // START_TAG always has a name, so equals is not called on null here.
                    if (name.equals("id")) {
                        String id = pullparer.nextText();
                        PrefsManager.getInstance().put("up_sell_id", id);
                    } else if (name.equals("taskid")) {
                        String taskid = pullparer.nextText();
                        PrefsManager.getInstance().put("task_id", taskid);
                    }
                }
                pullparer.next();
                type = pullparer.getEventType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pullparer != null) {
                pullparer.close();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void addDotsView(List<Integer> list) {
        try {
            llyt_dots.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                ImageView dotView = (ImageView) getLayoutInflater().inflate(R.layout.adsense_dot_item, null);
                dotView.setEnabled(true);
                llyt_dots.addView(dotView);

            }
            ImageView iv = (ImageView) llyt_dots.getChildAt(0);

            iv.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * What 0 asks for is write-settings access and what 1 asks for is overlay access; declining
     * either closes the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.permission_title), getString(R.string.permission_tip_write_settings), getString(R.string.grant), getString(R.string.cancel));
                    dialog.setOnConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 1003);
                        }
                    });
                    dialog.setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), ConfirmDialog.class.getName());
                    break;
                case 1:
                    dialog = ConfirmDialog.newInstance(getString(R.string.permission_title), getString(R.string.permission_tip_manage_overlay), getString(R.string.grant), getString(R.string.cancel));
                    dialog.setOnConfirmListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 1004);
                        }
                    });
                    dialog.setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), ConfirmDialog.class.getName());
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a settings screen: startup continues only if the permission is now held.
        // Below API 23 these permissions are not checked, so startup continues.
        if (requestCode == 1003) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    finish();
                } else {
                    start();
                }
            } else {
                start();
            }
        } else if (requestCode == 1004) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    finish();
                } else {
                    start();
                }
            } else {
                start();
            }
        }
    }
}
