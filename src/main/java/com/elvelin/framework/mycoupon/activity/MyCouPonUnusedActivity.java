/*
 * Shows a paged list of coupons fetched from the server on a background task, inside a
 * pull-to-refresh frame. Three request kinds feed one path: 0 is the first load when the page
 * becomes visible, 1 is a pull-to-refresh, and 2 loads more from a footer tap or from scrolling
 * onto the footer. loadListData cancels any running task and starts a new one. The task posts its
 * request off the main thread and passes the reply to getData, which rewrites the adapter's list
 * and then sets the footer and empty views.
 */
package com.elvelin.framework.mycoupon.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.mycoupon.adapter.MyCouponAdapter;
import com.elvelin.framework.mycoupon.entiy.MyCouponEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.MyCouponEntityResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

public class MyCouPonUnusedActivity extends BaseFragment implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

	ListView listView;
	MyCouponAdapter mUnUsedAdapter;
	/**
	 * Replaced in initView by the serialized user from the host activity's intent; its seller id
	 * is sent with every request.
	 */
	UserEntity userEntity = new UserEntity();
	private boolean loaded;
	private LoadCouponsTask task;
	Drawable topDrawable;
	private PtrClassicFrameLayout mPtrFrame;
	/**
	 * One past the index of the last visible row, including the footer, kept by onScroll for
	 * onScrollStateChanged.
	 */
	private int lastVisibleItem;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_red, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		// Bounds must be set by hand because setCompoundDrawables, used in resetListView, draws
		// nothing without them.
		topDrawable = this.getResources().getDrawable(R.drawable.ico_coupon_none);
		topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// The first load is deferred until the page becomes visible, and the loaded flag keeps it
		// from running again when the tab is revisited with the same view.
		if (menuVisible && !loaded) {
			loaded = true;
			loadListData(0);
		}
	}

	private void initView(View view) {
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadListData(1);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);
		// The host activity must have put a UserEntity extra under this key, or fetchCoupons has
		// no seller id to send.
		userEntity = (UserEntity) getActivity().getIntent().getSerializableExtra("UserEntity");
		listView = (ListView) view.findViewById(R.id.myfriend_listView);
		View footerView =  LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
		footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadListData(2);
			}
		});
		listView.setDivider(null);
		listView.setSelector(R.drawable.transparent);
		listView.setFooterDividersEnabled(false);
		// Added as non-selectable, so the footer counts as one extra row after the coupons, which
		// the scroll check relies on.
		listView.addFooterView(footerView, null, false);
		listView.setOnScrollListener(this);
		mUnUsedAdapter = new MyCouponAdapter(getActivity(), false, true);
		// A recreated view starts with an empty list, so its first showing loads again.
		loaded = false;
		listView.setAdapter(mUnUsedAdapter);
	}

	private void resetView(){
		getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}

	/**
	 * The type decides the visible feedback: 0 shows a progress dialog, 2 shows the footer
	 * spinner, and 1 relies on the pull header already on screen.
	 */
	private void loadListData(int type) {
		if (this.task != null) {
			// A pull-to-refresh keeps its header running because the new task closes it in
			// getData; other kinds close a header left open by the cancelled task.
			if (type != 1) mPtrFrame.refreshComplete();
			this.task.cancel(true);
		}
		resetView();
		if (type == 0) this.showProgressDialog(R.string.loading);
		if (type == 2) getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
		this.task = new LoadCouponsTask();
		this.task.execute(type);
	}

	/**
	 * Runs on the main thread after the task finishes, with the raw reply, or null after a failed
	 * request.
	 */
	private void getData(int type, String token) {
		this.hideProgressDialog();
		resetView();
		if (type == 1) mPtrFrame.refreshComplete();
		MyCouponEntityResponse mCouponEntityResponse = JsonUtils.fromJson(token, MyCouponEntityResponse.class);
		// A first load or refresh replaces the list, while load-more (type 2) appends to it.
		if (type == 0 || type == 1) {
			mUnUsedAdapter.getList().clear();
		}
		// A null, unparsable or empty reply adds nothing and shows the no-more text, so paging
		// stops showing progress.
		if (mCouponEntityResponse != null && mCouponEntityResponse.Data != null && mCouponEntityResponse.Data.size() != 0) {
			mUnUsedAdapter.getList().addAll(mCouponEntityResponse.Data);
		} else {
			getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView)getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
		}
		mUnUsedAdapter.notifyDataSetChanged();
		resetListView();
	}

	private void resetListView(){
		// An empty list swaps the footer for the empty view with its icon; a list under 10 items
		// shows no-more. For example, a reply of 4 coupons after a refresh ends in the middle
		// branch.
		if (mUnUsedAdapter.getList().size() == 0) {
			getView().findViewById(R.id.more_text).setVisibility(View.GONE);
			getView().findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
			((TextView)getView().findViewById(R.id.emptyview_text)).setCompoundDrawables(null, topDrawable, null, null);
			((TextView)getView().findViewById(R.id.emptyview_text)).setText("\u6682\u65e0\u5df2\u8fc7\u671f\u4f18\u60e0\u5238\u54e6\uff5e");
		} else if (mUnUsedAdapter.getList().size() < 10) {
			getView().findViewById(R.id.emptyview).setVisibility(View.GONE);
			getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView)getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
		} else {
			getView().findViewById(R.id.emptyview).setVisibility(View.GONE);
		}
	}

	/**
	 * 1 refresh ,2 loadmore
	 */
	public class LoadCouponsTask extends AsyncTask<Integer, Void, String> {

		private int requestType;

		@Override
		protected String doInBackground(Integer... params) {
			return fetchCoupons(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		protected String fetchCoupons(Integer... type) {

			// Stored so that handleResult can pass the same type to getData on the main thread.
			requestType = type[0];
			String token = null;
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("ActivityAction", "get_coupons");
				jsonObject.put("user_id", userEntity.getSeller_id());
				jsonObject.put("user_type", "0");
				jsonObject.put("is_use", "2");
				// Load-more sends the Id of the last coupon shown, so the server continues after
				// it; other types send 0 to start from the top.
				if (requestType == 2) {
					int size = mUnUsedAdapter.getList().size();
					jsonObject.put("cid", ((MyCouponEntity) mUnUsedAdapter.getList().get(size - 1)).Id);
				} else {
					jsonObject.put("cid", "0");
				}
				token = jsonObject.toString();
				token = new HttpClient2().post(token, ApiConstants.ACTIVITY_ACTION_URL, ApiConstants.SERVICE_BASE_URL);
			} catch (Exception e) {
				e.printStackTrace();
				token = null;
			}
			return token;
		}

		protected void handleResult(String result) {
			try {
				getData(requestType, result);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRefresh() {
		loadListData(1);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when the footer row is the last visible row and scrolling has stopped. For
		// example, with 10 coupons the footer is row 10, and first visible row 5 plus 6 visible
		// rows gives 11; 11 minus 1 equals 10, so more are loaded.
		if ((lastVisibleItem - 1 == mUnUsedAdapter.getList().size()) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			loadListData(2);
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}
}
