package com.elvelin.framework.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.elvelin.framework.auth.entity.ImgTag;
import com.elvelin.framework.auth.entity.UserAuthEntity;
import com.elvelin.framework.auth.response.UserAuthCompaniesRes;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.util.FileUriUtil;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.IdCardValidator;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证第一页
 */
public class UserAuthFirstActivity extends SuperActivity implements View.OnClickListener, CompanySelectionDialog.OnSelectedCompanyListener {

    /**
     * These values also serve as the picture-picker request codes, so they must stay distinct.
     */
    public static final int PIC_POS = 0; //身份证正面
    public static final int PIC_NEG = 1; //身份证背面

    UserAuthViewModel vm;
    
    private String title; //标题

    private LinearLayout main;
    private TextView company; //所在企业
    private EditText name;
    private EditText cardid;
    private SimpleDraweeView photozm; //身份证正面
    private SimpleDraweeView photobm; //身份证背面
    private TextView next;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userauthfirst_act);

        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        LayoutInflater inflator =getLayoutInflater();
        View v = inflator.inflate(R.layout.actionbar_view, null);
        v.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(v, lp);
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        // A missing or empty title falls back to the default title string.
        title = getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : null;
        ((TextView)findViewById(R.id.actionbar_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.userauthfirst_title) : title);

        this.main = findViewById(R.id.main);
        this.company = findViewById(R.id.company);
        this.company.setOnClickListener(this);
        this.name = findViewById(R.id.name);
        this.cardid = findViewById(R.id.cardid);
        this.photozm = findViewById(R.id.photozm);
        this.photobm = findViewById(R.id.photobm);
        this.next = findViewById(R.id.next);

        vm = ViewModelProviders.of(this).get(UserAuthViewModel.class);
        // Without an "entity" extra the view model gets null, which is treated as a new, empty
        // form.
        vm.setEntity(getIntent().hasExtra("entity") ? (UserAuthEntity) getIntent().getSerializableExtra("entity") : null);

        vm.getEntity().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handle((UserAuthEntity) o);
            }

            public void handle (@Nullable UserAuthEntity entity) {
                initData(entity);
            }
        });
        vm.getCompany().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handle((UserAuthCompaniesRes.Company) o);
            }

            public void handle(@Nullable UserAuthCompaniesRes.Company company) {
                updateCompany(company);
            }
        });
        vm.getPhotoZm().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handle((ImgTag) o);
            }
            public void handle (@Nullable ImgTag img_url) {
                updateImg(photozm, img_url);
            }
        });
        vm.getPhotoBm().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handle((ImgTag) o);
            }

            public void handle(@Nullable ImgTag img_url) {
                updateImg(photobm, img_url);
            }
        });
        vm.getNextText().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handle((String) o);
            }

            public void handle(@Nullable String nexttext) {
                // An empty or null text means the form can proceed: the button shows the default
                // label and is enabled. Any other text is shown in its place and disables the
                // button.
                boolean nextenabled = StringUtils.isEmpty(nexttext);
                next.setText(nextenabled ? "下一步" : nexttext);
                next.setEnabled(nextenabled);
            }
        });
        vm.getMessage().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handle((MessageEvent) o);
            }

            public void handle(@Nullable MessageEvent e) {
                // status 2 carries a message to show
                if (e != null && (e.status == 2)) {
                    if (e.data instanceof Integer) {
                        ToastUtils.showResource(((Integer)e.data).intValue());
                    } else if (e.data instanceof String) {
                        ToastUtils.showMessage((String)e.data);
                    }
                }
            }
        });
    }

    /**
     * 更新所在企业信息
     */
    private void updateCompany(UserAuthCompaniesRes.Company c) {
        // A null company clears the text.
        company.setText(c == null ? null : c.name);
    }

    /**
     * 初始化界面
     */
    private void initData(@Nullable UserAuthEntity entity) {
        // A null entity clears the name and card number fields instead of leaving stale text.
        boolean isnewForm = entity == null;
        name.setText(isnewForm ? null : entity.Name);
        cardid.setText(isnewForm ? null : entity.Cardid);
    }

    /**
     * 更新图片
     */
    private void updateImg(SimpleDraweeView target, @Nullable ImgTag img_url) {
        // A null tag clears the image. A url wins over a local path. When both are empty the view
        // keeps whatever it showed before.
        if (img_url == null) {
            target.setImageURI("");
        } else if (StringUtils.isNotEmpty(img_url.img_url)) {
            ImageLoader2.load(target, img_url.img_url, 80, 80, true);
        } else if (StringUtils.isNotEmpty(img_url.imgPath)) {
            target.setImageURI(FileUriUtil.fromPath(img_url.imgPath));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and the current photos stay.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case PIC_POS:
            case PIC_NEG:
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // An empty or null selection changes nothing.
                if (result == null || result.size() == 0 || result.get(0) == null) {
                    return;
                }
                String path = com.luck.helper.LocalMediaPaths.getPath(result.get(0));
                // The request code says which side was picked: PIC_POS sets the front photo,
                // PIC_NEG the back.
                vm.setPhoto(requestCode == PIC_POS, path);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.company:
                openCompanySelectionDialog();
                break;
            case R.id.photozm:
            case R.id.photobm: {
                // The request code passed to forResult is what onActivityResult uses to tell the
                // front photo from the back.
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                        .imageEngine(com.luck.helper.ImageEngineProvider.get()).selectionMode(PictureConfig.SINGLE)
                        .isPreviewImage(true).isCompress(true).compressQuality(100).forResult(v.getId() == R.id.photozm ? PIC_POS : PIC_NEG);
                break;
            }
            case R.id.next: {
                next();
                break;
            }
        }
    }

    private void next() {
        UserAuthCompaniesRes.Company company = vm.getCompany().getValue();
        // A company counts as chosen only when both its id and its name are non-empty.
        if (company == null || TextUtils.isEmpty(company.id) || TextUtils.isEmpty(company.name)) {
            showToast(R.string.userauthfirst_company_tip);
            return;
        }
        // Name and card number are trimmed, and the trimmed values are what get stored on the
        // entity.
        String name = this.name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.userauthfirst_name_tip);
            return;
        }
        String cardid = this.cardid.getText().toString().trim();
        if (TextUtils.isEmpty(cardid)) {
            showToast(R.string.userauthfirst_cardid_tip);
            return;
        }
        // The format check runs only after the empty check, so each case shows its own tip.
        if (!new IdCardValidator().validate(cardid)) {
            showToast(R.string.userauthfirst_cardid_tip2);
            return;
        }

        ImgTag photozm = vm.getPhotoZm().getValue();
        // A photo counts as missing when it is null or has neither a path nor a url.
        if (photozm == null || (StringUtils.isEmpty(photozm.imgPath) && StringUtils.isEmpty(photozm.img_url))) {
            showToast(R.string.userauth_cardphoto_zm_tip);
            return;
        }
        // A local path alone is not enough. The photo must also have an img_url, so a picked image
        // without a url is rejected here.
        if (StringUtils.isEmpty(photozm.img_url)) {
            showToast(R.string.userauth_cardphoto_zm_tip2);
            return;
        }
        ImgTag photobm = vm.getPhotoBm().getValue();
        if (photobm == null || (StringUtils.isEmpty(photobm.imgPath) && StringUtils.isEmpty(photobm.img_url))) {
            showToast(R.string.userauth_cardphoto_bm_tip);
            return;
        }
        // Same rule as the front photo: the back photo needs an img_url, not just a local path.
        if (StringUtils.isEmpty(photobm.img_url)) {
            showToast(R.string.userauth_cardphoto_bm_tip2);
            return;
        }

        // The entity passed in is reused so its other fields carry over. A new one is created only
        // when the form started empty.
        UserAuthEntity entity = vm.getEntity().getValue();
        if (entity == null) {
            entity = new UserAuthEntity();
        }
        entity.company = company.id;
        entity.companyname = company.name;
        entity.Name = name;
        entity.Cardid = cardid;
        Intent intent = new Intent();
        // The next page is picked by an exact match of the incoming title. A missing title or any
        // other title goes to UserAuthSubmitActivity.
        if (!TextUtils.isEmpty(title) && TextUtils.equals(title, getString(R.string.userauth_submit_title_yhj))) {
            intent.setClass(getApplicationContext(), UserAuthSubmitYHJActivity.class);
        } else {
            intent.setClass(getApplicationContext(), UserAuthSubmitActivity.class);
        }
        intent.putExtra("entity", entity);
        intent.putExtra("photozm", photozm);
        intent.putExtra("photobm", photobm);
        startActivity(intent);
        // This page is closed after starting the next one, so going back does not return to it.
        finish();
    }

    private void openCompanySelectionDialog() {
        vm.getCompanies().removeObservers(this);
        vm.getCompanies().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handle ((ArrayList) o);
            }

            public void handle(@Nullable ArrayList<UserAuthCompaniesRes.Company> companies) {
                if (companies != null) {
                    // The observer removes itself after the first non-null list, so each tap opens
                    // the dialog only once. A null list leaves it waiting for the next value.
                    vm.getCompanies().removeObserver(this);
                    CompanySelectionDialog dialog = CompanySelectionDialog.newInstance(companies);
                    dialog.show(getSupportFragmentManager(), CompanySelectionDialog.class.getSimpleName());
                }
            }
        });
    }

    @Override
    public void onSelectedCompany(UserAuthCompaniesRes.Company company) {
        vm.setCompany(company);
    }

}
