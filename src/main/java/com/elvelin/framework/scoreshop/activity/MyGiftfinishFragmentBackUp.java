package com.elvelin.framework.scoreshop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.pickshopping.ui.v2.AddressListActivity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of prizes with state 1, with a header row that shows the user's default address or, when
 * there is none, an entry for picking one. Load type 0 is the first load, 1 is pull-to-refresh and
 * 2 is the next page.
 */
public class MyGiftfinishFragmentBackUp extends BaseFragment implements View.OnClickListener,AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private String tag = getClass().getSimpleName();

	private PtrClassicFrameLayout mPtrFrame;
	private FinishedGiftTask task;
	private int pageSize = 10;
	MyGiftFragmentAdapter adapter;
	IUserData iUserData;
	UserEntity userEntity;
	private int lastVisibleItem;

	private ListView mListView;
	
	AddressEntity addressEntity;
    private LinearLayout mScoreshop_giftliaear;
    private LinearLayout scoreshop_giftshow;
    
    private View headerView;
    private TextView musedname;
    private TextView userphone;
    private TextView useraddress;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach runs before onCreate, so iUserData is already set here.
		userEntity = iUserData.getUserData();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_refresh_order_manager, null);
		initView(view);
		initEvent();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selberix.asdsellerapk.ACTION_ORDER_CLOSE");
		filter.addAction("com.selberix.asdsellerapk.ACTION_ORDER_FINISH");
		// Fills the header with the default address as soon as the view exists, in parallel with
		// the first list load.
		new LoadAddressTask().execute();
		return view;
	}
	
	private void initEvent(){
		mScoreshop_giftliaear.setOnClickListener(this);
		scoreshop_giftshow.setOnClickListener(this);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		loadListData(0);
		
	}
	 @Override
	    public void onDestroyView() {
	        super.onDestroyView();
	    }
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement IUserData, otherwise this cast throws.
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
		
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_scoreshop_gift_header, null);
		mScoreshop_giftliaear = (LinearLayout) headerView.findViewById(R.id.scoreshop_giftliaear);
		mScoreshop_giftliaear.setVisibility(View.VISIBLE);
		scoreshop_giftshow = (LinearLayout) headerView.findViewById(R.id.scoreshop_giftshow);
		scoreshop_giftshow.setVisibility(View.GONE);
		musedname = (TextView) headerView.findViewById(R.id.usedname);
		userphone = (TextView) headerView.findViewById(R.id.userphone);
		useraddress = (TextView) headerView.findViewById(R.id.useraddress);
		// Added as a non-selectable header before setAdapter, so it stays at list position 0.
		mListView.addHeaderView(headerView, null, false);
		
		View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
		footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadListData(2);
			}
		});
		mListView.setFooterDividersEnabled(false);
		// Non-selectable footer. Its more_text row is a tap target that loads the next page.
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
		// Only one list request runs at a time. A new load cancels the older one so its result
		// cannot reach getData. A pull-to-refresh keeps its own spinner running and ends it when
		// its result arrives.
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
            // Page number from the count already loaded, rounded up and then one past it. With 20
            // items this gives 3; with 23 items it gives 4, so a short last page is never asked
            // for again.
            nextPageId = need % pageSize > 0 ? (need/pageSize + 2) : (need/pageSize + 1);
		}
		
		task = new FinishedGiftTask();
		task.execute(new Integer[]{loadType, nextPageId});
	}
	
	@SuppressLint("InflateParams")
	private void getData(int loadType, String responseString) {
		resetView();
		if(loadType == 1){
			mPtrFrame.refreshComplete();
		}
				
		// Here a null or empty result means the server sent nothing more. The footer then reads
		// "no more", but resetListView changes the footer visibility again straight after.
		ScoreShopGiftEntityResponse response = JsonUtils.parse(responseString, ScoreShopGiftEntityResponse.class);
		
		// First loads and refreshes replace the list; paging (type 2) appends to it.
		if (loadType == 0 || loadType == 1) {
			adapter.getList().clear();
		}

     	// Data is added only when the page has at least one entry.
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
	
	/**
	 * Runs after every result, so the empty view and the footer always match the current item
	 * count.
	 */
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
		// Takes the digits between the first "(" and ")" as epoch milliseconds. For example,
		// "(1000)" becomes 1970-01-01 00:00:01 in the device time zone. It throws if the brackets
		// or the number are missing.
		String sub = string.substring(string.indexOf("(")+1, string.indexOf(")"));
		long timeLong=Long.valueOf(sub);
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		date.setTime(timeLong);
		return format.format(date);
	}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The header and the footer both count as list rows, so the bottom is reached when the
        // last visible position is two more than the item count. With 10 items this fires when
        // lastVisibleItem is 12.
        if (scrollState == SCROLL_STATE_IDLE && (lastVisibleItem - 2 == adapter.getList().size())){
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
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.scoreshop_giftliaear:
			intent.putExtra("UserEntity", userEntity);
			intent.setClass(getActivity(), AddressListActivity.class);
			startActivityForResult(intent, ApiConstants.REQUEST_CODE_ADDRESS);
			break;
		case R.id.scoreshop_giftshow:
			intent.putExtra("UserEntity", userEntity);
			intent.setClass(getActivity(), AddressListActivity.class);
			startActivityForResult(intent, ApiConstants.REQUEST_CODE_ADDRESS);
			break;

		default:
			break;
		}
		
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code of -1 is treated the same as code 1: the address that came back is saved
        // as the default.
        if (-1 == requestCode) {
            if (data != null){
                addressEntity = (AddressEntity) data.getSerializableExtra("AddressEntity");
                new UpdateAddressTask().execute();
            }
        }else{
            switch (requestCode){
                case 1:
                    if (data != null){
                        addressEntity = (AddressEntity) data.getSerializableExtra("AddressEntity");
                        new UpdateAddressTask().execute();
                    }
                    break;
                default:
                    break;
            }
        }
    }
	
	/**
	 * Sends the chosen address to the server as the user's default ("default" = "1"). When the
	 * reply code is "0000", it reloads the header.
	 */
	public class UpdateAddressTask extends AsyncTask {
	        @Override
	        protected Object doInBackground(Object[] params) {
	        	return sendUpdate(params);
	        }

	        @Override
	        protected void onPostExecute(Object result) {
	        	handleResult((String) result);
	        }

	        protected void handleResult(String requestResult) {
	        	try {
	        		checkResult(requestResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
	        

	        protected String sendUpdate(Object... params) {
	        	String msg = null;
	            try {
	                // With no network, a toast is shown and null is returned, so checkResult then
	                // shows the data-error toast as well.
	                boolean isWifi = NetworkUtil.isWifiAvailable();
	                boolean isMoblieNet = NetworkUtil.isMobileAvailable();
	                //网络不存在地址请求网络
	                if (!isWifi && !isMoblieNet) {
	                	showToast("亲，没网络哦");
	                } else {
	                    //组装参数
	                    JSONObject jsonData = new JSONObject();
	                    jsonData.put("addressAction", "updateuser_address");
	                    JSONObject params_inner =  new JSONObject();
	                    
	                    params_inner.put("id", addressEntity.id);
	                    params_inner.put("accept_name", addressEntity.accept_name);
	                    params_inner.put("zip", addressEntity.zip);
	                    params_inner.put("telphone", addressEntity.telphone);
	                    params_inner.put("country", addressEntity.country);
	                    params_inner.put("province", addressEntity.province);
	                    params_inner.put("city", addressEntity.city);
	                    params_inner.put("area", addressEntity.area);
	                    params_inner.put("address", addressEntity.address);
	                    params_inner.put("mobile", addressEntity.mobile);
	                    params_inner.put("default", "1");
	                    
	                    jsonData.put("Address", params_inner);
	                    // The address is tied to the seller id, not to a separate user id.
	                    jsonData.put("seller_id", userEntity.getSeller_id());
	                    
	                    msg = jsonData.toString();
	                    msg = new HttpClient2().post(msg,
	                    		ApiConstants.ADDRESS_API_URL,
	                    		ApiConstants.ADDRESS_TOKEN);
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return msg;
			}
	        
	        @SuppressLint("InflateParams")
			private void checkResult(String requestResult){
	        	if (requestResult != null){
	                try {
	                    JSONObject jsonObject = new JSONObject(requestResult);
	                    // Any other code, or a reply without "Code", leaves the header unchanged.
	                    if (jsonObject.getString("Code").equals("0000")){
	                    	new LoadAddressTask().execute();
	                    }
	                } catch (JSONException e1) {
	                    e1.printStackTrace();
	                }
	            }else{
	            	showToast(R.string.data_error);
	            }
	        }

	}
	
	
	/**
	 * Fetches the user's addresses and shows the first or later ones marked "default" = "1" in the
	 * header. If there is none, the "choose address" row stays visible.
	 */
	public class LoadAddressTask extends AsyncTask {
	        @Override
	        protected Object doInBackground(Object[] params) {
	        	return requestAddress(params);
	        }

	        @Override
	        protected void onPostExecute(Object result) {
	        	handleResult((String) result);
	        }

	        protected void handleResult(String requestResult) {
	        	try {
	        		applyDefaultAddress(requestResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }

	        protected String requestAddress(Object... params) {
	            String msg = null;
	            try {
	                boolean isWifi = NetworkUtil.isWifiAvailable();
	                boolean isMoblieNet = NetworkUtil.isMobileAvailable();
	                //网络不存在地址请求网络
	                if (!isWifi && !isMoblieNet) {
	                	showToast("亲，没网络哦");
	                } else {
	                    JSONObject jsonData = new JSONObject();
	                    jsonData.put("addressAction", "getuser_address");
	                    
	                    // The seller id is sent under the key user_id.
	                    jsonData.put("user_id", userEntity.getSeller_id());
	                    
	                    msg = jsonData.toString();
	                    msg = new HttpClient2().post(msg,
	                    		ApiConstants.ADDRESS_API_URL,
	                    		ApiConstants.ADDRESS_TOKEN);
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return msg;
			}
	        
	        @SuppressLint("InflateParams")
			private void applyDefaultAddress(String requestResult){
	        	if (requestResult != null){
	                try {
	                    JSONObject jsonObject = new JSONObject(requestResult);
	                    JSONArray list = new JSONArray(jsonObject.getString("Data"));

	                    // If several entries are marked default, the last one in the list fills
	                    // the header.
	                    for (int i = 0; i < list.length(); i++) {
	                    	JSONObject jsonObject1 = (JSONObject) list.get(i);
	                    	if (jsonObject1.getString("default").equals("1")){
	                    		mScoreshop_giftliaear.setVisibility(View.GONE);
	                    	    scoreshop_giftshow.setVisibility(View.VISIBLE);
	                    	    musedname.setText(jsonObject1.getString("accept_name"));
	                    	    userphone.setText(jsonObject1.getString("mobile"));
	                    	    useraddress.setText(jsonObject1.getString("province_name")+jsonObject1.getString("city_name")+jsonObject1.getString("area_name")+jsonObject1.getString("address"));
	                    	}
	                    }
	                } catch (JSONException e1) {
	                    e1.printStackTrace();
	                }
	            }else{
	            	showToast(R.string.data_error);
	            }
	        }

	}


    /**
     * Loads one page of prizes with state 1.
     */
    public class FinishedGiftTask extends AsyncTask {
        private int loadType;
        @Override
        protected Object doInBackground(Object[] params) {
            return requestGifts((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            deliverResult((String) result);
           
        }

        /**
         * Exceptions from updating the view, for example when the view is already gone, are only
         * logged.
         */
        protected void deliverResult(String requestResult) {
        	try {
        		getData(loadType,requestResult);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        

        protected String requestGifts(Integer... params) {
        	// Stored while the task runs in the background so that onPostExecute can pass it on.
        	// params holds {loadType, pageNumber}.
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
    	            // offset_id is the page number from loadListData, not an item offset.
    	            jsonData.put("offset_id", params[1]);
    	            jsonData.put("state", "1");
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
