package com.elvelin.framework.bountytask.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.adapter.BountyPartUsetAdapter;
import com.elvelin.framework.bountytask.response.BountyPartUserResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

/**
 * Lists the users who joined one reward task. The task id comes from the "HotFragmentEntity"
 * intent extra.
 */
public class BountyPartUserActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener,AdapterView.OnItemClickListener {
	/**
	 * Holds the request in flight. A new load cancels it before starting another.
	 */
	private LoadUsersTask task;
	private ListView mListView;
	private PtrClassicFrameLayout mPtrFrame;
	private int lastVisibleItem;
	private int pageSize = 10;
	private View footerView;
	private String id;
	BountyPartUsetAdapter adapter;

	UserEntity userEntity = new UserEntity();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfriends);
		Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		v.setBackgroundResource(R.drawable.dot_white_line_bottom);
		getSupportActionBar().setCustomView(v, layout);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView) findViewById(R.id.actionbar_title))
				.setText(R.string.bountytask_item_join_users_title);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		initView();
	}

	private void initView() {
		((LinearLayout)findViewById(R.id.linerlayoutTop)).setVisibility(View.GONE);
		userEntity = UserUtils.getCurrentUser();
		// This is the t_id sent with every page request. It is null when the extra is absent.
		id = getIntent().getStringExtra("HotFragmentEntity");
		
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Type 1 is pull-to-refresh. It requests page 1 and replaces the list.
				loadListData(1);
			}


			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);
		mListView = (ListView) findViewById(R.id.myfriend_listView);
		footerView = LayoutInflater.from(this).inflate(
				R.layout.footerview_new, null);
		footerView.findViewById(R.id.more_text).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the footer text loads the next page, the same as scrolling to
						// the end.
						loadListData(2);
					}
				});
		// The footer is not selectable. Being part of the row count, it is why the scroll check
		// subtracts 1.
		mListView.addFooterView(footerView, null, false);
		mListView.setOnItemClickListener(this);
		mListView.setFooterDividersEnabled(false);
		mListView.setOnScrollListener(this);
		adapter = new BountyPartUsetAdapter(this);
		mListView.setAdapter(adapter);
		loadListData(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_back) {
			finish();
		}
	}

	private void resetView() {
		findViewById(R.id.more_progressbar).setVisibility(
				View.INVISIBLE);
		findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}

	/**
	 * The type is 0 for the first load, 1 for refresh and 2 for load more. An earlier task is
	 * cancelled first, so its result is not applied over the new one.
	 */
	private void loadListData(int type) {
		if (this.task != null) {

			// A refresh keeps its header running until its own response arrives. Any other type
			// closes a header that may still be showing.
			if(type != 1){
				mPtrFrame.refreshComplete();
			}

			this.task.cancel(true);
		}
		resetView();
		if (type == 0) {
			showProgressDialog(R.string.loading);
		}
		int i = 1;
		// The next page number is based on the rows held, with 10 per page. For example, 10 rows
		// give page 2, and 15 rows give 2 + 1 = page 3.
		if (type == 2) {
			findViewById(R.id.more_progressbar).setVisibility(
					View.VISIBLE);

			i = adapter.getList().size();
			if (i % pageSize > 0) {
				i = 2 + i / pageSize;
			} else {
				i = 1 + i / pageSize;
			}
		}
		this.task = new LoadUsersTask();
		// The task receives {type, page}. The task stores the type in its own page field.
		this.task.execute(new Integer[]{type, i});
	}

	/**
	 * This fires only when scrolling stops with the footer as the last visible row.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& ((lastVisibleItem - 1) == adapter.getList().size())) {
			loadListData(2);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;

	}

	/**
	 * An empty list shows the no-data text. Otherwise the progress bar is hidden and the no-more
	 * text is shown.
	 */
	private void resetListView() {
		if (adapter.getList().size() == 0) {
			findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.more_text)).setText(R.string.nodata);
		} else {
			findViewById(R.id.more_progressbar).setVisibility(
					View.GONE);
			findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.more_text))
					.setText(R.string.footerview_nomore);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	/**
	 * Runs the POST on a worker thread and applies the result on the UI thread in onPostExecute.
	 */
	public class LoadUsersTask extends AsyncTask {
		/**
		 * This holds the load type (0, 1 or 2), not the page number sent to the server.
		 */
		private int page;

		protected Object doInBackground(Object[] o) {
			return requestPage((Integer[]) o);
		}

		protected void onPostExecute(Object po) {
			handleResult((String)po);
		}


		/**
		 * Returns null when there is no network or the request throws. updateList then keeps the
		 * list as it is.
		 */
		protected String requestPage(Integer... values) {
			String result = null;
			page = values[0];
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("RewardTaskAction", "get_reward_task_join_user_list");
					jsonObject.put("seller_id", userEntity.getSeller_id());//用户id
					jsonObject.put("t_id", id);//任务id
					jsonObject.put("curPage", values[1]);
					jsonObject.put("pageSize", "10");
					String paras = jsonObject.toString();
					result= new HttpClient2().post(paras, ApiConstants.REWARD_TASK_SERVICE, ApiConstants.BASE_URL);
				} else {
					// The network error is posted to the application handler with what = 0, so it
					// is shown from the main thread.
					MaisidiApplication.getInstance().handler
							.obtainMessage(0, Integer.valueOf(R.string.networkerr))
							.sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
				MaisidiApplication.getInstance().handler
						.obtainMessage(0, Integer.valueOf(R.string.networkerr))
						.sendToTarget();
			}
			return result;
		}

		protected void handleResult(String response) {
			try {
				updateList(response);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		private void updateList(String response) {
			hideProgressDialog();
			// Only a refresh leaves the pull header running, so only a refresh completes it here.
			if (page == 1) {
				mPtrFrame.refreshComplete();
			}
			if (response == null) {
				resetListView();
				return;
			}
			BountyPartUserResponse dd = (BountyPartUserResponse) JsonUtils.fromJson(response,BountyPartUserResponse.class);
			// The first load and a refresh replace the list. Load more appends to it.
			if ((page == 0) || (page == 1)) {
				adapter.getList().clear();
			}
			// A null or empty Data is treated as the end of the list.
			if ((dd==null)||(dd.Data==null)||(dd.Data.size()==0)){
				footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
				((TextView)footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
			}else {
				adapter.getList().addAll(dd.Data);
			}
			adapter.notifyDataSetChanged();
			resetListView();
		}

	}
}
