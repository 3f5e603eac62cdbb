package com.selberix.asdsellerapk.choose_pic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.widget.TitleBar;

import java.util.ArrayList;

import base.BaseActivity;

import imgpager.ImgPageChangeListener;
import imgpager.ImgPagerAdapter;

public class ImgViewActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    public ArrayList images;
    public TitleBar titleBar;

    /**
     * Data must be a Serializable ArrayList of images; pos is zero-based.
     */
    public static void start(Context ctx, ArrayList data, int pos) {
        ctx.startActivity(new Intent(ctx, ImgViewActivity.class)
                .putExtra("data", data).putExtra("pos", pos));
    }

    /**
     * The title is one-based; for example, pos 0 of 3 images shows "(1/3)".
     */
    public final void updateTitle(int pos) {
        titleBar.setTitle("查看图片(" + (pos + 1) + "/" + images.size() + ")");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list and start index arrive through the intent extras written by start().
        images = (ArrayList) getIntent().getSerializableExtra("data");
        // A null or empty list closes the screen before any layout is set, so updateTitle never
        // divides into an empty pager.
        if (images == null || images.size() == 0) {
            finish();
            return;
        }
        setContentView(R.layout.img_view_activity);
        setupViews();

        titleBar = findViewById(R.id.titleBar);
        int pos = getIntent().getIntExtra("pos", 0);
        ViewPager pager = findViewById(R.id.pager);
        pager.addOnPageChangeListener(new ImgPageChangeListener(this, 1));
        pager.setAdapter(new ImgPagerAdapter(this));
        // The title is set before moving the pager, so it is already right even when pos is 0 and
        // no page change fires.
        updateTitle(pos);
        pager.setCurrentItem(pos);
    }
}
