package com.elvelin.framework.cashier;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.response.VipResponse;
import com.elvelin.framework.cashier.response.entity.VipEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.FileUriUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.BitmapUtils;
import com.elvelin.framework.util.StorageUtil;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Shows the invite codes returned by the reward-task request as pages the user can swipe through,
 * with a save action for the current page.
 */
public class VipActivity extends SuperActivity implements View.OnClickListener {
    private ViewPager vp;
    private View left, right;
    private TextView save;
    public InviteVipPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cashier_vip);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View actionbar_view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbar_view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams actionbar_params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.getSupportActionBar().setCustomView(actionbar_view, actionbar_params);
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.actionbar_title)).setText(R.string.cashier_vip_title);

        vp = findViewById(R.id.vp);
        // Keeps one page on each side attached, so left and right swipes show a page that is
        // already bound.
        vp.setOffscreenPageLimit(1);
        vp.setPageMargin(NetworkUtil.dpToPx(this, 15));
        // The save button follows the selected page, so it has to be refreshed on every page
        // change.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSaveView();
            }
        });
        left = findViewById(R.id.left);
        right = findViewById(R.id.right);
        left.setOnClickListener(this);
        right.setOnClickListener(this);

        save = findViewById(R.id.save);

        adapter = new InviteVipPagerAdapter();
        vp.setAdapter(adapter);
        // Read before the request is built, because the request takes its merchant, shop and
        // seller fields from this user.
        userEntity = UserUtils.getUser();

        // A restored state reuses the saved pages instead of calling the server again; the request
        // runs only when nothing was saved.
        data = savedInstanceState != null ? (InviteVipActivityData) savedInstanceState.getSerializable("data") : null;
        if (data == null) {
            getWechatCardQrcode();
        } else {
            updateView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Works only because InviteVipActivityData and InviteVipItem are Serializable; a new field
        // of a non-serializable type would break saving the state.
        outState.putSerializable("data", data);
    }

    private void updateView() {
        // A null list is allowed; the adapter then reports zero pages.
        adapter.setItems(data != null ? data.items : null);
        updateSaveView();
    }

    private void updateSaveView() {
        int idx = vp.getCurrentItem();
        // Guards against an empty or shorter list, since getItem indexes the list directly and
        // would throw when out of range.
        InviteVipItem item = idx < adapter.getCount() ? adapter.getItem(idx) : null;
        if (item != null) {
            // Enabled only when the page has a code URL, which is what the save methods need.
            save.setEnabled(!TextUtils.isEmpty(item.codeUrl));
            save.setText(getString(R.string.cashier_vip_save, item.desc));
            // Only items built with savable true, as the official-account code is here, show the
            // button at all.
            save.setVisibility(item.savable ? View.VISIBLE : View.GONE);
        } else {
            save.setEnabled(false);
            save.setText(null);
            save.setVisibility(View.GONE);
        }
    }

    private void getWechatCardQrcode() {
        this.showProgressDialog(R.string.loading);
        JsonObject jo = new JsonObject();
        jo.addProperty("RewardTaskAction", "generate_qr_code");//任务名称
        jo.addProperty("businessid", userEntity.clientid);//商户编号
        jo.addProperty("shipid", userEntity.shopid);//门店编号
        // Integer.valueOf throws NumberFormatException if seller_id is not numeric; this runs
        // outside the response's try block, so the exception reaches onCreate.
        jo.addProperty("seller_id", Integer.valueOf(userEntity.seller_id));//分销商编号
        jo.addProperty("card_id", "");//卡券ID
        jo.addProperty("source", "1");//来源

        new AsyncHttpUtils().request2(jo.toString(), ApiConstants.REWARD_TASK_URL, ApiConstants.BASE_URL,
                new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int code, String message, Throwable error) {
                        // Any parse or UI exception in the response is caught, logged and shown as
                        // the generic error.
                        try {
                            // Hidden first, so the dialog closes on both success and failure.
                            VipActivity.this.hideProgressDialog();
                            VipResponse vipResponse = JsonUtils.fromJson(message, VipResponse.class);
                            // Success needs a parsed response, a non-empty Code and isSuccess();
                            // anything else shows the server message or a generic error.
                            if (vipResponse != null && !TextUtils.isEmpty(vipResponse.Code) && vipResponse.isSuccess()) {
                                update(buildItems(vipResponse.Data));
                            } else {
                                if (vipResponse != null && !TextUtils.isEmpty(vipResponse.Message)) {
                                    VipActivity.this.showToast(vipResponse.Message);
                                } else {
                                    VipActivity.this.showToast(R.string.requesterror);
                                }
                            }
                        } catch (Exception e) {
                            VipActivity.this.showToast(R.string.requesterror);
                            e.printStackTrace();
                        }
                    }

                    // Builds one page per non-empty URL, in a fixed order: official account,
                    // seller card, shop mini-program, points exchange, then H5 link. A null entity
                    // gives null data, which shows no pages.
                    private InviteVipActivityData buildItems(VipEntity data) {
                        if (data == null) {
                            return null;
                        }

                        InviteVipActivityData res = new InviteVipActivityData();
                        //微信公众号(图片描述)
                        if (StringUtils.isNotEmpty(data.P_QR_Code_Url)) {
                            // withBg and savable are true only for this page.
                            res.items.add(new InviteVipItem(data.shopName, "星辰优选公众号", "", data.P_QR_Code_Url, "公众号二维码",
                                    VipActivity.this.getString(R.string.cashier_vip_tip2), true, false, true));
                        }

                        //微信名片(图片描述)
                        if (StringUtils.isNotEmpty(data.url)) {
                            // Info joins the seller type name and the shop assistant with the
                            // separator, for example "type    |    assistant".
                            res.items.add(new InviteVipItem(data.shopName, data.sellerName, StringUtils.builder().append(data.getSalerTypeName()).appendWithSeparator(data.shopAssistant, "    |    ").build(), data.url, "店员小程序码",
                                    VipActivity.this.getString(R.string.cashier_vip_tip), false, false, false));
                        }

                        //门店小程序码(图片描述)
                        if (StringUtils.isNotEmpty(data.shopWXCodeUrl)) {
                            res.items.add(new InviteVipItem("", data.shopName, "", data.shopWXCodeUrl, "门店小程序码",
                                    VipActivity.this.getString(R.string.cashier_vip_tip), false, false, false));
                        }

                        //移动积分兑换(图片描述)
                        if (StringUtils.isNotEmpty(data.yddh_url)) {
                            // This URL is encoded into a QR bitmap on the device instead of being
                            // loaded as an image.
                            res.items.add(new InviteVipItem(data.shopName, data.sellerName, "", data.yddh_url, "移动积分兑换",
                                    VipActivity.this.getString(R.string.cashier_vip_tip3), false, true, false));
                        }

                        //H5链接
                        if (StringUtils.isNotEmpty(data.card_h5url)) {
                            res.items.add(new InviteVipItem(data.shopName, "星辰优选会员卡（H5）", "", data.card_h5url, "",
                                    VipActivity.this.getString(R.string.cashier_vip_tip4), false, true, false));
                        }

                        return res;
                    }
                });
    }

    /**
     * Stored in the field first so that it is written out by onSaveInstanceState.
     */
    private void update(InviteVipActivityData data) {
        this.data = data;
        updateView();
    }


    public static class InviteVipActivityData implements Serializable {
        List<InviteVipItem> items = new ArrayList<>();
    }

    public static class InviteVipItem implements Serializable {
        public String title;
        public String name;
        public String info;
        public String codeUrl;
        public String desc;
        public String tip;
        public boolean withBg;
        public boolean needCreateCodeImg;//是否需要本地生成二维码图片
        public boolean savable;//是否需要显示保存

        /**
         * The three flags are, in order: show the background, draw the QR locally from codeUrl,
         * and show the save button.
         */
        public InviteVipItem(String title, String name, String info, String codeUrl, String desc, String tip, boolean withBg, boolean needCreateCodeImg, boolean savable) {
            this.title = title;
            this.name = name;
            this.info = info;
            this.codeUrl = codeUrl;
            this.desc = desc;
            this.tip = tip;
            this.withBg = withBg;
            this.needCreateCodeImg = needCreateCodeImg;
            this.savable = savable;
        }
    }


    private UserEntity userEntity;
    InviteVipActivityData data;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                onBackPressed();
                break;
            case R.id.left:
                // No bounds check is needed here, since ViewPager clamps the index to the valid
                // range.
                vp.setCurrentItem(vp.getCurrentItem() - 1, true);
                break;
            case R.id.right:
                vp.setCurrentItem(vp.getCurrentItem() + 1, true);
                break;
            case R.id.save:
                save(vp.getCurrentItem());
                break;
        }
    }

    /**
     * Saves a screenshot of the page view, not the raw code image, so the saved picture includes
     * the title, name and tip. It returns silently when there is no URL, no cached image, no view,
     * or an empty bitmap.
     */
    private void save(int position) {
        InviteVipItem vipItem = adapter.getItem(position);
        String url = vipItem.codeUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Requires the code image to already be in the loader cache. Locally drawn QR codes are
        // never downloaded, so they may stop here.
        File imgFile = ImageLoader2.getCachedFile(ImageLoader2.buildRequest(url, 0, 0));
        if (imgFile == null || !imgFile.exists()) {
            return;
        }
        View itemView = adapter.primaryView;
        if (itemView == null) {
            return;
        }
        Bitmap bitmap = BitmapUtils.fromView(itemView);
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }

        String fileName = NetworkUtil.createFileName();
        // The app storage dir is the fallback; the public Pictures folder is used only when
        // external storage is mounted.
        String filePath = StorageUtil.getStorageDir().getPath() + File.separator + fileName + ".jpg";
        String state = Environment.getExternalStorageState();
        if (!TextUtils.isEmpty(state) && TextUtils.equals(state, Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + fileName + ".jpg";
        }
        if (BitmapUtils.saveBitmap(bitmap, filePath)) {
            // The scan broadcast makes the new file appear in the gallery.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileUriUtil.fromFile(new File(filePath))));
            showToast(getString(R.string.save_success));
        }
    }

    /**
     * Saves the cached image file itself by copying it, without any page layout. Any failure shows
     * the save error toast.
     */
    private void save(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                File imgFile = ImageLoader2.getCachedFile(ImageLoader2.buildRequest(url, 0, 0));
                if (imgFile == null || !imgFile.exists())
                    return;
                String fileName = NetworkUtil.createFileName();
                String filePath = StorageUtil.getStorageDir().getPath() + File.separator + fileName + ".jpg";
                String state = Environment.getExternalStorageState();
                if (!TextUtils.isEmpty(state) && TextUtils.equals(state, Environment.MEDIA_MOUNTED)) {
                    filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + fileName + ".jpg";
                }
                File file = new File(filePath);
                file.deleteOnExit();
                FileUtils.copyFile(imgFile, file);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileUriUtil.fromFile(new File(filePath))));
                showToast(getString(R.string.save_success));
            } catch (Exception e) {
                showToast(R.string.save_err);
                e.printStackTrace();
            }
        }
    }

    public static class InviteVipPagerAdapter extends PagerAdapter {
        List<InviteVipItem> items;

        @Override
        public int getCount() {
            // Null items count as zero pages, which lets setItems(null) clear the pager.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh view and holder; views are not reused after destroyItem.
            View view = ItemViewHolder.inflate(LayoutInflater.from(container.getContext()), container);
            ItemViewHolder holder = new ItemViewHolder(view);
            // The holder is kept in the tag so it can be found again from the view.
            view.setTag(holder);
            holder.bind(getItem(position));
            container.addView(view);
            return view;
        }

        public InviteVipItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        View primaryView;

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            primaryView = (View) object;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        public void setItems(List<InviteVipItem> items) {
            this.items = items;
            // With the default getItemPosition, pages that are already attached stay as they are
            // after this call. Only pages instantiated later show the new list.
            notifyDataSetChanged();
        }

        public static class ItemViewHolder {
            private TextView titleView;
            private TextView nameView;
            private TextView infoView;
            private TextView tipView;
            private SimpleDraweeView codeView;
            SimpleDraweeView bgView;

            public static View inflate(LayoutInflater inflater, ViewGroup vg) {
                // Passing false to attach leaves the view unattached; instantiateItem adds it to
                // the container itself.
                return inflater.inflate(R.layout.item_invite_vip_content, vg, false);
            }

            public ItemViewHolder(View itemView) {
                titleView = itemView.findViewById(R.id.title);
                nameView = itemView.findViewById(R.id.name);
                infoView = itemView.findViewById(R.id.info);
                tipView = itemView.findViewById(R.id.tip);
                codeView = itemView.findViewById(R.id.code);
                bgView = itemView.findViewById(R.id.bg);
            }

            public void bind(InviteVipItem item) {
                titleView.setText(item.title);
                nameView.setText(item.name);
                infoView.setText(item.info);
                titleView.setText(item.title);
                tipView.setText(item.tip);
                // A locally drawn QR and a loaded image both go into the same view, chosen by
                // needCreateCodeImg.
                if (item.needCreateCodeImg) {
                    codeView.setImageBitmap(DensityUtils.createQrBitmap(item.codeUrl));
                } else {
                    ImageLoader2.display(codeView, item.codeUrl);
                }
                if (item.withBg) {
                    bgView.setImageURI(Uri.parse("res:///2131231965"));
                    bgView.setVisibility(View.VISIBLE);
                } else {
                    bgView.setVisibility(View.GONE);
                }

            }
        }
    }
}
