package com.elvelin.framework.weapon;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.share.ImageShareHelper;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.BitmapUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.FileUriUtil;
import com.elvelin.framework.util.FrescoImageLoader;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.StorageUtil;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.weapon.viewmodel.LongImageViewModel;
import com.elvelin.framework.weapon.entity.WeaponSubEntity;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.io.File;
import java.util.ArrayList;

/**
 * 武器长图页面：展示长图与二维码，支持分享和保存
 */
public class WeaponLongImageActivity extends SuperActivity {

    /**
     * Bound by ButterKnife.bind(this) in onCreate, so none of these views may be touched before
     * that call.
     */
    @BindView(R.id.actionbar_title)
    TextView actionbar_title;
    @BindView(com.yalantis.ucrop.R.id.content)
    LinearLayout content;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.img)
    SimpleDraweeView img;
    @BindView(R.id.qrcode)
    SimpleDraweeView qrcode;

    /**
     * Holds the entity shown here; its imgLoaded and qrcodeLoaded flags gate share and save.
     */
    private LongImageViewModel longImageModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_weapon_long_image);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View mCustomView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        mCustomView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(mCustomView, layoutParams);
        // Must run after setCustomView, because actionbar_title lives in the inflated custom
        // action bar view and would not be found earlier.
        ButterKnife.bind(this);
        actionbar_title.setText(R.string.cashier_v2_weapon_title);


        longImageModel = ViewModelProviders.of(this, new LongImageViewModel.LongImageViewModelFactory(getApplication())).get(LongImageViewModel.class);

        // Without the "entity" extra the LiveData stays empty, nothing is drawn, and share and
        // save only show the tip.
        if (getIntent() != null && getIntent().hasExtra("entity")) {
            WeaponSubEntity entity = (WeaponSubEntity) getIntent().getSerializableExtra("entity");
            longImageModel.entityLiveData().setValue(entity);
        }

        initLongImageData();
    }

    private void initLongImageData() {
        // Both observers are tied to this activity's lifecycle, so they stop when it is destroyed
        // and receive the current value on start.
        ShopSession.getShop().observe(this, shopsEntity -> showShopName(shopsEntity));

        longImageModel.entityLiveData().observe(this, weaponSubEntity -> showLongImage(weaponSubEntity));
    }

    private void showShopName(@Nullable ShopsEntity shopsEntity) {
        if (shopsEntity == null) return;

        shopName.setText(StringUtil.nullToEmpty(shopsEntity.shopkeepername));
    }

    /**
     * Runs again every time the entity LiveData is set, including the re-posts made by the load
     * callbacks below, so both images are reloaded then.
     */
    private void showLongImage(@Nullable WeaponSubEntity weaponSubEntity) {
        if (weaponSubEntity == null) return;

        // 长图
        FrescoImageLoader.load(img, weaponSubEntity.imgUrls.get(0), new BaseControllerListener() {

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                onMainImageSet(id, (ImageInfo) imageInfo, animatable);
            }

            public void onMainImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (imageInfo == null) return;
                // The flag check stops an endless loop: setValue here fires the observer, which
                // reloads the image and would land back here.
                if (!weaponSubEntity.imgLoaded) {
                    weaponSubEntity.imgLoaded = true;
                    longImageModel.entityLiveData().setValue(weaponSubEntity);
                }
                int width = imageInfo.getWidth();
                int height = imageInfo.getHeight();
                resizeImageView(img, width, height);
            }

            // Keeps the image's aspect ratio at the screen width minus 16dp of margin on each
            // side; e.g. a 1080px screen at density 3 leaves 984px, so a 750x3000 image gets
            // 3936px of height.
            private void resizeImageView(SimpleDraweeView imageView, int imgWidth, int imgHeight) {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // A zero width from the decoder would give an infinite or NaN ratio before the int
                // cast.
                params.height = (int) ((float) imgHeight / imgWidth * (NetworkUtil.getScreenSize()[0] - (int) (NetworkUtil.getDensity() * 2 * 16)));
                imageView.setLayoutParams(params);
            }
        });

        // With only one URL there is no QR code load, so qrcodeLoaded never becomes true and share
        // and save stay blocked.
        if (weaponSubEntity.imgUrls.size() > 1) {
            // 二维码
            FrescoImageLoader.load(qrcode, weaponSubEntity.imgUrls.get(1), 106, 106, true, new BaseControllerListener() {

                @Override
                public void onFinalImageSet(String id, @javax.annotation.Nullable Object imageInfo, @javax.annotation.Nullable Animatable animatable) {
                    onQrcodeImageSet(id, (ImageInfo) imageInfo, animatable);
                }

                public void onQrcodeImageSet(String id, @javax.annotation.Nullable ImageInfo imageInfo, @javax.annotation.Nullable Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if (imageInfo == null) return;
                    // Same guard as for the long image, so the re-posted entity does not trigger
                    // endless reloads.
                    if (!weaponSubEntity.qrcodeLoaded) {
                        weaponSubEntity.qrcodeLoaded = true;
                        longImageModel.entityLiveData().setValue(weaponSubEntity);
                    }
                }
            });
        }
    }


    @OnClick(R.id.actionbar_back)
    public void actionbar_back() {
        onBackPressed();
    }

    @OnClick(R.id.share)
    public void share() {
        BottomDetailShareDialogFragment fragment = new BottomDetailShareDialogFragment();
        fragment.setOnShareListener(new BottomDetailShareDialogFragment.OnShareListener() {
            @Override
            public void onShare(int shareChannel) {
                // Channel 3 saves to local storage; the other channels go through WeChat sharing.
                if (shareChannel == 3) {
                    save();
                } else {
                    share(shareChannel);
                }
            }
        });
        fragment.show(getSupportFragmentManager(), BottomDetailShareDialogFragment.class.getName());
    }

    private void share(int shareChannel) {
        // Every share channel here goes through WeChat, so it is checked first.
        if (!AppInstallChecker.isAppInstalled("com.tencent.mm")) {
            ToastUtils.show(R.string.noweixin);
            return;
        }

        WeaponSubEntity entity = longImageModel.entityLiveData().getValue();
        // The bitmap is taken from the live content view, so both images must have finished
        // loading or the capture would be blank or partial.
        if (entity == null || !entity.imgLoaded || !entity.qrcodeLoaded) {
            ToastUtils.show(R.string.cashier_v2_weapon_dialog_bottom_tip);
            return;
        }

        try {
            String fileName = NetworkUtil.generateFileName();
            String path = StorageUtil.getAppDir().getPath() + File.separator + fileName;
            if (!BitmapUtils.saveBitmap(BitmapUtils.viewToBitmap(content), path)) {
                ToastUtils.show(R.string.save_err);
                return;
            }

            ArrayList<Uri> files = new ArrayList<>();
            files.add(FileUriUtil.getUriForFile(new File(path)));
            // Channel 1 maps to share target 0; every other channel maps to 1.
            ImageShareHelper.shareImages(files, shareChannel == 1 ? 0 : 1);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.save_err);
        }
    }

    private void save() {
        WeaponSubEntity entity = longImageModel.entityLiveData().getValue();
        if (entity == null || !entity.imgLoaded || !entity.qrcodeLoaded) {
            ToastUtils.show(R.string.cashier_v2_weapon_dialog_bottom_tip);
            return;
        }

        try {
            // The name has second resolution, so two saves within the same second write to the
            // same path.
            String fileName = "IMG_" + DateUtils.formatDate("yyyyMMdd_HHmmss", System.currentTimeMillis()) + ".jpg";
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + fileName;
            if (!BitmapUtils.saveBitmap(BitmapUtils.viewToBitmap(content), path)) {
                ToastUtils.show(R.string.save_err);
                return;
            }
            // Asks the media scanner to index the new file so it appears in the gallery.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileUriUtil.getUriForFile(new File(path))));
            ToastUtils.show(getString(R.string.save_success));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.save_err);
        }
    }
}
