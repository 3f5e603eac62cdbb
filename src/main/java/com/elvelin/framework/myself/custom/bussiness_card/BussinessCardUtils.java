package com.elvelin.framework.myself.custom.bussiness_card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.elvelin.framework.repository.bean.response.GetShareInfoRes;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.StorageUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.selberix.asdsellerapk.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.annotation.Nullable;

public class BussinessCardUtils {

	/**
	 * Renders the card off screen into contentParent, turns it into a bitmap through callback and
	 * then empties contentParent. card.job may be null, in which case the job line is hidden.
	 */
	public static void renderCard(Context context, ViewGroup contentParent, BussinessCard card, OnGenerateBussinessCard callback) {
		LayoutInflater inflater = LayoutInflater.from(context);
		final View mainContent = inflater.inflate(R.layout.business_card_simple, contentParent, true);

		final SimpleDraweeView view = (SimpleDraweeView) mainContent.findViewById(R.id.img);
		CardView layout = (CardView) mainContent.findViewById(R.id.layout);
		layout.setCardBackgroundColor(0xFFFAFAFA);

		View edit = mainContent.findViewById(R.id.edit);
		edit.setVisibility(View.GONE);

		View ico = mainContent.findViewById(R.id.ico);
		ico.setVisibility(View.GONE);

		((TextView) mainContent.findViewById(R.id.name)).setText(card.name);

		TextView job = (TextView) mainContent.findViewById(R.id.job);

		// When the job text has none of the four grade words, both values stay 0. That means no
		// leading icon and a fully transparent text color.
		int drawable = 0;
		int colorInt = 0;
		// Order matters because the checks use contains and the first match wins. A job naming
		// more than one grade gets the first one listed here.
		if (card.job == null) {
			// no job title, so no grade icon or color
		} else if (card.job.contains("白银")) {
			drawable = R.drawable.new_good_detail_gbaiyin;  // 白银
			colorInt = 0xFFDEDFE0;
		} else if (card.job.contains("铂金")) {
			drawable = R.drawable.new_good_detail_gbojin;  // 铂金
			colorInt = 0xFFD8AF78;
		} else if (card.job.contains("金牌")) {
			drawable = R.drawable.new_good_detail_gjinpai;	// 金牌
			colorInt = 0xFFB6986E;
		} else if (card.job.contains("钻石")) {
			drawable = R.drawable.new_good_detail_gzuanshi;	// 钻石
			colorInt = 0xFF1D1D1D;
		}
		job.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0);
		job.setText(card.job);
		job.setTextColor(colorInt);
		job.setVisibility(!TextUtils.isEmpty(card.job) ? View.VISIBLE : View.GONE);

		ViewGroup layout2 = (ViewGroup) mainContent.findViewById(R.id.layout2);
		layout2.removeAllViews();
		if (!TextUtils.isEmpty(card.phone))
			layout2.addView(BusinessCardFragment.createCardItemView(inflater, layout2, R.drawable.dxm_ico_assistant_phone, card.phone));
		if (!TextUtils.isEmpty(card.wxname))
			layout2.addView(BusinessCardFragment.createCardItemView(inflater, layout2, R.drawable.dxm_ico_assistant_wechat, card.wxname));
		if (!TextUtils.isEmpty(card.address)) {
			layout2.addView(BusinessCardFragment.createCardItemView(inflater, layout2, R.drawable.dxm_ico_address, card.address));
		}

		// 快捷服务
		GridView services = (GridView) mainContent.findViewById(R.id.services);
		services.setFocusable(false);
		services.setAdapter(new ServicesAdapter(card.services));

		// The view is never attached to a window, so it is measured and laid out by hand. The
		// width is the screen width, and the height is whatever the content needs. Without this
		// step the measured size would be 0 and the bitmap could not be created.
		int widthMeasure = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
		int heightMeasure = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		mainContent.measure(widthMeasure, heightMeasure);
		mainContent.layout(0, 0, mainContent.getMeasuredWidth(), mainContent.getMeasuredHeight());

		// With no avatar URL the card is captured straight away, using the local placeholder
		// resource.
		if (TextUtils.isEmpty(card.img)) {
			view.setImageURI("res:///2131230831");
			captureView(mainContent, callback);
			contentParent.removeAllViews();
		} else {
			// capture the card only after the avatar has loaded or failed
			view.setController(Fresco.newDraweeControllerBuilder().setOldController(view.getController())
					.setControllerListener(new BaseControllerListener<ImageInfo>() {
						@Override
						public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
							onImageSet(id, imageInfo, animatable);
						}

						public void onImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
							captureView(mainContent, callback);
							contentParent.removeAllViews();
						}

						// Failure still captures the card, with the placeholder image, so callback
						// is reached on this path as well.
						@Override
						public void onFailure(String id, Throwable throwable) {
							view.setImageURI("res:///2131230831");
							captureView(mainContent, callback);
							contentParent.removeAllViews();
						}
					})
					.setUri(card.img)
					.build());
		}
	}

	/**
	 * The bitmap is recycled as soon as callback returns. callback must copy or use it
	 * synchronously and must not keep the reference.
	 */
	private static void captureView(View v, OnGenerateBussinessCard callback) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			v.draw(canvas);
			callback.on(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
		}
	}

	public static interface OnGenerateBussinessCard {
		void on(Bitmap bitmap);
	}

	/**
	 * Overwrites the same file name in the storage directory on every call. Errors are only
	 * logged, so the caller gets no sign that the write failed.
	 */
	public static void saveBitmap(Context context, Bitmap b) {
		BufferedOutputStream bos = null;
		try {
			File f = new File(StorageUtil.getStorageDir(), "bussiness_card.jpg");
			f.createNewFile();
			bos = new BufferedOutputStream(new FileOutputStream(f));
			// Quality 100 is the highest JPEG quality, which gives the largest file.
			b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			Log.e(BussinessCardUtils.class.getName(), "bussiness_card.jpg：" + f.getAbsolutePath());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Shares a WeChat mini program card. webpageUrl serves as the fallback page for clients that
	 * cannot open mini programs. The title comes from info.content and the description from
	 * info.title, so the fields are swapped relative to their names.
	 */
	public static void shareMiniProgram(IWXAPI wxApi, GetShareInfoRes.Data info, Bitmap thumb) {
		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		miniProgramObj.miniprogramType = 0;
		miniProgramObj.webpageUrl = info.url;
		miniProgramObj.userName = info.user_name;
		miniProgramObj.path = info.password_path;
		WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		msg.title = info.content;
		msg.description = info.title;
		msg.thumbData = DensityUtils.bitmapToBytes(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp suffix gives each request its own transaction id, which lets the reply be
		// matched to the request.
		req.transaction = "miniprogram" + System.currentTimeMillis();
		req.message = msg;
		req.scene = 1;
		wxApi.sendReq(req);
	}
}
