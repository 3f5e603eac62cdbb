package com.elvelin.framework.myself.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;

/**
 * Bottom popup for changing the avatar. Both option rows share the caller's listener, which tells
 * them apart by view id.
 */
public class MyUserPhotoPopupWindow extends PopupWindow {
    private View mMenuView;
    private TextView btn_take_photo, btn_pick_photo, btn_cancel,mPopupWindow_ttitle;
    private RelativeLayout relativeLayout,RelativeLayout2;

    @SuppressLint("InflateParams")
	public MyUserPhotoPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.myself_set_popupeindow, null);
        mPopupWindow_ttitle=(TextView)mMenuView.findViewById(R.id.myshop_set_popupWindow_tv);
        mPopupWindow_ttitle.setText("修改头像");
        relativeLayout = (RelativeLayout)mMenuView.findViewById(R.id.relativeLayout);
        RelativeLayout2 = (RelativeLayout)mMenuView.findViewById(R.id.RelativeLayout2);
        btn_cancel = (TextView) mMenuView.findViewById(R.id.myself_set_popupWindow_btn_cancel);
        //取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
            	MyUserPhotoPopupWindow.this.dismiss();
            }
        });
        // The two option rows go to the caller's listener and do not dismiss the popup here; the
        // caller decides when to close it.
        relativeLayout.setOnClickListener(itemsOnClick);
        RelativeLayout2.setOnClickListener(itemsOnClick);
        //设置弹出窗口的View
        this.setContentView(mMenuView);
        //设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗口可点击
        this.setFocusable(true);
        //设置弹出窗口动画
        this.setAnimationStyle(R.style.AnimBottomTranslateAlpha);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗口的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
                // A tap is treated as outside the panel when it lands above the top edge of the
                // inner layout, measured in mMenuView coordinates.
                int height = mMenuView.findViewById(R.id.myself_set_popupWindow_pop_layout).getTop();
                int y = (int) event.getY();
                // Dismissing only on ACTION_UP keeps a drag that starts above the panel from
                // closing it early.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                    	MyUserPhotoPopupWindow.this.dismiss();
                    }
                }
                // Returning true consumes every touch on the overlay so it never reaches the views
                // behind it.
                return true;
            }
        });
    }
}
