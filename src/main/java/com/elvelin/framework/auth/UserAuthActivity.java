/*
 * Shows the signed-in seller's submitted verification details and their review status. onCreate
 * binds the views, sets the status header from the "state" intent extra, and then calls
 * getAuthentication, which posts a "get_authentication" request. The response callback fills the
 * text fields and four images. It also stores the image URLs and the returned entity as view tags,
 * and onClick reads those tags back. Tapping an image opens a full-screen viewer for its URL.
 * Tapping the resubmit button hands the fetched entity to UserAuthFirstActivity and closes this
 * screen.
 */
package com.elvelin.framework.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.activity.ImageDetailActivity;
import com.elvelin.framework.auth.entity.UserAuthEntity;
import com.elvelin.framework.auth.response.UserAuthResponse;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户认证详情界面
 */
public class UserAuthActivity extends SuperActivity implements View.OnClickListener {

    /**
     * Set from UserUtils in onCreate before the request is sent; its seller id is the only
     * identifying parameter of the request.
     */
    private UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.userauth_act);

        // The toolbar is looked up by an id from the picture library's R class, so the layout must
        // contain a view with that id.
        Toolbar mToolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        mToolbar.setLayoutParams((AppBarLayout.LayoutParams) mToolbar.getLayoutParams());
        setSupportActionBar(mToolbar);
        // Only the custom view set below is shown and the
        // default title and home icon are hidden.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View customView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        customView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(customView, layoutParams);
        // The back button and title live in the custom bar view, so these lookups only succeed
        // after setCustomView has attached it.
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.userauth_title);

        company = (TextView) findViewById(R.id.company);
        name = (TextView) findViewById(R.id.name);
        cardid = (TextView) findViewById(R.id.cardid);
        mdname = (TextView) findViewById(R.id.mdname);
        pca = (TextView) findViewById(R.id.pca);
        address = (TextView) findViewById(R.id.address);
        brand = (TextView) findViewById(R.id.brand);

        authstate = (TextView) findViewById(R.id.authstate);
        failreason = (TextView) findViewById(R.id.failreason);
        photozm = (SimpleDraweeView) findViewById(R.id.photozm);
        photobm = (SimpleDraweeView) findViewById(R.id.photobm);
        dmphotot = (SimpleDraweeView) findViewById(R.id.dmphotot);
        dmphoton = (SimpleDraweeView) findViewById(R.id.dmphoton);
        submit_repeat = (TextView) findViewById(R.id.submit_repeat);


        userEntity = UserUtils.getUser();

        // The "state" extra picks the status header: 1 and 2 hide the failure reason and resubmit
        // button, while 3 shows both. A missing extra reads as 0, and 0 or any other value matches
        // no case, so the layout's own defaults stay in place.
        switch (getIntent().getIntExtra("state", 0)) {
            case 1: {
                authstate.setTextColor(getResources().getColor(R.color.orange_red));
                authstate.setText(R.string.userauth_authstate_success);
                failreason.setVisibility(View.GONE);
                submit_repeat.setVisibility(View.GONE);
                break;
            }
            case 2: {
                authstate.setTextColor(getResources().getColor(R.color.gray_custom));
                authstate.setText(R.string.userauth_authstate_ing);
                failreason.setVisibility(View.GONE);
                submit_repeat.setVisibility(View.GONE);
                break;
            }
            case 3: {
                authstate.setTextColor(getResources().getColor(R.color.red_custom1));
                authstate.setText(R.string.userauth_authstate_fail);
                failreason.setVisibility(View.VISIBLE);
                submit_repeat.setVisibility(View.VISIBLE);
                submit_repeat.setText(R.string.userauth_submit_repeat);
                break;
            }
        }

        // Called last because the response callback writes into the views bound above.
        getAuthentication();
    }

    /**
     * Declared below onCreate but assigned there; they are null until onCreate has bound them.
     */
    private TextView company, name, cardid, mdname, pca, address, brand, authstate, failreason, submit_repeat;
    private SimpleDraweeView photozm, photobm, dmphotot, dmphoton;

    /**
     * Shows a progress dialog and posts the seller id with the "get_authentication" action; the
     * anonymous listener below handles the reply.
     */
    private void getAuthentication() {
        showProgressDialog(R.string.loading);

        JsonObject data = new JsonObject();
        data.addProperty("RewardTaskAction", "get_authentication");
        data.addProperty("seller_id", userEntity.getSeller_id());

        // The listener ignores the status code and error arguments and works only from the
        // response body.
        new AsyncHttpUtils().request2(data.toString(), ApiConstants.REWARD_TASK_URL, ApiConstants.SERVER_URL, new AsyncHttpUtils.OnResponseListener() {

            @Override
            public void onResponse(int code, String responseString, Throwable error) {
                // Any exception from parsing or from filling the views is printed and dropped, and
                // no toast is shown. The dialog is already closed by then, because hiding it is
                // the first step of applyAuthentication.
                try {
                    applyAuthentication(responseString);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            private void applyAuthentication(String body) throws Exception {
                hideProgressDialog();

                UserAuthResponse response = JsonUtils.fromJson(body, UserAuthResponse.class);
                // A reply counts as successful only when it parsed, its Code is non-empty and
                // isSuccess() agrees.
                if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                    // The whole entity is kept on the resubmit button so that onClick can pass it
                    // on without another request.
                    submit_repeat.setTag(response.Data);

                    company.setText(response.Data.companyname);
                    name.setText(response.Data.Name);
                    cardid.setText(response.Data.Cardid);
                    mdname.setText(response.Data.Mdname);

                    // The three region names are joined with no separator, for example "A" + "B" +
                    // "C" shows as "ABC".
                    pca.setText(response.Data.ProvinceName + response.Data.CityName + response.Data.AreaName);
                    address.setText(response.Data.Addres);
                    brand.setText(response.Data.BrandName);
                    failreason.setText(response.Data.Failreason);

                    ImageLoader2.loadImage(photozm, response.Data.Photozm, 80, 80, true);
                    ImageLoader2.loadImage(photobm, response.Data.Photobm, 80, 80, true);
                    ImageLoader2.loadImage(dmphotot, response.Data.Dmphotot, 80, 80, true);
                    ImageLoader2.loadImage(dmphoton, response.Data.Dmphoton, 80, 80, true);

                    // The raw URLs are stored as tags so that onClick can open the full image;
                    // until a successful reply arrives the tags are null.
                    photozm.setTag(response.Data.Photozm);
                    photobm.setTag(response.Data.Photobm);
                    dmphotot.setTag(response.Data.Dmphotot);
                    dmphoton.setTag(response.Data.Dmphoton);
                } else {
                    // Prefers the server's own Message and falls back to the generic request-error
                    // string.
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);//错误
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.actionbar_back: {
                finish();
                break;
            }
            case R.id.photozm:
            case R.id.photobm:
            case R.id.dmphotot:
            case R.id.dmphoton: {
                // A tap does nothing unless a String URL tag has been set. Otherwise a one-element
                // ImgEntity list is passed as the Serializable "list" extra.
                if (view.getTag() != null && view.getTag() instanceof String) {
                    List<ImgEntity> imgs = new ArrayList<>();
                    ImgEntity imgEntity = new ImgEntity();
                    imgEntity.img_url = (String) view.getTag();
                    imgs.add(imgEntity);

                    startActivity(new Intent(this, ImageDetailActivity.class).putExtra("list", (Serializable) imgs));
                }
                break;
            }
            case R.id.submit_repeat: {//重新提交
                // Requires the UserAuthEntity tag set by a successful reply. This screen then
                // finishes, so leaving the next screen does not come back here.
                if (view.getTag() != null && view.getTag() instanceof UserAuthEntity) {
                    startActivity(new Intent(this, UserAuthFirstActivity.class).putExtra("entity", (UserAuthEntity) view.getTag()));
                    finish();
                }
            }
        }
    }
}
