/*
 * Lists the seller's cash records in a sticky-header list with pull-to-refresh and paging. Every
 * load goes through loadListData with a mode: 0 is the first load with a progress dialog, 1 is
 * pull-to-refresh, and 2 loads the next page from the footer or by scrolling to the end.
 * seller_get_mention posts the request with an offset taken from the last loaded record. getData,
 * run from the response listener, clears the list for modes 0 and 1, appends the new records and
 * sets the footer text. Tapping a record opens the detail screen for it.
 */
package com.elvelin.framework.myself.guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.guide.adapter.OlocationAdapter;
import com.elvelin.framework.myself.guide.entry.MySelfCashRecordEntity;
import com.elvelin.framework.myself.response.MySelfCashRecordEntityResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MySelfCashRecordsActivity extends SuperActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener, StickyListHeadersListView.OnHeaderClickListener,
		StickyListHeadersListView.OnStickyHeaderChangedListener,
		StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

	private PtrClassicFrameLayout mPtrFrame;

	private UserEntity userEntity;
	private StickyListHeadersListView stickyList;
	private OlocationAdapter adapter;
	/**
	 * Set in onScroll to firstVisibleItem plus visibleItemCount, which is one past the last
	 * visible row.
	 */
	private int lastVisibleItem; // 当前列表最后可见项的位置
	/**
	 * True from a mode-2 request until its response arrives; only the scroll path checks it, and
	 * the footer click does not.
	 */
	private boolean loadingMore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_olocation);

		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
		mPtrFrame.setLastUpdateTimeRelateObject(this);

		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Pull-to-refresh uses mode 1, which leaves the header spinning until getData
				// calls refreshComplete.
				loadListData(1);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});

		mPtrFrame.disableWhenHorizontalMove(true);

		Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().show();

		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,
				Gravity.CENTER);
		View customview = getLayoutInflater().inflate(
				R.layout.actionbar_view, null);
		customview
				.setBackgroundResource(R.drawable.dot_white_line_bottom);
		getSupportActionBar().setCustomView(customview, params);
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		((TextView) findViewById(R.id.actionbar_title))
				.setText(R.string.myself_cashrecord);
		findViewById(R.id.actionbar_back).setOnClickListener(this);

		initView();
		addListener();
	}

	private void initView() {
		// The launching Intent must carry the user under "UserEntity", because seller_get_mention
		// reads the seller id from it.
		userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
		stickyList = (StickyListHeadersListView) findViewById(R.id.list);
		View footer = getLayoutInflater()
				.inflate(R.layout.footerview_new, null);
		footer.findViewById(R.id.more_text).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loadListData(2);
					}
				});
		// The footer is added as not selectable, so item clicks come only from record rows.
		stickyList.addFooterView(footer, null, false);
		stickyList.setOnItemClickListener(this);
		stickyList.setOnHeaderClickListener(this);
		stickyList.setOnStickyHeaderChangedListener(this);
		stickyList.setOnStickyHeaderOffsetChangedListener(this);
		stickyList.setOnScrollListener(this);
		stickyList.setDrawingListUnderStickyHeader(true);
		stickyList.setAreHeadersSticky(true);
		adapter = new OlocationAdapter(this);
		stickyList.setAdapter(adapter);
		loadListData(0);
	}

	private void resetView() {
		findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}

	private void loadListData(int mode) {
		// Every mode except pull-to-refresh first stops any running refresh header; for mode 1 the
		// header is stopped when its response arrives.
		if (mode != 1) {
			mPtrFrame.refreshComplete();
		}
		resetView();
		if (mode == 0) {
			showProgressDialog(R.string.loading);
		}
		if (mode == 2) {
			loadingMore = true;
			findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
		}
		seller_get_mention(mode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		}
	}

	private void addListener() {
		// addListener runs after initView, so this listener replaces the one initView set to this
		// activity, and the activity's own onItemClick is not used.
		stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the adapter list directly, and the record is passed as a
				// Serializable extra under "entity", the key the detail screen reads.
				MySelfCashRecordEntity entity = adapter.getList().get(position);
				Intent intent = new Intent(getApplicationContext(), MySelfCashRecordsShowActivity.class);
				intent.putExtra("entity", entity);
				startActivity(intent);
			}
		});
	}

	private void getData(int mode, String result) {
		hideProgressDialog();
		resetView();
		// Clears the flag set in loadListData so that scrolling to the end can page again.
		if (mode == 2) {
			loadingMore = false;
		}
		if (mode == 1) {
			mPtrFrame.refreshComplete();
		}
		MySelfCashRecordEntityResponse responmse = JsonUtils.fromJson(result,
				MySelfCashRecordEntityResponse.class);
		// A first load or a refresh replaces the list; a page load appends to it.
		if (mode == 0 || mode == 1) {
			adapter.getList().clear();
		}
		// An empty or unparsed response shows the no-more footer text. After a refresh this also
		// leaves the list empty, so resetListView then swaps in the empty-list text.
		if (responmse == null || responmse.Data == null
				|| responmse.Data.size() == 0) {
			findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.more_text))
					.setText(R.string.footerview_nomore);
		} else {
			adapter.getList().addAll(responmse.Data);
		}
		adapter.notifyDataSetChanged();
		resetListView();
	}

	private void resetListView() {
		// With 0 records the footer shows the empty-list text, and with 1 to 9 records (say 7) it
		// shows no-more. With 10 or more it keeps what getData set, hidden unless the last
		// response was empty.
		if (adapter.getList().size() == 0) {
			findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.more_text))
					.setText(R.string.noguide);
		} else if (adapter.getList().size() < 10) {
			findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.more_text))
					.setText(R.string.footerview_nomore);
		}
	}

	private void seller_get_mention(final int mode) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("sellerAction", "seller_get_mention");// 操作类型
		jsonObject.addProperty("seller_id", userEntity.getSeller_id());// 卖家ID。

		long offset_id = 0L;
		if (mode == 2) { // 加载更多
			// For paging, the offset is the Id of the last loaded record, e.g. 5012 when that
			// record has Id 5012; with no records yet, or for modes 0 and 1, it stays 0.
			if (adapter.getList().size() > 0) {
				offset_id = adapter.getList().get(adapter.getList().size() - 1).Id;
			}
		} else {
			offset_id = 0L;
		}
		jsonObject.addProperty("offset_id", offset_id);// 当前最后一条记录的ID
														// 默认传0

		new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.SELLER_URL, ApiConstants.SELLER_BASE_URL, new AsyncHttpUtils.OnResponseListener() {
					@Override
					public void onResponse(int statusCode, String response,
							Throwable error) {
						// Exceptions from getData are only logged, with no toast.
						try {
							getData(mode, response);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView list, View header,
			int itemPosition, long headerId, boolean currentlySticky) {
		// // 点击列表头
	}

	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView list,
			View header, int itemPosition, long headerId) {
		// // 列表头改变
	}

	@Override
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView list,
			View header, int offset) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onRefresh() {
		//下拉刷新
		loadListData(1);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Pages only when scrolling stops, no page load is pending and the footer is the last
		// visible row. For example, with 20 records, first visible item 14 and 7 visible rows give
		// 21, which equals 20 + 1.
		if (scrollState == SCROLL_STATE_IDLE && !loadingMore
				&& lastVisibleItem == adapter.getList().size() + 1) {
			loadListData(2);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}
}
