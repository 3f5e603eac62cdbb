package com.elvelin.framework.activity.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elvelin.framework.activity.popup.entity.PopupTypeEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.mycoupon.activity.MyCouPonActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * 新人优惠券
 */
public class NewUserPopupWindow extends PopupWindow {

	/**
	 * Full-screen popup that shows the first image of entity.Data; entity.Data must hold at least
	 * one item, or get(0) throws.
	 */
	public NewUserPopupWindow(final Context context, final PopupTypeEntity entity) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.popup_home_newuser, null);
		setContentView(view);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

		// A non-null background lets the window close on outside touch and the back key, which a
		// PopupWindow ignores without one.
		setBackgroundDrawable(new BitmapDrawable());

		// Screen height in pixels, read once here and used later to place the image vertically.
		final int height = NetworkUtil.getScreenSize()[1];

		final ImageView close = (ImageView) view.findViewById(R.id.close);
		final ImageView imgContent = (ImageView) view.findViewById(R.id.imgcontent);
		final RoundedImageView imgUser = (RoundedImageView) view.findViewById(R.id.imguser);
		ImageLoader.getInstance().displayImage(entity.Data.get(0).img, imgContent, ImageLoader2.createOptions(R.drawable.transparent, 0), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					// The image is shown 350dp wide, and its height keeps the bitmap's aspect
					// ratio. At density 2 and a 400x600 bitmap, that gives 700 by 1050 px.
					int width = (int) (NetworkUtil.getDensity() * 350);
					int imgConentHeightV = (int) (((float) width * (float) loadedImage.getHeight() / (float) loadedImage.getWidth()));
					RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width, imgConentHeightV);
					layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
					// The top margin is 40% of the free vertical space, so the image sits a little
					// above center. On a 1920 px screen with a 1050 px image, the margin is
					// (1920-1050)*0.8/2 = 348.
					layout.setMargins(0, (int) ((height - imgConentHeightV) * 0.8 / 2), 0, 0);
					imgUser.setLayoutParams(layout);
					imgUser.setImageDrawable(new BitmapDrawable(loadedImage));
					// The close button stays hidden until the image has loaded, so a failed load
					// leaves no visible way to close except outside touch.
					close.setVisibility(View.VISIBLE);
				}
			}
		});

		imgUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateWindowState(entity.window_type_id, entity.window_type, context);
			}
		});

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Posts state "0" for this window type for the current user, falling back to user id "0". Only
	 * a "0000" reply code opens the coupon list and closes the popup; any other reply leaves the
	 * popup open.
	 */
	private void updateWindowState(final String windowTypeId, final String windowType, final Context context) {
		try {
			JSONObject json = new JSONObject();
			json.put("seller_id", PrefsManager.getInstance().getPreferences().getString("userid", "0"));
			json.put("window_type_id", windowTypeId);
			json.put("window_type", windowType);
			json.put("state", "0");
			new AsyncHttpUtils().post(json.toString(), ApiConstants.UPDATE_WINDOW_STATE, ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int statusCode, String result, Throwable error) {
					BaseResponse data = JsonUtils.fromJson(result, BaseResponse.class);
					if (data != null && !TextUtils.isEmpty(data.Code) && data.Code.equals("0000")) {
						context.startActivity(new Intent(context, MyCouPonActivity.class));
						dismiss();
					} else if (data != null && !TextUtils.isEmpty(data.Message)) {
						Toast.makeText(context, data.Message, Toast.LENGTH_SHORT).show();
					} else if (error != null) {
						Toast.makeText(context, R.string.requesterror, Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
