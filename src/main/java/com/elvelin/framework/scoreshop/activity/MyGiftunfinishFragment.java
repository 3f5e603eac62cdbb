package com.elvelin.framework.scoreshop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.scoreshop.adapter.MyGiftFragmentAdapter;
import com.elvelin.framework.scoreshop.response.ScoreShopGiftEntityResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * List of prizes with state 2. The layout and paging match the finished list, but it has no
 * address header.
 */
public class MyGiftunfinishFragment extends BaseFragment implements View.OnClickListener,AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private String tag = getClass().getSimpleName();

	private PtrClassicFrameLayout mPtrFrame;
	private UnfinishedGiftTask task;
	private int pageSize = 10;
	MyGiftFragmentAdapter adapter;
	IUserData iUserData;
	UserEntity userEntity;
	private int lastVisibleItem;

	private ListView mListView;
	
	AddressEntity addressEntity;
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach has already set iUserData, and the host must implement IUserData.
		userEntity = iUserData.getUserData();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_refresh_order_manager, null);
		initView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		loadListData(0);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		iUserData = (IUserData) activity;
	}
	private void initView(View view) {
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				loadListData(1);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);

		mListView = (ListView) view.findViewById(android.R.id.list);
		mListView.setOnScrollListener(this);
		mListView.setOnItemClickListener(this);
		
		
		
		View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
		footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadListData(2);
			}
		});
		mListView.setFooterDividersEnabled(false);
		mListView.addFooterView(footerView, null, false);

        adapter = new MyGiftFragmentAdapter(getActivity(),userEntity);
        mListView.setAdapter(adapter);
	}

	private void resetView() {
		getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
		getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
	}

    private void loadListData(int loadType){
		// A new load cancels the running task. A pull-to-refresh keeps its spinner until its own
		// result arrives in getData.
		if (task != null) {
			if (loadType != 1){
				mPtrFrame.refreshComplete();
			}
			task.cancel(true);
		}
		resetView();
		if (loadType == 0){
			getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
		}
        int nextPageId = 1;
		if (loadType == 2){
			getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int need = adapter.getList().size();
            // Page number rounded up and then one past it: 20 items gives 3, 23 items gives 4.
            nextPageId = need % pageSize > 0 ? (need/pageSize + 2) : (need/pageSize + 1);
		}
		
		task = new UnfinishedGiftTask();
		task.execute(new Integer[]{loadType, nextPageId});
	}
	
	@SuppressLint("InflateParams")
	private void getData(int loadType, String responseString) {
		resetView();
		if(loadType == 1){
			mPtrFrame.refreshComplete();
		}
		ScoreShopGiftEntityResponse response = JsonUtils.parse(responseString, ScoreShopGiftEntityResponse.class);
		// Type 0 and 1 replace the list; paging appends to it.
		if (loadType == 0 || loadType == 1) {
			adapter.getList().clear();
		}
     	// A null or empty page shows "no more", but resetListView then sets the footer visibility
     	// again from the item count.
     	if (response != null && response.Data != null && response.Data.size()!=0) {
			adapter.getList().addAll(response.Data);
			((TextView)getView().findViewById(R.id.more_text)).setText(R.string.footerview_more);
		} else {
			getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			((TextView)getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
		}

		adapter.notifyDataSetChanged();
		resetListView();
	}
	
	private void resetListView(){
		if (adapter.getList().size() == 0){
			getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
			getView().findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
		}else{
			getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.emptyview).setVisibility(View.INVISIBLE);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getDate(String string) {
		// Reads the epoch milliseconds between "(" and ")". For example, "(1000)" becomes
		// 1970-01-01 00:00:01 in local time. It throws if the brackets are missing.
		String sub = string.substring(string.indexOf("(")+1, string.indexOf(")"));
		long timeLong=Long.valueOf(sub);
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		date.setTime(timeLong);
		return format.format(date);
	}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the footer counts as an extra row here, so the bottom is reached when
        // lastVisibleItem is one more than the item count.
        if (scrollState == SCROLL_STATE_IDLE && (lastVisibleItem - 1 == adapter.getList().size())){
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	@Override
	public void onClick(View v) {
	}
	

	/**
     * Loads one page of prizes with state 2.
     */
    public class UnfinishedGiftTask extends AsyncTask {
        private int loadType;
        @Override
        protected Object doInBackground(Object[] params) {
            return requestGifts((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            deliverResult((String) result);
           
        }

        protected void deliverResult(String requestResult) {
        	try {
        		if (requestResult == null) {
        			resetView();
        			if (loadType == 1) {
        				mPtrFrame.refreshComplete();
        			}
        			getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
        			return;
        		}
        		getData(loadType,requestResult);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        

        protected String requestGifts(Integer... params) {
        	// params holds {loadType, pageNumber}. loadType is stored for onPostExecute.
        	this.loadType = params[0];
            String msg = null;
            try {
                boolean isWifi = NetworkUtil.isWifiAvailable();
                boolean isMoblieNet = NetworkUtil.isMobileAvailable();
                //网络不存在地址请求网络
                if (!isWifi && !isMoblieNet) {
                    showToast("亲，没网络哦");
                } else {
                    //组装参数
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("ActivityAction", "get_prize");
    	            jsonData.put("user_id", userEntity.getSeller_id());
    	            jsonData.put("user_type", "0");
    	            jsonData.put("offset_id", params[1]);
    	            jsonData.put("state", "2");
    	            msg = jsonData.toString();
    	            msg = new HttpClient2().post(msg,ApiConstants.PRIZE_API_URL,ApiConstants.PRIZE_TOKEN);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return msg;
        }

    }

}
