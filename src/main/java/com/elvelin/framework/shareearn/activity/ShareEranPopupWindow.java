package com.elvelin.framework.shareearn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.selberix.asdsellerapk.R;

/**
 * Full-width popup showing one remote image over a translucent dark background; it closes on the
 * caller's click listener or on a tap above the image area.
 */
public class ShareEranPopupWindow extends PopupWindow {

	private View mMenuView;
	private RelativeLayout popupWindow;
	private ImageView shareearn_bgImg;

	@SuppressLint("InflateParams")
	public ShareEranPopupWindow(Activity context, View.OnClickListener itemsOnClick, String imgurl) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.shareeran_popupeindow, null);
		popupWindow = (RelativeLayout) mMenuView
				.findViewById(R.id.popupWindow_pop_layout);

		shareearn_bgImg = (ImageView) mMenuView.findViewById(R.id.shareearn_bgImg);
		// The transparent drawable is passed as placeholder, error and fallback image, so a failed
		// load leaves the popup blank.
		ImageLoader2.load(context,imgurl,shareearn_bgImg,R.drawable.transparent,R.drawable.transparent,R.drawable.transparent,0);
		popupWindow.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottomTranslateAlpha);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {

				// The top of the image container, in mMenuView's coordinates, marks the boundary
				// between the image area and the space above it.
				int height = mMenuView.findViewById(
						R.id.popupWindow_pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only releases above the container dismiss the popup. Touches below it are
					// consumed and ignored because the listener always returns true.
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
