package com.elvelin.framework.bountytask.activity;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.elvelin.framework.bountytask.adapter.BountyPartUserRecordAdapter;
import com.elvelin.framework.bountytask.entity.BountyPartUserRecordEntity;
import com.elvelin.framework.bountytask.launch.activity.LaunchItemActivity;
import com.elvelin.framework.bountytask.response.BountyPartUserRecordResponse;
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
 * Lists the current user's reward-task join records. Tapping a record opens LaunchItemActivity,
 * except for records with state 7.
 */
public class BountyPartUserRecordActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener,AdapterView.OnItemClickListener {
	
	private String StrName;
	/**
	 * Holds the request in flight. A new load cancels it.
	 */
	private LoadRecordsTask task;
	private PtrClassicFrameLayout mPtrFrame;
	private int lastVisibleItem;
	private int pageSize = 10;
	private ListView mListView;
	private View footerView;
	private int item_id;
	BountyPartUserRecordAdapter adapter;
	
	UserEntity userEntity = new UserEntity();
	private Bitmap mBitmap;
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
				.setText(R.string.bountytask_record);
		findViewById(R.id.actionbar_back).setOnClickListener(this);
		initView();
	}

	private void initView() {
		((LinearLayout)findViewById(R.id.linerlayoutTop)).setVisibility(View.GONE);
		userEntity = UserUtils.getCurrentUser();
			
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Type 1 is pull-to-refresh. It asks for page 1 and replaces the list.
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
						// Tapping the footer loads the next page.
						loadListData(2);
					}
				});
		
		// The footer is added as a non-selectable row. The scroll check allows for it by
		// subtracting 1.
		mListView.addFooterView(footerView, null, false);
		mListView.setOnItemClickListener(this);
		mListView.setFooterDividersEnabled(false);
		mListView.setOnScrollListener(this);
		adapter = new BountyPartUserRecordAdapter(this);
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
	 * The type is 0 for the first load, 1 for refresh and 2 for load more. A pending task is
	 * cancelled first so only the newest result fills the list.
	 */
	private void loadListData(int type) {
		if (this.task != null) {

			// Refresh completes its header when its own response arrives. The other types close it
			// now.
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
		// The next page number comes from the row count, with 10 per page. For example, 30 rows
		// give page 4, and 31 rows give 2 + 3 = page 5.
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
		this.task = new LoadRecordsTask();
		this.task.execute(new Integer[]{type, i});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Records with state 7 do not open. State 5 passes the record's own id, and any other
		// state passes its task id t_id. The state also travels as the "restart" extra.
		if (((BountyPartUserRecordEntity) adapter.getList().get(position)).state!=7){
			if (((BountyPartUserRecordEntity) adapter.getList().get(position)).state==5){
				item_id = ((BountyPartUserRecordEntity) adapter.getList().get(position)).id;
			}else {
				item_id = ((BountyPartUserRecordEntity) adapter.getList().get(position)).t_id;
			}
			startActivity(new Intent(this,LaunchItemActivity.class).putExtra("id",""+item_id).putExtra("stateType","2").putExtra("restart",""+((BountyPartUserRecordEntity) adapter.getList().get(position)).state));
		}
	}

	/**
	 * Loads more once the scroll is idle and the footer is the last visible row.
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
	 * Shows no-data for an empty list and no-more below one page (10 rows). With 10 or more rows,
	 * the footer is left as updateList set it.
	 */
	private void resetListView() {
		if (adapter.getList().size() == 0) {
			findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.more_text)).setText(R.string.nodata);
		} else if (adapter.getList().size() < pageSize) {
			findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
		} 
	}




	/**
	 * Fetches one page off the main thread and merges it on the main thread.
	 */
	public class LoadRecordsTask extends AsyncTask {
		/**
		 * This holds the load type (0, 1 or 2) taken from values[0]. The page number is values[1].
		 */
		private int page;

		protected Object doInBackground(Object[] o) {
			return requestPage((Integer[]) o);
		}

		protected void onPostExecute(Object po) {
			handleResult((String)po);
		}


		/**
		 * Returns null when offline or when the request fails. updateList handles null as an empty
		 * page, except on refresh, where the current rows are kept.
		 */
		protected String requestPage(Integer... values) {
			String result = null;
			page = values[0];
			try {
				if (NetworkUtil.isNetworkAvailable()) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("RewardTaskAction", "get_reward_task_join_list");
					jsonObject.put("seller_id", userEntity.getSeller_id());//用户id
					jsonObject.put("curPage", values[1]);
					jsonObject.put("pageSize", "10");
					String paras = jsonObject.toString();
					result= new HttpClient2().post(paras, ApiConstants.REWARD_TASK_SERVICE, ApiConstants.BASE_URL);
				} else {
					// The offline message is sent through the application handler so a worker
					// thread never touches the UI.
					MaisidiApplication.getInstance().handler
							.obtainMessage(0, Integer.valueOf(R.string.networkerr))
							.sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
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
			footerView.findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
			if (page == 1) {
				mPtrFrame.refreshComplete();
			}
			if (page == 1 && response == null) {
				resetListView();
				return;
			}
			BountyPartUserRecordResponse dd = (BountyPartUserRecordResponse) JsonUtils.fromJson(response,BountyPartUserRecordResponse.class);
			// The first load and a refresh clear the old rows. Load more keeps them.
			if ((page == 0) || (page == 1)) {
				adapter.getList().clear();
			}
			// A null response or an empty Data sets the footer to no-more. resetListView may then
			// replace that text.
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
