package com.elvelin.framework.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.auth.entity.BrandEntity;
import com.elvelin.framework.auth.entity.ImgTag;
import com.elvelin.framework.auth.entity.LocationEntity;
import com.elvelin.framework.auth.entity.UserAuthEntity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.http.img.ImageUploader;
import com.elvelin.framework.http.img.OnLoadingListener;
import com.elvelin.framework.http.img.OnSuccessWithUrlListener;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.FileUriUtil;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.luck.helper.ImageEngineProvider;
import com.luck.helper.LocalMediaPaths;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.util.List;

/**
 * Screen for filling in and submitting store authentication details. Form state lives in
 * UserAuthViewModel2 and is pushed to the views by the observers registered in onCreate.
 */
public class UserAuthSubmitActivity extends SuperActivity implements View.OnClickListener {


    private LinearLayout main;
    private EditText mdname;
    private TextView pca;
    private TextView address;
    private TextView brand;
    private SimpleDraweeView dmphotot;
    private SimpleDraweeView dmphoton;
    private TextView submit;
    UserAuthViewModel2 vm;
    public static final int PIC1 = 0;
    public static final int PIC2 = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userauthsubmit_act);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(params);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        LayoutInflater inflator = this.getLayoutInflater();
        View v = inflator.inflate(R.layout.actionbar_view, null);
        v.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(v, layout);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        TextView title = findViewById(R.id.actionbar_title);
        title.setText(R.string.userauthfirst_title);
        main = findViewById(R.id.main);
        mdname = findViewById(R.id.mdname);
        pca = findViewById(R.id.pca);
        address = findViewById(R.id.address);
        brand = findViewById(R.id.brand);
        dmphotot = findViewById(R.id.dmphotot);
        dmphoton = findViewById(R.id.dmphoton);
        submit = findViewById(R.id.submit);
        vm = ViewModelProviders.of(this).get(UserAuthViewModel2.class);
        // With no entity extra, a blank entity is used so later reads of vm.entity() see a
        // non-null value.
        vm.setEntity(getIntent().hasExtra("entity") ? ((UserAuthEntity) getIntent().getSerializableExtra("entity")) : new UserAuthEntity());
        // The id-card photos are optional extras and default to null.
        vm.setPhotoZm(getIntent().hasExtra("photozm") ? ((ImgTag) getIntent().getSerializableExtra("photozm")) : null);
        vm.setPhotoBm(getIntent().hasExtra("photobm") ? ((ImgTag) getIntent().getSerializableExtra("photobm")) : null);
        vm.entity().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                applyEntity((UserAuthEntity) o);
            }

            public void applyEntity(@Nullable UserAuthEntity entity) {
                initData(entity);
            }
        });
        vm.brand().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showBrand((BrandEntity) o);
            }

            public void showBrand(@Nullable BrandEntity entity) {
                // A null brand clears the text.
                brand.setText(entity == null ? null : entity.Name);
            }
        });
        vm.dmPhotoT().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showDmPhotoT((ImgTag) o);
            }

            public void showDmPhotoT(@Nullable ImgTag imgTag) {
                updateImg(dmphotot, imgTag);
            }
        });
        vm.dmPhotoN().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showDmPhotoN((ImgTag) o);
            }

            public void showDmPhotoN(@Nullable ImgTag imgTag) {
                updateImg(dmphoton, imgTag);
            }
        });
        vm.pcaNames().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showPca((String[]) o);
            }

            public void showPca(@Nullable String[] pcaNames) {
                // Expects exactly three entries, province, city and county. They are joined with
                // no separator, so an empty level simply drops out of the text.
                pca.setText(StringUtils.builder().append(pcaNames[0]).append(pcaNames[1]).append(pcaNames[2]).build());
            }
        });
        vm.address().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showAddress((LocationEntity) o);
            }

            public void showAddress(@Nullable LocationEntity entity) {
                address.setText(entity == null ? null : entity.address);
            }
        });
        vm.submitState().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                applySubmitState((String) o);
            }

            public void applySubmitState(@Nullable String s) {
                // An empty state means idle: the default label shows and the button is enabled.
                // Any other text shows as the label and blocks resubmission.
                if (StringUtils.isEmpty(s)) {
                    submit.setText(R.string.userauth_submit);
                    submit.setEnabled(true);
                } else {
                    submit.setText(s);
                    submit.setEnabled(false);
                }
            }
        });
        vm.message().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                msg((MessageEvent) o);
            }

            public void msg(@Nullable MessageEvent event) {
                // Only events of type 2 are toasted. Data may be a string resource id or literal
                // text, and any other type is ignored.
                if (event == null || event.type != 2) return;
                if (event.data instanceof Integer) {
                    ToastUtils.show((int) event.data);
                } else if (event.data instanceof String) {
                    ToastUtils.show((String) event.data);
                }
            }
        });
    }

    private void initData(UserAuthEntity entity) {
        // Only the store name is copied from the entity. The other fields are shown through their
        // own LiveData.
        mdname.setText(entity.Mdname);
    }

    /**
     * A null tag clears the view. A remote url takes precedence over a local path. A tag with
     * neither leaves the view as it was.
     */
    private void updateImg(SimpleDraweeView dmphoto, @Nullable ImgTag imgTag) {
        if (imgTag == null) {
            dmphoto.setImageURI("");
        } else if (StringUtils.isNotEmpty(imgTag.img_url)) {
            // Loads the remote image at 80 by 80.
            ImageLoader2.load(dmphoto, imgTag.img_url, 80, 80, true);
        } else if (StringUtils.isNotEmpty(imgTag.imgPath)) {
            dmphoto.setImageURI(FileUriUtil.getUri(imgTag.imgPath));
        }
    }

    private void showBrandDialog() {
        vm.brandList().removeObservers(this);
        vm.brandList().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleBrandList((List<BrandEntity>) o);
            }

            public void handleBrandList(@Nullable List<BrandEntity> list) {
                if (list != null) {
                    // The observer removes itself on the first non-null list, so each tap opens
                    // the dialog at most once. A null value is ignored and the observer keeps
                    // waiting.
                    vm.brandList().removeObserver(this);
                    // An empty list opens nothing, but the observer has already been removed.
                    if (list.size() == 0) return;
                    UserAuthEntity value = vm.entity().getValue();
                    for (int i = 0; i < list.size(); i++) {
                        // Pre-checks the brand whose Id matches the entity's current Brandid.
                        // Every other brand is unchecked.
                        list.get(i).checked = list.get(i).Id == value.Brandid;
                    }
                    BrandFragment fragment = BrandFragment.newInstance(list);
                    fragment.setOnConfirmListener(new BrandFragment.OnConfirmListener() {
                        @Override
                        public void onConfirm(BrandEntity entity) {
                            vm.setBrand(entity);
                        }
                    });
                    fragment.show(getSupportFragmentManager(), BrandFragment.class.getName());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1007:
                if (data == null) return;
                // All three extras must be present. Otherwise the result is ignored and the
                // earlier address stays.
                if (!data.hasExtra("latitude") || !data.hasExtra("longitude") || !data.hasExtra("address"))
                    return;
                // Coordinates arrive as doubles and are stored as strings, for example 31.2
                // becomes "31.2".
                vm.setAddress(new LocationEntity(
                        String.valueOf(data.getDoubleExtra("latitude", 0)),
                        String.valueOf(data.getDoubleExtra("longitude", 0)),
                        data.getStringExtra("address")
                ));
                break;
            // PIC1 and PIC2 double as picker request codes, 0 and 1, and tell the two store photos
            // apart.
            case PIC1:
            case PIC2:
                // A cancelled picker leaves the current photo unchanged.
                if (resultCode != RESULT_OK) return;
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList == null || selectList.size() == 0) return;
                if (selectList.get(0) == null) return;
                // Selection mode is single, so only the first item is used.
                final String path = LocalMediaPaths.getPath(selectList.get(0));
                // true targets the photo tied to dmphotot, false the one tied to dmphoton.
                vm.setPhoto(requestCode == PIC1, path);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.pca:
                showDialog();
                break;
            case R.id.address:
            case R.id.address_arrow:
                // Request code 1007 is matched in onActivityResult to read the picked location.
                startActivityForResult(new Intent(this, UserAuthAddressActivity.class), 1007);
                break;
            case R.id.brand:
            case R.id.brand_arrow:
                showBrandDialog();
                break;
            case R.id.dmphotot:
            case R.id.dmphoton:
                // Opens the image picker in single-select mode with compression. The request code
                // records which photo slot was tapped.
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineProvider.get())
                        .selectionMode(PictureConfig.SINGLE)
                        .isPreviewImage(true)
                        .isCompress(true).compressQuality(100)
                        .forResult(v.getId() == R.id.dmphotot ? PIC1 : PIC2);
                break;
            case R.id.submit:
                // The name is trimmed, so whitespace-only input counts as empty.
                String mdName = mdname.getText().toString().trim();
                if (TextUtils.isEmpty(mdName)) {
                    showToast(R.string.userauthsubmit_mdname_tip);
                    return;
                }
                if (TextUtils.isEmpty(pca.getText().toString().trim())) {
                    showToast(R.string.userauthsubmit_pca_tip);
                    return;
                }
                String address_txt = address.getText().toString().trim();
                if (TextUtils.isEmpty(address_txt)) {
                    showToast(R.string.userauthsubmit_address_tip);
                    return;
                }
                BrandEntity brandEntity = vm.brand().getValue();
                if (brandEntity == null) {
                    showToast(R.string.userauthsubmit_brand_tip2);
                    return;
                }
                // A brand with Id 0 or an empty name is treated as not chosen, even though the
                // value is non-null.
                if (brandEntity.Id == 0 || TextUtils.isEmpty(brandEntity.Name)) {
                    showToast(R.string.userauthsubmit_brand_tip);
                    return;
                }
                ImgTag dmPhotoT = vm.dmPhotoT().getValue();
                // A tag counts as present only if it has a local path or a remote url.
                if (dmPhotoT == null || (StringUtils.isEmpty(dmPhotoT.imgPath) && StringUtils.isEmpty(dmPhotoT.img_url))) {
                    showToast(R.string.userauth_mdphoto_t_tip);
                    return;
                }
                // A photo picked locally but not yet holding a remote url is rejected here with a
                // separate tip. At this point only uploaded photos pass.
                if (StringUtils.isEmpty(dmPhotoT.img_url)) {
                    showToast(R.string.userauth_mdphoto_t_tip2);
                    return;
                }
                ImgTag dmPhotoN = vm.dmPhotoN().getValue();
                if (dmPhotoN == null || (StringUtils.isEmpty(dmPhotoN.imgPath) && StringUtils.isEmpty(dmPhotoN.img_url))) {
                    showToast(R.string.userauth_mdphoto_n_tip);
                    return;
                }
                if (StringUtils.isEmpty(dmPhotoN.img_url)) {
                    showToast(R.string.userauth_mdphoto_n_tip2);
                    return;
                }
                // The id-card photos come only from the launching intent and may be null.
                // addAuthentication reads their img_url.
                ImgTag photoZm = vm.photoZm().getValue();
                ImgTag photoBm = vm.photoBm().getValue();
                UserAuthEntity entity = vm.entity().getValue();
                // The company, name and card id come from the entity passed in at launch, not from
                // fields on this screen.
                addAuthentication(entity.company, entity.Name, entity.Cardid, mdName, address_txt, photoZm, photoBm, dmPhotoT, dmPhotoN);
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片并上传认证信息
     **/
    private void submit(final String companyId, final String name, final String cardId, final String mdName, final String addr,
                        final ImgTag photoZm, final ImgTag photoBm, final ImgTag dmPhotoT, final ImgTag dmPhotoN) {
        final UserEntity userEntity = ShopSession.getUser().getValue();
        // All four photos go through one sequential chain. The form is posted only after every
        // pending upload has completed.
        uploadImgs(userEntity.seller_id, 0, new OnSucessOrCompleteListener() {
            @Override
            public void onSucessOrComplete() {
                addAuthentication(companyId, name, cardId, mdName, addr, photoZm, photoBm, dmPhotoT, dmPhotoN);
            }
        }, new OnLoadingListener() {
            @Override
            public void onLoading(boolean isLoading) {
                // The shared listener shows the dialog while an upload runs and hides it when the
                // upload stops.
                if (isLoading) {
                    showProgressDialog("上传图片...");
                } else {
                    hideProgressDialog();
                }
            }
        }, photoZm, photoBm, dmPhotoT, dmPhotoN);
    }

    interface OnSucessOrCompleteListener {
        void onSucessOrComplete();
    }

    /**
     * Uploads the tags one at a time by recursing with index + 1. The next upload starts only from
     * the previous tag's completion callback, so the final listener fires once, after the last
     * tag. With no tags it fires immediately.
     */
    static void uploadImgs(final int seller_id, final int index, final OnSucessOrCompleteListener onSucessOrCompleteListener, final OnLoadingListener onLoadingListener, final ImgTag... imgTags) {
        if (index < imgTags.length) {
            uploadImg(seller_id, imgTags[index], new OnSucessOrCompleteListener() {
                @Override
                public void onSucessOrComplete() {
                    uploadImgs(seller_id, index + 1, onSucessOrCompleteListener, onLoadingListener, imgTags);
                }
            }, onLoadingListener);
        } else {
            onSucessOrCompleteListener.onSucessOrComplete();
        }
    }

    private static void uploadImg(final int seller_id, final ImgTag imgTag, final OnSucessOrCompleteListener onSucessOrCompleteListener, final OnLoadingListener onLoadingListener) {
        // A null tag, or one that already has a remote url, needs no upload and completes at once.
        // A tag is therefore never uploaded twice across repeated submits.
        if (imgTag == null || !StringUtils.isEmpty(imgTag.img_url)) {
            onSucessOrCompleteListener.onSucessOrComplete();
        } else {
            ImageUploader.upload(seller_id, imgTag.imgPath, new OnSuccessWithUrlListener() {
                @Override
                public void onSuccess(String url) {
                    // The url is written into the shared ImgTag itself. addAuthentication later
                    // reads img_url from these same objects.
                    imgTag.img_url = url;
                    onSucessOrCompleteListener.onSucessOrComplete();
                }
            }, onLoadingListener);
        }
    }

    private void showDialog() {
        // The dialog dismisses itself both on selection and on its own close action.
        final BottomDialog dialog = new BottomDialog(this);
        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                dialog.dismiss();
                // The existing code and name arrays are changed in place and then set again, so
                // observers are notified. Both arrays must already hold at least three slots.
                String[] pcaCodes = vm.pcaCodes().getValue();
                // Any missing level is stored as an empty string, so the slots never hold null.
                pcaCodes[0] = province == null ? "" : province.code;
                pcaCodes[1] = city == null ? "" : city.code;
                pcaCodes[2] = county == null ? "" : county.code;
                vm.setPcaCodes(pcaCodes);
                String[] pcaNames = vm.pcaNames().getValue();
                pcaNames[0] = province == null ? "" : province.name;
                pcaNames[1] = city == null ? "" : city.name;
                pcaNames[2] = county == null ? "" : county.name;
                vm.setPcaNames(pcaNames);
            }
        });
        dialog.setDialogDismisListener(new AddressSelector.OnDialogCloseListener() {
            @Override
            public void dialogclose() {
                dialog.dismiss();
            }
        });
        dialog.setTitleText(R.string.userauth_pca_select);
        dialog.setTextSize(14);
        dialog.setIndicatorBackgroundColor(R.color.orange_red);
        dialog.setTextSelectedColor(R.color.black_custom4);
        dialog.setTextUnSelectedColor(R.color.orange_red);
        dialog.show();
    }

    private void addAuthentication(String companyId, String name, String cardId, String mdName, String addressText, ImgTag photoZm, ImgTag photoBm, ImgTag dmPhotoT, ImgTag dmPhotoN) {
        UserAuthEntity entity = vm.entity().getValue();
        String[] pcaCodes = vm.pcaCodes().getValue();
        BrandEntity brandEntity = vm.brand().getValue();
        LocationEntity locationEntity = vm.address().getValue();
        // This dialog stays up until handleResponse runs.
        showProgressDialog(R.string.loading);
        JsonObject jo = new JsonObject();
        // A positive Id means the record already exists, so the request is an update carrying that
        // Id. Zero or a negative Id sends an add.
        if (entity.Id > 0) {
            jo.addProperty("RewardTaskAction", "up_authentication");
            jo.addProperty("Id", entity.Id);
        } else {
            jo.addProperty("RewardTaskAction", "add_authentication");
        }
        // seller_id comes from the current session user, not from the entity.
        jo.addProperty("seller_id", ShopSession.getUser().getValue().seller_id);
        jo.addProperty("Name", name);
        jo.addProperty("Cardid", cardId);
        jo.addProperty("Mdname", mdName);
        jo.addProperty("Province", pcaCodes[0]);
        jo.addProperty("City", pcaCodes[1]);
        jo.addProperty("Area", pcaCodes[2]);
        jo.addProperty("Addres", addressText);
        jo.addProperty("Brandid", brandEntity.Id);
        jo.addProperty("Longitude", locationEntity.longitude);
        jo.addProperty("Latitude", locationEntity.latitude);
        jo.addProperty("companyid", companyId);
        jo.addProperty("Photozm_url", photoZm == null ? null : photoZm.img_url);
        jo.addProperty("Photobm_url", photoBm == null ? null : photoBm.img_url);
        jo.addProperty("Dmphotot_url", dmPhotoT.img_url);
        jo.addProperty("Dmphoton_url", dmPhotoN.img_url);
        new AsyncHttpUtils().request2(jo.toString(), ApiConstants.ACTION_REWARD_TASK, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int state, String rawJson, Throwable e) {
                try {
                    handleResponse(rawJson);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            private void handleResponse(String rawJson) throws Exception {
                // The progress dialog is hidden before parsing. A parse exception then only logs
                // and does not leave the dialog showing.
                hideProgressDialog();
                StringResponse result = JsonUtils.fromJson(rawJson, StringResponse.class);
                // Success needs a parsed result with a non-empty Code that also reports success.
                // Only then are the common data refreshed and the screen closed.
                if (result != null && !TextUtils.isEmpty(result.Code) && result.isSuccess()) {
                    CommonTask commonTask = new CommonTask(UserAuthSubmitActivity.this);
                    commonTask.loadSellerBasicInfo();
                    showToast(result.Data);
                    finish();
                } else if (result != null && !TextUtils.isEmpty(result.Message)) {
                    showToast(result.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            }
        });
    }
}
