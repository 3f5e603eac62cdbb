package com.elvelin.framework.bountytask.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.bountytask.adapter.BountyTaskAdapter;
import com.elvelin.framework.bountytask.response.HotFragmentResponse;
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
 * Bounty task list that the server sends with "order" set to "1"; NewFragment is the same screen
 * with "order" set to "2".
 */
public class HotFragment extends BaseFragment implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{
	private View footerView; 
	private PtrClassicFrameLayout mPtrFrame;
	private ListView listView;
	private BountyTaskAdapter adapter;
	private int pageSize=10;
	UserEntity userEntity = new UserEntity(); 
	private LinearLayout linear_nonedata;
	private int lastVisibleItem;
	private boolean loadingMore;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}
	
	private void initView(View view){
		
		userEntity = UserUtils.getUserEntity();
		
		linear_nonedata=(LinearLayout)view.findViewById(R.id.linear_nonedata);
		
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
			
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadListData(1);
			}
			
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
        mPtrFrame.disableWhenHorizontalMove(true);
        
        listView = (ListView) view.findViewById(android.R.id.list);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadListData(2);
			}
		});
        // Added as non-selectable so it takes no item clicks; it stays after the adapter rows and
        // is what the scroll check looks for.
        listView.addFooterView(footerView, null, false);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);
        listView.setOnScrollListener(this);
        adapter = new BountyTaskAdapter(getActivity());
        listView.setAdapter(adapter);
        // Action 0 shows the blocking progress dialog, which handleResponse hides.
        loadListData(0);
	}

	private void resetView(){
		getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}
	
	// action: 0 = first load, 1 = pull to refresh, 2 = load more
	private void loadListData(int action){
		if(action == 2 && loadingMore){
			return;
		}
		int pageIndex = 1;
		// A pull refresh keeps its header showing until the response arrives; every other action
		// dismisses any refresh in progress first.
		if(action != 1){
			mPtrFrame.refreshComplete();
		}
		
		resetView();
		
		if(action == 0){
			showProgressDialog(R.string.loading);
		}
		if(action == 2) {
			loadingMore = true;
			getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
			int cur_count = adapter.getList().size();
			// Page number derived from rows already loaded with pageSize 10: 20 rows gives page 3,
			// 15 rows gives 1 + 1 + 1 = 3, 0 rows gives page 1.
			if(cur_count % pageSize > 0){
				pageIndex= 1 + cur_count / pageSize + 1;
			}else{
				pageIndex= 1 + cur_count / pageSize;
			}
		}
		
		
		UpdateTask(action,pageIndex);
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState==SCROLL_STATE_IDLE){
			// The footer is the only extra row, so lastVisibleItem equals size + 1 exactly when
			// the footer is the last visible row; an empty list triggers this too.
			if((lastVisibleItem-1) == adapter.getList().size()){
				loadListData(2);
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// First visible position plus visible count, one past the last visible row;
		// onScrollStateChanged compares it against the data size.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
	}
	
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
			
	/**
	 * Sends one page request; curPage is 1 for first load and refresh, or the derived page for
	 * load more.
	 */
	private void UpdateTask(final int action,final int pageIndex) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("RewardTaskAction", "get_reward_task_list");
			jsonObject.put("seller_id", userEntity.getSeller_id());
			jsonObject.put("order", "1");
			jsonObject.put("curPage", pageIndex);
			// Sent as the string "10", separate from the int pageSize field used to derive the
			// page number.
			jsonObject.put("pageSize", "10");
			jsonObject.toString();
			
			AsyncHttpUtils httpUtils = new AsyncHttpUtils();
			httpUtils.request2(jsonObject.toString(), ApiConstants.REWARD_TASK_URL, ApiConstants.API_PATH,new AsyncHttpUtils.OnResponseListener() {

				@Override
				public void onResponse(int code, String json,Throwable error) {
					// A failed request keeps the current list; any exception from
					// parsing or views is only printed.
					if(action == 2) loadingMore = false;
					try {
						if(error != null || json == null) {
							hideProgressDialog();
							mPtrFrame.refreshComplete();
							getView().findViewById(R.id.more_progressbar).setVisibility(View.GONE);
							resetListView();
							return;
						}
						handleResponse(json);
					} catch (Exception e) {e.printStackTrace();}
				}
				
				private void handleResponse(String json) throws Exception{
					
					
					hideProgressDialog();
					// Pairs with loadListData, which skips refreshComplete for action 1.
					if(action == 1)
						mPtrFrame.refreshComplete();
					
					HotFragmentResponse dataBean= JsonUtils.fromJson(json, HotFragmentResponse.class);
				
					// First load and refresh replace the list; load more appends to it.
					if(action == 0 || action == 1) {
						adapter.getList().clear();
					}
					if(dataBean != null && dataBean.Data != null && dataBean.Data.size() != 0) {
						adapter.getList().addAll(dataBean.Data);
					} else{
						// An empty or unparsed page shows the no-more text; resetListView then
						// decides the final footer state from the total count.
						footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
						((TextView)footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
					}
					adapter.notifyDataSetChanged();
					resetListView();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void resetListView(){
		// An empty list hides the footer text and shows the empty-data view.
		if(adapter.getList().size() == 0) {
			footerView.findViewById(R.id.more_text).setVisibility(View.GONE);
			linear_nonedata.setVisibility(View.VISIBLE);
		} else {
			footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView)footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
			getView().findViewById(R.id.more_progressbar).setVisibility(View.GONE);
			linear_nonedata.setVisibility(View.GONE);
		}
	}
	
}
