package com.elvelin.framework.goldticket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.goldticket.activity.adapter.GoldTicketAdapter;
import com.elvelin.framework.goldticket.activity.entity.GoldStampEntity;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab page showing the tickets of goldStamp_type 2, loaded lazily the first time each view of the
 * page becomes visible and refreshed by a broadcast whose action ends in that type.
 */
public class GoldInvalidFragment extends BaseFragment implements
		AbsListView.OnScrollListener {

	private int goldStamp_type = 2;

	private GoldTicketAdapter adapter;
	private ListView listView;

	private View headerView;

	private boolean loaded;
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, android.content.Intent intent) {
			if (intent == null) {
				return;
			}

			String action = intent.getAction();
			// The action string carries goldStamp_type as a suffix, so only the refresh broadcast
			// for type 2 reaches this page and reloads it from scratch.
			if (action.equals("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_REFRESH"
					+ goldStamp_type)) {
				loadListData(0); // load data
			}
		}

	};

	private UserEntity userEntity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userEntity = UserUtils.getUserEntity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initView(view);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_REFRESH"
				+ goldStamp_type);
		// Registered here and unregistered in onDestroyView, so every created view registers
		// exactly once; the two must stay paired.
		getActivity().registerReceiver(receiver, intentFilter);
		// A tab the pager marked shown before its view existed loads here. The menu flag is not kept
		// for a restored tab; the visible hint the pager sets with it is.
		if (getUserVisibleHint() && !loaded) {
			loaded = true;
			loadListData(0);
		}
	}

	private PtrClassicFrameLayout mPtrFrame;

	private void initView(View view) {
		mPtrFrame = (PtrClassicFrameLayout) view
				.findViewById(R.id.swipe_refresh_widget);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadListData(1);
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);

		listView = (ListView) view.findViewById(android.R.id.list);
		listView.setDividerHeight(0);
		listView.setSelector(R.color.transparent);
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_goldticket_top, null);
		listView.setHeaderDividersEnabled(false);
		listView.addHeaderView(headerView, null, false);
		View footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.footerview_new, null);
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

		adapter = new GoldTicketAdapter(getActivity(), userEntity,
				goldStamp_type);
		// A recreated view starts with an empty list, so its first showing loads again.
		loaded = false;
		listView.setAdapter(adapter);
	}

	// lazy load
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (menuVisible && !loaded && getView() != null) {
			loaded = true;
			loadListData(0); // load data
		}
	}

	private void resetView() {
		try {
			getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
			getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
			getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
			((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_more);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private GoldStampListTask task;

	// type: 0 initial load, 1 pull to refresh, 2 load more
	private void loadListData(int type) {
		if (task != null) {
			if (type != 1) {
				mPtrFrame.refreshComplete();
			}
			task.cancel(true);
		}
		resetView();

		// Modes 0 and 1 empty the list before requesting, so last_id below stays 0 and the server
		// returns the first page.
		if (type == 0) {
			adapter.getList().clear();
			adapter.notifyDataSetChanged();

			getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		}
		if (type == 1) {
			adapter.getList().clear();
			adapter.notifyDataSetChanged();
		}
		if (type == 2) {
			getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
		}

		// Paging cursor: the goldSpId of the last entry shown. With 20 rows loaded, the id of row
		// 19 is sent; with an empty list, 0 is sent.
		int count = adapter.getList().size();
		long last_id = 0;
		if (count > 0) {
			GoldStampEntity entity = (GoldStampEntity) adapter.getList().get(count - 1);
			last_id = entity.goldSpId;
		}
		task = new GoldStampListTask();
		task.execute(type, last_id);
	}

	@Override
	public void onDestroyView() {
		try {
			// Wrapped in try so a receiver that was never registered, or is already gone, does not
			// crash teardown.
			getActivity().unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroyView();
	}

	private int lastVisibleItem;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more when scrolling stops at the very end. The list has one header and one footer
		// around the adapter rows, so with 10 rows the last visible position count is 12.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem == adapter.getList().size() + 2) {
			loadListData(2);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}

	private class GoldStampListTask extends AsyncTask<Object, Void, String> {

		private int loadMode;

		@Override
		protected String doInBackground(Object... params) {
			return requestList(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		protected String requestList(Object... params) {
			// Stored so applyResponse on the UI thread knows which mode produced this result.
			loadMode = (Integer) params[0];
			String result = null;
			try {
				JSONObject json = new JSONObject();
				json.put("GoldStampAction", "get_goldstamp");
				json.put("seller_id", userEntity.getSeller_id());
				json.put("goldStampId", params[1]);
				json.put("goldStamp_type", goldStamp_type);
				HttpClient2 httpClient = new HttpClient2();
				// The result stays null on a JSON build error, and JsonUtils then gets null; the
				// catch in handleResult absorbs any failure.
				result = httpClient.request(json.toString(),
						"GoldStempMain", ApiConstants.url);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
		}

		protected void handleResult(String result) {
			super.onPostExecute(result);
			try {
				applyResponse(loadMode, result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void applyResponse(int loadMode, String response) {
			// Progress indicators are hidden first, so a failed or unparsable response still
			// leaves the view idle.
			resetView();

			if (loadMode == 1) {
				mPtrFrame.refreshComplete();
			}
			if (loadMode == 2) {
				getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			}

			GoldTicketResponse entity = JsonUtils.fromJson(response,
					GoldTicketResponse.class);
			if (entity != null && !TextUtils.isEmpty(entity.Code)
					&& entity.Code.trim().equals("0000")
					&& entity.Data != null) {
				
				// Every successful response also pushes the per-type counts to the hosting
				// activity, which updates the tab titles.
				getActivity().sendBroadcast(
						new Intent("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_NUM_REFRESH")
								.putExtra("entity",
										entity.Data.goldStampTypeNum));

				if (loadMode == 2) {
					// An empty page in load-more mode changes the footer text to "no more" and
					// leaves the list as it is.
					if (entity.Data.goldstamps == null
							|| entity.Data.goldstamps.size() == 0) {
						// no more data
						((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);

					}
				} else {
					// Modes 0 and 1 replace the list completely, so rows added while the request
					// was running are dropped.
					adapter.getList().clear();
				}
				if (entity.Data.goldstamps != null) {
					adapter.getList().addAll(entity.Data.goldstamps);
				}

				adapter.notifyDataSetChanged();

				headerView.findViewById(R.id.text).setVisibility(View.VISIBLE);
				((TextView) headerView.findViewById(R.id.text))
						.setText(entity.Data.illus);

			}
		}

	}

}
