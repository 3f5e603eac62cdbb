/*
 * Lists stores in two modes picked by a radio group. The "all" mode fetches a main page of grouped
 * stores into an expandable list, under a header with a shareable map image. The nearby mode
 * fetches collected and nearby stores into two linear layouts built by hand inside a scroll view.
 * Both requests send a JSON body with an action name and the seller id through
 * AsyncHttpUtils.request2, and count Code "0000" as success. A location keyword returned from
 * SwitchCityActivity steers the nearby requests. A receiver registered in onCreate and
 * unregistered in onDestroy adds or removes a blur over the root view.
 */
package com.elvelin.framework.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.group.entity.GroupShareEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.store.adapter.StoreMainAdapter;
import com.elvelin.framework.store.response.StoreMainResponse;
import com.elvelin.framework.store.response.StoreNearResponse;
import com.elvelin.framework.store.response.entity.StoreEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.BlurUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Handles clicks for the back button, the location label, the clear icon and the nearby error
 * layout through one onClick.
 */
public class StoreMainActivity extends SuperActivity implements View.OnClickListener {
	private EditText et_keyword;
	private ImageView clear;
	private RadioGroup rg_nearby;
	ExpandableListView mListView;
	private NestedScrollView scrollView_nearby;
	SimpleDraweeView map;
	ImageView share;
	StoreMainAdapter adapter;
	/**
	 * Read once in onCreate; both request methods take the seller id from it.
	 */
	private UserEntity userEntity;
	private TextView collection_store_title,near_store_title;
	private LinearLayout collection_store_layout,near_store_layout,near_store_empty_layout,near_store_error_layout;
	/**
	 * Location keyword returned by SwitchCityActivity. It stays null until a RESULT_OK arrives,
	 * and when it is non-empty it takes the place of the stored location in nearby requests.
	 */
	private String keyword;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_store_main);
		Toolbar toobar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
		AppBarLayout.LayoutParams params1 = (AppBarLayout.LayoutParams) toobar.getLayoutParams();
		toobar.setLayoutParams(params1);
		this.setSupportActionBar(toobar);
		// With only DISPLAY_SHOW_CUSTOM set, the default title and home button are hidden, so the
		// inflated actionbar_view supplies its own back button and title.
		this.getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		View view = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
		view.setBackgroundResource(R.drawable.dot_white_line_bottom);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT,
				android.app.ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		this.getSupportActionBar().setCustomView(view, params);
		this.findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView) this.findViewById(R.id.actionbar_title)).setText(R.string.store_nearby);
		
		et_keyword = this.findViewById(R.id.keyword);
		clear = this.findViewById(R.id.clear);
		clear.setOnClickListener(this);

		rg_nearby = this.findViewById(R.id.rg_nearby);
		mListView = (ExpandableListView) findViewById(android.R.id.list);
		scrollView_nearby = findViewById(R.id.scrollView_nearby);

		collection_store_title = findViewById(R.id.collection_store_title);
		near_store_title = findViewById(R.id.near_store_title);

		collection_store_layout = findViewById(R.id.collection_store_layout);
		near_store_layout = findViewById(R.id.near_store_layout);

		near_store_error_layout = findViewById(R.id.near_store_error_layout);
		near_store_error_layout.setOnClickListener(this);
		near_store_empty_layout = findViewById(R.id.near_store_empty_layout);
				
		// The clear icon shows only when the trimmed text is non-empty, so input of only spaces
		// keeps it hidden.
		et_keyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
			@Override
			public void afterTextChanged(Editable editable) {
				if(editable != null && ! TextUtils.isEmpty(editable.toString().trim())){
					clear.setVisibility(View.VISIBLE);
				}else{
					clear.setVisibility(View.GONE);
				}
			}
		});
		// Searches only on IME_ACTION_SEARCH. An empty trimmed keyword just hides the keyboard.
		// Otherwise the keyword goes to StoreSearchActivity and the field is emptied, which also
		// hides the clear icon through the watcher. Returning false lets the default editor
		// handling run too.
		et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					String keyword = et_keyword.getText().toString().trim();
					if(TextUtils.isEmpty(keyword)){
						NetworkUtil.hideKeyboard(StoreMainActivity.this);
					}else{
						startActivity(new Intent(StoreMainActivity.this,StoreSearchActivity.class).putExtra("keyword",keyword));
						et_keyword.setText("");
						NetworkUtil.hideKeyboard(StoreMainActivity.this);
					}
				}
				return false;
			}
		});
		// With no indicator and every group click consumed, groups cannot be collapsed;
		// getMainPage expands all of them after loading.
		mListView.setGroupIndicator(null);
		// groups stay expanded; clicks on a group header are consumed
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
				return true;
			}
		});
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
				// Looks the store up in the adapter's list that getMainPage filled: the group's
				// store list, indexed by childPosition.
				StoreEntity storeEntity = adapter.getList().get(groupPosition).store.get(childPosition);
				startActivity(new Intent(StoreMainActivity.this,StoreDetailActivity.class).putExtra("entity",storeEntity));
				return false;
			}
		});
		View header = this.getLayoutInflater().inflate(R.layout.activity_store_main_header, null);
		map = (SimpleDraweeView) header.findViewById(R.id.map);
		share = (ImageView) header.findViewById(R.id.share);
		// The tag is set only after a successful main page load, so until then a tap does nothing.
		// The show broadcast goes out before the dialog so the receiver blurs the root view first.
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(share.getTag() == null || ! (share.getTag() instanceof GroupShareEntity)){
					return;
				}
				GroupShareEntity entity = (GroupShareEntity) share.getTag();
				if(entity == null){return;}
				sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"));
				ShareDialogFragment.newInstance(
						 1, entity.share_img , entity.share_url, entity.share_title,
						entity.share_content, "").show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
			}
		});
		// The header is added before setAdapter, an order that older ListView versions require.
		mListView.addHeaderView(header);

		adapter = new StoreMainAdapter(this);
		mListView.setAdapter(adapter);

		
		userEntity = UserUtils.getUser();
		this.findViewById(R.id.option_text).setVisibility(View.VISIBLE);
		this.findViewById(R.id.option_text).setOnClickListener(this);
		// Bounds are set by hand because setCompoundDrawables draws each drawable at the bounds it
		// already has.
		Drawable icon = this.getResources().getDrawable(R.drawable.ico_nearby_address_red);
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		Drawable icon2 = this.getResources().getDrawable(R.drawable.ico_nearby_address_arrow);
		icon2.setBounds(0, 0, icon2.getMinimumWidth(), icon2.getMinimumHeight());
		((TextView) this.findViewById(R.id.option_text)).setCompoundDrawables(icon, null, icon2,null);
		// Read once here and captured by the radio listener. A city chosen later in
		// SwitchCityActivity does not change the "all" request, only the label and the nearby
		// mode.
		final String city = PrefsManager.getInstance().getPrefs().getString("city",null);
		((TextView) this.findViewById(R.id.option_text)).setText(TextUtils.isEmpty(city) ? getString(R.string.store_nearby_switch) : city);
		// In "all" mode the list's tag is a loaded-or-pending flag. It is set true before the
		// request, reset to false when any response arrives, and set true again on success.
		// Switching back after a success therefore does not refetch, while after a failure it
		// does. Nearby mode refetches on every switch.
		rg_nearby.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				if(checkedId == R.id.rbtn_all){
					mListView.setVisibility(View.VISIBLE);
					scrollView_nearby.setVisibility(View.GONE);

					if(mListView.getTag() != null && (Boolean) mListView.getTag()){return;}
					mListView.setTag(true);
					getMainPage(TextUtils.isEmpty(city) ? "" : city);
				}else {
					refreshNearBy();
				}
			}
		});
		// The listener is attached first, so this check runs the first load whenever it changes
		// the checked button. Without the "nearby" extra the screen starts in "all" mode.
		boolean nearby = getIntent().getBooleanExtra("nearby",false);
		rg_nearby.check(nearby ? R.id.rbtn_nearby : R.id.rbtn_all);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW");
		filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE");
		// Paired with unregisterReceiver in onDestroy.
		this.registerReceiver(receiver, filter);
	}


	/**
	 * Shows the scroll view and picks the nearby query. A returned keyword wins first. Failing
	 * that, if province, city and district prefs are all empty, the error layout shows and no
	 * request is sent. Otherwise the stored city is sent even when it alone is empty. For example,
	 * province "A", city "" and district "B" leads to getNearStore("").
	 */
	private void refreshNearBy() {
		scrollView_nearby.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);

		if(!TextUtils.isEmpty(keyword)){
			near_store_title.setVisibility(View.GONE);
			near_store_error_layout.setVisibility(View.GONE);
			getNearStore(keyword);
			return;
		}

		String province = PrefsManager.getInstance().getPrefs().getString("province","");
		String city = PrefsManager.getInstance().getPrefs().getString("city","");
		String discrict = PrefsManager.getInstance().getPrefs().getString("discrict","");

		if(TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(discrict)){
			near_store_title.setVisibility(View.VISIBLE);
			near_store_error_layout.setVisibility(View.VISIBLE);
			return;
		}

		near_store_title.setVisibility(View.GONE);
		near_store_error_layout.setVisibility(View.GONE);
		getNearStore(city);
	}

	/**
	 * Sends get_main_page with the given city, which is "" when none is stored.
	 */
	private void getMainPage(String city){
		try {
			showProgressDialog(R.string.loading);
			JSONObject json = new JSONObject();
			json.put("YngStoreAction", "get_main_page");
			json.put("city",city);
			json.put("seller_id",userEntity.getSeller_id());
			new AsyncHttpUtils().request2(json.toString(), ApiConstants.STORE_ACTION, ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int i, String s, Throwable throwable) {
					// Cleared before parsing so that any failure below leaves the "all" tab able
					// to retry.
					mListView.setTag(false);
					hideProgressDialog();
					try {
						StoreMainResponse response = JsonUtils.parse(s,StoreMainResponse.class);
						if(response != null && ! TextUtils.isEmpty(response.Code) && response.Code.equals("0000")){
							mListView.setTag(true);
							share.setTag(response.Data.share_info);
							// The header image is the share image. Once it has loaded, its real
							// size drives setMapSize.
							ImageLoader2.load(map, response.Data.share_info.img, new BaseControllerListener() {
								@Override
								public void onFinalImageSet(String s, Object o, Animatable animatable) {
									ImageInfo imageInfo = (ImageInfo) o;
									super.onFinalImageSet(s, imageInfo, animatable);
									if(imageInfo == null){return;}
									int width = imageInfo.getWidth();
									int height = imageInfo.getHeight();
									setMapSize(map,width,height);
								}
							});
							// Stores are appended to the adapter's existing list, then every group
							// is expanded so the children show without a tap.
							adapter.getList().addAll(response.Data.store);
							adapter.notifyDataSetChanged();
							for (int i1 = 0; i1 < adapter.getList().size() ; i1++) {
								mListView.expandGroup(i1);
							}
						}else{
							if(response != null && !TextUtils.isEmpty(response.Message)){
								showToast(response.Message);
							}else{
								showToast(R.string.requesterror);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// fits the map to the screen width, keeping the image's aspect ratio
				final void setMapSize(SimpleDraweeView view, int width ,int height){
					ViewGroup.LayoutParams params = view.getLayoutParams();
					int screeWidth = NetworkUtil.getScreenSize()[0];
					int height2 = (int) (((float)screeWidth) / width * height);
					params.height = height2;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					view.setLayoutParams(params);
				}
			});
		} catch (Exception e) {e.printStackTrace();}
	}
	/**
	 * The argument is either the returned location keyword or the stored city, as chosen by
	 * refreshNearBy.
	 */
	private void getNearStore(String keyword){
		try {
			showProgressDialog(R.string.loading);
			JSONObject json = new JSONObject();
			json.put("YngStoreAction", "get_near_store");
			json.put("keyword",keyword);
			json.put("seller_id",userEntity.getSeller_id());
			new AsyncHttpUtils().request2(json.toString(), ApiConstants.STORE_ACTION, ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
				@Override
				public void onResponse(int i, String s, Throwable throwable) {
					hideProgressDialog();
					try {
						StoreNearResponse response = JsonUtils.parse(s,StoreNearResponse.class);
						if(response != null && ! TextUtils.isEmpty(response.Code) && response.Code.equals("0000")){
							// All sections are hidden first, and each one is shown again only if
							// its list below is non-empty.
							collection_store_title.setVisibility(View.GONE);
							collection_store_layout.setVisibility(View.GONE);
							near_store_title.setVisibility(View.GONE);
							near_store_layout.setVisibility(View.GONE);
							near_store_empty_layout.setVisibility(View.GONE);
							// A null or empty collection list hides that section with no
							// placeholder.
							if(response.Data.collection_store == null || response.Data.collection_store.size() <= 0){
								collection_store_title.setVisibility(View.GONE);
								collection_store_layout.setVisibility(View.GONE);
							}else{
								collection_store_title.setVisibility(View.VISIBLE);
								collection_store_layout.setVisibility(View.VISIBLE);
								fillStoreLayout(collection_store_layout,response.Data.collection_store);
							}
							// A null or empty nearby list shows the empty layout in place of the
							// section.
							if(response.Data.near_store == null || response.Data.near_store.size() <= 0){
								near_store_title.setVisibility(View.GONE);
								near_store_layout.setVisibility(View.GONE);
								near_store_empty_layout.setVisibility(View.VISIBLE);
							}else{
								near_store_title.setVisibility(View.VISIBLE);
								near_store_layout.setVisibility(View.VISIBLE);
								fillStoreLayout(near_store_layout,response.Data.near_store);
							}
						}else{
							if(response != null && !TextUtils.isEmpty(response.Message)){
								showToast(response.Message);
							}else{
								showToast(R.string.requesterror);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Clears the layout first, so each refresh replaces its rows. The row's "empty"
				// view is hidden on the first row only, so it separates rows: with three stores it
				// shows above rows two and three.
				private void fillStoreLayout(LinearLayout layout, List<StoreEntity> stores){
					layout.removeAllViews();
					for (int i = 0; i < stores.size(); i++) {
						final StoreEntity entity = stores.get(i);
						View view = getLayoutInflater().inflate(R.layout.activity_store_main_child, null);
						TextView empty = view.findViewById(R.id.empty);
						empty.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
						SimpleDraweeView store_logo = view.findViewById(R.id.store_logo);
						TextView store_name = view.findViewById(R.id.store_name);
						TextView address = view.findViewById(R.id.address);
						TextView tel = view.findViewById(R.id.tel);
						ImageLoader2.load(store_logo,entity.store_logo);
						store_name.setText(entity.store_name);
						address.setText(getString(R.string.address)+ entity.address);
						// Shows the phone line as the telephone label, then the number, then the
						// opening time in parentheses.
						tel.setText(getString(R.string.telephone)+ entity.tel +" ("+entity.open_time+")");
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The entity is final for each pass of the loop, so each row opens
								// its own store.
								startActivity(new Intent(StoreMainActivity.this,StoreDetailActivity.class).putExtra("entity",entity));
							}
						});
						layout.addView(view);
					}
				}
			});
		} catch (Exception e) {e.printStackTrace();}
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy, matching the registration in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both registered actions act on the view with id main: show adds the blur and hide
			// removes it.
			if(intent == null){return;}
			if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW")){
				BlurUtils.add(StoreMainActivity.this,(ViewGroup) findViewById(R.id.main));
			}else if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE")){
				BlurUtils.remove((ViewGroup) findViewById(R.id.main));
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored. The requestCode is not checked; only code 1
		// is started here.
		if(resultCode != RESULT_OK){return;}
		// A result without the extra sets the keyword to null, so nearby requests fall back to the
		// stored prefs and the label is set to null text.
		keyword = data.hasExtra("keyword") ? data.getStringExtra("keyword") : null;
		((TextView) this.findViewById(R.id.option_text)).setText(keyword);
		// In "all" mode the keyword is only stored and takes effect on the next switch to nearby.
		if(rg_nearby.getCheckedRadioButtonId() == R.id.rbtn_nearby){
			refreshNearBy();
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.actionbar_back) {
			finish();
		} else if (viewId == R.id.option_text) {
			// Request code 1; the result comes back in onActivityResult.
			startActivityForResult(new Intent(this, SwitchCityActivity.class),1);
		}else if (viewId == R.id.clear) {
			et_keyword.setText("");
		}else if (viewId == R.id.near_store_error_layout){
			// The error layout shows when no location prefs are stored, and tapping it opens this
			// app's system details settings page.
			startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
					.addCategory(Intent.CATEGORY_DEFAULT)
					.setData(Uri.parse("package:" + getPackageName())));
		}
	}
}
