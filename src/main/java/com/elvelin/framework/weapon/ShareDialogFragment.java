package com.elvelin.framework.weapon;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.FileUriUtil;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.StorageUtil;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.weapon.viewmodel.LongImageViewModel;
import com.elvelin.framework.weapon.entity.WeaponSubEntity;
import com.selberix.asdsellerapk.R;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * Dialog that saves an entity's images to shared storage and opens WeChat with the entity text
 * copied to the clipboard.
 */
public class ShareDialogFragment extends BaseDialogFragment2 {

    private LongImageViewModel viewModel;

    private boolean imagesSaved;

    /**
     * The entity travels as a Serializable argument so it comes back when the system recreates the
     * fragment.
     */
    public static ShareDialogFragment newInstance(WeaponSubEntity entity) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so it survives configuration changes along
        // with the entity it holds.
        viewModel = ViewModelProviders.of(this, new LongImageViewModel.LongImageViewModelFactory(getActivity().getApplication())).get(LongImageViewModel.class);
        if (savedInstanceState != null) {
            imagesSaved = savedInstanceState.getBoolean("imagesSaved");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("imagesSaved", imagesSaved);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Must run before the content view is set up, or the window feature request has no effect.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.transparent);

        View view = inflater.inflate(R.layout.fragment_dialog_weapon_share, container, false);

        ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setting the value here re-triggers the observer below; the imagesSaved flag keeps the
        // images from being copied again when the view is recreated.
        if (getArguments() != null && getArguments().containsKey("entity")) {
            WeaponSubEntity entity = (WeaponSubEntity) getArguments().getSerializable("entity");
            viewModel.getEntity().setValue(entity);
        }

        // The observer is bound to the fragment, not its view lifecycle, so a new view adds
        // another observer to the same LiveData.
        viewModel.getEntity().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleEntity((WeaponSubEntity) o);
            }

            public void handleEntity(@Nullable WeaponSubEntity entity) {
                if (entity == null) {
                    return;
                }

                if (entity.imgUrls == null || entity.imgUrls.size() == 0) {
                    return;
                }

                if (imagesSaved) {
                    return;
                }
                imagesSaved = true;

                // Thumbnail side in pixels, e.g. density 3.0 gives 240; it must match the size
                // used when the image was loaded, or the cache lookup misses.
                int size = (int) (NetworkUtil.getDensity() * 80.0f);

                // Save every image into the public pictures folder and let the media scanner pick it up
                for (String imgUrl : entity.imgUrls) {
                    try {
                        // Only images already in the loader cache get saved; uncached ones are
                        // skipped without a network fetch.
                        File temp = ImageLoader2.getCachedFile(ImageLoader2.resizeUrl(imgUrl, size, size));
                        if (temp != null && temp.exists()) {
                            String fileName = NetworkUtil.generateFileName();
                            String path = StorageUtil.getStorageDir().getPath() + File.separator + fileName + ".jpg";

                            // Falls back to the app storage dir unless external storage is
                            // mounted, in which case the public Pictures folder is used.
                            String state = Environment.getExternalStorageState();
                            if (!TextUtils.isEmpty(state) && TextUtils.equals(state, Environment.MEDIA_MOUNTED)) {
                                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                        .getPath() + File.separator + fileName + ".jpg";
                            }

                            File destFile = new File(path);
                            FileUtils.copyFile(temp, destFile);

                            // The scan broadcast makes the copied file show up in gallery apps.
                            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileUriUtil.getUri(destFile)));
                        }
                    } catch (Exception ex) {
                        // A failure on one image is logged and the loop moves on to the rest.
                        ex.printStackTrace();
                    }
                }


            }

        });

    }


    @OnClick(R.id.confirm)
    public void confirm() {
        // Stops here with a toast when WeChat is absent, since starting its launcher component
        // would otherwise fail.
        if (!AppInstallChecker.isInstalled("com.tencent.mm")) {
            ToastUtils.show(R.string.noweixin);
            return;
        }

        WeaponSubEntity shareObj = (WeaponSubEntity) viewModel.getEntity().getValue();
        if (shareObj != null) {
            // A null desc is copied as an empty string, so the clipboard is overwritten even then.
            PriceFormatter.copyText(getActivity(), TextUtils.isEmpty(shareObj.desc) ? "" : shareObj.desc, false);
        }

        Intent intent = new Intent();

        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // NEW_TASK starts WeChat in its own task, not on top of this app's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        getActivity().startActivity(intent);
        dismiss();
    }
}
