package com.elvelin.framework.bountytask.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bountytask.adapter.BountyPartUserRecordAdapter;
import com.elvelin.framework.bountytask.response.BountyPartUserRecordResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

/**
 * Paged list of the tasks the seller has joined, using the same loadType values and paging as
 * BountyFragment.
 */
public class BountyNewTaskRecordAllFragment extends BaseFragment implements AbsListView.OnScrollListener{
	BountyPartUserRecordAdapter adapter;

	private ListView mListView;

	private LinearLayout linear_nonedata;
	private PtrClassicFrameLayout mPtrFrame;
	private View footerView;
	private int lastVisibleItem;
	private int pageSize=10;
	private boolean loadingMore;
	UserEntity userEntity=new UserEntity();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_list, container, false);
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	private Bitmap mBitmap;
	private String StrName;
	private void initView(View view) {

		userEntity= UserUtils.getUserEntity();
		linear_nonedata = (LinearLayout) view.findViewById(R.id.linear_nonedata);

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
		mListView = (ListView) view.findViewById(android.R.id.list);

		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
		footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadListData(2);
			}
		});
		mListView.addFooterView(footerView, null, false);
		mListView.setFooterDividersEnabled(false);
		mListView.setOnScrollListener(this);

		adapter = new BountyPartUserRecordAdapter(getActivity());
		mListView.setAdapter(adapter);

		loadListData(0);
	}

	private void resetView() {
		getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}

	private void loadListData(final int loadType) {
		if (loadType == 2 && loadingMore) {
			return;
		}
		// Only a pull refresh (type 1) keeps the header open until the response comes back.
		if(loadType!=1) {
			mPtrFrame.refreshComplete();
		}

		resetView();

		if(loadType==0)
		{
			showProgressDialog(R.string.loading);
		}
		int curPage = 1;
		if (loadType == 2) {
			getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
			loadingMore = true;
			int curSize = adapter.getList().size();
			// Example: 10 rows loaded asks for page 2, and 15 rows asks for page 3.
			curPage = curSize % pageSize > 0 ? curSize / pageSize + 2 : 1 + curSize / pageSize;
		}
		UpdateTask(loadType, curPage);
	}
	private void  UpdateTask(final int loadType,final int curPage)
	{
		try {
			JSONObject jsonObject = new JSONObject();
			// Requests joined tasks with state "0"; the page size "10" has to match the pageSize
			// field.
			jsonObject.put("RewardTaskAction", "get_reward_task_join_list");
			jsonObject.put("seller_id",  userEntity.getSeller_id());
			jsonObject.put("curPage", curPage);
			jsonObject.put("pageSize",  "10");
			jsonObject.put("state", "0");
			jsonObject.toString();

			new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.REWARD_TASK_ACTION_URL,
					ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
						@Override
						public void onResponse(int code, String content, Throwable error) {
							// A failure is printed and hides the load-more bar; when a parse fails the
							// dialog is still closed and the list is kept as it was.
							try {

								hideProgressDialog();
								if (loadType == 2) {
									loadingMore = false;
								}
								if(loadType==1)
								{
									mPtrFrame.refreshComplete();
								}
								BountyPartUserRecordResponse minfo = JsonUtils.fromJson(content,BountyPartUserRecordResponse.class);

								// Types 0 and 1 clear the list before new rows are added, when the
								// reply parsed; type 2 appends them.
								if ((loadType == 0 || loadType == 1) && minfo != null && minfo.Data != null)
								{
									adapter.getList().clear();
								}

								if (minfo==null|| minfo.Data == null || minfo.Data.size() == 0)
								{
									footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
									((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
								}else
								{
									adapter.getList().addAll(minfo.Data);
									((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_more);
								}

								adapter.notifyDataSetChanged();

								resetListView();
							} catch (Exception ex) {
								ex.printStackTrace();
								adapter.notifyDataSetChanged();
								if (getView() != null) {
									getView().findViewById(R.id.more_progressbar).setVisibility(View.GONE);
								}
							}
						}
					});

		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer is an extra row in the count, so the next page loads when the last visible
		// index is one past the data size.
		if (scrollState == SCROLL_STATE_IDLE && (lastVisibleItem - 1 == adapter.getList().size())) {
			loadListData(2);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}


	private void resetListView() {
		// With no rows, the footer is hidden and the empty-state view is shown.
		if (adapter.getList().size() == 0)
		{
			footerView.findViewById(R.id.more_text).setVisibility(View.GONE);
			getView().findViewById(R.id.more_progressbar).setVisibility(View.GONE);
			linear_nonedata.setVisibility(View.VISIBLE);
		}
		else {
			footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			if (adapter.getList().size() % pageSize != 0) {
				((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
			}
			getView().findViewById(R.id.more_progressbar).setVisibility(View.GONE);
			linear_nonedata.setVisibility(View.GONE);
		}
	}
}
