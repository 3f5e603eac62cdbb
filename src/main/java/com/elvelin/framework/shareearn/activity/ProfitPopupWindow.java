package com.elvelin.framework.shareearn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

/**
 * Bottom sheet whose text comes from the saved "multiple_txt" preference. It dismisses itself on a
 * tap above its content panel.
 */
public class ProfitPopupWindow extends PopupWindow {

    private View mMenuView;

    private LinearLayout popupWindow;


    private TextView txt_multiple;

    @SuppressLint("InflateParams")
    public ProfitPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params are not applied; the width and
        // height set below define the window size instead.
        mMenuView = inflater.inflate(R.layout.activity_profit_popup, null);

        popupWindow = (LinearLayout) mMenuView.findViewById(R.id.profit_linear);

        txt_multiple=(TextView) mMenuView.findViewById(R.id.txt_multiple);
        // An empty string is shown when the preference has never been saved.
        txt_multiple.setText(PrefsManager.getInstance().getPreferences().getString("multiple_txt",""));
        // Taps on the content panel go to the caller's listener, not to the dismiss logic below.
        popupWindow.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        //设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可点击
        this.setFocusable(true);
        //进入退出动画
        this.setAnimationStyle(R.style.AnimBottomTranslateAlpha);

        //实例化一个ColorDrawable颜色为半义透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加熟悉事件监听
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The panel's top edge inside the root view marks where the tap-to-dismiss area
                // ends.
                int height = mMenuView.findViewById(R.id.profit_linear).getTop();
                int y = (int) event.getY();
                // Only the finger-up event dismisses, so the whole gesture ends before the window
                // closes.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // The root view consumes every touch, including touches that do not dismiss.
                return true;
            }
        });

    }
}
