package com.elvelin.framework.lottery.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elvelin.framework.widget.WBShareItemView;
import com.selberix.asdsellerapk.R;

/**
 * 分享弹出窗体，各分享项的点击由传入的 OnClickListener 处理<br>
 */
public class PrizeSharePopupWindow extends PopupWindow {

	private View mMenuView;

	@SuppressLint("InflateParams") 
	public PrizeSharePopupWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so root layout params in the XML are ignored; the popup's
		// own width and height set below apply instead.
		mMenuView = inflater.inflate(R.layout.prizeshare_popupwindow, null);
		
		LinearLayout weixinfriend = (LinearLayout) mMenuView
				.findViewById(R.id.weixinfriend);
		LinearLayout qzoneshare = (LinearLayout) mMenuView
				.findViewById(R.id.qzoneshare);
		LinearLayout xinlang = (LinearLayout) mMenuView
				.findViewById(R.id.xinlang);
		LinearLayout checkerweima = (LinearLayout) mMenuView
				.findViewById(R.id.checkerweima);
		
		WBShareItemView share_webpage_view = (WBShareItemView)mMenuView.findViewById(R.id.share_webpage_view);
		// The webpage share view must be initialised before the listener is attached; the last two
		// arguments are the same description string.
		share_webpage_view.initWithRes(R.drawable.logo, R.string.weibosdk_demo_share_webpage_title,
				R.string.weibosdk_demo_share_webpage_desc, R.string.weibosdk_demo_share_webpage_desc);
		// 设置按钮监听
		weixinfriend.setOnClickListener(itemsOnClick);
		qzoneshare.setOnClickListener(itemsOnClick);
		xinlang.setOnClickListener(itemsOnClick);
		checkerweima.setOnClickListener(itemsOnClick);
		share_webpage_view.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
	
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);


		// 设置弹出窗体可点击

		this.setFocusable(true);
	

		// 设置弹出窗体动画效果

		this.setAnimationStyle(R.style.AnimBottomTranslateAlpha);

		// 实例化一个ColorDrawable颜色为半透明

		ColorDrawable dw = new ColorDrawable(0xb0000000);

		// 设置弹出窗体的背景

		this.setBackgroundDrawable(dw);

		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Taken from the inner panel on each touch, so it follows the layout; a touch
				// above the panel's top edge counts as outside.
				int height = mMenuView.findViewById(R.id.share_popupWindow)
						.getTop();
				int y = (int) event.getY();
				// Only the release dismisses, so a tap that starts on the dim area and ends on the
				// panel still closes only if it ends above it.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Always consumes the touch, so touches on the root view never pass further.
				return true;
			}
		});

	}

}
