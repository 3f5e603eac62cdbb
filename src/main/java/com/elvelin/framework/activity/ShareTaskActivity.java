package com.elvelin.framework.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.adapter.ShareTaskAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.entiy.ShareEntiy;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.reflect.TypeToken;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists share tasks from the server with pull-to-refresh. Tapping an item opens ShareH5Activity
 * with that item's details.
 */
public class ShareTaskActivity extends SuperActivity implements View.OnClickListener {

	private PtrClassicFrameLayout mPtrFrame;
	private ContentLoadingProgressBar mProgressBar;
	private ShareTaskAdapter adapter;
	private boolean isRefashPull = false;
	private ListView mList;
	/**
	 * The user is read when the instance is constructed, before onCreate.
	 */
	private UserEntity userEntity = UserUtils.getUserEntity();
	private TextView mTextDesc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_task_activity);
		Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show(); /* 显示ActionBar */
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER);

		View actionbar = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		getSupportActionBar().setCustomView(actionbar, params);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		((TextView) findViewById(R.id.actionbar_title)).setText("分享任务");
		initView();
		initData();
		addListener();

	}

	private void initView() {

		mList = (ListView) findViewById(R.id.share_list);

		mProgressBar = (ContentLoadingProgressBar) findViewById(R.id.progressbar);
		mTextDesc = (TextView) findViewById(R.id.share_desc_tv);

		adapter = new ShareTaskAdapter(this);
		mList.setAdapter(adapter);

	}

	public void addListener() {
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
		// Ties the "last updated" time shown in the refresh header to this activity.
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The list is cleared before the reload starts, so it stays empty until the
				// response arrives or if the request fails.
				adapter.getmList().clear();
				adapter.notifyDataSetChanged();
				isRefashPull = true;
				initData();
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);

		/* 列表点击事件 */
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is used directly as the index into the adapter's list.
				ShareEntiy mShareEntiy = (ShareEntiy) adapter.getmList().get(position);
				Intent intent = new Intent(ShareTaskActivity.this, ShareH5Activity.class);
				intent.putExtra("link_url", mShareEntiy.getLink_url());
				intent.putExtra("share_url", mShareEntiy.getShare_url());
				intent.putExtra("title", mShareEntiy.getTitle());
				// The sid is sent as "share_id", which ShareH5Activity reads with a default of 0.
				intent.putExtra("share_id", mShareEntiy.getSid());
				intent.putExtra("icon", mShareEntiy.getIcon());
				intent.putExtra("userEntiy", userEntity);
				startActivity(intent);
			}
		});
	}

	/**
	 * 图文分享列表
	 */
	public void initData() {
		if (isRefashPull) {
			mProgressBar.setVisibility(View.GONE);
		} else {
			mProgressBar.setVisibility(View.VISIBLE);
		}
		isRefashPull = false;

		// Every call starts a new task. Overlapping loads are not cancelled and may finish in any
		// order.
		new ShareListTask().execute();
	}

	private class ShareListTask extends AsyncTask<Void, Void, String> {
		String result = null;

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Without Wi-Fi or mobile data no request is made and result stays null, which the
				// UI reports as a server error.
				boolean Wifi = NetworkUtil.isWifiConnected();
				boolean mMobile = NetworkUtil.isMobileConnected();
				if (Wifi || mMobile) {
					JSONObject json = new JSONObject();
					json.put("PlayEarnAction", "get_share_list");
					json.put("seller_id", userEntity.getSeller_id());
					String json_Arg = json.toString();
					HttpClient2 client = new HttpClient2();
					result = client.post(json_Arg, ApiConstants.shareServiceName, ApiConstants.shareMethodName);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// result is a field and is never reset, but each task instance is used only once.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		protected void handleResult(String result) {
			parseShareTaskData(result);
		}
	}

	public void parseShareTaskData(String result) {
		// Refresh and progress indicators are stopped first, and the list is hidden, so every exit
		// path below leaves no spinner and shows the list only on success.
		mPtrFrame.refreshComplete();
		mProgressBar.setVisibility(View.GONE);
		mList.setVisibility(View.GONE);

		if (result == null) {
			ToastUtils.showToast("服务器错误请联系客服!");
			return;
		}

		try {
			JSONObject JsonValue = new JSONObject(result);
			// Success is decided only by Message equalling "成功" exactly. Code is not checked.
			if (JsonValue.has("Message") && JsonValue.getString("Message").equals("成功")) {
				String list = JsonValue.getString("Data");
				// getString throws if Content is missing. The catch below then shows the empty
				// view as if no data had arrived.
				String desc = JsonValue.getString("Content");

				mTextDesc.setText(desc);
				mTextDesc.setVisibility(View.VISIBLE);

				JSONArray datas = new JSONArray(list);
				// An empty array shows the no-more footer and returns before the empty view is
				// set, so the list area stays hidden with no empty view.
				if (datas.length() <= 0) {
					ToastUtils.showToast("亲~暂无数据!");
					findViewById(R.id.more_text).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);

					return;
				}

				// The Data string is parsed twice: once as a JSONArray for the length check, and
				// again into entities for display.
				List<ShareEntiy> shareList = JsonUtils.fromJson(list, new TypeToken<List<ShareEntiy>>() {
				}.getType());
				// A null or empty parse result shows the empty view instead of the list.
				if (shareList != null && shareList.size() > 0) {
					findViewById(R.id.emptyview).setVisibility(View.GONE);

					mList.setVisibility(View.VISIBLE);
					adapter.getmList().clear();
					adapter.getmList().addAll(shareList);
					adapter.notifyDataSetChanged();
				} else {
					findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
				}
			} else {
				ToastUtils.showToast("服务器错误请联系客服!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast("亲...没有数据哦!");
			findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The list is reloaded each time the activity returns from the stopped state, so it shows the
	 * latest server data.
	 */
	@Override
	public void onRestart() {
		initData();
		super.onRestart();
	}

}
