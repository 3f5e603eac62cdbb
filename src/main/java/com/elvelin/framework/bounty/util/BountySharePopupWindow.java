package com.elvelin.framework.bounty.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.widget.WBShareItemView;
import com.google.zxing.WriterException;
import com.selberix.asdsellerapk.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bottom share sheet whose layout and visible targets depend on the type code; it also renders a
 * QR code from the passed string into bounty_img, using the user's avatar as its centre image.
 */
public class BountySharePopupWindow extends PopupWindow {
	private View mMenuView;
	Bitmap mBitmap;
	@SuppressLint("InflateParams")
	public BountySharePopupWindow(final Activity activity, View.OnClickListener itemsOnClick, final String qrContent,String type) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (type.equals("1")) {
			mMenuView = inflater.inflate(R.layout.quick_share_popupwindow, null);
		} else {
			mMenuView = inflater.inflate(R.layout.bounty_share_popupwindow, null);

		}
		final ImageView bounty_img=(ImageView) mMenuView.findViewById(R.id.bounty_img);
		LinearLayout weixin = (LinearLayout)mMenuView.findViewById(R.id.weixin);
		LinearLayout weixinfriend = (LinearLayout)mMenuView.findViewById(R.id.weixinfriend);
		LinearLayout qq = (LinearLayout)mMenuView.findViewById(R.id.qq);
		LinearLayout qzone = (LinearLayout)mMenuView.findViewById(R.id.qzoneshare);
		LinearLayout sina_weibo=(LinearLayout)mMenuView.findViewById(R.id.xinlang);
		LinearLayout duanxin=(LinearLayout)mMenuView.findViewById(R.id.dunxin);
		LinearLayout copylink=(LinearLayout)mMenuView.findViewById(R.id.lianjie);
		LinearLayout screenweima=(LinearLayout)mMenuView.findViewById(R.id.checkerweima);

		// Types "1" and "3" hide the SMS, copy-link and QR-code entries and the QR image; type "2"
		// keeps the entries but hides the image. INVISIBLE keeps the hidden entries' space in the
		// layout.
		if (type.equals("1")) {
			screenweima.setVisibility(View.INVISIBLE);
			copylink.setVisibility(View.INVISIBLE);
			duanxin.setVisibility(View.INVISIBLE);
			bounty_img.setVisibility(View.GONE);
		} else if(type.equals("2")){
			bounty_img.setVisibility(View.GONE);
		} else if(type.equals("3")) {
			screenweima.setVisibility(View.INVISIBLE);
			copylink.setVisibility(View.INVISIBLE);
			duanxin.setVisibility(View.INVISIBLE);
			bounty_img.setVisibility(View.GONE);
		}

		WBShareItemView share_webpage_view = (WBShareItemView) mMenuView
				.findViewById(R.id.share_webpage_view);
		share_webpage_view.initWithRes(R.drawable.logo, R.string.weibosdk_demo_share_webpage_title,
				R.string.weibosdk_demo_share_webpage_desc, R.string.weibosdk_demo_share_webpage_desc);

		 BitmapLoadTask bitmapLoadTask = new  BitmapLoadTask();
		 // The URL may be null; downloadBitmap then fails inside its try block and returns null,
		 // so the logo fallback applies.
		 String photo_url = PrefsManager.getInstance().getPrefs().getString("myUser_logo", null);
		  bitmapLoadTask.execute(photo_url);

		// 等待头像下载后生成带头像的二维码，失败时使用默认 logo
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mBitmap == null){
					mBitmap = BitmapFactory.decodeResource(
							activity.getResources(), R.drawable.logo);
				}
				Matrix matrix = new Matrix();
				float width = 40;
				// Scales the centre image to 80x80 pixels whatever its source size; for example, a
				// 200x100 avatar gets factors 0.4 and 0.8.
				float mW = 2.0F*width/mBitmap.getWidth();
				float mH = 2.0F*width/mBitmap.getHeight();
				matrix.setScale(mW, mH);
				// Replaces mBitmap with the scaled copy, so the field holds the 80x80 version from
				// here on.
				mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, false);
				try {
					NetworkUtil.showQrCode(mBitmap, qrContent, bounty_img);
				} catch (WriterException e) {
					e.printStackTrace();
				}
			}
		}, 1000);

		weixin.setOnClickListener(itemsOnClick);
		weixinfriend.setOnClickListener(itemsOnClick);
		qq.setOnClickListener(itemsOnClick);
		qzone.setOnClickListener(itemsOnClick);
		sina_weibo.setOnClickListener(itemsOnClick);
		duanxin.setOnClickListener(itemsOnClick);
		copylink.setOnClickListener(itemsOnClick);
		screenweima.setOnClickListener(itemsOnClick);
		share_webpage_view.setOnClickListener(itemsOnClick);

		setContentView(mMenuView);
		// The sheet spans the full width and is only as tall as its content.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottomTranslateAlpha);
		// This is 0xB0000000, a mostly opaque black that dims the screen behind the sheet.
		ColorDrawable localColorDrawable = new ColorDrawable(-1342177280);
		setBackgroundDrawable(localColorDrawable);
		this.mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// A release above the top of the share_popupWindow panel, in the dimmed area,
				// closes the popup; every touch is consumed either way.
				int panelTop = BountySharePopupWindow.this.mMenuView.findViewById(R.id.share_popupWindow).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP && y < panelTop)
					BountySharePopupWindow.this.dismiss();
				return true;
			}
		});
	}

	class BitmapLoadTask extends AsyncTask<String, Object, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... args) {
			return downloadBitmap(args);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			setBitmap(bitmap);
		}

		// 这里是下载图片的代码
		protected Bitmap downloadBitmap(String... path) {
			Bitmap  bitmap = null;
			HttpURLConnection urlConnection = null;
			InputStream inputStream = null;
			try {
				URL url = new URL(path[0]);
				LogUtil.log("------------->", url + "");
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.connect();

				long bitmapLength = urlConnection.getContentLength();

				// 用字节数组输出流接收数据
				inputStream = urlConnection.getInputStream();
				ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();

				byte[] buffer = new byte[1024];
				int offset = 0;
				while ((offset = inputStream.read(buffer)) != -1) {
					arrayOutputStream.write(buffer, 0, offset);
				}
				byte[] data = arrayOutputStream.toByteArray();

				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				inputStream.close();
			} catch (Exception e) {
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {}
				}
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
			return bitmap;
		}

		protected void setBitmap(Bitmap bitmap){
			super.onPostExecute(bitmap);
			// Assigned on the UI thread; it only has an effect if this happens before the delayed
			// runnable reads mBitmap.
			mBitmap = bitmap;
		}
	}
}
