package com.elvelin.framework.myshop.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elvelin.framework.widget.WBShareItemView;
import com.selberix.asdsellerapk.R;

/**
 * Bottom-anchored share menu; every share target reports to the one click listener passed in,
 * which must tell them apart by view id.
 */
public class SharePopupWindow extends PopupWindow {
    private View mMenuView;

    @SuppressLint("InflateParams")
    public SharePopupWindow(Activity context, View.OnClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so root layout params are ignored; width and height come
        // from setWidth and setHeight below.
        mMenuView = inflater.inflate(R.layout.share_popupwindow, null);

        LinearLayout weixin = (LinearLayout) mMenuView.findViewById(R.id.weixin);
        LinearLayout weixinFriend =(LinearLayout) mMenuView.findViewById(R.id.weixinfriend);
        LinearLayout qq = (LinearLayout) mMenuView.findViewById(R.id.qq);
        LinearLayout qqZone = (LinearLayout) mMenuView.findViewById(R.id.qzoneshare);
        LinearLayout sinaWeiBo =(LinearLayout) mMenuView.findViewById(R.id.xinlang);
        LinearLayout fourSquare = (LinearLayout) mMenuView.findViewById(R.id.dunxin);
        LinearLayout copy = (LinearLayout) mMenuView.findViewById(R.id.lianjie);
        LinearLayout twoDimension = (LinearLayout) mMenuView.findViewById(R.id.checkerweima);
        WBShareItemView itemViewShareWebpage = (WBShareItemView) mMenuView.findViewById(R.id.share_webpage_view);

        // The same string resource is passed for the last two arguments.
        itemViewShareWebpage.initWithRes(R.drawable.logo,
                R.string.weibosdk_demo_share_webpage_title,
                R.string.weibosdk_demo_share_webpage_desc,
                R.string.weibosdk_demo_share_webpage_desc);
        // 设置按钮监听
        weixin.setOnClickListener(listener);
        weixinFriend.setOnClickListener(listener);
        qq.setOnClickListener(listener);
        qqZone.setOnClickListener(listener);
        sinaWeiBo.setOnClickListener(listener);
        fourSquare.setOnClickListener(listener);
        copy.setOnClickListener(listener);
        twoDimension.setOnClickListener(listener);
        itemViewShareWebpage.setOnClickListener(listener);


        
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottomTranslateAlpha);
        //设置背景 半透明
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Top of the inner panel within the content view; a touch above it counts as
                // outside. A release at y=120 with the panel top at 300 closes the popup.
                int height = mMenuView.findViewById(R.id.share_popupWindow).getTop();
                int y = (int) event.getY();
                // Only the release is checked, so a drag that starts above the panel and ends
                // inside it does not dismiss.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consumes every touch on the content view, including those inside the panel that
                // reach it.
                return true;
            }
        });

    }
}
