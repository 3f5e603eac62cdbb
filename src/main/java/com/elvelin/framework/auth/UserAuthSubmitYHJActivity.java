package com.elvelin.framework.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.auth.entity.CompanyEntity;
import com.elvelin.framework.auth.entity.ImgTag;
import com.elvelin.framework.auth.entity.UserAuthEntity;
import com.elvelin.framework.auth.response.CompanysResponse;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.img.OnLoadingListener;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;
import com.selberix.asdsellerapk.R;

/**
 * Screen for submitting an authentication with region, company, staff type and seller type. The
 * name, card id and images come from the caller's intent extras.
 */
public class UserAuthSubmitYHJActivity extends SuperActivity implements View.OnClickListener {
    private UserEntity userEntity;
    private UserAuthEntity entity;
    private ImgTag photozmTag;
    private ImgTag photobmTag;
    private String[] citycodes = new String[3];
    private String[] citystrings = new String[3];
    private TextView pca;
    private TextView shop;
    private RadioGroup rg_stafftype;
    private RadioGroup rg_sellertype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.userauthsubmit_yhj_act);

        Toolbar toolbar = (Toolbar) this.findViewById(com.luck.picture.lib.R.id.toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(params);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View v = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        v.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.getSupportActionBar().setCustomView(v, lp);
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.actionbar_title)).setText(R.string.userauth_submit_title_yhj);
        this.pca = (TextView) this.findViewById(R.id.pca);
        this.shop = (TextView) this.findViewById(R.id.shop);
        this.rg_stafftype = (RadioGroup) this.findViewById(R.id.rg_stafftype);
        this.rg_sellertype = (RadioGroup) this.findViewById(R.id.rg_sellertype);
        this.rg_stafftype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rbtn_stafftype1) {
                    // The tag value, 1 or 2, is sent unchanged as "stafftype". Until a button is
                    // checked the tag stays null and submit is blocked.
                    UserAuthSubmitYHJActivity.this.rg_stafftype.setTag(1);
                } else if (checkedId == R.id.rbtn_stafftype2) {
                    UserAuthSubmitYHJActivity.this.rg_stafftype.setTag(2);
                }
            }
        });
        this.rg_sellertype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rbtn_sellertype1) {
                    // The tag value, 1 or 2, is sent unchanged as "sellertype".
                    UserAuthSubmitYHJActivity.this.rg_sellertype.setTag(1);
                } else if (checkedId == R.id.rbtn_sellertype2) {
                    UserAuthSubmitYHJActivity.this.rg_sellertype.setTag(2);
                }
            }
        });
        this.userEntity = UserUtils.getUser();
        // With no "entity" extra, a fresh entity is used, and its Name and Cardid are what get
        // submitted.
        this.entity = this.getIntent().hasExtra("entity") ? (UserAuthEntity) this.getIntent().getSerializableExtra("entity") : new UserAuthEntity();
        this.photozmTag = this.getIntent().hasExtra("photozm") ? (ImgTag) this.getIntent().getSerializableExtra("photozm") : null;
        this.photobmTag = this.getIntent().hasExtra("photobm") ? (ImgTag) this.getIntent().getSerializableExtra("photobm") : null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                this.finish();
                break;
            case R.id.pca:
                this.showDialog();
                break;
            case R.id.shop_arrow:
            case R.id.shop:
                this.getcompanytypeinfo();
                break;
            case R.id.submit:
                // A non-empty region label is the only sign that the region codes were filled.
                // They are set only through the address dialog.
                if (TextUtils.isEmpty(this.pca.getText().toString().trim())) {
                    this.showToast(R.string.userauthsubmit_pca_tip);
                    return;
                } else if (shop.getTag() == null || !(shop.getTag() instanceof String)) {
                    this.showToast(R.string.userauth_submit_name_tip);
                    return;
                } else if (rg_stafftype.getTag() == null || !(rg_stafftype.getTag() instanceof Integer)) {
                    this.showToast(R.string.userauth_submit_type_tip);
                    return;
                } else if (rg_sellertype.getTag() == null || !(rg_sellertype.getTag() instanceof Integer)) {
                    this.showToast(R.string.userauth_submit_role_tip);
                    return;
                } else {
                    // The name and card id come from the entity passed in by the calling screen,
                    // not from any field on this screen.
                    this.addAuthentication(this.entity.Name, this.entity.Cardid, this.photozmTag, this.photobmTag);
                }
                break;
        }
    }

    private void submit(final String name, final String cardId, final ImgTag photozmTag, final ImgTag photobmTag) {
        UserAuthSubmitActivity.uploadImgs(this.userEntity.seller_id, 0, new UserAuthSubmitActivity.OnSucessOrCompleteListener() {
            @Override
            public void onSucessOrComplete() {
                addAuthentication(name, cardId, photozmTag, photobmTag);
            }
        }, new OnLoadingListener() {
            @Override
            public void onLoading(boolean isLoading) {
                if (isLoading) {
                    UserAuthSubmitYHJActivity.this.showProgressDialog("上传图片...");
                } else {
                    UserAuthSubmitYHJActivity.this.hideProgressDialog();
                }
            }
        }, photozmTag, photobmTag);
    }

    private void showDialog() {
        final BottomDialog dialog = new BottomDialog(this);
        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County
                    county, Street street) {

                dialog.dismiss();
                // Codes and names are written together, index 0 to 2 as province, city and county.
                // The street argument is not used.
                citycodes[0] = province.code;
                citycodes[1] = city.code;
                citycodes[2] = county.code;
                citystrings[0] = province.name;
                citystrings[1] = city.name;
                citystrings[2] = county.name;
                // The label is the three names joined with no separator.
                pca.setText(citystrings[0] + citystrings[1] + citystrings[2]);
            }
        });
        // Closing the selector from inside also dismisses the bottom dialog.
        dialog.setDialogDismisListener(new AddressSelector.OnDialogCloseListener() {
            @Override
            public void dialogclose() {
                dialog.dismiss();
            }
        });
        dialog.setTitleText(R.string.userauth_pca_select);
        dialog.setTextSize(14.0F);
        dialog.setIndicatorBackgroundColor(R.color.orange_red);
        dialog.setTextSelectedColor(R.color.black_custom4);
        dialog.setTextUnSelectedColor(R.color.orange_red);
        dialog.show();
    }

    private void getcompanytypeinfo() {
        this.showProgressDialog(R.string.loading);
        JsonObject jo = new JsonObject();
        jo.addProperty("RewardTaskAction", "getcompanytypeinfo");
        jo.addProperty("seller_id", this.userEntity.getSeller_id());

        new AsyncHttpUtils().request2(jo.toString(), ApiConstants.REWARD_TASK_PATH, ApiConstants.API_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                // Exceptions from parsing or the UI are printed and shown as the generic request
                // error. The status code and error
                // are ignored, and the outcome is decided from the content alone.
                try {
                    handleResponse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    UserAuthSubmitYHJActivity.this.hideProgressDialog();
                    UserAuthSubmitYHJActivity.this.showToast(R.string.requesterror);
                }
            }

            private void handleResponse(String content) throws Exception {
                // The progress dialog is hidden before parsing, so it closes even when parsing
                // throws.
                UserAuthSubmitYHJActivity.this.hideProgressDialog();
                CompanysResponse response = JsonUtils.fromJson(content, CompanysResponse.class);
                // A null parse, an empty Code or a non-success result counts as failure. The
                // server Message is preferred, and the generic request error text is used when it
                // is empty.
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        UserAuthSubmitYHJActivity.this.showToast(response.Message);
                    } else {
                        UserAuthSubmitYHJActivity.this.showToast(R.string.requesterror);
                    }
                    return;
                }
                // An empty or missing company list simply returns, with no message and no picker
                // shown.
                if (response.Data == null || response.Data.companys == null || response.Data.companys.size() == 0) {
                    return;
                }
                ListFragment listFragment = ListFragment.newInstance(UserAuthSubmitYHJActivity.this.getString(R.string.userauth_submit_name_tip), response.Data.companys);
                listFragment.setOnItemClickListener(new ListFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(CompanyEntity item) {
                        // The id goes into the tag, which submit validates, and the name goes into
                        // the visible text.
                        UserAuthSubmitYHJActivity.this.shop.setTag(item.id);
                        UserAuthSubmitYHJActivity.this.shop.setText(item.name);
                    }
                });
                // The class name is used as the fragment tag.
                listFragment.show(UserAuthSubmitYHJActivity.this.getSupportFragmentManager(), ListFragment.class.getName());
            }
        });
    }

    private void addAuthentication(String name, String cardId, ImgTag photozmTag, ImgTag photobmTag) {
        this.showProgressDialog(R.string.loading);
        JsonObject jo = new JsonObject();
        // A positive Id means an existing authentication record, so the request becomes an update
        // and carries that Id. Otherwise it is sent as a new record with no Id field.
        if (this.entity.Id > 0) {
            jo.addProperty("RewardTaskAction", "up_authentication");
            jo.addProperty("Id", this.entity.Id);
        } else {
            jo.addProperty("RewardTaskAction", "add_authentication");
        }
        jo.addProperty("seller_id", this.userEntity.seller_id);
        jo.addProperty("Name", name);
        jo.addProperty("Cardid", cardId);
        // Store name, address and coordinates are sent as empty strings, and the brand id is fixed
        // at 1.
        jo.addProperty("Mdname", "");
        // These are the codes picked in the address dialog, in province, city, county order.
        jo.addProperty("Province", citycodes[0]);
        jo.addProperty("City", citycodes[1]);
        jo.addProperty("Area", citycodes[2]);
        jo.addProperty("Addres", "");
        jo.addProperty("Brandid", 1);
        jo.addProperty("Longitude", "");
        jo.addProperty("Latitude", "");
        JsonArray ja = new JsonArray();
        // Only an image marked as new is sent. An unchanged front image produces an empty Photozm
        // array rather than no field at all.
        if (photozmTag.isNew) {
            JsonObject j = new JsonObject();
            // Each new image gets a freshly generated file name with a .jpg suffix, so the front
            // and back images never share a name.
            j.addProperty("imgname", NetworkUtil.createFileName() + ".jpg");
            j.addProperty("imgstr", photozmTag.imgstr);
            ja.add(j);
        }
        jo.add("Photozm", ja);
        ja = new JsonArray();
        // The back image follows the same rule. An unchanged image leaves Photobm as an empty
        // array.
        if (photobmTag.isNew) {
            JsonObject j = new JsonObject();
            j.addProperty("imgname", NetworkUtil.createFileName() + ".jpg");
            j.addProperty("imgstr", photobmTag.imgstr);
            ja.add(j);
        }
        jo.add("Photobm", ja);
        // These casts depend on the submit checks in onClick, which only call this method once
        // each tag holds a String or Integer.
        jo.addProperty("companyid", (String) shop.getTag());
        jo.addProperty("stafftype", (Integer) rg_stafftype.getTag());
        jo.addProperty("sellertype", (Integer) rg_sellertype.getTag());
        new AsyncHttpUtils().request2(jo.toString(), ApiConstants.REWARD_TASK_PATH, ApiConstants.API_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                try {
                    handleResponse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    UserAuthSubmitYHJActivity.this.hideProgressDialog();
                    UserAuthSubmitYHJActivity.this.showToast(R.string.requesterror);
                }
            }

            private void handleResponse(String content) throws Exception {
                UserAuthSubmitYHJActivity.this.hideProgressDialog();
                StringResponse response = JsonUtils.fromJson(content, StringResponse.class);
                // Failure is handled as for the company lookup, and the screen stays open so the
                // user can retry.
                if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        UserAuthSubmitYHJActivity.this.showToast(response.Message);
                    } else {
                        UserAuthSubmitYHJActivity.this.showToast(R.string.requesterror);
                    }
                    return;
                }

                // This broadcast lets other screens reload their authentication state. The success
                // text returned in Data is then shown and the screen closes.
                UserAuthSubmitYHJActivity.this.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_USERAUTH_REFRESH"));
                UserAuthSubmitYHJActivity.this.showToast(response.Data);
                UserAuthSubmitYHJActivity.this.finish();
            }
        });
    }
}
