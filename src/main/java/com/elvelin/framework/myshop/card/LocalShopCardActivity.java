package com.elvelin.framework.myshop.card;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.custom.bussiness_card.ServicesAdapter;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.R;

/**
 * Read-only copy of the shop card, opened from ShopCardActivity with the card passed as the "data"
 * extra; its only extra action is saving the card image to the gallery.
 */
public class LocalShopCardActivity extends SuperActivity {

    @BindView(R.id.sv)
    View sv;
    @BindView(R.id.content)
    View content;
    @BindView(R.id.img)
    SimpleDraweeView img;
    @BindView(R.id.cover)
    View cover;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.addr)
    TextView addr;
    @BindView(R.id.layout2)
    View layout2;
    @BindView(R.id.services)
    GridView services;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.code)
    SimpleDraweeView code;

    ShopCardActivity.ShopData data;
    ServicesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_local_shop_card);
        ButterKnife.bind(this);

        initView();

        // Null when started without a "data" extra; updateView then hides the card instead of
        // failing.
        data = (ShopCardActivity.ShopData) getIntent().getSerializableExtra("data");
        // Must run after initView, since updateMajorView fills the adapter created there.
        updateView();
    }

    public void initView() {
        // the drawing cache of the content view is what gets saved to the gallery
        content.setDrawingCacheEnabled(true);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{ContextCompat.getColor(this,R.color.transparent_50), ContextCompat.getColor(this,R.color.transparent_10)});
        cover.setBackground(drawable);
        layout2.setBackgroundColor(Color.WHITE);

        adapter = new ServicesAdapter();
        services.setFocusable(false);
        services.setAdapter(adapter);
    }

    private void updateView() {
        updateMajorView();
        updateCodeView();
    }

    private void updateMajorView() {
        if (data != null) {
            ImageLoader2.load(img, data.img);
            name.setText(data.name);
            tel.setText(data.tel);
            addr.setText(data.addr);
            adapter.setData(data.services);
            info.setText(data.info);

            sv.setVisibility(View.VISIBLE);
        } else {
            sv.setVisibility(View.GONE);
        }
    }

    private void updateCodeView() {
        if (data != null) {
            // The code image is requested at the view's layout size, so the layout must give it
            // fixed pixel sizes rather than match_parent or wrap_content, which are negative
            // constants.
            ImageLoader2.loadWithSize(code, data.code, code.getLayoutParams().width, code.getLayoutParams().height);
        }
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    @OnClick(R.id.save)
    public void save() {
        try {
            // Saves whatever content has drawn so far; pressed before the images finish loading,
            // the saved picture lacks them.
            String url = MediaStore.Images.Media.insertImage(getContentResolver(), content.getDrawingCache(), "DXM_STORE", "门店");
            // The success toast shows only when insertImage returns a location; a null return or
            // any exception shows a failure toast instead.
            ToastUtils.show(url != null ? "已保存" : "保存失败");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("保存失败");
        }
    }
}
