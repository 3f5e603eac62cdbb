package com.selberix.asdsellerapk.main;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;

import com.elvelin.framework.util.DensityUtils;

/**
 * Builds one bottom tab: an icon, a title whose colour follows the activated state, and a hidden
 * badge.
 */
public final class TabItemView {

    public final MainActivity activity;
    public final TabItem item;
    public final FrameLayout container;
    public TabItemView(MainActivity activity, TabItem item) {
        this.activity = activity;
        this.item = item;

        // create tab view
        container = new FrameLayout(activity);

        // tab item
        LinearLayout tabItem = new LinearLayout(activity);
        tabItem.setOrientation(LinearLayout.VERTICAL);
        tabItem.setGravity(Gravity.CENTER);
        int px5 = DensityUtils.dpToPx(activity, 5f);
        tabItem.setPadding(px5, px5, px5, px5);
        ViewGroup.MarginLayoutParams tabItemParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        int px4 = DensityUtils.dpToPx(activity, 4f);
        tabItemParams.setMargins(px4, px4, px4, px4);
        container.addView(tabItem, tabItemParams);

        ImageView tabImg = new ImageView(activity);
        // Only the main and my tabs have icons; any other title gets resource 0, which clears the
        // image.
        switch(item.titleResId) {
            case R.string.main_main:
                tabImg.setImageResource(R.drawable.main_tab_ico);
                break;
            case R.string.main_my:
                tabImg.setImageResource(R.drawable.my_tab_ico);
                break;
            default:
                tabImg.setImageResource(0);
        }
        tabItem.addView(tabImg);

        TextView tabText = new TextView(activity);
        tabText.setText(item.titleResId);
        // The activated state must come first; the empty state list matches everything, so with it
        // first the activated colour would never apply.
        int[][] states = { { android.R.attr.state_activated }, { } };
        ColorStateList colorList = new ColorStateList(states,
                new int[]{ activity.getColor(R.color.black_custom7), activity.getColor(R.color.gray_custom14) });
        tabText.setTextColor(colorList);
        tabItem.addView(tabText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOnClickListener(new TabClickListener(this, item));

        // badge mark
        TextView explosionMark = new TextView(activity);
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        // SRC mode replaces the oval's colour with active_color.
        drawable.setColorFilter(activity.getColor(R.color.active_color), PorterDuff.Mode.SRC );
        explosionMark.setBackground(drawable);
        explosionMark.setTextColor(0xffffffff);
        explosionMark.setPadding(px4, px4, px4, px4);
        // Unit 1 means dp, so the size is 8dp.
        explosionMark.setTextSize(1, 8f);
        explosionMark.setGravity(Gravity.CENTER);
        // The badge starts hidden until a count is set.
        explosionMark.setVisibility(LinearLayout.GONE);
        int px15 = DensityUtils.dpToPx(activity, 15f);
        ViewGroup.MarginLayoutParams explosionMarkLayoutParams =
                new FrameLayout.LayoutParams(px15, px15, Gravity.CENTER_HORIZONTAL);
        explosionMarkLayoutParams.setMarginStart(px15);
        container.addView(explosionMark, explosionMarkLayoutParams);

        // The tag lets code holding only the view find this wrapper.
        container.setTag(this);
    }
}
