package com.elvelin.framework.goldticket.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.goldticket.activity.adapter.GoldTicketAdapter;
import com.elvelin.framework.goldticket.activity.entity.GoldStampEntity;
import com.elvelin.framework.goldticket.activity.entity.GoldTicketParamEntity;
import com.elvelin.framework.goldticket.activity.response.GoldTicketResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PickGoldTicketActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener {

	private GoldTicketAdapter adapter;
	private GoldStampLoadTask task;

	private ListView listView;
	private int lastVisibleItem;

	private PtrClassicFrameLayout mPtrFrame;	//下拉刷新

	private UserEntity userEntity;
	/**
	 * Fixed gold stamp type sent with every request and given to the adapter.
	 */
	private int goldStamp_type = 3;

	private List<GoldTicketParamEntity> list;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goldticket_pick);
		setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
		getSupportActionBar().show();
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
		v.setBackgroundResource(R.drawable.dot_white_line_bottom);
		getSupportActionBar().setCustomView(v, lp);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		TextView tv = (TextView) findViewById(R.id.actionbar_title);
		tv.setText(R.string.goldticket);
		findViewById(R.id.actionbar_back).setOnClickListener(this);

		if(getIntent().hasExtra("list")){
			list = (List<GoldTicketParamEntity>) getIntent().getSerializableExtra("list");
		}
		
		initView();
	}

	private void initView() {
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
		//刷新加载更多的header，footer
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadListData(1);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler
						.checkContentCanBePulledDown(frame, content, header);
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);

		listView = (ListView) this.findViewById(android.R.id.list);
		listView.setDividerHeight(0);
		listView.setSelector(R.color.transparent);
		View headerView = LayoutInflater.from(this).inflate(R.layout.activity_goldticket_top, null);
		listView.setHeaderDividersEnabled(false);
		// Header and footer are not selectable, so they take list positions but cannot be clicked
		// as items.
		listView.addHeaderView(headerView, null, false);
		View footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
		footerView.findViewById(R.id.more_text).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadListData(2);
					}
				});
		listView.setFooterDividersEnabled(false);
		listView.addFooterView(footerView, null, false);
		listView.setOnScrollListener(this);

		findViewById(R.id.goldticket_pick_confirm).setOnClickListener(this);

		userEntity = UserUtils.getUserEntity();

		adapter = new GoldTicketAdapter(this, userEntity, goldStamp_type);
		listView.setAdapter(adapter);
		loadListData(0);
	}

	/**
	 * Hides every progress indicator and the footer text, and restores the "more" wording; lookups
	 * may fail while views are missing, so errors are only logged.
	 */
	private void resetView(){
		try {
			findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
			findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
			findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
			((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_more);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * loadType 0 is the first load with a full-screen progress bar, 1 is pull-to-refresh, 2 is
	 * load-more from the footer or from scrolling to the end.
	 */
	private void loadListData(int loadType){
		// Only one load runs at a time; a new request cancels the previous task. A pull refresh
		// (type 1) keeps its own header spinning, so refreshComplete is skipped for it.
		if(task != null){
			if(loadType != 1) {
				mPtrFrame.refreshComplete();
			}
			task.cancel(true);
		}
		resetView();

		if(loadType == 0){
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
			findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		}

		if(loadType == 1) {
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
		}

		if(loadType == 2) {
			findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
		}

		int count = adapter.getList().size();
		long gid = 0;
		if(count > 0) {
			// Paging is keyed by the last loaded goldSpId; 0 is sent when the list is empty, for a
			// first page.
			gid = ((GoldStampEntity) adapter.getList().get(count - 1)).goldSpId;
		}

		task = new GoldStampLoadTask();
		task.execute(loadType, gid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_back:	//返回事件
				finish();
				break;
			case R.id.goldticket_pick_confirm:	//确认选择
				// Only checked stamps are returned, as gid and amount strings in a serializable
				// list under the same "list" key that came in.
				List<GoldTicketParamEntity> paramEntities = new ArrayList<>();
				for(int i=0; i<adapter.getList().size(); i++){
					GoldStampEntity stamp = (GoldStampEntity) adapter.getList().get(i);
                    if(stamp.checked){
						GoldTicketParamEntity entity = new GoldTicketParamEntity();
						entity.gid = String.valueOf(stamp.goldSpId);
						entity.amount = String.valueOf(stamp.amount);
						paramEntities.add(entity);
					}
				}
				Intent result = new Intent();
				result.putExtra("list", (Serializable) paramEntities);
				setResult(RESULT_OK, result);
				finish();
				break;
			default: break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//加载更多
		if (lastVisibleItem == adapter.getList().size() + 2 && scrollState == SCROLL_STATE_IDLE) {
			loadListData(2);
		}
	}

	@Override
	public void onScroll(AbsListView view,
						 int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	/**
	 * Runs the HTTP post off the main thread and applies the result on it; a null response from a
	 * JSON error is parsed to null and ignored.
	 */
	private class GoldStampLoadTask extends AsyncTask<Object, Void, String> {
		private int loadType;

		@Override
		protected String doInBackground(Object... params) {
			return loadGoldStamps(params);
		}

		@Override
		protected void onPostExecute(String response) {
			handleResponse(response);
		}

		protected String loadGoldStamps(Object... params){
			String response = null;
			// loadType is stored on the task because onPostExecute runs later and only receives
			// the response string.
			loadType = (Integer) params[0];
			try {
				JSONObject requestJson = new JSONObject();
				requestJson.put("GoldStampAction", "get_goldstamp");
				requestJson.put("seller_id", userEntity.getSeller_id());
				requestJson.put("goldStampId", params[1]);
				requestJson.put("goldStamp_type", goldStamp_type);
				HttpClient2 client = new HttpClient2();
				response = client.post(requestJson.toString(), "GoldStempMain", ApiConstants.SERVICE_URL);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void handleResponse(String response) {
			super.onPostExecute(response);
			try {
				applyResponse(loadType, response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void applyResponse(int loadType, String response) {
			resetView();
			if (loadType == 1) mPtrFrame.refreshComplete();
			if (loadType == 2) findViewById(R.id.more_text).setVisibility(View.VISIBLE);

			GoldTicketResponse result = JsonUtils.fromJson(response, GoldTicketResponse.class);
			// Any missing, empty or non-"0000" code leaves the list as it is; the spinners were
			// already reset above, so the screen does not stay busy.
			if (result == null || TextUtils.isEmpty(result.Code) || !result.Code.trim().equals("0000") || result.Data == null) {
				return;
			}

			// An empty load-more page switches the footer text to "no more"; it does not stop
			// later scroll loads.
			if (loadType == 2) {
				if (result.Data.goldstamps == null || result.Data.goldstamps.size() == 0) {
					((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
				}
			} else {
				// Refresh and first load replace the list, because another page may have arrived
				// after the clear in loadListData.
				adapter.getList().clear();
			}

			if (result.Data.goldstamps != null) {
				// Stamps whose goldSpId matches a gid passed in through the "list" extra start
				// checked, so earlier selections survive each page load. The inner loop sets
				// checked false until a match breaks out of it.
				if(list != null && list.size() > 0){
					for(int i=0; i<result.Data.goldstamps.size(); i++){
						for(int j=0; j<list.size(); j++){
							if(list.get(j).gid.equals(String.valueOf(result.Data.goldstamps.get(i).goldSpId))){
								result.Data.goldstamps.get(i).checked = true;
								break;
							}else{
								result.Data.goldstamps.get(i).checked = false;
							}
						}
					}
				}
				adapter.getList().addAll(result.Data.goldstamps);
			}
			adapter.notifyDataSetChanged();
			// The confirm button is enabled only after a successful response.
			findViewById(R.id.goldticket_pick_confirm).setEnabled(true);
		}
	}
}
