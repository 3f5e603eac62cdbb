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
 * List of the current user's reward-task join records, requested with state "4". It is paged by
 * pull-to-refresh, by scrolling to the end, or by tapping the footer.
 */
public class BountyNewTaskRecordReviewFragment extends BaseFragment implements AbsListView.OnScrollListener{

	private String StrName;
	private PtrClassicFrameLayout mPtrFrame;
	private int lastVisibleItem;
	private int pageSize = 10;
	private ListView mListView;
	private View footerView;
	private int item_id;
	BountyPartUserRecordAdapter adapter;
	
	UserEntity userEntity = new UserEntity();
	private LinearLayout linear_nonedata;
	private Bitmap mBitmap;
	private boolean loadingMore = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_list, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	/**
	 * The user is read before the first load, because UpdateTask takes seller_id from userEntity.
	 */
	private void initView(View view) {
		userEntity = UserUtils.getCurrentUser();
		linear_nonedata=(LinearLayout)view.findViewById(R.id.linear_nonedata);
			
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
		// Ties the "last updated" time of the refresh header to this fragment.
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
		mListView = (ListView)view.findViewById(android.R.id.list);
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.footerview_new, null);
		footerView.findViewById(R.id.more_text).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Type 2 asks for the next page and appends it to the list.
						loadListData(2);
					}
				});
		
		// The footer is not selectable. The list counts it as the last row, so
		// onScrollStateChanged subtracts 1 from the row count.
		mListView.addFooterView(footerView, null, false);
		mListView.setFooterDividersEnabled(false);
		mListView.setOnScrollListener(this);
		adapter = new BountyPartUserRecordAdapter(getActivity());
		mListView.setAdapter(adapter);
		// Type 0 is the first load. It shows the blocking progress dialog.
		loadListData(0);
	}
	
	/**
	 * Hides the header progress bar and the footer widgets before each request. The response
	 * handler shows them again as needed.
	 */
	private void resetView() {
		getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.more_progressbar).setVisibility(
				View.INVISIBLE);
		getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The type is 0 for the first load, 1 for refresh and 2 for load more. Only type 1 leaves the
	 * pull header spinning, and its response handler completes it.
	 */
	private void loadListData(int type) {

		if (type == 2) {
			if (loadingMore) {
				return;
			}
			loadingMore = true;
		}
		if(type != 1){
			mPtrFrame.refreshComplete();
		}

		resetView();
		if (type == 0) {
			showProgressDialog(R.string.loading);
		}
		int i = 1;
		// Works out the next page from the number of rows already held, with pageSize 10. For
		// example, 20 rows give 1 + 20/10 = page 3, and 23 rows give 2 + 23/10 = page 4.
		if (type == 2) {
			getView().findViewById(R.id.more_progressbar).setVisibility(
					View.VISIBLE);

			i = adapter.getList().size();
			if (i % pageSize > 0) {
				i = 2 + i / pageSize;
			} else {
				i = 1 + i / pageSize;
			}
		}
		UpdateTask(type,i);
	}
	
	/**
	 * Loads more only when the scroll stops with the footer as the last visible row. For example,
	 * 10 rows plus the footer make lastVisibleItem 11, and 11 - 1 = 10.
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
	 * pageSize is sent as the string "10". It must match the pageSize field used for the page
	 * number.
	 */
	private void UpdateTask(final int type,int i ) {
		
		try{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("RewardTaskAction", "get_reward_task_join_list");
			jsonObject.put("seller_id", userEntity.getSeller_id());//用户id
			jsonObject.put("curPage", i);
			jsonObject.put("pageSize", "10");
			jsonObject.put("state", "4");
			String paras = jsonObject.toString();
			new AsyncHttpUtils().request2(paras,ApiConstants.REWARD_TASK_SERVICE,ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {

				@Override
				public void onResponse(int statusCode, String response, Throwable e) {
					if (type == 2) {
						loadingMore = false;
					}
					try {
						handleResult(response);
					}catch(Exception e2){
						// Any failure, including a JSON response that cannot be parsed, is printed.
						// The list is left as it was, and the footer can be tapped again.
						e2.printStackTrace();
						footerView.findViewById(R.id.more_progressbar).setVisibility(View.GONE);
						footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
					}

				}

				private void handleResult(String response)throws Exception{
					hideProgressDialog();
					if (type == 1) {
						mPtrFrame.refreshComplete();
					}
					BountyPartUserRecordResponse dd = (BountyPartUserRecordResponse) JsonUtils.fromJson(response,BountyPartUserRecordResponse.class);
					// Type 0 and type 1 start from an empty list when the reply parsed, so a failed
					// refresh keeps the rows. Type 2 keeps the rows it has and appends to them.
					if (((type == 0) || (type == 1)) && (dd != null) && (dd.Data != null)) {
						adapter.getList().clear();
					}
					// A null response, a null Data or an empty Data all count as "no more". The
					// footer then shows the no-more text.
					if ((dd==null)||(dd.Data==null)||(dd.Data.size()==0)){
						footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
						((TextView)footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
					}else {
						adapter.getList().addAll(dd.Data);
						((TextView)footerView.findViewById(R.id.more_text)).setText(R.string.footerview_more);
					}
					adapter.notifyDataSetChanged();
					resetListView();
				}
			});
		}catch(Exception e){
			if (type == 2) {
				loadingMore = false;
			}
			e.printStackTrace();
		}

	}

	

	/**
	 * An empty list shows the no-data layout and hides the footer text and spinner. Otherwise the
	 * footer shows the no-more text after a short page.
	 */
	private void resetListView() {
		if (adapter.getList().size() == 0) {
			footerView.findViewById(R.id.more_text).setVisibility(View.GONE);
			footerView.findViewById(R.id.more_progressbar).setVisibility(View.GONE);
			linear_nonedata.setVisibility(View.VISIBLE);
		} else {
			footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			if (adapter.getList().size() % pageSize != 0) {
				((TextView)footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
			}
			getView().findViewById(R.id.more_progressbar).setVisibility(
					View.GONE);
			linear_nonedata.setVisibility(View.GONE);
		} 
	}

	
	
}
