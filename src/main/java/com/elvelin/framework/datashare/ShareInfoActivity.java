/*
 * Shows the share details for one attribute: content text, amount, and a QR code built from the
 * share URL. Everything comes from the two Serializable extras "shareData" and "data", which
 * AttrListActivity supplies. The share icon and the share button both capture layout_invisible as
 * a JPEG and open ShareDialogFragment with that image and the list's title, content and image. The
 * receiver blurs the page on the show broadcast that share sends, and go opens the recharge
 * screen.
 */
package com.elvelin.framework.datashare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.datashare.response.entity.AttrListData;
import com.elvelin.framework.datashare.response.entity.ShareInfoData;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.recharge.activity.NewRechargeAndFlowActivity;
import com.elvelin.framework.util.BitmapUtils;
import com.elvelin.framework.util.BlurUtils;
import com.elvelin.framework.util.FileUriUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.StorageUtil;
import com.elvelin.framework.zxing.utils.QrCodeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

import java.io.File;
import java.util.ArrayList;

public class ShareInfoActivity extends SuperActivity implements View.OnClickListener {
    /**
     * List-level share metadata (share_img, share_title, share_content) used only when building
     * the share dialog.
     */
    private AttrListData shareData;
    /**
     * Server share info: url feeds the QR code and the dialog, content and amount fill the text
     * views, and is_new controls the share button.
     */
    private ShareInfoData data;

    private LinearLayout layout_invisible;
    private TextView content;
    private TextView amount;
    private ImageView qrcode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datashare_share_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(view, layout);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(String.format(getString(R.string.data_share_attr_list_title), getString(R.string.app_name)));

        // The action bar icon is turned into a share trigger here, and its click routes to share.
        findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.option_icon).setOnClickListener(this);
        ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_share_btn);

        layout_invisible = (LinearLayout) findViewById(R.id.layout_invisible);
        content = (TextView) findViewById(R.id.content);
        amount = (TextView) findViewById(R.id.amount);
        qrcode = (ImageView) findViewById(R.id.qrcode);

        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW");
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE");
        registerReceiver(receiver, filter);

        // Both extras must be present. data is dereferenced immediately, so a missing "data" extra
        // throws in onCreate.
        shareData = (AttrListData) getIntent().getSerializableExtra("shareData");
        data = (ShareInfoData) getIntent().getSerializableExtra("data");
        content.setText(data.content);
        amount.setText(data.amount);
        try {
            // If QR generation returns null or throws, the ImageView is left without a bitmap and
            // the page still opens.
            Bitmap bitmap = QrCodeUtils.createQrCode(data.url,0);
            if (bitmap != null) {
                qrcode.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The separate share button appears only when is_new is 1. The action bar icon is always
        // available.
        findViewById(R.id.share).setVisibility(data.is_new == 1 ? View.VISIBLE : View.GONE);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW")){
                BlurUtils.add(ShareInfoActivity.this, (ViewGroup) findViewById(R.id.main));
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE")){
                BlurUtils.remove((ViewGroup) findViewById(R.id.main));
            }
        }
    };

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            // The icon and the share button run the same share path.
            case R.id.option_icon: {
                share();
            }
            break;
            case R.id.rules:
                RulesDialog.newInstance().show(getSupportFragmentManager(), RulesDialog.class.getName());
                break;
            case R.id.share: {
                share();
            }
            break;
            case R.id.go:
                // Opens the recharge screen with string flags "0" for UyouRecharge and "1" for
                // FlowRecharge.
                startActivity(new Intent(ShareInfoActivity.this, NewRechargeAndFlowActivity.class)
                        .putExtra("UyouRecharge", "0")
                        .putExtra("FlowRecharge", "1")
                );
                break;
        }
    }

    private void share() {
        // Renders layout_invisible to a bitmap, which becomes the shared image.
        Bitmap bitmap = BitmapUtils.captureView(layout_invisible);
        String filePath;
        ArrayList<Uri> paths = new ArrayList<>();
        if (bitmap != null) {
            // The path has the form storage dir + separator + generated name + ".jpg", so each
            // share writes a new file.
            filePath = StorageUtil.getStorageDir().getPath() + File.separator + NetworkUtil.generateFileName() + ".jpg";
            if (BitmapUtils.saveBitmap(bitmap, filePath)) {
                // Only a successful save adds a Uri. Otherwise the list stays empty and the dialog
                // opens without an image.
                paths.add(FileUriUtil.getUriForFile(new File(filePath)));
            }
        }
        // Triggers this activity's receiver to blur the page before the dialog is shown.
        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"));

        // This overload takes an extra 0 and the image Uri list, and it uses the server URL rather
        // than the list's share_url.
        ShareDialogFragment.newInstance(1
                , 0
                , shareData.share_img
                , data.url
                , shareData.share_title
                , shareData.share_content
                , paths)
                .show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
    }
}
