/*
 * Shows one store's detail screen. It takes a StoreEntity from the launching intent, then fetches
 * the full store record and fills in the image carousel, opening hours, address, phone and WeChat
 * links. After the first image load, a delayed Handler message starts a CountDownTimer that moves
 * the ViewPager forward every 5 seconds, while page selection moves the highlighted dot. A
 * broadcast receiver adds or removes a blur around the share dialog and swaps in a new entity on
 * collection updates. Liking posts to the server and flips the entity's collection flag, and a
 * daily check-in is saved in preferences as a timestamp.
 */
package com.elvelin.framework.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.shareearn.v2.dialog.TipDialogFragment;
import com.elvelin.framework.store.adapter.StoreImagePagerAdapter;
import com.elvelin.framework.store.response.StoreDetailResponse;
import com.elvelin.framework.store.response.entity.StoreEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.BlurUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.AlwaysMarqueeTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 门店详情
 */

public class StoreDetailActivity extends SuperActivity implements View.OnClickListener {

	private ViewPager mViewPager;

	/**
	 * Stays null until the store info response arrives, so page events before then fall into the
	 * catch in onPageSelected.
	 */
	private StoreImagePagerAdapter adapter;

	/**
	 * Starts as the intent extra, is replaced by the server's Data on success and by the
	 * ACTION_STORE_COLLECTION broadcast; its collection field drives the like icon.
	 */
	private StoreEntity entity;

	/**
	 * Holds one dot per image; the single disabled dot marks the current page.
	 */
	private LinearLayout llyt_dots;

	private TextView open_time, address, distance, tel;

	private LinearLayout layout_weshop, layout_wechat;

	private ImageView check_in;

	/**
	 * Created lazily by handler and cancelled in onDestroy.
	 */
	private CountDownTimer timer;

	/**
	 * True while the pager is dragging or settling, so auto-advance ticks skip instead of fighting
	 * the user's swipe.
	 */
	private boolean isOnPageScroll;

	/**
	 * Same view as option_icon; its tag holds an Integer 0 or 1 mirroring entity.collection, which
	 * collectionStore reads back.
	 */
	private ImageView iv_collection;

	/**
	 * Supplies seller_id for both requests and is read before the first request is sent.
	 */
	private UserEntity userEntity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);

		Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
		AppBarLayout.LayoutParams toolbar_layout_params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
		toolbar.setLayoutParams(toolbar_layout_params);
		setSupportActionBar(toolbar);
		// With only DISPLAY_SHOW_CUSTOM set, the default title and home views are hidden, so the
		// inflated marquee view below takes the whole bar.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		View v = getLayoutInflater().inflate(R.layout.actionbar_view_marquee, null);
		v.setBackgroundResource(R.drawable.dot_white_line_bottom);
		ActionBar.LayoutParams actionParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		getSupportActionBar().setCustomView(v, actionParams);

		findViewById(R.id.actionbar_back).setOnClickListener(this);

		findViewById(R.id.option_icon_left).setVisibility(View.VISIBLE);
		findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
		findViewById(R.id.option_icon_left).setOnClickListener(this);
		findViewById(R.id.option_icon).setOnClickListener(this);

		((ImageView) findViewById(R.id.option_icon_left)).setImageResource(R.drawable.ico_share_btn);
		((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_nearby_like_normal);

		// The extra must be present, since store_name here and Id at the end of onCreate are read
		// at once.
		entity = (StoreEntity) getIntent().getSerializableExtra("entity");
		((AlwaysMarqueeTextView) findViewById(R.id.actionbar_title)).setText(entity.store_name);

		mViewPager = (ViewPager) findViewById(R.id.pager);
		llyt_dots = (LinearLayout) findViewById(R.id.llyt_dots);
		open_time = (TextView) findViewById(R.id.open_time);
		address = (TextView) findViewById(R.id.address);
		distance = (TextView) findViewById(R.id.distance);
		tel = (TextView) findViewById(R.id.tel);

		layout_weshop = (LinearLayout) findViewById(R.id.layout_weshop);
		layout_weshop.setOnClickListener(this);
		layout_wechat = (LinearLayout) findViewById(R.id.layout_wechat);
		layout_wechat.setOnClickListener(this);

		check_in = (ImageView) findViewById(R.id.check_in);
		iv_collection = (ImageView) findViewById(R.id.option_icon);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				try {
					if (adapter.getImages().size() == 0) {
						return;
					}

					// Maps the pager position to an image index, e.g. with 3 images position 4
					// gives dot 1.
					int index = position % adapter.getImages().size();
					// Enable every dot first so only the selected one ends up disabled.
					for (int i = 0; i < llyt_dots.getChildCount(); i++) {
						ImageView imv = (ImageView) llyt_dots.getChildAt(i);
						imv.setEnabled(true);
					}

					ImageView dotView = (ImageView) llyt_dots.getChildAt(index);
					dotView.setEnabled(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
					// The idle state clears the flag so the next timer tick can advance again.
					case ViewPager.SCROLL_STATE_IDLE:
						isOnPageScroll = false;
						break;
					case ViewPager.SCROLL_STATE_DRAGGING:
						isOnPageScroll = true;
						break;
					case ViewPager.SCROLL_STATE_SETTLING:
						isOnPageScroll = true;
						break;
				}
			}
		});
		userEntity = UserUtils.getUser();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW");
		filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE");
		filter.addAction("com.selberix.asdsellerapk.ACTION_STORE_COLLECTION");
		// Not exported, so only broadcasts from within this app reach the receiver.
		ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

		// Liking stays disabled until store info loads; intCollection meanwhile shows the icon
		// from the intent entity's flag.
		iv_collection.setEnabled(false);
		intCollection();

		// Reads 0 when no check-in was ever saved; the icon shows pressed only if the saved day
		// matches today.
		long date = PrefsManager.getInstance().getPreferences().getLong("STORE_CHECK_IN", 0);
		if (DateUtils.toDay(DateUtils.now()) == DateUtils.toDay(date)) {
			check_in.setImageResource(R.drawable.ico_nearby_qiandao_pressed);
		} else {
			check_in.setImageResource(R.drawable.ico_nearby_qiandao_normal);
		}

		getStoreInfo(entity.Id);
	}

	// 门店详情
	private void getStoreInfo(long store_id) {
		try {
			showProgressDialog(R.string.loading);

			// 接口参数
			JSONObject json = new JSONObject();
			json.put("YngStoreAction", "get_store_info"); // API_NAME
			json.put("store_id", String.valueOf(store_id));
			json.put("seller_id", userEntity.getSeller_id()); // 卖家编号

			// 上传数据并请求接口
			new AsyncHttpUtils().request2(json.toString(), ApiConstants.STORE_URL, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int statusCode, String content, Throwable error) {
					// statusCode and error are not inspected; only content is parsed, and the
					// progress dialog is hidden first in every case.
					hideProgressDialog();
					try {
						handleResponse(content);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				/**
				 * 处理接口响应
				 *
				 * @param content 响应内容
				 */
				private void handleResponse(String content) throws Exception {

					StoreDetailResponse resp = JsonUtils.fromJson(content, StoreDetailResponse.class);
					// "0000" is the success code; anything else shows the server Message or a
					// generic error toast.
					if (resp != null && !TextUtils.isEmpty(resp.Code) && resp.Code.equals("0000")) {

						iv_collection.setEnabled(true);
						// Uses the old entity's flag here; intCollection below overwrites the tag
						// from the new entity.
						iv_collection.setTag(entity.collection);

						adapter = new StoreImagePagerAdapter(StoreDetailActivity.this, resp.Data.store_img);
						mViewPager.setAdapter(adapter);

						// Dots and autoplay appear only for two or more images; a single image
						// gets neither.
						if (resp.Data.store_img != null && resp.Data.store_img.size() > 1) {
							showDots(resp.Data.store_img);
							// After 5 seconds the handler starts the timer, which then ticks every
							// 5 seconds.
							handler.sendEmptyMessageDelayed(0, 5000);
						}

						// From here on share fields, Id and collection come from the server
						// record.
						entity = resp.Data;

						// A true tag unlocks the share button, which onClick ignores until info
						// has loaded.
						findViewById(R.id.option_icon_left).setTag(true);
						intCollection();

						open_time.setText(entity.open_time);
						address.setText(entity.address);
						tel.setText(entity.tel);

						// The tags carry the link strings that onClick reads; they stay null until
						// this point.
						layout_weshop.setTag(entity.wechat_online);
						layout_wechat.setTag(entity.wechat_public);
					} else {
						if (resp != null && !TextUtils.isEmpty(resp.Message)) {
							showToast(resp.Message);
						} else {
							showToast(R.string.requesterror);
						}
					}
				}

				/**
				 * 显示轮播图对应的圆点
				 */
				private void showDots(List<StoreEntity.ImgEntity> uris) {
					try {
						// Clearing first keeps the dot count equal to the image count if this runs
						// again.
						llyt_dots.removeAllViews();
						for (int i = 0; i < uris.size(); i++) {
							ImageView imv = (ImageView) getLayoutInflater().inflate(R.layout.adsense_dot_item, null);
							imv.setEnabled(true);
							llyt_dots.addView(imv);
						}
						// Page 0 is shown first, so its dot starts disabled.
						ImageView dotView = (ImageView) llyt_dots.getChildAt(0);
						dotView.setEnabled(false);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Matches the registration in onCreate; the handler message and timer are also stopped so
		// no page change runs after destroy.
		unregisterReceiver(receiver);
		handler.removeMessages(0);
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_back:
				finish();
				break;
			case R.id.option_icon:
				collectionStore(entity.Id);
				break;
			case R.id.option_icon_left:
				// Share works only after a successful load has set the tag to true.
				if (v.getTag() == null || !(boolean) v.getTag()) return;
				// This activity's own receiver picks this up and blurs R.id.main behind the
				// dialog.
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"));
				ShareDialogFragment.newInstance(1, entity.share_img, entity.share_url, entity.share_title, entity.share_content, "")
						.show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
				break;
			case R.id.layout_tel:
			String telString = tel.getText().toString().trim();
				if (TextUtils.isEmpty(telString)) return;
				// Strips dashes and spaces, e.g. "0571-8888 1234" becomes "057188881234";
				// ACTION_DIAL only opens the dialer, it does not place the call.
				telString = telString.replace("-", "").replace(" ","");
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telString)));
				break;
			case R.id.layout_weshop:
				// The tag is null until store info loads, and non-String tags are ignored.
				if (v.getTag() == null || !(v.getTag() instanceof String)) return;
				String wechat_online = (String) v.getTag();
				// A blank or whitespace-only link is ignored.
				if (TextUtils.isEmpty(wechat_online) || TextUtils.isEmpty(wechat_online.trim())) {
					return;
				}
				startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(wechat_online)));
				break;
			case R.id.layout_wechat:
				if (v.getTag() == null || !(v.getTag() instanceof String)) return;
				String wechat_public = (String) v.getTag();
				if (TextUtils.isEmpty(wechat_public) || TextUtils.isEmpty(wechat_public.trim()))
					return;
				// Passes the public account value to the tip dialog along with its message and
				// confirm and cancel labels.
				TipDialogFragment dialogFragment2 = TipDialogFragment.newInstance(getString(R.string.store_nearby_detail_dialog_msg), getString(R.string.store_nearby_detail_dialog_confirm), getString(R.string.cancel), wechat_public, 1);
				dialogFragment2.show(getSupportFragmentManager(), TipDialogFragment.class.getName());
				break;
			case R.id.check_in_layout:
				long date = PrefsManager.getInstance().getPreferences().getLong("STORE_CHECK_IN", 0);
				long now = DateUtils.now();

				// Compares calendar days, so a second tap on the same day only shows the repeat
				// toast and saves nothing.
				if (DateUtils.toDay(now) == DateUtils.toDay(date)) {
					check_in.setImageResource(R.drawable.ico_nearby_qiandao_pressed);
					showToast(R.string.store_nearby_detail_check_in_repeat);
					return;
				}

				// Saves the current time as the new check-in.
				PrefsManager.getInstance().putLong("STORE_CHECK_IN", now);
				check_in.setImageResource(R.drawable.ico_nearby_qiandao_pressed);
				showToast(R.string.store_nearby_detail_check_in_success);
				break;
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) return;
			// Each action string here matches one added to the filter in onCreate.
			if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW")) {
				BlurUtils.add(StoreDetailActivity.this, (ViewGroup) findViewById(R.id.main));
			} else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE")) {
				BlurUtils.remove((ViewGroup) findViewById(R.id.main));
			} else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_STORE_COLLECTION")) {
				// Replaces the whole entity, not just its flag, then redraws the like icon from
				// it.
				StoreEntity entity = (StoreEntity) intent.getSerializableExtra("entity");
				StoreDetailActivity.this.entity = entity;
				intCollection();
			}
		}
	};

	private void intCollection() {
		// Zero maps to tag 0 and the normal icon; any other value maps to tag 1 and the pressed
		// icon.
		if (entity.collection == 0) {
			iv_collection.setTag(0);
			iv_collection.setImageResource(R.drawable.ico_nearby_like_normal);
		} else {
			iv_collection.setTag(1);
			iv_collection.setImageResource(R.drawable.ico_nearby_like_pressed);
		}
	}

	// 门店点赞、取消点赞
	private void collectionStore(long store_id) {
		try {
			showProgressDialog(R.string.loading);

			// 接口参数
			JSONObject json = new JSONObject();
			json.put("YngStoreAction", "collection_store"); // API_NAME
			json.put("store_id", String.valueOf(store_id)); // 店铺编号
			json.put("seller_id", userEntity.getSeller_id()); // 卖家编号

			// 上传数据并请求接口
			new AsyncHttpUtils().request2(json.toString(), ApiConstants.STORE_URL, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int statusCode, String content, Throwable error) {
					hideProgressDialog();
					try {
						handleResponse(content);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				/**
				 * 处理接口响应
				 *
				 * @param content 响应内容
				 */
				private void handleResponse(String content) throws Exception {

					StringResponse resp = JsonUtils.fromJson(content, StringResponse.class);
					if (resp != null && !TextUtils.isEmpty(resp.Code) && resp.Code.equals("0000")) {

						// On success the server's Data text is shown as the toast.
						showToast(resp.Data);
						// Toggles from the tag rather than the entity, e.g. tag 1 sets collection
						// to 0 and shows the normal icon.
						int collection = (int) iv_collection.getTag();
						entity.collection = (collection == 1) ? 0 : 1;
						intCollection();
					} else {
						if (resp != null && !TextUtils.isEmpty(resp.Message)) {
							showToast(resp.Message);
						} else {
							showToast(R.string.requesterror);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only message 0 is sent, once, after the first successful load with two or more images.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Long.MAX_VALUE makes the countdown run in effect without end, and it ticks every
			// 5000 ms.
			timer = (timer == null) ? (new CountDownTimer(Long.MAX_VALUE, 5000) {
				@Override
				public void onTick(long millisUntilFinished) {
					if (isOnPageScroll) return;
					// Moves one page forward with animation; the pager's page count limits how far
					// this goes.
					mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
				}

				@Override
				public void onFinish() {


				}
			}) : timer;

			// Cancel before start restarts one countdown, so repeated messages never leave two
			// timers running.
			timer.cancel();
			timer.start();
		}
	};
}
