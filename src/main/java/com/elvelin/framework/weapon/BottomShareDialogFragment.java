package com.elvelin.framework.weapon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.share.ImageShareHelper;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.io.File;
import java.util.ArrayList;

/**
 * Share dialog that renders the weapon image, QR code and shop name into the content view, then
 * shares or saves a snapshot of that view.
 */
public class BottomShareDialogFragment extends BaseDialogFragment2 {

    @BindView(R.id.img)
    SimpleDraweeView img;
    @BindView(R.id.qrcode)
    SimpleDraweeView qrcode;
    @BindView(R.id.shopName)
    TextView shopName;
    /**
     * The content id comes from the ucrop library's R class, not from the app's R.
     */
    @BindView(com.yalantis.ucrop.R.id.content)
    LinearLayout content;

    private IWXAPI wxApi;

    private LongImageViewModel viewModel;

    /**
     * The entity travels as a Serializable argument so it survives re-creation of the fragment.
     */
    public static BottomShareDialogFragment newInstance(WeaponSubEntity entity) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("entity", entity);
        BottomShareDialogFragment fragment = new BottomShareDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
        // The view model is scoped to this fragment and built by a factory that takes the
        // Application.
        viewModel = ViewModelProviders.of(this, new LongImageViewModel.LongImageViewModelFactory(getActivity().getApplication())).get(LongImageViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = inflater.inflate(R.layout.fragment_dialog_weapon_bottom_share, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        // The argument is copied into the view model only when it is present; without it nothing
        // is drawn.
        if (getArguments() != null && getArguments().containsKey("entity")) {
            WeaponSubEntity subEntity = (WeaponSubEntity) getArguments().getSerializable("entity");
            viewModel.getEntity().setValue(subEntity);
        }
        observeViewModels();
    }


    private void observeViewModels() {
        ShopSession.getShop().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                updateShop((ShopsEntity) o);
            }

            private void updateShop(@Nullable ShopsEntity entity) {
                if (entity == null)
                    return;
                shopName.setText(StringUtil.format(entity.shopkeepername));
            }
        });


        viewModel.getEntity().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                updateWeapon((WeaponSubEntity) o);
            }

            private void updateWeapon(@Nullable WeaponSubEntity weapon) {
                if (weapon == null)
                    return;
                // Copies the description to the clipboard each time the entity changes, and an
                // empty string when desc is empty; the false is passed through to copyText
                // unchanged.
                PriceFormatter.copyText(getActivity(), TextUtils.isEmpty(weapon.desc) ? "" : weapon.desc, false);
                // imgUrls must hold at least one URL; an empty list throws here.
                FrescoImageLoader.load(img, weapon.imgUrls.get(0),
                        new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, @javax.annotation.Nullable ImageInfo imageInfo, @javax.annotation.Nullable Animatable animatable) {
                                super.onFinalImageSet(id, imageInfo, animatable);
                                if (imageInfo == null) {
                                    return;
                                }
                                // The flag is set before setValue so the re-posted value fails
                                // this check and does not loop. That setValue runs this observer
                                // again, which loads both images again.
                                if (!weapon.imgLoaded) {
                                    weapon.imgLoaded = true;
                                    viewModel.getEntity().setValue(weapon);
                                }
                                int width = imageInfo.getWidth();
                                int height = imageInfo.getHeight();
                                resizeImage(img, width, height);
                            }

                            private void resizeImage(SimpleDraweeView img, int w, int h) {
                                ViewGroup.LayoutParams params = img.getLayoutParams();
                                // The height keeps the aspect ratio at screen width minus 32dp.
                                // For example, an 800x1200 image on a 1080 px screen at density 3
                                // gives 1200/800 * (1080 - 96) = 1476 px.
                                params.height = (int) ((float) h / (float) w * (float) ((int) NetworkUtil.getScreenSize()[0] - (int) (32 * NetworkUtil.getDensity())));
                                img.setLayoutParams(params);
                            }
                        });
                // The second URL is the QR code; without it, qrcodeLoaded stays false and share
                // and save are refused.
                if (weapon.imgUrls.size() > 1) {
                    FrescoImageLoader.load(qrcode, weapon.imgUrls.get(1),
                            106,
                            106,
                            true,
                            new BaseControllerListener<ImageInfo>() {
                                @Override
                                public void onFinalImageSet(String id, @javax.annotation.Nullable ImageInfo imageInfo, @javax.annotation.Nullable Animatable animatable) {
                                    super.onFinalImageSet(id, imageInfo, animatable);
                                    if (imageInfo == null) {
                                        return;
                                    }
                                    if (!weapon.qrcodeLoaded) {
                                        weapon.qrcodeLoaded = true;
                                        viewModel.getEntity().setValue(weapon);
                                    }
                                }
                            });
                }
            }
        });
    }


    @OnClick(R.id.llyt_share_wechat)
    public void llyt_share_wechat() {
        shareImage(1);
        dismiss();
    }

    @OnClick(R.id.llyt_share_timeline)
    public void llyt_share_timeline() {
        shareImage(2);
        dismiss();
    }

    @OnClick(R.id.llyt_share_save)
    public void llyt_share_save() {
        saveImage();
        dismiss();
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        dismiss();
    }

    private void shareImage(final int flag) {
        // The check runs before the snapshot, so no file is written when WeChat is absent.
        if (!AppInstallChecker.isInstalled("com.tencent.mm")) {
            ToastUtils.show(R.string.noweixin);
            return;
        }
        WeaponSubEntity weapon = viewModel.getEntity().getValue();
        // Both images must be loaded, or the snapshot would be missing them.
        if (weapon == null || !weapon.imgLoaded || !weapon.qrcodeLoaded) {
            ToastUtils.show(R.string.cashier_v2_weapon_dialog_bottom_tip);
            return;
        }

        try {
            String filename = NetworkUtil.generateFileName();
            File dir = StorageUtil.getImageDir();
            String path = dir.getPath() + File.separator + filename;
            // The snapshot is taken from the content view as it is drawn now, so layout changes
            // must finish first.
            Bitmap bitmap = BitmapUtils.fromView(content);
            if (!BitmapUtils.save(bitmap, path)) {
                ToastUtils.show(R.string.save_err);
                return;
            }
            File file = new File(path);
            Uri uri = FileUriUtil.getUri(file);
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(uri);
            // flag 1 shares to a chat, anything else to the timeline
            ImageShareHelper.shareImages(uris, flag == 1 ? 0 : 1);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.show(R.string.save_err);
        }

    }

    private void saveImage() {
        WeaponSubEntity weapon = viewModel.getEntity().getValue();
        if (weapon == null || !weapon.imgLoaded || !weapon.qrcodeLoaded) {
            ToastUtils.show(R.string.cashier_v2_weapon_dialog_bottom_tip);
            return;
        }

        try {
            // Second-level timestamp, so two saves within one second write to the same file name.
            String filename = DateUtils.format("yyyyMMdd_HHmmss", System.currentTimeMillis());
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + File.separator + "IMG_" + filename + ".jpg";
            Bitmap bitmap = BitmapUtils.fromView(content);
            if (!BitmapUtils.save(bitmap, path)) {
                ToastUtils.show(R.string.save_err);
                return;
            }
            File file = new File(path);
            Uri uri = FileUriUtil.getUri(file);
            // A media scan broadcast makes the saved file show in the gallery.
            Intent scan = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    uri);
            getActivity().sendBroadcast(scan);
            ToastUtils.show(getString(R.string.save_success));
        } catch (Exception ex) {
            // Errors are logged and the user sees an error message while the dialog is dismissed.
            ex.printStackTrace();
            ToastUtils.show(R.string.save_err);
        }

    }

}
