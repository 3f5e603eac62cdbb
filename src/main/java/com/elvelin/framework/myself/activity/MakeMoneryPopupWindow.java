package com.elvelin.framework.myself.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelin.framework.bounty.util.ShareDialog;
import com.elvelin.framework.myself.activity.entiy.MakeMoneryEnty;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.List;

@SuppressLint("InflateParams")
@SuppressWarnings("deprecation") 
public class MakeMoneryPopupWindow extends PopupWindow {
	private View mMenuView;
	private LinearLayout makemonery_popupWindow;
	private TextView makemonery_share1;
	private TextView makemonery_desc1;
	private TextView makemonery_share2;
	private TextView makemonery_desc2;
	private LinearLayout LinearLayout1;
	private LinearLayout LinearLayout2;

	public MakeMoneryPopupWindow(final Activity context,
			View.OnClickListener itemsOnClick, final String txt_msg1,
			final String txt_msg2, final String txt, final String url,final List<MakeMoneryEnty.shareInfos> shareInfos,final int id) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.makemonery_popupeindow, null);
		makemonery_popupWindow = (LinearLayout) mMenuView.findViewById(R.id.makemonery_popupWindow_pop_layout);
		LinearLayout1=(LinearLayout) mMenuView.findViewById(R.id.LinearLayout1);
		LinearLayout2=(LinearLayout) mMenuView.findViewById(R.id.LinearLayout2);
		// Placeholder children from the layout are cleared so only the rows built from shareInfos
		// remain; an empty list leaves the container empty.
		makemonery_popupWindow.removeAllViews();
		for (int i = 0; i < shareInfos.size(); i++) {
			final MakeMoneryEnty.shareInfos info=shareInfos.get(i);
			View makemonery_text = context.getLayoutInflater().inflate(R.layout.makemonery_text, null);
			((TextView) makemonery_text.findViewById(R.id.makemonery_share1)).setText(info.showInfo.title);
			((TextView) makemonery_text.findViewById(R.id.makemonery_desc1)).setText(info.showInfo.desc);
			makemonery_text.findViewById(R.id.LinearLayout1);
			makemonery_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String rawUrl = info.shareInfo.url;
					String title = info.shareInfo.title;
					String desc = info.shareInfo.txt;
					String icon = info.shareInfo.logo;
					// Every '#' in the share URL becomes '&' before it is handed to the dialog.
					String url = rawUrl.replace("#", "&");
					// Ids "0" to "5" currently build the same dialog; any other id, or a null
					// shareId, gives no dialog or throws, since switching on a null String fails.
					switch (info.shareInfo.shareId) {
						case "0":
							ShareDialog dialog = new ShareDialog(context, icon,
									MaisidiApplication.getInstance().api, url, title, desc, id, "0", "1");
							// The dialog is anchored to bounty_main_rl, so the hosting activity's
							// layout must contain that view.
							dialog.show(context.findViewById(R.id.bounty_main_rl));
							break;
						case "1":
							ShareDialog dialog1 = new ShareDialog(context, icon,
									MaisidiApplication.getInstance().api, url, title, desc, id, "0", "1");
							dialog1.show(context.findViewById(R.id.bounty_main_rl));
							break;
						case "2":
							ShareDialog dialog2 = new ShareDialog(context, icon,
									MaisidiApplication.getInstance().api, url, title, desc, id, "0", "1");
							dialog2.show(context.findViewById(R.id.bounty_main_rl));
							break;
						case "3":
							ShareDialog dialog3 = new ShareDialog(context, icon,
									MaisidiApplication.getInstance().api, url, title, desc, id, "0", "1");
							dialog3.show(context.findViewById(R.id.bounty_main_rl));
							break;
						case "4":
							ShareDialog dialog4 = new ShareDialog(context, icon,
									MaisidiApplication.getInstance().api, url, title, desc, id, "0", "1");
							dialog4.show(context.findViewById(R.id.bounty_main_rl));
							break;
						case "5":
							ShareDialog dialog5 = new ShareDialog(context, icon,
									MaisidiApplication.getInstance().api, url, title, desc, id, "0", "1");
							dialog5.show(context.findViewById(R.id.bounty_main_rl));
							break;
					}
				}
			});
			makemonery_popupWindow.addView(makemonery_text);
		}
		// Both fixed rows share the caller's listener, which tells them apart by view id.
		LinearLayout1.setOnClickListener(itemsOnClick);
		LinearLayout2.setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focus lets the popup take touches and the back key so it can be dismissed.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottomTranslateAlpha);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// A background drawable is required for outside touches and back to dismiss the popup;
		// 0xb0000000 is a translucent black scrim.
		this.setBackgroundDrawable(dw);
		// Dismiss when the user taps above the popup content
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Top of the content layout in mMenuView coordinates; touches above it fall on the
				// scrim.
				int height = mMenuView.findViewById(R.id.makemonery_popupWindow_pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Every touch is consumed, so touches never reach views beneath the root.
				return true;
			}
		});
	}
}
